/*
 * Serializable holder of public String fields describing an exhibiting company, a contact person,
 * a booth, a registration and paging values. There is no logic beyond toString, so callers read
 * and write the fields directly.
 */
package com.jalvonex.exhibition.favorites;

import java.io.Serializable;

public class CompanyFavBean implements Serializable{

	/**
	 * Java serialization checks this value on read, so changing it makes previously written
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public String	ActorLogo;
	public String	Addline1;
	public String	Addline2;
	public String	Addline3;
	public String	BoothNo;
	public String	CName;
	public String	CompanyAddress;
	public String	CompanyCity;
	public String	CompanyEName;
	public String	CompanyName;
	public String	CompanyProvince;
	public String	CompanyWebUrl;
	public String	CompanyPY;
	public String	Country;
	public String	HeadCountry;
	public String	CompanyZip;
	public String	Description;
	public String	EName;
	public String	Email;
	public String	FaxCode;
	public String	Mobile;
	public String	PersonCode;
	public String	PersonID;
	public String	PersonLevel;
	public String	QQ;
	public String	Rank;
	public String	RankEn;
	public String	Source;
	public String	TelCode;
	public String	fileCard;
	public String	filePhoto;
	public String	CompanyID;
	public String	CompanyTel;
	public String	CompanyFax;
	public String	SourceCode;
	public String CompanyCreateTime;
	public String  CompanyUpdateTime;
	public String 	CompanyCreator;
	public String  CompanyUpdator;
	public String	 CompanyType;
	/**
	 * Fields from here to TotalNum are not included in toString, so they never appear in its
	 * output.
	 */
	public String	ActorCount;
	public String	ActorNum;
	public String	BoothArea;
	public String	BoothType;
	public String	BriefCn;
	public String	BriefEn;
	public String	BusinessCardImagePath;
	public String	CompanySEName;
	public String	CompanySName;
	public String	DeptCn;
	public String	DeptEn;
	public String	FirstName;
	public String	ManagerID;
	public String	ManagerName;
	public String	MealTicket;
	public String	PageNo;
	public String	PageNum;
	public String	PersonCount;
	public String	ProceedingID;
	public String	QueryNo;
	public String	RegTime;
	public String	RegisterStatus;
	public String	SecondName;
	public String	TicketTypeId;
	public String	TotalNum;
	
	@Override
	public String toString() {
		// Builds the text by plain concatenation in declaration order, from ActorLogo through
		// CompanyType, and a null field appears as the literal "null". Only these fields are
		// listed, so a field added to the class is not shown here unless it is appended by hand.
		return "CompanyFavBean [ActorLogo=" + ActorLogo + ", Addline1="
				+ Addline1 + ", Addline2=" + Addline2 + ", Addline3="
				+ Addline3 + ", BoothNo=" + BoothNo + ", CName=" + CName
				+ ", CompanyAddress=" + CompanyAddress + ", CompanyCity="
				+ CompanyCity + ", CompanyEName=" + CompanyEName
				+ ", CompanyName=" + CompanyName + ", CompanyProvince="
				+ CompanyProvince + ", CompanyWebUrl=" + CompanyWebUrl
				+ ", CompanyPY=" + CompanyPY + ", Country=" + Country
				+ ", HeadCountry=" + HeadCountry + ", CompanyZip="
				+ CompanyZip + ", Description=" + Description + ", EName="
				+ EName + ", Email=" + Email + ", FaxCode=" + FaxCode
				+ ", Mobile=" + Mobile + ", PersonCode=" + PersonCode
				+ ", PersonID=" + PersonID + ", PersonLevel=" + PersonLevel
				+ ", QQ=" + QQ + ", Rank=" + Rank + ", RankEn=" + RankEn
				+ ", Source=" + Source + ", TelCode=" + TelCode + ", fileCard="
				+ fileCard + ", filePhoto=" + filePhoto + ", CompanyID="
				+ CompanyID + ", CompanyTel=" + CompanyTel + ", CompanyFax="
				+ CompanyFax + ", SourceCode=" + SourceCode
				+ ", CompanyCreateTime=" + CompanyCreateTime
				+ ", CompanyUpdateTime=" + CompanyUpdateTime
				+ ", CompanyCreator=" + CompanyCreator + ", CompanyUpdator="
				+ CompanyUpdator + ", CompanyType=" + CompanyType + "]";
	}
	
}
