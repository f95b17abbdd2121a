/*
 * Models a response envelope with an int error code, a message and a Data payload that nests area
 * and user details. Unlike the other beans here it does not implement Serializable. Data, Areas,
 * Userinfo and the three place classes are inner (non-static) classes, so each instance holds a
 * reference to its enclosing object, and code outside must create them as outer.new Data(). The
 * class only stores values and never reads error to decide anything.
 */
package com.zaltatec.cloud.village.model;

public class BubbleHomeModel {

    /**
     * Null until setData runs; nothing here checks it against error.
     */
    private Data data;
    private int error;
    private String msg;

    public Data getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static, so each Data keeps a hidden reference to the BubbleHomeModel instance that
     * created it.
     */
    public class Data {

        private Areas areas;
        private Userinfo userinfo;

        public Areas getAreas() {
            return areas;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }

        public void setAreas(Areas areas) {
            this.areas = areas;
        }

        public void setUserinfo(Userinfo userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Groups three place levels, each a separate inner class with the same id and name shape;
         * any of the three may be null until its setter runs.
         */
        public class Areas {

            private City city;
            private County county;
            private Village village;

            public City getCity() {
                return city;
            }

            public County getCounty() {
                return county;
            }

            public Village getVillage() {
                return village;
            }

            public void setCity(City city) {
                this.city = city;
            }

            public void setCounty(County county) {
                this.county = county;
            }

            public void setVillage(Village village) {
                this.village = village;
            }

            /**
             * City, County and Village declare private id and name with no accessors, so only code
             * inside the BubbleHomeModel nesting can read or set them directly.
             */
            public class City {

                private int id;
                private String name;
            }

            public class County {

                private int id;
                private String name;
            }

            public class Village {

                private int id;
                private String name;
            }
        }

        /**
         * Ids mix widths: rid, area_id, city_id and province_id are int, while inviter_id and
         * village_id are long.
         */
        public class Userinfo {

            private int area_id;
            private String avatar;
            private int bean_num;
            private int city_id;
            private int energy;
            private long inviter_id;
            /**
             * Stored as a String rather than a boolean, so any test of it has to compare text.
             */
            private String is_praised;
            private String nickname;
            private int province_id;
            /**
             * Kept as text; nothing here parses it into a date or compares it with the current
             * time.
             */
            private String rail_expire;
            private int rid;
            private long village_id;

            public int getArea_id() {
                return area_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getBean_num() {
                return bean_num;
            }

            public int getCity_id() {
                return city_id;
            }

            public int getEnergy() {
                return energy;
            }

            public long getInviter_id() {
                return inviter_id;
            }

            public String getIs_praised() {
                return is_praised;
            }

            public String getNickname() {
                return nickname;
            }

            public int getProvince_id() {
                return province_id;
            }

            public String getRail_expire() {
                return rail_expire;
            }

            public int getRid() {
                return rid;
            }

            public long getVillage_id() {
                return village_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBean_num(int bean_num) {
                this.bean_num = bean_num;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setEnergy(int energy) {
                this.energy = energy;
            }

            public void setInviter_id(long inviter_id) {
                this.inviter_id = inviter_id;
            }

            public void setIs_praised(String is_praised) {
                this.is_praised = is_praised;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public void setRail_expire(String rail_expire) {
                this.rail_expire = rail_expire;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            public void setVillage_id(long village_id) {
                this.village_id = village_id;
            }
        }
    }
}
