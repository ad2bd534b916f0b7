/*
 * Shows up to four saved puzzle games as thumbnails in a two-by-two grid with their move counts,
 * and resumes the one the player taps. The constructor loads each saved image from assets. present
 * draws the background, thumbnails and labels each frame. update maps a released touch to a slot
 * and calls resumeGame, which copies the saved counters and level into the static GameData fields
 * and then switches to GameScreen.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input;
import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.Sound;

import java.io.InputStream;
import java.util.List;

public class ResumeScreen extends Screen {
	
	/**
	 * Indexed by slot 0 to 3, where a null entry means an empty slot; the constructor, update and
	 * present all index up to 3, so the array needs at least four entries.
	 */
	GameData.SavedGameState[] savedStates;
	
	Sound click;
	
	Paint paint;
	
	Rect srcRect;
	Rect destRect;
	
	public ResumeScreen(Game game) {
		super(game);
		try {
			this.click =  game.getAudio().newSound("click.ogg");
			
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);  
			paint.setTextSize(18);
			
			srcRect = new Rect();
			destRect = new Rect();
			
			this.savedStates = ((PixPuzzleGame) game).getSavedStates();
			
			// Loading stops at the first null, so only slots before it get an Image; present draws
			// only non-null slots, which matches this as long as the empty slots come after the
			// filled ones.
			for (int i = 0; i < 4; i++) {
				if (savedStates[i] == null)
					break;
				
				InputStream in = game.getFileIO().readAsset(savedStates[i].ImageFileName);
				savedStates[i].Image = BitmapFactory.decodeStream(in);
				in.close();
			}
		}
		catch(Exception e) {
			// Any failure, such as a missing asset or an array shorter than four, is rethrown
			// unchecked, carrying only the message.
			throw new RuntimeException(e.getMessage());
		}
		
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = events.get(i);
			
			if (event.type == Input.TouchEvent.TOUCH_UP)	{
				// Touches in the bottom-left corner area are ignored
				if (!(event.x > 20 && event.x < 69 && event.y > g.getHeight() - 53 && event.y < g.getHeight() - 4)) {
					// Hit boxes use exclusive bounds: columns x 21–140 and 161–280, rows y 60–220
					// and 240–400, the same areas as the thumbnails drawn in present. For example,
					// x = 20 misses the first column. Tapping an empty slot does nothing.
					if (event.x > 20 && event.x < 141 && event.y > 59 && event.y < 221)	{
						if (savedStates[0] != null) {
							click.play(0.5f);
							resumeGame(0);
						}						
					}
					else if (event.x > 160 && event.x < 281 && event.y > 59 && event.y < 221)	{
						if (savedStates[1] != null) {
							click.play(0.5f);
							resumeGame(1);
						}						
					}
					else if (event.x > 20 && event.x < 141 && event.y > 239 && event.y < 401)	{
						if (savedStates[2] != null) {
							click.play(0.5f);
							resumeGame(2);
						}						
					}
					else if (event.x > 160 && event.x < 281 && event.y > 239 && event.y < 401)	{
						if (savedStates[3] != null) {
							click.play(0.5f);
							resumeGame(3);
						}						
					}
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
	    
		srcRect.set(0, 0, GameData.Background.getWidth() - 1, GameData.Background.getHeight() - 1);
		// The background is stretched over a fixed 320 by 480 layout, and all other coordinates in
		// this screen assume that size.
		destRect.set(0, 0, 319, 479);
		g.drawBitmap(GameData.Background, srcRect, destRect, null);
		
		if (savedStates[0] != null) {
			
			srcRect.set(0, 0, savedStates[0].Image.getWidth() - 1, savedStates[0].Image.getHeight() - 1);
			destRect.set(21, 60, 140, 220);
			g.drawBitmap(savedStates[0].Image, srcRect, destRect, null);
			// The paint centres text, so the label is centred at x 78 (160 - 82) for the left
			// column and x 212 for the right, at y 210 near the bottom of the 60–220 thumbnail.
			g.drawText(160 - 82, 210, "Moves : " + String.valueOf(savedStates[0].TotalMoves), paint);
						
		}		
		else
			g.drawText(160, 220, "No saved state found.", paint);
		if (savedStates[1] != null) {
			srcRect.set(0, 0, savedStates[1].Image.getWidth() - 1, savedStates[1].Image.getHeight() - 1);
			destRect.set(161, 60, 280, 220);
			g.drawBitmap(savedStates[1].Image, srcRect, destRect, null);
			g.drawText(160 + 52, 210, "Moves : " + String.valueOf(savedStates[1].TotalMoves), paint);
		}
		if (savedStates[2] != null) {
			srcRect.set(0, 0, savedStates[2].Image.getWidth() - 1, savedStates[2].Image.getHeight() - 1);
			destRect.set(21, 240, 140, 400);
			g.drawBitmap(savedStates[2].Image, srcRect, destRect, null);
			g.drawText(160 - 82, 390, "Moves : " + String.valueOf(savedStates[2].TotalMoves), paint);
		}
		if (savedStates[3] != null) {
			srcRect.set(0, 0, savedStates[3].Image.getWidth() - 1, savedStates[3].Image.getHeight() - 1);
			destRect.set(161, 240, 280, 400);
			g.drawBitmap(savedStates[3].Image, srcRect, destRect, null);
			g.drawText(160 + 52, 390, "Moves : " + String.valueOf(savedStates[3].TotalMoves), paint);
		}
		
		g.drawText(160, 40, "Resumed From", paint);
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}	
	
	private void resumeGame(int savedGameStateIndex) {
		// Limits are zeroed first so that only the timelimit branches below set them; otherwise
		// values left from an earlier level would carry over.
		GameData.MaxTime = 0;
		GameData.TimeSpent = 0;
		GameData.MaxMoves = 0;
		GameData.TotalMoves = 0;
		
		GameData.TimeSpent = savedStates[savedGameStateIndex].TimeSpentInSec;
		GameData.TotalMoves = savedStates[savedGameStateIndex].TotalMoves;
		
		GameData.StateDetails = ((PixPuzzleGame) game).getGameStateDetails(savedStates[savedGameStateIndex].SaveGameStateId);
		GameData.CurrentLevel = ((PixPuzzleGame) game).getCategoryLevel(savedStates[savedGameStateIndex].CategoryLevelId);
		GameData.SelectedCategory.CategoryName = GameData.CurrentLevel.CategoryName;
		
		// The thumbnail keeps the plain file name before ImageFileName is rewritten for effects;
		// for example, "cat.png" with emboss becomes "cat_e.png", with "cat.png" kept as the
		// thumbnail.
		GameData.CurrentLevel.ThumbnailFileName = GameData.CurrentLevel.ImageFileName;
		
		if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("emboss")) {
			String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
			GameData.CurrentLevel.ImageFileName = strs[0] + "_e." + strs[1];
		}
		else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("diffuse")) {
			String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
			GameData.CurrentLevel.ImageFileName = strs[0] + "_d." + strs[1];
		}
		else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("timelimit"))
			GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
		else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("timeandmoveslimit")) {
			GameData.MaxMoves = GameData.CurrentLevel.MovesLimit;
			GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
		}
				
		// The screen switch comes last, after every GameData field for the resumed game has been
		// set.
		game.setScreen(new GameScreen(game));
	}
}
