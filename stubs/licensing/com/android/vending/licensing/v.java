package com.android.vending.licensing;

import android.content.Context;

/* Stand-in for the licensing library's policy. */
public class v {
	public v(Context context, h obfuscator) {
	}
}
