/*
 * Wraps one MediaPlayer and tracks in isPrepared whether it can start without another prepare. The
 * constructor prepares synchronously. stop and the completion callback clear the flag, and play
 * prepares again before starting when the flag is clear. isStopped reports only that flag, so a
 * paused track counts as neither playing nor stopped. The flag is written while holding the
 * object's lock.
 */
package com.daldatec.games.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.daldatec.games.framework.Music;

import java.io.IOException;

/**
 * A MediaPlayer on one asset. It is stopped when it is not prepared: after stop, or once it has
 * played to its end; play prepares it again.
 *  */
public class AndroidMusic implements Music, OnCompletionListener {
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            // The offset and length pick out just this asset's bytes within the file the
            // descriptor refers to.
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            mediaPlayer.prepare();
            isPrepared = true;
            // The listener is set once preparing has succeeded, so reaching the end marks the
            // player as needing prepare again.
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            // Any failure, I/O or player state, becomes an unchecked error without its cause.
            throw new RuntimeException("Couldn't load music");
        }
    }

    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        // Released, the player cannot be used again, so no other method may be called after
        // dispose.
        mediaPlayer.release();
    }

    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean isStopped() {
        return !isPrepared;
    }

    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public void play() {
        if (mediaPlayer.isPlaying())
            return;
        try {
            synchronized (this) {
                // A stopped or finished player must be prepared before start; a paused one is
                // still prepared and resumes where it stood.
                if (!isPrepared)
                    mediaPlayer.prepare();
                isPrepared = true;
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            // Failures to prepare or start are printed and swallowed, and play returns without
            // playing.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void stop() {
        mediaPlayer.stop();
        synchronized (this) {
            isPrepared = false;
        }
    }

    public void onCompletion(MediaPlayer player) {
        synchronized (this) {
            isPrepared = false;
        }
    }
}
