/*
 * Holds a user record as public fields with no accessors. It uses the same names as the first
 * eighteen public fields of UserResponse, but village is a DataModel list instead of VillageBean.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

public class User {

    public String id;
    public String path;
    public String portrait;
    public String realname;
    public String location;
    public String locationText;
    public String point;
    public String money;
    public String token;
    public String secret;
    public String isperfect;
    public String isthird;
    public String redpoint;
    public String syspoint;
    public String actpoint;
    public String read;
    public String col;
    public String comment;
    public List<DataModel> village;

}
