/*
 * Plain holder that pairs an image resource id with the emoji text it stands for. It has no logic
 * beyond its getters and setters.
 */
package com.zaltatec.cloud.village.chat.emoji;

/**
 * 一个表情: 图片资源 id 和对应的表情字符
 */
public class MsgEmojiModle {

    private int id;
    private String character;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
