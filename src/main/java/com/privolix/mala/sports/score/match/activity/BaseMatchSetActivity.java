/*
 * Settings-screen base that preloads eight sound effects into a single-stream SoundPool and plays
 * one by its raw resource id. loadData loads the sounds, playSound maps a resource id to its
 * loaded sound id and reloads if the pool was released, and onDestroy releases the pool. Pressing
 * back sets result code 508 for the caller.
 */
package com.privolix.mala.sports.score.match.activity;

import android.media.AudioManager;
import android.media.SoundPool;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

import app.popup.RingSelectPopup;

public abstract class BaseMatchSetActivity extends BaseFragmentActivity implements RingSelectPopup.RingSelectListener {
    public SoundPool soundPool;
    public int doorbellSoundId;
    public int yesSoundId;
    public int victorySoundId;
    public int whistleSoundId;
    public int goalDingDongSoundId;
    public int goalWhistleSoundId;
    public int goalCheerSoundId;
    public int goalNotifySoundId;

    private void loadSounds() {
        // Only one stream can play at a time, so starting a sound can cut off the one already
        // playing. The sounds use the system audio stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        doorbellSoundId = soundPool.load(this, R.raw.doorbell, 1);
        yesSoundId = soundPool.load(this, R.raw.yes, 1);
        victorySoundId = soundPool.load(this, R.raw.victory, 1);
        whistleSoundId = soundPool.load(this, R.raw.whistle, 1);
        goalDingDongSoundId = soundPool.load(this, R.raw.football_goal_ding_dong, 1);
        goalWhistleSoundId = soundPool.load(this, R.raw.football_goal_whistle, 1);
        goalCheerSoundId = soundPool.load(this, R.raw.football_goal_cheer, 1);
        goalNotifySoundId = soundPool.load(this, R.raw.football_goal_notify, 1);
    }

    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void loadData() {
        loadSounds();
    }

    /**
     * Resource ids not listed in the switch keep -1 and return without playing. A released pool is
     * loaded again before playing.
     */
    public void playSound(int rawResId) {
        if (soundPool == null) {
            loadSounds();
        }
        int soundId = -1;
        switch (rawResId) {
            case R.raw.doorbell:
                soundId = doorbellSoundId;
                break;
            case R.raw.yes:
                soundId = yesSoundId;
                break;
            case R.raw.victory:
                soundId = victorySoundId;
                break;
            case R.raw.whistle:
                soundId = whistleSoundId;
                break;
            case R.raw.football_goal_ding_dong:
                soundId = goalDingDongSoundId;
                break;
            case R.raw.football_goal_whistle:
                soundId = goalWhistleSoundId;
                break;
            case R.raw.football_goal_cheer:
                soundId = goalCheerSoundId;
                break;
            case R.raw.football_goal_notify:
                soundId = goalNotifySoundId;
                break;
        }
        if (soundId == -1) {
            return;
        }
        // Plays at full volume on both channels, at priority 0, with no loop and at normal speed.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive 508.
        setResult(508);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        releaseSoundPool();
        super.onDestroy();
    }

}
