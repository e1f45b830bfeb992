// Stands in for the AMap SDK (com.amap.api.navi.model.AMapModelCross): a junction model, whose
// data (picBuf1) AMapModeCrossOverlay turns into a picture. The stand-in engine has no junction
// models, so it never sends one.
package com.amap.api.navi.model;

public class AMapModelCross {
    private final byte[] picBuf1;

    public AMapModelCross(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}
