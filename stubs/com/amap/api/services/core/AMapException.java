// Stands in for the AMap SDK (com.amap.api.services.core.AMapException): the search SDK's error.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
