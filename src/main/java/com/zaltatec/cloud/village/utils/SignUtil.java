/*
 * Builds signed query strings. createSign joins the non-empty entries of a sorted parameter map as
 * key=value pairs, encodes the joined text with Authcode under PUBLIC_KEY and then with Base64,
 * and appends the result as a final sign parameter. authcode applies only the Authcode step to a
 * single string.
 */
package com.zaltatec.cloud.village.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * @brief 签名工具类
 */
public class SignUtil {
    private static String PUBLIC_KEY = "YOUR_SIGN_KEY";


    /**
     * 功能描述：使用公钥对字符串进行Authcode编码 <br>
     *
     * @param key
     * @return
     */
    public static String authcode(String key) {
        return Authcode.Encode(key, PUBLIC_KEY);
    }

    /**
     * 功能描述：创建签名sign <br>
     *
     * @param characterEncoding
     * @param parameters
     * @return
     */
    public static String createSign(String characterEncoding,
                                    SortedMap<Object, Object> parameters) {
        // sb keeps its trailing & so the sign pair can be appended directly, while join loses it
        // before encoding; for {a=1, b="", c=3} join is a=1&c=3 and the result is a=1&c=3&sign=
        // followed by the encoded value.
        StringBuffer sb = new StringBuffer();
        StringBuffer join=new StringBuffer();
        Set es = parameters.entrySet();// 所有参与传参的参数按照accsii排序（升序）
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys must be Strings or this cast throws ClassCastException; the map's sort order
            // decides the order of the pairs.
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v)) {
                sb.append(k + "=" + v + "&");
                join.append(k + "=" + v + "&");
            }
        }
        int index=join.lastIndexOf("&");
        if(index!=-1 && index==join.length()-1){
            join.deleteCharAt(join.length()-1);
        }
        Log.e("wuwx", "字符串:" + join.toString());
        // 先Authcode编码，再Base64编码
        String sign = Authcode.Encode(join.toString(), PUBLIC_KEY);
        Log.e("wuwx", "Authcode.Encode:" + sign);

        try {
            // If characterEncoding is not supported, the exception is printed and sign keeps the
            // Authcode output without the Base64 step.
            sign = Base64.encode(sign.getBytes(characterEncoding));
            Log.e("wuwx", "Base64 Encode:" + sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("sign=" + sign);
        String result = sb.toString();
        return result;
    }
}
