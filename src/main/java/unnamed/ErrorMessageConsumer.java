/*
 * Hands subclasses only the message of each RxJava error; null throwables are dropped and the
 * message may be null.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public abstract class ErrorMessageConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable != null) {
            onError(throwable.getMessage());
        }
    }

    public abstract void onError(String errorMessage);
}
