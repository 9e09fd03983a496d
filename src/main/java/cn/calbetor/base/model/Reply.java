/*
 * A reply that also carries the record of its merchant.
 */
package cn.calbetor.base.model;

/*
 * 回复
 */
public class Reply extends ReplyChild {
    public UserMerchant merchant;
}
