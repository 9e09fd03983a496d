/*
 * Call and view counts, each starting at 5.
 */
package cn.calbetor.base.model;

public class Num {
    public int numcall = 5;         	//打电话数
    public int numview = 5;         	//查看数
}
