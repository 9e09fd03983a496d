/*
 * Guidance-picture record whose Type comes from ExpoBoothBean. ExpoBoothPullParser fills FileID,
 * FileDesc and PicPath by position from attributes one to three.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

public class GuidancePicBean  extends ExpoBoothBean implements Serializable {
	public String FileID;
	public String FileDesc;
	public String PicPath;
	public GuidancePicBean() {
		super();
	}
	@Override
	public String toString() {
		return "GuidancePicBean [Type=" + Type + ", FileID=" + FileID
				+ ", FileDesc=" + FileDesc + ", PicPath=" + PicPath + "]";
	}
}
