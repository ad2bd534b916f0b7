package com.daldatec.games.framework;

/**
 * This is wrapping class for the native bitmap to 
 * access low level framework methods.
 *  */
public interface Pixmap {
    public int getWidth();

    public int getHeight();

    /**
     * Returns one of the Graphics.PixmapFormat values.
     */
    public Graphics.PixmapFormat getFormat();

    /**
     * Call when the image is no longer drawn.
     */
    public void dispose();
}
