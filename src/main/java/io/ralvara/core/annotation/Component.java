package io.ralvara.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class for scanning, directly or through an annotation that carries it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {

    /** The bean name; blank means the decapitalized class name. */
    String value() default "";
}
