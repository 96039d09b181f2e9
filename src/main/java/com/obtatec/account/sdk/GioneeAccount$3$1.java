/*
 * Adapts account-info callbacks to a ChangeBindedAmigoAccountInfoListener. Completion forwards its
 * object unchanged, while cancellation sends null in place of the received object.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;

class GioneeAccount$3$1 implements GetAmigoAccountInfoListener
{
  final GioneeAccount$3 outer;
  private final ChangeBindedAmigoAccountInfoListener listener;

  GioneeAccount$3$1(GioneeAccount$3 param3, ChangeBindedAmigoAccountInfoListener paramChangeBindedAmigoAccountInfoListener)
  {
    this.outer = param3;
    this.listener = paramChangeBindedAmigoAccountInfoListener;
  }

  @Override
  public void onCancel(Object paramObject)
  {
    this.listener.onCancel(null);
  }

  @Override
  public void onComplete(Object paramObject)
  {
    this.listener.onComplete(paramObject);
  }
}
