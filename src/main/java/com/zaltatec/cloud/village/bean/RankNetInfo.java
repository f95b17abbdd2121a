/*
 * Splits a ranking into one RankFirst entry in first and a list of RankItem entries in second;
 * either may be null until set.
 */
package com.zaltatec.cloud.village.bean;

import java.util.List;

public class RankNetInfo {

    private RankFirst first;

    public RankFirst getFirst() {
        return first;
    }

    public void setFirst(RankFirst first) {
        this.first = first;
    }

    public List<RankItem> getSecond() {
        return second;
    }

    public void setSecond(List<RankItem> second) {
        this.second = second;
    }

    private List<RankItem> second;
}
