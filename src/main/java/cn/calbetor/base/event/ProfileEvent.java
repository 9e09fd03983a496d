/*
 * Holds one Profile so it can be posted as an event object.
 */
package cn.calbetor.base.event;

import network.user.model.Profile;

public class ProfileEvent {
	public Profile mProfile;

	public ProfileEvent(Profile mProfile) {
		super();
		this.mProfile = mProfile;
	}

}
