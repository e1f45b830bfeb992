package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a Throwable that can be updated atomically.
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {

    private static final long serialVersionUID = 3949248817947090603L;

    /**
     * Error accumulation is delegated to ThrowableUtils, which uses this reference as the holder.
     */
    public boolean addError(Throwable e){
        return ThrowableUtils.addError(this, e);
    }

    public Throwable terminateError(){
        return ThrowableUtils.terminateError(this);
    }

}
