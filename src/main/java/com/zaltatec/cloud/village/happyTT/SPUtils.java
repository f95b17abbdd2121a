/*
 * Static helpers that store, read and delete values in one private SharedPreferences file named
 * "share_data". Each call opens that file through the given Context. Writes finish in
 * SharedPreferencesCompat.apply, which calls Editor.apply through reflection and otherwise
 * commits. put chooses the typed setter from the runtime class of the value, and get chooses the
 * typed getter from the class of the default, so a key must be read with a default of the type it
 * was written with.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {
    /**
     * Same name as the literal each method uses for its local file name.
     */
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The order of checks decides the stored type. A null value reaches the last branch and
        // throws NullPointerException from toString.
        if(value instanceof String) {
            editor.putString(key, (String)value);
        } else if(value instanceof Integer) {
            editor.putInt(key, ((Integer)value).intValue());
        } else if(value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean)value).booleanValue());
        } else if(value instanceof Float) {
            editor.putFloat(key, ((Float)value).floatValue());
        } else if(value instanceof Long) {
            editor.putLong(key, ((Long)value).longValue());
        } else {
            // Any other type is stored as its text. A Double 2.5 becomes "2.5" and can be read
            // back only with a String default.
            editor.putString(key, value.toString());
        }

        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Example: after put(ctx, "n", 5), get(ctx, "n", 0) returns Integer 5. get(ctx, "n", "")
        // makes SharedPreferences throw ClassCastException. A null default, or one of an unlisted
        // type such as Double, returns null without reading.
        return defaultValue instanceof String?sharedPreferences.getString(key, (String)defaultValue):(defaultValue instanceof Integer?Integer.valueOf(sharedPreferences.getInt(key, ((Integer)defaultValue).intValue())):(defaultValue instanceof Boolean?Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean)defaultValue).booleanValue())):(defaultValue instanceof Float?Float.valueOf(sharedPreferences.getFloat(key, ((Float)defaultValue).floatValue())):(defaultValue instanceof Long?Long.valueOf(sharedPreferences.getLong(key, ((Long)defaultValue).longValue())):null))));
    }

    public static void remove(Context context, String key) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // True when the key exists, whatever type its value was stored with.
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        String fileName = "share_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class first initializes. It is null if Editor has no
         * public apply().
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class editorClass = SharedPreferences.Editor.class;
                Class[] parameterTypes = new Class[0];
                return editorClass.getMethod("apply", parameterTypes);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // When the lookup failed, this skips straight to commit.
                if(SPUtils.SharedPreferencesCompat.sApplyMethod != null) {
                    // apply() queues the write in the background and returns without waiting for
                    // it.
                    SPUtils.SharedPreferencesCompat.sApplyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalArgumentException e) {
                ;
            } catch (IllegalAccessException e) {
                ;
            } catch (InvocationTargetException e) {
                ;
            }

            // Fall back to a synchronous commit when apply() is unavailable or fails
            editor.commit();
        }
    }
}
