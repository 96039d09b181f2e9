/*
 * When the login state is known, a logged-in account triggers GetLastLoginedAppIdTokenTask for the
 * captured app id. Otherwise the listener is stored under 213 and AssistActivity is opened for
 * that task. The captured app id is used only on the logged-in path.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;

class GioneeAccount$14 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;

  GioneeAccount$14(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString)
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
    // Stored under the same number as the task extra, before launching, so the entry exists when
    // the activity begins.
    GioneeAccount.GioneeAccountBaseListenerMap.put(213, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    localIntent.setFlags(268435456);
    // No app_id extra is added here, so the launched activity gets only the task number.
    localIntent.putExtra("task", 213);
    this.context.startActivity(localIntent);
  }
}
