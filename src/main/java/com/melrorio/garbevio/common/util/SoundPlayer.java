/*
 * Answers connection events with sounds and tracks registered objects. onConnected and
 * onDisconnected each play a raw resource on the notification stream. onValue adds an object to a
 * list once, and onFailure takes it out, releasing every pool if the list is then empty. Pools are
 * kept per stream type in a map and created on the first play for that type.
 */
package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melrorio.garbevio.R;

import app.car.ConnectionListener;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the lock sounds. The sound pools are released once the last registered object is removed.
 */
public class SoundPlayer implements ConnectionListener{
    /**
     * Held weakly so this object does not keep the context alive; it is read again on each play.
     */
    private final WeakReference<Context> contextRef;
    private HashMap<Integer, SoundPool> soundPools;
    private ArrayList<Object> users;

    public SoundPlayer(Context context) {
        this.soundPools = new HashMap<>();
        this.users = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }

    private void playSound(int resId, int streamType) {
        SoundPool soundPool;
        if (soundPools.containsKey(streamType)) {
            soundPool = soundPools.get(streamType);
        } else {
            soundPool = null;
        }
        if (soundPool == null) {
            // Each new pool allows one active stream, and it is stored under its stream type for
            // later plays.
            soundPool = new SoundPool(1, streamType, 0);
            soundPools.remove(streamType);
            soundPools.put(streamType, soundPool);
        }
        final SoundPool finalSoundPool = soundPool;
        // The resource is loaded again on every play, and playback starts only once loading
        // completes. A status of 0 means success, as SoundPool reports it.
        final int soundId = finalSoundPool.load(contextRef.get(), resId, 1);
        finalSoundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) {
                finalSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
            } else {
                Timber.e("Loading sound failed.");
            }
        });
    }

    private void releaseSoundPools(){
        for (Integer key : soundPools.keySet()) {
            SoundPool soundPool = null;
            if (soundPools.containsKey(key)) {
                soundPool = soundPools.get(key);
            }
            if (soundPool != null) {
                soundPool.release();
                soundPools.remove(key);
            }
        }
    }

    @Override
    public void onConnected() {
        playSound(R.raw.lock_lowering, AudioManager.STREAM_NOTIFICATION);
    }

    @Override
    public void onDisconnected() {
        playSound(R.raw.lock_rising, AudioManager.STREAM_NOTIFICATION);
    }

    @Override
    public void onValue(Object starter) {
        // Duplicates are ignored, so a single onFailure call removes an object completely.
        if(users.contains(starter)) {
            return;
        }
        users.add(starter);
    }

    @Override
    public void onFailure(Object starter) {
        users.remove(starter);
        // Also runs when the removed object was never added, as long as the list is empty at that
        // point.
        if (users.size() <= 0) {
            releaseSoundPools();
        }
    }
}
