/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

import android.app.Activity;

public interface IGPApi {
	void setLogOpen(boolean open);

	void onCreate(Activity activity);

	void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

	String getLoginToken();

	String getAccountName();

	String getLoginUin();

	void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

	void login(Activity activity, IGPUserObsv observer);

	void reLogin(Activity activity, IGPUserObsv observer);

	void logout();

	void buy(GPSDKGamePayment payment, IGPPayObsv observer);

	void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

	void exit(IGPExitObsv observer);
}
