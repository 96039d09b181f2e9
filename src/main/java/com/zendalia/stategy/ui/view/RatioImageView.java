/*
 * ImageView whose measured height is its measured width divided by ratio; with no ratio set, it
 * measures as usual.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width by a width/height ratio (ad images).
 */
public class RatioImageView extends ImageView {

    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ratio 0 (the default), a negative ratio, NaN or an infinite ratio keep the normal
        // measurement.
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            int width = getMeasuredWidth();
            // The height spec is ignored: width 1080 with ratio 2.5 gives 432.
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
