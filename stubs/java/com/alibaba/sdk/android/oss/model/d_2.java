// Stand-in for the Aliyun OSS SDK obfuscated name model.d_2, which is PutObjectRequest.
package com.alibaba.sdk.android.oss.model;

public class d_2 extends PutObjectRequest {
    public d_2(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }
}
