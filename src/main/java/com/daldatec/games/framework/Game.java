package com.daldatec.games.framework;

import android.content.Context;

/**
 * This class combines everything together and mainly
 * decides the execution of Screens and give access to
 * various managers in our game.
 *  */
public interface Game {
    public Audio getAudio();

    public Input getInput();

    public FileIO getFileIO();

    public Graphics getGraphics();

    /**
     * Gives screens the Android Context for platform services.
     */
    public Context getContext();

    /**
     * Screens switch state through this, for example CategoryScreen moving to a new GameScreen.
     */
    public void setScreen(Screen screen);

    public Screen getCurrentScreen();

    public Screen getStartScreen();
}
