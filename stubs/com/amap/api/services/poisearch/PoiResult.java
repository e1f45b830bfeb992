// Stands in for the AMap SDK (com.amap.api.services.poisearch.PoiResult): a page of POIs.
package com.amap.api.services.poisearch;

public final class PoiResult {
}
