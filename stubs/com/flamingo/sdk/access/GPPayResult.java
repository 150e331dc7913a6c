/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

public class GPPayResult {
	public int mErrCode;

	public GPPayResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
