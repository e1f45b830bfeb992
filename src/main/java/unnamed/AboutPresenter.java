/*
 * Checks a server for a newer app build and then either reuses a package that is already
 * downloaded or starts a download of it. fetchUpdate asks the model for upgrade data on the
 * schedulers from SchedulerProvider, bound to the view's lifetime. A success goes to the view
 * through onVersionChecked, and a failure shows a short network-error toast. handleUpgradeInfo
 * takes such a response. If the package for that version is already downloaded, it posts an
 * UpgradeEvent with the stored apk path at once. Otherwise, when the server version is newer, it
 * queues a download whose completion saves the path and version to AppPrefs and posts the same
 * event.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.widget.Toast;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.settings.about.AboutActivity;

/**
 * Desc:关于
 */
public class AboutPresenter extends BasePresenter<AboutActivity, AboutModel> implements AboutView {
    @Override
    public AboutModel createModel() {
        return new AboutModel();
    }

    public void fetchUpdate(String token) {
        // Returns without a request when no view is attached, because view is needed to bind the
        // stream's lifetime.
        if (!isViewAttached()) return;
        model.checkUpgrade(token).compose(SchedulerProvider.applySchedulers())
                .as(view.bindUntilDestroy()).subscribe(new SuccessObserver<>(t -> handleUpdateResult(t)), new ErrorMessageConsumer() {
            @Override
            public void onError(String t) {
                // The error can arrive after the view is gone, so view is null-checked before it
                // is used as the toast's context.
                if (view != null) {
                    ToastHelper.makeText(view, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void handleUpdateResult(ApiResponse t) {
        // A result that arrives after the view has detached is dropped.
        if (isViewAttached()) view.onVersionChecked(t);
    }

    public void handleUpgradeInfo(ApiResponse response) {
        UpgradeInfo ui = response.getData();
        // A response without data does nothing and reports nothing.
        if (ui == null) {
            return;
        }
        String version = ui.getVersion();
        // This is checked before the version comparison and uses the same key the DownloadTask is
        // given. A package already marked as downloaded for this version is therefore announced
        // from its stored path without downloading it again.
        if (StringUtils.isDownloaded(version, "apk_package_download")) {
            EventBus.getDefault().post(new UpgradeEvent(0, AppPrefs.getUpgradeApkPath(), version));
            return;
        }
        if (isNewerVersion(version)) {
            String downloadUrl = ui.getDownloadUrl();
            // Without a URL nothing is downloaded and nothing is reported.
            if (downloadUrl != null) {
                try {
                    //发起后台下载任务
                    DownloadTask task = new DownloadTask(view.getApplicationContext(), "apk_package_download", version, downloadUrl);
                    task.setOnTaskFinishedListener(new DownloadTask.TaskListener() {
                        @Override
                        public void onTaskFinished(String key, String path, String version) {
                            // The path and version are written before the event is posted, so the
                            // values are already in AppPrefs when any subscriber receives the
                            // event.
                            AppPrefs.setUpgradeApkInfo(path, version);
                            EventBus.getDefault().post(new UpgradeEvent(0, path, version));
                        }
                    });
                    DownloadManager.getInstance().addTask(task);
                } catch (DownloadException e) {
                    // A DownloadException only prints its stack trace; no UpgradeEvent is posted
                    // and the caller is not told.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Versions are compared part by part as numbers ("1.10" is after "1.9"). It returns true only
     * when the server version is strictly after the local one.
     */
    public final boolean isNewerVersion(String version) {
        String serverVer = VersionUtils.formatVersion(version);
        String localVer = VersionUtils.getVersionName(view);
        // formatVersion is applied only to the server string; the local name is read with the view
        // as its argument. A positive comparison result means the server version is later.
        return StringUtils.compareVersion(serverVer, localVer) > 0;
    }
}
