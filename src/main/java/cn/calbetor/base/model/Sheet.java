/*
 * A sheet with its parts plus the chosen car model and model item.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

public class Sheet extends BaseSheet {
	public ArrayList<SheetPart> parts;	//项目名称

    public CarMode carMode;
    public CarModeItem carModeItem;
}
