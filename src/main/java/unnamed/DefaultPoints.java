/*
 * Two fixed map points, each given latitude first.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;

/**
 * Default start and end of the navigation screens (Changsha railway station to Wuyi Square).
 * Callers use both names of each point.
 */
public final class DefaultPoints {
    public static final LatLng start = new LatLng(28.193720, 113.012580);
    public static final LatLng end = new LatLng(28.195960, 112.977080);
    /**
     * These are aliases, not copies: startLatLng and endLatLng refer to the very same LatLng
     * objects as start and end.
     */
    public static final LatLng startLatLng = start;
    public static final LatLng endLatLng = end;
}
