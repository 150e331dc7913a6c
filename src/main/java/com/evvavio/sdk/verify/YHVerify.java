/*
 * Blocks on a network call, so a caller has to run it off the main thread, as YHSDK does.
 */
package com.evvavio.sdk.verify;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 到SDK服务器验证渠道登录结果
 */
public class YHVerify {

	// loginResult 为 {"token":…,"game_uin":…}
	public static UToken auth(String loginResult) {
		try {
			JSONObject login = new JSONObject(loginResult);
			Map<String, String> params = new HashMap<String, String>();
			// Needs YHSDK.init first; a missing or non-numeric CHANNEL_ID throws here and ends in
			// the failure token.
			params.put("cid", String.valueOf(YHSDK.getInstance().getCurrChannel()));
			params.put("game_uin", login.optString("game_uin"));
			params.put("token", login.optString("token"));
			String authResult = EvvaVioHttpUtils
					.httpGet("http://third.sdk.gamehub.example:8680/api/verify.do", params);
			JSONObject reply = new JSONObject(authResult);
			// Only state 1 counts; any other state, a missing field or a reply that is not JSON
			// gives UToken(false, 0).
			if (reply.getInt("state") == 1) {
				return new UToken(true, reply.getJSONObject("data").getInt("suid"));
			}
			YHLogger.getInstance().e("verify failed: " + authResult);
		} catch (Exception e) {
			YHLogger.getInstance().e("verify failed: " + e.getMessage());
		}
		return new UToken(false, 0);
	}
}
