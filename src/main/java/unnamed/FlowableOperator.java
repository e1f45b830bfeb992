/*
 * Nothing is subscribed at construction; each subclass decides in subscribeActual how each
 * subscriber reaches source.
 */
package unnamed;

import io.reactivex.Flowable;

/**
 * A Flowable built on an upstream Flowable: subclasses subscribe to source in subscribeActual.
 */
public abstract class FlowableOperator<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public FlowableOperator(Flowable<T> source) {
        this.source = source;
    }
}
