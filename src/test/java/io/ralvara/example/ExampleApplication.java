/*
 * Defines a configuration bean that supplies a format string and a component that takes that
 * string through its constructor. Main starts the container over this package and asks it for the
 * component by type.
 */
package io.ralvara.example;

import io.ralvara.context.AnnotationApplicationContext;
import io.ralvara.core.annotation.Bean;
import io.ralvara.core.annotation.Component;
import io.ralvara.core.annotation.Configuration;

/** Starts the container over the beans below and greets the name in args[0]. */
public class ExampleApplication {

    @Configuration
    static class GreetingConfig {
        @Bean
        String greetingFormat() {
            return "Hello, %s!";
        }
    }

    @Component
    static class Greeter {
        private final String format;

        /**
         * The String parameter is filled by type from greetingFormat, so this package may define
         * only one String bean.
         */
        Greeter(String format) {
            this.format = format;
        }

        String greet(String name) {
            return String.format(format, name);
        }
    }

    public static void main(String[] args) {
        var context = new AnnotationApplicationContext("io.ralvara.example");
        // Needs at least one argument; greet("World") formats "Hello, %s!" into "Hello, World!".
        System.out.println(context.getBean(Greeter.class).greet(args[0]));
    }
}
