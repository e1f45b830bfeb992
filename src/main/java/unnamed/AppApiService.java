/*
 * Declares the Retrofit endpoints the app calls, each a POST whose JSON reply arrives as a
 * Flowable of JsonObject. Most are form-encoded, so each @Field value goes into the request body.
 * The avatar upload is multipart and carries the token in the query string instead. Calls made
 * after login pass a token field, while the SMS, register, forget and login calls identify the
 * user by mobile number.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AppApiService {
    @FormUrlEncoded
    @POST("api/send/sms")
    Flowable<JsonObject> sendSms(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/sms/check")
    Flowable<JsonObject> checkSms(@Field("mobile") String mobile, @Field("type") String type, @Field("verify") String verify);

    @FormUrlEncoded
    @POST("api/register")
    Flowable<JsonObject> register(@Field("mobile") String mobile, @Field("password") String password, @Field("repassword") String repassword);

    @FormUrlEncoded
    @POST("api/forget")
    Flowable<JsonObject> forgetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("repassword") String repassword);

    @FormUrlEncoded
    @POST("api/login")
    Flowable<JsonObject> login(@Field("mobile") String mobile, @Field("password") String password, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/upgrade/app")
    Flowable<JsonObject> upgradeApp(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/upgrade/machine")
    Flowable<JsonObject> upgradeMachine(@Field("token") String token, @Field("vendor") String vendor, @Field("model") String model, @Field("platform") String platform);

    @Multipart
    @POST("api/my/avatar")
    Flowable<JsonObject> uploadAvatarFile(@Query("token") String token, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/car")
    Flowable<JsonObject> listCars(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("api/car/add")
    Flowable<JsonObject> addCarRequest(@Field("token") String token, @Field("brand_code") String brandCode, @Field("model") String model, @Field("uuid") String uuid,@Field("ota_code") String ota_code);

    @FormUrlEncoded
    @POST("api/car/remove")
    Flowable<JsonObject> removeCar(@Field("token") String token, @Field("uuid") String uuid);
}
