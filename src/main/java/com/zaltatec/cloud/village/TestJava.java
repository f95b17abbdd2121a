package com.zaltatec.cloud.village;

import com.zaltatec.cloud.village.utils.DateUtil;

public class TestJava {


    public static void main(String[] args) {

        // Manual check of DateUtil.getDayByString, which takes "yyyy-MM-dd HH:mm:ss" (here the
        // moment 1500266874000 ms, in China time).
        String str = DateUtil.getDayByString("2017-07-17 12:47:54");
        System.out.print(str);
    }

}
