/*
 * Launcher activity that connects the game SDK to the engine and gives other code static access to
 * device services. onCreate stores the activity in a static field, registers the SDK result
 * listener and then starts SDK set-up with the configured game id. Login results go back to the
 * game through MJDevice.selfNativeCall, and a confirmed exit ends the process. Each static helper
 * dereferences the stored activity, so all of them need onCreate to have run first.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.SdkResultListener;
import cn.uc.gamesdk.UCGameSdk;

import com.branelor.mxyzf.MJDevice;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Last created activity. It is null until onCreate runs, so a helper called earlier throws
	 * NullPointerException.
	 */
	public static AppActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered before initSdk so that the set-up result reaches this listener.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(new SdkResultListener() {

			@Override
			public void onInit(boolean success) {
				Log.d("qrp", success ? "sdk init succ" : "sdk init failed");
			}

			@Override
			public void onLogin(String sid) {
				// The two empty strings fill the bridge's remaining arguments.
				MJDevice.selfNativeCall("login", sid, "", "");
			}

			@Override
			public void onPay(boolean paid) {
				Log.d("qrp", "sdk pay " + (paid ? "succ" : "not paid"));
			}

			@Override
			public void onExit(boolean confirmed) {
				if (confirmed) {
					// Only a confirmed exit shuts down; otherwise the game keeps running.
					shutDown();
				}
			}
		});
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameId", UCSdkConfig.gameId);
		UCGameSdk.defaultSdk().initSdk(this, sdkParams);
	}

	public static void shutDown() {
		context.finish();
		// finish runs first so the activity is closed before the process is killed; nothing after
		// this line executes.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static String androidId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String macAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static void copy(final String text) {
		// The clip is set later on the UI thread, so copy can return before the clipboard changes.
		// The text also serves as the clip label.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
			}
		});
	}

	/** Puts the image file at path data into the gallery, titled little. */
	public static void savePhoto(String data, String little) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, little);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, little);
		// Guessed from the file extension, e.g. shot.png gives image/png.
		values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(data));
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// A copy failure is only logged, so the caller cannot tell that the photo was not saved.
		try (OutputStream out = resolver.openOutputStream(uri)) {
			Files.copy(new File(data).toPath(), out);
		} catch (IOException e) {
			Log.d("qrp", "savePhoto failed: " + e);
		}
	}

	/** Opens QQ on the join link of group key; false when QQ can't be opened. */
	public static boolean joinQQGroup(String type, String key) {
		Intent intent = new Intent();
		// The key is appended as given to the already encoded query, with no further encoding.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			// startActivity throws when no app handles the scheme, and that case becomes false.
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getPackName() {
		return context.getPackageName();
	}

	public static String getPackVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void addNotice(int id, String title, String content) {
		// NotifyTool takes content before title, the reverse of this method's order.
		NotifyTool.startNotify(context, id, content, title);
	}

	public static void cancelNotice(String noticeID) {
		NotifyTool.cancelNotify(context, noticeID);
	}
}
