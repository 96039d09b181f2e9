/*
 * After verification succeeds, this listener marks the fingerprint as bound on the account, then
 * completes the account-info request with the captured LoginInfo. A cancel is passed on with a
 * null payload.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.verifyListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class GioneeAccount$20 implements verifyListener
{
  final GioneeAccount account;
  private final GetAmigoAccountInfoListener listener;
  private final LoginInfo phoneOrEmailLoginInfo;

  GioneeAccount$20(GioneeAccount paramGioneeAccount, GetAmigoAccountInfoListener paramGetAmigoAccountInfoListener, LoginInfo paramLoginInfo)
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
    // Runs before onComplete, so the account update has finished by the time the caller is
    // notified.
    this.account.setFingerPrintBinded();
    this.listener.onComplete(this.phoneOrEmailLoginInfo);
  }
}
