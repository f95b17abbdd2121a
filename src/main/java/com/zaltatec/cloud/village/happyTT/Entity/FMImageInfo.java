/*
 * Wraps one DataBean, which holds an id string and a prize cover picture string, together with an
 * int error code. The private fields are read and written through plain getters and setters.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;

public class FMImageInfo {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * This nested type is Serializable on its own, unlike its outer class, so a DataBean can go
     * through Java serialization without the wrapper.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String prize_cover_picture;

        public String getId() {
            return id;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }
    }
}
