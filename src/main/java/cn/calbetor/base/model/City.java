/*
 * A city with a position, sortable alphabetically by name. Its id starts at -1, and two cities are
 * equal only when they are the same class with the same id.
 */
package cn.calbetor.base.model;

import android.pattern.AlphabetInfo;

import network.user.model.Gps;

public class City implements AlphabetInfo {

	public long id;
	public String name;
	public long ctime; //创建时间
	public long mtime;
	public Gps gps;
	public int status;

	{
		id = -1;
	}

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
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if(null == o || ! o.getClass().equals(getClass()))
			return false;
		City m = (City)o;
		return this.id == m.id;
	}
}
