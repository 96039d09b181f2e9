/*
 * Fetches a token for an app id from the network, combines it with the signed-in user and the
 * locally stored player, and hands the resulting JSON text to a LoginResultListener.
 * doInBackground reads the account status from the application singleton and waits while a login
 * is in progress. It then requests the token, signing the request with this package's name and
 * signature. The response is reshaped into a JSON string, or passed on unchanged when it carries a
 * status field. onPostExecute calls onSucess only when user_id and token are both non-empty, and
 * otherwise calls onGetTokenError.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalGetGioneeTokenTask2 extends GioneeAccountBaseTask {
	
	private static final String TAG = "GetGioneeTokenTask";
	
	/**
	 * Shadows the base field and holds the context exactly as passed in; it supplies the package
	 * name and signature.
	 */
	Context mContext;
	private LoginResultListener mListener;
	
	public LocalGetGioneeTokenTask2(LoginResultListener listener, Context context) {
		super(context);
		this.mListener = listener;
		mContext = context;
	}
	
	@Override
	public boolean needBind() {
		return false;
	}
	
	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// Unlogin reply, also returned when the status is UNLOGIN or any value without its own
		// case.
		String result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
		long tid = Thread.currentThread().getId();
		GNAccountSDKApplication application = GNAccountSDKApplication
				.getInstance();
		LogUtil.i(TAG, "getInfo thread = " + tid);
		final AccountStatus status = application.getStatus();
		LogUtil.i(TAG, "status = " + status);
		switch (status) {
		case UNLOGIN:
			result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
			break;
		case LOGINING:
			/** 如果登陆中，等待登陆结果 */
			while (AccountStatus.LOGINING == application.getStatus()) {
				try {
					Thread.sleep(300);
					LogUtil.i(TAG, "WAIT FOR LOGINING");
				} catch (InterruptedException e) {
					LogUtil.e(TAG, "getInfo() exception=" + e);
					e.printStackTrace();
				}
			}
			// The loop above polls every 300 ms until the status leaves LOGINING, and an interrupt
			// is only logged. If the login ended in UNLOGIN, the unlogin reply is returned;
			// otherwise there is no break, so control falls through into the LOGIN case.
			if (AccountStatus.UNLOGIN == application.getStatus()) {
				result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
				break;
			}
		case LOGIN:
			String tel_no = application.getUsername();
			String user_id = application.getUser_id();
			String pg = mContext.getPackageName();
			String facSign = new SignUtil(mContext).getSign(pg);
			// hapk is the package name, a colon, then the signature from SignUtil. A null response
			// means the request failed and yields the get token error reply.
			String tempStr = getToken(params[0], null, pg
					+ ":" + facSign);
			String token = null;
			String open_id = null;
			String na = null;
			if (tempStr != null) {
				// stays null if reading the token response fails
				result = null;
				try {
					// The last stored player for this app id supplies pid and nickname; without
					// one, pid and player_na are left out of the reply.
					PlayerInfoRowEntity accountInfoBean = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(params[0]);
					if (accountInfoBean != null) {
						open_id = accountInfoBean.getPid();
						na = accountInfoBean.getNa();
					}
					
					JSONObject jsonO = new JSONObject(tempStr);
					// A reply with a status field is passed on as it is; without that field, as
					// holds the token.
					if (!jsonO.has("status")) {
						 token = jsonO
								.getString("as");
						 if(jsonO.has("ul")&&open_id!=null){
							 // token and ul are spliced in without quotes, so their text must
							 // already be JSON values for onPostExecute to parse the result, while
							 // user_id, tel_no, pid and na are quoted.
							 result = "{\"user_id\":\""
										+ user_id
										+ "\",\"tel_no\":\""
										+ tel_no
										+ "\",\"pid\":\"" 
										+ open_id 
										+ "\",\"player_na\":\""
										+ na 
										+ "\",\"token\":" 
										+ token
										+ ",\"ul\":"
										+ jsonO.getString("ul") 
										+ "}";
						 }else if(jsonO.has("ul")){
								 result = "{\"user_id\":\""
											+ user_id
											+ "\",\"tel_no\":\""
											+ tel_no
											+ "\",\"token\":"
											+ token
											+ ",\"ul\":" 
											+ jsonO.getString("ul")
											+ "}";
						 }else{
							 result = "{\"user_id\":\""
										+ user_id
										+ "\",\"tel_no\":\""
										+ tel_no
										+ "\",\"token\":" 
										+ token
										+ "}";
						 }
						// 登录成功后，统计应用调用接口的情况
						StaticsAssistant.getInstance().submitCallInterfaceResult(params[0], "\u83b7\u53d6Token");
					} else {
						result = tempStr;
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "getInfo() exception=" + e);
					e.printStackTrace();
				}
			} else {
				result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
			}
			break;
		default:
			result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
			break;
		}
		return result;
	}
	
	private String getToken(String appid, String apiMethod) {
		LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
				+ ", ThreadName=" + Thread.currentThread().getName());

		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		GetTokenHttpParVo parVo = new GetTokenHttpParVo(
				appid, apiMethod);
		HttpTaskCommand command = new HttpTaskCommand(assistInfo,
				parVo);
		String result = (String) new GetTokenGnHttpTaskHandler(command)
				.excute();
		return result;
	}

	private String getToken(String appid, String apiMethod, String hapk) {
		LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
				+ ", ThreadName=" + Thread.currentThread().getName());

		GetTokenHttpParVo parVo = new GetTokenHttpParVo(appid, apiMethod);
		parVo.setHapk(hapk);
		HttpTaskCommandAssistInfo assistInfo = new HttpTaskCommandAssistInfo();
		HttpTaskCommand command = new HttpTaskCommand(assistInfo, parVo);
		String result = (String) new GetTokenGnHttpTaskHandler(command).excute();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute");
		if (!TextUtils.isEmpty(result)) {
			try {				
				JSONObject jsonObject = new JSONObject(result);				
				// A reply with a status field, such as the unlogin or get token error text, has no
				// user_id or token and so ends in onGetTokenError.
				String app_id = jsonObject.has("user_id") ? jsonObject.getString("user_id") : null;
				String tel_no = jsonObject.has("tel_no") ? jsonObject.getString("tel_no"): null;
				String token = jsonObject.has("token") ? jsonObject.getString("token") : null;
				String ul = jsonObject.has("ul") ? jsonObject.getString("ul") : null;
				if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(token)) {
					mListener.onGetTokenError(new Exception());
					return;
				}
				// Passes the parsed object serialized again, not the original string.
				mListener.onSucess(jsonObject.toString());
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				mListener.onGetTokenError(e);
			}
		} else {
			LogUtil.i(TAG, "result is empty");
			// Also reached when result is null after a failed parse in doInBackground.
			mListener.onGetTokenError(new Exception());
		}
	}
}
