package com.doodlemobile.gamecenter.model.feature;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;

public class FeatureGames {
	private static Random random = new Random();
	
	private static ArrayList<FeatureGame> mFeatureGames = new ArrayList<FeatureGame>();
	
	private static int featureGameIndex = 0;
	
	private static int validIndex = 0;
	
	public static void addFeatureGame(FeatureGame featureGame){
		mFeatureGames.add(featureGame);
	}
	
	public static int getFeatureGameSize(){
		return mFeatureGames.size();
	}
	
	public static ArrayList<FeatureGame> getFeatureGames(){
		return mFeatureGames;
	}
	
	/**
	 * Round-robin over the entries from validIndex on (those of the last parse): checks entries
	 * starting after the current index and returns the first whose package is not installed. With
	 * 3 valid entries and index 0, it checks 1, 2, 0. If all are installed, it falls back to the
	 * last entry checked.
	 */
	public static FeatureGame getOneFeatureGame(Context context){
		if(mFeatureGames.size() > validIndex){
			for(int i = validIndex; i < mFeatureGames.size(); ++i){
				featureGameIndex++;
				if(featureGameIndex >= mFeatureGames.size() || featureGameIndex < validIndex)
					featureGameIndex = validIndex;
				// The package name is the segment after the first '=' in the market URI, so that
				// URI must contain '='.
				String packageName = mFeatureGames.get(featureGameIndex).mMarketUri.split("=")[1];
				if(isPackageUnInstall(context, packageName)){
					return mFeatureGames.get(featureGameIndex);
				}
			}
			return mFeatureGames.get(featureGameIndex);
		}
		return null;
	}
	/**
	 * True only when the package manager throws NameNotFoundException for this name.
	 */
	public static boolean isPackageUnInstall(final Context context, String packageName){
        try {
            context.getPackageManager()
                    .getPackageInfo(
                    		packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES
                    );
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return false;
    }
	
	public static void setAllInvalid(){
		validIndex = mFeatureGames.size();
		for(int i = 0; i < mFeatureGames.size(); ++i){
			mFeatureGames.get(i).mIsValid = false;
		}
	}
}
