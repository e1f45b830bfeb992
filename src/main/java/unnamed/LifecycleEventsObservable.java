/*
 * Each subscriber gets its own EventsObserver registered with the lifecycle and receives every
 * event that observer is sent. The shared BehaviorSubject only remembers the last event for
 * getValue. Disposing a subscriber unregisters its observer, and the subject itself is never
 * completed here.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The events of one Lifecycle as an Observable (AutoDispose keeps its own copy package-private).
 * getValue() is the latest event seen; backfillEvents() seeds it from the current state.
 */
public class LifecycleEventsObservable extends Observable<Lifecycle.Event> {
    public final Lifecycle lifecycle;
    /**
     * Shared by all subscribers; it holds the last event recorded, or null before any.
     */
    public final BehaviorSubject<Lifecycle.Event> eventsObservable = BehaviorSubject.create();

    public LifecycleEventsObservable(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle.Event getValue() {
        return eventsObservable.getValue();
    }

    /**
     * Records the event that led to the current state: INITIALIZED counts as ON_CREATE, CREATED as
     * ON_START, STARTED and RESUMED as ON_RESUME, DESTROYED as ON_DESTROY.
     */
    public void backfillEvents() {
        Lifecycle.Event correspondingEvent;
        switch (lifecycle.getCurrentState()) {
            case INITIALIZED:
                correspondingEvent = Lifecycle.Event.ON_CREATE;
                break;
            case CREATED:
                correspondingEvent = Lifecycle.Event.ON_START;
                break;
            case STARTED:
            case RESUMED:
                correspondingEvent = Lifecycle.Event.ON_RESUME;
                break;
            default:
                correspondingEvent = Lifecycle.Event.ON_DESTROY;
                break;
        }
        // Only the subject is updated; current subscribers are not sent the backfilled event.
        eventsObservable.onNext(correspondingEvent);
    }

    @Override
    protected void subscribeActual(Observer<? super Lifecycle.Event> observer) {
        EventsObserver archObserver = new EventsObserver(observer);
        observer.onSubscribe(archObserver);
        // Registering can at once deliver the events that bring a new observer up to the
        // lifecycle's current state.
        lifecycle.addObserver(archObserver);
        // The observer may have been disposed during onSubscribe or while addObserver delivered
        // those catch-up events. If dispose ran before the add, its removeObserver had nothing to
        // remove, so removal is repeated here.
        if (archObserver.isDisposed()) {
            lifecycle.removeObserver(archObserver);
        }
    }

    /**
     * The AtomicBoolean value is the disposed flag, false while the observer is active.
     */
    public class EventsObserver extends AtomicBoolean implements LifecycleEventObserver, Disposable {
        public final Observer<? super Lifecycle.Event> observer;

        public EventsObserver(Observer<? super Lifecycle.Event> observer) {
            this.observer = observer;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Events that arrive after dispose are dropped.
            if (isDisposed()) {
                return;
            }
            // An ON_CREATE that backfillEvents already recorded is not recorded twice.
            if (!(event == Lifecycle.Event.ON_CREATE && eventsObservable.getValue() == event)) {
                eventsObservable.onNext(event);
            }
            // The subscriber always gets the event, including a repeated ON_CREATE that the
            // subject skipped.
            observer.onNext(event);
        }

        @Override
        public void dispose() {
            // Only the first dispose call unregisters; later calls do nothing.
            if (compareAndSet(false, true)) {
                lifecycle.removeObserver(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
