/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * What the service would answer is set by its caller through the public fields. The payment answers
 * unpaid (4, the player cancelled) unless a caller sets payCode. It keeps the last payment and player
 * info it was given, and fireLogout / fireSwitchAccount play the account screen's events.
 */
public class GPApiStandIn implements IGPApi {
	public static final int UNPAID = 4;

	public int initCode;
	public int loginCode;
	public String accountName;
	public String loginUin;
	public String loginToken;
	public int payCode = UNPAID;
	public int uploadCode;
	public int exitCode;

	public String appId;
	public String appKey;
	public boolean loggedIn;
	public GPSDKGamePayment lastPayment;
	public GPSDKPlayerInfo lastPlayerInfo;
	private IGPSDKInnerEventObserver innerEventObserver;

	public void fireLogout() {
		loggedIn = false;
		innerEventObserver.onSdkLogout();
	}

	public void fireSwitchAccount() {
		loggedIn = false;
		innerEventObserver.onSdkSwitchAccount();
	}

	public void setLogOpen(boolean open) {
	}

	public void onCreate(Activity activity) {
	}

	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
		this.appId = appId;
		this.appKey = appKey;
		observer.onInitFinish(new GPSDKInitResult(initCode));
	}

	public String getLoginToken() {
		return loggedIn ? loginToken : null;
	}

	public String getAccountName() {
		return loggedIn ? accountName : null;
	}

	public String getLoginUin() {
		return loggedIn ? loginUin : null;
	}

	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		innerEventObserver = observer;
	}

	public void login(Activity activity, IGPUserObsv observer) {
		loggedIn = loginCode == 0;
		observer.onFinish(new GPUserResult(loginCode));
	}

	public void reLogin(Activity activity, IGPUserObsv observer) {
		login(activity, observer);
	}

	public void logout() {
		loggedIn = false;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
		lastPayment = payment;
		observer.onPayFinish(new GPPayResult(loggedIn ? payCode : -1));
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
		lastPlayerInfo = info;
		observer.onUploadFinish(new GPUploadPlayerInfoResult(uploadCode));
	}

	public void exit(IGPExitObsv observer) {
		observer.onExitFinish(new GPExitResult(exitCode));
	}
}
