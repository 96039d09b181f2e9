/*
 * Subclass of GNAccountReceiver that replaces its onReceive with a near copy and uses the action
 * and extra-key constants declared there. A mobile-changed broadcast yields a Phone with the new
 * number and uid for the listener under key 104. A login-result broadcast notifies the
 * LoginStatusListener under key 214, and on login it also starts a GetGioneeTokenLimitSucessTask
 * for the listener under key 219. Unlike the parent, a logout result reaches only the key-214
 * listener.
 */
package com.obtatec.account.sdk.receiver;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.listener.ChangeMobileListener;
import com.obtatec.account.sdk.listener.LoginStatusListener;
import com.obtatec.account.sdk.task.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Phone;

public class GNAccountChangePhoneReceiver extends GNAccountReceiver{
	private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	private static final String NEW_PHONE_UID = "newPhoneUid";
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e(intent.getAction());
	      if (intent.getAction().equals(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION)) {
	    	  String newPhoneNumber = intent.getExtras().getString(NEW_PHONE_NUMBER);
	    	  String newPhoneUid = intent.getExtras().getString(NEW_PHONE_UID);
	    	  // getInstance is called only for its side effect, before the static listener map is
	    	  // read.
	    	  GioneeAccount.getInstance(context.getApplicationContext()); 
	    	 ChangeMobileListener listener = (ChangeMobileListener)GioneeAccount.GioneeAccountBaseListenerMap.get(104);
	    	 Phone phone = new Phone();
	    	 phone.setName(newPhoneNumber);
	    	 phone.setUid(newPhoneUid);
	    	 if (listener != null) {
	    		 listener.onChange(phone);
	    	 }
	      }else if (intent.getAction().equals(ACCOUNT_LOGIN_MSG_BROADCAST_ACTION)) {
				try {
					String login_result = intent.getExtras().getString(LOGIN_RESULT);
					String uid = intent.getExtras().getString(UID);
					GioneeAccount.getInstance(context.getApplicationContext());
					LoginStatusListener loginStatusListener = (LoginStatusListener) GioneeAccount.GioneeAccountBaseListenerMap.get(214);
					GioneeAccount.getInstance(context.getApplicationContext());
					LoginStatusListener getTokenLimitLogin = (LoginStatusListener) GioneeAccount.GioneeAccountBaseListenerMap.get(219);
					if(LOGIN.equals(login_result)){
						try {
							// A login for the uid that already matches the stored user id ends
							// here with no callback at all. If that lookup throws, or the class is
							// absent, the error is swallowed and the listeners are still notified.
							if(uid!=null && uid.equals(GNAccountSDKApplication.getInstance().getUser_id())){
								return;
							}
						} catch (Exception e) {
						} catch (NoClassDefFoundError e) {
						}
						if(loginStatusListener!=null){
							loginStatusListener.onLogin(uid);
						}
						if(getTokenLimitLogin != null){
							new GetGioneeTokenLimitSucessTask(getTokenLimitLogin, context).execute(GioneeAccount.mListenedAppId);
						}
					}else{  
						if(loginStatusListener!=null){
							loginStatusListener.onLoginout(uid);
						}
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    	  
	}
}
