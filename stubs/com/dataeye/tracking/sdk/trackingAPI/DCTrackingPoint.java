/* Stand-in for DataEye tracking, not the real SDK: it keeps what it is given so a caller can read it, and sends nothing. */
package com.dataeye.tracking.sdk.trackingAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCTrackingPoint {
	public static final List<String> logins = new ArrayList<String>();
	public static final Map<String, Map<String, String>> effectPoints = new HashMap<String, Map<String, String>>();

	public static void login(String accountId) {
		logins.add(accountId);
	}

	public static void setEffectPoint(String name, Map<String, String> values) {
		effectPoints.put(name, values);
	}
}
