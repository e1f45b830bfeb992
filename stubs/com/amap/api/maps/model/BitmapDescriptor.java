// Stands in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor): an icon bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Unlike the AMap SDK class, this stub offers no getBitmap, getWidth or getHeight.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
