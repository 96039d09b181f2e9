/*
 * Describes the request behind a GiftCodeTask. Its URL comes from ConfigManager, built from the
 * keyword, and no extra settings are added to it. Each instance reports the fixed name SearchTask
 * and asks for AddMode.addnew.
 */
package com.zendalia.stategy.content.gift;

import android.content.Context;

import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

public class GiftCodeSearchTask extends GetNetTask {

	private final String taskName = "SearchTask";

	private String keyword;

	public GiftCodeSearchTask(Context context, String keyword) {
		super(context);
		this.keyword = keyword;		
	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.addnew;
	}

	@Override
	public String getName() {
		return taskName;
	}

	@Override
	protected String getUrl() {
		return ConfigManager.getInstance(context).getFullUrl(keyword);
	}

	/**
	 * Left empty, so the request goes out exactly as the base class built it.
	 */
	@Override
	protected void prepareRequest(HttpUriRequest request) {

	}

}
