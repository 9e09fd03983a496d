package cn.calbetor.base.model;

import java.util.ArrayList;

public class Boothmap {
    public long id;               //主键
    public String cover;          //封面
    public String fullname;       //全名
    public String mappath;        //展位图路径
    /**
     * No default, so it is null until assigned.
     */
    public ArrayList<String> certurls;  //查看数组
    public String coverurl;      //封面
}
