/*
 * Handles the login-state answer for one app id. If an account is logged in,
 * LocalGetLastLoginedAppIdTokenTask fetches the token through the static GioneeAccount.mContext.
 * If not, the listener is parked in the shared map under 213 and AssistActivity is launched with
 * task 213 and the app id.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.LocalGetLastLoginedAppIdTokenTask;

class GioneeAccount$13 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;

  GioneeAccount$13(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.context = paramContext;
    this.appId = paramString;
  }

  @Override
  public void onLogin()
  {
    new LocalGetLastLoginedAppIdTokenTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.appId });
  }

  @Override
  public void onUnLogin()
  {
    // The map key must stay equal to the task extra put on the intent, and storing it before
    // startActivity means it is present when that activity starts.
    GioneeAccount.GioneeAccountBaseListenerMap.put(213, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    localIntent.putExtra("task", 213);
    localIntent.putExtra("app_id", this.appId);
    localIntent.setFlags(268435456);
    this.context.startActivity(localIntent);
  }
}
