package cn.calbetor.base.model;

public class Scope {
    public long merchantid;      //商家ID
    public long kind;          //种类
    public int type;          //类型
    public String skind;          //种类
    public String stype;          //类型
    public int status;      //状态
    public long ctime;      //创建时间
    public long mtime;      //修改时间

    /**
     * A boxed Long, so unlike the other ids it can be null.
     */
    public Long modelId;   //车型ID

}
