/*
 * Robolectric tests that call MJDevice's static entry points the way the game does once
 * AppActivity has launched. They then inspect the SDK's kept params, logs, clipboard, media store,
 * started intents, alarms and notifications. A shadow replaces MJDevice's native bridge call and
 * records each call as one comma-joined string, so what the game would receive can be compared as
 * text. The shadow's list is static and is cleared before each test.
 */
package com.branelor.mxyzf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.UCSdkConfig;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The game's calls into MJDevice, after Android has launched AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MJDeviceTest.ShadowMJDevice.class)
public class MJDeviceTest {

	/** Records what the game would receive through the engine's native bridge. */
	@Implements(MJDevice.class)
	public static class ShadowMJDevice {
		static final List<String> received = new ArrayList<String>();

		@Implementation
		protected static void nativeCall(String name, String str1, String str2, String str3) {
			// Empty arguments leave adjacent commas, e.g. a login gives login,<session id>,, with
			// two trailing commas.
			received.add(name + "," + str1 + "," + str2 + "," + str3);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AppActivity activity;
	private Application app;

	@Before
	public void clear() {
		ShadowMJDevice.received.clear();
		app = RuntimeEnvironment.getApplication();
	}

	/** Android launches the game's activity, as it does at the app's start. */
	private void launch() {
		// setup drives the activity through create, start and resume, so onCreate stores the
		// activity and sets up the SDK.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startSetsUpEngineViewAndSdk() {
		launch();
		assertSame(activity, AppActivity.context);
		assertSame(activity, Cocos2dxGLSurfaceView.getInstance().getContext());
		// The SDK keeps the params of its last set-up call, which here carry the configured game
		// id.
		assertEquals(UCSdkConfig.gameId, UCGameSdk.defaultSdk().params.get("gameId"));
		assertTrue(ShadowLog.getLogsForTag("qrp").stream().anyMatch(l -> l.msg.equals("sdk init succ")));
		assertEquals("aligames", MJDevice.getChannelId());
	}

	@Test
	public void loginHandsSessionIdToGame() {
		launch();
		MJDevice.sdkLogin();
		// The SDK reports login straight to the listener registered in onCreate, which forwards
		// the session id followed by two empty strings.
		assertEquals(List.of("login," + UCGameSdk.defaultSdk().sid + ",,"), ShadowMJDevice.received);
	}

	@Test
	public void loginBeforeSdkSetUpIsCaught() {
		// Each test has a new application; in this one the activity is not created, so no SDK set-up.
		AppActivity.context = Robolectric.buildActivity(AppActivity.class).get();
		MJDevice.sdkLogin();
		assertTrue(ShadowMJDevice.received.isEmpty());
		assertTrue(ShadowLog.getLogsForTag("qrp").stream().anyMatch(l -> l.msg.startsWith("sdkLogin 未初始化")));
	}

	@Test
	public void payHandsSignedOrderToSdk() throws Exception {
		launch();
		MJDevice.sdkPay(600, "Tom", "jiuyou_42", "http://pay.test/notify", "info1");
		SDKParams params = UCGameSdk.defaultSdk().params;
		// The 600 passed in arrives as 6, scaled down by 100; jiuyou_42 gives account id 42, the
		// part after the underscore.
		assertEquals("6", params.get("amount"));
		assertEquals("42", params.get("accountId"));
		assertEquals("MD5", params.get("signType"));
		String orderId = (String) params.get("cpOrderId");
		assertTrue(orderId.startsWith("jiuyou"));
		// Expected signature input: key=value pairs in alphabetical key order, joined with no
		// separators, with a key string appended at the end.
		String signed = "accountId=42amount=6callbackInfo=info1cpOrderId=" + orderId
				+ "notifyUrl=http://pay.test/notifyYOUR_UC_API_KEY";
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
		// %032x pads the BigInteger back to 32 hex digits, because it drops leading zero bytes.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
	}

	@Test
	public void roleDataReachesSdk() {
		launch();
		MJDevice.sdkSendRoleData("r1", "Tom", 7, "s2", "Zone 2", "1500000000", 0);
		SDKParams params = UCGameSdk.defaultSdk().params;
		assertEquals("r1", params.get("roleId"));
		assertEquals("Tom", params.get("roleName"));
		// The int level arrives as its decimal string.
		assertEquals("7", params.get("roleLevel"));
		assertEquals("1500000000", params.get("roleCTime"));
		assertEquals("s2", params.get("zoneId"));
		assertEquals("Zone 2", params.get("zoneName"));
	}

	@Test
	public void backKeyExitShutsGameDown() {
		launch();
		MJDevice.onKeyBack();
		// The SDK confirms exit, so onExit calls shutDown, and isFinishing shows that shutDown's
		// finish call ran.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceValues() {
		launch();
		// These values are set after launch, so the assertions expect the helpers to read them at
		// call time.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("11:22:33:44:55:66");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("a1b2c3", MJDevice.getDeviceId());
		assertEquals("11:22:33:44:55:66", MJDevice.getDeviceAddress());
		assertEquals("com.branelor.mxyzf.aligames", MJDevice.getPackName());
		assertEquals("1.0", MJDevice.getPackVersion());
	}

	@Test
	public void copyPutsTextOnClipboard() {
		launch();
		MJDevice.copy("room 8812");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// runOnUiThread runs the task at once when the caller is already on the UI thread, as the
		// test thread is here, so the clip is set before this check.
		assertEquals("room 8812", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void savePhotoPutsFileInGallery() throws Exception {
		launch();
		File photo = folder.newFile("shot.png");
		Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
		MJDevice.savePhoto(photo.getPath(), "Victory");
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor row = app.getContentResolver().query(images, null, MediaStore.Images.Media.TITLE + "=?", new String[] {"Victory"}, null);
		assertTrue(row.moveToFirst());
		// The MIME type comes from the .png extension of the file name.
		assertEquals("image/png", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
		Uri saved = ContentUris.withAppendedId(images, row.getLong(row.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
		try (InputStream in = app.getContentResolver().openInputStream(saved)) {
			assertArrayEquals(new byte[] {1, 2, 3, 4}, in.readAllBytes());
		}
	}

	@Test
	public void joinQQGroupOpensQqOrAnswersFalse() {
		launch();
		// By default Robolectric lets startActivity succeed for an unmatched intent, so the call
		// answers true.
		assertTrue(MJDevice.joinQQGroup("1", "KEY9"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertTrue(opened.getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
		assertTrue(opened.getData().toString().endsWith("k%3DKEY9"));
		// With activity checks on, the same intent finds no handler, startActivity throws and the
		// call answers false.
		shadowOf(app).checkActivities(true);
		assertFalse(MJDevice.joinQQGroup("1", "KEY9"));
	}

	@Test
	public void noticeFiresAndCancels() throws Exception {
		launch();
		MJDevice.addNotice(60, "Energy", "Your energy is full");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The first argument acts as a delay in seconds: 60 gives an alarm about 60000 ms ahead,
		// with 5000 ms of drift allowed.
		long due = Calendar.getInstance().getTimeInMillis() + 60_000;
		assertTrue(Math.abs(alarm.getTriggerAtMs() - due) < 5_000);

		alarm.operation.send();
		// Sending the PendingIntent only queues the broadcast; idling the main looper runs the
		// receiver, which posts the notification.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));

		MJDevice.cancelNotice("Other");
		// Cancelling a title that matches nothing leaves the alarm in place.
		assertNotNull(alarms.peekNextScheduledAlarm());
		MJDevice.cancelNotice("Energy");
		assertNull(alarms.peekNextScheduledAlarm());

		MJDevice.addNotice(60, "Energy", "Your energy is full");
		MJDevice.addNotice(120, "Gift", "A gift is waiting");
		MJDevice.cancelNotice("Energy");
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The remaining alarm's action is the package prefix joined directly to its title.
		assertEquals("org.cocos2dx.luaGift", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
	}
}
