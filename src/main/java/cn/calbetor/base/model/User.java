package cn.calbetor.base.model;

public class User {
	public long id;
	public int status;
	/**
	 * An int here, while FriendItem uses long.
	 */
	public int birthdate;   //生日
	public int gender;
	/**
	 * province and city are long, but county is int.
	 */
	public long province;
	public long city;
	public int county;
	public String avatar;       //照片id
	public String avatarurl;	     	//头像URL
	public String countrycode;  //国家地区电话编号
	public String telephone;  	//办公固定电话
	public String cellphone;  	//手机电话
	public String cert;  	//证书
	public String email;      	//电子邮箱
	public long ctime; 				//创建时间
	public long mtime; 				//更新时间

    public String realname;  //名字
    public String title;    //头衔
    public String department;      //部门
    public String unit;             //工作单位
    public String site;              //地址
    public String direction;              //经营方向
    public String expertise ;              //擅长业务
    public String idno ;              //证件号码
    public String credential;              // 证件
    public int role;              // 身份

}
