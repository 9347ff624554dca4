/*
 * Starts an optional analytics helper by reflection when the platform info holds a non-empty
 * singular_sdk_key, and logs any failure instead of throwing.
 */
package com.lansara.shancunity.utils;

import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SingularUtil {
    private static final String TAG = SingularUtil.class.getSimpleName();
    /**
     * Looked up by name at runtime, so a build without this class only logs a
     * ClassNotFoundException.
     */
    private static final String SHANC_ANALYTICS_SINGULAR = "com.lansara.analytics.singular.SingularHelper"; //singular依赖地址


    public static void init(Context context) {
        //先判断有没有key,没有key就不走后面的逻辑
        String singularKey = JSONUtils.getString(ScApp.getPlatformInfo(), "singular_sdk_key", "");
        if (StringUtils.isEmpty(singularKey)) {
            Log.d(TAG, "api key is empty.");
            return;
        }
        Log.i(TAG, "Singular start.............................");
        try {
            Method method = Class.forName(SHANC_ANALYTICS_SINGULAR).getMethod("init", Context.class);
            // Passing null as the receiver works only because the looked-up init is static.
            method.invoke(null, context);

        } catch(InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException>>" + e.getCause());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        Log.i(TAG, "Singular end！！！！！！！！！！！！！！！！！！");


    }

}
