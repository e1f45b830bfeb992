/*
 * Both actions send the mobile and the password twice, so the server can compare them, and share
 * one handler. The subscription runs on the shared schedulers and through the view's
 * bindUntilDestroy. A transport failure shows a network toast, while a reply is passed to
 * handleResult.
 */
package unnamed;

import android.widget.Toast;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.pwdset.PwdSettingActivity;
import com.google.gson.JsonObject;

/**
 * Sets the password of a mobile whose SMS code was checked: api/register for a new account,
 * api/forget for an existing one. Success goes to view.onPwdSetSucceed; a refusal is shown as the
 * server's message.
 */
public class PwdSettingPresenter extends BasePresenter<PwdSettingActivity, AppApiService> {
    @Override
    public AppApiService createModel() {
        return ApiClient.getClient().getApiService();
    }

    public void register(String mobile, String pwd, String rePwd) {
        // No request is sent unless a view is attached.
        if (!isViewAttached()) return;
        handle(model.register(mobile, pwd, rePwd));
    }

    public void resetPassword(String mobile, String pwd, String rePwd) {
        if (!isViewAttached()) return;
        handle(model.forgetPassword(mobile, pwd, rePwd));
    }

    private void handle(io.reactivex.Flowable<JsonObject> request) {
        request.compose(SchedulerProvider.<JsonObject>applySchedulers())
                .as(view.<JsonObject>bindUntilDestroy())
                .subscribe(new SuccessObserver<JsonObject>(response -> handleResult(response)), new ErrorMessageConsumer() {
                    @Override
                    public void onError(String errorMessage) {
                        if (isViewAttached()) {
                            ToastHelper.makeText(view, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void handleResult(ApiResponse response) {
        // The reply can arrive after the view has gone, so it is checked again.
        if (!isViewAttached()) return;
        // Code 1 means success, the same as in the login reply.
        if (response.getCode() == 1) {
            view.onPwdSetSucceed(response);
        } else {
            ToastHelper.makeText(view, response.getMessage()).show();
        }
    }
}
