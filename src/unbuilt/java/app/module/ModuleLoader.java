/*
 * Loads a module by fully qualified class name. It resolves the class, calls its no-argument
 * constructor, and checks that the result implements AppModule. Each failure becomes an unchecked
 * exception: a missing class becomes IllegalArgumentException, while reflection failures and a
 * wrong type become RuntimeException, with the cause attached where there is one.
 */
package app.module;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 通过反射按完全限定类名加载 {@link AppModule} 实现的工具类。
 */
@Deprecated
public final class ModuleLoader {

    public static AppModule loadModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // Lets a private or package-private no-argument constructor be used too.
            constructor.setAccessible(true);
            module = constructor.newInstance();

        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }
        // throwInstantiationError always throws, so reaching here means construction succeeded.
        // This check rejects classes that build but do not implement AppModule.
        if (!(module instanceof AppModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (AppModule) module;

    }

    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
