/*
 * Serializable lets one instance be written out and read back whole; coins and money are ints,
 * while status and create_time stay strings.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * The user's coin balance; also one recharge of the history (coins, money, time).
 */
public class RechargeBean implements Serializable {
    private int coins;
    private int money;
    private String status;
    private String create_time;

    public int getCoins() {
        return coins;
    }

    public int getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
