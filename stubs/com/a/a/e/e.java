// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.e.e): a finished request's
// result; for a download, field a is the written file.
package com.a.a.e;

public class e<T> {
	public final T a;

	public e(T result) {
		this.a = result;
	}
}
