/*
 * Holds one region entry with its id, pid, name, order and hot values. Its links to related
 * entries are kept as plain text in children and parent rather than as nested models. The
 * accessors store and return fields directly.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class ProvinceCityModel implements Serializable {
    private String children;
    private int hot;
    private int id;
    /**
     * Typed Object, so whatever value is set is held as it is, and callers must check its type
     * before using it.
     */
    private Object image;
    private String name;
    private int order;
    private String parent;
    private int pid;

    public String getChildren() {
        return children;
    }

    public int getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getParent() {
        return parent;
    }

    public int getPid() {
        return pid;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
