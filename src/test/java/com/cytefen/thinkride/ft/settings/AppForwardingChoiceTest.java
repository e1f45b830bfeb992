/*
 * Installs a fake app through the shadow package manager and ticks it in AppManagerActivity by
 * calling the adapter's click listener directly. It then checks that AppCheckManager holds exactly
 * that package name and that a newly built AppNotifyActivity lists it. The install has to come
 * before the manager screen is built, because the screen's list is loaded after
 * onEnterAnimationComplete and the test waits for that list to be non-empty.
 */
package com.cytefen.thinkride.ft.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.settings.appmanager.AppManagerActivity;
import com.cytefen.thinkride.ft.settings.appnotify.AppNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.AppCheckManager;
import unnamed.AppEntry;

/**
 * Job 13: an app ticked in the app manager is kept, by package name, as one whose notifications
 * are forwarded, and the notification settings list it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppForwardingChoiceTest {

    /** An app installed on the phone. */
    public static void install(String packageName, String label) {
        // Both the PackageInfo and its ApplicationInfo carry the package name, and
        // nonLocalizedLabel gives the label without needing a string resource.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void tickedAppIsChosenByPackage() throws Exception {
        install("com.example.chat", "Chat");

        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // Called directly by the test, after which the list is polled until it has data.
        manager.onEnterAnimationComplete();
        BackendTest.waitFor(() -> manager.adapter.getData().size() > 0);
        // Linear search for the installed package's row. If the package is never listed, get runs
        // past the end and throws IndexOutOfBoundsException.
        int position = 0;
        while (!((AppEntry) manager.adapter.getData().get(position)).packageName.equals("com.example.chat")) {
            position++;
        }
        // Measure and lay out the list at 1000×5000 so rows get view holders.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        manager.mRecyclerView.measure(0, 0);
        manager.mRecyclerView.layout(0, 0, 1000, 5000);
        // a tap on the row (BRVAH's own dispatch needs RecyclerView 1.2, see the report)
        manager.adapter.getOnItemClickListener().onItemClick(manager.adapter,
                manager.mRecyclerView.findViewHolderForAdapterPosition(position).itemView, position);

        // Comparing with a singleton list checks that exactly one package was stored, with no
        // duplicate from the tap.
        assertEquals(Collections.singletonList("com.example.chat"), AppCheckManager.getInstance().getCheckedPackages());
        AppNotifyActivity notify = Robolectric.buildActivity(AppNotifyActivity.class).setup().get();
        assertEquals(Collections.singletonList("com.example.chat"), notify.adapter.getData());
    }
}
