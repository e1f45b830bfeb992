/*
 * Converts any reply object to the common ApiResponse shape by round-tripping it through a Gson
 * JSON tree, so the callback sees the same fields whatever concrete type the stream emits.
 */
package unnamed;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

/**
 * Consumer of a server reply: the reply is read as an ApiResponse ({status_code, code, message,
 * data}) and handed to the callback.
 */
public class SuccessObserver<T> implements Consumer<T> {
    private static final Gson GSON = new Gson();

    private final Callback callback;

    public SuccessObserver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(T reply) {
        callback.onResponse(GSON.fromJson(GSON.toJsonTree(reply), ApiResponse.class));
    }

    public interface Callback {
        void onResponse(ApiResponse response);
    }
}
