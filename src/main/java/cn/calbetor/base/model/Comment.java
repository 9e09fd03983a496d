package cn.calbetor.base.model;

import java.util.ArrayList;

public class Comment {
	public long id;               //主键
	public long cuid;           //用户ID
	public long merchantid;       //商家ID
	public String content;       //评论内容
	public int rate;             //商家评分
	/**
	 * certs and certurls are separate lists, with no matching length enforced.
	 */
	public ArrayList<String> certs; //评论图片
    public ArrayList<String> certurls; //评论图片地址
	public int isanon;            //是否匿名
	public User user;
	public int status;   //状态
	public long ctime;   //创建时间
	public long mtime;

}
