/*
 * Wraps the system TelephonyManager to read the line-one phone number.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取本机SIM卡信息
 */
public class PhoneInfo {

	private TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 本机号码，读不到（无卡或无读取权限）时为null */
	public String getNativePhoneNumber() {
		try {
			// This throws SecurityException when the phone-state permission is missing, and that
			// becomes null here. The SIM may also hold no number, giving null or an empty string.
			return telephonyManager.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}
}
