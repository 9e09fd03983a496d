/*
 * Activity that fills the confirm menu item with either text or an image, and fetches a visitor
 * record by person id. getVisitor sends the request and passes the first returned record to
 * onGetVisitor. onGetVisitor is an empty protected method that a subclass can override.
 */
package com.jalvonex.exhibition;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.common.data.MDataAccess;
import com.loopj.android.http.RequestParams;
import com.jalvonex.common.net.ErrorModule;
import com.jalvonex.common.net.HttpResponse;
import com.jalvonex.common.net.RequestDataHandler;
import com.jalvonex.exhibition.favorites.CompanyFavBean;

import common.exhibition.R;

import java.util.ArrayList;

public class ZhuCeBaoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCustomizeActionBar = false;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	protected void initTextActionView(Menu menu, String str,
			View.OnClickListener listener) {
		// The menu must already contain menu_confirm, with an action view holding both the image
		// and text children; otherwise these lookups throw.
		ImageView rightMenuBtn = (ImageView) menu.findItem(R.id.menu_confirm)
				.getActionView().findViewById(R.id.image);
		rightMenuBtn.setVisibility(View.GONE);
		TextView tv = (TextView) menu.findItem(R.id.menu_confirm).getActionView().findViewById(R.id.text);
		tv.setVisibility(View.VISIBLE);
		tv.setText(str);
		tv.setOnClickListener(listener);
	}

	public void initImageActionView(Menu menu, int resId,
			View.OnClickListener listener) {
		// Unlike the text variant, this leaves the text child's visibility unchanged.
		ImageView rightMenuBtn = (ImageView) menu.findItem(R.id.menu_confirm)
				.getActionView().findViewById(R.id.image);
		rightMenuBtn.setImageResource(resId);
		rightMenuBtn.setOnClickListener(listener);
	}

	public void getVisitor(String personId, final TextView ticketView) {
		HttpResponse httpRes = new HttpResponse(this);
		RequestParams params = new RequestParams();

		// The session values come from MDataAccess under the keys UserId, Token and ExpoId. The
		// Method parameter names the remote operation to call.
		params.put("pageUserID",
				MDataAccess.getStringValueByKey("UserId"));
		params.put("pageToken",
				MDataAccess.getStringValueByKey("Token"));
		params.put("ExpoID",
				MDataAccess.getStringValueByKey("ExpoId"));
		params.put("License", "YOUR_LICENSE_KEY");
		params.put("PersonID", personId);

		params.put("Method",
				"ExpoInterface;WebExpoTecInterface.GmicInterface;GetVisitor");

		httpRes.get(CompanyFavBean.class, params, false, false,
				new RequestDataHandler() {

					@Override
					public void onSuccess(Object obj) {
						// This is an unchecked cast; the result is expected to be a list of
						// CompanyFavBean, the class passed to get. A null or empty list ends
						// silently without calling onGetVisitor; otherwise only the first record
						// is used.
						ArrayList<CompanyFavBean> data = (ArrayList<CompanyFavBean>) obj;
						if (data == null || data.size() == 0) {
							return;
						}
						CompanyFavBean ticket = data.get(0);
						ZhuCeBaoActivity.this.onGetVisitor(ticket, ticketView);
					}

					@Override
					public void onFail(ErrorModule error) {
						// Failure handling is left to RequestDataHandler's default.
						super.onFail(error);
					}
				});
	}

	protected void onGetVisitor(CompanyFavBean ticket, TextView ticketView) {
		
	}
}
