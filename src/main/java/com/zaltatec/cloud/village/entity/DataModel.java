/*
 * Serializable node with id, order, parent and pid longs, a value, a sort key and a children
 * string.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

public class DataModel implements Serializable {

    public long id;
    public long order;
    public long parent;
    public long pid;
    public String val;
    public String sortLetters;
    //二级菜单子类内容
    public String children;
}
