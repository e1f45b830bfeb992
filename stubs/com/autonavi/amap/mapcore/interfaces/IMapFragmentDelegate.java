// Stands in for the AMap SDK (com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate): the
// map fragment's delegate, here only for its options.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.AMapOptions;

/**
 * Options only; AMap's delegate also drives the fragment's lifecycle.
 */
public interface IMapFragmentDelegate {
    void setOptions(AMapOptions options);
}
