// Stands in for the AMap SDK (com.amap.api.navi.view.AMapModeCrossOverlay): shows a junction
// model on the map and renders it to a bitmap. Here a model's data is read as an encoded image;
// resultCode 0 hands the bitmap over, 1 means the data gave no picture.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.amap.api.maps.AMap;

public class AMapModeCrossOverlay {
    public interface OnCreateBitmapFinish {
        void onGenerateComplete(Bitmap bitmap, int resultCode);
    }

    private final AMap aMap;
    private Rect crossOverlayLocation;
    private Bitmap shownCross;

    public AMapModeCrossOverlay(Context context, AMap aMap) {
        this.aMap = aMap;
    }

    public void setCrossOverlayLocation(Rect location) {
        crossOverlayLocation = location;
    }

    public void showCrossOverlay(byte[] modelData) {
        // The picture is only decoded and kept, and this stub draws nothing on the map, while the
        // SDK's overlay shows the junction model there.
        shownCross = decode(modelData);
    }

    public void createModelCrossBitMap(byte[] modelData, OnCreateBitmapFinish callback) {
        Bitmap bitmap = decode(modelData);
        callback.onGenerateComplete(bitmap, bitmap == null ? 1 : 0);
    }

    private static Bitmap decode(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
