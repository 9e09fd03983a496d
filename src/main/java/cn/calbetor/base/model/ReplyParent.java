/*
 * A sheet paired with its merchant details, its parts and one reply; selectedPos starts at 0.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

public class ReplyParent extends BaseSheet {
    public MerchantDetail merchant;
    public ArrayList<SheetPart> parts;  //项目名称

    public ReplyChild reply;

    public int selectedPos = 0; //选中位置

}
