/*
 * Forwards key reads to the shared preferences helper, so a missing key reads as empty.
 */
package common.exhibition.data;

/**
 * 键值存储, 与com.jalvonex.common.data.MDataAccess同一存储
 */
public class MDataAccess {

    public static String getValueByKey(String key) {
        return com.jalvonex.common.data.MDataAccess.getStringValueByKey(key);
    }
}
