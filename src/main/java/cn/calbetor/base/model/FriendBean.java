/*
 * One page of friends: the paging data plus the friend items on that page.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

import network.user.model.Pagination;

public class FriendBean {
    public Pagination pagination;
    public ArrayList<FriendItem> list;
}
