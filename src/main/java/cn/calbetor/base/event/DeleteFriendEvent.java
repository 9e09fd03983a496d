/*
 * Empty event with no data; MessageFragment only logs it.
 */
package cn.calbetor.base.event;

public class DeleteFriendEvent {

}
