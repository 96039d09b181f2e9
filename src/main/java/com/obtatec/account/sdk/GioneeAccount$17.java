/*
 * After a bind-phone step succeeds, this listener loads the user profile for an app id and uid
 * through a background GetUserProfileTask. On cancellation it hands the captured
 * GetUserProfileListener a null payload.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.task.GetUserProfileTask;

class GioneeAccount$17 implements BindPhoneListener
{
  final GioneeAccount account;
  private final GetUserProfileListener listener;
  private final String appId;
  private final String uid;

  GioneeAccount$17(GioneeAccount paramGioneeAccount, GetUserProfileListener paramGetUserProfileListener, String paramString1, String paramString2)
  {
    this.account = paramGioneeAccount;
    this.listener = paramGetUserProfileListener;
    this.appId = paramString1;
    this.uid = paramString2;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onSucess(Object paramObject)
  {
    // The task uses the static GioneeAccount.mContext, and its arguments are ordered app id, then
    // uid.
    new GetUserProfileTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.appId, this.uid });
  }
}
