package com.zendalia.stategy.content.home;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.PostNetTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * POSTs the installed package names to the given path as a form field.
 */
public class ShopTask extends PostNetTask {
	private String path;
	private HttpEntity entity;

	// 构造方法，初始化，获取系统上下文
	public ShopTask(Context context, String path, HttpEntity entity) {
		super(context);
		this.entity = entity;
		this.path = path;
	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.addnew;
	}

	@Override
	public String getName() {
		return "HjShopTask";
	}

	@Override
	protected String getUrl() {
		// 根据配置获取真正的url地址
		String url = ConfigManager.getInstance(context).getFullUrl(path);
		return url;
	}

	@Override
	protected HttpEntity getEntity() {
		// The package list comes from the application context, not from the context given to the
		// constructor.
		ArrayList<String> list = AppUtils
				.getPackageNames(MyApplication.getAppContext());
		HttpEntity formEntity = null;
		try {
			// 包名列表以JSON数组提交
			JSONArray array = new JSONArray();
			// A null list is sent as an empty array "[]", so the field is always present.
			if (list != null) {
				for (String packageName : list) {
					array.put(packageName);
				}
			}
			String packageList = array.toString();
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			// The server gets one field, package_name, whose value is the JSON array text, e.g.
			// ["a.b","c.d"].
			postData.add(new BasicNameValuePair("package_name", packageList));

			formEntity = new UrlEncodedFormEntity(postData, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return formEntity;
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
		// 设置提交格式
		request.setHeader("Content-type", "application/x-www-form-urlencoded");
		// Marks the request as an AJAX-style call for the server.
		request.setHeader("X-Requested-With", "XMLHttpRequest");
	}
}
