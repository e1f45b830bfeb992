package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a backend reply. api/upgrade/app fills version and url; api/upgrade/machine fills
 * ota and system, each a package with its own version and url; api/car fills list.
 */
public class UpgradeInfo {

    @SerializedName("version")
    private String version;

    @SerializedName("url")
    private String downloadUrl;

    @SerializedName("ota")
    private UpgradeInfo otaInfo;

    @SerializedName("system")
    private UpgradeInfo sysInfo;

    @SerializedName("list")
    private List<BindInfo> bindInfos;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpgradeInfo getOtaInfo() {
        return otaInfo;
    }

    public UpgradeInfo getSysInfo() {
        return sysInfo;
    }

    public List<BindInfo> getBindInfos() {
        return bindInfos;
    }
}
