/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {
	// the service that every caller gets; a caller may put a new one in its place
	public static GPApiStandIn service = new GPApiStandIn();

	public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
		callback.onCallBack(service);
	}
}
