/*
 * Once the login state is known, a logged-in account has its token fetched by
 * LocalGetLastLoginedAppIdTokenTask for the captured app id. With no login, the listener goes into
 * the shared map under 213 and AssistActivity starts for that task.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.LocalGetLastLoginedAppIdTokenTask;

class GioneeAccount$15 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;

  GioneeAccount$15(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString)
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
    // The key matches the task extra and is stored before startActivity so the entry is there when
    // the activity runs.
    GioneeAccount.GioneeAccountBaseListenerMap.put(213, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    // Only the task number travels with this intent; the app id is not passed on this path.
    localIntent.putExtra("task", 213);
    localIntent.setFlags(268435456);
    this.context.startActivity(localIntent);
  }
}
