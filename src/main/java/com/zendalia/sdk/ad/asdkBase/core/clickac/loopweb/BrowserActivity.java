/*
 * Hosts the in-app web page as a full-screen, portrait activity driven by intent extras. It needs
 * a non-empty url and app id, initializes the ad manager if that has not happened yet, then builds
 * a BrowserPagNative and loads the url into it. Lifecycle calls are forwarded to the page, and the
 * page calls back here on load finish, close and download changes. The first finished load fires
 * the tracking urls once on a single-thread pool. When the is-direct extra is set, each download
 * state change is reported to a formatted report url.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.zendalia.sdk.ad.asdkBase.common.ParameterInfoProducer;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpUrlSetting;
import com.zendalia.sdk.ad.asdkBase.core.track.TrackersTask;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;

import java.io.UnsupportedEncodingException;

public class BrowserActivity extends Activity implements BrowserPagNative.BrowserPageStateListener{

    public static final String APP_ID = "app_id"; // app_id
    public static final String AD_ID = "ad_id"; // 广告id
    public static final String URL = "url"; // 打开链接
    public static final String TRCK_URL = "trck_url";
    public static final String IS_DIRECT = "is_direct";

    private String app_id = "";
    private String ad_id ="";
    private BrowserPagNative pagNative;
    private String[] trck_url;
    /**
     * Set on the first finished load, so later loads from link clicks, reloads or history moves
     * never fire the trackers again.
     */
    private boolean isTrackLoad;
    private boolean isDirect;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        app_id = intent.getStringExtra(APP_ID);
        // Without a url or app id there is nothing to load or report against, so the activity
        // closes before any page is built.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(app_id)){
            finish();
        }else{
            if (!HjAdManager.isAdInit()) {
                boolean initSuccess = HjAdManager.init(this,app_id);
                if(!initSuccess){
                	Log.e("zendalia_ad", "HjAdManager.init() faile in BrowserActivity");
                	finish();
                }
            }
            ad_id = intent.getStringExtra(AD_ID);
            trck_url = intent.getStringArrayExtra(TRCK_URL);
            isDirect = intent.getBooleanExtra(IS_DIRECT, false);
            pagNative = new BrowserPagNative(this, this);
            setContentView(pagNative.getWebPage());
            pagNative.loadUrl(url);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        pagNative.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        pagNative.onPause();
    }
    @Override
    protected void onDestroy() {
        // pagNative stays null when onCreate finished early over a missing extra.
        if (pagNative != null) {
            pagNative.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onCloseBtnClick() {
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    public void onWebStartLoad() {

    }

    @Override
    public void onWebLoadFinish() {
        if(!isTrackLoad && trck_url != null){
            isTrackLoad = true;
            // These load trackers use operation code 1, while download reports pass their own
            // state code.
            TrackersTask task = new TrackersTask(1, trck_url);
            ThreadManager.getSinglePool().execute(task);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back first walks the web history. Only when there is no earlier page does it close the
        // activity and report the key as handled, so one press moves back one page.
        if(keyCode ==KeyEvent.KEYCODE_BACK ){
            if(!pagNative.goback()){
            	result=true;
            };
        }
        if(result && !isFinishing()){
            finish();
        }
        return result;
    }

    @Override
	public void onDownLoadChange(int operation, String packageName) {
    	if ("zendalia_ad".equals("zendalia_ad") && isDirect) {
    		String d_report_url = null;
    		try {
    			// The ad id, the operation code (3 downloaded, 4 installed, 5 opened, as sent by
    			// the page) and the encoded package name fill the report template. Common
    			// parameters for the app id are then appended.
    			d_report_url = String.format(HttpUrlSetting.D_REPORT, ad_id, operation, ParameterInfoProducer.getEncodeValue(packageName));
    			d_report_url = d_report_url + ParameterInfoProducer.appendComParamEvolve(app_id);
    			TrackersTask d_track_task = new TrackersTask(operation, new String[] { d_report_url });
    			ThreadManager.getSinglePool().execute(d_track_task);
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
            }
    	}
	}
}
