package cn.calbetor.base.model;

import java.util.ArrayList;

public class Product {
    public long id;             	//主键
    public int status;             	//状态

	public String name;             //名称
	/**
	 * The string skind and stype sit beside the int kind and type; nothing keeps them in step.
	 */
	public String skind;          	//种类
	public String stype;          	//类型
	public String cover;  			//封面
	public long merchantid;        //商户id
	public String coverurl;      	//封面图片地址
	public String summary;       	//简介
	public String oeno;       	//编号
	public ArrayList<String> sliders;
	public ArrayList<String> sliderurls;     	//宣传图片
	/**
	 * A whole-number long with no fractional part.
	 */
	public long price;                  //价格

	public int kind;   	//种类
	public int type;   	//类型

	public long ctime; //创建时间
	public long mtime; //修改时间
	
}
