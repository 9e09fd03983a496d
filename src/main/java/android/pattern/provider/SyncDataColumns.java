package android.pattern.provider;

/**
 * 用于本地数据同步的字段
 * 
 */
public class SyncDataColumns {
    /**
     * _id
     */
    public static final String ID = "_id";
    /**
     * 数据
     */
    public static final String DATA = "data";
    /**
     * 用户id
     */
    public static final String USER_ID = "user_id";
    /**
     * 数据类型
     */
    public static final String TYPE = "_type";
    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "create_time";
    /**
     * 表名
     */
    public static final String TABLE_NAME = "sync_data";
}
