/*
 * Hands queued items to a listener one at a time, reposting itself with a delay between items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ThrottledQueue<T>  implements Runnable {
    public Listener<T> listener;
    public List<T> queue = new ArrayList<>();

    public void remove(T t) {
        queue.remove(t);
    }

    public boolean contains(T t) {
        return queue.contains(t);
    }

    // 定义了一个接口，该接口中包含一个 onItem() 方法，用于逐个把队列中的元素交给监听器。
    public interface Listener<T> {
        void onItem(T t);
    }

    @Override
    public void run() {
        // An empty queue also drops the listener. With items but no listener, run does nothing and
        // reposts nothing.
        if (queue == null || queue.isEmpty()) {
            this.listener = null;
            return;
        }
        if (listener != null) {
            listener.onItem(queue.get(0));
            queue.remove(0);
            if (queue.isEmpty()) return;
            // Posts itself again on BackgroundHandler, with a delay of 1000 * 2, only while items
            // remain.
            BackgroundHandler.getInstance().postDelayed(this, 1000 * 2);
        }
    }
}
