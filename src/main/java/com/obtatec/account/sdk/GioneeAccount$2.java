/*
 * After verification succeeds, this listener completes an account-info request with the LoginInfo
 * captured beforehand. The object delivered by verification is ignored. Cancellation is reported
 * with null.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.verifyListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class GioneeAccount$2 implements verifyListener
{
  final GioneeAccount account;
  private final GetAmigoAccountInfoListener listener;
  private final LoginInfo phoneOrEmailLoginInfo;

  GioneeAccount$2(GioneeAccount paramGioneeAccount, GetAmigoAccountInfoListener paramGetAmigoAccountInfoListener, LoginInfo paramLoginInfo)
  {
    this.account = paramGioneeAccount;
    this.listener = paramGetAmigoAccountInfoListener;
    this.phoneOrEmailLoginInfo = paramLoginInfo;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onSucess(Object paramObject)
  {
    // The listener receives the captured LoginInfo, not paramObject.
    this.listener.onComplete(this.phoneOrEmailLoginInfo);
  }
}
