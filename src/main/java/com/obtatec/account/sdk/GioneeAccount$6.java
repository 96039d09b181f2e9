/*
 * After a bind-phone step succeeds, this listener calls the account's login with the captured
 * context, app id and listener. Cancellation reports null to that listener.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class GioneeAccount$6 implements BindPhoneListener
{
  final GioneeAccount account;
  private final Context context;
  private final String appId;
  private final LoginResultListener listener;

  GioneeAccount$6(GioneeAccount paramGioneeAccount, Context paramContext, String paramString, LoginResultListener paramLoginResultListener)
  {
    this.account = paramGioneeAccount;
    this.context = paramContext;
    this.appId = paramString;
    this.listener = paramLoginResultListener;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onSucess(Object paramObject)
  {
    // Passing the original listener lets the caller receive the login result from this second
    // attempt directly.
    this.account.login(this.context, this.appId, this.listener);
  }
}
