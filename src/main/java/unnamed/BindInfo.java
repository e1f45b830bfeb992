/*
 * Holds one bound bike as parsed from server JSON. It has no setters, so its values only come from
 * the parser.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A bike bound to the account, as api/car lists it: its BLE MAC (the uuid it was added with), brand
 * and model.
 */
public class BindInfo {

    /**
     * Gson fills these private fields by reflection from the keys named in the annotations. A
     * missing key leaves the field null.
     */
    @SerializedName("uuid")
    private String mac;

    @SerializedName("brand_code")
    private String name;

    @SerializedName("model")
    private String model;

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }
}
