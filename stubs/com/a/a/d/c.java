// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.d.c): the error a failed
// download hands to its callback, with the HTTP status code when the server answered one.
package com.a.a.d;

public class c extends Exception {
	public final int code;

	public c(int code, String message) {
		super(message);
		this.code = code;
	}

	public c(Throwable cause) {
		super(cause);
		this.code = 0;
	}
}
