/*
 * A reply to a sheet. It records the creator and the merchant, and keeps parts as string keys in
 * insertion order, each key holding a list of strings.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReplyChild {
    public long sheetid;
    public long cuid;
    public long merchantid;
    public int status;

    //项目名称
    public LinkedHashMap<String, ArrayList<String>> parts;

    public long ctime;   //创建时间
    public long mtime;
}
