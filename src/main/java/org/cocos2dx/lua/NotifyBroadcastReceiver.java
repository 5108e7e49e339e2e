package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the alarm PendingIntent built by NotifyTool; the intent's action tells which
 * notification fired.
 */
public class NotifyBroadcastReceiver extends BroadcastReceiver {

	public NotifyBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
