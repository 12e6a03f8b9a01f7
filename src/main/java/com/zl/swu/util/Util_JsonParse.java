/*
 * Wraps org.json to read a single string or int field, to collect one field from an array of
 * objects, and to convert between String lists, String arrays and JSONArray. The single-field
 * readers treat null, empty input or the literal "null" text that Util_G's decoders return on
 * failure as a failed fetch. In that case they show a short toast and return null or 0. Other
 * malformed input surfaces as JSONException.
 */
package com.zl.swu.util;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于解析json 的一些公用方法
 */
public class Util_JsonParse {

    /**
     * Key names read from the server's JSON replies.
     */
    public static final String RESPONSE = "responseStatus";

    public static final String EVENT_COUNTS="eventCount";

    public static final String NEWS_COUNT="newsMessageCount";

    public static final String APPURL="appUrl";

    public static final String DATA="data";




    public static String getSingleObj(String json, String key) throws JSONException{
        if(json == null||json.equals("null")||json.length()<=0){
            Util_G.DisplayToast("获取数据失败",Toast.LENGTH_SHORT);
            return null;
        }
        return new JSONObject(json).getString(key);
    }

    public static int getIntObj(String json, String key) throws JSONException{
        if(json == null||json.equals("null")||json.length()<=0){
            Util_G.DisplayToast("获取数据失败",Toast.LENGTH_SHORT);
            return 0;
        }
        return new JSONObject(json).getInt(key);
    }

    /**
     * Expects a JSON array in which every element is an object holding key; a missing key or an
     * element that is not an object throws JSONException. Unlike the single-field readers, this
     * method does not screen null, empty or "null" input.
     */
    public static ArrayList<String> getSingleList(String json, String key) throws JSONException {
        JSONArray jArr = new JSONArray(json);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < jArr.length(); i++) {
            JSONObject jObj = jArr.getJSONObject(i);
            arrayList.add(jObj.getString(key));
        }
        return arrayList;
    }


    /**
     * 将一个 ArrayList<String> 容器转 JSONArray
     */
    public static JSONArray getJsonArray(ArrayList<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));

        }
        return jsonArray;
    }

    public static JSONArray getJsonArray(String[] arr) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arr.length; i++) {
            jsonArray.put(arr[i]);

        }
        return jsonArray;
    }

    /**
     * 将一个 JSONArray 转 String[]
     */
    public static String[] getJsonArray(JSONArray jsArr) throws JSONException {
        String[] data = new String[jsArr.length()];
        for (int i = 0; i < jsArr.length(); i++) {
            data[i] = jsArr.getString(i);

        }
        return data;
    }


}
