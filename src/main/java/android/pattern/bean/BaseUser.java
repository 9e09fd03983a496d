/*
 * Serializable holder for a user's numeric id and token string.
 */
package android.pattern.bean;

import java.io.Serializable;

public class BaseUser implements Serializable {
    public long id;
    public String token;
}
