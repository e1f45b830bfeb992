package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a Throwable that can be updated atomically.
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {

    private static final long serialVersionUID = 3949248817947090603L;

    /**
     * Error accumulation is delegated to ExceptionHelper, which uses this reference as the holder.
     */
    public boolean addError(Throwable e){
        return ExceptionHelper.addThrowable(this, e);
    }

    public Throwable terminateError(){
        return ExceptionHelper.terminate(this);
    }

}
