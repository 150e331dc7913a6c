/*
 * Each callback is reduced to one line of text in a fixed form, such as "onAuthResult true 42", so
 * tests compare results as strings; the five empty callbacks record nothing.
 */
package com.evvavio.sdk;

import android.view.KeyEvent;

import com.evvavio.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's own listener in the tests and the example: it keeps each result it gets in results, and prints it if asked.
 */
public class GameListener implements IYHActivitySDKListener {
	/**
	 * Public and mutable so a test can read and clear it; entries stay in arrival order.
	 */
	public final List<String> results = new ArrayList<String>();
	private final boolean print;

	public GameListener(boolean print) {
		this.print = print;
	}

	private void add(String result) {
		if (print) {
			System.out.println("game: " + result);
		}
		results.add(result);
	}

	public void onResult(int code, String msg) {
		// E.g. code 4 with msg "player1" gives "onResult 4 player1".
		add("onResult " + code + " " + msg);
	}

	public void onLoginResult(String json) {
		add("onLoginResult " + json);
	}

	public void onAuthResult(UToken token) {
		// A failed check shows as "onAuthResult false 0".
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
