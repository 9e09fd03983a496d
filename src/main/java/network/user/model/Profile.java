/*
 * Carries one contact's profile as public, mutable fields, plus two flags for contact and team
 * membership. Identity rests on id alone. Both equals and hashCode use only the id, so two
 * profiles with the same id match in lists and hash sets even when their other fields differ.
 */
package network.user.model;

public class Profile {
    /*不要改动这些属性，这是接口请求回来的列表合集*/
    public long id;
    public long orgid;
    public String appuid;
    public String fullname;

    public String firstname;
    public String lastname;

    public String avatarurl;
    public int gender;
    public String email;
    public String cellphone;
    public String telephone;
    public String countrycode;
    public String country;
    public int province;
    public int city;
    public int county;
    public String address;
    public String qr;

    public String title;
    public String company;
    public String industry;
    public int status;
    public String cert;
    public String certurl;
    public String idno;
    public long source;
    public long birthdate;

    public long ctime;
    public long mtime;
    public String avatar;
    public String realname;

    /*联系人标签属性*/
    public boolean isFriend;/*是否是联系人*/
    public boolean isAddedToTeam;/*是否已加入团队*/

    @Override
    public boolean equals(Object o) {
        // The check requires an exact class match rather than instanceof, so a subclass instance
        // never equals a Profile even when the ids match.
        if (o == null || !o.getClass().equals(getClass()))
            return false;

        Profile compared = (Profile) o;
        return compared.id == this.id;
    }

    /**
     * Rests on id alone, as equals does, so equal profiles share a hash bucket.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

}
