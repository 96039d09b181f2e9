/*
 * Splash screen that shows either a stored splash image or the bundled icon, optionally loads a
 * splash ad, and then moves on to MainActivity. Leaving is driven by SplashHandler message 0,
 * posted with a 3000 ms delay, or by the skip button, or by tapping the custom image, which opens
 * DetailActivity instead. Meanwhile SplashLoadThread runs the four sync and report methods in the
 * background. The skip and image paths, and onDestroy, remove pending handler messages so the
 * delayed message cannot start MainActivity again.
 */
package com.zendalia.stategy.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.HjSplashAd;
import com.zendalia.stategy.content.active.ActivePrefs;
import com.zendalia.stategy.content.active.ActiveProcessor;
import com.zendalia.stategy.content.startup.AppStartProcessor;
import com.zendalia.stategy.content.game.hometable.ConfigStore;
import com.zendalia.stategy.content.game.hometable.HomeTableChangeProcessor;
import com.zendalia.stategy.content.applist.SendInstalledAppProcessor;
import com.zendalia.stategy.content.updata.UpdateChecker;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements
        View.OnClickListener
{
    private ImageView splashImage;

    private Button skipButton;
    private UpdateChecker updateManager;

    /**
     * Two tiers: the full layout with views and background work, or, if any of that throws, a bare
     * full-screen ImageView of splash_icon. The 3-second jump is still scheduled in the fallback,
     * so the screen advances either way.
     */
    @Override
    protected void initContent() {
        // Android requires requestWindowFeature to run before setContentView, so it comes first,
        // outside the try.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.activity_splash);
            updateManager = UpdateChecker.getInstance(MyApplication.getAppContext());
            initViews();
            new SplashLoadThread(this).start();
        } catch (Exception e) {

            ImageView img = new ImageView(MyApplication.getAppContext());
            if (img != null) {
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setBackgroundResource(R.drawable.splash_icon);
                setContentView(img);
                // The handler is still null when the exception came before initViews assigned it,
                // but set if it came later, so it is created only when missing.
                if (handler == null) handler = new SplashHandler(this);
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    protected void initViews() {
        // The handler is created before showSplash, because showSplash posts to it.
        handler = new SplashHandler(this);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        skipButton = (Button) findViewById(R.id.btn_splash_skip);
        splashView = (RelativeLayout) findViewById(R.id.splashview);
        skipButton.setOnClickListener(this);
        showSplash();
    }

    /**
     * 加载广告
     */
    private void loadSplashAd() {
        // The ad is given MainActivity as its target intent and a 3000 ms auto-close. Its view is
        // added full-size to splashView after showSplashAd registers a SplashAdListener. Any
        // exception falls back to the plain 3-second jump.
        try {
            HjSplashAd splashAd = new HjSplashAd(SplashActivity.this, null, AppConfig.splashAdId);
            HjSplashAd.HjSplashAdView hjSplashVIew = splashAd.getAdView();
            Intent intent = new Intent(this, MainActivity.class);
            splashAd.setIntent(intent);
            splashAd.setIsJumpTargetWhenFail(true);
            splashAd.setAutoCloseTime(3000L);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            HjAdManager.showSplashAd(SplashActivity.this, splashAd, new SplashAdListener(this));
            splashView.addView(hjSplashVIew, lParams);
        } catch (Exception e) {
            Logger.getLogger("SplashActivity").error("Splash加载广告出错");
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void showSplash() {
        // Two independent PrefsHelper choices are made here. is_splash true selects the stored
        // image with a skip button over the bundled icon, and initad equal to 1 selects the ad
        // over the plain timer.
        boolean is_splash = PrefsHelper.getBoolean("is_splash", false);
        if (is_splash) {
            try {
                skipButton.setVisibility(View.VISIBLE);
                // splash.png is read from the app's private files dir. If loading throws, the
                // bundled icon is shown and the skip button hidden again.
                String uri = "file://" + getFilesDir() + "/splash.png";
                ImageLoader.getInstance().displayImage(uri, splashImage);
                // Only the custom image is made clickable, and taps on it go to openSplashArticle.
                splashImage.setOnClickListener(this);
            } catch (Exception e) {
                splashImage.setImageResource(R.drawable.splash_icon);
                skipButton.setVisibility(View.GONE);
            }
        } else {
            splashImage.setImageResource(R.drawable.splash_icon);
            skipButton.setVisibility(View.GONE);
        }
        int whether_initad = PrefsHelper.getInt("initad", 0);
        // Only the non-ad branch posts the delayed message here; on the ad branch the timer is
        // posted only if loadSplashAd throws.
        if (whether_initad == 1) {
            loadSplashAd();
        } else {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void syncHistory() {
        // ActivePrefs serves as both the processor's constructor argument and its cache strategy.
        ActivePrefs activePrefs = new ActivePrefs(MyApplication.getAppContext());
        ActiveProcessor activeProcessor = new ActiveProcessor(MyApplication.getAppContext(), activePrefs);
        activeProcessor.setCacheStrategy(activePrefs);
        activeProcessor.execute();
    }

    public void reportLaunch() {
        // SendInstalledAppProcessor runs only on Wi-Fi; on other networks this method does
        // nothing.
        boolean isWifi = CommonUtils.isWifiConnected(MyApplication.getAppContext());
        if (isWifi) {
            SendInstalledAppProcessor sendAppProcessor = new SendInstalledAppProcessor(MyApplication.getAppContext());
            sendAppProcessor.execute();
        }
    }

    public void syncConfig() {
        // ConfigStore likewise serves as both constructor argument and cache strategy for
        // HomeTableChangeProcessor.
        ConfigStore configStore = new ConfigStore(MyApplication.getAppContext());
        HomeTableChangeProcessor homeTableChangeProcessor = new HomeTableChangeProcessor(MyApplication.getAppContext(), configStore);
        homeTableChangeProcessor.setCacheStrategy(configStore);
        homeTableChangeProcessor.execute();
    }

    public void reportActivation() {
        // Runs AppStartProcessor unconditionally each time the splash loads.
        AppStartProcessor appStartProcessor = new AppStartProcessor(MyApplication.getAppContext());
        appStartProcessor.execute();
    }

    private SplashHandler handler;
    RelativeLayout splashView;

    /**
     * Static, and holding only a WeakReference, so a delayed message does not keep a finished
     * activity reachable. If the activity has been collected, the message is dropped.
     */
    static class SplashHandler extends Handler
    {
        WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            switch (msg.what) {
                // Message 0 is the only one handled: it starts MainActivity with a fade transition
                // and finishes the splash.
                case 0:
                    if (activity != null) {
                        activity.startActivity(new Intent(activity,
                                MainActivity.class));
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        activity.finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash:
                openSplashArticle();
                break;
            case R.id.btn_splash_skip:
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Removing pending messages stops the delayed message 0 from starting MainActivity
                // a second time after the skip.
                handler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }

    private void openSplashArticle() {
        // Both values default to empty. An empty URL makes the tap do nothing, and the splash
        // keeps waiting for whatever exit path is pending.
        String title = PrefsHelper.getString("open_splash_title", "");
        String url = PrefsHelper.getString("open_splash_click", "");
        if (!TextUtils.isEmpty(url)) {
            HjSaveArticleInfo info = new HjSaveArticleInfo();
            Intent intent = new Intent(SplashActivity.this, DetailActivity.class);
            info.setArticleName(title);
            info.setArticle_url(url);
            info.setFrom("106");//闪屏广告
            // The from code and is_url "1" travel to DetailActivity inside the info extra.
            info.setIs_url("1");
            intent.putExtra("info", info);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Pending messages are cleared here as well, so MainActivity is not started behind the
            // opened article.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed during the splash so it cannot be dismissed early; all other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared so a destroyed splash never launches MainActivity later.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
