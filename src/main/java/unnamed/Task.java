package unnamed;

/**
 * A unit of work that DelayedTaskScheduler hands to execute.
 */
public interface Task {
}
