// Stand-in for the maker's 2D engine: sound effects (SoundPool) and background music (MediaPlayer), with on/off and pause.
package com.doodlemobile.basket.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private SoundPool pool;
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private MediaPlayer player;
	private Context musicContext;
	private int music;
	private boolean loop, soundOn = true, musicOn = true, paused;

	public void loadSound(Context context, int rawId) {
		try {
			if (pool == null)
				pool = new SoundPool.Builder().setMaxStreams(8).build();
			sounds.put(rawId, pool.load(context, rawId, 1));
		} catch (RuntimeException e) {
			// a sound that cannot be loaded stays silent
		}
	}

	public void playSound(int rawId) {
		Integer id = sounds.get(rawId);
		if (soundOn && !paused && id != null)
			pool.play(id, 1, 1, 1, 0, 1);
	}

	/** The second value (70000/70001 in the game) does not change how the sound plays. */
	public void playSound(int rawId, int param) {
		playSound(rawId);
	}

	/** Makes rawId the current music; it plays while music is on and the game is not paused. */
	public void setBgMusic(Context context, int rawId, boolean loop) {
		stopMusic();
		musicContext = context.getApplicationContext();
		music = rawId;
		this.loop = loop;
		if (musicOn && !paused)
			startMusic();
	}

	private void startMusic() {
		if (player == null && music != 0) {
			try {
				player = MediaPlayer.create(musicContext, music);
				if (player != null)
					player.setLooping(loop);
			} catch (RuntimeException e) {
				player = null;
			}
		}
		if (player != null && !player.isPlaying())
			player.start();
	}

	private void stopMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void update() {
	}

	public void onPause() {
		paused = true;
		if (player != null && player.isPlaying())
			player.pause();
		if (pool != null)
			pool.autoPause();
	}

	public void onResume() {
		paused = false;
		if (pool != null)
			pool.autoResume();
		if (musicOn)
			startMusic();
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
	}

	public void setMusicOn(boolean on) {
		musicOn = on;
		if (!on && player != null && player.isPlaying())
			player.pause();
		else if (on && !paused)
			startMusic();
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isMusicOn() {
		return musicOn;
	}
}
