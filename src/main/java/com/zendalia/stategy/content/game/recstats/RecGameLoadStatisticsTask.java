package com.zendalia.stategy.content.game.recstats;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Builds the GET URL for recommended-game statistics from the constructor arguments.
 */
public class RecGameLoadStatisticsTask extends GetNetTask {
	private static final String TAG = "HjRecGameLoadStatisticsTask";
	private Context appContext = null;
	private String encodedName;
	private String source;
	private int status;
	private int gameId;

	// 构造方法，初始化，获取系统上下文
	public RecGameLoadStatisticsTask(Context context, String name,
			String source, int gameId, int status) {
		super(context);
		this.appContext = MyApplication.getAppContext();
		try {
			// The name is URL-encoded because it goes into the query string and may hold non-ASCII
			// text.
			this.encodedName = URLEncoder.encode(name, "utf-8");
			this.source = source;
			this.gameId = gameId;
			this.status = status;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getUrl() {
		// Argument order must match the placeholders in REC_GAME_STATISTICS_URL: source, name,
		// gameId, status.
		String temp = String.format(ApiUrls.REC_GAME_STATISTICS_URL, source, encodedName, gameId,
				status);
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
