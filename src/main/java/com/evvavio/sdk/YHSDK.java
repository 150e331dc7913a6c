/*
 * One shared instance sits between the game and GuoPanSDK; init must come first, as it stores the
 * activity and settings that getCurrChannel and the login check read later. Results come back
 * through the on* methods, which call every listener on the caller's thread in the order added. A
 * login result is passed on at once, then checked on a new thread with YHVerify, and the token is
 * stored and announced on the activity's UI thread.
 */
package com.evvavio.sdk;

import android.app.Activity;

import com.evvavio.sdk.verify.UToken;
import com.evvavio.sdk.verify.YHVerify;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏与渠道SDK之间的中转：保存游戏的Activity、配置和登录验证结果，并把结果转给所有监听
 */
public class YHSDK {
	private static final YHSDK INSTANCE = new YHSDK();

	private Activity context;
	private SDKParams sdkParams;
	private UToken tokenData;
	private ActivityCallbackAdapter activityCallback;
	private final List<IYHActivitySDKListener> listeners = new ArrayList<IYHActivitySDKListener>();

	public static YHSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * 游戏在Activity的onCreate中调用，传入自身和配置，启动渠道SDK
	 */
	public void init(Activity context, SDKParams sdkParams) {
		this.context = context;
		this.sdkParams = sdkParams;
		GuoPanSDK.getInstance().initSDK(sdkParams);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public int getCurrChannel() {
		// Throws NumberFormatException if CHANNEL_ID is missing or not a whole number; e.g. "7"
		// gives 7.
		return Integer.parseInt(sdkParams.getString("CHANNEL_ID"));
	}

	public UToken getUToken() {
		return tokenData;
	}

	public void setSDKListener(IYHActivitySDKListener listener) {
		// Adds rather than replaces, so a listener registered twice gets each result twice.
		listeners.add(listener);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	// 游戏Activity的生命周期转到这里
	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResult(int code, String msg) {
		for (IYHActivitySDKListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	// 渠道登录成功后，到SDK服务器验证登录结果
	public void onLoginResult(final String result) {
		for (IYHActivitySDKListener listener : listeners) {
			listener.onLoginResult(result);
		}
		// A new thread per login; if two checks overlap, whichever posts last leaves its token in
		// tokenData.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final UToken token = YHVerify.auth(result);
				// Storing the token and calling the listeners both happen on the UI thread, so
				// tokenData is written only there; until the first check ends, getUToken gives
				// null.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tokenData = token;
						for (IYHActivitySDKListener listener : listeners) {
							listener.onAuthResult(token);
						}
					}
				});
			}
		}).start();
	}

	public void onSwitchAccount() {
		for (IYHActivitySDKListener listener : listeners) {
			listener.onSwitchAccount();
		}
	}

	public void onSureQuitResult() {
		for (IYHActivitySDKListener listener : listeners) {
			listener.onSureQuitResult();
		}
	}

	public void onCancelQuitResult() {
		for (IYHActivitySDKListener listener : listeners) {
			listener.onCancelQuitResult();
		}
	}
}
