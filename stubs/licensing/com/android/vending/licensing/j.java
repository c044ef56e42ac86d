package com.android.vending.licensing;

/* Stand-in for the licensing library's callback: a() licensed, b() not licensed, c(code) application error. */
public interface j {
	void a();

	void b();

	void c(int code);
}
