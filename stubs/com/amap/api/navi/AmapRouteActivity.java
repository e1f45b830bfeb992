// Stands in for the AMap SDK (com.amap.api.navi.AmapRouteActivity): the SDK's own route planning
// page, which the app subclasses; nothing of it beyond the framework Activity is called.
package com.amap.api.navi;

import android.app.Activity;

public class AmapRouteActivity extends Activity {
}
