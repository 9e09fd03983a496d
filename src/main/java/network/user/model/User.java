/*
 * Extends BaseUser with public, mutable fields such as age, gender, name, mobile and avatar.
 */
package network.user.model;

import android.pattern.bean.BaseUser;

public class User extends BaseUser {
    public int age;
    public int gender;
    public String userid;
    public String name;
    public String mobile;
    public String rongToken;
    public String trade;
    public String avatar;
}
