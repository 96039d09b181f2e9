/*
 * For a logged-in account, fetches a token on behalf of a named package. It builds
 * GetLastLoginedAppIdTokenTask with the captured context, sets the package name, then runs it with
 * two app ids. An unlogged state ends the flow with a cancel and a null payload.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;

class GioneeAccount$21 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final Context context;
  private final String packageName;
  private final String packageNameAppId;
  private final String getTokenAppId;

  GioneeAccount$21(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.context = paramContext;
    this.packageName = paramString1;
    this.packageNameAppId = paramString2;
    this.getTokenAppId = paramString3;
  }

  @Override
  public void onLogin()
  {
    // Uses the captured context, not the static GioneeAccount.mContext.
    GetLastLoginedAppIdTokenTask localGetLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(this.listener, this.context);
    // The package name is set before execute, so it is already on the task when execution begins.
    localGetLastLoginedAppIdTokenTask.setPackageName(this.packageName);
    // Arguments are ordered: the package's app id, then the app id whose token is requested.
    localGetLastLoginedAppIdTokenTask.execute(new String[] { this.packageNameAppId, this.getTokenAppId });
  }

  @Override
  public void onUnLogin()
  {
    this.listener.onCancel(null);
  }
}
