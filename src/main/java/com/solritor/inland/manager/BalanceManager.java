/*
 * Keeps the process's coin and diamond counts in memory, starting at zero. Every access locks the
 * singleton, and only classes in this package can change the counts through add.
 */
package com.solritor.inland.manager;

/**
 * The coin and diamond balances.
 */
public class BalanceManager {
    private static final BalanceManager INSTANCE = new BalanceManager();
    private long coinBalance;
    private long diamondBalance;

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized long getCoinBalance() {
        return coinBalance;
    }

    public synchronized long getDiamondBalance() {
        return diamondBalance;
    }

    synchronized void add(String type, long amount) {
        // A type other than "coin" or "diamond" changes nothing; amount may be negative to take
        // away.
        if ("coin".equals(type)) {
            coinBalance += amount;
        } else if ("diamond".equals(type)) {
            diamondBalance += amount;
        }
    }
}
