/*
 * Describes one car type as a serializable bean with a creation time, a level and a type name. It
 * adds a selected flag that the class never derives from the other fields.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class CarTypeModel implements Serializable {
    private long create_time;
    private int id;
    private String level;
    private String type_name;
    /**
     * With isSelected() and setSelected(), bean tooling sees this as a property named selected
     * rather than isSelected; it starts false.
     */
    private boolean isSelected;

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
