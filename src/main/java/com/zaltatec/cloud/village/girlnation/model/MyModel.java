/*
 * One display entry that pairs a drawable resource id and a label with an optional count.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

public class MyModel implements Serializable {

    //图片资源id
    private int resId;
    //显示的文字
    private String text;
    //数量（-1表示不显示）
    private int count = -1;

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Starts at -1 and stays there until setCount is called. resId starts at 0 and text at null.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
