/*
 * Holds one distribution-station application as a serializable bean: applicant identity, location,
 * contact numbers, document images and a review state. Each place level is stored twice, as an int
 * id and a separate name string, and the class keeps no link between the two, so both must be set
 * to agree. Times are long values and coordinates are strings. Nothing here converts, validates or
 * computes any field.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class DistributionStationModel implements Serializable {
    /**
     * Paired with area_name; setting one does not update the other, and the same holds for city
     * and province.
     */
    private int area;//区县id
    private String  area_name;
    /**
     * Image text can be large, and every image field is a plain String carried with the rest of
     * the record whenever it is serialized.
     */
    private String certificate;//申请人手持身份证照片(base64)
    private int city;//城市id
    private String city_name;
    /**
     * Stored as a long; this class fixes no unit or epoch for it.
     */
    private long create_time;//申请时间
    /**
     * A long rather than a boolean; whatever value is set is kept as given and never interpreted
     * here.
     */
    private long delete_time;//是否删除
    private String detailed_address;//详细地址
    /**
     * lat and log are Strings, so they must be parsed to numbers before any distance or map
     * calculation.
     */
    private String lat;//纬度
    private String license;//营业执照
    private String log;//经度
    private String name;//真实姓名
    /**
     * Both phones are free text; nothing checks their format or requires phone_2 to be set.
     */
    private String phone_1;//联系电话1
    private String phone_2;//联系电话2
    private int province;//省份id
    /**
     * The four province certificate slots are independent fields, and any slot that is never set
     * stays null.
     */
    private String province_certificate_1;//省级证书1(base64)
    private String province_certificate_2;//省级证书2(base64)
    private String province_certificate_3;//省级证书3(base64)
    private String province_certificate_4;//省级证书4(base64)
    private String province_name;
    /**
     * long, unlike the int place ids.
     */
    private long r_id;//用户id
    /**
     * Any int is accepted; the default 0 matches none of the listed codes, so a record whose state
     * was never set falls outside them.
     */
    private int state;//申请状态:1 成功;2 审核中 ;3 失败

    public int getArea() {
        return area;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCertificate() {
        return certificate;
    }

    public int getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public String getLat() {
        return lat;
    }

    public String getLicense() {
        return license;
    }

    public String getLog() {
        return log;
    }

    public String getName() {
        return name;
    }

    public String getPhone_1() {
        return phone_1;
    }

    public String getPhone_2() {
        return phone_2;
    }

    public int getProvince() {
        return province;
    }

    public String getProvince_certificate_1() {
        return province_certificate_1;
    }

    public String getProvince_certificate_2() {
        return province_certificate_2;
    }

    public String getProvince_certificate_3() {
        return province_certificate_3;
    }

    public String getProvince_certificate_4() {
        return province_certificate_4;
    }

    public String getProvince_name() {
        return province_name;
    }

    public long getR_id() {
        return r_id;
    }

    public int getState() {
        return state;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_1(String phone_1) {
        this.phone_1 = phone_1;
    }

    public void setPhone_2(String phone_2) {
        this.phone_2 = phone_2;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setProvince_certificate_1(String province_certificate_1) {
        this.province_certificate_1 = province_certificate_1;
    }

    public void setProvince_certificate_2(String province_certificate_2) {
        this.province_certificate_2 = province_certificate_2;
    }

    public void setProvince_certificate_3(String province_certificate_3) {
        this.province_certificate_3 = province_certificate_3;
    }

    public void setProvince_certificate_4(String province_certificate_4) {
        this.province_certificate_4 = province_certificate_4;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
