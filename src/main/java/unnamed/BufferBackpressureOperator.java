/*
 * Puts a buffer between a Flowable source and its subscriber. The source is asked for everything
 * at once, items go into a single-producer queue, and drain hands them downstream only as far as
 * the subscriber has requested. If a bounded queue is full, the upstream is cancelled, the
 * overflow action runs and a MissingBackpressureException ends the stream. delayError chooses
 * whether an error waits until the buffered items are delivered or is sent at once, dropping them.
 * When the downstream fuses in ASYNC mode, drain is skipped: onNext sends a null signal and the
 * downstream polls the queue itself.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.functions.Action;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicLong;

public final class BufferBackpressureOperator<T> extends FlowableOperator<T, T> {

    /**
     * Capacity of the bounded queue; for the unbounded queue, the size hint for each linked chunk.
     */
    public final int bufferSize;

    /**
     * True selects SpscLinkedArrayQueue, which grows, so the overflow path is never taken.
     */
    public final boolean unbounded;

    public final boolean delayError;

    /**
     * Runs once when a bounded queue rejects an item; anything it throws becomes the cause of the
     * overflow exception.
     */
    public final Action onOverflow;

    public BufferBackpressureOperator(Flowable<T> source, int bufferSize, boolean unbounded, boolean delayError, Action onOverflow) {
        super(source);
        this.bufferSize = bufferSize;
        this.unbounded = unbounded;
        this.delayError = delayError;
        this.onOverflow = onOverflow;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new BufferSubscriber<T>(s, bufferSize, unbounded, delayError, onOverflow));
    }

    /**
     * The int it inherits through BasicIntQueueSubscription is a work-in-progress counter, so only
     * one thread at a time runs the emission loop in drain.
     */
    public static final class BufferSubscriber<T> extends BasicIntQueueSubscription<T> implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -2514538129242366402L;

        public final Subscriber<? super T> actual;

        public final SimplePlainQueue<T> queue;

        public final boolean delayErrorFlag;

        public final Action overflowAction;

        public Subscription subscription;

        /**
         * Volatile because cancel and drain can run on different threads.
         */
        public volatile boolean cancelled;

        public volatile boolean done;
        /**
         * Written before done is set, so a drain that reads done as true through the volatile
         * write also sees the error.
         */
        public Throwable error;

        /**
         * Outstanding downstream demand; at Long.MAX_VALUE it is treated as unbounded and never
         * decremented.
         */
        public final AtomicLong requested = new AtomicLong();

        /**
         * Set only by requestFusion; when true, items and terminal events go to the downstream
         * without drain.
         */
        public boolean outputFused;

        public BufferSubscriber(Subscriber<? super T> actual, int bufferSize, boolean unbounded, boolean delayError,
                         Action overflowAction) {
            this.actual = actual;
            this.overflowAction = overflowAction;
            this.delayErrorFlag = delayError;
            this.queue = unbounded ? new SpscLinkedArrayQueue<T>(bufferSize) : new SpscArrayQueue<T>(bufferSize);
        }

        @Override
        public void onNext(T t) {
            // offer can fail only on the bounded queue when it is full.
            if (!queue.offer(t)) {
                // Upstream is cancelled first so no more items arrive; onError then sets done and
                // lets drain deliver the exception.
                subscription.cancel();
                RuntimeException ex = new MissingBackpressureException("Buffer is full");
                try {
                    overflowAction.run();
                } catch (Throwable e) {
                    // Fatal errors thrown by the overflow action are rethrown here; any other
                    // error becomes the cause of the MissingBackpressureException.
                    Exceptions.throwIfFatal(e);
                    ex.initCause(e);
                }
                onError(ex);
                return;
            }
            if (outputFused) {
                // In fused mode a null onNext only tells the downstream that items are ready to
                // poll.
                actual.onNext(null);
            } else {
                drain();
            }
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            // In fused mode the terminal event goes straight through; the downstream is still
            // responsible for polling what remains in the queue.
            if (outputFused) {
                actual.onError(t);
            } else {
                drain();
            }
        }

        @Override
        public void onComplete() {
            done = true;
            if (outputFused) {
                actual.onComplete();
            } else {
                drain();
            }
        }
        @Override
        public void request(long n) {
            // Demand is ignored in fused mode because the downstream polls at its own pace.
            // validate rejects zero or negative amounts, and BackpressureHelper.add caps the sum
            // at Long.MAX_VALUE.
            if (!outputFused) {
                if (SubscriptionHelper.validate(n)) {
                    BackpressureHelper.add(requested, n);
                    drain();
                }
            }
        }
        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                subscription.cancel();
                if (!outputFused) {
                    // The queue is cleared here only if no drain is running. Otherwise the running
                    // drain sees cancelled and clears it in checkTerminated. Either way the
                    // increment keeps any later drain from entering.
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                }
            }
        }
        public void drain() {
            // Only the call that moves the counter from 0 enters the loop; other calls only raise
            // the count, so the running loop makes another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            SimplePlainQueue<T> q = queue;
            Subscriber<? super T> a = actual;

            int missed = 1;

            for (;;) {
                // Checked before demand is read, so a terminal event with an empty queue is
                // delivered even when nothing has been requested.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    // done is read before poll. If done was already true and poll then finds
                    // nothing, no more items can come. Reading it after poll could miss an item
                    // offered in between.
                    boolean d = done;

                    T v = q.poll();

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);

                    e++;
                }

                // When demand runs out exactly, the terminal check still runs, so completion is
                // not held back until another request.
                if (e == r) {
                    if (checkTerminated(done, q.isEmpty(), a)) {
                        return;
                    }
                }

                if (e != 0L) {
                    if (r != Long.MAX_VALUE) {
                        // Emitted items are subtracted from demand, unless demand is unbounded.
                        requested.addAndGet(-e);
                    }
                }

                // Subtracts the passes handled so far. For example, if two drain calls arrive
                // during a pass, the counter is 3. Subtracting 1 leaves 2, so the loop runs again,
                // and the next pass subtracts 2, reaches 0 and exits.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }

            if (d) {
                // With delayError, an error or completion is sent only once the queue is empty.
                if (delayErrorFlag) {
                    if (empty) {
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        // Without delayError, an error drops the buffered items and goes out at
                        // once, while completion still waits for the queue to empty.
                        queue.clear();
                        a.onError(e);
                        return true;
                    } else
                    if (empty) {
                        a.onComplete();
                        return true;
                    }
                }
            }

            return false;
        }
        @Override
        public void onSubscribe(Subscription s) {
            // A second subscription is rejected by validate, which cancels it.
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                // The downstream receives this subscription before any upstream request, so it can
                // request or fuse before the first item arrives.
                actual.onSubscribe(this);

                // All flow control happens in this operator, so the upstream is asked for
                // unbounded items.
                s.request(Long.MAX_VALUE);
            }
        }
        @Override
        public T poll() {
            return queue.poll();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public int requestFusion(int mode) {
            // Only ASYNC fusion is granted; a request for SYNC alone gets NONE.
            if ((mode & ASYNC) != 0) {
                outputFused = true;
                return ASYNC;
            }
            return NONE;
        }
    }
}
