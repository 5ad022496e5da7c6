/*
 * Checks that constructor and @Bean method parameters are injected by type with the shared
 * singleton instances. Service has no annotation and exists only through the configuration method,
 * which itself needs a Repo component and an int bean.
 */
package io.ralvara.inject;

import static org.junit.jupiter.api.Assertions.assertSame;

import io.ralvara.context.AnnotationApplicationContext;
import io.ralvara.core.annotation.Bean;
import io.ralvara.core.annotation.Component;
import io.ralvara.core.annotation.Configuration;
import org.junit.jupiter.api.Test;

class InjectionTest {

    @Component
    static class Repo {
    }

    static class Service {
        final Repo repo;

        Service(Repo repo) {
            this.repo = repo;
        }
    }

    @Configuration
    static class Config {
        @Bean
        Service service(Repo repo, int port) {
            return new Service(repo);
        }

        @Bean
        int port() {
            return 80;
        }
    }

    @Component
    static class Client {
        final Service service;

        /**
         * Never used by the container, because the constructor taking Service has more parameters.
         */
        Client() {
            this(null);
        }

        Client(Service service) {
            this.service = service;
        }
    }

    @Test
    void injectsBeansIntoConstructorsAndBeanMethods() {
        var context = new AnnotationApplicationContext("io.ralvara.inject");
        var client = context.getBean(Client.class);
        // Same instance, since a singleton built for injection is the one later returned by name.
        assertSame(context.getBean("service"), client.service);
        assertSame(context.getBean(Repo.class), client.service.repo);
    }
}
