/*
 * AutoDispose scope error for a lifecycle that has not started; the constructor with no arguments
 * uses a fixed message.
 */
package unnamed;

import com.uber.autodispose.OutsideScopeException;

public class LifecycleNotStartedException extends OutsideScopeException {

    public LifecycleNotStartedException() {
        this("Lifecycle hasn't started!");
    }

    public LifecycleNotStartedException(String message) {
        super(message);
    }
}
