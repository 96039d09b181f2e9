/*
 * Sends error reports to the server and falls back to a local cache. run serializes one HjEorMsg
 * and sends it; on failure the string is stored through HjRepEroDao. On success, reProtHisEros
 * resends cached reports no sooner than 30 minutes after the last sweep and deletes those that
 * went through. Every successful reply also refreshes the error-report and gdt switches in
 * HjEorMsg.
 */
package com.zendalia.sdk.ad.asdkBase.core.repero;

import android.content.SharedPreferences;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.ParameterInfoProducer;
import com.zendalia.sdk.ad.asdkBase.common.schedule.HjTask;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpUrlSetting;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ReportEroTask implements HjTask{
	/** 30分钟的毫秒数 */
	private static final int POST_ERO_VAL = 1000 * 60 * 30;
	private static final String LAST_POST_ERO = "lastPostEro";

	private HjEorMsg eorMsg;

	public ReportEroTask(HjEorMsg eorMsg) {
		this.eorMsg = eorMsg;
	}

	@Override
	public LaunchMode getLaunchMode() {
		return LaunchMode.ADD_NEW;
	}

	@Override
	public String getName() {
		return "eorMsg";
	}

	@Override
	public void run() {
		if (eorMsg != null) {
			String eroStr = eorMsg.serializeJson();
			boolean isSuccess = reportEroMsg(eroStr);
			if(isSuccess){
				reProtHisEros();
			}else{
				HjRepEroDao repDao = new HjRepEroDao();
				repDao.addEroHistory(eroStr);
			}
		}
	}

	/**
	 * 上报缓存的错误信息，上报成功后删除
	 */
	public synchronized static void reProtHisEros() {
		// 判断距离上次错误信息上报是否已经过去30分钟
		SharedPreferences sp = HjUIUtils.getSp();
		long lastPost =  sp.getLong(LAST_POST_ERO, 0);
		long cur = System.currentTimeMillis();
		// On the first run the stored value is 0, so the check passes. If the last sweep was at
		// 10:00 and it is now 10:20, the gap is 1,200,000 ms, not above 1,800,000, so the sweep is
		// skipped.
		if(cur - lastPost > POST_ERO_VAL) {
			HjRepEroDao repDao = new HjRepEroDao();
			Map<String,String> eroMap = repDao.getEroCaches();
			// The timestamp is updated only when the cache holds rows, even if every resend fails;
			// an empty cache leaves it, so the next call checks again.
			if(eroMap != null && !eroMap.isEmpty()) {
				Set<String> ids = eroMap.keySet();
				Iterator<String> iterator = ids.iterator();
				while(iterator.hasNext()) {
					String key = iterator.next();
					String value = eroMap.get(key);
					boolean isSuccess = reportEroMsg(value);
					if(!isSuccess) {
						// Removing through the key-set iterator also drops the entry from eroMap,
						// so ids keeps only reports that were sent, and only those are deleted.
						iterator.remove();
					}
				}
				// 删除上报成功的
				repDao.removeChaches(ids);
				//将最新时间设置到配置文件中
				sp.edit().putLong(LAST_POST_ERO, cur).commit();
			} else {
				HjAdLogUtils.i("没有错误缓存！");
			}
		} else {
			HjAdLogUtils.i("距离上次发送错误缓存的时间不足30分钟，上次时间：" 
					+ HjEorMsg.formatDate(lastPost) + ",当前时间：" +HjEorMsg.formatDate(cur));
		}
	}
	
	private static boolean reportEroMsg(String eroMsg) {
		// Starts true and turns false on a null result, a non-200 code or any exception, including
		// a reply body that is not JSON.
		boolean isSuccess = true;
		HttpHelper.HttpResult result = null;
		try {
			StringBuilder url = new StringBuilder(String.format(HttpUrlSetting.REPORT_ERO, 
					HttpHelper.getEncodeValue(eroMsg)));
			url.append(ParameterInfoProducer.appendCommonParameter());
			url.append("&svr=");
			url.append(HjConfig.SDK_VERSION);
			// 记录到服务器
			result = HttpHelper.get(url.toString());
			if (result == null) {
				isSuccess = false;
			}else{
				switch (result.getCode()) {
				case HttpURLConnection.HTTP_OK:  // 200
					String pResult = result.getString();
					JSONObject resp = new JSONObject(pResult);
					try {
						// A missing swich key turns the error-report switch off.
						String swithStr = resp.getString("swich");
						HjEorMsg.setEroSwith("1".equals(swithStr));
					} catch (Exception e) {
						HjEorMsg.setEroSwith(false);
					}
					
					try {
						String gdtStr = resp.getString("gdtSwitch");
						HjEorMsg.setGdtSwitch("1".equals(gdtStr));
					} catch (Exception e) {
						HjEorMsg.setGdtSwitch(false);
					}
					
					break;
				default:
					isSuccess = false;
					break;
				}
			}
		}catch(Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}finally {
			if (result != null) {
				result.close();
			}
		}
		return isSuccess;
	}
}
