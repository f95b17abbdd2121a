package com.zaltatec.cloud.village;

import com.zaltatec.cloud.village.utils.DateUtil;

public class TestJava {


    public static void main(String[] args) {

        // Manual check that formats a millisecond timestamp string through
        // DateUtil.getDayByString.
        String str = DateUtil.getDayByString("1500266874000");
        System.out.print(str);
    }

}
