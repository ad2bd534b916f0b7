/*
 * Shows a one-line message centered on the shared background and returns to a chosen screen.
 * Callers set the static Message and CallerScreen before constructing it.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input.TouchEvent;
import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.Sound;

import java.util.List;

public class MessageScreen extends Screen {

	/**
	 * Static, so whatever the last caller set is what gets drawn. The default is the save message.
	 */
	static String Message  = "Game has been saved successfully.";
	static Screen CallerScreen =null;
	Sound click;
	Paint paint;
	Rect srcRect,destRect;
	
	/**
	 * Draws once, in the constructor, and present is empty; any exception here is swallowed. A
	 * tap goes on to CallerScreen.
	 */
	public MessageScreen(Game game) {
		super(game);
		try {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Align.CENTER);
			paint.setTextSize(18);
			srcRect = new Rect();
			destRect = new Rect();
			Graphics g = game.getGraphics();
			srcRect.set(0, 0, GameData.Background.getWidth()-1, GameData.Background.getHeight()-1);
			destRect.set(0, 0, 319, 479);
			g.drawBitmap(GameData.Background, srcRect, destRect, null);			
			g.drawText(160,220, Message, paint);			
		} catch (Exception e) {
		}
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for (TouchEvent event : touchEvents) {
			// The first finished touch switches to CallerScreen, and the return drops any later
			// events in the batch.
			if (event.type == TouchEvent.TOUCH_UP) {
				game.setScreen(CallerScreen);
				return;
			}
		}
	}

	@Override
	public void present(float deltaTime) {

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

}
