/*
 * Keeps an ordered list of Game entries in the order they were added; getGames hands back the list
 * itself rather than a copy.
 */
package com.doodlemobile.gamecenter.model.allgames;

import java.util.ArrayList;

public class AllGames {
	private ArrayList<Game> mGames = new ArrayList<Game>();
	public AllGames(){
		mGames.clear();
	}
	
	public void addGame(Game game){
		mGames.add(game);
	}
	
	public Game getGame(int index){
		// An out-of-range index returns null instead of throwing.
		if(index < 0 || index >= mGames.size()){
			return null;
		}
		return mGames.get(index);
	}
	
	public ArrayList<Game> getGames(){
		return mGames;
	}
	
}
