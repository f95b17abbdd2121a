// Stand-in for the Aliyun OSS SDK PutObjectResult (never produced: the stand-in uploads nothing).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
