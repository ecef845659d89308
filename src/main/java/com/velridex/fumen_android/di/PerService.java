/*
 * Dagger scope annotation kept at runtime, for components that share scoped bindings.
 */
package com.velridex.fumen_android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerService {
}
