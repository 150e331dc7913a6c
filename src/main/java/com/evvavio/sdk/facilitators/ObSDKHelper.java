package com.evvavio.sdk.facilitators;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取游戏配置中的统计参数
 */
public class ObSDKHelper {
	// 统计使用的配置项
	private static final String[] KEYS = { "YoppenID" };

	// 游戏配置的统计参数，游戏没有配置时为null
	public static Map<String, String> _reYunMap;

	public void init() {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : KEYS) {
			String value = YHSDK.getInstance().getSDKParams().getString(key);
			if (value != null) {
				map.put(key, value);
			}
		}
		_reYunMap = map.isEmpty() ? null : map;
	}

	// 只输出参数名，不输出参数值
	public static void show(Map<String, String> map) {
		for (String key : map.keySet()) {
			YHLogger.getInstance().d("统计参数: " + key);
		}
	}
}
