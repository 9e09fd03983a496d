/*
 * A sheet that also carries a list of part entries.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

public class CatchSheet extends BaseSheet {
	public ArrayList<SheetPart> parts;	//项目名称
}
