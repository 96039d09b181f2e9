// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.e.a.d): the request
// callback. Every method is called on the main thread.
package com.a.a.e.a;

import com.a.a.e.e;

public abstract class d<T> {
	/** The request starts. */
	public void a() {
	}

	/** Progress: total bytes (-1 when unknown) and bytes held so far. */
	public void a(long total, long current, boolean isUploading) {
	}

	/** The request was stopped through its handle. */
	public void b() {
	}

	/** The request succeeded. */
	public abstract void a(e<T> response);

	/** The request failed. */
	public abstract void a(com.a.a.d.c error, String msg);
}
