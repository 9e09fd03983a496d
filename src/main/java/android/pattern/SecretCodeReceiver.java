/*
 * Opens DebugActivity on any broadcast this receiver gets, whatever the intent holds; NEW_TASK is
 * set because a receiver's context is not an activity.
 */
package android.pattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.pattern.activities.DebugActivity;
import android.pattern.util.LogUtil;

public class SecretCodeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("SecretCodeReceiver");
		Intent data = new Intent(context, DebugActivity.class);
		data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(data);
	}
}
