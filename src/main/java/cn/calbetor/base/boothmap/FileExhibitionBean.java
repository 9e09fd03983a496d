/*
 * Holds the Result and FilePath attribute values that FileExhibitionPullParser reads from XML.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

public class FileExhibitionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Result;
	public String FilePath;

	@Override
	public String toString() {
		return "FileExhibitionBean [Result=" + Result + ", FilePath=" + FilePath
				+ "]";
	}

}
