/*
 * Keeps the game's SQLite database, which ships as a prepared file in the app assets. DBHelper's
 * onCreate builds no tables and only raises a static flag. prepareDB opens and closes the
 * database, then copies the asset file over it when that flag is set. Every other method opens its
 * own helper and database, runs its SQL and closes both in finally. SaveGameState writes the
 * shared static GameData values as one header row plus detail rows, and the getters read rows back
 * into CategoryLevel, GameStateDetail and SavedGameState objects, logging errors and returning
 * what they have built.
 */
package com.daldatec.pixpuzzlefree;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAccess {

	
	/**
	 * Set only by onCreate, which runs when no database file exists yet, and cleared only after a
	 * finished copy. Being static, it is shared by every DBHelper, so prepareDBStructure can raise
	 * it and a later prepareDB still copies.
	 */
	private static boolean mIsCopyRequired = false;
	private static String DB_NAME = "PixPuzzle.db";
	private static String CLASS_TAG = "DBAccess";
	static class DBHelper extends SQLiteOpenHelper{
		DBHelper(Context ctx){
			// Version 1 with an empty onUpgrade, so raising the version would change nothing in
			// the stored data.
			super (ctx,DB_NAME,null,1);
		}
		
		/**
		 * Creates nothing: the empty database file made here is replaced by the asset copy in
		 * prepareDB.
		 */
		public void onCreate( SQLiteDatabase db){
			
			// the prepared database is copied from the assets afterwards
			Log.d(CLASS_TAG,"DB Helper onCreate is getting executed");
			mIsCopyRequired = true;
			
		}
		
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		}
	}
	
	/**
	 * On a first run, opening the database triggers onCreate and sets the flag, but no copy
	 * happens here; the flag waits for prepareDB.
	 */
	public static void prepareDBStructure(Context ctx){
		Log.d(CLASS_TAG,"Preparing Data.");
			DBHelper dbHelperUserData = new DBHelper(ctx);
		SQLiteDatabase db = dbHelperUserData.getWritableDatabase();
		// getWritableDatabase is getting created data structures.
		db.close();

	}
	
	
	/**
	 * The database must be opened and closed first so that onCreate can set the flag before the
	 * asset file overwrites the new empty database, at the path that DBHelper opens.
	 */
	public static void prepareDB(Context ctx){
		DBHelper dbHelperUserData = new DBHelper(ctx);
		SQLiteDatabase db = dbHelperUserData.getReadableDatabase();
		
		db.close();
		
		if (mIsCopyRequired){

			try {
				InputStream myInput = ctx.getAssets().open(DB_NAME);
				// Same name as the helper uses, so this is the file the helper just created.
				String outFileName = ctx.getDatabasePath(DB_NAME).getPath();
				OutputStream myOutput = new FileOutputStream(outFileName);
				// The copy runs in 1024-byte chunks; read returns -1 at the end of the asset,
				// which stops the loop.
				byte[] buffer = new byte[1024];
				int length;

				while ((length = myInput.read(buffer))>0){
					myOutput.write(buffer, 0,length);
				}

				myOutput.flush();
				myOutput.close();
				myInput.close();
				// Cleared so later prepareDB calls in the same process do not copy again.
				mIsCopyRequired = false;
				Log.d(CLASS_TAG,"database has been copied to " + outFileName+ " successfully.");
			} catch (Exception e) {
				// A part copy would stand as the database on every later start, so it is
				// removed and the failure reported.
				ctx.deleteDatabase(DB_NAME);
				// Only the cause's message is passed on, not the cause itself.
				throw new RuntimeException(e.getMessage());
			}
		}
		
	}
	/**
	 * Needs GameData.CurrentLevel set, and when TotalMoves > 0, StateDetails must hold at least
	 * LevelSize squared entries. Nothing is caught, so SQL or null errors reach the caller after
	 * finally closes the database.
	 */
	public static void SaveGameState(Context ctx){


		DBHelper dbHelperEditorData = null;
		SQLiteDatabase db = null;
		try{
			dbHelperEditorData = new DBHelper(ctx);
			 db = dbHelperEditorData.getWritableDatabase();
			String sql = "INSERT INTO tblSaveGameState ( CategoryLevelId, TimeSpentInSec,  SavedDate, TotalMoves)  Values ( ";
			//values
			sql += String.valueOf(GameData.CurrentLevel.CategoryLevelId);
			sql += " , ";
			// TimeSpent is a float, so it is stored with its fraction, such as 45.7.
			sql += String.valueOf(GameData.TimeSpent);
			sql += " , ";
			// SavedDate holds epoch milliseconds.
			sql += String.valueOf(System.currentTimeMillis());
			sql += " , ";
			sql += String.valueOf(GameData.TotalMoves);
			sql += " ) ";
			db.execSQL(sql);
			
			
			// Stays -1 if the MAX query returns no row.
			int SaveGameStateId =-1;
			
			// The new header's id is read back as the largest id in the table, which holds when
			// ids grow with each insert.
			sql = "SELECT MAX(SaveGameStateId) FROM tblSaveGameState";
			Cursor results = db.rawQuery(sql, null);
			
			if (results.moveToFirst()){
				SaveGameStateId = results.getInt(0);
			}
			results.close();
			
			// write the game data to DB to retrieve it afterwards.
			if (GameData.TotalMoves > 0){
				// One detail row per tile: LevelSize 4 writes 16 rows, all keyed to the header id.
				// When moves count down, TotalMoves holds what is left, so at 0 no rows are
				// written.
				for (int i=0; i<GameData.CurrentLevel.LevelSize * GameData.CurrentLevel.LevelSize; i++){
					sql = "INSERT INTO tblStateDetail ( SaveGameStateId, OriginalPosition, " +
					"CurrentPosition)  VALUES ( " +
							String.valueOf(SaveGameStateId)+" , "+
							String.valueOf(GameData.StateDetails[i].OriginalPosition)+" , "+
							String.valueOf(GameData.StateDetails[i].CurrentPosition)+" )";
					
					db.execSQL(sql);
				}
			}

		} finally{
			// Runs even when an insert throws, so the database and helper are closed on every
			// path.
			if (db != null && db.isOpen()){
				db.close();
			}
			if (dbHelperEditorData != null){
				dbHelperEditorData.close();

			}
		}
		
	}
	
	
	/**
	 * levelValue goes into the SQL text as is, so it must be a numeric string; category is bound
	 * as a parameter. Returns null when no level matches or an error is logged.
	 */
	public static CategoryLevel getLevel(Context ctx, String category, String levelValue){
		
		CategoryLevel levelDetail = null;
		
		DBHelper dbHelperEditorData = null;
		SQLiteDatabase db = null;
		try{
			dbHelperEditorData = new DBHelper(ctx);
			 db = dbHelperEditorData.getReadableDatabase();
			String sql = "SELECT tblCategoryLevel.* FROM tblCategory,tblCategoryLevel ";
			sql += " WHERE tblCategoryLevel.CategoryId = tblCategory.CategoryId ";
			sql += " AND tblCategory.CategoryName = ? AND tblCategoryLevel.LevelValue = "+levelValue ;
			Cursor results = db.rawQuery(sql, new String[] { category });
			
			// Only the first matching row is used.
			if (results.moveToFirst()){
				levelDetail = new CategoryLevel();
				levelDetail.CategoryId = results.getInt(results.getColumnIndex("CategoryId"));
				levelDetail.CategoryLevelId = results.getInt(results.getColumnIndex("CategoryLevelId"));
				levelDetail.ImageFileName = results.getString(results.getColumnIndex("ImageFileName"));
				levelDetail.LevelEffect = results.getString(results.getColumnIndex("LevelEffect"));
				levelDetail.LevelName = results.getString(results.getColumnIndex("LevelName"));
				levelDetail.LevelSize = results.getInt(results.getColumnIndex("LevelSize"));
				levelDetail.LevelValue = results.getInt(results.getColumnIndex("LevelValue"));
				levelDetail.ShowThumbnail = results.getInt(results.getColumnIndex("ShowThumbnail"));
				levelDetail.TimeLimit = results.getInt(results.getColumnIndex("TimeLimit"));
				levelDetail.MovesLimit = results.getInt(results.getColumnIndex("MovesLimit"));
			}
			results.close();
			
		}
		catch(Exception ex){
			Log.d(CLASS_TAG,"An error occured : "  + ex.getMessage());
		}
		finally{
			if (db != null && db.isOpen()){
				db.close();
			}
			if (dbHelperEditorData != null){
				dbHelperEditorData.close();
			}
		}
		return levelDetail ;
	}
	
	/**
	 * Unlike the other overload, this one also fills CategoryName from the join. categoryLevelId
	 * goes into the SQL text as is; null is returned when nothing matches.
	 */
	public static CategoryLevel getLevel(Context ctx, String categoryLevelId){
		CategoryLevel levelDetail = null;
		
		DBHelper dbHelperEditorData = null;
		SQLiteDatabase db = null;
		try{
			dbHelperEditorData = new DBHelper(ctx);
			 db = dbHelperEditorData.getReadableDatabase();
			String sql = "SELECT tblCategoryLevel.*, tblCategory.CategoryName FROM tblCategory,tblCategoryLevel ";
			sql += " WHERE tblCategoryLevel.CategoryId = tblCategory.CategoryId ";
			sql += " AND tblCategoryLevel.CategoryLevelId = "+categoryLevelId ;
			Cursor results = db.rawQuery(sql, null);
			
			if (results.moveToFirst()){
				levelDetail = new CategoryLevel();
				levelDetail.CategoryName = results.getString(results.getColumnIndex("CategoryName"));
				levelDetail.CategoryId = results.getInt(results.getColumnIndex("CategoryId"));
				levelDetail.CategoryLevelId = results.getInt(results.getColumnIndex("CategoryLevelId"));
				levelDetail.ImageFileName = results.getString(results.getColumnIndex("ImageFileName"));
				levelDetail.LevelEffect = results.getString(results.getColumnIndex("LevelEffect"));
				levelDetail.LevelName = results.getString(results.getColumnIndex("LevelName"));
				levelDetail.LevelSize = results.getInt(results.getColumnIndex("LevelSize"));
				levelDetail.LevelValue = results.getInt(results.getColumnIndex("LevelValue"));
				levelDetail.ShowThumbnail = results.getInt(results.getColumnIndex("ShowThumbnail"));
				levelDetail.TimeLimit = results.getInt(results.getColumnIndex("TimeLimit"));
				levelDetail.MovesLimit = results.getInt(results.getColumnIndex("MovesLimit"));
			}
			results.close();
			
		}
		catch(Exception ex){
			Log.d(CLASS_TAG,"An error occured : "  + ex.getMessage());
		}
		finally{
			if (db != null && db.isOpen()){
				db.close();
			}
			if (dbHelperEditorData != null){
				dbHelperEditorData.close();
			}
		}
		return levelDetail ;
		
	}
	/**
	 * Returns null if an error comes before the array exists, and an empty array when the save has
	 * no detail rows.
	 */
	public static GameStateDetail[] getStateDetails(Context ctx, String savedGameStateId){
		DBHelper dbHelperEditorData = null;
		SQLiteDatabase db = null;


		GameStateDetail[] StateDetails = null;
		
		try{
			dbHelperEditorData = new DBHelper(ctx);
			 db = dbHelperEditorData.getReadableDatabase();
			String sql = "Select * from tblStateDetail WHERE SaveGameStateId = "+savedGameStateId ;
			Cursor results = db.rawQuery(sql, null);

			int i =0;
			// Sized from the row count, so i stays in range while the loop fills every slot.
			StateDetails  = new GameStateDetail[results.getCount()];
			if (results.moveToFirst()){
				do{
					StateDetails [i] =  new GameStateDetail();
					StateDetails[i].CurrentPosition = results.getInt(results.getColumnIndex("CurrentPosition"));
					StateDetails[i].OriginalPosition = results.getInt(results.getColumnIndex("OriginalPosition"));
					i++;
				}while(results.moveToNext());
			}
			results.close();
			
		}
		catch(Exception ex){
			Log.d(CLASS_TAG,"An error occured : "  + ex.getMessage());
		}
		finally{
			if (db != null && db.isOpen()){
				db.close();
			}
			if (dbHelperEditorData != null){
				dbHelperEditorData.close();
			}
		}
		return StateDetails  ;
		
		
	}

	
	public static GameData.SavedGameState[] getSaveStates(Context ctx){

		DBHelper dbHelperEditorData = null;
		SQLiteDatabase db = null;
		// Four slots to match LIMIT 4; the newest save comes first and slots without a row stay
		// null, as do later slots if an error stops the loop.
		GameData.SavedGameState[] saveStates = new GameData.SavedGameState[4]  ;
		try{
			dbHelperEditorData = new DBHelper(ctx);
			 db = dbHelperEditorData.getReadableDatabase();
			String sql = "";
			// The image name is aliased so getColumnIndex finds it under a plain column name.
			sql = "SELECT tblCategoryLevel.ImageFileName ImageFileName, tblSaveGameState.* FROM tblSaveGameState, tblCategoryLevel ";
			sql += " WHERE tblCategoryLevel.CategoryLevelId = tblSaveGameState.CategoryLevelId ";
			sql += " ORDER BY tblSaveGameState.SaveGameStateId Desc LIMIT 4"; 
			
			
			Cursor results = db.rawQuery(sql, null);
			
			if (results.moveToFirst()){
				int i  = 0;
				do		{
					saveStates[i] = new GameData.SavedGameState();
					saveStates[i].ImageFileName = results.getString(results.getColumnIndex("ImageFileName"));
					saveStates[i].CategoryLevelId = results.getInt(results.getColumnIndex("CategoryLevelId"));
					saveStates[i].SaveGameStateId = results.getInt(results.getColumnIndex("SaveGameStateId"));
					// Read as an int, so any fraction stored by SaveGameState is dropped: 45.7
					// becomes 45.
					saveStates[i].TimeSpentInSec = results.getInt(results.getColumnIndex("TimeSpentInSec"));
					saveStates[i].TotalMoves = results.getInt(results.getColumnIndex("TotalMoves"));
					i++;
				}while(results.moveToNext());
			}
			results.close();
			
		}
		catch(Exception ex){
			Log.d(CLASS_TAG,"An error occured : "  + ex.getMessage());
		}
		finally{
			if (db != null && db.isOpen()){
				db.close();
			}
			if (dbHelperEditorData != null){
				dbHelperEditorData.close();
			}
		}
		return saveStates;
	
		
		
	}

}
