// Stands in for the AMap SDK (com.amap.api.navi.model.AMapRestrictionInfo): a route's traffic
// restriction notice; ride routes computed by the stand-in engine carry none (null title).
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    private final String restrictionTitle;

    public AMapRestrictionInfo(String restrictionTitle) {
        this.restrictionTitle = restrictionTitle;
    }

    public String getRestrictionTitle() {
        return restrictionTitle;
    }
}
