/*
 * Holds an int error code and a DataBean whose only field is a list of prize_cover_picture
 * Strings.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class JHImageInfo {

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

    public static class DataBean implements Serializable {
        /**
         * A list here, unlike the single-String prize_cover_picture fields elsewhere in this
         * package; it is null until set and returned as stored.
         */
        private ArrayList<String> prize_cover_picture;

        public ArrayList<String> getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public void setPrize_cover_picture(ArrayList<String> prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }
    }
}
