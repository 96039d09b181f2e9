package com.zendalia.stategy.content.game.daystats;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Daily statistics GET whose URL holds the stat type, from 1 to 5.
 */
public class GameStartStatisticsTask extends GetNetTask {
	private static final String TAG = "HjGameStartorLoadStatisticsTask";
	private Context appContext = null;
	/**
	 * Defaults to 1, but the constructor always overwrites it.
	 */
	private int statType = 1;

	// 构造方法，初始化，获取系统上下文
	public GameStartStatisticsTask(Context context, int type) {
		super(context);
		statType = type;
		this.appContext = context.getApplicationContext();
	}

	@Override
	protected String getUrl() {
		String temp = "";
		switch (statType) {
		// Each case fills DAY_STATISTICS_URL with the type as a string, e.g. 3 gives the "3"
		// variant.
		case 1:
			temp = String.format(ApiUrls.DAY_STATISTICS_URL, "1");
			break;
		case 2:
			temp = String.format(ApiUrls.DAY_STATISTICS_URL, "2");
			break;
		case 3:
			temp = String.format(ApiUrls.DAY_STATISTICS_URL, "3");
			break;
		case 4:
			temp = String.format(ApiUrls.DAY_STATISTICS_URL, "4");
			break;
		case 5:
			temp = String.format(ApiUrls.DAY_STATISTICS_URL, "5");
			break;
		// Any type outside 1 to 5 leaves temp empty, so getFullUrl gets an empty path.
		default:
			break;
		}
		// 根据配置获取真正的url地址
		String url = ConfigManager.getInstance(appContext).getFullUrl(temp);
		return url;
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
		// 设置提交格式
		request.setHeader("Content-type", "application/x-www-form-urlencoded");
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.addnew;
	}
}
