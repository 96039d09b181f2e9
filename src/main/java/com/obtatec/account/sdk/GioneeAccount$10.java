/*
 * When the bind-phone step succeeds, this listener runs the account's authentication again with
 * the captured context, app id and login listener. When that step is cancelled, it tells the same
 * listener, with a null payload in place of the object it received.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class GioneeAccount$10 implements BindPhoneListener
{
  final GioneeAccount account;
  private final Context context;
  private final String appId;
  private final LoginResultListener listener;

  GioneeAccount$10(GioneeAccount paramGioneeAccount, Context paramContext, String paramString, LoginResultListener paramLoginResultListener)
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
    // The last argument is the literal false on this path, whatever the caller passed when the
    // flow began.
    this.account.authentication(this.context, this.appId, this.listener, false);
  }
}
