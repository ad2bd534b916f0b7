package com.daldatec.pixpuzzlefree;

import android.graphics.Bitmap;

public abstract class GameData{
	//Currently selected Category
	public static Category SelectedCategory = new Category();
	//Currently selected Level
	public static CategoryLevel CurrentLevel;
	//Current saved semi-finished data for the current puzzle or null.
	public static GameStateDetail[] StateDetails;
	//Current background 
	public static Bitmap Background;
	//No of moves of the current puzzle.
	public static int TotalMoves = 0;
	//Current time spent on the current puzzle 
	public static float TimeSpent = 0;
	
	public static int TotalScore = 0;
	
	// The game Engine uses these two values to decide how to check if there exists a time or moves restriction.
	public static int MaxMoves = 0;
	public static int MaxTime = 0;
	
	/**
	 * A limit of zero counts moves up; otherwise moves count down.
	 */
	public static void updateMoves(){
		if (MaxMoves == 0)
			TotalMoves++;
		else
			TotalMoves--;
			
	}
	
	/**
	 * A limit of zero counts time up; otherwise time counts down.
	 */
	public static void updateTime(float pElapsedTime){
		if (MaxTime == 0)
			TimeSpent = TimeSpent + pElapsedTime;
		else
			TimeSpent = TimeSpent - pElapsedTime;

	}

	public static void updateScore(){
		// Counters that count down hold what is left, so the moves and time used are the limit
		// less them. The cast drops the fraction of the time. For example, LevelValue 2, 30 moves
		// and 45.7 s add 2000 - (60 + 45) = 1895.
		TotalScore = TotalScore + (CurrentLevel.LevelValue * 1000) - ((MaxMoves == 0 ? TotalMoves : MaxMoves - TotalMoves) * 2 + (int)(MaxTime == 0 ? TimeSpent : MaxTime - TimeSpent)); 
	}
	
	/**
	 * Holds all the saved game data.
	 */
	public static class SavedGameState{
	    int CategoryLevelId ;
	    int SaveGameStateId ;
		int TotalMoves;
	    float TimeSpentInSec ;
	   String ImageFileName;
	   
	   Bitmap Image;
	   
	    
	}
	
	
}
