/*
 * Shows a native ad in a floating, undimmed, transparent dialog placed by fractions of the screen.
 * Only one dialog exists at a time: create stores it in the static current field and returns null
 * while one is already there, and removeInstance tears it down and clears the field. The caller
 * must hand over the ad view through setAdView, which builds the layout and sizes the window,
 * before calling show. Showing and dismissing update the static showing flag and notify
 * BannerManager, and unhandled touches and keys are passed on to the owning activity too.
 */
package com.solritor.ads.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.solritor.ads.R;
import com.solritor.ads.managers.BannerManager;
import com.solritor.ads.utils.ScreenUtils;
import com.solritor.core.utils.LogUtils;

import java.util.Locale;

public class NativeAdsDialog extends Dialog implements View.OnClickListener {
    /**
     * The single live dialog; set by create and cleared only by removeInstance.
     */
    public static NativeAdsDialog current = null;
    /**
     * True from show until dismiss.
     */
    public static boolean showing = false;
    public RelativeLayout adContainer;
    public Button closeButton;
    public ATNativeAdView adView;
    public NativeAdCallback callback;
    public Context ownerContext;
    /**
     * Screen fractions such as 0.1 for 10%: left and top place the window, and left and right set
     * its width.
     */
    public double top, bottom, left, right;

    //构造函数
    public NativeAdsDialog(@NonNull Context context, double top, double bottom,
                           double left,
                           double right, NativeAdCallback callback) {
        super(context, R.style.myDialogTheme);
        this.ownerContext = context;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Adds the ad view to the inflated container and makes it the dialog content. adView must not
     * already have a parent, since ViewGroup.addView throws IllegalStateException in that case.
     * setCancelable(false) also keeps the back key from closing the dialog.
     */
    private void buildLayout() {
        View view = getLayoutInflater().inflate(R.layout.native_ads_dialog, null, false);

        adContainer = view.findViewById(R.id.native_ads_rl);
        adContainer.addView(adView);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);

        //设置弹窗大小
        setScreenSize();
    }


    /**
     * 设置弹窗大小
     */
    private void setScreenSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        int screenHeight = ScreenUtils.getScreenHeight(this.getContext());
        double screenWidth = ScreenUtils.getScreenWidth(this.getContext());

        // Example on a 1080x1920 screen with left 0.1, right 0.9, top 0.5: x = 108, y = 960, width
        // = (int)(1080 * 0.8) = 864, height = 864 * 2 / 3 = 576, so the box is always 3:2.
        lp.x = (int) (left * screenWidth);
        lp.y = (int) (top * screenHeight);

        int widthPixels = (int) (screenWidth * (right - left));
        lp.width = widthPixels;
        lp.height = widthPixels * 2 / 3;

        //设置高宽
        window.setAttributes(lp);
        //背景不变暗
        window.setDimAmount(0f);
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, so the app
        // stays usable around the ad, while WATCH_OUTSIDE_TOUCH still reports such touches to the
        // dialog as ACTION_OUTSIDE.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        //隐藏状态栏和导航栏
        int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(immersiveFlags);
        // The system clears these flags when the bars are revealed, so every visibility change
        // reapplies them to hide the bars again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibilityFlag) {
                int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // IMMERSIVE_STICKY exists only from KitKat on; older versions fall back to
                // low-profile mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //for new api versions.
                    flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    //for low api versions.
                    flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE; // 0x1
                }
                decorView.setSystemUiVisibility(flag);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
        BannerManager.getInstance().onNativeDialogDismissed();
    }

    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        showing = true;
        BannerManager.getInstance().onNativeDialogShown();
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        LogUtils.debug("NativeAdsView]", "show");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Returns a new dialog only when none is current, otherwise null. The new dialog becomes
     * current and its callback gets onCountdown(1) at once, so callback must not be null. The
     * return type is Dialog, so a caller needs a cast to NativeAdsDialog to reach setAdView.
     */
    public static Dialog create(Context context, double top, double bottom, double left,
                                double right, NativeAdCallback callback) {
        LogUtils.debug(
                "ADS_TOPON",
                String.format(Locale.getDefault(),
                        "initNativeAdsView top : %f bottom : %f left : %f right %f", top, bottom,
                        left, right));
        if (current == null) {
            current = new NativeAdsDialog(context, top, bottom, left, right, callback);
            current.callback.onCountdown(1);

            return current;
        }

        return null;
    }

    /**
     * The id is only logged. Dismisses and cancels the current dialog and clears current so the
     * next create can build a new one; does nothing when none exists.
     */
    public static void removeInstance(int id) {
        LogUtils.debug("ADS_TOPON", "removeNativeAdsView id " + id);
        if (current != null) {
            current.dismiss();
            current.cancel();
            current = null;
            LogUtils.debug("ADS_TOPON", "removeNativeAdsView end ");
            LogUtils.debug("NativeAdsView]", "remove1");
        }

        LogUtils.debug("NativeAdsView]", "remove2");
    }

    /**
     * Must run before show and once per dialog: it stores the view, then builds and sizes the
     * layout around it.
     */
    public void setAdView(ATNativeAdView adView) {
        this.adView = adView;
        buildLayout();
    }

    /**
     * A touch that the dialog's views leave unhandled is first handed to the owning activity, whose
     * result is ignored, then handled by the dialog itself. The key and back overrides below do the
     * same. Touches on the ad stay in the dialog; the activity gets those outside it directly.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (ownerContext instanceof Activity) {
            ((Activity) ownerContext).onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (ownerContext instanceof Activity) {
            ((Activity) ownerContext).onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (ownerContext instanceof Activity) {
            ((Activity) ownerContext).onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (ownerContext instanceof Activity) {
            ((Activity) ownerContext).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callbacks for the dialog's owner; create calls onCountdown(1) right after building the
     * dialog.
     */
    public static interface NativeAdCallback {
        void onCountdown(long countdown);

        void onClose();
    }
}
