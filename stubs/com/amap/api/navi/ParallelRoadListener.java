// Stands in for the AMap SDK (com.amap.api.navi.ParallelRoadListener): elevated/parallel road news.
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
