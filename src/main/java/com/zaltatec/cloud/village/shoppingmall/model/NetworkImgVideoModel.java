/*
 * Serializable media entry of a comment that pairs an integer type code with a url. The class does
 * not define what each code means.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

public class NetworkImgVideoModel implements Serializable {

    private int source_type;
    private String source_url;

    public int getSource_type() {
        return source_type;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
