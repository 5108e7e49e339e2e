/*
 * Posts a notification when the alarm scheduled by NotifyTool fires. The title, text and expected
 * action come from NotifyTool's static fields, so the broadcast only produces output while those
 * fields still hold the values from the latest startNotify call.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.branelor.mxyzf.aligames.R;

public class NotifyBroadcastReceiver extends BroadcastReceiver {

	public NotifyBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast whose action is not the one most recently scheduled is ignored.
		if (!NotifyTool.nextDayAction.equals(intent.getAction())) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists is harmless.
			manager.createNotificationChannel(new NotificationChannel("notice", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("notice");
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), 0);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(NotifyTool.noticeName)
				.setContentText(NotifyTool.nextDayNotify).setContentIntent(open).setAutoCancel(true);
		// The id comes from the name's hash, so a repeat notice with the same name replaces the
		// earlier one.
		manager.notify(NotifyTool.noticeName.hashCode(), builder.build());
	}

}
