/*
 * Carries five values for one record, three as int and two as String, each with a matching getter
 * and setter.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class HappySJNLJBean {
    private int DJ;// 公益级数
    private String JB;  //公益型号
    /**
     * Kept as a String, unlike the int fields beside it, so callers that need a number must parse
     * it first.
     */
    private String JBSL; // 精力数量
    private int MONEY; //公益价值
    /**
     * The setter does no range check; any int is stored as given.
     */
    private int STATES; // 0=自己1=亲友2=陌生

    public int getDJ() {
        return DJ;
    }

    public String getJB() {
        return JB;
    }

    public String getJBSL() {
        return JBSL;
    }

    public int getMONEY() {
        return MONEY;
    }

    public int getSTATES() {
        return STATES;
    }

    public void setDJ(int DJ) {
        this.DJ = DJ;
    }

    public void setJB(String JB) {
        this.JB = JB;
    }

    public void setJBSL(String JBSL) {
        this.JBSL = JBSL;
    }

    public void setMONEY(int MONEY) {
        this.MONEY = MONEY;
    }

    public void setSTATES(int STATES) {
        this.STATES = STATES;
    }
}
