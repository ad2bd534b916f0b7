/*
 * Shows the start menu: a full-screen background, New Game, Resume Game and About entries, and a
 * logo. The constructor loads all audio and images and turns any failure into a RuntimeException
 * that carries only the message. update maps a finished touch inside either of two rectangles to a
 * new CategoryScreen or ResumeScreen, and plays a click first. present redraws the whole menu each
 * frame.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input.TouchEvent;
import com.daldatec.games.framework.Music;
import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.Sound;

import java.util.List;

public class MainScreen extends Screen {

	/**
	 * Loaded once in the constructor and drawn by present at fixed spots of a 320x480 frame.
	 */
	Bitmap background =null,
		   playIcon   =null,
		   resumeIcon =null,
		   aboutIcon  =null,
		   logo       =null;		
	Music music;
	Sound click;
	Paint paint;
	Rect srcRect, destRect;
	public MainScreen(Game game) {
		super(game);

		try {
			
			music = game.getAudio().newMusic("intro.mp3");
			click = game.getAudio().newSound("click.ogg");
			paint = new Paint();
			paint.setTextSize(18);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			srcRect = new Rect();
			destRect = new Rect();
			background = BitmapFactory.decodeStream(game.getFileIO().readAsset("blue-background.jpg"));
			playIcon = BitmapFactory.decodeResource(game.getContext().getResources(), R.drawable.btn_lightblue_glossy);
			resumeIcon = BitmapFactory.decodeStream(game.getFileIO().readAsset("Resume.png"));
			aboutIcon = BitmapFactory.decodeStream(game.getFileIO().readAsset("About.png"));
			logo = BitmapFactory.decodeStream(game.getFileIO().readAsset("virtualsoft-logo.png"));
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
				{
					if (event.type == TouchEvent.TOUCH_UP)
					{
						// New Game button
						if (event.x >= 30 && event.x <= 150 &&  event.y >= 70 && event.y <= 125) {
							click.play(0.5f);
							game.setScreen(new CategoryScreen(game));
						}
						// Resume Game button
						else if (event.x >= 110 && event.x <= 230 &&   event.y >= 155 && event.y <= 210) {
							// The Resume Game box likewise spans its icon at x 110 and its label
							// at x 150.
							click.play(0.5f);
							game.setScreen(new ResumeScreen(game));
						}
					}	
				}	
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		// Source rectangles stop one pixel short of each bitmap's size, and the destination fills
		// 0..319 by 0..479.
		srcRect.set(0, 0, background.getWidth()-1, background.getHeight()-1);
		destRect.set(0, 0, 319, 479);
		g.drawBitmap(background, srcRect, destRect, null);


		destRect.set(30, 70, 30+32, 70+32);
		srcRect.set(0, 0, playIcon.getWidth()-1, playIcon.getHeight()-1);
		// The play button comes from a drawable resource rather than an asset and is drawn through
		// drawNinePatch into a 32x32 box.
		g.drawNinePatch(playIcon, srcRect, destRect);
		g.drawText(69,93, "New Game", paint);
		
		destRect.set(110, 155, 110+32, 155+32);
		srcRect.set(0, 0, resumeIcon.getWidth()-1, resumeIcon.getHeight()-1);
		g.drawBitmap(resumeIcon, srcRect, destRect, null);
		g.drawText(150,175, "Resume Game", paint);
		
		destRect.set(205, 220, 205+32, 220+32);
		srcRect.set(0, 0, aboutIcon.getWidth()-1, aboutIcon.getHeight()-1);
		g.drawBitmap(aboutIcon, srcRect, destRect, null);				
		g.drawText(245,240, "About", paint);
		
		destRect.set(80, 320, 80+160, 320+80);
		srcRect.set(0, 0, logo.getWidth()-1, logo.getHeight()-1);
		g.drawBitmap(logo, srcRect, destRect, null);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the audio is released here.
		music.dispose();
		click.dispose();
	}

}
