/*
 * Draws every primitive and bitmap into the frame buffer through one Canvas bound to it, so all
 * drawing lands in the frame that the render view later scales onto the display. newPixmap decodes
 * an asset into a pixmap whose format is read back from the decoded bitmap. One Paint and two
 * Rects are reused by the drawing calls instead of being allocated for each draw.
 */
package com.daldatec.games.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer through a Canvas.
 *  */
public class AndroidGraphics implements Graphics {
    AssetManager assets;
    Bitmap frameBuffer;
    /**
     * Bound to frameBuffer for life, so every draw writes straight into that bitmap's pixels.
     */
    Canvas canvas;
    Paint paint;
    /**
     * Reused by the clipped drawPixmap, so a frame allocates no Rects.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
        this.paint = new Paint();
        // Pixels, lines and rects cover whole pixels of the frame.
        this.paint.setAntiAlias(false);
    }

    /**
     * RGB565 and ARGB4444 map to their own Config; ARGB8888 and any other value, null included,
     * fall to ARGB_8888.
     */
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        Config config;
        if (format == PixmapFormat.RGB565)
            config = Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            config = Config.ARGB_4444;
        else
            config = Config.ARGB_8888;

        Options options = new Options();
        // Only a preference; the format stored on the pixmap comes from the decoded bitmap below.
        options.inPreferredConfig = config;

        InputStream in = null;
        Bitmap bitmap;
        try {
            in = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream signals undecodable data by returning null rather than throwing, so
            // that case is turned into the same error.
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
        } finally {
            // The stream is closed on every path; an error on close is ignored, since the bitmap
            // is already decoded or the load has already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        // The decoder may give another configuration than the one asked for.
        if (bitmap.getConfig() == Config.RGB_565)
            format = PixmapFormat.RGB565;
        else if (bitmap.getConfig() == Config.ARGB_4444)
            format = PixmapFormat.ARGB4444;
        else
            format = PixmapFormat.ARGB8888;

        return new AndroidPixmap(bitmap, format);
    }

    public void clear(int color) {
        // drawRGB takes the three colour bytes and paints opaque, so the alpha byte of color is
        // ignored: 0x80336699 gives r 0x33, g 0x66, b 0x99.
        canvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff));
    }

    public void drawPixel(int x, int y, int color) {
        paint.setColor(color);
        // Here color is a full ARGB int, so, unlike clear, its alpha counts.
        canvas.drawPoint(x, y, paint);
    }

    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Style.FILL);
        // Right and bottom edges are exclusive: drawRect(10, 10, 20, 20) fills pixels 10 to 29 on
        // each axis, as AndroidGameTest checks.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        // srcWidth and srcHeight size both rects, so the region is copied at 1:1 without scaling:
        // srcX 32, srcWidth 32 copies columns 32 to 63 into x to x+31.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // Draws the whole pixmap unscaled, with its top-left corner at x, y.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public int getWidth() {
        return frameBuffer.getWidth();
    }

    public int getHeight() {
        return frameBuffer.getHeight();
    }

    public void drawBitmap(Bitmap bmp, Rect src, Rect dst, Paint paint) {
        canvas.drawBitmap(bmp, src, dst, paint);
    }

    public void drawText(int x, int y, String text, Paint p) {
        // y is the text's baseline; where the text lies relative to x follows the paint's
        // alignment.
        canvas.drawText(text, x, y, p);
    }

    /**
     * Stretches a nine-patch bitmap, as decoded from a .9.png resource, into dst: its corners keep
     * their size and its stretchable parts fill the rest. src is the whole bitmap.
     */
    public void drawNinePatch(Bitmap bmp, Rect src, Rect dst) {
        new NinePatch(bmp, bmp.getNinePatchChunk(), null).draw(canvas, dst);
    }
}
