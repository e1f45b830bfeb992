/*
 * Base for BatchItem handlers. Subclasses handle one item, and consumeAll feeds a list to that
 * handler in list order.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class BatchConsumer<T extends BatchItem> {
    // 强制子类实现单个处理
    public abstract void consume(@NonNull T item);

    // 批量处理，逐个交给 consume
    public void consumeAll(@NonNull List<T> items) {
        for (T item : items) {
            consume(item);
        }
    }
}
