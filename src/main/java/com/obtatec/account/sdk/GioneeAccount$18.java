/*
 * After a bind-phone step succeeds, this listener writes profile data held in the captured Md
 * through a SetUserProfileTask for one app id and uid. Cancellation reaches the
 * SetUserProfileListener with a null payload.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.task.SetUserProfileTask;
import com.obtatec.account.sdk.vo.Md;

class GioneeAccount$18 implements BindPhoneListener
{
  final GioneeAccount account;
  private final SetUserProfileListener listener;
  private final Md md;
  private final String appId;
  private final String uid;

  GioneeAccount$18(GioneeAccount paramGioneeAccount, SetUserProfileListener paramSetUserProfileListener, Md paramMd, String paramString1, String paramString2)
  {
    this.account = paramGioneeAccount;
    this.listener = paramSetUserProfileListener;
    this.md = paramMd;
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
    // The Md goes to the task's constructor, not its arguments. The string arguments stay in the
    // order app id, then uid.
    new SetUserProfileTask(this.listener, GioneeAccount.mContext, this.md).execute(new String[] { this.appId, this.uid });
  }
}
