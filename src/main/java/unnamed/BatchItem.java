package unnamed;

/**
 * An item that BatchConsumer hands on one at a time.
 */
public interface BatchItem {
}
