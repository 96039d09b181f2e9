/*
 * ViewGroup that measures its children but never positions them, so each stays where its owner's
 * direct layout call put it.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout that keeps each child where child.layout(l, t, r, b) put it: the percent label that
 * moves along a gift's progress bar.
 */
public class TextMoveLayout extends ViewGroup {

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get measured sizes that the owner can use when placing them; the group itself
        // takes the size given by the specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children keep the bounds their owner gave them.
    }
}
