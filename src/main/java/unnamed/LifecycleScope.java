/*
 * Adapts an AndroidX Lifecycle into an AutoDispose LifecycleScopeProvider. lifecycle() exposes a
 * LifecycleEventsObservable built from that Lifecycle. correspondingEvents() gives the function
 * that maps the current event to the event that ends the scope. requestScope passes this provider
 * to AutoDispose's LifecycleScopes to resolve the scope. The factories untilEvent and
 * untilEventForOwner build scopes that end on one fixed event through ConstantEndFunction.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

public final class LifecycleScope implements LifecycleScopeProvider<Lifecycle.Event> {

    /**
     * Maps the latest event to the event that closes the scope: ON_CREATE to ON_DESTROY, ON_START
     * and ON_PAUSE to ON_STOP, ON_RESUME to ON_PAUSE. For any other event the lifecycle counts as
     * ended and LifecycleEndedException is thrown.
     */
    private static CorrespondingEventsFunction<Lifecycle.Event> DEFAULT_END_FUNC = new CorrespondingEventsFunction<Lifecycle.Event>() {
        @Override
        public Lifecycle.Event apply(Lifecycle.Event event) throws OutsideScopeException {
            switch (event) {
                case ON_CREATE:
                    return Lifecycle.Event.ON_DESTROY;
                case ON_START:
                    return Lifecycle.Event.ON_STOP;
                case ON_RESUME:
                    return Lifecycle.Event.ON_PAUSE;
                case ON_PAUSE:
                    return Lifecycle.Event.ON_STOP;
                default:
                    throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
            }
        }
    };

    @Override
    public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
        return this.endFunction;
    }

    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        return this.eventsObservable;
    }

    @Override
    public CompletableSource requestScope() {
        // Resolution is delegated to AutoDispose's LifecycleScopes, with this provider as the
        // source of both events and end mapping.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }


    /**
     * backfillEvents() is called before getValue() reads the current event, and this order is kept.
     */
    @Override
    public Lifecycle.Event peekLifecycle() {
        eventsObservable.backfillEvents();
        return eventsObservable.getValue();
    }

    /**
     * Built per instance from the Lifecycle given to the constructor; lifecycle() and
     * peekLifecycle() both read it.
     */
    public final LifecycleEventsObservable eventsObservable;
    /**
     * The end mapping for every scope from this instance: the function passed to create or the
     * constructor, not DEFAULT_END_FUNC.
     */
    public final CorrespondingEventsFunction<Lifecycle.Event> endFunction;

    public static LifecycleScope create(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> endFunction) {
        return new LifecycleScope(lifecycle, endFunction);
    }

    public LifecycleScope(
            Lifecycle lifecycle,
            CorrespondingEventsFunction<Lifecycle.Event> endFunction) {
        this.eventsObservable = new LifecycleEventsObservable(lifecycle);
        this.endFunction = endFunction;
    }

    /**
     * Example: untilEventForOwner(activity, ON_STOP) gives a scope whose end event is ON_STOP
     * whatever the current event is.
     */
    public static LifecycleScope untilEventForOwner(LifecycleOwner owner,
                                                    final Lifecycle.Event until) {
        return untilEvent(owner.getLifecycle(), until);
    }

    public static LifecycleScope untilEvent(Lifecycle lifecycle, Lifecycle.Event targetEvent) {
        return create(lifecycle, new ConstantEndFunction(targetEvent));
    }

    /**
     * Ignores its argument and returns the event fixed at construction, so the end of the scope
     * does not depend on the state when it is resolved.
     */
    public static class ConstantEndFunction implements CorrespondingEventsFunction<Lifecycle.Event> {
        public final Lifecycle.Event event;

        public ConstantEndFunction(Lifecycle.Event event) {
            this.event = event;
        }

        @Override
        public Lifecycle.Event apply(Lifecycle.Event event) {
            return this.event;
        }
    }
}
