package android.pattern.util;

import java.io.Serializable;

/**
 * Only AuthToken, UserName and Nickname start as ""; the other strings are null and Status is 0
 * until set.
 */
public class User implements Serializable {

	// user's token which can be used to access the api
	public String AuthToken = "";
	public String PositionId;
	
	public String UserName = "";
	
	public String FirstName;
	
	public String LastName;
	
	public String ChineseName;
	
	public String Nickname = "";
	
	public String Email;
	// user's profile avatar url
	public String AvatarUrl;
	
	public String Date;
	
	public String Id;
	
	public int Status;
}
