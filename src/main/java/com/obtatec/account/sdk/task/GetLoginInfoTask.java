/*
 * Reads the current account status JSON and portrait Bitmap through mGNAccountInterface, then
 * routes the account to a listener callback chosen by its account_type. doInBackground makes both
 * remote calls under mLock and keeps the portrait in mPortrait. onPostExecute hands the status
 * string and portrait to the static handleAccountStatus, which GetMainLoginInfoTask also uses. A
 * status of "unlogin" ends with onUnLogin before any account fields are read.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Email;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Phone;
import com.obtatec.account.sdk.vo.QQ;
import com.obtatec.account.sdk.vo.SinaWeibo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginInfoTask extends GioneeAccountBaseTask {

	private static final String TAG = "GetAccountInfoTask";
	private GetLoginInfoListener mlistener;
	/**
	 * Written in doInBackground and read in onPostExecute; it stays null if getCurrentPortrait
	 * fails.
	 */
	Bitmap mPortrait;

	public GetLoginInfoTask(GetLoginInfoListener listener,Context ctx) {
		super(ctx);
		mlistener = listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String result = null;
			try {
				result = mGNAccountInterface.getAccountStatus( );
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			// The notify comes before the portrait call, but the block holds mLock until it
			// returns. A woken thread therefore resumes only after getCurrentPortrait finishes.
			mLock.notify();
			
			try {
				mPortrait = mGNAccountInterface.getCurrentPortrait();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		handleAccountStatus(result, mlistener, mPortrait);
	}
	
	/**
	 * Makes at most one listener call per result. Empty input or bad JSON gives onError, and
	 * status "unlogin" gives onUnLogin. Otherwise one login callback is chosen by account_type.
	 * When account_type is absent and the status is not "unlogin", no callback is made.
	 */
	public static void handleAccountStatus(String result,GetLoginInfoListener listener,Bitmap portrait){
		LogUtil.i(TAG, "onPostExecute," +
				"result=" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String uid = null;
				String name = null;
				String token = null;
				String pic = null;
				if(obj.has("status")){
					String status = obj.getString("status");
					LogUtil.i(TAG, "status=" + status);
					if ("unlogin".equals(status)) {
						listener.onUnLogin();
						return;
					}
				}
				
				// The local names do not match their keys: name holds ul_pri_displayname, token
				// holds nick_name and pic holds tel_no.
				if(obj.has("user_id")){
					uid = obj.getString("user_id");					
				}
				if(obj.has("ul_pri_displayname")){
					name = obj.getString("ul_pri_displayname");					
				}
				if(obj.has("nick_name")){
					token = obj.getString("nick_name");					
				}
				if(obj.has("tel_no")){
					pic = obj.getString("tel_no");					
				}
				// The first branch builds a Phone named by tel_no. The "weibo" and "qq" branches
				// take nick_name plus the portrait, and "email" takes ul_pri_displayname. Any
				// other type uses ul_pri_displayname or, if that is absent, nick_name.
				if(obj.has("account_type")){
					String accountType = obj.getString("account_type");
					if(accountType.equals("gionee")){
						LoginInfo account =new Phone();
						account.setName(pic);
						account.setUid(uid);
						listener.onPhoneLogin(account);
					}else if(accountType.equals("weibo")){
						LoginInfo account = new SinaWeibo();
						account.setName(token);
						account.setUid(uid);
						account.setPhoto(portrait);
						listener.onSinaWeiBoLogin(account);
					}else if(accountType.equals("qq")){
						LoginInfo account =new QQ();
						account.setName(token);
						account.setUid(uid);
						account.setPhoto(portrait);
						listener.onQQLogin(account);
					}else if(accountType.equals("email")){
						LoginInfo account =new Email();
						account.setName(name);
						account.setUid(uid);
						listener.onEmailLogin(account);
					}else{
						// Example: {"account_type":"x","nick_name":"n","user_id":"5"} has no
						// ul_pri_displayname, so the name becomes "n" and onUnKownLogin gets uid
						// "5".
						LoginInfo account =new LoginInfo();
						if(name != null){
							account.setName(name);
						}else if(token != null){
							account.setName(token);
						}
						account.setUid(uid);
						listener.onUnKownLogin(account);
					}
				}
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				listener.onError(e);
			}
		}else{
			// A null or empty result gets a bare Exception.
			listener.onError(new Exception());
		}
	}

}
