/*
 * Describes the GET request used for activation. The URL comes from ConfigManager for
 * ApiUrls.ACTIVE, nothing is added to the request, and the add mode singleold is returned to the
 * request framework.
 */
package com.zendalia.stategy.content.active;

import android.content.Context;

import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;
import com.zendalia.stategy.util.Logger;

import org.apache.http.client.methods.HttpUriRequest;

public class ActiveTask extends GetNetTask {

    private static final String TAG = "HjActiveTask";
    private static Logger log = Logger.getLogger(TAG);
    private Context context = null;
    /**
     * Seconds since the epoch at construction, unless the two-argument constructor supplies
     * another value.
     */
    private long startTime = System.currentTimeMillis() / 1000;

    public ActiveTask(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public ActiveTask(Context context, long startTime) {
        super(context);
        this.startTime = startTime;
        this.context = context.getApplicationContext();
    }

	@Override
	protected String getUrl() {
		ConfigManager configManager = ConfigManager.getInstance(context);
		return configManager.getFullUrl(ApiUrls.ACTIVE);
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
    protected RequestConfig.AddMode getAddMode() {
		return RequestConfig.AddMode.singleold;
	}

}
