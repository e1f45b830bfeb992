/*
 * Hosts the main screen and routes the app's state updates to its two tabs. onCreate registers the
 * screen with the application, creates the projection encoder, adds the home and mine fragments
 * and the map, and builds the tabs. It then starts the location and phone services and subscribes
 * to the bus only at the end, so every handler finds its fragments. Bus events update the home
 * panel (links, ride, speed, mileage, energy) or the mine page (account, avatar). Avatar events
 * launch the camera or album, whose result is copied to a cache file and uploaded.
 */
package com.cytefen.thinkride.ft.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ThinkerRideApp;
import com.cytefen.thinkride.base.BaseActivity;
import com.cytefen.thinkride.ft.amap.location.AmapLocationService;
import com.cytefen.thinkride.ft.incall.PhoneListenService;
import com.cytefen.thinkride.ft.amap.map.AmapFragment;
import com.cytefen.thinkride.ft.amap.route.MyAmapRouteActivity;
import com.cytefen.thinkride.ft.home.function.HomeFragment;
import com.cytefen.thinkride.ft.home.mine.MineFragment;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;
import unnamed.AboutView;
import unnamed.ActionEvent;
import unnamed.AppPrefs;
import unnamed.BleEvent;
import unnamed.CarRepository;
import unnamed.DisconnectEvent;
import unnamed.HttpEvent;
import unnamed.MapClickEvent;
import unnamed.MileageInfoEvent;
import unnamed.RideStateEvent;
import unnamed.SchedulerProvider;
import unnamed.ScreenCaptureEncoder;
import unnamed.SpeedInfoEvent;
import unnamed.ToastHelper;
import unnamed.VehicleStatusEvent;
import unnamed.WifiConnectEvent;

/**
 * The home screen: the map under the home tab (HomeFragment) and the mine tab (MineFragment),
 * switched by a tab segment. It starts the location service and keeps both tabs fed from the bus,
 * and it takes the new avatar from the camera or the album and uploads it.
 */
public class HomeActivity extends BaseActivity<AboutView> {

    /**
     * Request codes for startActivityForResult; REQUEST_RIDE is handled apart from the two avatar
     * codes, which share the copy-and-upload path.
     */
    public static final int REQUEST_CAMERA = 151;
    public static final int REQUEST_ALBUM = 152;
    public static final int REQUEST_RIDE = 153;

    public QMUITabSegment tabSegment;
    public HomeFragment homeFragment;
    public MineFragment mineFragment;
    /**
     * A platform fragment added through getFragmentManager, not the support manager that holds the
     * two tab fragments.
     */
    public AmapFragment mapFragment;
    /**
     * ProjectionService takes the screen encoder from here.
     */
    public ScreenCaptureEncoder projectionEncoder;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public AboutView createActivityPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ThinkerRideApp.getInstance().homeActivity = this;
        // Its codec and virtual display are made by ProjectionService when projection first starts.
        projectionEncoder = new ScreenCaptureEncoder((DisplayManager) getSystemService(Context.DISPLAY_SERVICE));

        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // commitNow adds both fragments at once, so initTabs can show and hide them right away;
        // the mine tab starts hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_fragment_container, homeFragment)
                .add(R.id.home_fragment_container, mineFragment)
                .hide(mineFragment)
                .commitNow();
        mapFragment = new AmapFragment();
        // Committed asynchronously under the tag "tag_home_map" into its own container, which
        // showTab hides on the mine tab.
        getFragmentManager().beginTransaction().add(R.id.home_map_container, mapFragment, "tag_home_map").commit();
        initTabs();

        AmapLocationService.startTracking(this);
        PhoneListenService.start(this);
        // Registered last because the handlers touch homeFragment and mineFragment, which exist
        // from here on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event reaches the fragments while the screen is torn down.
        EventBus.getDefault().unregister(this);
        // Cleared only when it still refers to this screen, so a newer home screen that set itself
        // since keeps its entry.
        if (ThinkerRideApp.getInstance().homeActivity == this) {
            ThinkerRideApp.getInstance().homeActivity = null;
        }
        super.onDestroy();
    }

    public final void initTabs() {
        tabSegment = findViewById(R.id.home_tab_segment);
        QMUITabBuilder builder = tabSegment.tabBuilder();
        tabSegment.addTab(builder.setText(getString(R.string.tab_home)).build(this));
        tabSegment.addTab(builder.setText(getString(R.string.tab_mine)).build(this));
        tabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                showTab(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);
    }

    /**
     * Tab 0 shows the map with the home panel over it, tab 1 the mine page.
     */
    public final void showTab(int index) {
        boolean home = index == 0;
        // The map sits in its own container outside the fragment pair, so its visibility is
        // switched by hand; any index other than 0 counts as the mine tab.
        findViewById(R.id.home_map_container).setVisibility(home ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().beginTransaction()
                .show(home ? homeFragment : mineFragment).hide(home ? mineFragment : homeFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ride screen's answer is read whatever its result code; only a true
        // "chronometer_stop_key" stops the chronometer and redraws the ride views.
        if (requestCode == REQUEST_RIDE) {
            if (data != null && data.getBooleanExtra("chronometer_stop_key", false)) {
                homeFragment.stopChronometer();
                homeFragment.updateRideViews();
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // Each new avatar overwrites the same cache file, whose path is what gets uploaded and
            // shown.
            File file = new File(getCacheDir(), "avatar.jpg");
            try {
                if (requestCode == REQUEST_CAMERA) {
                    // With no output URI the camera returns only a small bitmap in the "data"
                    // extra, which is written as JPEG at quality 100.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } else if (requestCode == REQUEST_ALBUM) {
                    // The picked image's content stream is copied 8192 bytes at a time until read
                    // returns 0 or -1.
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                } else {
                    // Any other request code is not an avatar and leaves without uploading.
                    return;
                }
            } catch (IOException e) {
                // A failed write shows the same toast as a failed upload and skips the upload.
                ToastHelper.makeToast(this, R.string.avatar_upload_failed).show();
                return;
            }
            uploadAvatar(file.getPath());
        }
    }

    /**
     * Sends the picture to api/my/avatar; a reply with status 200 keeps the avatar's address and
     * puts the picture in the mine header.
     */
    public final void uploadAvatar(final String path) {
        // Uses the cached token, runs on the provider's schedulers and is disposed when this
        // screen is destroyed, so a late reply does not reach a destroyed screen.
        new CarRepository().uploadAvatar(AppPrefs.getTokenCached(), path)
                .compose(SchedulerProvider.<JsonObject>applySchedulers())
                .as(this.<JsonObject>bindUntilDestroy())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject reply) {
                        // Success needs a status_code field with the value 200; a reply without
                        // the field counts as a failure. The new address is read from data.avatar,
                        // while the header loads the local file.
                        if (reply.has("status_code") && reply.get("status_code").getAsInt() == 200) {
                            AppPrefs.setAvatarCached(reply.getAsJsonObject("data").get("avatar").getAsString());
                            mineFragment.loadAvatarFile(path);
                        } else {
                            ToastHelper.makeToast(HomeActivity.this, R.string.avatar_upload_failed).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing errors end the same way as a non-200 reply.
                        ToastHelper.makeToast(HomeActivity.this, R.string.avatar_upload_failed).show();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapClick(MapClickEvent event) {
        MyAmapRouteActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent event) {
        // Status 4 carries no usable device; 0 is a connection change, connected or not.
        if (event.status == 0) {
            homeFragment.setBleConnected(event.device.isConnected());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnect(DisconnectEvent event) {
        homeFragment.setBleConnected(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnect(WifiConnectEvent event) {
        // State 0 means the head unit's link is up; AppConfig posts 0 on start and 1 on finish,
        // and any other value shows as disconnected.
        homeFragment.setWifiConnected(event.getState() == 0);
    }

    /**
     * 0: the ride started, 1: it stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideState(RideStateEvent event) {
        // The event's value is not read: the home panel redraws its ride views the same way for
        // start and stop.
        homeFragment.updateRideViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeed(SpeedInfoEvent event) {
        homeFragment.updateSpeed(event.getCurrentSpeed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMileage(MileageInfoEvent event) {
        // Only triggers a refresh; the event's figures are not passed on.
        homeFragment.refreshStats();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVehicleStatus(VehicleStatusEvent event) {
        // remainingOil feeds the energy display and endurance the remaining duration.
        homeFragment.updateEnergy(event.remainingOil);
        homeFragment.updateDuration(event.endurance);
    }

    /**
     * 0: logged in, 1: logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccount(HttpEvent event) {
        // Both codes lead to the same reload of the user info.
        mineFragment.updateUserInfo();
    }

    /**
     * 9: take the avatar with the camera, 10: pick it from the album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarSource(ActionEvent event) {
        // Other action codes on the bus belong to other screens and are ignored here.
        if (event.getType() == 9) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (event.getType() == 10) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        }
    }
}
