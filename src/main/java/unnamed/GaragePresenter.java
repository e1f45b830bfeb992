package unnamed;

import android.widget.Toast;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.garage.MyGarageActivity;

/**
 * Presenter for the garage screen. The view is MyGarageActivity and the model is the GarageApi
 * built by createModel.
 */
public class GaragePresenter extends BasePresenter<MyGarageActivity, GarageApi> implements AboutView {
    @Override
    public GarageApi createModel() {
        return new GarageApi();
    }

    /**
     * The result can arrive after the view has detached, so the attach check is repeated here and
     * not only before subscribing.
     */
    private void onGarageLoaded(ApiResponse apiResponse) {
        if (!isViewAttached()) {
            return;
        }
        view.showGarages(apiResponse);
    }

    /**
     * Does nothing when no view is attached. The request runs on the IO scheduler, its result comes
     * back on the main thread, and it is disposed when the view is destroyed.
     */
    public void loadGarages(String token, int page, int perPage) {
        if (!isViewAttached()) {
            return;
        }
        model.loadGarages(token, page, perPage)
                .compose(SchedulerProvider.applySchedulers())
                .as(view.bindUntilDestroy())
                .subscribe(new SuccessObserver<>(response -> onGarageLoaded(response)), new ErrorMessageConsumer() {
                    @Override
                    public void onError(String message) {
                        // The message is ignored and every failure shows the same network error
                        // toast.
                        if (view != null) {
                            ToastHelper.makeText(view, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Any status other than 200 goes to handleError with that code. Only 200 reaches
     * onUnbindResult.
     */
    private void onUnbindResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            if (isViewAttached()) {
                view.handleError(response.getStatusCode());
            }
            return;
        }
        if (isViewAttached()) {
            view.onUnbindResult(response);
        }
    }

    public void unbindGarage(String mac, String token) {
        if (!isViewAttached()) {
            return;
        }
        model.bindGarage(mac, token)
                .compose(SchedulerProvider.applySchedulers())
                .as(view.bindUntilDestroy())
                .subscribe(new SuccessObserver<>(response -> onUnbindResponse(response)), new ErrorMessageConsumer() {
                    @Override
                    public void onError(String message) {
                        if (view != null) {
                            ToastHelper.makeText(view, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
