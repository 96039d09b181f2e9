// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.d.c): the error a failed
// download hands to its callback.
package com.a.a.d;

public class c extends Exception {
	public c(String message) {
		super(message);
	}

	public c(Throwable cause) {
		super(cause);
	}
}
