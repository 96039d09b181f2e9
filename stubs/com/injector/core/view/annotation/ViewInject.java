// Stand-in for the outside view-injection annotation com.injector.core.view.annotation.ViewInject:
// marks a field that com.injector.core.ViewInjector.inject fills with the view of the given id.
package com.injector.core.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();
}
