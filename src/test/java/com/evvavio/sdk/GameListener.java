package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's own listener in the tests and the example: it prints each result it gets and keeps it in results.
 */
public class GameListener implements IYHActivitySDKListener {
	public final List<String> results = new ArrayList<String>();

	private void add(String result) {
		System.out.println("game: " + result);
		results.add(result);
	}

	public void onResult(int code, String msg) {
		add("onResult " + code + " " + msg);
	}

	public void onLoginResult(String json) {
		add("onLoginResult " + json);
	}

	public void onAuthResult(UToken token) {
		add("onAuthResult " + token.isSuc() + " " + token.getSuid());
	}

	public void onSwitchAccount() {
		add("onSwitchAccount");
	}

	public void onSureQuitResult() {
		add("onSureQuitResult");
	}

	public void onCancelQuitResult() {
		add("onCancelQuitResult");
	}

	public void onInitResult(InitResult result) {
	}

	public void onPayResult(YHPayResult result) {
	}

	public void onSwitchAccount(String json) {
	}

	public void onLogout() {
	}

	public void onKeyDowns(int code, KeyEvent ev) {
	}
}
