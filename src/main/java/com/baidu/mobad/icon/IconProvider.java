/*
 * Supplies four icon bitmaps through the IconBitmapSource interface: each getter passes one of
 * four shared static Bitmap fields, along with a string, to the inherited resolveBitmap method and
 * returns whatever that method gives back.
 */
package com.baidu.mobad.icon;

import android.graphics.Bitmap;

import com.baidu.mobads.interfaces.IconBitmapSource;
import com.baidu.mobads.icons.BitmapLoader;

public class IconProvider extends BitmapLoader implements IconBitmapSource {
    final String textOne;
    final String textTwo;
    final String textThree;
    final String textFour;
    /**
     * These fields are static, so all instances share them; each starts null and is used only by
     * its matching getter.
     */
    static Bitmap bitmapOne = null;
    static Bitmap bitmapTwo = null;
    static Bitmap bitmapThree = null;
    static Bitmap bitmapFour = null;

    public IconProvider() {
        textOne = "";
        textTwo = "";
        textThree = "";
        textFour = "";
    }

    @Override
    public Bitmap getFirstIcon() {
        return resolveBitmap(bitmapOne, "");
    }

    @Override
    public Bitmap getSecondIcon() {
        return resolveBitmap(bitmapTwo, "");
    }

    @Override
    public Bitmap getThirdIcon() {
        return resolveBitmap(bitmapThree, "");
    }

    @Override
    public Bitmap getFourthIcon() {
        return resolveBitmap(bitmapFour, "");
    }
}
