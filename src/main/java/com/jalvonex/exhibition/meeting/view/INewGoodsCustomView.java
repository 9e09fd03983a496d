/*
 * Single-method callback that hands an implementer a content view in onCreate.
 */
package com.jalvonex.exhibition.meeting.view;

import android.view.View;

public interface INewGoodsCustomView {
	public void onCreate(View contentView);
}
