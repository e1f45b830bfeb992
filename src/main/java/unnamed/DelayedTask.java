/*
 * The due time comes from clock, while getDelay() returns delayMillis, so the two values are
 * independent. The queue orders tasks by clock alone.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A task in DelayedTaskScheduler's queue: due clock milliseconds after it was queued.
 */
public class DelayedTask implements Delayed {
    public final long delayMillis;
    public final long dueTime;
    public final Task task;

    public DelayedTask(long delayMillis, long clock, Task task) {
        this.delayMillis = delayMillis;
        this.dueTime = System.currentTimeMillis() + clock;
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    /**
     * The delay this task was scheduled with.
     */
    public long getDelay() {
        return delayMillis;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Remaining time, which turns negative once the task is due: a task queued with clock 500
        // returns 300 milliseconds after 200 ms have passed.
        return unit.convert(dueTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // The task with the earlier due time sorts first.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
