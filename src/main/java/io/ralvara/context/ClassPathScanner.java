/*
 * Lists the classes under a base package that carry @Component, either directly or through
 * annotations that themselves carry it. Reflections indexes the package, then name and stereotype
 * filters narrow all its types.
 */
package io.ralvara.context;

import io.ralvara.core.annotation.Component;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;
import org.reflections.util.ConfigurationBuilder;

public class ClassPathScanner {

    public Set<Class<?>> scan(String basePackage) {
        Reflections reflections = new Reflections(
                new ConfigurationBuilder()
                        .forPackage(basePackage)
                        .setScanners(
                                Scanners.SubTypes.filterResultsBy(s -> true),
                                Scanners.TypesAnnotated
                        )
        );

        // The package filter ends in a dot, so "com.app" does not admit "com.apple".
        return reflections.getSubTypesOf(Object.class).stream()
                .filter(c -> c.getName().startsWith(basePackage + "."))
                .filter(this::hasComponentStereotype)
                .collect(Collectors.toSet());
    }

    private boolean hasComponentStereotype(Class<?> cls) {
        return hasAnnotation(cls, Component.class, new HashSet<>());
    }

    private boolean hasAnnotation(Class<?> cls,
                                  Class<? extends Annotation> target,
                                  Set<Class<? extends Annotation>> visited) {
        for (Annotation ann : cls.getAnnotations()) {
            Class<? extends Annotation> type = ann.annotationType();
            if (type == target) {
                return true;
            }
            // visited is shared by the whole search, so each annotation type is checked once. This
            // ends recursion on self-annotated types such as @Retention and still finds @Component
            // a level down.
            if (visited.add(type) && hasAnnotation(type, target, visited)) {
                return true;
            }
        }
        return false;
    }
}
