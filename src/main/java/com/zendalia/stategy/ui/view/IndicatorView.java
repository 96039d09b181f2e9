/*
 * Measures and draws a row of count equal square dots from one shared Drawable. Each dot's state
 * is switched to selected or normal just before it is drawn. Changes that alter the size (count,
 * spacing, drawable) request a layout, while a new selection only redraws.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a banner, one per page; the current page's dot is drawn in the selected
 * state of the indicator drawable.
 */
public class IndicatorView extends View {

    /**
     * Since one drawable draws every dot, each dot must have its state set anew; the empty array
     * clears a selected state left by an earlier dot.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_NORMAL = {};

    private Drawable indicator;
    private int count;
    private int selection;
    private int interval;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space between two dots, in dp. */
    public void setInterval(int interval) {
        // For example, 5 dp at density 3 gives 15 px; the cast truncates any fraction.
        this.interval = (int) (interval * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
        requestLayout();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    private int dotSize() {
        int size = indicator == null ? -1 : indicator.getIntrinsicWidth();
        // Falls back to 8 dp when there is no drawable or it reports no intrinsic width, as a
        // plain colour drawable does with -1; the dot is square, its height equal to this width.
        return size > 0 ? size : (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = dotSize();
        // For example, 4 dots of 24 px with 15 px gaps give 96 + 45 = 141 px plus padding;
        // Math.max keeps the gap term at 0 when count is 0.
        int width = count * dot + Math.max(0, count - 1) * interval + getPaddingLeft() + getPaddingRight();
        int height = dot + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps these sizes unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator == null) {
            return;
        }
        int dot = dotSize();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            // A selection outside 0 to count - 1 leaves every dot unselected.
            indicator.setState(i == selection ? STATE_SELECTED : STATE_NORMAL);
            indicator.setBounds(left, top, left + dot, top + dot);
            indicator.draw(canvas);
            left += dot + interval;
        }
    }
}
