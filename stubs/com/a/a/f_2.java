// Stand-in for the outside view-injection utility (ProGuard name com.a.a.f_2): sets each field of
// the handler's class marked @com.a.a.h.a.d to root.findViewById(id).
package com.a.a;

import android.view.View;

import com.a.a.h.a.d;

import java.lang.reflect.Field;

public class f_2 {
	public static void a(Object handler, View root) {
		for (Field field : handler.getClass().getDeclaredFields()) {
			d inject = field.getAnnotation(d.class);
			if (inject == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(handler, root.findViewById(inject.a()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
