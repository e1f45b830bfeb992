/*
 * Tests whether two line segments given as map coordinates intersect, treating latitude and
 * longitude as flat plane coordinates. crossProduct tells on which side of a line a point lies.
 * segmentsIntersect first checks for a proper crossing and then for endpoints that touch the other
 * segment. onSegment is a bounding-box test used only for points already known to be collinear.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;

public final class GeoUtils {
    public static double crossProduct(LatLng pnt1, LatLng pnt2, LatLng pnt0) {
        // The sign tells which side of the line through pnt1 and pnt2 the point pnt0 is on, and 0
        // means collinear. With (lat, lng) points pnt1 (0,0) and pnt2 (0,2), point (1,1) gives 2
        // and point (-1,1) gives -2.
        return ((pnt1.latitude - pnt0.latitude) * (pnt1.longitude - pnt2.longitude)) - ((pnt1.longitude - pnt0.longitude) * (pnt1.latitude - pnt2.latitude));
    }

    public static boolean segmentsIntersect(LatLng l1p1, LatLng l1p2, LatLng l2p1, LatLng l2p2) {
        double crOne = crossProduct(l1p1, l1p2, l2p1);
        double crTwo = crossProduct(l1p1, l1p2, l2p2);
        boolean crossFlag;
        double crFirstOne = crossProduct(l2p1, l2p2, l1p1);
        double crFirstTwo = crossProduct(l2p1, l2p2, l1p2);
        // A proper crossing means each segment's endpoints lie strictly on opposite sides of the
        // other segment's line.
        if (((crOne > 0 && crTwo < 0) || (crOne < 0 && crTwo > 0)) && ((crFirstOne > 0 && crFirstTwo < 0) || (crFirstOne < 0 && crFirstTwo > 0))) {
            crossFlag = true;
        } else {
            crossFlag = false;
        }
        if (crossFlag) return true;
        // An endpoint whose cross product is 0 lies on the other segment's line, and onSegment
        // then confirms it lies within that segment. This makes shared endpoints and collinear
        // overlaps count as intersections.
        if (crOne == 0 && onSegment(l1p1, l1p2, l2p1)) {
            return true;
        } else if (crTwo == 0 && onSegment(l1p1, l1p2, l2p2)) {
            return true;
        } else if (crFirstOne == 0 && onSegment(l2p1, l2p2, l1p1)) {
            return true;
        } else return crFirstTwo == 0 && onSegment(l2p1, l2p2, l1p2);

    }

    /**
     * Checks only the bounding box of pnt1 and pnt2. This is enough because callers pass a point
     * already found to be collinear. When the two coordinates are equal, max and min both take the
     * second value.
     */
    public static boolean onSegment(LatLng pnt1, LatLng pnt2, LatLng pnt) {
        double x1 = pnt1.longitude;
        double x2 = pnt2.longitude;

        double maxX = (x1 - x2) > 0 ? x1 : x2;
        double minX = (x1 - x2) < 0 ? x1 : x2;

        double y1 = pnt1.latitude;
        double y2 = pnt2.latitude;

        double maxY = (y1 - y2) > 0 ? y1 : y2;
        double minY = (y1 - y2) < 0 ? y1 : y2;
        return pnt.longitude >= minX && pnt.longitude <= maxX && pnt.latitude >= minY && pnt.latitude <= maxY;
    }
}
