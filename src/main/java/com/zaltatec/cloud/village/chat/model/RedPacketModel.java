/*
 * Describes one red packet: content, type and random-or-basic kind strings, a float money amount,
 * an isGet flag, a packet count, and realname, portrait and redid. Those last three are public
 * fields that also have getters and setters.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class RedPacketModel implements Serializable {
    private String content;
    private String type;
    private String typeRandomOrBasic;
    /**
     * money is a float, so decimal amounts are stored approximately; for example 0.1f prints as
     * 0.1 but is not exactly one tenth.
     */
    private float money;
    /**
     * Being a String, a received check must compare text, and any value other than the two listed
     * passes through unchecked.
     */
    private String isGet; //0:没领 1：已领
    private int redPacketNum;
    public String realname;
    public String portrait;
    public String redid;



    public void setContent(String content) {
        this.content = content;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeRandomOrBasic(String typeRandomOrBasic) {
        this.typeRandomOrBasic = typeRandomOrBasic;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }


    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTypeRandomOrBasic() {
        return typeRandomOrBasic;
    }

    public float getMoney() {
        return money;
    }

    public String getIsGet() {
        return isGet;
    }

    public String getRedid() {
        return redid;
    }

    public void setRedid(String redid) {
        this.redid = redid;
    }

    @Override
    public String toString() {
        // The output leaves out realname, portrait and redid, and wraps money and redPacketNum in
        // quotes although they are numbers; with money 5.0 and redPacketNum 3 it reads
        // money='5.0', redPacketNum='3'.
        return "RedPacket{" +
                "content='" + content + '\'' +
                ", type=" + type +
                ", typeRandomOrBasic=" + typeRandomOrBasic +
                ", money='" + money + '\'' +
                ", isGet='" + isGet + '\'' +
                ", redPacketNum='" + redPacketNum + '\'' +
                '}';
    }
}
