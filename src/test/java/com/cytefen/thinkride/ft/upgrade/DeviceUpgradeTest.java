/*
 * Places an OTA file under machine/tr/m1/android/ota in BackendTest's folder, matching the
 * brand_code and model of the single binding chosen in AppSession. DeviceService is bound through
 * AppConfig, and an UpgradeLink keeps connecting on the upgrade port until AppConfig reports
 * isSupported. Each press of the action button then moves the fragment from state 0 to 1 to 2, and
 * a third press has the package installed. The second test recreates the screen and checks the
 * fragment count and that the old polling executor ends.
 */
package com.cytefen.thinkride.ft.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.ota.DeviceService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import headunit.HeadUnitDevice;
import unnamed.AppConfig;
import unnamed.AppSession;
import unnamed.BindInfo;

/**
 * Job 15: the upgrade screen finds a newer OTA package for the current bike, downloads it, pushes
 * it to the head unit over TCP 17818 (the head-unit stand-in as the test's peer) and has it
 * installed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeTest extends BackendTest {

    @Test
    public void otaPackageIsPushedToTheHeadUnitAndInstalled() throws Exception {
        // 5000 bytes from Random with the fixed seed 7, so every run pushes the same content and
        // the received copy can be compared whole.
        byte[] ota = new byte[5000];
        new Random(7).nextBytes(ota);
        File otaDir = folder.newFolder("machine", "tr", "m1", "android", "ota");
        Files.write(new File(otaDir, "ota-2.0.0.bin").toPath(), ota);
        // The TypeToken keeps the List<BindInfo> element type that a plain class literal cannot
        // carry, so Gson builds BindInfo objects.
        List<BindInfo> bikes = new Gson().fromJson("[{\"uuid\":\"AA:00\",\"brand_code\":\"tr\",\"model\":\"m1\"}]",
                new TypeToken<List<BindInfo>>() {}.getType());
        AppSession.SELF.setBindings(bikes);
        // selectedMac equals the binding's uuid, which picks that bike as the current one.
        AppSession.SELF.selectedMac = "AA:00";

        ServiceController<DeviceService> service = serviceForBind(DeviceService.class);
        AppConfig.INSTANCE.bindDeviceService(RuntimeEnvironment.getApplication());
        HeadUnitDevice.UpgradeLink headUnit = new HeadUnitDevice.UpgradeLink("localhost", HeadUnitDevice.UPGRADE_PORT,
                folder.newFolder("headunit"));
        Thread unit = HeadUnitDevice.keepConnected("17818", headUnit);
        // Waiting here means the upgrade screen opens with isSupported already true.
        waitFor(AppConfig.INSTANCE::isSupported);

        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // Each step waits for both visibility and the expected state before pressing, and idle
        // drains the click's posted work.
        waitFor(() -> upgrade.actionFragment.isVisible() && upgrade.actionFragment.state == 0);
        upgrade.actionFragment.actionBtn.performClick();
        idle();
        waitFor(() -> upgrade.actionFragment.isVisible() && upgrade.actionFragment.state == 1);
        upgrade.actionFragment.actionBtn.performClick();
        idle();
        waitFor(() -> upgrade.actionFragment.isVisible() && upgrade.actionFragment.state == 2);
        // After state 2, the first file the head unit stored must equal the OTA bytes.
        assertArrayEquals(ota, Files.readAllBytes(headUnit.getPackageFiles().get(0).toPath()));

        upgrade.actionFragment.actionBtn.performClick();
        idle();
        // The install counts as done once AppConfig's OTA version is the one in the file name.
        waitFor(() -> "2.0.0".equals(AppConfig.INSTANCE.getOtaVersion()));
        assertEquals("ota-2.0.0.bin", headUnit.installed.get(0));
        assertEquals(AppConfig.INSTANCE.getVersionName(upgrade, 0), "2.0.0");
        // Interrupts the reconnect thread and destroys the service, then joins so the head-unit
        // thread has ended before the next test.
        unit.interrupt();
        service.destroy();
        unit.join();
    }

    @Test
    public void recreatedScreenHoldsOneSetOfPanelsAndEndsTheOldPolling() throws Exception {
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class).setup();
        // Taken from the first instance, because recreate replaces the fragments and their
        // executor fields.
        ExecutorService polling = controller.get().progressFragment.executor;
        controller.recreate();
        idle();
        // Exactly three fragments after recreate shows the old set was not kept alongside the new
        // one.
        assertEquals(3, controller.get().fragmentManager.getFragments().size());
        // True only if the old executor was shut down and its tasks finished within 5 s.
        assertTrue(polling.awaitTermination(5, TimeUnit.SECONDS));
    }
}
