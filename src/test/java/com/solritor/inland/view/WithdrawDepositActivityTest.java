/*
 * Tests the withdrawal screen's grid of amount options. It covers choosing and withdrawing a
 * new-user special, the refusals for no choice, a used special and too few coins, and a selection
 * that stays with its option when RecyclerView reuses holders. The coin balance and the GridItem
 * option list are app singletons, so each test first sets the state it relies on. The first test
 * reaches the screen through the gold balance screen so that the settle callback can be checked.
 */
package com.solritor.inland.view;

import static android.os.Looper.getMainLooper;
import static com.solritor.inland.view.GoldBalanceActivityTest.open;
import static com.solritor.inland.view.GoldBalanceActivityTest.setCoins;
import static com.solritor.inland.view.GoldBalanceActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solritor.base.res.R;
import com.solritor.inland.manager.BalanceManager;
import com.solritor.inland.model.GridItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositActivityTest {
    private static GridItemAdapter.ViewHolder option(Activity screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.rv_withdraw_deposit);
        // Null when no holder is laid out for that position, so callers rely on the grid showing
        // positions 0 to 4 after setup.
        return (GridItemAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static void withdraw(Activity screen) {
        screen.findViewById(R.id.bt_withdraw_deposit).performClick();
        // Runs the main-thread tasks the click posted before the test checks the balance, texts
        // and toasts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withdrawingANewUserSpecialTakesItsCoinsAndSettlesOnClose() {
        // Option 0 must not start out under review, or it could not be chosen.
        GridItem.getInstance(RuntimeEnvironment.getApplication()).getItems().get(0).setUnderReview(false);
        // With 5000 coins here and 2000 left afterwards, option 0 costs 3000 coins, the
        // consumeCoinsAmount checked at the end.
        setCoins(5000);
        List<Object> events = new ArrayList<>();
        ActivityController<GoldBalanceActivity> balance = open(events);
        // The withdrawal screen is built from the intent that the balance screen's button started,
        // so it opens the way the app opens it.
        balance.get().findViewById(R.id.button_gold_balance).performClick();
        Activity screen = Robolectric.buildActivity(WithdrawDepositActivity.class,
                shadowOf(balance.get()).getNextStartedActivity()).setup().get();

        option(screen, 0).root.performClick();
        withdraw(screen);
        assertEquals(2000, BalanceManager.getInstance().getCoinBalance());
        // The chosen option now reads as under review, and the toast confirms that the request was
        // submitted for review.
        assertEquals("审核中", option(screen, 0).specialText.getText().toString());
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming lets the balance screen show the new balance of 2000 when it
        // returns.
        balance.pause().resume();
        assertEquals("2000", text(balance.get(), R.id.tv_balance_gold_balance));
        balance.pause().stop().destroy();
        // The first event is the settle map; its values are compared with long literals because a
        // Long 3000 never equals an Integer 3000.
        Map settled = (Map) events.get(0);
        assertEquals(3000L, settled.get("consumeCoinsAmount"));
        assertEquals(2000L, settled.get("coinsBalance"));
    }

    @Test
    public void usedSpecialNothingSelectedAndTooFewCoinsChangeNothing() {
        setCoins(2000);
        Activity screen = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        // Nothing is selected when the screen opens, so withdrawing only asks for a choice.
        withdraw(screen);
        assertEquals("请先选择提现金额", ShadowToast.getTextOfLatestToast());

        option(screen, 1).root.performClick();
        // Option 1 is a new-user special already used, and tapping it shows the once-only toast at
        // once, before any withdrawal.
        assertEquals("每个新人专项额度只能领取一次哦", ShadowToast.getTextOfLatestToast());

        // Option 3 costs more than the 2000 coins held, so the withdrawal is refused with a
        // not-enough-coins toast.
        option(screen, 3).root.performClick();
        withdraw(screen);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal takes no coins and does not put the option under review.
        assertEquals(2000, BalanceManager.getInstance().getCoinBalance());
        assertFalse(GridItem.getInstance(screen).getItems().get(3).isUnderReview());
    }

    @Test
    public void theSelectionFollowsItsOptionWhenHoldersAreReused() {
        Activity screen = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_withdraw_deposit);
        // The holders bound to positions 3 and 2 at this moment.
        GridItemAdapter.ViewHolder first = option(screen, 3);
        GridItemAdapter.ViewHolder second = option(screen, 2);
        first.root.performClick();
        // As in scrolling: the selected option's holder is reused for the option under review,
        // then another holder is reused for the newly selected option.
        grid.getAdapter().bindViewHolder(first, 2);
        option(screen, 4).root.performClick();
        // first, now bound to position 2, must show 0xFFBCBCBC and not keep the look it had as the
        // selected option 3.
        assertEquals(0xFFBCBCBC, first.moneyText.getCurrentTextColor());
        grid.getAdapter().bindViewHolder(second, 4);
        // second, rebound to position 4, takes the selected option's 0xFFFFFFFF, so selection is
        // kept per position, not per holder.
        assertEquals(0xFFFFFFFF, second.moneyText.getCurrentTextColor());
    }
}
