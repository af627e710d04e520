/*
 * Turns a list of BalanceChangeItem into balance updates and log lines, one pair per item in list
 * order.
 */
package com.solritor.inland.manager;

import com.solritor.core.utils.LogUtils;
import com.solritor.inland.model.BalanceChangeItem;

import java.util.List;

/**
 * Applies balance changes: each item to the balance that its type names.
 */
public class RewardManager {
    private static final RewardManager INSTANCE = new RewardManager();

    public static RewardManager getInstance() {
        return INSTANCE;
    }

    /**
     * Credits each item's amount when add is true, else takes it away.
     */
    public void applyChanges(List<BalanceChangeItem> items, boolean add) {
        for (BalanceChangeItem item : items) {
            // Example: 100 coins with add false passes -100 to add and logs "balance coin -100
            // (withdraw)".
            BalanceManager.getInstance().add(item.type, add ? item.amount : -item.amount);
            LogUtils.log(String.format("balance %s %s%d (%s)", item.type, add ? "+" : "-",
                    item.amount, item.source));
        }
    }
}
