/*
 * Wraps the car-list, car-add and avatar-upload calls on the API service that ApiClient supplies,
 * returning that service's Flowable with an empty subscription hook added. Before uploading,
 * uploadAvatar turns a local file path into the multipart part that the upload endpoint expects.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.File;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.reactivestreams.Subscription;

public class CarRepository extends BaseRepository{
    /**
     * Each call gets the service from ApiClient and attaches a consumer that does nothing on
     * subscription. It returns the flow that doOnSubscribe produces.
     */
    public Flowable<JsonObject> addCar(String token, String brandCode, String model, String uuid,String ota_code){
        return ApiClient.getClient().getApiService().addCarRequest(token,brandCode,model,uuid,ota_code)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                    }
                });
    }
    public Flowable<JsonObject> getCarList(String token, int page, int limit){
        return ApiClient.getClient().getApiService().listCars(token,page,limit)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                    }
                });
    }
    public Flowable<JsonObject> uploadAvatar(String token,String path){
        // The path is not checked here. RequestBody reads the file only when the request body is
        // written, so a missing or unreadable file shows up as an error on the returned Flowable
        // rather than at this point.
        File file = new File(path);
        MediaType imageType = MediaType.parse("image/*");
        RequestBody requestBody = RequestBody.create(imageType, file);
        // The part is sent under the form field name "file", and the file's own name is sent as
        // its filename.
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        return ApiClient.getClient().getApiService().uploadAvatarFile(token,multipart)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                    }
                });
    }
}
