/*
 * After verification succeeds, this listener records on the account that the fingerprint is bound,
 * then completes the account-info request with the LoginInfo captured earlier. Verification's own
 * result object is not used. Cancel passes null.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.verifyListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class GioneeAccount$5 implements verifyListener
{
  final GioneeAccount account;
  private final GetAmigoAccountInfoListener listener;
  private final LoginInfo phoneOrEmailLoginInfo;

  GioneeAccount$5(GioneeAccount paramGioneeAccount, GetAmigoAccountInfoListener paramGetAmigoAccountInfoListener, LoginInfo paramLoginInfo)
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
    // Ordered before the callback so the caller is notified only after the account update returns.
    this.account.setFingerPrintBinded();
    this.listener.onComplete(this.phoneOrEmailLoginInfo);
  }
}
