/*
 * Shows a small popup with a name label and an image at a given screen point as soon as it is
 * constructed. Taps on the image are forwarded to a registered callback.
 */
package cn.calbetor.base.boothmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calbetor.base.R;

public class PopupWindowView {
	Activity activity;
	int popupWidth = 20; // 弹出框宽度
	int popupHeight = 20;
	ImageView image;
	TextView tv;
	public interface popUpImageOnClickListener{
		public void imageOnClick();
	}
	popUpImageOnClickListener pOIO;
	/**
	 * Call this before the user taps the image, because the click handler calls this listener
	 * without a null check.
	 */
	public void setImageOnclickListen(popUpImageOnClickListener listen){
		pOIO = listen;
	}
	ArrayAdapter<String> adapter;
	public PopupWindowView(Activity activity,Point point,String name) {
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(R.layout.popup_layout, null, false);
		image =(ImageView) layout.findViewById(R.id.popup_image);
		tv = (TextView) layout.findViewById(R.id.popup_tv);
		tv.setText(name);
		PopupWindow popup = new PopupWindow(activity);
		popup.setContentView(layout);
		// The popup is sized by the fixed 20 by 20 fields, not by its inflated layout.
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.location));
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, point.x, point.y);
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pOIO.imageOnClick();
			}
		});
	}
}
