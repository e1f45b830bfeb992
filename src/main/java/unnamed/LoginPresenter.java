/*
 * Sends the mobile and password to the server and acts on the reply. The request runs through the
 * shared schedulers, and its reply is handled in handleLoginResult. A transport error only shows a
 * generic network toast.
 */
package unnamed;

import android.widget.Toast;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.login.pwd.PwdLoginFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Password login through api/login. Success stores the token and the mobile where AppPrefs and
 * AppSession read them and posts LoginSucceedEvent and HttpEvent(0); any other code goes to
 * view.showLoginError.
 */
public class LoginPresenter extends BasePresenter<PwdLoginFragment, AppApiService> {
    @Override
    public AppApiService createModel() {
        return ApiClient.getClient().getApiService();
    }

    public void login(final String mobile, String pwd) {
        // With no view attached, no request is sent.
        if (!isViewAttached()) return;
        model.login(mobile, pwd, "password").compose(SchedulerProvider.<JsonObject>applySchedulers())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject reply) {
                        handleLoginResult(mobile, reply);
                    }
                }, new ErrorMessageConsumer() {
                    @Override
                    public void onError(String errorMessage) {
                        // The view may have gone while the request was running, so it is checked
                        // again before the toast.
                        if (isViewAttached()) {
                            ToastHelper.makeText(view.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The token is in the reply's data, which ApiResponse does not carry, so the reply is read
     * as it came.
     */
    private void handleLoginResult(String mobile, JsonObject reply) {
        // Only the code is read through ApiResponse; the code 1 means success.
        ApiResponse response = new Gson().fromJson(reply, ApiResponse.class);
        if (response.getCode() != 1) {
            if (isViewAttached()) view.showLoginError(response.getCode());
            return;
        }
        // The token is read from data.token of the raw reply.
        String token = reply.getAsJsonObject("data").get("token").getAsString();
        // The token and mobile are stored before the events are posted, so a subscriber finds them
        // in place. This runs even when the view has gone.
        AppPrefs.setTokenCached(token);
        AppPrefs.setMobileCached(mobile);
        AppSession.SELF.setAccessToken(token);
        EventBus.getDefault().post(new LoginSucceedEvent());
        EventBus.getDefault().post(new HttpEvent(0));
    }
}
