/*
 * Static helpers with no shared state: a pressed/normal colour selector, a clamped touch
 * rectangle, a half-second fade-in and a rounded-corner copy of a bitmap. Each call returns a new
 * object, so callers may modify the result.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Drawing helpers for the SDK's code-built views.
 */
public class DrawableUtils {

    /** A background that shows the pressed colour while pressed and the normal one otherwise. */
    public static Drawable createSelector(int normal, int pressed) {
        StateListDrawable selector = new StateListDrawable();
        // The pressed entry goes first because StateListDrawable uses the first matching entry;
        // the empty state set matches everything, so it must come last.
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        selector.addState(new int[]{}, new ColorDrawable(normal));
        return selector;
    }

    /** The touch area of a drawn rect: widened by extra on every side, kept inside the view. */
    public static RectF getArea(View view, RectF rect, int extra) {
        // For example, rect (10,10)-(30,30) with extra 15 becomes (-5,-5)-(45,45) before clamping.
        RectF area = new RectF(rect.left - extra, rect.top - extra, rect.right + extra, rect.bottom + extra);
        // Clamping to 0 keeps the area inside the view's top-left edge; in the example, left and
        // top become 0.
        area.left = Math.max(0, area.left);
        area.top = Math.max(0, area.top);
        // A width of 0 means the view is not laid out yet, so the right edge stays unclamped; in
        // the example, a width of 40 gives right 40.
        if (view.getWidth() > 0) {
            area.right = Math.min(view.getWidth(), area.right);
        }
        if (view.getHeight() > 0) {
            area.bottom = Math.min(view.getHeight(), area.bottom);
        }
        return area;
    }

    /** The ad's fade-in when it is shown. */
    public static Animation getDisplayAnim() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        // Fades from fully transparent to opaque over 500 ms.
        anim.setDuration(500);
        return anim;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners become transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rect serves only as a mask, so its colour does not matter, only where it
        // covers. A radius of 0 gives square corners.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the mask is opaque, which clips the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rects are equal, so the bitmap is copied at its own size.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
