// Stand-in for the Aliyun OSS SDK obfuscated name b_2, which is OSS (a = putObject).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface b_2 extends OSS {
    default PutObjectResult a(PutObjectRequest request) throws ClientException, ServiceException {
        return putObject(request);
    }
}
