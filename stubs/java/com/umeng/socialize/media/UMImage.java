// Stand-in for the Umeng share SDK (not served by any registry): an image to share, either a
// drawable resource or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final int drawableRes;
    private final Bitmap bitmap;

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.drawableRes = 0;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        if (bitmap != null) {
            return "UMImage{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}";
        }
        return "UMImage{res 0x" + Integer.toHexString(drawableRes) + "}";
    }
}
