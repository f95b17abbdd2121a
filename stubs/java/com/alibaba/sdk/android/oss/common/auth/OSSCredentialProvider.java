// Stand-in for the Aliyun OSS SDK OSSCredentialProvider: where the client gets its credentials.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
