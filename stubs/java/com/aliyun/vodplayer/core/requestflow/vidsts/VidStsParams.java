// Stand-in for the Aliyun player SDK's VidStsParams: the action parameters of the GetVideoPlayAuth call.
package com.aliyun.vodplayer.core.requestflow.vidsts;

import java.util.HashMap;
import java.util.Map;

public class VidStsParams {
    private final String mVideoId;
    private final String mSecurityToken;

    public VidStsParams(String videoId, String securityToken) {
        mVideoId = videoId;
        mSecurityToken = securityToken;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetVideoPlayAuth");
        params.put("VideoId", mVideoId);
        params.put("SecurityToken", mSecurityToken);
        return params;
    }
}
