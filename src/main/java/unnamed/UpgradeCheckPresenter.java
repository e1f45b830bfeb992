/*
 * Drives the upgrade screen. checkUpgrade fetches version info through the model on the
 * SchedulerProvider schedulers and passes it to the view, and onVersionResult grades the OTA and
 * system entries with checkVersion to choose which fragment to show. downloadPackages queues one
 * DownloadTask per package. When a task completes, its path and version go to AppPrefs and an
 * UpgradeEvent is posted on the default EventBus, which checkVersion also does for packages
 * already downloaded.
 */
package unnamed;

import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.upgrade.UpgradeActivity;

public class UpgradeCheckPresenter extends BasePresenter<UpgradeActivity, UpgradeModel> implements AboutView {


    @Override
    public UpgradeModel createModel() {
        return new UpgradeModel();
    }

    private void showUpgradeInfo(ApiResponse response) {
        if (isViewAttached()) {
            view.onVersionInfoLoaded(response);
        }
    }

    // result: 0,no need for upgrade; 1, need to upgrade; 2,new version is found
    public final int checkVersion(UpgradeInfo upgradeInfo, String type) {
        // A null package entry counts as no upgrade and returns 0.
        if (upgradeInfo != null) {
            // A package that is already downloaded posts an UpgradeEvent with the stored path and
            // version, using code 1 for OTA and 2 for system, and the method returns 1.
            if (StringUtils.isDownloaded(upgradeInfo.getVersion(), type)) {
                UpgradeEvent event;
                if (type.equals("ota_package_download")) {
                    event = new UpgradeEvent(1, AppPrefs.getUpgradeOtaPath(), AppPrefs.getUpgradeOtaVersion());
                } else {
                    event = new UpgradeEvent(2, AppPrefs.getUpgradeSysPath(), AppPrefs.getUpgradeSysVersion());
                }
                EventBus.getDefault().post(event);
                return 1;
            } else {
                String localVersion;
                if (type.equals("ota_package_download")) {
                    localVersion = AppConfig.INSTANCE.getOtaVersion();
                } else {
                    localVersion = AppConfig.INSTANCE.getSysVersion();
                }
                // Only a negative comparison of the local version against the server version
                // yields 2; an equal or newer local version falls through to 0.
                if (StringUtils.compareVersion(localVersion, upgradeInfo.getVersion()) < 0) {
                    return 2;
                }
            }
        }
        return 0;
    }

    public void checkUpgrade(final String token) {
        if (!isViewAttached()) {
            return;
        }
        // The response is forwarded only while the view is attached, and a failure only shows a
        // network-error toast.
        model.requestUpgradeInfo(token).compose(SchedulerProvider.applySchedulers()).as(view.bindUntilDestroy())
                .subscribe(new SuccessObserver<>(response -> showUpgradeInfo(response))
                        , new ErrorMessageConsumer() {
                            @Override
                            public void onError(String errorMsg) {
                                if (view != null) {
                                    ToastHelper.makeText(view, R.string.network_error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
    }

    public void onVersionResult(ApiResponse response) {
        UpgradeInfo info = response.getData();
        if (info != null){
            // Both checks run before the attachment test, so their already-downloaded events are
            // posted even when no view is attached.
            int otaResult = checkVersion(info.getOtaInfo(), "ota_package_download");
            int sysResult = checkVersion(info.getSysInfo(), "system_package_download");
            // The larger code wins. OTA 1 with system 2 gives 2 and the download fragment, while
            // OTA 0 with system 1 gives 1 and the action fragment.
            int result = otaResult > sysResult ? otaResult : sysResult;
            if (isViewAttached()) {
                switch (result) {
                    case 0:
                        view.showTipFragment();
                        break;
                    case 1:
                        view.showActionFragment();
                        AppConfig.INSTANCE.onUpgradeAvailable(view.getApplicationContext());
                        break;
                    case 2:
                        view.showDownloadFragment();
                        AppConfig.INSTANCE.onUpgradeAvailable(view.getApplicationContext());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void downloadPackages(UpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            // Each package is queued separately, so a missing entry or URL skips only that
            // package.
            downloadPackage(upgradeInfo.getOtaInfo(), "ota_package_download");
            downloadPackage(upgradeInfo.getSysInfo(), "system_package_download");
        }
    }

    public final void downloadPackage(UpgradeInfo upgradeInfo, final String type) {
        if (upgradeInfo != null) {
            final String version = upgradeInfo.getVersion();
            String url = upgradeInfo.getDownloadUrl();
            if (url != null) {
                try {
                    DownloadTask task = new DownloadTask(view.getApplicationContext(), type, version, url);
                    task.setOnTaskFinishedListener(new DownloadTask.TaskListener() {
                        @Override
                        public void onTaskFinished(String downloadType, String path, String version) {
                            // The branch follows the type the task reports back. The saved path
                            // and version are what checkVersion later reads into its event.
                            if (downloadType.equals("ota_package_download")) {
                                AppPrefs.setUpgradeOtaInfo(path, version);
                                EventBus.getDefault().post(new UpgradeEvent(1, path, version));
                            } else {
                                AppPrefs.setUpgradeSysInfo(path, version);
                                EventBus.getDefault().post(new UpgradeEvent(2, path, version));
                            }
                        }
                    });
                    DownloadManager.getInstance().addTask(task);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
