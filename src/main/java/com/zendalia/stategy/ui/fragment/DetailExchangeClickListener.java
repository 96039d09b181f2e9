package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.content.network.RequestHelper;
import com.zendalia.stategy.content.gift.GiftCodeTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ApiUrls;

/**
 * Redeems a gift code. It builds the exchange URL from the code and the shop detail's gift id and
 * runs a GiftCodeTask that reports to ExchangeResultCallback. It then closes the gift dialog
 * without waiting for the result.
 */
class DetailExchangeClickListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;
    final String code;

    DetailExchangeClickListener(Shop_Detail_InfoFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // The RequestHelper is created on first use and kept on the fragment, so later exchanges
        // reuse it.
        if (fragment.helper == null) {
            fragment.helper = new RequestHelper(MyApplication.getAppContext());
        }
        String url = String.format(ApiUrls.EXCHANGE_GIFT_URL, code, fragment.shopDetail.gift_id);
        GiftCodeTask task = new GiftCodeTask(MyApplication.getAppContext(), url, new ExchangeResultCallback(this));
        task.setListener(fragment.helper);
        task.execute();

        fragment.giftDialog.dismiss();
    }
}
