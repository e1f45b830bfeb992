/*
 * Both requests run on the schedulers from SchedulerProvider and report back through
 * SuccessObserver or networkError. Every view call is checked against isViewAttached, because an
 * answer can arrive after the fragment has gone.
 */
package unnamed;

import android.widget.Toast;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.login.captcha.CaptchaFragment;
import com.google.gson.JsonObject;

/**
 * SMS codes for a mobile and a scene ("register" or "forget"): api/send/sms asks the server to
 * send one, api/sms/check verifies the entered one. Error codes go to view.showErrorToast.
 */
public class CaptchaPresenter extends BasePresenter<CaptchaFragment, AppApiService> {
    @Override
    public AppApiService createModel() {
        return ApiClient.getClient().getApiService();
    }

    public void requestCaptcha(String mobile, String scene) {
        // With no view attached, nothing is requested at all.
        if (!isViewAttached()) return;
        model.sendSms(mobile, scene).compose(SchedulerProvider.<JsonObject>applySchedulers())
                .subscribe(new SuccessObserver<JsonObject>(response -> handleSendResult(response)), networkError());
    }

    public void verifyCaptcha(String mobile, String scene, String captcha) {
        if (!isViewAttached()) return;
        model.checkSms(mobile, scene, captcha).compose(SchedulerProvider.<JsonObject>applySchedulers())
                .subscribe(new SuccessObserver<JsonObject>(response -> handleVerifyResult(response)), networkError());
    }

    private void handleSendResult(ApiResponse response) {
        // 1 is the success code; a successful send needs no action here, so only failures reach
        // the view.
        if (response.getCode() != 1 && isViewAttached()) {
            view.showErrorToast(response.getCode());
        }
    }

    /**
     * view.onVerifyResult gets every answer; a refused code is also shown and reported.
     */
    private void handleVerifyResult(ApiResponse response) {
        if (!isViewAttached()) return;
        // Called first for any code, so the fragment sees the answer before the error toast and
        // onVerifyError.
        view.onVerifyResult(response);
        if (response.getCode() != 1) {
            view.showErrorToast(response.getCode());
            view.onVerifyError(response);
        }
    }

    private ErrorMessageConsumer networkError() {
        // A new consumer is made per request; it reads view only when the error arrives.
        return new ErrorMessageConsumer() {
            @Override
            public void onError(String errorMessage) {
                // The message text is ignored, so every network failure shows the same
                // network_error toast.
                if (isViewAttached()) {
                    ToastHelper.makeText(view.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
