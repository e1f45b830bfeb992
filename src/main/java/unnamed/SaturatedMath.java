/*
 * Counter arithmetic that stops at Long.MAX_VALUE instead of wrapping.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SaturatedMath {

    /**
     * Retries compareAndSet until it wins and returns the value seen before the add. A counter
     * already at Long.MAX_VALUE is left unchanged.
     */
    public static long addClamped(AtomicLong counter, long delta) {
        long value;

        while (true) {
            value = counter.get();
            if (value == Long.MAX_VALUE) {
                break;
            }
            if (counter.compareAndSet(value, saturatedAdd(value, delta))) {
                break;
            }
        }

        return value;
    }

    /**
     * Any negative sum becomes Long.MAX_VALUE; Long.MAX_VALUE - 1 plus 5 wraps negative and so
     * clamps.
     */
    public static long saturatedAdd(long value, long delta) {
        final long sum = value + delta;
        return sum < 0 ? Long.MAX_VALUE : sum;
    }
}
