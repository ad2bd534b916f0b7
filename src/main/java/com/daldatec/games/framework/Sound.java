package com.daldatec.games.framework;

/**
 * This class is used to play the sound, by specifying
 * the factor or percentage of the volume.
 *  */
//media sound.
public interface Sound {
    /**
     * The volume is a factor; the screens here pass 0.5f.
     */
    public void play(float volume);

    public void dispose();
}
