package unnamed;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public final class PolylineTrack {
    public int order;
    public List<LatLng> points = new ArrayList<LatLng>();
    public Polyline polyline;
    public int startIndex;
    public int endIndex;

    /**
     * The points are copied into a new list, so later changes to the caller's list do not affect
     * this one.
     */
    public PolylineTrack(Polyline polyline, int startIndex, int endIndex, boolean persistent, List<LatLng> points) {
        this.polyline = polyline;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.points.addAll(points);
    }
}
