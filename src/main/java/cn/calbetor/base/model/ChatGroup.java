/*
 * A chat group with its linked sheet, name, member ids kept in two forms, and timestamps.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

public class ChatGroup {
    public long id; //ID
    public long sheetid; //ID
    public int status;
    public String name;

    public String uids;

    public ArrayList<Long> membs;

    public long ctime;   //创建时间
    public long mtime;
}
