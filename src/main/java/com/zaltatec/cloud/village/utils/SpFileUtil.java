/*
 * Reads and writes single typed values in any named SharedPreferences file, opening the file by
 * name on each call instead of holding it, and defines the file names and keys that callers pass
 * in. Writers skip a null Context and use apply, so the change is visible in memory at once and
 * written to disk in the background with no result returned. Readers catch any exception,
 * including the one from a null Context, and return the caller's default, which is also what a
 * missing key gives. getFile and clearFile act on a whole file.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * @brief SharedPreferences文件类
 */

public class SpFileUtil {

    public static final String USER_PARAMS_DATA="file_user_data";

    /*
     *  缓存数据文件
     * */
    public static final String FILE_CACHE_DATA = "file_cache_data";

    /**
     * Keys are plain strings; the same key used in two different files names two separate values.
     */
    public static final String KEY_HOME_DATA = "home_data";

    public static final String KEY_PARAMS_TITLE = "params_title";

    public static final String KEY_HOME_PARAMS_TITLE = "home_params_title";

    public static final String KEY_FIRST_INTO = "first_into";

    public static final String KEY_MATCH_ALL_FIRST_INTO = "match_all_first_into";


    public static final String KEY_LEARN_BANNER_DATA = "learn_banner_data";
    public static final String KEY_LEARN_CHALLENGES_DATA = "learn_challenges_data";
    public static final String KEY_LEARN_CHALLENGES_PEOPLE_DATA = "learn_challenges_people_data";
    public static final String KEY_LEARN_CHALLENGES_DETAILS_DATA = "learn_challenges_detail_data";
    public static final String KEY_LEARN_HOME_TAGS_DATA = "learn_home_tags_data";
    public static final String KEY_LEARN_LEARNING_DATA = "learn_learning_data";




    /**
     * 存储参数文件
     */
    public static final String FILE_PARAMS_DATA = "file_params_data";

    public static final String KEY_COMPETITION_DATA = "competition_data";
    public static final String KEY_COMPETITION_ID = "competition_id";

    /**
     * Returns every key and value in the file; null means an exception was thrown, for example on
     * a null Context, while a file with no entries gives an empty map.
     */
    public static Map<String,?> getFile(Context mContext, String fileName){
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sharedPreferences.getAll();
        }catch (Exception e){
            return null;
        }
    }

    public static void clearFile(Context mContext, String fileName){
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // apply clears in the background, and any exception, including one from a null
            // Context, is swallowed.
            sharedPreferences.edit().clear().apply();
        }catch (Exception e){

        }
    }


    //保存一个boolean类型
    public static void saveBoolean(Context mContext,String fileName, String rain, boolean banner){
        // rain is the key and banner the value; a null Context makes the call a no-op with no
        // error.
        if(mContext!=null){
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
            editor.putBoolean(rain,banner);
            editor.apply();
        }
    }

    /**
     * 功能描述：保存一个long类型
     *
     * @param mContext
     * @param fileName
     * @param rain
     * @param banner
     */
    public static void savelong(Context mContext, String fileName, String rain, long banner) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            // A value stored earlier under the same key with another type is replaced, so reading
            // it with the old type's getter then fails and returns that getter's default.
            editor.putLong(rain, banner);
            editor.apply();
        }
    }


    //保存一个String类型
    public static void saveString(Context mContext,String fileName,String rain,String banner){
        if(mContext!=null){
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
            // Passing null as banner removes the key, so a later getString returns the caller's
            // default.
            editor.putString(rain,banner);
            editor.apply();
        }
    }

    //保存一个Int类型
    public static void saveInt(Context mContext,String fileName,String rain,int banner){
        if(mContext!=null){
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
            editor.putInt(rain,banner);
            editor.apply();
        }
    }



    //保存一个float类型
    public static void saveFloat(Context mContext,String fileName,String rain,float banner){
        if(mContext!=null){
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
            editor.putFloat(rain,banner);
            editor.apply();
        }
    }

    /**
     * 功能描述：删除键值对
     *
     * @param mContext
     * @param fileName
     * @param key
     */
    public static void removeKey(Context mContext, String fileName, String key) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);//私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            // Removing a key that is not present changes nothing; afterwards every getter returns
            // its default for it.
            editor.remove(key);
            editor.apply();
        }
    }



    //取出一个boolean类型
    public static boolean getBoolean(Context mContext,String fileName, String rain, boolean banner){
        // banner is the default, returned for a missing key, a null Context, or a stored value of
        // another type, because the ClassCastException is caught.
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            return sharedPreferences.getBoolean(rain,banner);
        }catch (Exception e){
            return banner;
        }

    }

    //取出一个long类型
    public static long getlong(Context mContext, String fileName, String rain, long banner) {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);//私有数据
            // For example, a value saved with saveInt under this key makes getLong throw, so the
            // default comes back instead of the stored int.
            return sharedPreferences.getLong(rain, banner);
        } catch (Exception e) {
            return banner;
        }
    }



    //取出一个String类型
    public static String getString(Context mContext,String fileName,String rain,String banner){
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            // With a null default, a missing key yields null, so callers passing null must check
            // the result.
            return sharedPreferences.getString(rain,banner);
        }catch (Exception e){
            return banner;
        }

    }


    //取出一个int类型
    public static int getInt(Context mContext,String fileName,String rain,int banner){
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            return sharedPreferences.getInt(rain,banner);
        }catch (Exception e){
            return banner;
        }

    }

    //取出一个float类型
    public static float getFloat(Context mContext,String fileName,String rain,float banner){
        try{
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);//私有数据
            return sharedPreferences.getFloat(rain,banner);
        }catch (Exception e){
            return banner;
        }

    }
}
