package com.android.vending.licensing;

/* Stand-in for the licensing library's obfuscator. */
public class h {
	public h(byte[] salt, String packageName, String deviceId) {
	}
}
