/*
 * Wraps a title text view and a container layout, found by id either in an activity or in a given
 * view. setTitle and addView pass straight through to those two views.
 */
package com.jalvonex.exhibition.meeting.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.exhibition.R;

@SuppressLint("WrongViewCast")
public class GoodsDetailCustomView {

	private Activity activity;
	private TextView tv_title;
	private LinearLayout ll_container;
	
	public GoodsDetailCustomView(Activity act) {
		activity = act;
		// Button is a TextView subclass, so this cast only succeeds if the view with this id is
		// actually a Button; otherwise it throws ClassCastException.
		tv_title = (Button)activity.findViewById(R.id.tv_goods_detail_title);
		ll_container = (LinearLayout)activity.findViewById(R.id.ll_goods_detail_container);
	}
	
	/**
	 * This constructor leaves activity null.
	 */
	public GoodsDetailCustomView(View v){
		tv_title = (TextView)v.findViewById(R.id.tv_goods_detail_title);
		ll_container = (LinearLayout)v.findViewById(R.id.ll_goods_detail_container);
	}
	public void setTitle(String title){tv_title.setText(title);}
	
	public void addView(View v){
		ll_container.addView(v);
	}
	
}
