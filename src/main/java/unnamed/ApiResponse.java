/*
 * Gson model of a server reply with status_code, code, message and a data object of type
 * UpgradeInfo, each readable through a getter. A field missing from the JSON stays 0 or null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @Expose
    @SerializedName("status_code")
    private int statusCode;

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private UpgradeInfo data;

    public int getStatusCode() {
        return statusCode;
    }

    public UpgradeInfo getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
