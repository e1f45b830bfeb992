package unnamed;

import com.google.gson.JsonObject;

import java.io.File;

public class CarRepository extends BaseRepository{
    /**
     * Each call gets the service from ApiClient and attaches a consumer that does nothing on
     * subscription. It returns the flow that subscribe produces.
     */
    public SourceFlow<JsonObject> addCar(String token, String brandCode, String model, String uuid,String ota_code){
        SourceFlow<JsonObject> result  = ApiClient.getClient().getApiService().addCarRequest(token,brandCode,model,uuid,ota_code)
                .subscribe(new ThrowableConsumer<Subscription2>() {
                    @Override
                    public void accept(Subscription2 subscription) {
                    }
                });
        return result;
    }
    public SourceFlow<JsonObject> getCarList(String token, int page, int limit){
        SourceFlow<JsonObject> result  =ApiClient.getClient().getApiService().listCars(token,page,limit)
                .subscribe(new ThrowableConsumer<Subscription2>() {
                    @Override
                    public void accept(Subscription2 subscription) {
                    }
                });
        return result;
    }
    public SourceFlow<JsonObject> uploadAvatar(String token,String path){
        File file = new File(path);
        // The file goes out as the part named "file", under its own name. Whether the path exists
        // is not checked here.
        i70 imageType = i70.c("image/*");
        o70 requestBody = o70.c(imageType, file);
        j70.b multipart = j70.b.b("file",file.getName(),requestBody);
        SourceFlow<JsonObject> result  = ApiClient.getClient().getApiService().uploadAvatarFile(token,multipart)
                .subscribe(new ThrowableConsumer<Subscription2>() {
                    @Override
                    public void accept(Subscription2 subscription) {
                    }
                });
        return result;
    }
}
