package unnamed;

/**
 * A null throwable is ignored. getMessage may itself be null, so onError can receive null.
 */
public abstract class ErrorMessageConsumer implements ThrowableConsumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable != null) {
            onError(throwable.getMessage());
        }
    }

    public abstract void onError(String errorMessage);
}
