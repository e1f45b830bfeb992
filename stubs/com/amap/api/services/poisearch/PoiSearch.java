// Stands in for the AMap SDK (com.amap.api.services.poisearch.PoiSearch): looks a POI up by id in
// the stand-in data set (with its entrance and exit). The answer comes on the main thread, code
// 1000, with a null item when no POI has the id.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private boolean distanceSort = true;
        private boolean requireSubPois;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }
    }

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIIdAsyn(String poiId) {
        PoiItem found = null;
        for (StandInData.PoiRecord poi : StandInData.pois()) {
            if (poi.id.equals(poiId)) {
                found = new PoiItem(poi.id, poi.point, poi.name, poi.address);
                found.setEnter(poi.enter);
                found.setExit(poi.exit);
            }
        }
        final PoiItem item = found;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiItemSearched(item, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
