/*
 * Orders DataModel items by sortLetters: equal strings tie, "@" sorts before every other string,
 * "#" sorts after every other string, and all remaining pairs fall back to String.compareTo.
 */
package com.zaltatec.cloud.village.utils;

import com.zaltatec.cloud.village.entity.DataModel;

import java.util.Comparator;

/**
 * @brief 根据拼音首字母排列数据的比较器
 */
public class PinyinComparator implements Comparator<DataModel> {

    @Override
    public int compare(DataModel o1, DataModel o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
