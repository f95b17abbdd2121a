// Stand-in for the Aliyun player SDK's PublicParams: the common query parameters of a signed Aliyun API call.
package com.aliyun.vodplayer.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class PublicParams {
    private final String mAccessKeyId;

    /** The secret is not a parameter: ParamsUtil signs with it. */
    public PublicParams(String accessKeyId, String accessKeySecret) {
        mAccessKeyId = accessKeyId;
    }

    /** A new, changeable map on each call. */
    public Map<String, String> getParams() {
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> params = new HashMap<>();
        params.put("AccessKeyId", mAccessKeyId);
        params.put("Format", "JSON");
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureVersion", "1.0");
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("Timestamp", iso8601.format(new Date()));
        return params;
    }
}
