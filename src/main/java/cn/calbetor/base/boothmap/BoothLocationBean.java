/*
 * Serializable bean with six public String fields, picId, LX, LY, LZ, HallID and iOrder, and a
 * toString that prints them all in one bracketed line.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

public class BoothLocationBean implements Serializable {
    public String picId;
    public String LX;
    public String LY;
    public String LZ;
    public String HallID;
    public String iOrder;

    public String toString() {
        return "BoothLocationBean [picId=" + picId + ", LX=" + LX + ", LY=" + LY + ", LZ=" + LZ + ", HallID=" + HallID + ", iOrder=" + iOrder + "]";
    }
}
