/*
 * Turns a successful bind-phone step into a fresh call to the account's login, with the same
 * context, app id and listener. A cancel reaches that listener with a null payload.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class GioneeAccount$19 implements BindPhoneListener
{
  final GioneeAccount account;
  private final Context context;
  private final String appId;
  private final LoginResultListener listener;

  GioneeAccount$19(GioneeAccount paramGioneeAccount, Context paramContext, String paramString, LoginResultListener paramLoginResultListener)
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
    // The login call gets the original listener, so the caller receives the final login result
    // directly.
    this.account.login(this.context, this.appId, this.listener);
  }
}
