/*
 * YHSDK keeps every registered implementation in a list and calls each in turn; of these methods
 * it calls onResult, onLoginResult, onAuthResult, the no-argument onSwitchAccount and the two quit
 * results.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

/**
 * 游戏接收SDK结果的监听
 */
public interface IYHActivitySDKListener {

	void onResult(int CallbackCode, String msg);

	void onInitResult(InitResult initSDKResult);

	void onLoginResult(String gzipJson);

	void onAuthResult(UToken token);

	void onPayResult(YHPayResult payResult);

	void onSwitchAccount();

	void onSwitchAccount(String gzipJson);

	void onLogout();

	void onSureQuitResult();

	void onCancelQuitResult();

	void onKeyDowns(int code, KeyEvent ev);
}
