/*
 * Builds the request on each call, reading brand and wheel spec from AppConfig at that moment and
 * fixing the platform to "android".
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * The device upgrade screen's model: the latest head-unit packages (api/upgrade/machine) for the
 * current bike's brand and model.
 */
public class UpgradeModel {

    public Flowable<JsonObject> requestUpgradeInfo(String token) {
        return ApiClient.getClient().getApiService().upgradeMachine(token, AppConfig.INSTANCE.getBrand(),
                AppConfig.INSTANCE.getWheelSpec(), "android");
    }
}
