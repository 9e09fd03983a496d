/*
 * Holds expo-wide values. EXPOID and logEnabled are assignable statics that start as empty and
 * false, and ROOT_DIR is assignable too. The data, temp and image subfolder names are fixed.
 */
package common.exhibition.data;

/**
 * 展会库的全局常量
 */
public class MGlobalConstants {

    public static class MAppInfo {
        public static String EXPOID = "";
    }

    public static class Config {
        public static boolean logEnabled;
    }

    public static class FileInfo {
        public static String ROOT_DIR = "exhibition";
        public static final String DATA = "data";
        public static final String TEMP = "temp";
        public static final String IMAGE = "image";
    }
}
