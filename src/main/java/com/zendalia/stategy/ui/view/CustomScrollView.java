/*
 * Plain ScrollView subclass that adds no behaviour, only a class name for the layout.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView at the root of the Me page.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
