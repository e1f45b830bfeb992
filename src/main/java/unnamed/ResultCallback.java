package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Receives a subscription, a result value, an error and a completion signal.
 */
public interface ResultCallback<T> {

    void onSubscribe(Disposable subscription);

    void onSuccess(T data);

    void onError(Throwable error);

    void onComplete();
}
