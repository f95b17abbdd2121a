/*
 * Replays the wrapped "realIntent" from the current top activity, unless isEnterChat is set and
 * ChatActivity is already on top. With no top activity it starts BeginActivity with the chat flag
 * set and the ad splash turned off. Broadcasts without a realIntent are ignored.
 */
package com.zaltatec.cloud.village.chat.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;

public class ClickReceiverDT extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context c, Intent intent) {
		context = c;
		Intent realIntent = intent.getParcelableExtra("realIntent");
		if (realIntent != null) {
			boolean isEnterChat = realIntent.getBooleanExtra("isEnterChat",
					false);
			Activity activity = BaseTopActivity.getTopActivity();
			if (activity != null) {
				if (isEnterChat && activity instanceof ChatActivity)
					return;
				activity.startActivity(realIntent);
			} else {
				Intent newIntent = new Intent(c, BeginActivity.class);
				newIntent.putExtra("isShowAdSplash", false);
				// Required because a receiver's context is not an activity and cannot start one
				// without a new task.
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				newIntent.putExtra("isEnterChat", true);
				context.startActivity(newIntent);
			}

		}
	}

}
