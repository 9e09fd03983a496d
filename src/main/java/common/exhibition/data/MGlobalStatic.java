/*
 * Plain mutable statics: until assigned, both sizes are 0, folderName is empty and the three paths
 * are null.
 */
package common.exhibition.data;

/**
 * 展会库运行时的全局值: 屏幕尺寸和存储目录
 */
public class MGlobalStatic {
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static String folderName = "";
    public static String TEMP_DIR;
    public static String DATA_STORE;
    public static String IMG_SAVE_STORE;
}
