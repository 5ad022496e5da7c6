/*
 * Checks the three lookup failures: an unknown name, a type matched by more than one definition,
 * and a name whose bean is not of the requested type.
 */
package io.ralvara.lookup;

import static org.junit.jupiter.api.Assertions.assertThrows;

import io.ralvara.context.AnnotationApplicationContext;
import io.ralvara.core.annotation.Component;
import org.junit.jupiter.api.Test;

class LookupTest {

    interface Shape {
    }

    @Component
    static class Circle implements Shape {
    }

    @Component
    static class Square implements Shape {
    }

    @Test
    void rejectsUnknownNameAmbiguousTypeAndWrongType() {
        var context = new AnnotationApplicationContext("io.ralvara.lookup");
        assertThrows(IllegalArgumentException.class, () -> context.getBean("missing"));
        // Circle and Square both implement Shape, so the type search finds two names.
        assertThrows(IllegalArgumentException.class, () -> context.getBean(Shape.class));
        // The name resolves, but the Circle bean fails the isInstance check for Square.
        assertThrows(IllegalArgumentException.class, () -> context.getBean("circle", Square.class));
    }
}
