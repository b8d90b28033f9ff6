/*
 * Reads org.json values with fallbacks instead of checked exceptions, flattens an object into a
 * string map, copies one object's keys into another, and builds a URL-encoded query string. When
 * the key is absent or the value has the wrong type, the readers return an empty array, an empty
 * object or an empty string, and any JSONException is logged through Logger.
 */
package app.device;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 * 
 */
public final class JsonUtils
{
    private static final String TAG = JsonUtils.class.getName();

    /**
     * 编码参数
     * 
     * @param params 参数
     * @param encoding 格式
     * @return 返回编码结果
     * @throws UnsupportedEncodingException 格式类型不支持异常
     */
    public static String encodeParams(Map<String, String> params, String encoding)
            throws UnsupportedEncodingException
    {

        StringBuilder encodedParams = new StringBuilder();
        try
        {
            // Each key and value is URL-encoded and followed by '&'. For example, {a=1, b=x y}
            // with UTF-8 gives "a=1&b=x+y&" before trimming. Pairs follow the map's iteration
            // order.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                encodedParams.append(URLEncoder.encode(entry.getKey(), encoding))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), encoding))
                        .append('&');
            }
            String encodedParamsStr = encodedParams.toString();
            // Drops the one trailing '&'; an empty map yields an empty string.
            return encodedParamsStr.length() > 0
                    ? encodedParamsStr.substring(0, encodedParamsStr.length() - 1) : encodedParamsStr;
        }
        catch (UnsupportedEncodingException uee)
        {
            // The exception is logged and then rethrown, so the caller still sees the unsupported
            // encoding.
            Logger.errorWithThrowable(TAG, "", uee);
            throw uee;
        }
    }

    /**
     * 从json中获取JsonArray
     * 
     * @param json json对象
     * @param key json中key
     * @return 返回节点数据
     */
    public static JSONArray getJsonArray(JSONObject json, String key)
    {
        JSONArray resultArray = new JSONArray();
        try
        {
            // A missing key keeps the fresh empty array. A value that is not an array makes
            // getJSONArray throw, which also leaves the empty array in place.
            if (json.has(key))
            {
                resultArray = json.getJSONArray(key);
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return resultArray;
    }

    /**
     * 从json中获取JsonObject
     * 
     * @param json json对象
     * @param key json中key
     * @return 返回节点数据
     */
    public static JSONObject getJsonObject(JSONObject json, String key)
    {
        JSONObject resultJSONObject = new JSONObject();
        try
        {
            // Same fallback as getJsonArray: a missing key or a non-object value gives an empty
            // JSONObject.
            if (json.has(key))
            {
                resultJSONObject = json.getJSONObject(key);
            }
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return resultJSONObject;
    }

    /**
     * 从json中获取String
     * 
     * @param json json对象
     * @param key json中key
     * @return 返回节点数据
     */
    public static String getString(JSONObject json, String key)
    {
        String str = "";
        // Unlike the array and object readers, this one accepts a null object and returns an empty
        // string for it.
        if (json != null)
        {
            try
            {
                if (json.has(key))
                {
                    str = json.getString(key);
                }
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "", e);
            }
        }
        return str;
    }

    /**
     * Json转Map
     * 
     * @param json json对象
     * @return 返回Map对象
     */
    public static Map<String, String> toMap(JSONObject json)
    {
        Map<String, String> maps = new HashMap<String, String>();
        if (json == null)
        {
            return maps;
        }
        // Every value is stored through String.valueOf, so nested objects and arrays become their
        // JSON text. A key whose read fails is still put, with an empty string as its value.
        for (Iterator keys = json.keys(); keys.hasNext();)
        {
            String key = String.valueOf(keys.next());
            String value = "";
            try
            {
                value = String.valueOf(json.get(key));
            }
            catch (org.json.JSONException e)
            {
                Logger.errorWithThrowable(TAG, "", e);
            }
            catch (ClassCastException e)
            {
                Logger.errorWithThrowable(TAG, "ClassCastException ", e);
            }
            maps.put(key, value);
        }
        return maps;
    }

    /**
     * 将某个json对象合并到另一个json对象中，返回合并后的目标json对象
     * 
     * @param from 源json对象
     * @param to 目标json对象
     * @return 合并后的目标json对象
     */
    public static JSONObject mergeAll(JSONObject from, JSONObject to)
    {
        // The target is modified in place and returned, and any key already in it is overwritten
        // by from's value. For example, from {a:1} and to {a:0,b:2} leave to as {a:1,b:2}.
        JSONObject json = to;
        for (Iterator keys = from.keys(); keys.hasNext();)
        {
            String key = keys.next().toString();
            try
            {
                json.put(key, from.get(key));
            }
            catch (JSONException e)
            {
                Logger.errorWithThrowable(TAG, "mergeAll JSONException", e);
            }
        }
        return json;
    }
}
