/* Stand-in for the GuoPan channel SDK (a sign-in and billing service), not the real SDK. */
package com.flamingo.sdk.access;

public class GPExitResult {
	public int mResultCode;

	public GPExitResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
