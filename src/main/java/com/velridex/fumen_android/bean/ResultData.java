/*
 * String-to-string map whose getData parses the JSON text stored under a key into the type
 * described by a Gson TypeToken.
 */
package com.velridex.fumen_android.bean;

import com.velridex.fumen_android.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ResultData extends HashMap<String, String> {
    public <T> T getData(String key, TypeToken<T> clazz) {
        return JsonUtils.fromJson(this.get(key), clazz);
    }
}
