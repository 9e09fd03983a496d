package cn.calbetor.base.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import network.user.model.Gps;

/**
 * Unlike Merchant, there is no initializer: id starts at 0 and geo starts null.
 */
public class MerchantDetail {
	public long id;             	//主键
	public long apid;           	//经度和纬度ID
	public long city;    			//城市ID
	public long province;    			//省份
	public long cityid;    			//城市
	public Gps geo;					//当前位置
	public String address;			//详细地址
	public String telephone;       //固定电话
	public String cellphone;       //手机
	public String fullname;        	//全称
	public String abbrname;        	//简称
	public String summary;       	//简介
	public String memo;       		//备注

	public String number;       	//编号
	/**
	 * Kept as a raw Gson JsonElement, so its shape is not fixed by this class.
	 */
	public JsonElement plan;


	public int type;             	//类型
	public int status;             	//状态
	public int avgrate;         	//平均得分

	public int numcomment;         	//评论数
	public int numcall;         	//打电话数
	public int numview;         	//查看数

	public String qq;         	//qq
	public String wechat;         	//微信
	public String winxinid;       	//微信号
	public String scope;

	/**
	 * Both the scope string and the scopes list exist; nothing links them.
	 */
	public ArrayList<Scope> scopes;

	public String cover;  			//头像
	public String coverurl;      	//头像图片地址
	public ArrayList<String> certurls;

	public String licenceurl;       //营业执照
	public String licenceid;  		//营业执照
	public String licence;  		//营业执照

	public String planurl;     		//宣传图片
	/**
	 * Booth maps; null until assigned.
	 */
	public ArrayList<Boothmap> list;

	public long ctime;   			//创建时间
	public long mtime;
}
