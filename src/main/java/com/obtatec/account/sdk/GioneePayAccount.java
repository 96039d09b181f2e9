/*
 * Singleton extension of GioneeAccount that routes payment-side account queries either to
 * non-local tasks or to local ones. getBiInfo and payGetTokenInfo choose among three paths. When
 * isAmigoAccountSupport is true they go direct. When isNullOrSamePackageName accepts host they
 * take the local path. Otherwise they first ask GioneeAccount whether host is logged in and carry
 * on in the GioneePayAccount$1 to $4 listeners. getInstance_2 writes each caller's context into
 * the shared static mContext, which getLoginedPhoneNumbers and GioneePayAccount$4 read later.
 */
package com.obtatec.account.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.GnAccountListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.ResultListener;
import com.obtatec.account.sdk.task.CallLoginPtTask;
import com.obtatec.account.sdk.task.GetBiInfoLocalTask;
import com.obtatec.account.sdk.task.GetBiInfoTask;
import com.obtatec.account.sdk.task.GetLoginedPhonesTask;
import com.obtatec.account.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GioneePayAccount extends GioneeAccount {

	/**
	 * Built eagerly; every getInstance and getInstance_2 call returns this one object.
	 */
	private static final GioneePayAccount mInstance = new GioneePayAccount();

	public static GioneeAccount getInstance(Context context) {
		return getInstance_2(context);
	}

	/**
	 * Overwrites the static mContext on every call, so code that reads mContext later sees the
	 * most recent caller's context.
	 */
	public static GioneePayAccount getInstance_2(Context context) {
		LogUtil.i("getInstance");
		GioneePayAccount.mContext = context;
		return mInstance;
	}

	@Override
	public void isAccountLoginByAppid(final Context context, final String packageName, final String appId, final IsLoginedListener isLoginedListener) {
		// Delegates to GioneeAccount.getInstance and wraps the listener, so a not-logged-in answer
		// for a non-empty packageName gets one retry with an empty package name.
		GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, appId,
				new GioneePayAccount$1(this, packageName, context, isLoginedListener, appId));
	}
	
	/**
	 * 获取BiInfo
	 * @param host-app的包名;
	 * @param getInfoListener-获取信息回调的listener;
	 */
	@Override
	public void getBiInfo(final Context context, final String host, final String appId, final GetInfoListener getInfoListener) {
		if (isAmigoAccountSupport(context)) {
			new GetBiInfoTask(getInfoListener, context).execute(appId);
		} else {
			// Local path when host is empty or is the calling app itself; the task is told to use
			// the calling app's own package.
			if (isNullOrSamePackageName(context, host)) {
				GetBiInfoLocalTask getBiInfoTask = new GetBiInfoLocalTask(getInfoListener, context);
				getBiInfoTask.setPackageName(context.getPackageName());
				getBiInfoTask.execute(appId);
			} else {
				// For a foreign host, the login state of host picks between a host-side task and a
				// local one.
				GioneeAccount.getInstance(context).isAccountLoginByAppid(context, host, appId,
						new GioneePayAccount$2(this, getInfoListener, context, appId, host));
			}
		}
	}
	
	/**
	 * 获取用户Uid
	 * @param context
	 * @param host
	 * @param appId
	 * @param getInfoListener
	 */
	@Override
	public void getUserId(Context context, String host, String appId, final GetInfoListener getInfoListener) {
		// The wrapper reduces the BiInfo to its uid before the caller's listener sees it.
		getBiInfo(context, host, appId, new GioneePayAccount$3(this, getInfoListener));
	}



	/**
	 * @param host 调用的包名
	 * @param packageNameAppId 调用的包名应用的appid
	 * @param payAppId 需要请求的应用appid
	 * @param loginResultListener 回调
	 */
	public void payGetTokenInfo(final Context context, final String host, final String packageNameAppId, final String payAppId, final LoginResultListener loginResultListener) {
		if (isAmigoAccountSupport(context)) {
			// The first two branches make the same call; only a foreign host without account-app
			// support needs the login check first.
			GioneeAccount.getInstance(context).getTokenByAppID(context, host, packageNameAppId, payAppId, loginResultListener);
		} else if(isNullOrSamePackageName(context, host)){
			GioneeAccount.getInstance(context).getTokenByAppID(context, host, packageNameAppId, payAppId, loginResultListener);
		}else {
			// The login check uses packageNameAppId, the host's own appid, not payAppId.
			GioneeAccount.getInstance(context).isAccountLoginByAppid(context, host, packageNameAppId,
					new GioneePayAccount$4(this, loginResultListener, packageNameAppId, payAppId, context, host));
		}
	}

	@Override
	public String getSDKVersion(Context context, String host) {
		String version = null;
		if (!TextUtils.isEmpty(host)) {
			// Looks up AssistActivity inside host and returns its "version" meta-data. It returns
			// null when host is empty, when the lookup throws (caught below) or when the activity
			// has no meta-data.
			ComponentName cn = new ComponentName(host, "com.obtatec.account.sdk.activity.AssistActivity");
			try {
				PackageManager pkgm = context.getPackageManager();
				ActivityInfo info = pkgm.getActivityInfo(cn,PackageManager.GET_META_DATA);
				if(info != null && info.metaData != null){
					version = info.metaData.getString("version");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return version;
	}



	/**
	 * 设置读取超时时间
	 */
	public static void setRequestSoTimeout(int intervalTime){
		// Changes a static value in HttpRequest, so the new read timeout applies process-wide, not
		// only to this instance.
		HttpRequest.setREAD_TIMEOUT(intervalTime);
	}
	/**
	 * 设置连接超时时间
	 */
	public static void setRequestsetConnectionTimeout(int intervalTime){
		HttpRequest.setCONNECT_TIMEOUT(intervalTime);
	}
	
	
	/**
	 * 获取登录过手机号列表
	 * @param gnAccountListener  获取登录过的手机号列表回调
	 */
	public void getLoginedPhoneNumbers(Context context,final GnAccountListener gnAccountListener) {

		if(isAmigoAccountSupport(context)){
			// The task gets the static mContext rather than the context argument.
			GetLoginedPhonesTask getLoginedPhonesTask = new GetLoginedPhonesTask(gnAccountListener,mContext);
			getLoginedPhonesTask.execute();
		}else{
			// The new empty list is replaced at once by CommonUtil.getLoginedTns(), and the
			// listener is called synchronously within this call.
			List<String> loginedTns = new ArrayList<String >();
			loginedTns = CommonUtil.getLoginedTns();
			gnAccountListener.onComplete(loginedTns);
		}
	}
	
	/**
	 * 手机号免密码登录获取Token
	 * @param context
	 * @param packageName  包名
	 * @param appId
	 * @param tn 手机号
	 * @param result  Token回调
	 */
	public void callPhoneAutoLoginPtTask(Context context, String packageName, String appId, String tn,
			ResultListener result) {
		// Exceptions and Errors thrown while building or starting the task are printed and
		// swallowed, and this method reports nothing to result for them.
		try{
			if(isAmigoAccountSupport(context)){
				CallLoginPtTask callLoginPtTask = new CallLoginPtTask(result,context);
				callLoginPtTask.execute(packageName, appId, tn);
			}
			else{
				CallLoginPtTask callLoginPtTask = new CallLoginPtTask(result,context);
				// Only the fallback path sets the caller's own package on the task; both paths
				// pass (packageName, appId, tn) in that order.
				callLoginPtTask.setPackageName(context.getPackageName());
				callLoginPtTask.execute(packageName, appId, tn);
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
		
	}
	
}
