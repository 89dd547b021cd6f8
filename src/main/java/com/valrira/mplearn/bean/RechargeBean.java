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

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
