package cn.calbetor.base.model;

public class BaseProduct {
    public long id;       //主键
    public String name;   //配件名称
    public String logo;   //配件logo
    public String logourl;   //配件logo地址

    /**
     * Starts as an empty string, not null.
     */
    public String group = "";  //分组

    public int status;   //状态
    public long ctime;      //创建时间
    public long mtime;      //修改时间
}
