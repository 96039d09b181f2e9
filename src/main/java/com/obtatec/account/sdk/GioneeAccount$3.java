/*
 * After verification succeeds, this listener fetches the new account info through the account. A
 * nested adapter relays the result to the captured ChangeBindedAmigoAccountInfoListener. Cancelled
 * verification reports null to that listener.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.verifyListener;

class GioneeAccount$3 implements verifyListener
{
  final GioneeAccount account;
  private final Context context;
  private final ChangeBindedAmigoAccountInfoListener listener;

  GioneeAccount$3(GioneeAccount paramGioneeAccount, Context paramContext, ChangeBindedAmigoAccountInfoListener paramChangeBindedAmigoAccountInfoListener)
  {
    this.account = paramGioneeAccount;
    this.context = paramContext;
    this.listener = paramChangeBindedAmigoAccountInfoListener;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onSucess(Object paramObject)
  {
    // The adapter is handed the same change listener, so both completion and cancel of the fetch
    // end up there.
    this.account.getNewAmigoAccountInfo(this.context, new GioneeAccount$3$1(this, this.listener));
  }
}
