/*
 * Queues Task objects in a DelayQueue and runs them one at a time on a worker thread named
 * "Connect Daemon", which the constructor starts. schedule adds each delay to a running clock and
 * wraps the task with both values. When the worker takes an entry, it calls the subclass's execute
 * and then subtracts that entry's delay from the clock, holding the same monitor that schedule
 * uses.
 */
package unnamed;

import java.util.concurrent.DelayQueue;

public abstract class DelayedTaskScheduler {
    public DelayQueue<DelayedTask> delayQueue = new DelayQueue<>();
    public long clock = 0;

    public DelayedTaskScheduler() {
        QueueWorker worker = new QueueWorker();
        Thread t = new Thread(worker);
        t.setName("Connect Daemon");
        t.start();
    }

    public synchronized void schedule(long delayMillis, Task task) {
        // Delays stack. Example: calls with 100 and 200 before any run leave clock at 100, then
        // 300. After the first entry runs, clock drops back to 200.
        clock += delayMillis;
        DelayedTask delayedTask = new DelayedTask(delayMillis, clock, task);
        delayQueue.put(delayedTask);
    }

    public abstract void execute(Task task);

    public class QueueWorker implements Runnable {
        @Override
        public void run() {
            try {
                // An exception from take leaves this loop and ends the worker thread; one from
                // execute is printed and the next task runs.
                while (true) {
                    DelayedTask t = delayQueue.take();
                    if (t != null) {
                        Task task = t.getTask();
                        if (task != null) {
                            try {
                                execute(task);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            // Runs after execute returns or throws a RuntimeException. Entries
                            // whose task is null skip this subtraction.
                            synchronized (DelayedTaskScheduler.this) {
                                clock -= t.getDelay();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
