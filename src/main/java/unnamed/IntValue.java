package unnamed;

/**
 * Container for an {@code int} value.
 */
public class IntValue {

    /**
     * Final, so the value never changes after construction.
     */
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
