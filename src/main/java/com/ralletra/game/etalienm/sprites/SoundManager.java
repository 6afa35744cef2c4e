/*
 * Wraps Android audio for the game: a SoundPool holds short effects addressed by small game
 * numbers, one looping MediaPlayer plays music, two more serve playAlarm() and playSiren(), and a
 * Vibrator gives short pulses. The sound, effects and vibration switches are checked at play time,
 * and music stays off until setSoundOn(true) because soundOn starts false. After release(),
 * playEffect() can only log, while the alarm and siren recreate their players on demand.
 */
package com.ralletra.game.etalienm.sprites;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.ralletra.game.etalienm.R;

import java.util.HashMap;

public final class SoundManager {

	public static final int[] bgMusicIds = {R.raw.bg1, R.raw.bg2};
	 
	private int musicId;
	private Context context;
	private Vibrator vibrator = null;
	private MediaPlayer musicPlayer;
	private MediaPlayer alarmPlayer = null;
	private MediaPlayer sirenPlayer = null;
	private SoundPool soundPool;
	private boolean soundOn = false;
	private boolean vibrateOn = true;
	private boolean effectsOn = true;
	/**
	 * Maps the game's effect numbers 2..20 to the sample ids returned by SoundPool.load.
	 */
	private HashMap soundIds;

	public SoundManager(Context context) {		
		this.context = context;
		this.musicId = 0;
		// Up to 6 simultaneous streams on the music stream. load() is asynchronous, so an effect
		// played before loading finishes can be silent.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
	 
		soundIds.put(2, soundPool.load(this.context, R.raw.press, 1));
		soundIds.put(3, soundPool.load(this.context, R.raw.eat, 1));
		soundIds.put(4, soundPool.load(this.context, R.raw.manhurt, 1));
		soundIds.put(5, soundPool.load(this.context, R.raw.laifu, 1));
		soundIds.put(6, soundPool.load(this.context, R.raw.jigun, 1));
		soundIds.put(7, soundPool.load(this.context, R.raw.laser, 1));
		soundIds.put(8, soundPool.load(this.context, R.raw.bomb, 1));
		soundIds.put(9, soundPool.load(this.context, R.raw.hbomb, 1));
		soundIds.put(10, soundPool.load(this.context, R.raw.rushfly, 1));
		soundIds.put(11, soundPool.load(this.context, R.raw.attackenemy, 1));
		soundIds.put(12, soundPool.load(this.context, R.raw.explode, 1));
		soundIds.put(13, soundPool.load(this.context, R.raw.rush, 1));
		soundIds.put(14, soundPool.load(this.context, R.raw.fire, 1));	
		soundIds.put(15, soundPool.load(this.context, R.raw.bexplode, 1));
		soundIds.put(16, soundPool.load(this.context, R.raw.bosslaser, 1));
		soundIds.put(17, soundPool.load(this.context, R.raw.bossrotate, 1));
		soundIds.put(18, soundPool.load(this.context, R.raw.cirgun, 1));
		soundIds.put(19, soundPool.load(this.context, R.raw.sangun, 1));
		soundIds.put(20, soundPool.load(this.context, R.raw.dishint, 1));
		
		if (vibrator == null)
			vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		
		sirenPlayer = MediaPlayer.create(this.context, R.raw.rush);
		alarmPlayer = MediaPlayer.create(this.context, R.raw.rush);
		
	}

	public final void vibrate() {
		if (this.vibrateOn && vibrator != null)
			vibrator.vibrate(30L);
	}
	
	/**
	 * Plays the pooled sample at full volume, priority 1, no loop and normal rate; an unmapped
	 * number unboxes null and throws NullPointerException, which is caught and logged like any
	 * playback error.
	 */
	public final void playEffect(int soundId) {
		try {
			if (effectsOn)
				soundPool.play(((Integer)soundIds.get(soundId)).intValue(), 1f, 1f, 1, 0, 1f);
		} catch (Exception e) {
			Log.d("PlaySounds", e.toString());
		}
	 
	}
	
	public final void setSoundOn(boolean isOn) {				
		this.soundOn = isOn;		
	}
 	
	/**
	 * Releases the pool, the music and, through finalize(), the siren and alarm players.
	 */
	public final void release() {
	 
		if (null != soundPool) {
			soundPool.release();
			soundPool = null;
		}
	 
		if (null != soundIds) {
			soundIds.clear();
			soundIds = null;
		}
		
		stopMusic();
		finalize();
	}

	public final void startMusic(int id) {
		if (this.soundOn)	
			playMusic(id);
	}

	/**
	 * stopMusic() first releases and nulls the player, so a new MediaPlayer is always created for
	 * id, even if the same track was playing.
	 */
	private void playMusic(int id) {

		stopMusic();	
		
		if (musicPlayer == null) {
			musicPlayer = MediaPlayer.create(this.context, id);
		}
		
		musicPlayer.start();
		musicPlayer.setLooping(true);
		
	}

	public final void setEffectsOn(boolean isOn) {		
		this.effectsOn = isOn;		
	}
 	
	public final void pauseMusic() {
		if (musicPlayer != null)
			musicPlayer.pause();
	}

	/**
	 * With sound on, a paused player resumes where it stopped, or the track starts fresh if none
	 * exists; with sound off, the player is released.
	 */
	public final void resumeMusic(int id) {
		if (!this.soundOn) {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = false");
			stopMusic();
		} else {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = true");
			if (musicPlayer != null)
				musicPlayer.start();
			else
				playMusic(id);
		}
	}

	public final void setVibrateOn(boolean isOn) {
		this.vibrateOn = isOn;
	}

	/**
	 * A playing alarm is rewound so each call restarts it; a player cleared by finalize() is
	 * recreated.
	 */
	public final void playAlarm() {
		if (this.effectsOn) {
			if (alarmPlayer != null) {
				if (alarmPlayer.isPlaying())
					alarmPlayer.seekTo(0);
			} else {
				alarmPlayer = MediaPlayer.create(this.context, R.raw.rush);
			}
			alarmPlayer.start();
			alarmPlayer.setLooping(false);
		}
	}
	
	public final void playSiren() {
		if (this.effectsOn) {
			if (sirenPlayer != null) {
				if (sirenPlayer.isPlaying())
					sirenPlayer.seekTo(0);
			} else {
				sirenPlayer = MediaPlayer.create(this.context, R.raw.rush);
			}
			sirenPlayer.start();
			sirenPlayer.setLooping(false);
		}
	}
	
	/**
	 * Nulling after release lets playMusic() and resumeMusic() tell that a new player is needed.
	 */
	public final void stopMusic() {
		if (musicPlayer != null) {
			if (musicPlayer.isPlaying())
				musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}
	
	/**
	 * Releases the siren and alarm players; release() calls it directly, and the null checks make
	 * a second call harmless.
	 */
	@Override
	protected final void finalize() {
		if (sirenPlayer != null) {
			if (sirenPlayer.isPlaying())
				sirenPlayer.stop();
			sirenPlayer.release();
			sirenPlayer = null;
		}
		if (alarmPlayer != null) {
			if (alarmPlayer.isPlaying())
				alarmPlayer.stop();
			alarmPlayer.release();
			alarmPlayer = null;
		}
	}

}
