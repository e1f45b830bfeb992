package unnamed;

/**
 * Receives a subscription, a result value, an error and a completion signal.
 */
public interface ResultCallback<T> {

    void onSubscribe(Subscription subscription);

    void onSuccess(T data);

    void onError(Throwable error);

    void onComplete();
}
