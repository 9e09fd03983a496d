package cn.calbetor.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so any added field must be serializable too.
 */
public class BaseSheet implements Serializable {
    public long id;				//ID
    public long cuid;			//创建者
    public long merchantid;		//商家ID
    public ArrayList<String> merchantids; //多商户

    public long styleid;		//车型ID
    public long modelid;		//车款ID
    public String vin;			//车身号
    public int year;			//生产年份
    public int displacemen;	//排量数量
    public String memo;			//备注
    public int status;			//状态

    public long ctime;			//创建日期
    public long mtime;			//修改日期
}
