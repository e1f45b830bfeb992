/*
 * Both methods return the service's Flowable untouched, so scheduling and subscribing are left to
 * the caller.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * The garage screen's model: the account's bikes (api/car) and their removal (api/car/remove).
 */
public class GarageApi {

    public Flowable<JsonObject> loadGarages(String token, int page, int limit) {
        return ApiClient.getClient().getApiService().listCars(token, page, limit);
    }

    /**
     * Removes the binding of the bike with this MAC from the account.
     */
    public Flowable<JsonObject> bindGarage(String garageId, String token) {
        // The service takes the token first, the reverse of this method's parameter order.
        return ApiClient.getClient().getApiService().removeCar(token, garageId);
    }
}
