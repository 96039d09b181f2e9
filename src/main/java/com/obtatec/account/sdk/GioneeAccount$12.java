/*
 * Acts on the login state reported to it. A logged-in account has its app-id token fetched by
 * GetLastLoginedAppIdTokenTask. With no login, AssistActivity opens for task 213 with the app id.
 * Both paths report to the one captured LoginResultListener.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;

class GioneeAccount$12 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;

  GioneeAccount$12(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.context = paramContext;
    this.appId = paramString;
  }

  @Override
  public void onLogin()
  {
    new GetLastLoginedAppIdTokenTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.appId });
  }

  @Override
  public void onUnLogin()
  {
    // The key equals the task extra below, and the listener is stored before startActivity, so the
    // entry already exists when the launched activity starts.
    GioneeAccount.GioneeAccountBaseListenerMap.put(213, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    // setFlags replaces whatever flags the new intent had. Its place before the extras has no
    // effect on either.
    localIntent.setFlags(268435456);
    localIntent.putExtra("task", 213);
    localIntent.putExtra("app_id", this.appId);
    this.context.startActivity(localIntent);
  }
}
