package com.daldatec.games.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * Runs one frame of the game each time it is drawn: the current screen's update and present,
 * then the frame buffer scaled onto the view. It asks for the next frame at once, so the frames
 * follow each other while the view is shown.
 *  */
public class AndroidFastRenderView extends View {
    AndroidGame game;
    Bitmap frameBuffer;
    Rect dstRect = new Rect();
    long startTime = SystemClock.uptimeMillis();

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float deltaTime = (now - startTime) / 1000.0f;
        startTime = now;

        game.getCurrentScreen().update(deltaTime);
        // The update may have set another screen; that one draws this frame.
        game.getCurrentScreen().present(deltaTime);

        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
        invalidate();
    }
}
