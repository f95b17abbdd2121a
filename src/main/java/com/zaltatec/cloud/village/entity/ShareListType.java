/*
 * Holds a categorized listing as plain beans. A DataBean carries an int stat and four lists, type0
 * through type3, each holding its own bean class with the same six fields: String imgurl, taddtime
 * and tname, and int tid, torder and typeid. No method sorts, filters or links the lists, and each
 * getter hands back the stored list as set. None of these classes implements Serializable, so
 * passing an instance to Java serialization throws NotSerializableException.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

/**
 * 类目实体类
 */
public class ShareListType {

    /**
     * Null until setData is called, so readers must check it before asking for any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an unset value reads as 0 and cannot be told from an explicit 0.
         */
        private int stat;
        /**
         * Each list may be null if never set, which differs from an empty list. Calling size() on
         * a null list throws NullPointerException, while an empty one returns 0.
         */
        private List<Type0Bean> type0;
        private List<Type1Bean> type1;
        private List<Type2Bean> type2;
        private List<Type3Bean> type3;

        public int getStat() {
            return stat;
        }

        /**
         * Returns the stored list itself, so sorting or editing the result, for example by torder,
         * rearranges the list held here as well.
         */
        public List<Type0Bean> getType0() {
            return type0;
        }

        public List<Type1Bean> getType1() {
            return type1;
        }

        public List<Type2Bean> getType2() {
            return type2;
        }

        public List<Type3Bean> getType3() {
            return type3;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public void setType0(List<Type0Bean> type0) {
            this.type0 = type0;
        }

        public void setType1(List<Type1Bean> type1) {
            this.type1 = type1;
        }

        public void setType2(List<Type2Bean> type2) {
            this.type2 = type2;
        }

        public void setType3(List<Type3Bean> type3) {
            this.type3 = type3;
        }

        /**
         * Type0Bean to Type3Bean share the same six fields and accessors but are four unrelated
         * classes. A Type0Bean cannot be placed in type1, and one method cannot take all four
         * without overloads or a copy into a common type. A change to one shape must be repeated
         * in the other three.
         */
        public static class Type0Bean {

            private String imgurl;
            /**
             * Kept as unparsed text, and the same holds in all four bean classes.
             */
            private String taddtime;
            /**
             * tid, torder and typeid are primitives, so a missing value reads as 0. A category
             * whose torder is 0 and one with no torder set look the same.
             */
            private int tid;
            private String tname;
            /**
             * Nothing in these classes orders by torder, so a list that must follow it has to be
             * sorted by the caller. Comparator.comparingInt(Type0Bean::getTorder) puts 1 before 2
             * and 2 before 10, whereas comparing the numbers as strings would put 10 before 2.
             */
            private int torder;
            private int typeid;

            public String getImgurl() {
                return imgurl;
            }

            public String getTaddtime() {
                return taddtime;
            }

            public int getTid() {
                return tid;
            }

            public String getTname() {
                return tname;
            }

            public int getTorder() {
                return torder;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTaddtime(String taddtime) {
                this.taddtime = taddtime;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTorder(int torder) {
                this.torder = torder;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }

        public static class Type1Bean {

            private String imgurl;
            private String taddtime;
            private int tid;
            private String tname;
            private int torder;
            private int typeid;

            public String getImgurl() {
                return imgurl;
            }

            public String getTaddtime() {
                return taddtime;
            }

            public int getTid() {
                return tid;
            }

            public String getTname() {
                return tname;
            }

            public int getTorder() {
                return torder;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTaddtime(String taddtime) {
                this.taddtime = taddtime;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTorder(int torder) {
                this.torder = torder;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }

        public static class Type2Bean {

            private String imgurl;
            private String taddtime;
            private int tid;
            private String tname;
            private int torder;
            private int typeid;

            public String getImgurl() {
                return imgurl;
            }

            public String getTaddtime() {
                return taddtime;
            }

            public int getTid() {
                return tid;
            }

            public String getTname() {
                return tname;
            }

            public int getTorder() {
                return torder;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTaddtime(String taddtime) {
                this.taddtime = taddtime;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTorder(int torder) {
                this.torder = torder;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }

        public static class Type3Bean {

            private String imgurl;
            private String taddtime;
            private int tid;
            private String tname;
            private int torder;
            private int typeid;

            public String getImgurl() {
                return imgurl;
            }

            public String getTaddtime() {
                return taddtime;
            }

            public int getTid() {
                return tid;
            }

            public String getTname() {
                return tname;
            }

            public int getTorder() {
                return torder;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTaddtime(String taddtime) {
                this.taddtime = taddtime;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTorder(int torder) {
                this.torder = torder;
            }

            /**
             * Like every setter here, it accepts any int, including negatives, without checking.
             */
            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }
    }
}
