/*
 * Wraps a received chat message and its left value; MessageFragment reloads conversations on it.
 */
package cn.calbetor.base.event;

import io.rong.imlib.model.Message;

public class MessageReceivedEvent {

	public Message message;
	public int left;

	public MessageReceivedEvent(Message message, int left) {
		this.message = message;
		this.left = left;
	}
}
