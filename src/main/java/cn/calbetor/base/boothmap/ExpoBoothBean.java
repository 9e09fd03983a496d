/*
 * Serializable base for booth-map entries, carrying only the public Type field.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

/**
 * 展位图条目的基类, Type为条目类型(HallPic/GuidancePic)
 */
public class ExpoBoothBean implements Serializable {
	public String Type;

	public ExpoBoothBean() {
	}
}
