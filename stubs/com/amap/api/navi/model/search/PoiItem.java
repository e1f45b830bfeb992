// Stands in for the AMap SDK (com.amap.api.navi.model.search.PoiItem): a POI of the navigation
// SDK's own search; only its type is named by the code.
package com.amap.api.navi.model.search;

public class PoiItem {
}
