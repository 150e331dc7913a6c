/*
 * One shared logger writes under TAG and drops every message while the static DEBUG_MODES flag is
 * false; the flag is read on each call, so switching it affects later messages only.
 */
package com.evvavio.sdk;

import android.util.Log;

/**
 * SDK日志，DEBUG_MODES打开时才输出
 */
public class YHLogger {
	public static final String TAG = "YHSDK";
	/**
	 * Public and mutable, shared by every caller; starts off.
	 */
	public static boolean DEBUG_MODES = false;

	private static final YHLogger INSTANCE = new YHLogger();

	public static YHLogger getInstance() {
		return INSTANCE;
	}

	public void i(String msg) {
		if (DEBUG_MODES) {
			Log.i(TAG, msg);
		}
	}

	public void d(String msg) {
		if (DEBUG_MODES) {
			Log.d(TAG, msg);
		}
	}

	public void e(String msg) {
		if (DEBUG_MODES) {
			Log.e(TAG, msg);
		}
	}

	// 测试日志：code为渠道编号，type为步骤类型
	public void setTesting(int code, int type, String msg) {
		if (DEBUG_MODES) {
			// E.g. code 7, type 2 and msg "x" print "[7-2] x".
			Log.i(TAG, "[" + code + "-" + type + "] " + msg);
		}
	}
}
