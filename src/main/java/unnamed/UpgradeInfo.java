/*
 * Gson model whose class nests in itself as ota_info and sys_info, so each package reads its own
 * version and url. Fields a reply lacks stay null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a backend reply. api/upgrade/app fills version and download_url; api/upgrade/machine
 * fills ota_info and sys_info, each a package with its own version and url; api/car fills
 * bind_infos.
 */
public class UpgradeInfo {

    @SerializedName("version")
    private String version;

    /**
     * Either key fills this field, so a package written with "url" reads the same as one with
     * "download_url".
     */
    @SerializedName(value = "download_url", alternate = {"url"})
    private String downloadUrl;

    @SerializedName("ota_info")
    private UpgradeInfo otaInfo;

    @SerializedName("sys_info")
    private UpgradeInfo sysInfo;

    @SerializedName("bind_infos")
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
