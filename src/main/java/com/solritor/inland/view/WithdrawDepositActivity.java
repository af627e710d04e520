/*
 * Lets the user pick a withdraw option and request it. The adapter reports taps into selectedItem.
 * onClick then reads the option's coin cost and checks the coin balance. It then subtracts the
 * cost through RewardManager, marks the option under review on the shared GridItem, clears the
 * selection, redraws the grid and records the claim.
 */
package com.solritor.inland.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solritor.base.res.R;
import com.solritor.inland.manager.BalanceManager;
import com.solritor.inland.manager.RewardManager;
import com.solritor.inland.model.BalanceChangeItem;
import com.solritor.inland.model.GridItem;

import java.util.Collections;

/**
 * A grid of withdraw options and a withdraw button. A withdrawal takes the option's coins and
 * puts the option under review.
 */
public class WithdrawDepositActivity extends Activity implements View.OnClickListener {
    private GridItemAdapter adapter;
    /**
     * Null until a grid item is tapped, and again after each successful request, so one tap cannot
     * be spent twice.
     */
    private GridItem.WithdrawItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);

        GridItem gridItem = GridItem.getInstance(this);
        adapter = new GridItemAdapter(this, gridItem.getItems(), gridItem.getBoundary(),
                new GridItemAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(boolean isSpecial, GridItem.WithdrawItem clickedItem) {
                        selectedItem = clickedItem;
                    }
                });
        RecyclerView recyclerView = findViewById(R.id.rv_withdraw_deposit);
        // Three options per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.bt_withdraw_deposit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (selectedItem == null) {
            // Without a selection only a toast appears and nothing is charged.
            ToastUtils.show(this, "请先选择提现金额");
            return;
        }

        // The cost is the coin count that GridItemAdapter shows: the first coin reward.
        int coins = 0;
        for (GridItem.WithdrawItem.AmountDetail reward : selectedItem.getRewards()) {
            if (reward.getType().equals("coin")) {
                coins = reward.getCount();
                break;
            }
        }
        // Example: with 300 coins and a cost of 500 the request stops here with a toast and
        // nothing changes.
        if (BalanceManager.getInstance().getCoinBalance() < coins) {
            ToastUtils.show(this, "金币不足");
            return;
        }

        BalanceChangeItem item = new BalanceChangeItem();
        item.type = "coin";
        item.amount = coins;
        item.source = "withdraw";
        RewardManager.getInstance().applyChanges(Collections.singletonList(item), false);
        // The flag lives on the shared WithdrawItem, so it still shows after this activity is
        // recreated, until the process ends.
        selectedItem.setUnderReview(true);
        selectedItem = null;
        adapter.refresh();
        GoldBalanceActivity.recordRewardClaim(0, coins, 0);
        ToastUtils.show(this, "提现申请已提交，请等待审核");
    }
}
