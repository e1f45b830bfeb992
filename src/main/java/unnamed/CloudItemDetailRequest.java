package unnamed;

import android.content.Context;

import com.amap.api.services.cloud.CloudItemDetail;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudItemDetailRequest extends BaseCloudRequest {
    public CloudItemDetailRequest(Context context, CloudDetailQuery item) {
        super(context, item);
    }

    /* Usage: 返回云图返回的回调数据处理 */
    public static CloudItemDetail parseItemDetail(String responseStr) {
        // Yields null for null or empty input, for a response with no data entries, or on any
        // parse error. Only the first data entry is read.
        CloudItemDetail res = null;
        if (responseStr != null) {
            if (!responseStr.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(responseStr);
                    JSONArray jarr = BaseCloudRequest.getDataArray(jobj);
                    if (jarr != null && jarr.length() > 0) {
                        JSONObject jsonObject = jarr.getJSONObject(0);
                        CloudItemDetail detail = BaseCloudRequest.newItemDetail(jsonObject);
                        BaseCloudRequest.fillItemDetail(detail, jsonObject);
                        res = detail;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return res;
    }

    /* Usage: 返回Hashtable，请求的参数集 */
    @Override
    public final Map<String, String> getParams() {
        // The signature covers only key, layerId, output and id. The ts and scode values are added
        // afterwards, so they are not part of the signed text.
        Map<String, String> map = new Hashtable<>(16);
        map.put("key", KeyManager.getKey(this.context));
        map.put("layerId", ((CloudDetailQuery) this.query).layerId);
        map.put("output", "json");
        map.put("id", ((CloudDetailQuery) this.query).itemId);
        String t = SignUtil.timestamp();
        String encrypt = SignUtil.sign(this.context, t, ParamUtil.toQueryString(map));
        map.put("ts", t);
        map.put("scode", encrypt);
        return map;
    }

    /* Use: 请求的url */
    @Override
    public final String getUrl() {
        return ServiceHost.getBaseUrl() + "/datasearch/id";
    }

    /* Usage: 获取body */
    @Override
    public final String getBody() {
        // No request body: everything travels in getParams.
        return null;
    }

    /* Usage: 处理服务器返回的数据 */
    @Override
    public final Object parseResponse(String str) {
        return parseItemDetail(str);
    }
}
