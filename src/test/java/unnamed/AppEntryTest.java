/*
 * Checks AppEntry's natural ordering: labels in ascending order, and for equal labels the larger
 * timestamp first. It also asserts that Robolectric created ThinkerRideApp as the application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.cytefen.thinkride.ThinkerRideApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppEntryTest {

    /**
     * Sets only label and timestamp, the two fields the ordering is checked on; other fields keep
     * their defaults.
     */
    private static AppEntry entry(String label, long timestamp) {
        AppEntry entry = new AppEntry();
        entry.label = label;
        entry.timestamp = timestamp;
        return entry;
    }

    @Test
    public void appListSortsByLabelThenNewestFirst() {
        assertEquals(ThinkerRideApp.class, RuntimeEnvironment.getApplication().getClass());
        AppEntry mapsOld = entry("Maps", 1), mapsNew = entry("Maps", 2), chat = entry("Chat", 5);
        List<AppEntry> apps = new ArrayList<>();
        // Added out of order as Maps@1, Chat@5, Maps@2; sorting must give Chat, Maps@2, Maps@1.
        Collections.addAll(apps, mapsOld, chat, mapsNew);
        Collections.sort(apps);
        assertEquals(chat, apps.get(0));
        assertEquals(mapsNew, apps.get(1));
        assertEquals(mapsOld, apps.get(2));
    }
}
