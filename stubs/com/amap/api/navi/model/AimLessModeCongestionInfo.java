// Stands in for the AMap SDK (com.amap.api.navi.model.AimLessModeCongestionInfo); the stand-in engine has no data for
// it, so it is only the type the listener methods name.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
