/*
 * Network task that fetches ads for one slot with a GET request whose URL carries the serialized
 * request JSON. Its name includes the slot id, and it reports the REPLACE_OLD launch mode to the
 * HjTask scheduling.
 */
package com.zendalia.sdk.ad.asdkBase.core.reqad;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.ParameterInfoProducer;
import com.zendalia.sdk.ad.asdkBase.common.schedule.HjTask;
import com.zendalia.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpUrlSetting;

import java.io.UnsupportedEncodingException;

public class LoadAdTask extends AbsNetTask {
	private AdParameter parameter;

	public LoadAdTask(AdParameter parameter) {
		super(AbsNetTask.ReqType.Get);
		this.parameter = parameter;
	}

	@Override
	public HjTask.LaunchMode getLaunchMode() {
		return HjTask.LaunchMode.REPLACE_OLD;
	}

	@Override
	public String getName() {
		return "hjAdTask" + parameter.getAdslot_id();
	}

	@Override
	protected String getUrl() throws UnsupportedEncodingException {
		// URL-encodes the HjAdRequest JSON into the REQ_AD format, then appends the common
		// parameters and the SDK version. The JSON is rebuilt on each call.
		return String.format(HttpUrlSetting.REQ_AD,
				HttpHelper.getEncodeValue(HjAdRequest.getParamse(parameter)))
				+ ParameterInfoProducer.appendCommonParameter()
				+ "&svr="+HjConfig.SDK_VERSION;
	}

	@Override
	protected byte[] getEntity() {
		// A GET request sends no body, so the entity is empty.
		return new byte[0];
	}
}
