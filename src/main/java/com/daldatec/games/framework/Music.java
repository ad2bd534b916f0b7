package com.daldatec.games.framework;

/**
 * This interface is used to play music.
 *  */
//media sound
public interface Music {
    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    /**
     * Screens call dispose once and then null their reference, as CongratulationsScreen does.
     */
    public void dispose();
}
