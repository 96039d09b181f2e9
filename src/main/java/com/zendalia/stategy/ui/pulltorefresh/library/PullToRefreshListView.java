/*
 * Pull-to-refresh whose content is a ListView. The pull-down hint lives inside the list as a
 * non-selectable header instead of above it, so it scrolls with the rows.
 */
package com.zendalia.stategy.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The pull-down hint is the list's header row, so item
 * positions given to an item click listener start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without attrs, so attributes in the layout tag style only the wrapper, never the
        // list.
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addHeader(View header) {
        // Runs from the base constructor after the list exists; null data and false keep the
        // header row from being selected or clicked.
        getRefreshableView().addHeaderView(header, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
