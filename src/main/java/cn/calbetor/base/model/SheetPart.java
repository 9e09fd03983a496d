/*
 * A serializable part entry of a sheet, whose list of name strings starts empty rather than null.
 * Two parts are equal when they are the same class and share an id, regardless of their selection,
 * count or any other field.
 */
package cn.calbetor.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SheetPart implements Serializable {
	public long id;

	public String cover;  			//头像
	public String coverurl;      	//头像图片地址
	public ArrayList<String> parts = new ArrayList<>();		//项目名称

    public String memo;
    public String name;
    public String summary;       	//备注
    public long sheetid;

    public int selectedPos;  //选中位置
    public boolean checked;  //是否选中
    public int num;  //数量

    public long ctime;      //创建时间
    public long mtime;      //修改时间
    public int status;     //状态

    @Override
    public boolean equals(Object o) {
        if(o == null || !o.getClass().equals(getClass())){
            return false;
        }
        SheetPart m = (SheetPart)o;
        return this.id == m.id;
    }
}
