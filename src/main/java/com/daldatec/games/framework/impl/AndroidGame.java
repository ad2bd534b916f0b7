package com.daldatec.games.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.SystemClock;

import com.daldatec.games.framework.Audio;
import com.daldatec.games.framework.FileIO;
import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input;
import com.daldatec.games.framework.Screen;

/**
 * The activity that joins the framework's parts: it draws every screen into a 320x480 frame
 * buffer that the render view scales onto the display, and passes its life cycle on to the
 * current screen.
 *  */
public abstract class AndroidGame extends Activity implements Game {
    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap frameBuffer = Bitmap.createBitmap(320, 480, Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        // Time spent paused is not handed to the screen as frame time.
        renderView.startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public FileIO getFileIO() {
        return fileIO;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Audio getAudio() {
        return audio;
    }

    public Context getContext() {
        return this;
    }

    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        // Set before the update, so that a screen that moves on at once is not overwritten.
        this.screen = screen;
        screen.update(0);
    }

    public Screen getCurrentScreen() {
        return screen;
    }
}
