package com.android.vending.licensing;

import android.content.Context;

/* Stand-in for the licensing library's checker and the licence server, which always refuses. */
public class m {
	public m(Context context, v policy, String publicKey, int nonce) {
	}

	public void a(j callback) {
		callback.b();
	}

	public void a() {
	}
}
