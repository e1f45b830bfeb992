// Stands in for the AMap SDK (com.amap.api.navi.model.AMapLaneInfo): the lanes ahead. For each
// lane, backgroundLane holds its directions (0 straight, 1 left, 2 left+straight, 3 right,
// 4 right+straight, 5 left U-turn, 6 left+right, 7 straight+left+right, 8 right U-turn,
// 9 straight+left U-turn, 10 straight+right U-turn, 11 left+left U-turn, 12 right+right U-turn)
// and frontLane the recommended direction, or 255 when the lane is not recommended.
package com.amap.api.navi.model;

public class AMapLaneInfo {
    public static final int NOT_RECOMMENDED = 255;

    public int[] backgroundLane;
    public int[] frontLane;
    public int laneCount;

    public AMapLaneInfo(int[] backgroundLane, int[] frontLane) {
        this.backgroundLane = backgroundLane;
        this.frontLane = frontLane;
        this.laneCount = backgroundLane.length;
    }
}
