/*
 * Pairs a decoded Bitmap with the PixmapFormat it really has. AndroidGraphics reads the bitmap
 * field directly when drawing. dispose recycles the pixels, after which the pixmap must not be
 * drawn.
 */
package com.daldatec.games.framework.impl;

import android.graphics.Bitmap;

import com.daldatec.games.framework.Graphics.PixmapFormat;
import com.daldatec.games.framework.Pixmap;

/**
 * A decoded Bitmap with the format it was decoded in.
 *  */
public class AndroidPixmap implements Pixmap {
    Bitmap bitmap;
    PixmapFormat format;

    public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public PixmapFormat getFormat() {
        return format;
    }

    public void dispose() {
        bitmap.recycle();
    }
}
