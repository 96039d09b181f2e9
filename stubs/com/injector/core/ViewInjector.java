// Stand-in for the outside view injector com.injector.core.ViewInjector: sets each field of the
// target's class marked @ViewInject(id = ...) to root.findViewById(id).
package com.injector.core;

import android.view.View;

import com.injector.core.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewInjector {
	public static void inject(Object target, View root) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(target, root.findViewById(inject.id()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
