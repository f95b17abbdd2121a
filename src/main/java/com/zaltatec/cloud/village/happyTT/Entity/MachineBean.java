/*
 * Carries an int error code and one DataBean of machine values: a level, energy coin totals and a
 * ceiling, the user's coin count, daily figures and a portrait. The fields are stored as given,
 * with no checks or links between them; for example, nothing here keeps total_produce_energy_coin
 * at or below total_energy_coin_ceiling.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;

/**
 * 机器页面
 */
public class MachineBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }


    public static class DataBean implements Serializable{

        /**
         * produce_start is a String, not a number or time type, so callers parse it themselves.
         */
        private String produce_start;
        /**
         * The four int fields default to 0 when never set.
         */
        private int machine_level;
        private int total_energy_coin_ceiling;
        private int total_produce_energy_coin;
        private int my_energy_coin;
        /**
         * max_coin_today and now_day_total_gold_number are Strings while the other coin counts are
         * ints. Comparing them with my_energy_coin needs parsing, for example "50" to 50, with
         * null and non-numeric text handled first.
         */
        private String max_coin_today;
        private String now_day_total_gold_number;
        private String portrait;

        public int getMachine_level() {
            return machine_level;
        }

        public String getMax_coin_today() {
            return max_coin_today;
        }

        public int getMy_energy_coin() {
            return my_energy_coin;
        }

        public String getNow_day_total_gold_number() {
            return now_day_total_gold_number;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getProduce_start() {
            return produce_start;
        }

        public int getTotal_energy_coin_ceiling() {
            return total_energy_coin_ceiling;
        }

        public int getTotal_produce_energy_coin() {
            return total_produce_energy_coin;
        }

        public void setMachine_level(int machine_level) {
            this.machine_level = machine_level;
        }

        public void setMax_coin_today(String max_coin_today) {
            this.max_coin_today = max_coin_today;
        }

        public void setMy_energy_coin(int my_energy_coin) {
            this.my_energy_coin = my_energy_coin;
        }

        public void setNow_day_total_gold_number(String now_day_total_gold_number) {
            this.now_day_total_gold_number = now_day_total_gold_number;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setProduce_start(String produce_start) {
            this.produce_start = produce_start;
        }

        public void setTotal_energy_coin_ceiling(int total_energy_coin_ceiling) {
            this.total_energy_coin_ceiling = total_energy_coin_ceiling;
        }

        public void setTotal_produce_energy_coin(int total_produce_energy_coin) {
            this.total_produce_energy_coin = total_produce_energy_coin;
        }
    }
}
