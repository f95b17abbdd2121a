package com.zaltatec.cloud.village.bean.chat;

/**
 * A row of the friend list. Friends parsed from the server have a null type; a row whose type is
 * set is a category header carrying that label. selected holds the row's checkbox state.
 */
public class MyFriend extends BaseMember {
    private String type;
    private boolean selected;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
