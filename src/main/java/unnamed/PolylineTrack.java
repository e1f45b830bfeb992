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
     * startIndex comes from itemorder and endIndex from size. The points are copied into a new
     * list, so later changes to the caller's list do not affect this one.
     */
    public PolylineTrack(Polyline polyline, int itemorder, int size, boolean persistent, List<LatLng> pointMaxSize) {
        this.polyline = polyline;
        this.startIndex = itemorder;
        this.endIndex = size;
        this.points.addAll(pointMaxSize);
    }
}
