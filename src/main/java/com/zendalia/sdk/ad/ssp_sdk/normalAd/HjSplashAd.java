/*
 * Shows a full-screen splash ad over the activity's content view. When the ad closes, it can start
 * a follow-up activity (loopIntent) and finish the current one. onStart posts closeTask as a
 * timeout for the case where no ad view ever shows. Once the view shows, that timeout is replaced
 * by either a fixed display timer or a once-per-second countdown in DownCountTask that repaints
 * the close label. Click-state callbacks cancel these timers or shorten them. isloop makes the
 * jump-or-remove step in onAdClose run only once.
 */
package com.zendalia.sdk.ad.ssp_sdk.normalAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

/**
 * 开屏广告
 */
public class HjSplashAd extends AbsHjAdNormal implements ClickAdStateChangListener {
    /**
     * Stored in whole seconds, not milliseconds, with a default of 3. DownCountTask decrements
     * this same field, so during a countdown it holds the seconds that drawView shows.
     */
    private long showAdTime = 3;
    /**
     * Intent to activity after
     */
    Intent loopIntent;
    /**
     * loop current activity ,true default
     */
    private boolean isJumpTargetWhenFail = true;
    /**
     * auto close time
     */
    private long autoCloseTime = 3000;
    /**
     * Set in onStart. If onStart has not run, it stays 0, so the elapsed time is huge and
     * getDelayTime falls back to 500.
     */
    private long startTime;
    /**
     * Read once in onAdViewShow to choose countdown or fixed timer. drawView reads it on every
     * repaint.
     */
    private boolean isShowcCountDown;// show count down
    /**
     * There is one shared instance, so removeCallbacks can cancel whatever was posted.
     * setCloseType mutates it, so a pending post runs with the type that was set last.
     */
    private CloseTask closeTask = new CloseTask();
    /**
     * One instance that reposts itself every second until it is cancelled or the ad is dismissed.
     */
    private DownCountTask downCountTask = new DownCountTask();
    /**
     * whether the splash has already jumped or closed
     */
    private boolean isloop;
    /**
     * Applied through overridePendingTransition, and only on the path that jumps to the next
     * activity.
     */
    private int enterAnim = android.R.anim.fade_in;
    private int exitAnim = android.R.anim.fade_out;


    /**
     * If clazz is null, loopIntent stays null, and no jump happens unless setIntent supplies one.
     * The instance assigns itself to the inherited clickChangeListener field.
     */
    @SuppressWarnings("rawtypes")
    public HjSplashAd(Activity activity, Class clazz, String posId) {
        super(activity, posId);
        adType = ConstantPool.AdType.SPLASH;
        if (clazz != null) {
            loopIntent = new Intent(context, clazz);
        }
        clickChangeListener = this;
    }

    /**
     * Replaces any intent built from clazz. Passing null turns off the jump in onAdClose.
     */
    public void setIntent(Intent loopIntent) {
        this.loopIntent = loopIntent;
    }

    /**
     * set whether or not to jump page
     *
     * @param isJumpTargetWhenFail default value true
     */
    public void setIsJumpTargetWhenFail(boolean isJumpTargetWhenFail) {
        this.isJumpTargetWhenFail = isJumpTargetWhenFail;
    }

    /**
     * 设置自动关闭时间（默认3s）
     */
    public void setAutoCloseTime(long autoCloseTime) {
        // Clamps the value to at least 3000 ms. For example, 1000 becomes 3000 and 5000 stays
        // 5000.
        this.autoCloseTime = Math.max(autoCloseTime, 3000);
    }

    /**
     * 设置开屏广告显示时间(单位ms)
     */
    public void setShowAdTime(long showAdTime) {
        // Takes milliseconds but stores whole seconds. Only values strictly between 3000 and
        // 100000 are accepted; anything else keeps the current value. For example, 4500 becomes 4
        // through integer division, and 3000 is ignored.
        if (showAdTime > 3 * 1000 && showAdTime < 100 * 1000)
            this.showAdTime = showAdTime / 1000;
    }

    /**
     * Must be set before the ad view shows to affect which timer onAdViewShow picks.
     */
    public void showCountDown(boolean isShow) {
        this.isShowcCountDown = isShow;
    }

    /**
     * 跳转过渡动画,默认淡入淡出
     *
     * @param enterAnim Enter the animation
     * @param exitAnim  Exit animation
     */
    public void setCATransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    /**
     * start counting
     */
    @Override
    public void onStart() {
        // If no ad view shows within autoCloseTime, closeTask fires with its current closeType,
        // which is initially 0.
        startTime = System.currentTimeMillis();
        HjUIUtils.postDelayed(closeTask, autoCloseTime);
    }

    /**
     * Cancels the pending timeout so it cannot close as well. It then forwards the error after
     * getDelayTime, capped at 2000 ms.
     */
    @Override
    public void onAdError(final String errorMsg, final int errorCode) {
        HjUIUtils.removeCallbacks(closeTask);
        HjUIUtils.postDelayed(new Runnable() {
            public void run() {
                HjSplashAd.super.onAdError(errorMsg, errorCode);
            }
        }, Math.min(getDelayTime(), 2000));
    }

    @Override
    protected void onAdViewShow() {
        // After onAdClose has set isloop, a late show neither re-adds the view nor starts timers,
        // but the base call below still runs.
        if (!isloop) {
            HjSplashAdView hjSplashAdView = getAdView();
            // Attaches at full size to the activity's content frame, but only if the view has no
            // parent and the context is an Activity.
            if (hjSplashAdView.getParent() == null && context instanceof Activity)
                ((ViewGroup) ((Activity) context).findViewById(android.R.id.content))
                        .addView(hjSplashAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Swaps the pre-show timeout for the display timer.
            HjUIUtils.removeCallbacks(closeTask);
            if (isShowcCountDown) {
                // The first countdown tick comes 1500 ms after the view shows, and later ticks
                // come every 1000 ms.
                HjUIUtils.postDelayed(downCountTask, 500 + 1000);
            } else {
                // A fixed close after showAdTime seconds; for example, 3 gives 3000 ms.
                HjUIUtils.postDelayed(closeTask.setCloseType(0), showAdTime * 1000);
            }
        }
        super.onAdViewShow();
    }

    /**
     * States 1 and 32 cancel both timers, which keeps the ad on screen. States 2, 33 and 34
     * schedule a close 500 ms later. Any other value is ignored.
     */
    @Override
    public void onClickAdStateChang(int onClickState) {
        switch (onClickState) {
            case 1:
            case 32:
                // stop the close timers
                HjUIUtils.removeCallbacks(closeTask);
                HjUIUtils.removeCallbacks(downCountTask);
                break;
            case 2:
            case 33:
            case 34:
                // close shortly afterwards
                HjUIUtils.removeCallbacks(closeTask);
                // Leaves downCountTask pending, but CloseTask.run removes it when it fires.
                HjUIUtils.postDelayed(closeTask.setCloseType(0), 500);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAdClose(final int closeType) {
        // Runs at most once because isloop is set on both paths. When isJumpTargetWhenFail is
        // false, the view is only removed.
        if (!isloop) {
            if (isJumpTargetWhenFail && loopIntent != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                // Skips the jump when the target is the current activity, which would otherwise
                // restart itself. An intent without an explicit component is always started.
                if (loopIntent.getComponent() == null
                        || !TextUtils.equals(activity.getClass().getName(), loopIntent.getComponent().getClassName())) {
                    // Starts the target, finishes this activity, and only then sets the transition
                    // animations for that switch.
                    activity.startActivity(loopIntent);
                    activity.finish();
                    activity.overridePendingTransition(enterAnim, exitAnim);
                    isloop = true;
                    return;
                }
            }
            // Reached when jumping is off, there is no intent, the context is not an Activity, or
            // the target is the current activity.
            removeSelf();
            isloop = true;
        }
    }

    /**
     * Returns the time left until autoCloseTime since onStart, or 500 once that time has passed.
     * With a 3000 ms limit, an error at 500 ms gives 2500, which onAdError caps at 2000. An error
     * at 2800 gives 200, and one at 3500 gives 500.
     */
    private long getDelayTime() {
        long deltime = System.currentTimeMillis() - startTime;
        return deltime < autoCloseTime ? autoCloseTime - deltime : 500;
    }

    /**
     * closeType is read when run executes, not when the task is posted.
     */
    private class CloseTask implements Runnable {
        private int closeType;

        public Runnable setCloseType(int closeType) {
            this.closeType = closeType;
            return this;
        }

        @Override
        public void run() {
            HjSplashAd.super.closeView(closeType);
            // Removing downCountTask stops any further countdown ticks after the close.
            HjUIUtils.removeCallbacks(downCountTask);
        }
    }

    private class DownCountTask implements Runnable {

        /**
         * Captured when the task is created along with the HjSplashAd, before any setter can run,
         * so it holds the default of 3.
         */
        long timeCache = showAdTime;

        @Override
        public void run() {
            // Once isDismiss is true, the task does not repost, so the tick chain ends.
            if (!isDismiss) {
                // With 3 seconds, the ticks at 1.5, 2.5 and 3.5 s show 2, 1 and 0. The tick at 4.5
                // s reaches -1, which closes the ad and restores the value.
                showAdTime--;
                if (showAdTime < 0) {
                    closeTask.setCloseType(0).run();
                    showAdTime = timeCache;
                } else {
                    // invalidate makes drawView repaint the label with the new seconds value.
                    getAdView().innerView.getView().invalidate();
                    HjUIUtils.postDelayed(this, 1000);
                }
            }
        }
    }

    @Override
    protected AbsHjAdView creatAdView(Context context) {
        return new HjSplashAdView(context);
    }

    /**
     * The cast relies on the view being the one that creatAdView returns.
     */
    @Override
    public HjSplashAdView getAdView() {
        return (HjSplashAdView) super.getAdView();
    }

    public final class HjSplashAdView extends AbsHjAdView {

        public HjSplashAdView(Context context) {
            super(context);
            // The screen size is read once, when the view is constructed.
            screenSizes = HjUIUtils.getScreenSize(false);

        }

        @Override
        public int[] getViewSize() {
            // Returns a new two-element array, so callers never get screenSizes itself.
            return new int[]{screenSizes[0], screenSizes[1]};
        }

        @Override
        protected void drawView(Canvas canvas) {
            // Appends the remaining seconds to CLO_TEXT only in countdown mode. For example,
            // showAdTime 2 draws CLO_TEXT followed by "2".
            drawCloseView(canvas, getSmartSize(24), CLO_TEXT
                    + (isShowcCountDown ? showAdTime : ""), getSmartSize(10));
        }
    }

}
