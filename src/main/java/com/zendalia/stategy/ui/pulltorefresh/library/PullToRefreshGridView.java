/*
 * Pull-to-refresh whose content is a GridView built from the same layout attributes as the wrapper
 * itself.
 */
package com.zendalia.stategy.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a GridView; the grid takes its layout attributes (numColumns, spacing)
 * from the tag in the layout.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs given to the wrapper go to the grid too, so grid attributes in the layout tag
        // take effect.
        GridView gridView = new GridView(context, attrs);
        gridView.setId(android.R.id.list);
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
