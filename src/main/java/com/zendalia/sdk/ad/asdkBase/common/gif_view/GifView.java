/*
 * Decodes GIF bytes with the framework Movie class. In cover mode it renders frame zero into a
 * bitmap; otherwise it switches to animation, where onDraw draws the frame for the current uptime
 * and schedules the next one, looping forever. setGifImageType and setShowDimension must be called
 * before setGifImage to affect the first display. The cover bitmap is scaled once, while the
 * animation is scaled on the canvas every frame.
 */
package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An ImageView that also plays GIF bytes: at once, or with COVER only the first frame until
 * showAnimation.
 */
public class GifView extends ImageView {

    public enum GifImageType {
        /** show the first frame until showAnimation() */
        COVER
    }

    /** null: play as soon as the image is set */
    private GifImageType imageType;
    private Movie movie;
    private boolean animating;
    private long movieStart;
    /**
     * -1 means no target size, and only a pair of positive values replaces it.
     */
    private int showWidth = -1, showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    /** The size the frames are scaled to; -1 keeps the GIF's own size. */
    public void setShowDimension(int width, int height) {
        // Both values must be positive; a zero or negative in either keeps the previous size, so a
        // set size cannot be cleared again.
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
        }
    }

    public void setGifImage(byte[] gif) {
        // Movie.decodeByteArray returns null for bytes it cannot parse; a null array throws at
        // gif.length.
        movie = Movie.decodeByteArray(gif, 0, gif.length);
        // Resetting this makes onDraw restart its clock, so a new GIF plays from its first frame.
        movieStart = 0;
        if (movie == null) {
            // After a failed decode the current image stays; animating may still be true, but
            // onDraw falls back to ImageView drawing because movie is null.
            return;
        }
        if (imageType == GifImageType.COVER) {
            showCover();
        } else {
            showAnimation();
        }
    }

    /** Stops playing and shows the first frame. */
    public void showCover() {
        // Cleared first so that onDraw draws the bitmap set below through ImageView.
        animating = false;
        // A zero-sized frame would make createBitmap throw, so that case is skipped and the
        // current image is kept.
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            Bitmap cover = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            // Time 0 selects the first frame.
            movie.setTime(0);
            movie.draw(new Canvas(cover), 0, 0);
            setImageBitmap(scale(cover));
        }
    }

    public void showAnimation() {
        if (movie != null) {
            animating = true;
            // Drops the cover bitmap; while animating, onDraw skips ImageView drawing entirely.
            setImageDrawable(null);
            // Triggers the first onDraw, and each onDraw then requests the next one.
            invalidate();
        }
    }

    private Bitmap scale(Bitmap bmp) {
        if (showWidth > 0 && showHeight > 0) {
            // Stretches to exactly showWidth by showHeight, ignoring aspect ratio; filtering
            // smooths the result.
            return Bitmap.createScaledBitmap(bmp, showWidth, showHeight, true);
        }
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animating || movie == null) {
            super.onDraw(canvas);
            return;
        }
        // uptimeMillis does not jump when the wall clock changes, so frame timing stays steady.
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF can report a duration of 0; using 1000 ms avoids a modulo by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // The modulo loops playback: for example, 2500 ms elapsed on a 1000 ms GIF shows time 500.
        movie.setTime((int) ((now - movieStart) % duration));
        canvas.save();
        // For example, showing a 100x100 GIF at 200x100 gives scale factors 2.0 and 1.0. The step
        // is skipped when a movie side is 0, which would make a factor infinite.
        if (showWidth > 0 && showHeight > 0 && movie.width() > 0 && movie.height() > 0) {
            canvas.scale((float) showWidth / movie.width(), (float) showHeight / movie.height());
        }
        movie.draw(canvas, 0, 0);
        // Restoring keeps the scale from affecting later drawing on this canvas.
        canvas.restore();
        // Asks for the next frame in step with the display refresh, which keeps the loop going
        // while animating.
        postInvalidateOnAnimation();
    }
}
