/*
 * Runs the app's main screen: a non-swiping ViewPager whose page is picked by a RadioGroup of
 * tabs, plus a title bar whose right button either starts or downloads a configured game or opens
 * the recommend tab. initActivity registers two broadcast receivers on the application context,
 * creates MainHandler and opens the two preference files; initTitleBar reads timePrefs and the tab
 * listener writes click counts through statEditor, so both need initActivity to have run first.
 * MainHandler posts delayed work back through a weak reference: resetting the double-back exit
 * flag and showing an install prompt. onDestroy unregisters both receivers, empties the shared
 * fragment cache and drops pending handler messages.
 */
package com.zendalia.stategy.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.content.game.daystats.DayStatisticsProcessor;
import com.zendalia.stategy.content.updata.UpdateChecker;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.adapter.MainTabPagerAdapter;
import com.zendalia.stategy.ui.navigation.FragmentFactory;
import com.zendalia.stategy.ui.fragment.AbsNetFragment;
import com.zendalia.stategy.ui.view.NoScorllViewPager;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.StoragePaths;
import com.zendalia.stategy.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.netease.onmyoji.gl.wx.R;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends BaseActivity {
    /**
     * Tab codes carried in the int extra of the ACTION_SWITCH_TAB broadcast; TabSwitchReceiver
     * maps 1, 2 and 3 to the me, recommend and assist buttons.
     */
    private static final int TAB_ME = 1;
    public final static long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * 更新信息
     */
    public final static String UPDATE_INFO_KEY = "update_info";
    /**
     * File name and package of the gift app that TabCheckListener hands to
     * StoragePaths.downloadGiftApp the first time the assist tab is picked.
     */
    public final static String GIFT_APK_NAME = "HjGiftApp.apk";
    /**
     * What codes for MainHandler: MSG_SHOW_DIALOG opens the install prompt.
     */
    public final static int MSG_SHOW_DIALOG = 0x00;
    private static final String GIFT_APP_PACKAGE = "com.zenterix.wk";
    /**
     * Sent with a 2000 ms delay after the first back press to clear backPressed.
     */
    private static final int MSG_RESET_BACK_PRESS = 0x01;
    public final static int TAB_SIX = 6;
    public final static int TAB_FOUR = 4;
    private static final int TAB_RECOMMEND = 2;
    private static final int TAB_ASSIST = 3;
    /**
     * Used both as the broadcast action and as the key of its int extra.
     */
    public static String ACTION_SWITCH_TAB = MainActivity.class.getName();
    public static String ME_FRAGMENT_NAME = "MeFragment";
    /**
     * RadioGroup中的RadioButton
     */
    private RadioButton meTabButton;
    public RadioButton recommendTabButton;
    private RadioButton assistTabButton;
    private String[] tabTitles;
    /**
     * 记录是否是下载
     */
    public boolean isDownloading = false;
    /**
     * gamePackage and gameUrl are loaded from timePrefs in initTitleBar; gameInstalled is set
     * there from the package lookup.
     */
    String gamePackage;
    String gameUrl;
    boolean gameInstalled;
    /**
     * 是否广告显示过了
     */
    private boolean adShown = false;
    private SharedPreferences statPrefs;
    private SharedPreferences timePrefs;
    private SharedPreferences.Editor statEditor;
    /**
     * Handle returned when a download starts; downloadApk treats it, together with isDownloading,
     * as a download in progress.
     */
    com.a.a.e.c<File> downloadTask;
    private MainHandler handler;
    /**
     * 优惠TAB选中的标识
     */
    private boolean assistChecked = false;
    /**
     * True only during the 2-second window after a first back press; a second press inside that
     * window exits.
     */
    private boolean backPressed;
    private TextView shopNewText;
    private NoScorllViewPager viewPager;
    private TabSwitchReceiver tabSwitchReceiver;
    /**
     * Keeps tabSwitchReceiver from being registered twice or unregistered when it never was.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void initActivity() {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        PushManager.getInstance().initialize(this.getApplicationContext());
        // The receiver sits on the application context, so it outlives this activity unless
        // onDestroy unregisters it.
        if (!receiverRegistered && tabSwitchReceiver == null) {
            tabSwitchReceiver = new TabSwitchReceiver();
            MyApplication.getAppContext().registerReceiver(tabSwitchReceiver, new IntentFilter(ACTION_SWITCH_TAB));
            receiverRegistered = true;
        }
        handler = new MainHandler(this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on a
        // Home press; closeDialogReceiver is a field initializer, so it already exists here.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        MyApplication.getAppContext().registerReceiver(closeDialogReceiver, intentFilter);
        statPrefs = getSharedPreferences("hj_Strategy_Statistics", MODE_PRIVATE);
        timePrefs = getSharedPreferences("hj_Strategy_Statistics_time_setting", MODE_PRIVATE);
        // One shared editor; every tab counter update reads the value from statPrefs, adds one and
        // commits at once.
        statEditor = statPrefs.edit();
    }

    /**
     * 检查更新的机制
     */
    private void checkUpdate() {
        // Any failure in the update check is only printed, so it never stops the screen from
        // starting.
        try {
            UpdateChecker updateChecker = UpdateChecker.getInstance(MyApplication.getAppContext());
            updateChecker.setActivity(this);
            updateChecker.checkAutomatically();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showInstallDialog() {
        Log.e("Main","进入调用弹出窗口了");
        try {
            // Showing a dialog on a finishing activity would fail with a bad window token, so the
            // prompt is skipped then.
            if (this == null || isFinishing()) {
                return;
            }
            AlertDialog.Builder buider = new AlertDialog.Builder(this)
                    .setMessage("海量福利，等你来拿！")
                    .setPositiveButton("免流量安装", new ApkInstallListener(this))
                    .setNegativeButton("取消", new NoOpDialogListener(this));
            // Back and outside touches cannot dismiss the prompt; only its two buttons close it.
            buider.setCancelable(false);
            buider.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        shopNewText = (TextView) findViewById(R.id.tv_shop_new_text);
        recommendTabButton = (RadioButton) findViewById(R.id.rb_recommend_tab);
        meTabButton = (RadioButton) findViewById(R.id.rb_me_tab);
        assistTabButton = (RadioButton) findViewById(R.id.rb_assist_tab);
        if (Integer.valueOf(AppConfig.assistFlag) == 0) {
            assistTabButton.setText("福利");
        }
        // The chosen title array goes to the adapter; whether the recommend tab is shown also
        // shifts the page indices TabCheckListener uses.
        if (AppConfig.showRecommendTab) {
            tabTitles = AppUtils.getStringArray(R.array.home_tab_items);
            recommendTabButton.setVisibility(View.VISIBLE);
        } else {
            tabTitles = AppUtils.getStringArray(R.array.home_tab_items_three);
            recommendTabButton.setVisibility(View.GONE);
        }
        // 对ViewPager进行设置
        viewPager = (NoScorllViewPager) findViewById(R.id.vp_main);
        MainTabPagerAdapter pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached before the home button is checked below, so that first check
        // already runs onCheckedChanged: the home counter goes up by one and page 0's fragment is
        // asked to load.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_group);
        // 对RadioGroup进行监听
        radioGroup.setOnCheckedChangeListener(new TabCheckListener(AppConfig.showRecommendTab));
        ((RadioButton) findViewById(R.id.rb_home_tab)).setChecked(true);
        checkUpdate();
        // The splash ad is only tried when the stored "initad" value is 1.
        if (PrefsHelper.getInt("initad", 0) == 1) {
            showSplashAd();
        }
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(AppUtils.getString(R.string.app_name));
        titleBar.setGameIconEnable();
        // An empty package (the default) sends the title bar to the recommend-button branch below.
        gamePackage = timePrefs.getString("hj_Strategy_Statistics_time_setting_game_package", "");
        gameUrl = timePrefs.getString("hj_Strategy_Statistics_time_setting_game_url", AppUtils.getString(R.string.default_game_load_url));
        String rightButtonText = "";
        if (!TextUtils.isEmpty(gamePackage) && !TextUtils.isEmpty(gameUrl)) {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which picks the download label instead of the start label.
                    PackageInfo tempInfo = pm.getPackageInfo(gamePackage, 0);
                    if (tempInfo != null) {
                        rightButtonText = AppUtils.getString(R.string.title_right_start_text);
                        gameInstalled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    rightButtonText = AppUtils.getString(R.string.title_right_download_text);
                    gameInstalled = false;
                }
            }
            // If getPackageManager returned null, the button gets an empty label and gameInstalled
            // keeps its earlier value.
            titleBar.setRightBtnEnable(rightButtonText, new GameLaunchClickListener(this, pm));
        } else {
            String recommend = AppUtils.getString(R.string.home_right_recommed);
            titleBar.setRightBack(R.drawable.home_right_selector);
            titleBar.setRightBtnEnable(recommend, new CheckTabListener(this));
        }
    }

    /**
     * 开始某一项数据的统计
     */
    void startContentTask(int kf) {
        // A new processor is made per call with the application context, so it holds no reference
        // to this activity; kf selects the statistic.
        DayStatisticsProcessor task = new DayStatisticsProcessor(MyApplication.getAppContext(),
                kf);
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Trace: first back press sets the flag, shows the toast and schedules the reset; a second
        // press within 2000 ms calls exitApp, later ones start over. Both branches consume the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT)
                        .show();
                if (null != handler) {
                    handler.sendEmptyMessageDelayed(MSG_RESET_BACK_PRESS, 2000);
                }
                return true;
            } else {
                exitApp();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            ToastUtils.showToast(MyApplication.getAppContext(), "点击home了");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载某一个apk,更新以及默认的
     */
    public void downloadApk(final String downLoadUrl, final String saveName,
                            final TextView versionTextView, final ProgressBar downloadIndicator) {
        c_2 fh = new c_2(
                "Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        fh.b(10000L);
        fh.b(3000);
        final GameApkStorage apkStorage = new GameApkStorage(this);
        final File file = apkStorage.getFile();
        // The retry listener is attached before branching, so tapping the indicator works whether
        // or not a download is running.
        downloadIndicator.setOnClickListener(new RetryDownloadListener(this, versionTextView,
                downloadIndicator, file));
        // A running download is not started a second time; the user gets the hint dialog instead.
        if (isDownloading && null != downloadTask) {
            showDownloadHint(versionTextView, downloadIndicator);
            if (file != null) {
                file.delete();
            }

        } else {
            // Without a target file no download starts and downloadTask keeps its old value.
            if (file == null) {
                return;
            }
             // The returned handle is kept so the running-download check above can see it.
             downloadTask = fh.a(downLoadUrl, file.getAbsolutePath(),
                    true, true,
                    new DownloadCallback(this, versionTextView, downloadIndicator, file, apkStorage));

        }
    }

    /**
     * 显示wifi下载是否需要用流浪下载的弹出窗
     */
    public void showWifiDialog(final String url, final String downloadName,
                               final TextView versionTextView, final ProgressBar downloadIndicator) {
        final WifeDialog wifeDialog = new WifeDialog(
                this);
        // Confirming starts the download with the same arguments through DownloadStartListener;
        // cancelling only dismisses the dialog.
        wifeDialog.setConfrim(new DownloadStartListener(this, url, downloadName, versionTextView, downloadIndicator, wifeDialog));
        wifeDialog.setCancel(new DismissDialogListener(this, wifeDialog));
        wifeDialog.show();
    }

    void showDownloadHint(final TextView versionTextView,
                                  final ProgressBar downloadIndicator) {
        final WifeDialog wifeDialog = new WifeDialog(this);
        wifeDialog.setTitle(AppUtils.getString(R.string.download_hint));
        wifeDialog.setMessage(AppUtils.getString(R.string.download_message));
        // Here the roles are swapped: confirm just dismisses, while cancel goes to
        // DownloadCancelListener with the version text and progress bar.
        wifeDialog.setConfrim(new DismissDialogAltListener(this, wifeDialog));
        wifeDialog.setCancel(new DownloadCancelListener(this, versionTextView, downloadIndicator, wifeDialog));
        wifeDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 启动闪屏的广告
    public void showSplashAd() {
        long nowTime = System.currentTimeMillis();
        // The stored time defaults to 0, the epoch, which never falls on today, so a missing value
        // counts as another day.
        long endTime = PrefsHelper.getLongWithIntDefault("splash_advertisement", 0);
        if (!isSameDay(new Date(nowTime), new Date(endTime))) {
            // On a fresh install the flag is false, so the first eligible call only stores true
            // and shows nothing; ads start from the next call on a day other than the stored one.
            boolean isFirstInstall = PrefsHelper.getBoolean("splash_advertisement_first", false);
            if (isFirstInstall) {
                if (!adShown) {
                    try {
                        // adShown is set before the call, so a failing ad is not retried by this
                        // activity instance.
                        adShown = true;
                        HjAdManager
                                .showInsertAdView(this, AppConfig.insertAdId, new MainAdListener(this));
                    } catch (Exception e) {
                        Logger.getLogger("MainActivity").error("MainActivity广告异常");
                        e.printStackTrace();
                    }
                }
            } else {
                PrefsHelper.saveBoolean("splash_advertisement_first", true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (receiverRegistered && tabSwitchReceiver != null) {
                MyApplication.getAppContext().unregisterReceiver(tabSwitchReceiver);
                receiverRegistered = false;
            }
            HjAdManager.onDestroy();
            MyApplication.getAppContext().unregisterReceiver(closeDialogReceiver);
            // The shared fragment cache is cleared and set to null here; any later access to
            // FragmentFactory.FRAGMENT_CACHE has to handle null.
            FragmentFactory.FRAGMENT_CACHE.clear();
            FragmentFactory.FRAGMENT_CACHE = null;
            if (null != handler) {
                // Dropping queued messages stops a pending back-press reset or install prompt from
                // reaching a destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so it runs even if a cleanup step threw.
        super.onDestroy();

    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes results on to the share SDK so share flows started here complete; failures
            // are only logged.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.getLogger(MainActivity.class.getSimpleName()).error("分享异常");
        }
    }

    /**
     * 是否同一天
     */
    private static boolean isSameDay(Date date, Date otherDate) {
        // Both calendars use the default time zone, and the dates match only if year, month and
        // day are all equal; for example 23:59 and 00:01 of the next day give false.
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date);
        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(otherDate);

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 监测Home键
     */
    private final BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked, so the keyboard test runs once per gesture.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (shouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        } catch (Exception e) {

        }
        // The event is always passed on, so views get the touch whether or not the keyboard was
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判定是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        try {
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                // 获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                // Example: an EditText at (100, 200) sized 300 by 50 spans x 100 to 400 and y 200
                // to 250; a touch at (50, 220) is outside, so the result is true. The strict
                // comparisons count edge pixels as outside.
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // 隐藏软键盘
    private void hideKeyboard(IBinder token) {
        try {
            if (token != null) {
                InputMethodManager im = MyApplication.getInputMethodManager();
                if (null != im) {
                    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 监听Tab切换的监听器
     */
    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Receives AppConfig.showRecommendTab: when true, recommend is page 1, assist page 2 and
         * me page 3; when false, assist is page 1 and me page 2.
         */
        private boolean assistTabEnabled;

        public TabCheckListener(boolean enabled) {
            assistTabEnabled = enabled;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int currentTab = 0;
            switch (checkedId) {
                case R.id.rb_home_tab:
                    statEditor.putInt("hj_Strategy_Statistics_homepage_count",
                            statPrefs.getInt("hj_Strategy_Statistics_homepage_count", 0) + 1);
                    statEditor.commit();
                    viewPager.setCurrentItem(0, false);
                    currentTab = 0;
                    break;
                case R.id.rb_me_tab:
                    if (assistTabEnabled) {
                        currentTab = 3;
                        viewPager.setCurrentItem(3, false);
                    } else {
                        currentTab = 2;
                        viewPager.setCurrentItem(2, false);
                    }
                    statEditor.putInt("hj_Strategy_Statistics_my_count",
                            statPrefs.getInt("hj_Strategy_Statistics_my_count", 0) + 1);
                    statEditor.commit();
                    break;
                case R.id.rb_recommend_tab:
                    statEditor.putInt("hj_Strategy_Statistics_recommend_count",
                            statPrefs.getInt("hj_Strategy_Statistics_recommend_count", 0) + 1);
                    statEditor.commit();
                    viewPager.setCurrentItem(1, false);
                    currentTab = 1;
                    break;
                case R.id.rb_assist_tab:
                    // The gift download is tried at most once per activity instance, and only when
                    // assistFlag is not 0 and "show_window" is 1; the handler is passed on to the
                    // download code.
                    if (Integer.valueOf(AppConfig.assistFlag) != 0 && !assistChecked) {
                        assistChecked = true;
                        if (PrefsHelper.getInt("show_window", -1) == 1) {
                            StoragePaths.downloadGiftApp(MainActivity.this, GIFT_APP_PACKAGE, GIFT_APK_NAME,
                                    handler);
                        }
                    }
                    // Picking the assist tab hides the shop badge text.
                    shopNewText.setVisibility(View.GONE);
                    if (assistTabEnabled) {
                        viewPager.setCurrentItem(2, false);
                        currentTab = 2;
                    } else {
                        viewPager.setCurrentItem(1, false);
                        currentTab = 1;
                    }
                    statEditor.putInt("hj_Strategy_Statistics_tool_count",
                            statPrefs.getInt("hj_Strategy_Statistics_tool_count", 0) + 1);
                    statEditor.commit();
                    break;
                default:
                    // An unknown id gives -1, which the increment below turns into fragment key 0.
                    currentTab = -1;
                    break;
            }
            // Fragment keys are page index plus one; for example me with the recommend tab shown
            // is page 3, key 4.
            currentTab++;
            Fragment fragment = FragmentFactory.getFragment(currentTab);
            if (fragment instanceof AbsNetFragment) {
                AbsNetFragment netFragment = (AbsNetFragment) fragment;
                // Only network-backed fragments are asked to load, and only on their tab being
                // selected.
                netFragment.loadIfNeeded();
            }
        }
    }

    class TabSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and, like any value other than 1, 2 or 3, does nothing;
            // checking a button then runs TabCheckListener as a user tap would.
            if (intent != null && TextUtils.equals(intent.getAction(), ACTION_SWITCH_TAB)) {
                int tab = intent.getIntExtra(ACTION_SWITCH_TAB, -1);
                switch (tab) {
                    case TAB_ME:
                        meTabButton.setChecked(true);
                        break;
                    case TAB_RECOMMEND:
                        recommendTabButton.setChecked(true);
                        break;
                    case TAB_ASSIST:
                        assistTabButton.setChecked(true);
                        break;
                }
            }
        }
    }

    /**
     * 消息处理的类
     *
     */
    public static class MainHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a destroyed activity; each case
         * checks for null.
         */
        WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    Log.e("Main","收到消息了");
                    if (activity != null) {
                        activity.showInstallDialog();
                    }
                    break;
                case MSG_RESET_BACK_PRESS:
                    if (activity != null) {
                        // Clearing the flag makes the next back press show the toast again instead
                        // of exiting.
                        activity.backPressed = false;
                    }
                    break;
            }
        }
    }

}
