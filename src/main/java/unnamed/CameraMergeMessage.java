/*
 * Camera update for the AMap SDK that lays its own set fields over another update message and
 * applies itself through normalChange.
 */
package unnamed;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;

public final class CameraMergeMessage extends AbstractCameraUpdateMessage {
    /**
     * A null geoPoint or a NaN zoom, bearing or tilt counts as unset and keeps the target's value;
     * zoom NaN with bearing 30 keeps the target's zoom and sets its bearing to 30.
     */
    @Override
    public final void mergeCameraUpdateDelegate(AbstractCameraUpdateMessage cameraUpdateMessage) {
        DPoint geoPoint = this.geoPoint;
        cameraUpdateMessage.geoPoint = geoPoint == null ? cameraUpdateMessage.geoPoint : geoPoint;
        cameraUpdateMessage.zoom = Float.isNaN(this.zoom) ? cameraUpdateMessage.zoom : this.zoom;
        cameraUpdateMessage.bearing = Float.isNaN(this.bearing) ? cameraUpdateMessage.bearing : this.bearing;
        cameraUpdateMessage.tilt = Float.isNaN(this.tilt) ? cameraUpdateMessage.tilt : this.tilt;
    }

    @Override
    public final void runCameraUpdate(IGLMapState iGLMapState) {
        normalChange(iGLMapState);
    }
}
