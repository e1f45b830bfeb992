/*
 * Kept at run time so ServiceLocator can read it by reflection; it can be placed on type
 * declarations only.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that ServiceLocator.register keeps one instance of: value is the class to build.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassBinding {
    Class<?> value();
}
