// Stands in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptorFactory): makes icon
// bitmaps from resources and views, with the context the map was set up with.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the AMap SDK factory, this stub has no fromBitmap, fromAsset or defaultMarker, so icons
 * can only come from a resource or a view.
 */
public final class BitmapDescriptorFactory {
    private static Context context;

    /** Called by MapsInitializer and the map views with the context they get. */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static BitmapDescriptor fromResource(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId, null);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(measureSpec(params == null ? 0 : params.width), measureSpec(params == null ? 0 : params.height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    private static int measureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
