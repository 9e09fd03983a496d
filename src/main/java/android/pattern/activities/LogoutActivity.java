/*
 * Confirmation screen for logging out: tv_confirm returns RESULT_OK, tv_cancel returns
 * RESULT_CANCELED, and both close the screen; other clicks go to BaseActivity.
 */
package android.pattern.activities;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.view.View;

public class LogoutActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_layout_logout, false);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_confirm) {
			// 确认退出
			setResult(RESULT_OK);
			finish();
		} else if (id == R.id.tv_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Clicks on other views keep BaseActivity's handling.
			super.onClick(v);
		}
	}

}
