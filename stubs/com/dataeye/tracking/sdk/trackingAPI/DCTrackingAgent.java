/* Stand-in for DataEye tracking, not the real SDK: it keeps what it is given so a caller can read it, and sends nothing. */
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DCTrackingAgent {
	public static String appId;
	public static String channelId;
	// "resume" and "pause", in the order they came
	public static final List<String> lifecycle = new ArrayList<String>();

	public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
		DCTrackingAgent.appId = appId;
		DCTrackingAgent.channelId = channelId;
	}

	public static void resume(Context context) {
		lifecycle.add("resume");
	}

	public static void pause(Context context) {
		lifecycle.add("pause");
	}

	// one id per device, made on first use and kept on the device
	public static String getUID(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dc_tracking", Context.MODE_PRIVATE);
		String uid = preferences.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			preferences.edit().putString("uid", uid).commit();
		}
		return uid;
	}
}
