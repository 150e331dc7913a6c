/*
 * String settings by key: a later put for the same key replaces the earlier value, and getString
 * gives null for a missing key.
 */
package com.evvavio.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏传入的配置参数
 */
public class SDKParams {
	private final Map<String, String> params = new HashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public String getString(String key) {
		return params.get(key);
	}

	public boolean getBoolean(String key) {
		// True only for "true" in any letter case; a missing key or any other text gives false.
		return Boolean.parseBoolean(params.get(key));
	}
}
