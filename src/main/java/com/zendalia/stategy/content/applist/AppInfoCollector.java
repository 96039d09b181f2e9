/*
 * collect walks every installed app from CommonUtils and turns each one whose package is in the
 * given set into a JSON object.
 */
package com.zendalia.stategy.content.applist;

import android.content.Context;

import com.zendalia.stategy.mode.HjInstalledAppItem;
import com.zendalia.stategy.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Describes installed packages for the upload: name, package, version and signature.
 */
class AppInfoCollector {
	private Context context;

	AppInfoCollector(Context context) {
		this.context = context;
	}

	JSONArray collect(Set<String> packages) {
		JSONArray array = new JSONArray();
		for (HjInstalledAppItem item : CommonUtils.getInstalledAppItems(context)) {
			// Packages in the set that are no longer installed produce no entry, so the array can
			// be shorter than the set.
			if (!packages.contains(item.mPackageName)) {
				continue;
			}
			try {
				JSONObject app = new JSONObject();
				app.put("name", item.mAppName);
				app.put("package_name", item.mPackageName);
				app.put("version_code", item.mVersionCode);
				app.put("version_name", item.mVersionName);
				app.put("sign_md5", item.mSignMd5);
				// The flag is sent as 1 or 0 rather than as a JSON boolean.
				app.put("is_sys", item.mIsSys ? 1 : 0);
				array.put(app);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
}
