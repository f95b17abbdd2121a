/*
 * Carries one public String code, six digits in the sample, on BaseResponse typed with itself.
 */
package com.zaltatec.cloud.village.entity.Response;

public class ObtainCodeResponse extends BaseResponse<ObtainCodeResponse> {

    /**
     * code : 956686
     */

    public String code;
}
