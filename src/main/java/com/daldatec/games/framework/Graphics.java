/*
 * Declares the drawing surface the screens use: loading a Pixmap in a chosen PixmapFormat,
 * clearing, drawing pixels, lines, rectangles and whole or clipped pixmaps, reporting the surface
 * size, and drawing Android Bitmaps, text and nine-patch images. The screens here use its height
 * to place bottom-anchored buttons, and scale bitmaps with drawBitmap.
 */
package com.daldatec.games.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * This allows us to load the image and draw bitmaps
 * as well as draw simple shapes with colors.
 *  */
public interface Graphics {
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format);

    public void clear(int color);

    public void drawPixel(int x, int y, int color);

    public void drawLine(int x, int y, int x2, int y2, int color);

    public void drawRect(int x, int y, int width, int height, int color);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
            int srcWidth, int srcHeight);

    public void drawPixmap(Pixmap pixmap, int x, int y);

    public int getWidth();

    public int getHeight();

    public void drawBitmap(Bitmap bmp, Rect src, Rect dst, Paint paint);

    public void drawText(int x, int y, String text, Paint p);

    public void drawNinePatch(Bitmap bmp, Rect src, Rect dst);

}
