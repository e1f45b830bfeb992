/*
 * Replaces Geocoder for tests that list it in @Config. isPresent always reports a geocoder.
 * getFromLocation ignores its arguments and returns the static address, or an empty list while
 * none is set.
 */
package com.cytefen.thinkride.ft.amap.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * The platform geocoder: every Geocoder answers with the address set here (Robolectric's own
 * shadow answers per instance).
 */
@Implements(Geocoder.class)
public class ShadowPlatformGeocoder {
    static Address address;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }
}
