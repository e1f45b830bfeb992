/*
 * Hands out the shared API service, creating the Retrofit client lazily and rebuilding it whenever
 * the configured base URL changes.
 */
package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of AppApiService (Gson replies, RxJava2 flows, OkHttp). The backend's
 * address is the setting "app.backend.url" (a system property); without it, the backend on this
 * machine. A changed setting builds a new client on the next getClient().
 */
public class ApiClient {
    public static final String BASE_URL_KEY = "app.backend.url";
    /**
     * Ends with a slash, as Retrofit requires of a base URL.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static ApiClient client;

    private final String baseUrl;
    private final AppApiService apiService;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AppApiService.class);
    }

    /**
     * Synchronized so concurrent first calls share one client. Example: with the property unset
     * the client targets the default. After the property is set to another URL, the next call
     * builds a new client, while a service already handed out keeps the old address.
     */
    public static synchronized ApiClient getClient() {
        // Read on every call, so a changed setting needs no restart.
        String baseUrl = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL);
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new ApiClient(baseUrl);
        }
        return client;
    }

    public AppApiService getApiService() {
        return apiService;
    }
}
