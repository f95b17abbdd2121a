// Stand-in for the Aliyun OSS SDK obfuscated name c_2, which is OSSClient.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

public class c_2 extends OSSClient implements b_2 {
    public c_2(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        super(context, endpoint, credentialProvider);
    }
}
