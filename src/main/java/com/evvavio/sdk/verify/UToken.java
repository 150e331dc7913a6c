/*
 * Immutable once built; a failed check is stored as suc false with suid 0.
 */
package com.evvavio.sdk.verify;

/**
 * SDK服务器对一次登录的验证结果
 */
public class UToken {
	private final boolean suc;
	private final int suid;

	public UToken(boolean suc, int suid) {
		this.suc = suc;
		this.suid = suid;
	}

	public boolean isSuc() {
		return suc;
	}

	// SDK服务器上的用户id
	public int getSuid() {
		return suid;
	}
}
