package unnamed;

import com.google.gson.JsonObject;

public interface AppApiService {
    /**
     * Paths are relative. The annotation strings are the names sent, which can differ from the
     * Java names, such as brand_code for brandCode.
     */
    @xc0
    @hd0("api/send/sms")
    SourceFlow<JsonObject> sendSms(@vc0("mobile") String mobile, @vc0("type") String type);

    @xc0
    @hd0("api/sms/check")
    SourceFlow<JsonObject> checkSms(@vc0("mobile") String mobile, @vc0("type") String type, @vc0("verify") String verify);

    @xc0
    @hd0("api/register")
    SourceFlow<JsonObject> register(@vc0("mobile") String mobile, @vc0("password") String password, @vc0("repassword") String repassword);

    @xc0
    @hd0("api/forget")
    SourceFlow<JsonObject> forgetPassword(@vc0("mobile") String mobile, @vc0("password") String password, @vc0("repassword") String repassword);

    @xc0
    @hd0("api/login")
    SourceFlow<JsonObject> login(@vc0("mobile") String mobile, @vc0("password") String password, @vc0("type") String type);

    @xc0
    @hd0("api/upgrade/app")
    SourceFlow<JsonObject> upgradeApp(@vc0("token") String token);

    @xc0
    @hd0("api/upgrade/machine")
    SourceFlow<JsonObject> upgradeMachine(@vc0("token") String token, @vc0("vendor") String vendor, @vc0("model") String model, @vc0("platform") String platform);

    /**
     * Unlike the other calls, the token uses a different annotation and the file is passed as a
     * part.
     */
    @ed0
    @hd0("api/my/avatar")
    SourceFlow<JsonObject> uploadAvatarFile(@md0("token") String token, @jd0 j70.b file);

    /**
     * page and limit are sent exactly as given.
     */
    @xc0
    @hd0("api/car")
    SourceFlow<JsonObject> listCars(@vc0("token") String token, @vc0("page") int page, @vc0("limit") int limit);

    @xc0
    @hd0("api/car/add")
    SourceFlow<JsonObject> addCarRequest(@vc0("token") String token, @vc0("brand_code") String brandCode, @vc0("model") String model, @vc0("uuid") String uuid,@vc0("ota_code") String ota_code);

    @xc0
    @hd0("api/car/remove")
    SourceFlow<JsonObject> removeCar(@vc0("token") String token, @vc0("uuid") String uuid);
}
