/*
 * Model base that adds an id and created/modified strings to BaseUser, and is Serializable so
 * instances fit into Intent extras.
 */
package android.pattern;

import android.pattern.bean.BaseUser;

import java.io.Serializable;

public class BaseData extends BaseUser implements Serializable {

	/**
	 * ID
	 */
	public String Id;

	public String CreatedOn;

	public String CreatedBy;

	public String ModifiedOn;

	public String ModifiedBy;

}
