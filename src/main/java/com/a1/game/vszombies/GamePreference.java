/*
 * Money, lives, sound and voice are read once into public fields when the instance is built.
 * Score, equipped weapon and owned weapons are read from the store on every call. Each write uses
 * apply, so it shows in memory at once and reaches disk asynchronously. Money is handled
 * differently: callers change mGameMoney directly and then call saveGameMoney. The life, sound and
 * voice setters update the field and the store together.
 */
package com.a1.game.vszombies;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and progress kept in SharedPreferences. One instance per application; the public
 * fields are the live values and each save stores them.
 */
public class GamePreference {
	private static GamePreference sInstance;

	private final Context mContext;
	private final SharedPreferences mPrefs;
	public int mGameMoney;
	public int mGameLife;
	public int mGameSound;
	public int mGameVoice;

	/**
	 * First-run defaults are 0 money, 3 lives, and sound and voice both 1.
	 */
	GamePreference(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences("game_preference", Context.MODE_PRIVATE);
		mGameMoney = mPrefs.getInt("money", 0);
		mGameLife = mPrefs.getInt("life", 3);
		mGameSound = mPrefs.getInt("sound", 1);
		mGameVoice = mPrefs.getInt("voice", 1);
	}

	public static synchronized GamePreference getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The context is compared by reference. A different application context builds a new
		// instance that re-reads the store instead of keeping the old fields.
		if (sInstance == null || sInstance.mContext != app)
			sInstance = new GamePreference(app);
		return sInstance;
	}

	public int getGameScore() {
		return mPrefs.getInt("score", 0);
	}

	public void saveGameScore(int score) {
		mPrefs.edit().putInt("score", score).apply();
	}

	public int getEquipWeapon() {
		// With nothing saved, the equipped weapon defaults to ImpScene.PLAYER_GUN_1.
		return mPrefs.getInt("equip_weapon", ImpScene.PLAYER_GUN_1);
	}

	public void saveEquipWeapon(int weapon) {
		mPrefs.edit().putInt("equip_weapon", weapon).apply();
	}

	// One '0'/'1' per shop index; index 0 (the shotgun) is owned from the start.
	public String getGameWeapon() {
		return mPrefs.getString("weapons", "1000000000");
	}

	public void saveGameWeapon(String weapons) {
		mPrefs.edit().putString("weapons", weapons).apply();
	}

	/**
	 * Stores whatever mGameMoney holds right now, so callers must change the field before calling
	 * this.
	 */
	public void saveGameMoney() {
		mPrefs.edit().putInt("money", mGameMoney).apply();
	}

	public void saveGameLife(int life) {
		mGameLife = life;
		mPrefs.edit().putInt("life", life).apply();
	}

	public void saveGameSound(int sound) {
		mGameSound = sound;
		mPrefs.edit().putInt("sound", sound).apply();
	}

	public void saveGameVoice(int voice) {
		mGameVoice = voice;
		mPrefs.edit().putInt("voice", voice).apply();
	}
}
