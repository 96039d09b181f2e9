/*
 * Runs account work as an AsyncTask that by default binds to the account AIDL service before the
 * background step and unbinds after it. onPreExecute calls bindService, which records in
 * mIsBindSuccess whether the bind request was accepted. The ServiceConnection then stores the
 * proxy in mGNAccountInterface while holding mLock and notifies, so a background thread can wait
 * on mLock until the proxy arrives. Subclasses that override needBind to return false skip both
 * binding and unbinding. getBiInfo copies token fields from a string map into a BiInfo.
 */
package com.obtatec.account.sdk.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

public abstract class GioneeAccountBaseTask extends
		AsyncTask<String, String, String> {

	private static final String TAG = "GioneeAccountBaseTask";

	protected GNAccountInterface mGNAccountInterface;

	/**
	 * Monitor on which the connection callbacks notify after setting or clearing
	 * mGNAccountInterface, and on which subclasses wait for it.
	 */
	protected Object mLock = new Object();

	protected boolean mIsBindSuccess;

	protected Context mContext;

	protected String packageName;

	protected GioneeAccountBaseTask(Context context) {
		// Keeps the application context, so the task holds no reference to the caller's Activity.
		mContext = context.getApplicationContext();
	}

	protected ServiceConnection mServiceConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			LogUtil.i(TAG, "onServiceDisconnected");
			synchronized (mLock) {
				mGNAccountInterface = null;
				mLock.notify();
			}
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.i(TAG, "onServiceConnected");
			synchronized (mLock) {
				mGNAccountInterface = GNAccountInterface.Stub.asInterface(service);
				mLock.notify();
			}
		}
	};

	@Override
	protected void onPostExecute(String result) {
		if (needBind()) {
			unbindService();
		}
	}

	@Override
	protected void onPreExecute() {
		if (needBind()) {
			LogUtil.i(TAG, "onPreExecute");
			if (mGNAccountInterface == null) {
				bindService();
			}
		}
	}

	protected boolean needBind() {
		return true;
	}

	protected void bindService() {
		LogUtil.i(TAG, "bindService");
		try {
			Intent intent = new Intent(GNAccountInterface.class.getName());
			// Targets the service action in a single package; getPackageName falls back to a fixed
			// default when packageName is null or empty.
			intent.setPackage(getPackageName());
			mIsBindSuccess = mContext.bindService(new Intent(intent),
					mServiceConnection, Context.BIND_AUTO_CREATE);
			if (!mIsBindSuccess) {
				LogUtil.i(TAG, "bindService fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	protected String getPackageName() {
		return TextUtils.isEmpty(packageName) ? "com.obtatec.account" : packageName;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	protected void unbindService() {
		LogUtil.i(TAG, "unBindService");
		// Unbinds only when a proxy was received; if the connection never arrived, unbindService
		// is not called.
		if (mGNAccountInterface != null) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i(TAG, e.toString());
			}
		}

	}

	/**
	 * Builds a BiInfo from the given token info map.
	 */
	public BiInfo getBiInfo(HashMap<String, String> sdkBiInfo) {
		// A missing key leaves its field null, since HashMap.get returns null; for example, a map
		// holding only u and tn yields a BiInfo whose player id, nickname and pk are all unset.
		BiInfo biInfo = new BiInfo();
		String uid = sdkBiInfo.get("u");
		String tn = sdkBiInfo.get("tn");
		String player_nickname = sdkBiInfo
				.get("player_nickname");
		String pid = sdkBiInfo.get("pid");
		String pubkey = sdkBiInfo.get("pk");

		biInfo.setPlayerId(pid);
		biInfo.setUid(uid);
		biInfo.setTn(tn);
		biInfo.setPlayerNickName(player_nickname);
		biInfo.setPk(pubkey);

		return biInfo;
	}
}
