/*
 * Decides how to obtain a token once the login state is known. A logged-in account either opens
 * AssistActivity for task 226 or runs GetLastLoginedAppIdTokenTask in the background, depending on
 * the showLoginingLayout flag. An unlogged state opens AssistActivity for task 210. Each launch
 * first stores the LoginResultListener in the shared map under its task number.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;

class GioneeAccount$9 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String appId;
  private final boolean showLoginingLayout;

  GioneeAccount$9(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString, boolean paramBoolean)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.context = paramContext;
    this.appId = paramString;
    this.showLoginingLayout = paramBoolean;
  }

  @Override
  public void onLogin()
  {
    // True shows an activity for the logged-in case. False skips any activity and fetches the
    // token directly.
    if (this.showLoginingLayout)
    {
      GioneeAccount.GioneeAccountBaseListenerMap.put(226, this.listener);
      Intent localIntent = new Intent(this.context, AssistActivity.class);
      localIntent.putExtra("task", 226);
      // addFlags ORs the value into a new intent that has no flags yet, so the outcome equals what
      // setFlags would give.
      localIntent.addFlags(268435456);
      localIntent.putExtra("app_id", this.appId);
      this.context.startActivity(localIntent);
      // Returning here stops the background task from also running, which would otherwise send a
      // second result to the listener.
      return;
    }
    new GetLastLoginedAppIdTokenTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.appId });
  }

  @Override
  public void onUnLogin()
  {
    // The key equals the task extra, and it is stored before the launch so the entry is present
    // when the activity starts.
    GioneeAccount.GioneeAccountBaseListenerMap.put(210, this.listener);
    Intent localIntent = new Intent(this.context, AssistActivity.class);
    localIntent.putExtra("task", 210);
    localIntent.addFlags(268435456);
    localIntent.putExtra("app_id", this.appId);
    this.context.startActivity(localIntent);
  }
}
