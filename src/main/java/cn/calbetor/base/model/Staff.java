package cn.calbetor.base.model;

public class Staff {
	public long id;

	public long uid;  			//用户ID
	public String idno;       		//证件号码
	public String department;       	//部门

	public String direction;       	//岗位
	public String cert;       		//证书
	public String credential;       	//资质
	public String title;       		//头衔

	public String expertise;       	//擅长
	/**
	 * A String here, whereas other models hold merchantid as long.
	 */
	public String merchantid; //商家ID
	public String site;    		//地址

	public int gender;             		//性别
	/**
	 * An int here, while FriendItem uses long.
	 */
	public int birthdate;
	public int province;  			//省份
	public int city;    			//城市
	public int county;    			//区县
	public String countrycode;  	//国家区号
	public String email;       		//电子邮箱
	public String cellphone;       //手机电话
	public String telephone;       //固定电话
	public String realname;       		//真实姓名

	public String unit;             //单位
	public String avatar;             		//头像
	public String avatarurl;             		//头像地址
	/**
	 * ctime and mtime are int here but long in most other models.
	 */
	public int ctime;   			//创建时间
	public int mtime;

	public int role;
	public int status;
}
