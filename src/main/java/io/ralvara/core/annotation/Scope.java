package io.ralvara.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** "prototype" makes a new bean on every getBean; the default is one singleton. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Scope {

    String value();
}
