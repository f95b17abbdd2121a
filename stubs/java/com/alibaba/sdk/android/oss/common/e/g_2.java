// Stand-in for the Aliyun OSS SDK obfuscated name common.e.g_2, which is common.auth.OSSStsTokenCredentialProvider.
package com.alibaba.sdk.android.oss.common.e;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class g_2 extends OSSStsTokenCredentialProvider {
    public g_2(String accessKeyId, String secretKeyId, String securityToken) {
        super(accessKeyId, secretKeyId, securityToken);
    }
}
