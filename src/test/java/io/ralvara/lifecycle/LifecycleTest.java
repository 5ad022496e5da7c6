/*
 * Tests when beans are created, recording every constructor call in a shared list. The first test
 * expects only the eager singleton to be built at startup, the lazy one on first lookup and the
 * prototype anew on each lookup. The second test builds a context that does not refresh in its
 * constructor and registers a failing definition before calling refresh itself.
 */
package io.ralvara.lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.ralvara.context.AnnotationApplicationContext;
import io.ralvara.core.annotation.Component;
import io.ralvara.core.annotation.Lazy;
import io.ralvara.core.annotation.Scope;
import io.ralvara.core.beans.BeanDefinition;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LifecycleTest {

    /**
     * Static and shared by both tests, so each test clears it before building a context.
     */
    static final List<String> CREATED = new ArrayList<>();

    @Component
    static class Eager {
        Eager() {
            CREATED.add("eager");
        }
    }

    @Component
    @Lazy
    static class Idle {
        Idle() {
            CREATED.add("idle");
        }
    }

    /**
     * The test below expects a new instance on every lookup, and none at startup.
     */
    @Component
    @Scope("PROTOTYPE")
    static class Task {
    }

    /**
     * Not annotated, so it appears only when the second test registers it by hand.
     */
    static class Broken {
        Broken() {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    void createsEagerSingletonsAtStartAndOthersOnDemand() {
        CREATED.clear();
        var context = new AnnotationApplicationContext("io.ralvara.lifecycle");
        assertEquals(List.of("eager"), CREATED);
        assertSame(context.getBean("idle"), context.getBean("idle"));
        assertEquals(List.of("eager", "idle"), CREATED);
        assertNotSame(context.getBean("task"), context.getBean("task"));
    }

    @Test
    void subclassAddsDefinitionsBeforeRefreshWhichSurfacesFailures() {
        CREATED.clear();
        var packages = new String[] {"io.ralvara.lifecycle"};
        assertThrows(IllegalStateException.class, () -> new AnnotationApplicationContext(
                packages, false) {
            {
                assertEquals(List.of(), CREATED);
                beanFactory.registerBeanDefinition(new BeanDefinition("broken", Broken.class));
                refresh();
            }
        });
        // Scanned definitions sit before the manually added one in registration order, so the
        // eager bean is built before Broken's constructor throws.
        assertEquals(List.of("eager"), CREATED);
    }
}
