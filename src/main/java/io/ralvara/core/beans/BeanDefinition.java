/*
 * Records how one bean is made; BeanFactory reads it when creating the bean. The name and class
 * are fixed at construction, while scope, laziness and the factory method with its owner's name
 * are set afterwards and default to a constructor-built, eager singleton.
 */
package io.ralvara.core.beans;

import java.lang.reflect.Method;

/** How to make one bean: its class, scope, laziness and, for @Bean, the method and its owner. */
public class BeanDefinition {

    public enum Scope { SINGLETON, PROTOTYPE }

    private final String beanName;
    private final Class<?> beanClass;
    /**
     * Only SINGLETON makes isSingleton true; BeanFactory builds a fresh bean on every lookup for
     * any other scope.
     */
    private Scope scope = Scope.SINGLETON;
    private boolean lazyInit;
    /**
     * When null, BeanFactory builds the bean through the beanClass constructor with the most
     * parameters instead of invoking a method.
     */
    private Method factoryMethod;
    private String factoryBeanName;

    public BeanDefinition(String beanName, Class<?> beanClass) {
        this.beanName = beanName;
        this.beanClass = beanClass;
    }

    public String getBeanName() {
        return beanName;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public boolean isSingleton() {
        return scope == Scope.SINGLETON;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public boolean isLazyInit() {
        return lazyInit;
    }

    public void setLazyInit(boolean lazyInit) {
        this.lazyInit = lazyInit;
    }

    public Method getFactoryMethod() {
        return factoryMethod;
    }

    public void setFactoryMethod(Method factoryMethod) {
        this.factoryMethod = factoryMethod;
    }

    public String getFactoryBeanName() {
        return factoryBeanName;
    }

    public void setFactoryBeanName(String factoryBeanName) {
        this.factoryBeanName = factoryBeanName;
    }
}
