/*
 * Clears EventBus's static default instance by reflection before every test, so the next
 * EventBus.getDefault() builds a new bus.
 */
package com.cytefen.thinkride;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric runs this before each test (listed in META-INF/services). The default EventBus
 * outlives a test, but Robolectric drops the main looper's pending messages: one lost that way
 * leaves the bus's main-thread poster waiting for good, and no later background post reaches a
 * main-thread subscriber. Each test therefore gets a new default EventBus.
 */
public class FreshLibraryState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, setup fails instead of letting tests share the
            // old bus.
            throw new AssertionError(e);
        }
    }
}
