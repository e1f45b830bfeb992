/*
 * Every method ends in Toast.makeText. The many names are aliases of two shapes, resource id or
 * text, with short length unless a duration is passed. Only showText and showTextRes call show();
 * every other method returns a toast that is not yet shown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short-hands for android.widget.Toast. The make... methods return the toast for the caller to
 * show; the show... methods show it at once.
 */
public class ToastHelper {

    /**
     * The context goes straight to Toast; no swap to the application context happens here.
     */
    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * The duration goes to Toast.makeText unchanged; the platform expects LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast make(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeWithDuration(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast info(Context context, int resId) {
        return makeText(context, resId);
    }

    /**
     * Builds the same short toast as makeText, with no styling of its own.
     */
    public static Toast error(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        makeText(context, text).show();
    }

    public static void showTextRes(Context context, int resId) {
        makeText(context, resId).show();
    }
}
