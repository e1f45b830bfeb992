package unnamed;

public class LifecycleNotStartedException extends LifecycleException {

    /**
     * Supplies a fixed default message.
     */
    public LifecycleNotStartedException() {
        this("Lifecycle hasn't started!");
    }

    public LifecycleNotStartedException(String message) {
        super(message);
    }
}
