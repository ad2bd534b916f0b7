/*
 * Entry point of the game. getStartScreen prepares the database and the shared background before
 * choosing the first screen. The other methods pass level lookups, saved-state lookups and save
 * requests to DBAccess, turning integer ids into strings.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.BitmapFactory;

import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.impl.AndroidGame;

import java.io.IOException;

public class PixPuzzleGame extends AndroidGame {
	
	public static String startScreen = "MainScreen";
	
	@Override
	public Screen getStartScreen() {
		   DBAccess.prepareDB(this);
		   
		   // Loaded only while null and kept in GameData, where GameScreen and MessageScreen draw
		   // it. A failed read leaves it null.
		   if (GameData.Background==null)
		   {
			   try 
			   {
				   GameData.Background = BitmapFactory.decodeStream(this.getFileIO().readAsset("newbg.png"));				   
			   } 
			   catch (IOException e) {
					e.printStackTrace();
				}
		   }
		   
		   // The game opens on the start menu. A launch that sets another value starts on the
		   // category screen for "CategoryScreen" and on the resume screen for any other.
		   if (startScreen.equals("MainScreen"))
			   return new MainScreen(this);
		   else if (startScreen.equals("CategoryScreen"))
			   return new CategoryScreen(this);
		   else
			   return new ResumeScreen(this);
	}

	public CategoryLevel getCategoryLevel(String category,int levelValue)
	{
		return DBAccess.getLevel(this, category, String.valueOf(levelValue));
	}
	
	public CategoryLevel getCategoryLevel(int categoryLevelId)
	{
		return DBAccess.getLevel(this, String.valueOf(categoryLevelId));
	}
	
	public GameStateDetail[] getGameStateDetails(int savedGameStateId)
	{
		return DBAccess.getStateDetails(this, String.valueOf(savedGameStateId));
	}
	
	
	/**
	 * Writes whatever GameData holds. GameScreen fills StateDetails before calling this.
	 */
	public void SaveGameState()
	{
		DBAccess.SaveGameState(this);
	}
	
	public GameData.SavedGameState[] getSavedStates()
	{
		return DBAccess.getSaveStates(this);
	}

}
