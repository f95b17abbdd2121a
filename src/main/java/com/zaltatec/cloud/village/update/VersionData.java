package com.zaltatec.cloud.village.update;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update notice that center/android puts in data.url when a newer app exists, as JSON:
 * {"success":1,"version":"…","url":"<apk address>","content":"…"}. success == 1 means an update is
 * offered.
 */
public class VersionData implements Serializable {
    public int success;
    public String version;
    public String url;
    public String desc;

    public static VersionData parseJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        VersionData data = new VersionData();
        data.success = object.optInt("success");
        data.version = object.optString("version");
        data.url = object.optString("url");
        data.desc = object.optString("content");
        return data;
    }
}
