// Stand-in for the outside view-injection annotation (ProGuard name com.a.a.h.a.d): marks a field
// that com.a.a.f_2.a(Object, View) fills with the view of id a().
package com.a.a.h.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
	int a();
}
