package io.ralvara.context;

/**
 * Central interface for the Ralvara IoC container.
 * Provides access to beans managed by the container.
 */
public interface ApplicationContext {

    Object getBean(String name);

    <T> T getBean(Class<T> type);

    <T> T getBean(String name, Class<T> type);

    boolean containsBean(String name);
}
