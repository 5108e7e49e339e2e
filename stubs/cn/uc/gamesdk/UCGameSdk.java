package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.util.UUID;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. Set-up holds
 * for the application it was made in and succeeds; login answers a new session id; exit is
 * confirmed; pay never reports an order paid. The params of the last set-up, pay or role data call
 * and the last session id are kept in public fields.
 */
public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();

	public SDKParams params;
	public String sid;
	private SdkResultListener listener;
	private Context app;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SdkResultListener listener) {
		this.listener = listener;
	}

	public void initSdk(Activity activity, SDKParams params) {
		this.params = params;
		app = activity.getApplicationContext();
		listener.onInit(true);
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		sid = UUID.randomUUID().toString();
		listener.onLogin(sid);
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		this.params = params;
		listener.onPay(false);
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		this.params = params;
	}

	public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		listener.onExit(true);
	}

	private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (app == null || app != activity.getApplicationContext()) {
			throw new AliNotInitException();
		}
	}
}
