/*
 * Holds the parsed myGold answer; balance is a double, so fractional amounts survive, and it reads
 * 0.0 when the key is missing.
 */
package com.belvoro.sound.dto;

/** Answer of myGold. */
public class NewMyBalanceBean {
    private boolean success;
    private double balance;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
