package io.ralvara.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a configuration method whose result is a bean. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Bean {

    /** The bean name; blank means the method name. */
    String value() default "";
}
