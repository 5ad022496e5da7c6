/*
 * Stores bean definitions by name and makes their beans on demand. A lookup by name either builds
 * a new bean for a prototype or returns the cached singleton. A lookup by type first finds the
 * single matching definition and then looks it up by name. Creation calls either a factory method
 * on the owner bean or the widest constructor. Each parameter is filled by a lookup by type, so
 * dependencies are created recursively before the bean that needs them.
 */
package io.ralvara.core.beans;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds bean definitions by name and creates their beans, resolving parameters by type. */
public class BeanFactory {

    /**
     * Keeps registration order, which the type lookup and any caller iterating the map see;
     * registering a name again replaces the earlier definition in its first position.
     */
    private final Map<String, BeanDefinition> definitions = new LinkedHashMap<>();
    /**
     * Filled only by getBean(String) for singleton definitions; prototypes never enter it.
     */
    private final Map<String, Object> singletons = new HashMap<>();

    public void registerBeanDefinition(BeanDefinition def) {
        definitions.put(def.getBeanName(), def);
    }

    public Map<String, BeanDefinition> getBeanDefinitions() {
        return definitions;
    }

    public boolean containsBean(String name) {
        return definitions.containsKey(name);
    }

    public Object getBean(String name) {
        var def = definitions.get(name);
        if (def == null) {
            throw new IllegalArgumentException("No bean named " + name);
        }
        if (!def.isSingleton()) {
            return createBean(def);
        }
        // Not computeIfAbsent: creating this bean may cache its dependencies first.
        var bean = singletons.get(name);
        if (bean == null) {
            bean = createBean(def);
            singletons.put(name, bean);
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> type) {
        // Matches on the definition's declared class, so nothing is created during the search. For
        // example, Circle and Square both implementing Shape give two names, and zero matches also
        // throw.
        var names = definitions.values().stream()
                .filter(def -> type.isAssignableFrom(def.getBeanClass()))
                .map(BeanDefinition::getBeanName)
                .toList();
        if (names.size() != 1) {
            throw new IllegalArgumentException("Beans of type " + type.getName() + ": " + names);
        }
        // type.cast would reject primitives such as int.
        return (T) getBean(names.get(0));
    }

    public <T> T getBean(String name, Class<T> type) {
        var bean = getBean(name);
        if (!type.isInstance(bean)) {
            throw new IllegalArgumentException("Bean " + name + " is not a " + type.getName());
        }
        return type.cast(bean);
    }

    private Object createBean(BeanDefinition def) {
        try {
            var method = def.getFactoryMethod();
            if (method != null) {
                method.setAccessible(true);
                // The owner is fetched by name first, so a singleton configuration bean is created
                // once and reused by all its methods.
                return method.invoke(getBean(def.getFactoryBeanName()), resolveArguments(method));
            }
            // Picks the constructor with the most parameters, so a class offering both no-argument
            // and one-argument constructors is built with the one-argument one.
            var constructor = Arrays.stream(def.getBeanClass().getDeclaredConstructors())
                    .max(Comparator.comparingInt(Constructor::getParameterCount))
                    .orElseThrow();
            constructor.setAccessible(true);
            return constructor.newInstance(resolveArguments(constructor));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create bean " + def.getBeanName(), e);
        }
    }

    private Object[] resolveArguments(Executable executable) {
        // Each parameter type must match exactly one definition, or the type lookup throws before
        // the call is made.
        return Arrays.stream(executable.getParameterTypes()).map(this::getBean).toArray();
    }
}
