/*
 * A merchant with extra images and scope data: certurls starts as an empty list, and filecerts
 * starts as two null slots. Equality checks only the class and the id, ignoring every other field.
 */
package cn.calbetor.base.model;

import java.util.ArrayList;
import java.util.List;

public class UserMerchant extends Merchant {

	public ArrayList<String> certurls = new ArrayList<>();  	//资质图片位置	
	public String filecover;  					//封面更改的id
	public String[] filecerts = new String[2];  //认证资质图片位置	
    public ArrayList<Long> modelids;
    public List<Scope> scopes; //经营方向/品牌

    @Override
    public boolean equals(Object o) {
        if(o == null || !o.getClass().equals(getClass())){
            return false;
        }
        UserMerchant m = (UserMerchant)o;
        return this.id == m.id;
    }
}
