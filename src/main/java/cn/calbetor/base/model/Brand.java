/*
 * A product tied to one merchant, with a list of model strings.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;

public class Brand extends BaseProduct {
    public long merchantid;         //商家ID

    public ArrayList<String> model;  //车款数组
}
