/*
 * Builds a signed query URL from two parameter maps. getFinalUrl drives the steps in order:
 * getAllParams URL-encodes each key and value into a "key=value" entry, getCQS sorts and joins
 * these with "&", getStringtoSign wraps that string with the HTTP method and an encoded "/", and
 * getSign computes a signature over it with the access secret. The sorted query string that is
 * signed is the same one placed in the URL, followed by the Signature parameter.
 */
package com.aliyun.vodplayer.request;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.authorize.Signature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamsUtil {

    private static final String TAG = ParamsUtil.class.getSimpleName();

    private String mAccessKey = "";

    private String mAccessSecret = "";

    public ParamsUtil(String accessKey, String accessSecret) {
        this.mAccessKey = accessKey;
        this.mAccessSecret = accessSecret;
    }

    /**
     * Entries from both maps go into one list without merging, so a key present in both maps
     * appears twice.
     */
    private List<String> getAllParams(Map<String, String> commonMap, Map<String, String> requestMap) {
        List<String> list = new ArrayList<String>();

        if (commonMap != null) {
            Iterator it = commonMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = commonMap.get(key);
                list.add(getUrlEncode(key) + "=" + getUrlEncode(value));
            }
        }

        if (requestMap != null) {
            Iterator it = requestMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = requestMap.get(key);
                list.add(getUrlEncode(key) + "=" + getUrlEncode(value));
            }
        }
        return list;
    }

    /**
     * Sorts the caller's list in place, then joins it. For example, ["b=2", "a=1"] gives
     * "a=1&b=2", and an empty list gives "".
     */
    private String getCQS(List<String> list) {
        Collections.sort(list, new ParamsComparator());
        String cqs = "";
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            cqs += list.get(i);
            if (i != list.size() - 1) {
                cqs += "&";
            }
        }
        return cqs;
    }

    /**
     * The key is the secret with "&" appended. If a SignatureException occurs, it is logged and ""
     * is returned, so the URL carries an empty Signature value.
     */
    private String getSign(String accessKeySecret, String stringToSign) {
        String result = "";
        try {
            result = Signature.calculateRFC2104HMAC(stringToSign, accessKeySecret + "&");
        } catch (SignatureException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        return result;
    }

    /**
     * The method is not encoded but the query string is. For example, "GET" and "a=1&b=2" give
     * "GET&%2F&a%3D1%26b%3D2".
     */
    private String getStringtoSign(String method, String cqs) {
        String stringToSign = "";
        stringToSign += method;
        stringToSign += "&";
        stringToSign += getUrlEncode("/");
        stringToSign += "&";
        stringToSign += getUrlEncode(cqs);
        return stringToSign;
    }

    /**
     * Plain String order by UTF-16 code unit, so it is case-sensitive and uppercase letters sort
     * before lowercase. The order applies to the whole encoded "key=value" text.
     */
    private class ParamsComparator implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    }

    public String getFinalUrl(String host, String method, Map<String, String> commonMap, Map<String, String> requestMap) {
        String result = null;

        List<String> allparamlist = getAllParams(commonMap, requestMap);
        String cqs = getCQS(allparamlist);
        final String stringtoSign = getStringtoSign(method, cqs);
        final String sign = getSign(mAccessSecret, stringtoSign);
        // With no parameters at all, cqs is "" and the result is host + "?&Signature=...".
        result = host + "?" + cqs + "&" + getUrlEncode("Signature") + "=" + getUrlEncode(sign);
        return result;
    }

    /**
     * Adjusts URLEncoder output to percent-encoding with uppercase hex: "a b*~" becomes
     * "a%20b%2A~". A null value is returned unchanged.
     */
    public String getUrlEncode(String value) {

        if (value != null) {
            try {
                value = URLEncoder.encode(value, "UTF-8");

                value = value.replace("+", "%20");

                value = value.replace("*", "%2A");

                value = value.replace("%7E", "~");
            } catch (UnsupportedEncodingException e) {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }
        }
        return value;
    }
}
