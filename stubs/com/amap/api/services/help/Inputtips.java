// Stands in for the AMap SDK (com.amap.api.services.help.Inputtips): suggestions for a typed
// keyword, searched in the stand-in data set (POIs whose name or address holds the keyword; those
// in the query's city first). The answer comes on the main thread, code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<Tip> search() {
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase();
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        if (keyword.isEmpty()) {
            return inCity;
        }
        for (StandInData.PoiRecord poi : StandInData.pois()) {
            if (poi.name.toLowerCase().contains(keyword) || poi.address.toLowerCase().contains(keyword)) {
                Tip tip = new Tip();
                tip.setID(poi.id);
                tip.setName(poi.name);
                tip.setPostion(poi.point);
                tip.setDistrict(poi.city + poi.district);
                tip.setAddress(poi.address);
                (StandInData.sameCity(poi.city, query.getCity()) ? inCity : elsewhere).add(tip);
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }
}
