/*
 * Fetches the backend's latest-version reply for the given token as a Gson object, through the
 * current client.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * The about screen's model: the latest app version (api/upgrade/app).
 */
public class AboutModel {

    public Flowable<JsonObject> checkUpgrade(String token) {
        return ApiClient.getClient().getApiService().upgradeApp(token);
    }
}
