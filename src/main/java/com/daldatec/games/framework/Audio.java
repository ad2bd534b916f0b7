package com.daldatec.games.framework;

/**
 * This provides access to the audio hardware in
 * our cellphone.
 * 
 */
public interface Audio {
    /**
     * Returns a Music for the named file; CongratulationsScreen plays fireworks1.wav through this.
     */
    public Music newMusic(String filename);

    public Sound newSound(String filename);
}
