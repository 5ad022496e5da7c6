package io.ralvara.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Delays a singleton's creation until its first getBean. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Lazy {
}
