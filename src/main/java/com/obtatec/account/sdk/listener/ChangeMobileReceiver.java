/*
 * Turns the mobile-changed broadcast into a callback. It reads the new number from the intent
 * extras and wraps it in a Phone as the name. It then passes that Phone to the
 * ChangeMobileListener stored under key 104 in the static listener map.
 */
package com.obtatec.account.sdk.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Phone;

public class ChangeMobileReceiver extends BroadcastReceiver{
	private final static String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.changeMobileSucess";
	private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e(intent.getAction());
	      if (intent.getAction().equals(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION)) {
	    	  String newPhoneNumber = intent.getExtras().getString(NEW_PHONE_NUMBER);
	    	  // getInstance is called only for its side effect, and its return value is dropped
	    	  // before the static map is read.
	    	  GioneeAccount.getInstance(GNAccountSDKApplication.getInstance().getContext()); 
	    	  Phone phone = new Phone();
	    	  // Only the name is filled in, so the uid of the Phone stays unset.
	    	  phone.setName(newPhoneNumber);
	    	  ChangeMobileListener listener = (ChangeMobileListener) GioneeAccount.GioneeAccountBaseListenerMap.get(104);
	    	  if (listener != null) {
	    		  listener.onChange(phone);
	    	  }
	      }
	}
}
