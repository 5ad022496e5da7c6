package io.ralvara.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A component whose @Bean methods define further beans. */
@Component
@Retention(RetentionPolicy.RUNTIME)
public @interface Configuration {
}
