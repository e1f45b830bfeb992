/*
 * Caches a token and a mobile number in AppPrefs, then taps the exit button in SettingsActivity.
 * It checks that both cached values become null, that a NaviEvent and an HttpEvent with code 1
 * were posted on the default EventBus, and that the activity is finishing.
 */
package com.cytefen.thinkride.ft.settings;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytefen.thinkerride.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.HttpEvent;
import unnamed.NaviEvent;

/**
 * Job 12: logging out in Settings forgets the account, stops navigation and tells the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Records each event as "navi <code>" or "http <code>", so contains checks both the event type
     * and its code.
     */
    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onNavi(NaviEvent event) {
        events.add("navi " + event.getCode());
    }

    @Subscribe
    public void onHttp(HttpEvent event) {
        events.add("http " + event.getCode());
    }

    @Test
    public void logOutForgetsTheAccount() {
        AppPrefs.setTokenCached("token-1");
        AppPrefs.setMobileCached("13800000012");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Registered after setup, so only events caused by the tap are recorded. The finally block
        // unregisters even if the click throws, so the bus never keeps this test instance.
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.exit_bt).performClick();
            // Drains the main looper so work the click posted runs before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNull(AppPrefs.getTokenCached());
        assertNull(AppPrefs.getMobileCached());
        assertTrue(events.contains("navi 1"));
        assertTrue(events.contains("http 1"));
        assertTrue(settings.isFinishing());
    }
}
