/*
 * Chooses the first screen at launch: the main tabs when SignInActivity reports a valid stored
 * account and a network is available, otherwise sign-in. It then finishes itself, so back does not
 * return here.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.NetWorkUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class WelcomeActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        enterVertuAssistant();
	}

	private void enterVertuAssistant() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏

		Intent intent = new Intent();
		if (SignInActivity.hasValidAccount() && NetWorkUtils.hasNetwork()) {
			intent.setClass(this, MainTabActivity.class);
		} else {
			intent.setClass(this, SignInActivity.class);
		}
		startActivity(intent);
		finish();
	}

}
