/*
 * Displays the coin balance with its money value at 10000 coins to 1, links to the strategy and
 * withdrawal screens, and places a native ad through a named bridge service. Static fields carry
 * state across screens: start stores the caller's BalanceCallback, recordRewardClaim adds up
 * consumed coins and diamonds, and onDestroy reports either a settlement map or a plain close to
 * that callback. The balance is read again on every onResume. The callback must be set by start
 * before this screen is destroyed, or the report is dropped.
 */
package com.solritor.inland.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritor.base.res.R;
import com.solritor.core.CoreServices;
import com.solritor.core.bridge.ads.AdCallback;
import com.solritor.core.bridge.ads.AdError;
import com.solritor.core.bridge.ads.NativeAdBridge;
import com.solritor.core.utils.ThreadUtils;
import com.solritor.inland.manager.BalanceManager;
import com.solritor.inland.manager.RewardManager;
import com.solritor.inland.model.BalanceChangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoldBalanceActivity extends Activity implements View.OnClickListener {
    private TextView balanceText;
    private TextView acquisitionStrategyView;
    private TextView convertibleProportionText;
    private TextView moneyText;
    private ImageView closeButton;
    private Button withdrawButton;

    /**
     * Static, so it outlives the Activity instance; each start call replaces it, so only the most
     * recent caller gets the report.
     */
    private static BalanceCallback callback;
    /**
     * Only the value 0 makes onDestroy send a settlement; -1 is the reset value, and any other
     * value leads to onClose instead.
     */
    private static int pendingType = -1; // 是否发生了领取事件
    /**
     * Running totals that recordRewardClaim adds to; they are cleared only after a settlement has
     * been reported.
     */
    private static long consumeCoinsAmount = 0; // 消耗金币数量
    private static long consumeDiamondAmount = 0; // 消耗钻石数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        // initViews must run before refreshBalance, which writes into the text views that
        // initViews looks up.
        initViews();
        refreshBalance();
        showNativeAds(); // 加载原生广告
    }

    /**
     * Grants 10000 coins and 10000 diamonds in one batch through RewardManager, both with the
     * source "event".
     */
    private void addDefaultRewards() {
        ArrayList<BalanceChangeItem> items = new ArrayList<>();
        BalanceChangeItem coinItem = new BalanceChangeItem();
        coinItem.type = "coin";
        coinItem.amount = 10000;
        coinItem.source = "event";
        items.add(coinItem);

        BalanceChangeItem diamondItem = new BalanceChangeItem();
        diamondItem.type = "diamond";
        diamondItem.amount = 10000;
        diamondItem.source = "event";
        items.add(diamondItem);

        RewardManager.getInstance().applyChanges(items, true);
    }

    private void initViews() {
        setContentView(R.layout.activity_gold_balance);

        balanceText = findViewById(R.id.tv_balance_gold_balance);
        acquisitionStrategyView = findViewById(R.id.tv_acquisition_strategygold_gold_balance);
        convertibleProportionText = findViewById(R.id.tv_convertible_proportion_gold_balance);
        moneyText = findViewById(R.id.tv_money_gold_balance);
        closeButton = findViewById(R.id.bt_close_gold_balance);
        withdrawButton = findViewById(R.id.button_gold_balance);

        acquisitionStrategyView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    private void refreshBalance() {
        long coinBalance = BalanceManager.getInstance().getCoinBalance();
        balanceText.setText(String.valueOf(coinBalance));
        // Fills the ratio text with 10000 and 1, the same rate that the money line below divides
        // by.
        String convertibleProportion = String.format(getResources().getString(R.string.text2_gold_coin_balance), 10000, 1);
        convertibleProportionText.setText(convertibleProportion);

        // Multiplying by 1f forces float division: 25000 coins gives 2.5, where integer division
        // would give 2.
        String moneyAmount =  String.format(getResources().getString(R.string.text3_gold_coin_balance), 1f * coinBalance / 10000);
        moneyText.setText(moneyAmount);
    }

    private void hideSystemUi() {
        final View decorView = getWindow().getDecorView();
        final int systemUi = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Hides both bars, lays the content out behind them, and uses sticky immersive mode so
        // bars that are swiped in hide again.
        decorView.setSystemUiVisibility(systemUi);
        // keep hide navigation
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The listener sets the flags again on every visibility change so the bars stay
                // hidden. KITKAT and later get IMMERSIVE_STICKY; earlier releases get LOW_PROFILE
                // instead.
                int systemUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(systemUi);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the balance again each time the screen returns to the front, for example after the
        // withdrawal screen closes. On first start this repeats the read done in onCreate.
        refreshBalance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_close_gold_balance) {
            finish();
        } else if (id == R.id.tv_acquisition_strategygold_gold_balance) {
            Intent intent = new Intent(this, GoldAcquireStrategyActivity.class);
            startActivity(intent);
        } else if (id == R.id.button_gold_balance) {
            Intent intent = new Intent(this, WithdrawDepositActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // A claim recorded with type 0 is reported with the consumed totals and the current coin
        // and diamond balances, then all three statics are reset for the next opening. Otherwise
        // the totals stay as they are and only onClose is sent.
        if (pendingType == 0) {
            Map map = new HashMap();
            map.put("consumeCoinsAmount", consumeCoinsAmount);
            map.put("consumeDiamondAmount", consumeDiamondAmount);
            map.put("coinsBalance", BalanceManager.getInstance().getCoinBalance());
            map.put("diamondBalance", BalanceManager.getInstance().getDiamondBalance());
            //回调领取事件给用户，传消耗的金币和钻石数量
            if (callback != null) callback.onSettle(map);
            pendingType = -1;
            consumeCoinsAmount = 0;
            consumeDiamondAmount = 0;
        } else {
            if (callback != null) callback.onClose();
        }

        //移除原生广告
        NativeAdBridge removeBridge = (NativeAdBridge) CoreServices.getInstance().getServices().get("removeNativeAdsView");
        if (removeBridge != null) {
            removeBridge.invoke(null, null);
        }
        super.onDestroy();
    }

    //记录领取状态
    public static void recordRewardClaim(int type, long coins, long diamonds) {
        pendingType = type;
        consumeCoinsAmount += coins;
        consumeDiamondAmount += diamonds;
    }

    /**
     * The callback is stored in a static after startActivity; the settlement or close report
     * reaches it only when this screen is destroyed.
     */
    public static void start(Activity context, BalanceCallback balanceCallback) {
        Intent intent = new Intent(context, GoldBalanceActivity.class);
        context.startActivity(intent);
        callback = balanceCallback;
    }

    public interface BalanceCallback {
        void onSettle(Map map);

        void onClose();
    }

    /**
     * 显示原生广告
     */
    private void showNativeAds() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The params carry this Activity as the context and four position values keyed
                // top, bottom, left and right, which the bridge service reads.
                Map params = new HashMap();
                params.put("context", GoldBalanceActivity.this);
                params.put("top", 0.65f);
                params.put("bottom", 0.9f);
                params.put("left", 0.05f);
                params.put("right", 0.95f);
                // Looked up by name in the CoreServices map. When no such service is registered
                // the ad is skipped, and success or error results are not acted on.
                NativeAdBridge bridge = (NativeAdBridge) CoreServices.getInstance().getServices().get("showNativeAdsView");
                if (bridge != null) {
                    bridge.invoke(params, new AdCallback() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onError(AdError adError) {
                        }
                    });
                }
            }
        });
    }
}
