/*
 * Adapts an account-info listener to a login result listener. onComplete becomes onSucess, and
 * both callbacks forward the received object unchanged.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.LoginResultListener;

class GioneeAccount$8 implements GetAmigoAccountInfoListener
{
  final GioneeAccount account;
  private final LoginResultListener listener;

  GioneeAccount$8(GioneeAccount paramGioneeAccount, LoginResultListener paramLoginResultListener)
  {
    this.account = paramGioneeAccount;
    this.listener = paramLoginResultListener;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    // Unlike most cancels in this package, the payload is forwarded rather than replaced by null.
    this.listener.onCancel(paramObject);
  }

  @Override
  public void onComplete(Object paramObject)
  {
    this.listener.onSucess(paramObject);
  }
}
