package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's results, as the app registers to receive them. */
public interface SdkResultListener {
	void onInit(boolean success);

	void onLogin(String sid);

	void onPay(boolean paid);

	void onExit(boolean confirmed);
}
