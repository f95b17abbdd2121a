/*
 * Builds the query parameters for a play-info request and signs them. getParams sets five fields,
 * computes PlaySign over exactly those five, then adds PlaySign and Action, so those two never
 * take part in the sign. The sign is the MD5 of the Base64 of the sorted parameter string with the
 * play key appended. ClientTS is the current time in milliseconds, so every call yields a
 * different sign.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest;

import com.aliyun.vodplayer.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：相关参数，获取sign信息，RequestParams
 */

public class GetVideoPlayInfoParams {
    /**
     * 点播视频id，必选
     */
    private String mVid;
    /**
     * 点播播放易鉴权秘钥，必选
     */
    private String mApiKey;

    public GetVideoPlayInfoParams(String vid, String apiKey) {
        this.mVid = vid;
        this.mApiKey = apiKey;
    }

    private String getPlaySign(Map<String, String> params) {
        //1.提取当前全部的请求参数
        //2.以ASCII码递增顺序排序
        List<String> mapKeyList = new ArrayList<String>();
        mapKeyList.addAll(params.keySet());
        // Sorted keys go into a LinkedHashMap so toString walks them in this order: Channel,
        // ClientTS, ClientVersion, SignVersion, VideoId ('h' sorts before 'l', 'T' before 'V').
        Collections.sort(mapKeyList);
        HashMap<String, String> baseSortMap = new LinkedHashMap<String, String>();
        for (String s : mapKeyList) {
            //3.拼接参数
            baseSortMap.put(s, params.get(s));
        }

        //4.base64编码后拼接秘钥，最终MD5
        String originalStr = baseSortMap.toString()
                .replace(":", "=")
                .replace(" ", "");

        // originalStr is the map's toString form with spaces removed, braces kept, e.g.
        // {Channel=Android,ClientTS=...,VideoId=...}; a colon or space inside a value is rewritten
        // too.
        String base64Str = EncodeUtils.getBase64(originalStr);
        // Line breaks are removed so the hashed text is one line whether or not the encoder wraps
        // its output.
        base64Str = base64Str.replaceAll("\n", "").replaceAll("\r", "");

        return EncodeUtils.getMD5(base64Str + mApiKey);
    }

    public Map<String, String> getParams() {
        //点播视频id，必选；点播播放易鉴权秘钥用于计算PlaySign
        Map<String, String> params = new HashMap<>();
        params.put("Channel", "Android");
        params.put("ClientTS", System.currentTimeMillis() + "");
        params.put("ClientVersion", "0.0.1");

        params.put("SignVersion", "0.0.1");
        params.put("VideoId", mVid);
        // The sign is computed here, before PlaySign and Action are put; adding them first would
        // change the signed text.
        String playSign = getPlaySign(params);

        params.put("PlaySign", playSign);
        params.put("Action", "GetVideoPlayInfo");

        return params;
    }

}
