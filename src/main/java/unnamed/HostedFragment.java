/*
 * Kept at run time for reflection and allowed on type declarations; value must name an androidx
 * Fragment subclass.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the fragment that a BaseFragmentActivity shows in its container when it is created.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HostedFragment {
    Class<? extends Fragment> value();
}
