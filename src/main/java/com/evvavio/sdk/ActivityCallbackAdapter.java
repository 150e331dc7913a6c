/*
 * Both hooks do nothing; YHSDK calls the one registered through setActivityCallback.
 */
package com.evvavio.sdk;

/**
 * 游戏Activity生命周期的回调，按需覆写
 */
public class ActivityCallbackAdapter {

	public void onResume() {
	}

	public void onPause() {
	}
}
