/*
 * A friend's profile that can be sorted alphabetically by full name. The sort letters are held
 * only after being set from outside and are null until then. Equality compares just the class and
 * the id, so two entries with the same id match even when their names, phones or other fields
 * differ. getName returns fullname as it is, so a friend without a full name sorts with a null
 * name.
 */
package cn.calbetor.base.model;

import android.pattern.AlphabetInfo;

public class FriendItem implements AlphabetInfo {
	public long id;
	public int status;
	public long  birthdate;   //生日
	public int gender;
	public int province;
	public int city;
	public int county;
	public String fullname;
	public String avatar;       //照片id
	public String avatarurl;	     	//头像URL
	public String firstname;
	public String lastname;
	public String countrycode;  //国家地区电话编号
	public String telephone;  	//办公固定电话
	public String cellphone;  	//手机电话
	public String country;    	//国家
	public String address;    	//地址
	public String email;      	//电子邮箱
	public long source;         //来源
	public long ctime; 				//创建时间
	public long mtime; 				//更新时间

	public String company;
	public String title;
	public String realname;


	//排序 字母
	private String mSortLetters;
	@Override
	public String getSortLetters() {
		return mSortLetters;
	}
	@Override
	public void setSortLetters(String str) {
		this.mSortLetters=str;
	}

	@Override
	public String getName() {
		return fullname;
	}

	@Override
	public boolean equals(Object o) {
		if(null == o || ! o.getClass().equals(getClass()))
			return false;
		FriendItem m = (FriendItem)o;
		return this.id == m.id;
	}
}
