/*
 * Tests the gold balance screen through the steps the app takes: coins are credited through
 * RewardManager, and the screen is started from a caller activity with a callback whose events are
 * recorded in a list. The package-private helpers setCoins, open and text are shared with the
 * withdrawal tests, which depend on them keeping this behaviour.
 */
package com.solritor.inland.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solritor.base.res.R;
import com.solritor.inland.manager.BalanceManager;
import com.solritor.inland.manager.RewardManager;
import com.solritor.inland.model.BalanceChangeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoldBalanceActivityTest {
    /** Sets the coin balance through RewardManager, as the app's caller credits coins. */
    static void setCoins(long coins) {
        BalanceChangeItem item = new BalanceChangeItem();
        item.type = "coin";
        // The change is the difference from the current balance, so the balance lands exactly on
        // coins: from 2000, setCoins(5000) applies +3000 and setCoins(1000) applies -1000.
        item.amount = coins - BalanceManager.getInstance().getCoinBalance();
        item.source = "event";
        RewardManager.getInstance().applyChanges(Collections.singletonList(item), true);
    }

    /** Opens the gold balance screen with GoldBalanceActivity.start; events go to the list. */
    static ActivityController<GoldBalanceActivity> open(final List<Object> events) {
        // start needs a live caller; the launch it makes is recorded on this activity's shadow and
        // read back below.
        Activity caller = Robolectric.buildActivity(GoldAcquireStrategyActivity.class).setup().get();
        GoldBalanceActivity.start(caller, new GoldBalanceActivity.BalanceCallback() {
            @Override
            public void onSettle(Map map) {
                events.add(map);
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        // Robolectric records the started intent instead of launching it, so the screen is built
        // by hand from that intent, keeping whatever start put into it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(GoldBalanceActivity.class, intent).setup();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCreditedCoinsRateAndWorth() {
        setCoins(25000);
        List<Object> events = new ArrayList<>();
        ActivityController<GoldBalanceActivity> screen = open(events);
        // At the shown rate of 10000 coins to 1 yuan, 25000 coins are worth about 2.50 yuan, shown
        // with two decimals.
        assertEquals("25000", text(screen.get(), R.id.tv_balance_gold_balance));
        assertEquals("10000金币 = 1元", text(screen.get(), R.id.tv_convertible_proportion_gold_balance));
        assertEquals("约2.50元", text(screen.get(), R.id.tv_money_gold_balance));

        screen.pause().stop().destroy();
        // With no coins spent, destroying the screen reports only onClose and never onSettle.
        assertEquals(Collections.singletonList("close"), events);
    }

    @Test
    public void strategyLinkOpensTheScreenWhoseButtonClosesIt() {
        // Built without start's intent, so the link is expected to work with no callback given.
        GoldBalanceActivity screen = Robolectric.buildActivity(GoldBalanceActivity.class).setup().get();
        screen.findViewById(R.id.tv_acquisition_strategygold_gold_balance).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoldAcquireStrategyActivity.class.getName(), intent.getComponent().getClassName());

        Activity strategy = Robolectric.buildActivity(GoldAcquireStrategyActivity.class, intent).setup().get();
        strategy.findViewById(R.id.close_gold_acquire_strategy).performClick();
        // The close button is expected to finish the strategy screen.
        assertTrue(strategy.isFinishing());
    }
}
