/*
 * Stand-in for the ad service's icon loader (ad SDK, not rebuilt): an icon already held is used
 * as it is, otherwise it is read from the given image file; no file, no icon.
 */
package com.baidu.mobads.icons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class BitmapLoader {

    protected Bitmap resolveBitmap(Bitmap bitmap, String path) {
        if (bitmap != null) {
            return bitmap;
        }
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }
}
