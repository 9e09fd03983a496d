/*
 * Holds one Scope so it can be posted as an event object.
 */
package cn.calbetor.base.event;

import cn.calbetor.base.model.Scope;

public class ScopeEvent {
	public Scope scope;

	public ScopeEvent(Scope scope) {
		super();
		this.scope = scope;
	}

}
