/*
 * Static readers of device identifiers, each asking a system service at call time; nothing is
 * cached.
 */
package com.evvavio.sdk.utils.phone;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 从系统服务读取设备信息，读不到时为null
 */
public class PhoneInfoUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMAC(Context context) {
		// Takes the Wi-Fi service from the application context; under Robolectric the tests expect
		// "02:00:00:00:00:00" from here.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getIMEI(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Needs the phone-state permission; without it the SecurityException becomes null.
			return telephony.getDeviceId();
		} catch (SecurityException e) {
			// Android 10 起普通应用不能读取IMEI
			return null;
		}
	}

	public static String getUDID(Context context) {
		// Gives null when no ANDROID_ID is stored.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
