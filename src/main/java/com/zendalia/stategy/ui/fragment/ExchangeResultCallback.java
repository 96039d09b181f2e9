/*
 * Turns a gift-code exchange outcome into messages on the detail fragment's handler. Success sends
 * what 0 with the GiftCodeBean; failure sends what 1 with no payload and drops the error text and
 * code.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.gift.GiftCodeCallback;
import com.zendalia.stategy.mode.GiftCodeBean;

class ExchangeResultCallback implements GiftCodeCallback {
    final DetailExchangeClickListener listener;

    ExchangeResultCallback(DetailExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GiftCodeBean result) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = result;
        listener.fragment.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String arg0, int arg1) {
        Message msg = Message.obtain();
        msg.what = 1;
        listener.fragment.handler.sendMessage(msg);

    }
}
