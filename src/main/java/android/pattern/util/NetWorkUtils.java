/*
 * Classifies the device's connectivity as Wi-Fi, mobile or none, using the ConnectivityManager
 * obtained through the BaseApplication singleton; hasNetwork reduces that answer to a boolean.
 */
package android.pattern.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.pattern.BaseApplication;

public class NetWorkUtils {

	public enum NetWorkState {
		WIFI, MOBILE, NONE
	}

	/**
	 * get current network connect state
	 * @return
	 */
	public static NetWorkState getConnectState() {
		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication
				.getInstance().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		// get current network info
		NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

		// get wifi network state; a device without Wi-Fi counts it as disconnected
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifiState = wifiInfo != null ? wifiInfo.getState() : State.DISCONNECTED;
		// Stays null when the device reports no mobile network. That makes the first two branches
		// fail, so then only a connected Wi-Fi yields WIFI and anything else falls through to
		// NONE.
		State mobileState = null;
		if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			mobileState = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		
		// Wi-Fi takes precedence: MOBILE is returned only while Wi-Fi is not connected, so a
		// device connected on both reports WIFI.
		if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState
				&& State.CONNECTED == mobileState) {
			return NetWorkState.MOBILE;
		} else if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState
				&& State.CONNECTED != mobileState) {
			return NetWorkState.NONE;
		} else if (wifiState != null && State.CONNECTED == wifiState) {
			return NetWorkState.WIFI;
		}

		return NetWorkState.NONE;
	}
	
	public static boolean hasNetwork() {
		if (getConnectState() != NetWorkState.NONE) {
			return true;
		}
		
		return false;
	}
}
