/*
 * Resolves objects by class. register() maps each ClassBinding-annotated class to an instance of
 * the class its annotation names. get() returns that shared instance or, for unregistered types, a
 * new one made through the no-argument constructor. register() must run before get(), because
 * services stays null until then.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是一个服务定位器(ServiceLocator)。
 * 通过注解绑定的类型注册实例，没有注册的类型则通过反射创建实例。
 *
 * service locator = factory + strategy
 */
public class ServiceLocator {

    private static Map<Class, Object> services;

    /**
     * 获取对应的实例对象
     */
    public static <T> T get(Class<T> reqType) {

        Object service = services.get(reqType);

        // A registered type returns the same object on every call; an unregistered one gets a
        // fresh instance each time.
        return service != null ? (T) service : newInstance(reqType);

    }

    /**
     * 根据类型创建实例
     */
    private static <T> T newInstance(Class<?> reqType) {
        try {
            Constructor<?> constructor = reqType.getDeclaredConstructor();
            // setAccessible lets a private no-argument constructor be used. Any failure while
            // constructing is wrapped in IllegalStateException.
            constructor.setAccessible(true);
            Object instance = null;
            try {
                instance = constructor.newInstance();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InstantiationException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
            return (T) instance;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached only when the type has no no-argument constructor.
        throw new NoClassDefFoundError("Class not Request Type");
    }

    public static void register(Class... classes) {
        // Each call replaces the whole map, so classes registered by an earlier call are
        // forgotten.
        services = new HashMap<>();
        for (Class clazz : classes) {
            if (clazz.isAnnotationPresent(ClassBinding.class)) {
                for (Annotation annotation : clazz.getDeclaredAnnotations()) {
                    if (annotation instanceof ClassBinding) {
                        try {
                            // A binding whose target cannot be created is printed and skipped,
                            // which leaves that type to the reflective path in get().
                            services.put(clazz, ((ClassBinding) annotation).value().newInstance());
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
