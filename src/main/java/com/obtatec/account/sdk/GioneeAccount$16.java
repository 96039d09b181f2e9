/*
 * Fetches a token for an already-logged-in account without opening any screen. A logged-in state
 * runs GetLastLoginedAppIdTokenTask. An unlogged state ends the flow with a cancel and a null
 * payload.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;

class GioneeAccount$16 implements IsLoginedListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;
  private final String packageAppId;
  private final String appId;

  GioneeAccount$16(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener, String paramString1, String paramString2)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
    this.packageAppId = paramString1;
    this.appId = paramString2;
  }

  @Override
  public void onLogin()
  {
    // Two arguments are passed, in a fixed order: the package's app id first, then the app id
    // whose token is wanted.
    new GetLastLoginedAppIdTokenTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.packageAppId, this.appId });
  }

  @Override
  public void onUnLogin()
  {
    this.listener.onCancel(null);
  }
}
