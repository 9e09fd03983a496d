/*
 * Serializable holder of public String fields for a logged-in attendee, their company and their
 * contact details. UserAPI writes and reads whole instances of it as a file.
 */
package com.jalvonex.exhibition.login;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

	/**
	 * Serialization compares this value on read, so changing it prevents earlier saved users from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	public String AttendeeEmail;
	public String AttendeeName;
	public String PersonID;
	public String PersonCode;
	public String CName;
	public String EName;
	public String Rank;
	public String RankEn;
	public String Email;
	public String FaxCode;
	public String TelCode;
	public String Country;
	public String PersonLevel;
	public String Source;
	public String CompanyName;
	public String CompanyWebUrl;
	public String CompanyID;
	public String CompanyEName;
	public String Mobile;
	public String QQ;
	public String QueryNo;
	public String FileCard;
	public String FilePhoto;
	/**
	 * The field name is spelled ComapnyAddress, and toString uses the same label, so code that
	 * reads or prints it must use that exact name.
	 */
	public String ComapnyAddress;
	public String CompanyZip;
	public String CompanyProvince;
	public String CompanyCity;
	public String AddLine1;
	public String AddLine2;
	public String AddLine3;
	public String CultureInfo;
	public String IsSpeaker;
	public String RegisterId;
	public String TicketTypeId;
	public String  CountryCode;
	public String  CountryName;
	public String  password;
	@Override
	public String toString() {
		// The output includes the password field's value. It leaves out AttendeeEmail,
		// AttendeeName, CultureInfo, IsSpeaker, RegisterId, TicketTypeId, CountryCode and
		// CountryName.
		return "UserInfoBean [PersonID=" + PersonID + ", PersonCode="
				+ PersonCode + ", CName=" + CName + ", EName=" + EName
				+ ", Rank=" + Rank + ", RankEn=" + RankEn + ", PersonLevel="
				+ PersonLevel + ", Source=" + Source + ", CompanyName="
				+ CompanyName + ", CompanyEName=" + CompanyEName
				+ ", CompanyProvince=" + CompanyProvince + ", CompanyCity="
				+ CompanyCity + ", Mobile=" + Mobile + ", QQ=" + QQ
				+ ", QueryNo=" + QueryNo + ", FileCard=" + FileCard
				+ ", FilePhoto=" + FilePhoto + ", ComapnyAddress="
				+ ComapnyAddress + ", CompanyZip=" + CompanyZip + ", AddLine1="
				+ AddLine1 + ", AddLine2=" + AddLine2 + ", AddLine3="
				+ AddLine3 + ", Email=" + Email + ", TelCode=" + TelCode
				+ ", FaxCode=" + FaxCode + ", CompanyWebUrl=" + CompanyWebUrl
				+ ", CompanyID=" + CompanyID + ", Country=" + Country
				+ ", password=" + password + "]";
	}
	
	
	
}
