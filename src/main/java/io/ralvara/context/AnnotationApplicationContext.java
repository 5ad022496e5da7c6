/*
 * Turns the classes found under the given packages into bean definitions in one BeanFactory, to
 * which every lookup delegates. Lazy and prototype flags come from class annotations. Each @Bean
 * method of a @Configuration class adds a definition that names that class's bean as its factory.
 * Every package is scanned before refresh requests the non-lazy singletons.
 */
package io.ralvara.context;

import io.ralvara.core.annotation.Bean;
import io.ralvara.core.annotation.Configuration;
import io.ralvara.core.annotation.Lazy;
import io.ralvara.core.annotation.Scope;
import io.ralvara.core.beans.BeanDefinition;
import io.ralvara.core.beans.BeanFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

public class AnnotationApplicationContext implements ApplicationContext {

    protected final BeanFactory beanFactory = new BeanFactory();
    private final ClassPathScanner scanner   = new ClassPathScanner();

    public AnnotationApplicationContext(String... basePackages) {
        this(basePackages, true);
    }

    /**
     * Every package is scanned before refresh, so all definitions exist before any eager getBean
     * call. Passing false lets a subclass register more and call refresh itself.
     */
    protected AnnotationApplicationContext(String[] basePackages, boolean autoRefresh) {
        for (String pkg : basePackages) {
            scan(pkg);
        }

        if (autoRefresh) {
            refresh();
        }
    }

    private void scan(String basePackage) {
        var classes = scanner.scan(basePackage);
        for (Class<?> cls : classes) {
            String beanName = resolveBeanName(cls);
            BeanDefinition def = new BeanDefinition(beanName, cls);

            if (cls.isAnnotationPresent(Lazy.class)) {
                def.setLazyInit(true);
            }

            if (cls.isAnnotationPresent(Scope.class)) {
                Scope scope = cls.getAnnotation(Scope.class);
                // Only "prototype", in any letter case, changes the scope. Any other value leaves
                // the definition's default.
                if ("prototype".equalsIgnoreCase(scope.value())) {
                    def.setScope(BeanDefinition.Scope.PROTOTYPE);
                }
            }

            beanFactory.registerBeanDefinition(def);

            // The class's own definition is registered first, and its name becomes the factory
            // bean name of each @Bean definition.
            if (cls.isAnnotationPresent(Configuration.class)) {
                processConfigurationClass(cls, beanName);
            }
        }
    }

    private void processConfigurationClass(Class<?> configClass, String configBeanName) {
        // getDeclaredMethods covers methods of any visibility declared here, but not inherited
        // ones, so @Bean methods on a superclass are not registered.
        for (Method method : configClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Bean.class)) {
                Bean beanAnn = method.getAnnotation(Bean.class);
                // A blank value falls back to the method name, so dataSource() with @Bean("")
                // yields dataSource. @Lazy and @Scope on the method are not read.
                String beanName = beanAnn.value().isBlank() ? method.getName() : beanAnn.value();
                BeanDefinition def = new BeanDefinition(beanName, method.getReturnType());
                def.setFactoryMethod(method);
                def.setFactoryBeanName(configBeanName);
                beanFactory.registerBeanDefinition(def);
            }
        }
    }

    protected void refresh() {
        // Only non-lazy singletons are requested at startup. Prototype and lazy definitions are
        // left until something asks for them.
        beanFactory.getBeanDefinitions().values().stream()
                .filter(def -> def.isSingleton() && !def.isLazyInit())
                .forEach(def -> beanFactory.getBean(def.getBeanName()));
    }

    @Override
    public Object getBean(String name) {
        return beanFactory.getBean(name);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return beanFactory.getBean(type);
    }

    @Override
    public <T> T getBean(String name, Class<T> type) {
        return beanFactory.getBean(name, type);
    }

    @Override
    public boolean containsBean(String name) {
        return beanFactory.containsBean(name);
    }

    public Map<String, BeanDefinition> getBeanDefinitions() {
        return beanFactory.getBeanDefinitions();
    }

    private String resolveBeanName(Class<?> cls) {
        // The first annotation of any type but @Scope, whose value is a scope, with a non-blank
        // String value() names the bean. Otherwise FooService becomes fooService.
        for (Annotation ann : cls.getAnnotations()) {
            String val = ann instanceof Scope ? null : annotationValue(ann);
            if (val != null && !val.isBlank()) {
                return val;
            }
        }
        String simple = cls.getSimpleName();
        // Only the first character is lowered, so URLParser becomes uRLParser.
        return Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
    }

    private String annotationValue(Annotation ann) {
        try {
            Method value = ann.annotationType().getDeclaredMethod("value");
            // Returns null when the annotation has no value() or its value is not a String,
            // because both failures are caught.
            return (String) value.invoke(ann);
        } catch (Exception e) {
            return null;
        }
    }
}
