/*
 * Sends the app-start request and, when the server replies with error code 0, stores the settings
 * it returns. Intervals, the daily report limit, the report switch, text and URLs go to the
 * preferences file that CrashHandler also reads; switches, splash data and other intervals go
 * through PrefsHelper. A new splash image is downloaded only when the returned icon URL differs
 * from the one stored under openapp_splash_url. Editor changes reach the file only through the
 * single commit near the end of onResponse.
 */
package com.zendalia.stategy.content.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.download.client.DownloadClient;
import com.google.gson.Gson;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.mode.HjResponseInfo;

import org.apache.http.HttpResponse;

/**
 * 发送应用启动信息的处理器
 */
public class AppStartProcessor extends RequestTask {

	Logger logger = Logger.getLogger("HjAppStartProcessor");

	private Context context = null;
	private SharedPreferences prefs = null;
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	public AppStartProcessor(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(
				"hj_Strategy_Statistics_time_setting", Context.MODE_PRIVATE);
	}

	@Override
	protected RequestConfig createRequest() {
		AppStartRequest ret = new AppStartRequest(context, prefs);
		return ret;
	}

	@Override
	public void onResponse(HttpResponse response) {
		String up = CommonUtils.responseToString(response);
		HjResponseInfo info = null;

		// Any parse failure leaves info null, which falls into the warning branch below and stores
		// nothing.
		try {
			Gson gson = new Gson();
			info = gson.fromJson(up, HjResponseInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (info != null && info.getError_code() == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			// Stored multiplied by 1000, so an interval of 3600 becomes 3,600,000.
			editor.putLong(
					"hj_Strategy_Statistics_time_setting_request_intercal",
					info.getRequest_interval() * 1000);
			PrefsHelper.saveLong("",info.getRequest_interval() * 1000);
			PrefsHelper.saveLong("update_package_interval",info.getUpdate_package_interval()*1000);
			// This interval is saved as received, without the ×1000 applied to the two before it.
			PrefsHelper.saveLong("hj_upapps_freq",info.getUpload_package_interval());
			PrefsHelper.saveLong("hj_upapps_freq",info.getUpload_package_interval());
			PrefsHelper.saveInt("initad",info.getSsp_ad_switch());
			PrefsHelper.saveInt("show_window",info.getWelfare_hall_switch());
			PrefsHelper.saveInt("send_apps",info.getUp_apps());
			long currentTimeMillis = System.currentTimeMillis();
			// 缓存的程序请求日志等最大请求次数 - 每天更新一次
			long logMaxUpdateInterval = currentTimeMillis
					- prefs.getLong(
							"hj_Strategy_Statistics_time_setting_get_logmax_time", 0);
			// Example: with no earlier time stored, the difference is the whole current time,
			// which exceeds a day, so the first success sets the limit to 3; after that it is
			// rewritten at most once per 24 hours.
			if (logMaxUpdateInterval > ONE_DAY_MILLIS) {
				editor.putInt(
						"hj_Strategy_Statistics_time_setting_max_request_oneday", 3);
				editor.putLong(
						"hj_Strategy_Statistics_time_setting_get_logmax_time",
						currentTimeMillis);
			}
			editor.putString(
					"hj_Strategy_Statistics_time_setting_about", info.getAbout());
			editor.putString(
					"hj_Strategy_Statistics_time_setting_game_package",
					info.getGame_package());

			// Only a value of exactly 1 turns error-log reporting on; CrashHandler reads this flag
			// with a default of true.
			boolean reportErrorLog = info.getReport_error_log() == 1;
			editor.putBoolean(
					"hj_Strategy_Statistics_time_setting_report_error_log", reportErrorLog);
			editor.putString(
					"hj_Strategy_Statistics_time_setting_share_url",
					info.getShare_url());
			editor.putString(
					"hj_Strategy_Statistics_time_setting_game_url",
					info.getUpload_url());// 上传apk列表的地址
			// 本地已保存的开屏广告链接地址
			HjResponseInfo.SplashInfoBean splash_info = info.getSplash();
			PrefsHelper.saveInt("is_compel_update",info.getCompel_update());
			String splashUrl = PrefsHelper.getString("openapp_splash_url","");
			// Without splash info, or with an empty icon URL, is_splash is set to false; the click
			// URL and title are saved whenever splash info is present.
			if (splash_info != null) {
				if (TextUtils.isEmpty(splash_info.icon)){
					PrefsHelper.saveBoolean("is_splash",false);
				} else {
					// A download starts only when the icon URL differs from the stored one, so an
					// unchanged URL is not fetched again.
					if (!TextUtils.equals(splashUrl, splash_info.icon)) {// 如果发现url变了，重新下载
						downloadSplash(splash_info);
					}
				}
				PrefsHelper.saveString("open_splash_click", splash_info.click_url);
				PrefsHelper.saveString("open_splash_title", splash_info.title);
			} else {
				PrefsHelper.saveBoolean("is_splash",false);
			}
			// Writes all editor changes at once and synchronously; until here the file still holds
			// the previous values.
			editor.commit();
			logger.info(info.toString());
			logger.info("dayActive statistics success");
		} else {
			logger.warn("not really dayActive!!!maybe network respond error!!!");
		}
	}

	/**
	 * 下载开屏广告
	 */
	private void downloadSplash(final HjResponseInfo.SplashInfoBean splash_info) {
		DownloadClient client = new DownloadClient(
				"Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
		// A fixed path, so each new download targets the same splash.png in the app's files
		// directory.
		String des = context.getFilesDir() + "/splash.png";
		// The outcome goes to SplashDownloadCallback, which gets this processor and the splash
		// info.
		client.download(splash_info.icon, des, new SplashDownloadCallback(this,splash_info));
	}

	@Override
	public void onError(HttpResponse response) {
		// Failures are only logged; no setting is changed.
		String up = CommonUtils.responseToString(response);
		logger.warn("onErrorReceived. 发送统计失败 StatusCode = "
				+ response.getStatusLine().getStatusCode() + ";errorInfo = "
				+ up);
	}

	@Override
	public void onConnectError() {
		logger.warn("发送统计失败,onNetworkError");
	}

	@Override
	public void execute() {
		super.execute();

	}
}
