package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

/**
 * One choice of a goods spec (a category or a colour) in the spec popup; position is its index
 * in the spec's value list, selected its state in the grid.
 */
public class CateOrColorModel implements Serializable {

    private String name;
    private int position;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
