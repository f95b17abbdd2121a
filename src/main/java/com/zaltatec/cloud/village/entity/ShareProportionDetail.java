/*
 * Wraps an InfoBean of three String fields beside an int stat inside a DataBean. Each method only
 * stores or returns its own field, with no computation.
 */
package com.zaltatec.cloud.village.entity;

/**
 * 评价比例实体类
 */
public class ShareProportionDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * An int, so an absent value reads as 0.
         */
        private int stat;

        public InfoBean getInfo() {
            return info;
        }

        public int getStat() {
            return stat;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public static class InfoBean {

            /**
             * The three values are Strings with no check on how they relate. A caller needing
             * numbers parses each, and an unset one is null, so Double.parseDouble on it throws
             * NullPointerException.
             */
            private String order_bad_pj;
            private String order_good_pj;
            private String order_middle_pj;

            public String getOrder_bad_pj() {
                return order_bad_pj;
            }

            public String getOrder_good_pj() {
                return order_good_pj;
            }

            public String getOrder_middle_pj() {
                return order_middle_pj;
            }

            public void setOrder_bad_pj(String order_bad_pj) {
                this.order_bad_pj = order_bad_pj;
            }

            public void setOrder_good_pj(String order_good_pj) {
                this.order_good_pj = order_good_pj;
            }

            public void setOrder_middle_pj(String order_middle_pj) {
                this.order_middle_pj = order_middle_pj;
            }
        }
    }
}
