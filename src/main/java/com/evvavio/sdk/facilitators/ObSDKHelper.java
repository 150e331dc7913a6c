/*
 * init reads the YoppenID setting from YHSDK, so YHSDK.init must have run first, and keeps it as
 * an unmodifiable one-entry map, or null when the setting is absent.
 */
package com.evvavio.sdk.facilitators;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.util.Collections;
import java.util.Map;

/**
 * 读取游戏配置中的统计参数
 */
public class ObSDKHelper {
	// 游戏配置的统计参数，游戏没有配置时为null
	public static Map<String, String> _reYunMap;

	public void init() {
		String appkey = YHSDK.getInstance().getSDKParams().getString("YoppenID");
		_reYunMap = appkey == null ? null : Collections.singletonMap("YoppenID", appkey);
	}

	// 只输出参数名，不输出参数值
	public static void show(Map<String, String> map) {
		for (String key : map.keySet()) {
			YHLogger.getInstance().d("统计参数: " + key);
		}
	}
}
