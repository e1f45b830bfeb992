// Stands in for the AMap SDK (com.amap.api.navi.model.AMapCalcRouteResult): outcome of a route
// calculation (error code 0 = success, with the ids of the routes found).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;
    private final String errorDescription;
    private final String errorDetail;

    public AMapCalcRouteResult(int errorCode, int[] routeid, String errorDescription, String errorDetail) {
        this.errorCode = errorCode;
        this.routeid = routeid;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
