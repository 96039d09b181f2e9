/*
 * Stand-in for the ad service's icon source interface (ad SDK, not rebuilt): the four icons a
 * provider hands to the ad views.
 */
package com.baidu.mobads.interfaces;

import android.graphics.Bitmap;

public interface IconBitmapSource {
    Bitmap getFirstIcon();

    Bitmap getSecondIcon();

    Bitmap getThirdIcon();

    Bitmap getFourthIcon();
}
