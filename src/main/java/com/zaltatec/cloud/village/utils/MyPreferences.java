/*
 * Wraps one SharedPreferences file, named by CONFIG_FILE_NAME, in a static facade so callers can
 * read and write typed values by key. init must run once with a Context before other calls,
 * because every accessor goes through the shared static sSpBasic. Until then, calls made inside a
 * try block fail with a NullPointerException that is caught: getters return their fixed defaults
 * and setters write nothing. Writes use commit, which writes synchronously and returns whether it
 * succeeded, and most setters log a false result through MyLog. Most methods are synchronized on
 * the class, so reads and writes made through this facade do not interleave.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

/**
 * @brief SharedPreferences工具类
 */
public class MyPreferences {

    private static final String CONFIG_FILE_NAME = "user";

    /**
     * Set by init and read by every other method; it stays null until init succeeds, and init
     * never replaces it afterwards.
     */
    private static SharedPreferences sSpBasic;
    private static final String TAG = "MyPreferences";

    /**
     * Empties the whole file in one synchronous commit; before init the NullPointerException is
     * swallowed and nothing happens.
     */
    public static synchronized void clearAllConfig() {
        try {
            sSpBasic.edit().clear().commit();
        } catch (Exception e) {
        }
    }

    /**
     * 删除指定键
     *
     * @param keyName
     */
    public static void delete(String keyName) {
        // Same effect as remove, but unsynchronized and silent: an exception is dropped instead of
        // logged, and the result of commit is ignored.
        try {
            Editor editor = sSpBasic.edit();
            editor.remove(keyName);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 获取配置Key对应的Boolean配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回false
     *
     * @see #init(Context)
     */
    public static synchronized boolean getBooleanFalse(String key) {
        // A missing key yields false; a value stored under the key with another type makes
        // getBoolean throw ClassCastException, which is logged and also answered with false.
        try {
            return sSpBasic.getBoolean(key, false);
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
            return false;
        }
    }


    /**
     * 获取配置Key对应的Boolean配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回true
     *
     * @see #init(Context)
     */
    public static synchronized boolean getBooleanValue(String key) {
        // Same lookup as getBooleanFalse but with true as the default, so a flag that was never
        // written reads as true; a failure is not logged here.
        try {
            return sSpBasic.getBoolean(key, true);
        } catch (Exception e) {
            // 如果捕获到异常就啥也不干
            return true;
        }
    }

    /**
     * 获取配置Key对应的float配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回0
     *
     * @see #init(Context)
     */
    public static synchronized float getFloatValue(String key) {
        try {
            return sSpBasic.getFloat(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Answers -1 for a missing key or a failed read, where getIntValue answers 0, so callers can
     * tell an unset value from a stored 0.
     */
    public static synchronized int getIntNegativeValue(String key) {
        try {
            return sSpBasic.getInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取配置Key对应的Integer配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回0
     *
     * @see #init(Context)
     */
    public static synchronized int getIntValue(String key) {
        // 0 is both the fallback and a possible stored value; use getIntNegativeValue or
        // isContainValue when the difference matters.
        try {
            return sSpBasic.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取配置Key对应的long配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回0
     *
     * @see #init(Context)
     */
    public static synchronized long getLongValue(String key) {
        try {
            return sSpBasic.getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取配置Key对应的String集合配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回null
     *
     * @see #init(Context)
     */
    public static synchronized Set<String> getStringSetValue(String key) {
        // null comes back both for a missing key and for any read failure, so callers must handle
        // it.
        try {
            return sSpBasic.getStringSet(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取配置Key对应的string配置值 <br/>
     * <br/>
     * 未找到值的情况下默认返回空串("")
     *
     * @see #init(Context)
     */
    public static synchronized String getStringValue(String key) {
        try {
            return sSpBasic.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 打开配置文件, 仅首次调用生效 <br>
     */
    public static void init(Context context) {
        // The null check makes later calls no-ops, so the first Context passed is the one used; if
        // getSharedPreferences throws, sSpBasic stays null and the next init call tries again.
        if (sSpBasic == null) {
            try {
                sSpBasic = context.getSharedPreferences(CONFIG_FILE_NAME,
                        Context.MODE_PRIVATE);
            } catch (Exception e) {
            }
        }
    }

    public static synchronized boolean isContainValue(String key) {
        // Unlike the getters this has no try block, so a call before init throws
        // NullPointerException to the caller.
        return sSpBasic.contains(key);
    }

    /**
     * Logs exceptions, but the boolean returned by commit is not checked here, unlike in the
     * setters.
     */
    public static synchronized void remove(String key) {
        try {
            Editor editor = sSpBasic.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }

    public static synchronized void setBooleanValue(String key, boolean value) {
        try {
            Editor editor = sSpBasic.edit();
            editor.putBoolean(key, value);
            // commit blocks until the write finishes; false is only logged with the key and value,
            // and the write is not retried.
            boolean commit = editor.commit();
            if (!commit) {
                MyLog.error(TAG, "setBooleanValue fail, key=" + key
                        + ";value=" + value);
            }
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }


    /**
     * 修改配置Key对应的float配置值
     *
     * @see #init(Context)
     */
    public static synchronized void setFloatValue(String key, float value) {
        try {
            // Here a missing init skips the write silently, where setBooleanValue reaches the
            // catch block and logs the NullPointerException.
            if (sSpBasic != null) {
                Editor editor = sSpBasic.edit();
                editor.putFloat(key, value);
                boolean commit = editor.commit();
                if (!commit) {
                    MyLog.error(TAG, "setFloatValue fail, key=" + key
                            + ";value=" + value);
                }
            }
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }

    /**
     * 修改配置Key对应的Integer配置值
     *
     * @see #init(Context)
     */
    public static synchronized void setIntValue(String key, int value) {
        try {
            Editor editor = sSpBasic.edit();
            editor.putInt(key, value);
            boolean commit = editor.commit();
            if (!commit) {
                MyLog.error(TAG, "setIntValue fail, key=" + key + ";value="
                        + value);
            }
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }

    /**
     * 修改配置Key对应的long配置值
     *
     * @see #init(Context)
     */
    public static synchronized void setLongValue(String key, long value) {
        // Exceptions, including a missing init, are dropped without logging; only a false commit
        // is reported.
        try {
            Editor editor = sSpBasic.edit();
            editor.putLong(key, value);
            boolean commit = editor.commit();
            if (!commit) {
                MyLog.error(TAG, "setLongValue fail, key=" + key + ";value="
                        + value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * retrieDir is used as the preference key; the same key passed to getStringSetValue reads the
     * set back.
     */
    public static synchronized void setStringSetValue(String retrieDir, Set<String> value) {
        try {
            if (sSpBasic != null) {
                Editor editor = sSpBasic.edit();
                editor.putStringSet(retrieDir, value);
                boolean commit = editor.commit();
                if (!commit) {
                    MyLog.error(TAG, "setHashSetValue fail, key=" + retrieDir
                            + ";value=" + value);
                }
            }
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }

    /**
     * 修改配置Key对应的String配置值
     *
     * @see #init(Context)
     */
    public static synchronized void setStringValue(String key, String value) {
        try {
            // Passing null as value removes the key, so getStringValue then returns the empty
            // string.
            Editor editor = sSpBasic.edit();
            editor.putString(key, value);
            boolean commit = editor.commit();
            if (!commit) {
                MyLog.error(TAG, "setStringValue fail, key=" + key + ";value="
                        + value);
            }
        } catch (Exception e) {
            MyLog.printExceptionStackTrace(e);
        }
    }

}
