/*
 * Builds and reads JSON messages keyed by an integer msg_id. Each outgoing method puts a msg_id
 * and its payload into a JSONObject and hands the string to the BleConnectionManager singleton;
 * some first check a preference switch or require non-empty text, and return silently otherwise.
 * Incoming text goes from receiveMessages to parseMessages, which splits back-to-back objects, and
 * on to handleMessage, which acts only on msg_id 10, stores values in the RideTimer singleton and
 * posts an event on the default EventBus. Every method that can raise a JSONException prints it
 * and swallows it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.amap.api.navi.model.AMapLaneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NaviMessages {
    /**
     * Sends a bare msg_id 16 message with no other fields.
     */
    public static void disableWifiAp() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 16);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare msg_id 15 message.
     */
    public static void endNavi() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 15);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on item. Item 0 posts DeviceReadyEvent; items 1 to 3 store their values in
     * RideTimer and then post an event; items 4 to 6 only post events; any other item is ignored.
     */
    public static void handleMessage(JSONObject json) {
        // optInt yields 0 for a missing or non-numeric msg_id, so such objects are dropped here.
        if (json.optInt("msg_id") != 10) {
            return;
        }
        // A missing item also reads as 0, so the object is treated as the ready signal.
        int item = json.optInt("item");
        if (item != 0) {
            if (item == 1) {
                int current = json.optInt("current");
                int max = json.optInt("max");
                int average = json.optInt("average");
                // The values are stored before the event is posted, so RideTimer already holds
                // them when subscribers run.
                RideTimer.getInstance().setCurrent(current);
                RideTimer.getInstance().setMax(max);
                RideTimer.getInstance().setAverage(average);
                EventBus.getDefault().post(new SpeedInfoEvent(current, max, average));
                return;
            } else if (item == 2) {
                // Reported in tenths: 1234 becomes 123.4.
                float total = json.optInt("total") / 10f;
                float subtotal = json.optInt("subtotal") / 10f;
                RideTimer.getInstance().setTotal(total);
                RideTimer.getInstance().setSubtotal(subtotal);
                EventBus.getDefault().post(new MileageInfoEvent(total, subtotal));
                return;
            } else if (item == 3) {
                // The three values are passed on as integers, with no scaling, unlike the mileage
                // case.
                int tirePressure = json.optInt("tire_pressure");
                int remainingOil = json.optInt("remaining_oil");
                int endurance = json.optInt("endurance");
                RideTimer.getInstance().setTirePressure(tirePressure);
                RideTimer.getInstance().setRemainingOil(remainingOil);
                RideTimer.getInstance().setEndurance(endurance);
                EventBus.getDefault().post(new VehicleStatusEvent(tirePressure, remainingOil, endurance));
                return;
            } else if (item == 4) {
                EventBus.getDefault().post(new DeviceAlertEvent());
                return;
            } else if (item == 5) {
                // A missing code field becomes the text N/A.
                EventBus.getDefault().post(new UniqueCodeEvent(json.optString("code", "N/A")));
                return;
            } else if (item != 6) {
                return;
            } else {
                EventBus.getDefault().post(new VersionCodeEvent(json.optString("version", "N/A")));
                return;
            }
        }
        // Reached only when item is 0.
        EventBus.getDefault().post(new DeviceReadyEvent());
    }

    // The input may hold several JSON objects back to back; each is handled in turn.
    public static void parseMessages(String data) {
        // Null input is ignored without logging.
        if (data != null) {
            try {
                // Whitespace around the objects is removed; whitespace inside string values stays.
                // Empty or whitespace-only input leaves an empty string, which fails to parse and
                // is only printed.
                String remaining = data.trim();
                JSONTokener tokener = new JSONTokener(remaining);
                do {
                    // Each pass reads one object starting at a brace; text that does not start
                    // with one throws and ends the loop.
                    JSONObject json = new JSONObject(tokener);
                    handleMessage(json);
                    // The tokener stops right after the object it read. For
                    // {"msg_id":10,"item":0}{"msg_id":10,"item":4}, the first
                    // pass handles item 0 and keeps the second object. A parse failure stops the
                    // loop, but objects already handled stay handled.
                } while (tokener.more());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for incoming text; it only forwards to parseMessages.
     */
    public static void receiveMessages(String data) {
        parseMessages(data);
    }

    /**
     * Sends a bare msg_id 12 message.
     */
    public static void requestUniqueCode() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 12);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare msg_id 13 message.
     */
    public static void requestVersionCode() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 13);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare msg_id 17 message.
     */
    public static void resetSubMileage() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 17);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg_id 4 with no icon field.
     */
    public static void sendEmptyCross() {
        sendCross(null);
    }

    /**
     * With a bitmap, the image is scaled to 228 px high, JPEG-compressed and Base64-encoded into
     * icon; a null bitmap sends msg_id 4 alone.
     */
    public static void sendCross(Bitmap bitmap) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 4);
            if (bitmap != null) {
                // The width scales by the same factor and the cast truncates: a 456x342 bitmap
                // gives 456 * 228 / 342 = 304, so the result is 304x228.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 228.0f / bitmap.getHeight()), 228, true);
                byte[] bytes = BitmapUtils.toBytes(scaled, Bitmap.CompressFormat.JPEG);
                String encoded = Base64Util.encodeBase64(bytes);
                json.put("icon", encoded);
            }
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendCurrentTime() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 11);
            // Formats the present moment with a 24-hour clock in the device's default time zone
            // and locale.
            json.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare msg_id 9 message.
     */
    public static void sendHangup() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 9);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendCaller(String name, String number) {
        // Nothing is sent while the in-call notify preference is off. Name and number are not
        // checked, and a null value leaves its key out of the JSON.
        if (!AppPrefs.isInCallNotify()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 3);
            json.put("name", name);
            json.put("number", number);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg_id 5 with no lane field.
     */
    public static void sendEmptyLaneInfo() {
        sendLaneInfo(null);
    }

    public static void sendLaneInfo(AMapLaneInfo laneInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 5);
            if (laneInfo != null) {
                JSONArray lanes = new JSONArray();
                // The loop length comes from frontLane, so backgroundLane must be at least as
                // long.
                for (int i = 0; i < laneInfo.frontLane.length; i++) {
                    int background = laneInfo.backgroundLane[i];
                    int recommend = laneInfo.frontLane[i];
                    // The two codes are joined as decimal text before the lookup: background 1
                    // with front 3 gives "13".
                    int laneCode = LaneCodes.lookup(Integer.toString(background) + recommend);
                    // A -1 result returns at once, so the whole message is abandoned, including
                    // lanes already added.
                    if (laneCode == -1) {
                        return;
                    }
                    lanes.put(laneCode);
                }
                json.put("lane", lanes);
            }
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg_id 7; a null street leaves the key out.
     */
    public static void sendLocation(String street) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 7);
            json.put("street", street);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendMms(String title, String content) {
        // Dropped silently when the preference is off or when the title or the content is null or
        // empty.
        if (!AppPrefs.isMmsNotify()) {
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 6);
            json.put("title", title);
            json.put("content", content);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg_id 1 with the icon code, next road and two remaining distances exactly as given,
     * without conversion.
     */
    public static void sendNaviInfo(int icon, String nextRoad, int curRetainDistance, int pathRetainDistance) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 1);
            json.put("icon", icon);
            json.put("next_road", nextRoad);
            json.put("cur_retain_distance", curRetainDistance);
            json.put("path_retain_distance", pathRetainDistance);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg_id 2 only if the app switch is on, the title and content are non-empty, and
     * packageName is among AppCheckManager's checked packages; packageName itself is not sent.
     */
    public static void sendNotification(String packageName, String appName, String title, String content, Bitmap bitmap) {
        if (!AppPrefs.isAppNotifySwitch()) {
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            if (AppCheckManager.getInstance().getCheckedPackages().contains(packageName)) {
                JSONObject json = new JSONObject();
                json.put("msg_id", 2);
                json.put("app_name", appName);
                json.put("title", title);
                json.put("content", content);
                if (bitmap != null) {
                    // Unlike sendCross, the icon keeps its own size and is PNG-compressed before
                    // Base64 encoding.
                    json.put("icon", Base64Util.encodeBase64(BitmapUtils.toBytes(bitmap, Bitmap.CompressFormat.PNG)));
                }
                BleConnectionManager.getInstance().sendMessage(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the weather as an integer code and the temperature as text, both unchanged.
     */
    public static void sendWeather(int weather, String temperature) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg_id", 8);
            json.put("weather", weather);
            json.put("temperature", temperature);
            BleConnectionManager.getInstance().sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
