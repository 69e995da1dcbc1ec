/*
 * Holds one shared set of per-run counters and mission settings. clearData resets the counters and
 * sets three lives, mission MISSION_0 and the first gun; the mission switches have only a default
 * case, so onMissionDataCount changes nothing and isMissionComplete returns false for every type.
 */
package com.a1.game.vszombies;

public class GameMission {
	/**
	 * Codes for the dataType argument of onMissionDataCount.
	 */
	public static final int DATA_COIN=90001;
	public static final int DATA_MONSTER=90002;
	public static final int DATA_BLOCK=90003;
	public static final int DATA_DISTANCE=90004;
	public static final int DATA_BAT = 90005;
	public static final int DATA_BOX = 90006;
	
	public int mCoin_cnt;
	public int mMonster_cnt;
	public float mDistance;
	public int mBlock_cnt;
	public int mBat_cnt;
	public int mMissionType;
	public int mMissionLife;
	public int mMissionWeapon;
	public boolean mBox;
	public boolean mBoss;
	public int mBox_cnt;
	
	private static GameMission instance=null;
	
	/**
	 * Created lazily on first call; every caller then shares the same counters.
	 */
	public static GameMission getInstance(){
		if(instance==null){
			instance=new GameMission();
		}
		return instance;
	}
	
	/**
	 * mBox, mBoss and mBox_cnt are left untouched here and keep their values from earlier runs.
	 */
	public void clearData(){
		mCoin_cnt=0;
		mMonster_cnt=0;
		mDistance=0;
		mBlock_cnt=0;
		mBat_cnt=0;
		mMissionLife=3;
		mMissionType=MISSION_0;
		mMissionWeapon=ImpScene.PLAYER_GUN_1;
	}
	
	/**
	 * Values stored in mMissionType through setMissionType or clearData.
	 */
	public static final int MISSION_0=80000;
	public static final int MISSION_1=80001;
	public static final int MISSION_2=80002;
	public static final int MISSION_3=80003;
	public static final int MISSION_4=80004;
	public static final int MISSION_5=80005;
	public static final int MISSION_6=80006;
	public static final int MISSION_7=80007;
	public static final int MISSION_8=80008;
	public static final int MISSION_9=80009;
	public static final int MISSION_10=80010;
	public static final int MISSION_11=80011;
	public static final int MISSION_12=80012;
	public static final int MISSION_13=80013;
	public static final int MISSION_14=80014;
	public static final int MISSION_15=80015;
	public static final int MISSION_16=80016;
	public static final int MISSION_17=80017;
	public static final int MISSION_18=80018;
	public static final int MISSION_19=80019;
	public static final int MISSION_20=80020;
	
	
	public void onMissionDataCount(int dataType,int cnt){
		switch(mMissionType){
			default:
				break;
		}
	}
	
	public boolean isMissionComplete(int type){
		switch(mMissionType){
		default:
			return false;
		}
	}
	
	public void setMissionType(int missionType){
		mMissionType=missionType;
	}
}
