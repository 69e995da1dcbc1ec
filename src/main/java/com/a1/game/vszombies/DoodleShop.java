/*
 * Keeps the shop's weapon prices and which weapons the player owns, indexed by the WEAPON_
 * constants and HEART. Ownership is read from a digit string in GamePreference by loadWeapons and
 * written back by saveWeapons, while buying charges money through the scene and equipping stores
 * the matching ImpScene player constant.
 */
package com.a1.game.vszombies;

public class DoodleShop {
	public int[] mWeapons;
	public int [] mActiveWeapons=new int[10];
	public int mBoughtWeapon=-1;
	public int mMoney=1000;
	
	public static final int WEAPON_SHOTGUN=0;
	public static final int WEAPON_M16A1=1;
	public static final int WEAPON_BAZOOKA=2;
	public static final int WEAPON_FREEZER=3;
	public static final int WEAPON_LIGHTING=4;
	public static final int WEAPON_MS07A=5;
	public static final int WEAPON_JETPACK=6;
	public static final int WEAPON_FLAME=7;
	public static final int WEAPON_LASER=8;
	public static final int HEART=9;
	
	MainGame mMainGame;
	
	public DoodleShop(MainGame game){
		// The shotgun's price stays 0, and it is marked owned after loading regardless of the
		// saved string.
		mWeapons = new int[10];
		mWeapons[WEAPON_M16A1]=3000;
		mWeapons[WEAPON_BAZOOKA]=4000;
		mWeapons[WEAPON_FREEZER]=6000;
		mWeapons[WEAPON_LIGHTING]=8000;
		mWeapons[WEAPON_MS07A]=15000;
		mWeapons[WEAPON_JETPACK]=18000;
		mWeapons[WEAPON_FLAME]=10000;
		mWeapons[WEAPON_LASER]=20000;
		mWeapons[HEART]=25000;
		mMainGame=game;
		loadWeapons();
		mActiveWeapons[WEAPON_SHOTGUN]=1;
	}
	
	public boolean isWeaponBuy(int id){
		if(GamePreference.getInstance(mMainGame).mGameMoney>=mWeapons[id]
		            &&mActiveWeapons[id]<=0){
			return true;
		}
		return false;
	}
	
	public boolean isWeaponEquip(int id){
		return mActiveWeapons[id]>0;
	}
	
	public void loadWeapons(){
		String str=GamePreference.getInstance(mMainGame).getGameWeapon();
		// Each character maps to one slot, with any non-'0' meaning owned; e.g. "1010000000" marks
		// shotgun and bazooka. Slots beyond a shorter string keep their current values.
		for(int i=0;i<str.length()&&i<mActiveWeapons.length;i++){
			if(str.charAt(i)!='0'){
				mActiveWeapons[i]=1;
			}else{
				mActiveWeapons[i]=0;
			}
		}
	}
	
	public void onWeaponBuy(int weaponID){
		// Money is taken through the scene's onMoneyAdd with a negative amount; the price is not
		// rechecked here, since isWeaponBuy holds that check.
		mMainGame.scene.onMoneyAdd(-mWeapons[weaponID]);
		mActiveWeapons[weaponID]++;
		mBoughtWeapon=weaponID;
		if(weaponID==HEART){
			GamePreference.getInstance(mMainGame).saveGameLife(4);
		}
	}

	public void onWeaponEquip(int weaponID){
		switch(weaponID){
		case WEAPON_SHOTGUN:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_1);
			break;
		case WEAPON_M16A1:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_2);
			break;
		case WEAPON_BAZOOKA:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_3);
			break;
		case WEAPON_FREEZER:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_4);
			break;
		case WEAPON_LIGHTING:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_5);
			break;
		case WEAPON_MS07A:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_ROBOT);
			break;
		case WEAPON_JETPACK:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_ROCKET);
			break;
		case WEAPON_FLAME:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_FLAME);
			break;
		case WEAPON_LASER:
			GamePreference.getInstance(mMainGame).saveEquipWeapon(ImpScene.PLAYER_GUN_LASER);
			break;
		}
	}
	
	public void saveWeapons(){
		String s="";
		for(int i=0;i<mActiveWeapons.length;i++){
			s+=""+mActiveWeapons[i];
		}
		GamePreference.getInstance(mMainGame).saveGameWeapon(s);
	}
}
