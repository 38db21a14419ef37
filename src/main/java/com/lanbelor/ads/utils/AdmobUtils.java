/*
 * Reads the app id and the unit id out of a JSON parameter string. It returns null when the input
 * is empty, is not valid JSON, lacks the key or holds an empty value.
 */
package com.lanbelor.ads.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AdmobUtils {
    private static final String TAG = AdmobUtils.class.getSimpleName();
    private static final String APP_ID_KEY = "adAppId";
    private static final String UNIT_ID_KEY = "adUnitId";


    /***
     * 获取 application id
     * @param parameters
     * @return
     */
    @Nullable
    public static String getAppId(@Nullable String parameters) {
        return getParameter(parameters, APP_ID_KEY);
    }

    /***
     * 获取 unit id
     * @param parameters
     * @return
     */
    @Nullable
    public static String getUnitId(@Nullable String parameters) {
        return getParameter(parameters, UNIT_ID_KEY);
    }

    /**
     * A JSONException, whether from bad JSON or from getString on a missing key, is logged and
     * yields null. For example, {"adUnitId":""} gives null and {"adUnitId":"a1"} gives "a1".
     */
    @Nullable
    private static String getParameter(String parameters, String key) {
        if (TextUtils.isEmpty(parameters) || TextUtils.isEmpty(key)) {
            return null;
        }

        String value = null;
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            value = jsonObject.getString(key);
            if (TextUtils.isEmpty(value)) {
                value = null;
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return value;
    }

    /**
     * Bundle variant: returns the string under the key only when the bundle is non-null, contains
     * the key and the value is non-empty.
     */
    @Nullable
    private static String getParameter(Bundle parameters, String key) {
        if (null != parameters && parameters.containsKey(key)) {
            String value = parameters.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
