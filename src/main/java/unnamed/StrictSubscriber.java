/*
 * Wraps a subscriber and enforces two Reactive Streams rules, single onSubscribe and positive
 * request amounts. It turns any breach into cancellation plus an error sent downstream. Signals
 * pass through HalfSerializer, so onNext calls and terminal events reach the wrapped subscriber
 * one at a time. The inherited int serves as the serialization counter, and errors holds the
 * terminal error. Requests made before the upstream arrives are saved in requested and forwarded
 * once it is set.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class StrictSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

    private static final long serialVersionUID = -4945028590049415624L;

    public final Subscriber<? super T> actual;

    public final AtomicThrowable errors;

    public final AtomicLong requested;

    public final AtomicReference<Subscription> subscription;

    public final AtomicBoolean once;

    public volatile boolean done;

    public StrictSubscriber(Subscriber<? super T> actual) {
        this.actual = actual;
        this.errors = new AtomicThrowable();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<Subscription>();
        this.once = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The first onSubscribe wins. A later one cancels the new subscription, cancels the stored
        // one and sends an error.
        if (once.compareAndSet(false, true)) {
            // The downstream receives this wrapper before the upstream is stored. Any request made
            // in between is added to requested and replayed by deferredSetOnce.
            actual.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(subscription, requested, s);
        } else {
            s.cancel();
            cancel();
            onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(T t) {
        // HalfSerializer drops an item that arrives while another signal is being delivered.
        HalfSerializer.onNext(actual, t, this, errors);
    }

    @Override
    public void onError(Throwable t) {
        // done is set before forwarding, so a cancel after a terminal event no longer cancels the
        // upstream.
        done = true;
        HalfSerializer.onError(actual, t, this, errors);
    }

    @Override
    public void onComplete() {
        done = true;
        HalfSerializer.onComplete(actual, this, errors);
    }

    @Override
    public void request(long n) {
        // Zero or a negative amount is a breach. The upstream is cancelled first so no more items
        // come, then the error is sent; for example, request(0) ends the stream with
        // IllegalArgumentException.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("\u00a73.9 violated: positive request amount required but it was " + n));
        } else {
            // Before the upstream is set, the amount is added to requested; afterwards it is
            // passed straight on.
            SubscriptionHelper.deferredRequest(subscription, requested, n);
        }
    }

    @Override
    public void cancel() {
        if (!done) {
            SubscriptionHelper.cancel(subscription);
        }
    }
}
