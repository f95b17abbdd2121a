/*
 * Builds the action parameters for a GetVideoConfig call. Each getParams call returns a new
 * mutable map of four entries, which GetVideoConfigRequest signs together with the public
 * parameters.
 */
package com.aliyun.vodplayer.core.downloader.request;

import java.util.HashMap;
import java.util.Map;

public class GetVideoConfigParams {
	private String mAuthInfo;
	private String mSecurityToken;
	private String mVideoId;
	
	public GetVideoConfigParams(String authInfo, String secrityToken, String videoId) {
		mAuthInfo = authInfo;
		mVideoId = videoId;
		mSecurityToken = secrityToken;
	}
	
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Action", "GetVideoConfig");
		params.put("VideoId", mVideoId);
		params.put("AuthInfo", mAuthInfo);
		params.put("SecurityToken", mSecurityToken);
		return params;
	}
	
}
