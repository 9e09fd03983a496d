/*
 * Developer-mode screen, reached through SecretCodeReceiver. It shows and toggles the
 * "key_is_develop_mode" preference that BaseApplication.isDevelopMode reads. After each toggle it
 * waits 1.5 seconds, then asks the application to update its network config and shows a toast
 * naming the new mode.
 */
package android.pattern.activities;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.pattern.util.Preferences;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 开发者模式
 * 
 */
public class DebugActivity extends BaseActivity {

	private Switch developSwitcher;

	private TextView tvMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		ButterKnife.bind(this);
	}

	@Override
	protected void initViews() {
		setTitle("开发者界面");
		developSwitcher = (Switch) findViewById(R.id.develop_switcher);
		tvMode = (TextView) findViewById(R.id.tvMode);
		// A flag that was never written reads as false, so a fresh install shows production mode
		// with the switch off.
		boolean isDebugMode = Preferences.getInstance().getBoolean(
				"key_is_develop_mode", false);
		if (isDebugMode) {
			tvMode.setText("当前模式: 开发者模式");
		} else {
			tvMode.setText("当前模式: 生产模式");
		}
		developSwitcher.setChecked(isDebugMode);
	}

	@Override
	protected void initEvents() {
		developSwitcher
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tvMode.setText("当前模式: 开发者模式");
						} else {
							tvMode.setText("当前模式: 生产模式");
						}
						// The flag is saved immediately; only the network update and toast wait
						// for the delay.
						Preferences.getInstance().putBoolean(
								"key_is_develop_mode", isChecked);
						// Each flip schedules its own runnable, which reads tvMode when it runs,
						// so quick double flips both toast the latest mode; the prefix is
						// stripped, e.g. "当前模式: 开发者模式" becomes "开发者模式".
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								BaseApplication.getInstance().updateNetworkConfig();
								showCustomToast("您已进入"
										+ tvMode.getText().toString().replace("当前模式: ", ""));
							}
						}, 1500L);
					}
				});
	}

}
