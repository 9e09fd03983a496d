/*
 * Serializable record of one booth, read from XML attributes into public Strings; CompanyName,
 * CompanyEName and BoothLocation default to empty, and the rest default to null.
 */
package cn.calbetor.base.boothmap;

import java.io.Serializable;

public class BoothMapModule implements Serializable {

    /**
     * Declared explicitly so the stream version does not follow the computed default, which
     * changes when the class is edited.
     */
    private static final long serialVersionUID = 1L;
    public String BoothID;
    public String HallNo; // 展馆编号
    public String BoothNo;
    public String CompanySName;
    public String CompanySEName;
    public String CompanyName = "";
    public String CompanyEName = "";
    public String BoothWidth;
    public String BoothLength;
    public String BoothLocation = "";

    @Override
    public String toString() {
        return "BoothMapModule [BoothID=" + BoothID + ", HallNo=" + HallNo + ", BoothNo=" + BoothNo + ", CompanySName=" + CompanySName + ", CompanySEName=" + CompanySEName + ", CompanyName="
                + CompanyName + ", CompanyEName=" + CompanyEName + ", BoothWidth=" + BoothWidth + ", BoothLength=" + BoothLength + ", BoothLocation=" + BoothLocation + "]";
    }
}
