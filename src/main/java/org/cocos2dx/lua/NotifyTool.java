/*
 * Schedules one-shot wake-up alarms whose broadcast reaches NotifyBroadcastReceiver, which builds
 * the notification. startNotify stores the content, name, action derived from the name and delay
 * in static fields, then schedules the alarm. The receiver later reads those same fields.
 * cancelNotify rebuilds the same action string from the name to find the alarm's PendingIntent.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NotifyTool {

	public static String nextDayAction = "";
	public static String nextDayNotify = "";
	public static String noticeName = "";
	public static int seconds;

	/**
	 * 开始闹钟
	 */
	public static void startAlarmNotify(Context mContext) {
		AlarmManager mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		mAlarmManager.set(AlarmManager.RTC_WAKEUP, getNextTime(),
				getAlarmPendingIntent(mContext, nextDayAction));
	}

	/**
	 * 获得PendingIntent
	 * 
	 * @param action
	 *            根据他来获得唯一的PendingIntent
	 */
	public static PendingIntent getAlarmPendingIntent(Context mContext,
			String action) {

		Intent i = new Intent(mContext, NotifyBroadcastReceiver.class);// 定义Intent跳转的类
		i.setAction(action);// 设置Action

		// PendingIntents match on action and target with request code 0, so each name gets its own
		// alarm and rescheduling a name replaces it.
		return PendingIntent.getBroadcast(mContext, 0, i, 0);// 设置为广播形式的Intent
	}

	/**
	 * 根据name开启通知
	 */
	public static void startNotify(Context mContext, int mSeconds,
			String content, String name) {

		nextDayNotify = content;

		noticeName = name;

		// Nothing separates the prefix from the name, e.g. "daily" gives "org.cocos2dx.luadaily".
		nextDayAction = "org.cocos2dx.lua" + name;

		seconds = mSeconds;

		startAlarmNotify(mContext);
	}

	/**
	 * 关闭某一个
	 */
	public static void cancelNotify(Context mContext, String name) {

		String action = "org.cocos2dx.lua" + name;

		AlarmManager mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		mAlarmManager.cancel(getAlarmPendingIntent(mContext, action));
	}

	private static long getNextTime() {

		Calendar newCalendar = Calendar.getInstance();

		// For example, seconds = 86400 fires at this same clock time tomorrow.
		newCalendar.add(Calendar.SECOND, seconds);

		return newCalendar.getTimeInMillis();
	}

}
