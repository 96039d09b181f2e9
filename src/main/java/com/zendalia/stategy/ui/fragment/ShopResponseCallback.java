package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.mode.ShopBean;

// 请求回调
class ShopResponseCallback implements LoginCallback {
    final ShopFragment fragment;

    ShopResponseCallback(ShopFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Parses the shop response straight into ShopBean with Gson. There is no status field check
     * here.
     */
    @Override
    public void onSuccess(String result) {
        Gson gsonBean = new Gson();
        ShopBean mShopBean;
        try {
            mShopBean = gsonBean.fromJson(result, ShopBean.class);
        } catch (JsonParseException e) {
            mShopBean = null;
        }

        Message msg = Message.obtain();
        // A null bean, which Gson returns for empty input and which stands for a body that is not
        // JSON, is reported as code 2, the same as a network failure.
        if (mShopBean != null) {
            msg.obj = mShopBean;
            msg.what = 1;
        } else {
            msg.what = 2; // 数据解析错误
        }
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String error, int statusCode) {
        Message msg = Message.obtain();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }
}
