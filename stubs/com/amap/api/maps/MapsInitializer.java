// Stands in for the AMap SDK (com.amap.api.maps.MapsInitializer): sets up the map with a context.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public final class MapsInitializer {
    public static void initialize(Context context) throws RemoteException {
        if (context == null) {
            throw new RemoteException("context is null");
        }
        BitmapDescriptorFactory.setContext(context);
    }
}
