package cn.calbetor.base.model;

import network.user.model.Gps;

public class Merchant {
	public long id;             	//主键
	public String fullname;        	//全称
	public int type;             	//类型
	public int kind;            	//商家类型
	public int status;                //状态
	public long cuid;           	//用户ID
	public int avgrate;         	//平均得分
	public int numcomment;         	//评论数
	public String qq;         	//qq
	public String wechat;         	//微信
	public String scope;       	//服务范围(品牌)
	public String winxinid;       	//微信号
	public String certno;       	//执照编号
	public String number;       	//编号
	public int province;  			//省份id
	public int city;    			//城市id
	public int county;    			//区县id
	/**
	 * Both cityid (long, default -1) and city (int, default 0) exist; they are not kept in sync.
	 */
	public long cityid;			  	//城市ID
    public String address;			//详细地址
	public String summary;       	//简介
	/**
	 * Null by default.
	 */
	public String[] certs;
	public String licenceurl;       //营业执照
	public String planurl;     		//宣传图片
	public String memo;       		//简介
	public String cover;  			//头像
	public String coverurl;      	//头像图片地址
	public Gps geo;					//当前位置
    public String staff;
	public String telephone;       //固定电话
	public String cellphone;       //手机电话
	public long apid;           	//经度和纬度ID
	public long ctime;   			//创建时间
	public long mtime;

	{
		id = -1;


		//当前位置
		geo = new Gps();

		cityid = -1;
	}
}
