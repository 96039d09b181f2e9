/*
 * A PostNetTask that builds a form-encoded POST to the installed-apps URL it gets from
 * ConfigManager. setAppInfoCollector must be called before the task runs, because getEntity
 * dereferences collector.
 */
package com.zendalia.stategy.content.applist;

import android.content.Context;

import com.zendalia.stategy.content.net.PostNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the apps installed and removed since the last upload: new_apps (JSON array of app
 * descriptions) and removed_apps (JSON array of package names).
 */
class InstalledAppUploadRequest extends PostNetTask {
	private static final String TAG = "HjInstalledAppUploadRequest";
	private InstalledAppList appList;
	private AppInfoCollector collector;

	InstalledAppUploadRequest(Context context, InstalledAppList appList) {
		super(context);
		this.appList = appList;
	}

	void setAppInfoCollector(AppInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	protected String getUrl() {
		return ConfigManager.getInstance(context).getFullUrl(ApiUrls.INSTALLED_APPS_URL);
	}

	@Override
	protected HttpEntity getEntity() {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// New apps are described through the collector, while removed apps go out as bare package
		// names. Example: new {a} and removed {b} give new_apps=[{...,"package_name":"a",...}] and
		// removed_apps=["b"].
		form.add(new BasicNameValuePair("new_apps", collector.collect(appList.getNewApps()).toString()));
		form.add(new BasicNameValuePair("removed_apps", new JSONArray(appList.getRemovedApps()).toString()));
		try {
			return new UrlEncodedFormEntity(form, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// If encoding fails, the request gets no entity.
			return null;
		}
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
		request.setHeader("Content-type", "application/x-www-form-urlencoded");
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.singlenew;
	}
}
