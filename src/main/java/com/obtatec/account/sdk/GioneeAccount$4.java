/*
 * After verification succeeds, this listener opens AssistActivity to run task 222 for the captured
 * app id, with new-account login allowed. The LoginResultListener waits in the shared map for the
 * result. A cancelled verification reports null.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.verifyListener;

class GioneeAccount$4 implements verifyListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;

  GioneeAccount$4(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.context = paramContext;
    this.appId = paramString;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onSucess(Object paramObject)
  {
    // The key matches the task extra, and the listener is stored before the activity is launched
    // so the entry exists when that activity starts.
    GioneeAccount.GioneeAccountBaseListenerMap.put(222, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    localIntent.putExtra("task", 222);
    localIntent.putExtra("app_id", this.appId);
    // This extra is always true on this path, and no other file here sets it.
    localIntent.putExtra("allow_new_account_login", true);
    localIntent.setFlags(268435456);
    this.context.startActivity(localIntent);
  }
}
