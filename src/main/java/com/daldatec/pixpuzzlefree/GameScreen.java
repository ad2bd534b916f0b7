/*
 * Runs one sliding-picture level: the constructor loads the level's images, then either deals a
 * fresh board in a solvable order or restores the cells saved in GameData.StateDetails, and wraps
 * each piece in a PixBox. update turns touches into pause, save, resume and slides, reports moves
 * and time to GameData, and moves on to a message or congratulations screen on game over or once
 * every piece is back on its home cell. present draws the pieces at their PixBox corners, then the
 * lower panel below the 320-pixel board. Both position and pieces follow one rule: the index is a
 * piece's home cell and the value is its current cell.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input.TouchEvent;
import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.Sound;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
	public enum GameStates {
		RUNNING, PAUSED,WAITINGFORTOUCH, GAMEOVER
	}
	/**
	 * Index into pieces chosen by the last TOUCH_DOWN. It is -1 until a piece is touched and is
	 * not cleared after a slide.
	 */
	private int selectedBoxIndex = -1;
	private int size = 3;
	private int freeBoxIndex = size * size - 1;
	/**
	 * Indexed by home cell, holding current cell. isExist scans all sixteen slots, so entries
	 * beyond size*size that are left from this initializer also count as taken.
	 */
	int position[] = { 0, -1, -1, -1, 
					  -1, -1, -1, -1, 
					  -1, -1, -1, -1, 
					  -1, -1, -1, 15};
	Rect srcRect, destRect;
	private GameStates gameState;
	private PixBox pieces[];	
	public Bitmap picture,thumbnail;
	private Bitmap pauseIcon;
	private Bitmap saveIcon;
	private Bitmap resumeIcon;
	public Sound move;
	private int width, height;
	Paint paint;
	public GameScreen(Game game) {
		super(game); 
		srcRect = new Rect();
		destRect = new Rect();
		// With the thumbnail shown, play starts at once. Otherwise the whole picture is shown
		// first and the first touch starts play.
		if (GameData.CurrentLevel.ShowThumbnail>0)
		{
			gameState = GameStates.RUNNING;
		}
		else
		{
			gameState = GameStates.WAITINGFORTOUCH;
		}
		this.size = GameData.CurrentLevel.LevelSize;
		try {
			picture = BitmapFactory.decodeStream(game.getFileIO().readAsset(GameData.CurrentLevel.ImageFileName));
			thumbnail = BitmapFactory.decodeStream(game.getFileIO().readAsset(GameData.CurrentLevel.ThumbnailFileName));
			pauseIcon = BitmapFactory.decodeStream(game.getFileIO().readAsset("pause.jpg"));
			saveIcon = BitmapFactory.decodeStream(game.getFileIO().readAsset("save.png"));
			resumeIcon = BitmapFactory.decodeStream(game.getFileIO().readAsset("resume.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		move = game.getAudio().newSound("click.ogg");
		// Each cell is a square share of the 320-pixel board. For example, size 4 gives 80 pixels
		// and size 3 gives 106.
		width = 320 / size;
		height = 320 / size;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(18);

		Random rnd = new Random();
		// A fresh board is dealt when no move has been counted or nothing was saved. Piece 0
		// starts on cell 0 from the array initializer, and the last piece, the free box, starts on
		// the last cell.
		if (GameData.TotalMoves==0 || GameData.StateDetails==null )
		{
			// Shuffle the pieces; the last one is the free box
			position[size * size - 1] = size * size - 1;
			// Each middle piece draws a random cell in 0..size*size-2, then steps upward past
			// taken cells. It wraps to 1 because piece 0 holds cell 0, so every piece ends on a
			// distinct cell.
			for (int i = 1; i < size * size - 1; i++) {
				position[i] = rnd.nextInt(size * size - 1);
				while (isExist(position[i], i)) {
					position[i]++;
					if (position[i] >= (size * size))
						position[i] = 1;
				}
			}
			// If the deal comes out already solved, three pieces trade cells with their mirrors
			// from the end. On 3x3, pieces 0, 1 and 2 swap with 8, 7 and 6, which puts the free
			// box on cell 0.
			boolean isCompleted = true;
			for (int i = 0; i < size * size; i++) {
				if (position[i] != i) {
					isCompleted = false;
					break;
				}
			}
			if (isCompleted) {
				position[0] = position[size * size - 1];
				position[size * size - 1] = 0;
				position[1] = position[size * size - 2];
				position[size * size - 2] = 1;
				position[2] = position[size * size - 3];
				position[size * size - 3] = 2;
			}
			// Each slide swaps the free box with a neighbouring cell, so only a board whose
			// inversions and free box's distance from the last cell are both even or both odd can
			// be solved. Otherwise swapping the cells of pieces 0 and 1 makes it solvable, and piece
			// 0 then stands off its cell, so the board still does not start solved.
			int parity = (size - 1 - position[size * size - 1] % size) + (size - 1 - position[size * size - 1] / size);
			// Worked 3x3 case: with the free box on cell 8 the distance term is 0, so the deal is
			// kept only when the inversion count over all cells is even.
			for (int i = 0; i < size * size; i++)
				for (int j = i + 1; j < size * size; j++)
					if (position[i] > position[j])
						parity++;
			if (parity % 2 != 0) {
				int x = position[0];
				position[0] = position[1];
				position[1] = x;
			}
		}
		else
		{
			// Restore the saved positions
			for (int i = 0; i < GameData.StateDetails.length; i++) {
				// Each saved entry puts the piece whose home is OriginalPosition back on cell
				// CurrentPosition.
				position[GameData.StateDetails[i].OriginalPosition] = GameData.StateDetails[i].CurrentPosition;
			}			
		}
		// Pixel corners follow from the cell. On 3x3, cell 5 gives left 2*106=212 and top
		// 1*106=106. The last piece is left unfilled as the free box, which present skips and
		// slides swap with.
		pieces = new PixBox[size * size];
		for (int i = 0; i < size * size; i++) {
			pieces[i] = new PixBox();
			pieces[i].originalPosition = i;
			pieces[i].currentPosition = position[i];
			pieces[i].width = width;
			pieces[i].height = height;
			pieces[i].filled=true;			
			pieces[i].left = position[i] % size * width;
			pieces[i].top = position[i] / size * height;
		}	
		pieces[size * size - 1].filled=false;
		freeBoxIndex = size * size - 1;		
	}

	private boolean isExist(int number, int current) {
		for (int j = 0; j < position.length; j++) {
			if ((position[j] == number) && (j != current)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void update(float deltaTime) {
		// Elapsed time is passed to GameData only while running, so a paused board or the preview
		// adds nothing.
		if (gameState==GameStates.RUNNING)
		{
			GameData.updateTime(deltaTime);
			// A zero limit means unlimited. Once over, this frame's touches are read but not acted
			// on, and the level cannot be solved in the same frame.
			if ((GameData.MaxMoves!=0 && GameData.TotalMoves<=0) || (GameData.MaxTime!=0 && GameData.TimeSpent<=0))
			{
				gameState = GameStates.GAMEOVER;
				MessageScreen.Message = "Game Over -- Try Again";
				MessageScreen.CallerScreen = new CategoryScreen(game);
				game.setScreen(new MessageScreen(game));				
			}
		}
		// Touches are handled in order against the state left by the previous one, so a single
		// batch can pause the board and then hit a pause-panel button.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (gameState == GameStates.PAUSED)
			{
				// The Save and Resume hit boxes use exclusive bounds one pixel outside the
				// 32-pixel icons that present draws at x 175..207.
				if (event.type==TouchEvent.TOUCH_UP)
				{
					// Save button
					if (event.x > 174 && event.x < 208 && 
						event.y > 389 && event.y < 423)
					{
						// Saving copies each piece's home and current cell into
						// GameData.StateDetails before the game persists it. The GameScreen built
						// as the message's caller reads these back in its constructor when
						// TotalMoves is non-zero.
						GameData.StateDetails = new GameStateDetail[size * size];
						for (int j = 0; j < GameData.StateDetails.length; j++) {
							GameData.StateDetails[j] = new GameStateDetail();
							GameData.StateDetails[j].CurrentPosition = pieces[j].currentPosition;
							GameData.StateDetails[j].OriginalPosition = pieces[j].originalPosition;
						}
						((PixPuzzleGame)game).SaveGameState();
						MessageScreen.Message = "Level has been saved successfully.";
						MessageScreen.CallerScreen = new GameScreen(game);
						game.setScreen(new MessageScreen(game));
					}
				}
				if (event.type==TouchEvent.TOUCH_UP)
				{
					// Resume button
					if (event.x > 174 && event.x < 208 && 
						event.y > 329 && event.y < 363)
					{
						gameState = GameStates.RUNNING;
					}
				}												 
			}
			else if (gameState==GameStates.WAITINGFORTOUCH)
			{
				// A touch event of any type ends the preview and starts play.
				gameState = GameStates.RUNNING;
			}
			
			else if (gameState == GameStates.RUNNING) {
				if (event.type==TouchEvent.TOUCH_UP)
				{
					// Pause button
					if (event.x > 279 && event.x < 313 && 
						event.y > 334 && event.y < 368)
					{
						gameState = GameStates.PAUSED;
					}					
				}
				else if (event.type == TouchEvent.TOUCH_DOWN) {
    				// Every piece is tested and the last match wins. inBounds also sets or clears
    				// each piece's selected flag. A touch on no piece keeps the previous
    				// selection.
    				for (int j=0;j<size*size;j++ ) 
    				{
    					if (pieces[j].inBounds(event.x, event.y))
    					{
    						selectedBoxIndex = j;
    					}
    				}
				}//end if 		
				else if (event.type == TouchEvent.TOUCH_DRAGGED) {
					if (selectedBoxIndex != -1) {
						// A slide happens only when the drag reaches the free box's cell. Touching
						// the free box itself selects it, but its difference of 0 fails the
						// neighbour test.
						if (pieces[freeBoxIndex].inBounds(event.x, event.y)) 
						{
							// Only a piece next to the free box, in its row or column, may move
							if (   (Math.abs(pieces[freeBoxIndex].currentPosition-pieces[selectedBoxIndex].currentPosition)!=1
									|| pieces[freeBoxIndex].currentPosition / size != pieces[selectedBoxIndex].currentPosition / size)
								&& (Math.abs(pieces[freeBoxIndex].currentPosition - pieces[selectedBoxIndex].currentPosition)-size!=0)) 
							{
								// On 3x3 with the free box on cell 5: cell 4 passes as a row
								// neighbour, and cells 2 and 8 pass as column neighbours. Cell 6
								// differs by 1 but sits on the next row, so it is skipped.
								continue;
							}
							 // The two boxes trade cells and their pixel corners are recomputed
							 // from the new cells before the move is counted. The selection stays
							 // on the moved piece.
							 int x = pieces[freeBoxIndex].currentPosition; 
							 pieces[freeBoxIndex].currentPosition =pieces[selectedBoxIndex].currentPosition;
							 pieces[selectedBoxIndex].currentPosition =  x;
							
							pieces[freeBoxIndex].left = pieces[freeBoxIndex].currentPosition % size * width;
							pieces[freeBoxIndex].top = pieces[freeBoxIndex].currentPosition / size * height;
							
							pieces[selectedBoxIndex].left = pieces[selectedBoxIndex].currentPosition % size * width;
							pieces[selectedBoxIndex].top = pieces[selectedBoxIndex].currentPosition / size * height;							
							
							move.play(0.5f);
							GameData.updateMoves();
						}
					}

				}
			}// end else
		}// end-for

		// The level is solved once every piece's current cell equals its home cell. This is
		// rechecked on each running frame and returns at the first misplaced piece.
		if (gameState == GameStates.RUNNING) {
			for (int i = 0; i < (size * size); i++) {
				if (pieces[i].currentPosition != pieces[i].originalPosition) {
					return;
				}
			}
			GameData.updateScore();
			game.setScreen(new CongratulationsScreen(game));			
		}

	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.clear(Color.DKGRAY);
		
		// Source tiles are cut from the picture at its own size, so the bitmap need not be 320
		// pixels wide. Each tile is chosen by the piece's home cell, not its current one.
		int picWidth = picture.getWidth()/size;
		int picHeight = picture.getHeight()/size;
		srcRect.set(0, 0, GameData.Background.getWidth() - 1, GameData.Background.getHeight() -1 );
		destRect.set(0, 324, 319, 479);
		g.drawBitmap(GameData.Background, srcRect, destRect, null);
		
		if (gameState!=GameStates.WAITINGFORTOUCH)
		{
			for (int i=0;i<size*size;i++)
			{
				if (pieces[i].isFree()==false)
				{
					int left = (i % size)*picWidth;
					int top = (i / size)*picHeight;
					srcRect.set(left, top, left+picWidth, top+picHeight);
					destRect.set(pieces[i].left	,pieces[i].top,
							pieces[i].left+width-1, pieces[i].top+height-1);
					g.drawBitmap(picture, srcRect, destRect, null);			
				}
			}		
			if (GameData.CurrentLevel.ShowThumbnail>0)
			{
				srcRect.set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
				destRect.set(0, 325, 160, 480);	
				g.drawBitmap(thumbnail, srcRect, destRect, null);
			}
			else
			{
				g.drawText(8,380, "Use your memory",paint);
			}
		}
		else
		{
			// The preview shows the whole picture over the board area instead of the pieces.
			g.drawText(30,380,"Touch to start",paint);
			srcRect.set(0, 0, picture.getWidth(), picture.getHeight());
			destRect.set(0, 0, 319, 320);	
			g.drawBitmap(picture, srcRect, destRect, null);
		}
		
		// Two-pixel white lines frame the lower panel and split it at x 162..163, with the
		// thumbnail or hint on the left and the status or pause controls on the right.
		g.drawLine(0, 322, 320, 322, Color.WHITE);
		g.drawLine(0, 323, 320, 323, Color.WHITE);
		g.drawLine(162, 324, 162, 479, Color.WHITE);
		g.drawLine(163, 324, 163, 479, Color.WHITE);
		g.drawLine(318, 324, 318, 479, Color.WHITE);
		g.drawLine(319, 324, 319, 479, Color.WHITE);
		g.drawLine(0, 478, 319, 478, Color.WHITE);
		g.drawLine(0, 479, 319, 479, Color.WHITE);
		g.drawLine(0, 323, 0, 479, Color.WHITE);
		g.drawLine(1, 323, 1, 479, Color.WHITE);
		
		if (gameState==GameStates.PAUSED)
		{
			g.drawText(220,350,"Resume",paint);
			g.drawText(220,410,"Save",paint);
			srcRect.set(0, 0, saveIcon.getWidth(), saveIcon.getHeight());
			destRect.set(175, 390, 207, 422);
			g.drawBitmap(saveIcon, srcRect, destRect, null);			
			srcRect.set(0, 0, resumeIcon.getWidth(), resumeIcon.getHeight());
			destRect.set(175, 330, 207,362);
			g.drawBitmap(resumeIcon, srcRect, destRect, null);
		}
		else
		{
			g.drawText(175, 350,GameData.CurrentLevel.LevelName,paint);
			g.drawText(175, 380,"Moves : " + String.valueOf(GameData.TotalMoves),paint);
			g.drawText(175, 410,"Score : " + 0,paint);
			g.drawText(175, 440,"Time  : " + String.valueOf((int)(GameData.TimeSpent)),paint);					
			srcRect.set(0, 0, pauseIcon.getWidth(), pauseIcon.getHeight());
			destRect.set(280, 335, 312,367 );
			g.drawBitmap(pauseIcon, srcRect, destRect, null);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// GameData.Background is drawn by other screens too and is not recycled here.
		move.dispose();
		move = null;
		picture.recycle();
		thumbnail.recycle();
		pauseIcon.recycle();
		saveIcon.recycle();
		resumeIcon.recycle();		
	}

}
