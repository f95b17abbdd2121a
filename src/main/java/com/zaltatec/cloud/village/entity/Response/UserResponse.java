/*
 * Holds the user profile reply, on BaseResponse typed with itself. It has many public String
 * fields, two nested bean lists, and private fields reached only through accessors. A public field
 * can be used directly or through its getter and setter; both routes touch the same field with no
 * extra logic. Every scalar except xq_version is a String, including counters and amounts, so
 * callers parse them before arithmetic.
 */
package com.zaltatec.cloud.village.entity.Response;

import java.util.List;

public class UserResponse extends BaseResponse<UserResponse> {

    /**
     * Each scalar is stored as received. A numeric field such as point or money must be parsed,
     * and a null field is distinct from "0".
     */
    public String id;
    public String path;
    public String portrait;
    public String realname;
    public String location;//地址选择
    public String locationText;//地址文本
    public String point;
    public String money;
    /**
     * token and secret are separate from jwt_token further down, and setting one never changes the
     * others.
     */
    public String token;
    public String secret;
    /**
     * isperfect, isthird and is_smrz are String flags, not booleans, so tests compare their text.
     */
    public String isperfect;
    public String isthird;
    public String redpoint;
    public String syspoint;
    public String actpoint;
    /**
     * read, col and comment hold single String values here, unlike the Article lists carried by
     * ReadRecordResponse and CommentRecordResponse.
     */
    public String read;
    public String col;
    public String comment;
    public String code;
    public String yajin;
    public String credit;
    public String mobile;
    public String is_smrz;//是否实名认证
    /**
     * locs and village have no default value, so they are null until set and need a null check
     * before iterating.
     */
    public List<LocsBean> locs;
    public List<VillageBean> village;
    /**
     * The private fields from here on are reached only through their getters and setters, and
     * toString leaves them out.
     */
    private String tel;
    private String inviter_id;
    private String alipay;
    private String alipay_name;
    private String jwt_token;
    /**
     * This is the only int scalar in the class. It starts at 0 on construction, so 0 cannot be
     * told apart from a value that was never set.
     */
    private int xq_version;
    private String freight_role;

    /**
     * These accessors return or store the value unchanged, with no validation, trimming or
     * conversion.
     */
    public String getTel() {
        return tel;
    }

    public String getInviter_id() {
        return inviter_id;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public String getJwt_token() {
        return jwt_token;
    }

    public int getXq_version() {
        return xq_version;
    }

    public String getFreight_role() {
        return freight_role;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setInviter_id(String inviter_id) {
        this.inviter_id = inviter_id;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public void setJwt_token(String jwt_token) {
        this.jwt_token = jwt_token;
    }

    public void setXq_version(int xq_version) {
        this.xq_version = xq_version;
    }

    public void setFreight_role(String freight_role) {
        this.freight_role = freight_role;
    }

    /**
     * Accessors for the public fields, in alphabetical order rather than declaration order.
     */
    public String getActpoint() {
        return actpoint;
    }

    public String getCode() {
        return code;
    }

    public String getCol() {
        return col;
    }

    public String getComment() {
        return comment;
    }

    public String getCredit() {
        return credit;
    }

    public String getId() {
        return id;
    }

    public String getIs_smrz() {
        return is_smrz;
    }

    public String getIsperfect() {
        return isperfect;
    }

    public String getIsthird() {
        return isthird;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationText() {
        return locationText;
    }

    public List<LocsBean> getLocs() {
        return locs;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getPath() {
        return path;
    }

    public String getPoint() {
        return point;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRead() {
        return read;
    }

    public String getRealname() {
        return realname;
    }

    public String getRedpoint() {
        return redpoint;
    }

    public String getSecret() {
        return secret;
    }

    public String getSyspoint() {
        return syspoint;
    }

    public String getToken() {
        return token;
    }

    public List<VillageBean> getVillage() {
        return village;
    }

    public String getYajin() {
        return yajin;
    }

    public void setActpoint(String actpoint) {
        this.actpoint = actpoint;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_smrz(String is_smrz) {
        this.is_smrz = is_smrz;
    }

    public void setIsperfect(String isperfect) {
        this.isperfect = isperfect;
    }

    public void setIsthird(String isthird) {
        this.isthird = isthird;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public void setLocs(List<LocsBean> locs) {
        this.locs = locs;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRedpoint(String redpoint) {
        this.redpoint = redpoint;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSyspoint(String syspoint) {
        this.syspoint = syspoint;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVillage(List<VillageBean> village) {
        this.village = village;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    @Override
    public String toString() {
        // Builds one line by concatenation in declaration order and quotes each String, so a null
        // shows as id='null'. The lists print through their own toString. The nested beans do not
        // override it, so their entries show as a class name and a hash.
        return "UserResponse{" +
                "id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", portrait='" + portrait + '\'' +
                ", realname='" + realname + '\'' +
                ", location='" + location + '\'' +
                ", locationText='" + locationText + '\'' +
                ", point='" + point + '\'' +
                ", money='" + money + '\'' +
                ", token='" + token + '\'' +
                ", secret='" + secret + '\'' +
                ", isperfect='" + isperfect + '\'' +
                ", isthird='" + isthird + '\'' +
                ", redpoint='" + redpoint + '\'' +
                ", syspoint='" + syspoint + '\'' +
                ", actpoint='" + actpoint + '\'' +
                ", read='" + read + '\'' +
                ", col='" + col + '\'' +
                ", comment='" + comment + '\'' +
                ", code='" + code + '\'' +
                ", yajin='" + yajin + '\'' +
                ", credit='" + credit + '\'' +
                ", mobile='" + mobile + '\'' +
                ", is_smrz='" + is_smrz + '\'' +
                ", locs=" + locs +
                ", village=" + village +
                '}';
    }

    /**
     * A location entry with an int id and a String name, id 1 in the sample. Unlike VillageBean,
     * its id is numeric.
     */
    public static class LocsBean {
        /**
         * id : 1
         * name : 广州
         */

        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A village entry whose id and val are both Strings. It has the same id and val shape as the
     * HotVillageResponse sample, where val is wrapped in hyphens.
     */
    public static class VillageBean {
        /**
         * id : 1
         * val : -线西-
         */

        public String id;
        public String val;

        public String getId() {
            return id;
        }

        public String getVal() {
            return val;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

}
