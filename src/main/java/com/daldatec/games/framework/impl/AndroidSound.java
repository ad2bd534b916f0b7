/*
 * Plays or unloads one sound id in the SoundPool it was loaded into.
 */
package com.daldatec.games.framework.impl;

import android.media.SoundPool;

import com.daldatec.games.framework.Sound;

/**
 * One sound loaded into the SoundPool.
 *  */
public class AndroidSound implements Sound {
    int soundId;
    SoundPool soundPool;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundId = soundId;
        this.soundPool = soundPool;
    }

    public void play(float volume) {
        // Same volume on both channels, priority 0, no loop, normal rate 1.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    public void dispose() {
        soundPool.unload(soundId);
    }
}
