package com.velridex.fumen_android.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * JSON 工具类
 *
 */
public class JsonUtils {

    /**
     * 从1.0开始
     */
    public static final Double SINCE_VERSION_10 = 1.0D;

    /**
     * 从1.1开始
     */
    public static final Double SINCE_VERSION_11 = 1.1D;

    /**
     * 从1.2开始
     */
    public static final Double SINCE_VERSION_12 = 1.2D;

    /**
     * 日期默认格式
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 空 JSON 字符串 “{}”
     */
    public static final String EMPTY_JSON = "{}";

    /**
     * 空列表 JSON 数组 "[]"
     */
    public static final String EMPTY_JSON_ARRAY = "[]";

    /**
     * 空字符串
     */
    public static final String EMPTY = "";

    /**
     * 对象转 JSON 字符串
     *
     * @param target           目标对象
     * @param targetType       目标对象的类型
     * @param isSerializeNulls 是否序列化 null 对象，true 是，false 否
     * @param version          版本号
     * @param datePattern      日期格式
     * @return JSON 字符串
     */
    public static String toJson(Object target,
                                Type targetType,
                                boolean isSerializeNulls,
                                Double version,
                                String datePattern,
                                boolean isExcludesFieldsWithoutExpose) {
        // A null target returns "{}" rather than null or "null".
        String jsonString = EMPTY_JSON;
        if (target == null) {
            return jsonString;
        }
        GsonBuilder builder = new GsonBuilder();
        // 不转换没有 @Expose 注解的字段
        if (isExcludesFieldsWithoutExpose) {
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        // 序列化 null
        if (isSerializeNulls) {
            builder.serializeNulls();
        }
        // 设置版本号
        if (version != null) {
            // With a version set, fields tagged with a higher @Since value are left out, for
            // example version 1.1 drops fields marked @Since(1.2).
            builder.setVersion(version);
        }
        // 设置日期转换格式
        builder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
        Gson gson = builder.create();
        try {
            // Passing targetType keeps generic details such as a List element type that the
            // runtime class alone would lose.
            jsonString = targetType != null ? gson.toJson(target, targetType) : gson.toJson(target);
        } catch (Exception e) {
            Log.v("JSON转换出错:", "目标对象 " + target.getClass().getName() + " 转换 JSON 字符串时，发生异常！", e);
            // On failure, collection-like and array targets fall back to "[]" while everything
            // else keeps "{}", so callers always receive syntactically valid JSON.
            if (target instanceof Collection || target instanceof Iterator
                    || target instanceof Enumeration || target.getClass().isArray()) {
                jsonString = EMPTY_JSON_ARRAY;
            }
        }
        return jsonString;
    }

    /**
     * 对象转 JSON 字符串（序列化 null）
     *
     * @param target           目标对象
     * @param isSerializeNulls 是否序列化 null 对象，true 是，false 否
     * @return JSON 字符串
     */
    public static String toJsonSerializeNulls(Object target, boolean isSerializeNulls) {
        return toJson(target, null, isSerializeNulls, null, null, false);
    }

    /**
     * 对象转 JSON 字符串
     *
     * @param target     目标对象
     * @return JSON 字符串
     */
    public static String toJson(Object target) {
        // Defaults: nulls omitted, no version, default date pattern and all fields included.
        return toJson(target, null, false, null, null, false);
    }

    /**
     * 对象转 JSON 字符串（带格式转换）
     *
     * @param target     目标对象
     * @param datePatter 日期格式
     * @return JSON 字符串
     */
    public static String toJson(Object target, String datePatter) {
        return toJson(target, null, false, null, datePatter, false);
    }

    /**
     * 对象转 JSON 字符串（带版本号）
     *
     * @param target  目标对象
     * @param version 版本号
     * @return JSON 字符串
     */
    public static String toJson(Object target, Double version) {
        return toJson(target, null, false, version, null, false);
    }

    /**
     * 对象转 JSON 字符串（不转换没有@Expose注解的字段）
     *
     * @param target                      目标对象
     * @param isExcludesFieldsWithoutExpose 不转换没有@Expose注解的字段
     * @return JSON 字符串
     */
    public static String toJson(Object target, boolean isExcludesFieldsWithoutExpose) {
        return toJson(target, null, false, null, null, isExcludesFieldsWithoutExpose);
    }

    /**
     * 对象转 JSON 字符串（不转换没有@Expose注解的字段、带版本号）
     *
     * @param target                 目标对象
     * @param version                版本号
     * @param isExcludesFieldsWithoutExpose 不转换没有@Expose注解的字段
     * @return JSON 字符串
     */
    public static String toJson(Object target, Double version, boolean isExcludesFieldsWithoutExpose) {
        return toJson(target, null, false, version, null, isExcludesFieldsWithoutExpose);
    }

    /**
     * 对象转 JSON 字符串
     *
     * @param target     目标对象
     * @param targetType 目标对象类型
     * @return JSON 字符串
     */
    public static String toJson(Object target, Type targetType) {
        return toJson(target, targetType, false, null, null, false);
    }

    /**
     * 对象转 JSON 字符串（带版本号）
     *
     * @param target     目标对象
     * @param targetType 目标对象类型
     * @param version    版本号
     * @return JSON 字符串
     */
    public static String toJson(Object target, Type targetType, Double version) {
        return toJson(target, targetType, false, version, null, false);
    }

    /**
     * 对象转 JSON 字符串（不转换没有@Expose注解的字段）
     *
     * @param target                      目标对象
     * @param targetType                  目标对象类型
     * @param isExcludesFieldsWithoutExpose 不转换没有@Expose注解的字段
     * @return JSON 字符串
     */
    public static String toJson(Object target, Type targetType, boolean isExcludesFieldsWithoutExpose) {
        return toJson(target, targetType, false, null, null, isExcludesFieldsWithoutExpose);
    }

    /**
     * 对象转 JSON 字符串（不转换没有@Expose注解的字段、带版本号）
     *
     * @param target                 目标对象
     * @param targetType             目标对象类型
     * @param version                版本号
     * @param isExcludesFieldsWithoutExpose 不转换没有@Expose注解的字段
     * @return JSON 字符串
     */
    public static String toJson(Object target,
                                Type targetType,
                                Double version,
                                boolean isExcludesFieldsWithoutExpose) {
        return toJson(target, targetType, false, version, null, isExcludesFieldsWithoutExpose);
    }

    /**
     * JSON 转换为对象（带类型转换、带日期格式转换）
     *
     * @param json             原始的 JSON 字符串
     * @param token            TypeToken 对象
     * @param datePattern      日期格式
     * @param isSerializeNulls 是否序列化 null 对象，true 是，false 否
     * @param <T>              目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, TypeToken<T> token, String datePattern, boolean isSerializeNulls) {
        // Null or empty input yields null; a blank string of spaces is not treated as empty and
        // goes on to Gson.
        if (isEmpty(json)) {
            return null;
        }
        // JSON 中的 "" 替换成 null
        json = json.replaceAll(":\"\"", ":null");
        GsonBuilder builder = new GsonBuilder();
        // 序列化 null
        if (isSerializeNulls) {
            builder.serializeNulls();
        }
        // 日期格式设置
        builder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
        Gson gson = builder.create();
        try {
            return gson.fromJson(json, token.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("json转换出错:", json + " 无法转换为 " + token.getRawType().getName() + " 对象!" + e);
            return null;
        }
    }

    /**
     * JSON 转换为对象（带类型转换）
     *
     * @param json             原始的 JSON 字符串
     * @param type             目标对象类型
     * @param <T>              目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, Type type) {
        if (isEmpty(json)) {
            return null;
        }
        // JSON 中的 "" 替换成 null
        json = json.replaceAll(":\"\"", ":null");
        GsonBuilder builder = new GsonBuilder();
        // 序列化 null

        builder.serializeNulls();

        Gson gson = builder.create();
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("json转换出错:", json + " 无法转换为 " + type.toString() + " 对象!" + e);
            return null;
        }
    }


    /**
     * JSON 转换为对象（带类型转换、带日期格式转换、带序列化 null 选项）
     *
     * @param json             原始的 JSON 字符串
     * @param token            TypeToken 对象
     * @param isSerializeNulls 是否序列化 null 对象，true 是，false 否
     * @param <T>              目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, TypeToken<T> token, boolean isSerializeNulls) {
        return fromJson(json, token, null, isSerializeNulls);
    }

    /**
     * JSON 转换为对象（带类型转换、带日期格式转换、带序列化 null 选项）
     *
     * @param json  原始的 JSON 字符串
     * @param token TypeToken 对象
     * @param <T>   目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        // Defaults to the yyyy-MM-dd date pattern for Date fields.
        return fromJson(json, token, null, true);
    }

    /**
     * JSON 转换为对象（带类型转换、带日期格式转换、带序列化 null 选项）
     *
     * @param json             JSON 字符串
     * @param clazz            目标类型的 Class 对象
     * @param datePattern      日期格式
     * @param isSerializeNulls 是否序列化 null 对象，true 是，false 否
     * @param <T>              目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz, String datePattern, boolean isSerializeNulls) {
        if (isEmpty(json)) {
            return null;
        }
        // JSON 中的 "" 替换成 null
        json = json.replaceAll(":\"\"", ":null");
        GsonBuilder builder = new GsonBuilder();
        // 序列化 null
        if (isSerializeNulls) {
            builder.serializeNulls();
        }
        // 日期格式设置
        builder.setDateFormat(isEmpty(datePattern) ? DEFAULT_DATE_PATTERN : datePattern);
        Gson gson = builder.create();
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            // Unlike the TypeToken overload, no stack trace is printed; only the log line is
            // written.
            Log.e("json 转换出错:", json + " 无法转换为 " + clazz.getName() + " 对象!" + e);
            return null;
        }
    }

    /**
     * JSON 转换为对象（带类型转换、带日期格式转换、带序列化 null 选项）
     *
     * @param json  JSON 字符串
     * @param clazz 目标类型的 Class 对象
     * @param <T>   目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz, boolean isSerializeNulls) {
        return fromJson(json, clazz, null, isSerializeNulls);
    }

    /**
     * JSON 转换为对象（带类型转换、带日期格式转换、带序列化 null 选项）
     *
     * @param json  JSON 字符串
     * @param clazz 目标类型的 Class 对象
     * @param <T>   目标类型
     * @return 转换后的 JavaBean 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, clazz, null, true);
    }

    /**
     * 字符串是否为 null 或 ''，如果为以上两种情况，则返回 true，否则返回 false
     *
     * @param inputString 输入的字符串
     * @return true 空字符串，false 否
     */
    public static boolean isEmpty(String inputString) {
        // Only null and "" count as empty; whitespace does not.
        return inputString == null || EMPTY.equals(inputString);
    }
}
