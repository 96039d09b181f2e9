/*
 * Pager manager that takes its URL, its success view and its response parsing from an
 * AbsNetFragment. When data arrives, it parses the result text through the fragment. Only a
 * non-null parsed state marks the fragment as loaded and is posted to it for display. A failed or
 * empty parse leaves the fragment unchanged.
 */
package com.zendalia.stategy.ui.fragment;

import android.content.Context;
import android.view.View;

class NetFragmentPager extends PagerManger {
    final AbsNetFragment fragment;

    NetFragmentPager(AbsNetFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        initViews();
    }

    @Override
    protected String getUrl() {
        return  fragment.getUrl();
    }

    @Override
    protected View createSuccessView() {
        return fragment.createContentView();
    }

    @Override
    protected void onDataLoaded(String result) {
        Object state = null;
        // 解析返回结果
        try {
            // A parse exception is printed and leaves state null. As a result, the fragment is
            // neither marked loaded nor given a result.
            state = fragment.parseResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 调用showResult 方法前要先赋值 loaded
        if (state != null) {
            fragment.loaded = true;

            // 根据返回的结果来更新界面, on the main thread
            fragment.postResult(state);
        }
    }
}
