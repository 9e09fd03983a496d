/*
 * Pairs a picture id and number with a list of booth locations, and toString prints all three.
 */
package cn.calbetor.base.boothmap;

import java.util.ArrayList;

public class LocationBean {
	public String picId;
	public int picNum;
	public ArrayList<BoothLocationBean> list;
	@Override
	public String toString() {
		return "LocationBean [picId=" + picId + ", picNum=" + picNum
				+ ", list=" + list + "]";
	}
}
