/*
 * A plain mutable holder, filled field by field by the code that builds a change, as
 * WithdrawDepositActivity does.
 */
package com.solritor.inland.model;

/**
 * One change of a balance: the balance's type ("coin" or "diamond"), the amount and its source.
 */
public class BalanceChangeItem {
    public String type;
    public long amount;
    public String source;
}
