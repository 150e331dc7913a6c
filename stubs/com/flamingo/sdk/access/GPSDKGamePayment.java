/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
	public float mItemOrigPrice;
	public float mItemPrice;
	public String mItemId;
	public String mItemName;
	public String mPaymentDes;
	public String mSerialNumber;
	public String mReserved;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
	public float mRate;
	public Activity mCurrentActivity;
}
