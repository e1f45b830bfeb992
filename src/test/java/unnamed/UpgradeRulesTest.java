package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cytefen.thinkride.ft.settings.about.AboutActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Rules the app and device upgrades rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {

    @Test
    public void serverVersionIsNewerByNumbersNotText() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).create().get();
        assertTrue(about.presenter.isNewerVersion("v1.10"));
        assertFalse(about.presenter.isNewerVersion("1.9"));
    }

    @Test
    public void deviceUpgradeStates() throws Exception {
        UpgradeCheckPresenter presenter = new UpgradeCheckPresenter();
        UpgradeInfo ota = new Gson().fromJson("{\"version\":\"2.1\",\"url\":\"http://localhost/ota-2.1.bin\"}", UpgradeInfo.class);
        PrefsStore.putString("key_device_ota_version", "2.1");
        assertEquals(0, presenter.checkVersion(ota, "ota_package_download"));
        PrefsStore.putString("key_device_ota_version", "2.0");
        assertEquals(2, presenter.checkVersion(ota, "ota_package_download"));
        File downloaded = File.createTempFile("ota-2.1", ".bin");
        Files.write(downloaded.toPath(), new byte[]{1, 2, 3});
        AppPrefs.setUpgradeOtaInfo(downloaded.getPath(), "2.1");
        assertEquals(1, presenter.checkVersion(ota, "ota_package_download"));
    }

    @Test
    public void frameHeaderIsTypeCommandAndBigEndianLength() {
        Frame frame = new Frame((byte) 1, (byte) 5);
        frame.length = 256 + 4 + 1;
        byte[] header = frame.toBytes();
        assertArrayEquals(new byte[]{1, 5, 0, 0, 1, 5}, header);
        Frame read = new Frame(header);
        assertEquals(1, read.type);
        assertEquals(5, read.command);
        assertEquals(261, read.length);
    }
}
