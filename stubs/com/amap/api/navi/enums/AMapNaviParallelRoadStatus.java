// Stands in for the AMap SDK (AMapNaviParallelRoadStatus, in the package the code imports it
// from): elevated-road and parallel-road flags (0 unknown, 1 on/main, 2 under/side). The stand-in
// engine has no road data, so it never reports one.
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
    private final int elevatedRoadStatusFlag;
    private final int parallelRoadStatusFlag;

    public AMapNaviParallelRoadStatus(int elevatedRoadStatusFlag, int parallelRoadStatusFlag) {
        this.elevatedRoadStatusFlag = elevatedRoadStatusFlag;
        this.parallelRoadStatusFlag = parallelRoadStatusFlag;
    }

    public int getmElevatedRoadStatusFlag() {
        return elevatedRoadStatusFlag;
    }

    public int getmParallelRoadStatusFlag() {
        return parallelRoadStatusFlag;
    }
}
