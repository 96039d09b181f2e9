/*
 * After a bind-phone step, success starts a background GetGioneeTokenByUidTask that reports to the
 * captured GioneeTokenListener. Cancellation goes to that listener with a null payload.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.task.GetGioneeTokenByUidTask;

class GioneeAccount$11 implements BindPhoneListener
{
  final GioneeAccount account;
  private final GioneeTokenListener listener;
  private final String appId;
  private final String uid;

  GioneeAccount$11(GioneeAccount paramGioneeAccount, GioneeTokenListener paramGioneeTokenListener, String paramString1, String paramString2)
  {
    this.account = paramGioneeAccount;
    this.listener = paramGioneeTokenListener;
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
    // The task gets the static GioneeAccount.mContext, not a captured context, and its string
    // arguments are ordered app id first, then uid.
    new GetGioneeTokenByUidTask(this.listener, GioneeAccount.mContext).execute(new String[] { this.appId, this.uid });
  }
}
