/*
 * Creates the game's music and sounds from assets. newMusic opens a descriptor on the asset and
 * hands it to an AndroidMusic, which owns its own MediaPlayer. newSound loads the asset into the
 * one SoundPool shared by all sounds and wraps the returned id in an AndroidSound. An IOException
 * while opening either asset becomes an unchecked RuntimeException naming the file.
 */
package com.daldatec.games.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.daldatec.games.framework.Audio;
import com.daldatec.games.framework.Music;
import com.daldatec.games.framework.Sound;

import java.io.IOException;

/**
 * Music streams an asset through a MediaPlayer; sounds are loaded into one SoundPool.
 *  */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // The hardware volume keys then change the music stream, the same stream the pool plays
        // its sounds on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // At most 20 sounds play at once; the last argument is the sample-rate conversion quality,
        // left at 0.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    public Music newMusic(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            try {
                return new AndroidMusic(assetDescriptor);
            } finally {
                // The player keeps its own copy of the descriptor.
                assetDescriptor.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'");
        }
    }

    public Sound newSound(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            int soundId = soundPool.load(assetDescriptor, 0);
            assetDescriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            // The IOException's own message is dropped; AndroidGameTest expects exactly this text
            // for a missing asset.
            throw new RuntimeException("Couldn't load sound '" + filename + "'");
        }
    }
}
