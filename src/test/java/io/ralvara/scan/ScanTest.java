/*
 * Checks which classes scanning admits and how their beans are named. The package holds an
 * explicitly named component, a default-named one and a configuration with two bean methods, and
 * its sibling package holds a component that must not appear.
 */
package io.ralvara.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.ralvara.context.AnnotationApplicationContext;
import io.ralvara.core.annotation.Bean;
import io.ralvara.core.annotation.Component;
import io.ralvara.core.annotation.Configuration;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ScanTest {

    @Component("named")
    static class Named {
    }

    /**
     * Unnamed, so the name is FooService decapitalized to fooService.
     */
    @Component
    static class FooService {
    }

    @Configuration
    static class Config {
        @Bean
        String greeting() {
            return "hi";
        }

        /**
         * The given name replaces the method name number.
         */
        @Bean("answer")
        Integer number() {
            return 42;
        }
    }

    @Test
    void scansOnlyThePackageAndNamesBeans() {
        var context = new AnnotationApplicationContext("io.ralvara.scan");
        // The outsider component in io.ralvara.scanx shares this package's name as a text prefix,
        // yet the expected set leaves it out.
        assertEquals(Set.of("named", "fooService", "config", "greeting", "answer"),
                context.getBeanDefinitions().keySet());
    }
}
