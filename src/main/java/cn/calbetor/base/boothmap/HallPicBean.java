/*
 * Hall-picture record that ExpoBoothPullParser fills by position from attributes one to four, with
 * Type inherited from ExpoBoothBean. Its toString leaves Type out.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

public class HallPicBean extends ExpoBoothBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String HallID;
	public String HallCName;
	public String HallEName;
	public String picPath;
	public HallPicBean() {
		super();
	}
	@Override
	public String toString() {
		return "HallPicBean [HallID=" + HallID + ", HallCName=" + HallCName
				+ ", HallEName=" + HallEName + ", picPath=" + picPath + "]";
	}
}
