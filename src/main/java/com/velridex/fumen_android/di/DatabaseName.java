package com.velridex.fumen_android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * <p/>
 * 数据库名称
 */

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseName {
}
