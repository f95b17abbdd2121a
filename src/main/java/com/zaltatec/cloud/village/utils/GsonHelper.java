/*
 * Serializes objects to JSON and parses JSON back through one lazily built Gson instance that
 * every call shares. That instance takes field names from annotations, writes and reads dates in a
 * compact fixed pattern, and writes object map keys as structured JSON rather than strings. Both
 * parse methods catch any exception, log it and return null, so callers must check for null.
 */
package com.zaltatec.cloud.village.utils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * A Date is written as four year digits followed by two digits each for month, day, hour,
     * minute and second, and parsed back the same way.
     */
    private static final String DefaultDateFormatPattern = "yyyyMMddHHmmss";

    /**
     * volatile so a thread that sees a non-null reference outside the lock also sees a fully built
     * Gson.
     */
    private static volatile Gson instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the first check from building it twice.
     */
    private static Gson getInstance() {
        if (instance == null)
            synchronized (Gson.class) {
                if (instance == null)
                    // JSON names come from @JsonAttribute, then @SerializedName, else the field name
                    instance = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
                        @Override
                        public String translateName(Field f) {

                            JsonAttribute ja = f.getAnnotation(JsonAttribute.class);
                            if (ja == null) {
                                SerializedName sn = f.getAnnotation(SerializedName.class);
                                if (sn == null) {
                                    return f.getName();
                                } else {
                                    return sn.value();
                                }
                            }
                            return ja.value();
                        }
                    }).setDateFormat(DefaultDateFormatPattern).enableComplexMapKeySerialization().create();
            }
        return instance;
    }

    public static String toJson(Object src) {
        return getInstance().toJson(src);
    }

    /**
     * Any parse failure is caught and logged, so a null result can mean bad input as well as JSON
     * null.
     */
    public static <T> T fromJson(String json, Type typeOfT)
            {
        T obj = null;
        try {
            obj = getInstance().fromJson(json, typeOfT);
        } catch (Exception e) {
            LogUtil.d(" Exception = " + e.toString());
        }

        return obj;
    }

    /**
     * Same null-on-failure contract as the Type overload, typed by the class given.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T obj = null;
        try {
            obj = getInstance().fromJson(json, (Type) cls);
        } catch (Exception e) {
           LogUtil.d("fromJson Exception = "+e.toString());
        }
        return obj;
    }
;

}
