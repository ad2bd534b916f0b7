/*
 * Shows the result of a finished level over the shared background: moves used, time spent and
 * GameData.TotalScore, with fireworks music started in the constructor. While the current
 * LevelValue is below 5, a Next Level button is drawn at the bottom left. A tap on that button
 * prepares the next level in GameData the same way CategoryScreen.startGame prepares level 1, and
 * then opens a GameScreen. At level 5 or above, only a completion message is shown. pause stops
 * the music, and dispose releases it together with the icons.
 */
package com.daldatec.pixpuzzlefree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input;
import com.daldatec.games.framework.Music;
import com.daldatec.games.framework.Screen;

import java.io.InputStream;
import java.util.List;

public class CongratulationsScreen extends Screen {
    float time = 0;
    Music music = null;
    Rect srcRec = null;
    Rect destRec = null;
    Bitmap playIcon = null;
    Bitmap saveIcon = null;
    Paint paint = null;

    public CongratulationsScreen(Game game) {
        super(game);

        try {
            srcRec = new Rect();
            destRec = new Rect();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(18);

            // The music starts as soon as the screen is constructed.
            music = game.getAudio().newMusic("fireworks1.wav");
            music.play();

            InputStream in = game.getFileIO().readAsset("play.png");
            playIcon = BitmapFactory.decodeStream(in);
            // Each asset stream is closed right after its bitmap is decoded.
            in.close();
            in = game.getFileIO().readAsset("save.png");
            saveIcon = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();

        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int len = touchEvents.size();

        // Touch events are still fetched above, so at level 5 or higher they are read and ignored.
        if (GameData.CurrentLevel.LevelValue < 5) {
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);

                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    // goto next level
                    if (event.x > 4 && event.x < 125 && event.y > g.getHeight() - 36 && event.y < g.getHeight() - 4) {
                        // For a 480 px high screen the hit zone is x 5..124 and y 445..475. It
                        // covers both the icon and the Next Level label.
                        GameData.MaxTime = 0;
                        GameData.TimeSpent = 0;
                        GameData.MaxMoves = 0;
                        GameData.TotalMoves = 0;
                        // This loads the following level of the same category; for example,
                        // finishing level 2 loads level 3.
                        GameData.CurrentLevel = ((PixPuzzleGame)game).getCategoryLevel(GameData.SelectedCategory.CategoryName, GameData.CurrentLevel.LevelValue + 1);
                        // The thumbnail and effect handling repeats CategoryScreen.startGame, so a
                        // change to one should be made in both.
                        GameData.CurrentLevel.ThumbnailFileName = GameData.CurrentLevel.ImageFileName;
                        
                        if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("emboss")) {
                            String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
                            GameData.CurrentLevel.ImageFileName = strs[0] + "_e." + strs[1];
                        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("diffuse")) {
                            String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
                            GameData.CurrentLevel.ImageFileName = strs[0] + "_d." + strs[1];
                        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("timelimit")) {
                            GameData.TimeSpent = GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
                        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("timeandmoveslimit")) {
                            GameData.MaxMoves = GameData.TotalMoves = GameData.CurrentLevel.MovesLimit;
                            GameData.TimeSpent = GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
                        }
                        
                        GameData.StateDetails = null;
                        // The loop continues after setScreen, so another tap in the same batch
                        // would advance the level again.
                        game.setScreen(new GameScreen(game));

                    }
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        srcRec.set(0, 0, GameData.Background.getWidth() - 1,
                GameData.Background.getHeight() - 1);
        destRec.set(0, 0, 320, 480);
        g.drawBitmap(GameData.Background, srcRec, destRec, null);

        if (GameData.CurrentLevel.LevelValue < 5) {
            // The icon occupies x 5..37, between 37 and 5 px above the bottom edge, inside the tap
            // zone checked in update.
            destRec.set(5, g.getHeight() - 37, 37, g.getHeight() - 5);
            srcRec.set(0, 0, playIcon.getWidth() - 1,
                    playIcon.getHeight() - 1);
            g.drawBitmap(playIcon, srcRec, destRec, null);
            // This paint is left aligned, so x is where the text starts.
            g.drawText(47, g.getHeight() - 18, "Next Level", paint);
        } else {
            g.drawText(5, 260, "Wow! You have completed all levels.", paint);
        }

        g.drawText(60, 80, "Congratulations !", paint);

        // Under a limit the counters hold what is left, so what was used is the limit less them.
        g.drawText(60, 140, "Total Moves : "
                + String.valueOf(GameData.MaxMoves == 0 ? GameData.TotalMoves : GameData.MaxMoves - GameData.TotalMoves), paint);
        
        // The cast to int drops any fractional part; for example, 47.3 seconds shows as 47.
        g.drawText(60, 170, "Time Spent  : " +
                String.valueOf((int)(GameData.MaxTime == 0 ? GameData.TimeSpent : GameData.MaxTime - GameData.TimeSpent)) +
                " seconds",
                paint);
        g.drawText(60, 200, "Your Score   : "
                + String.valueOf(GameData.TotalScore), paint);

    }

    @Override
    public void pause() {
        // The music is stopped rather than paused, and resume does nothing, so the music stays
        // silent after a pause.
        if (this.music != null)
            this.music.stop();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Because music is set to null, a second call to dispose skips this block and does not
        // recycle the icons again.
        if (this.music != null) {
            this.music.dispose();
            this.music = null;

            playIcon.recycle();
            saveIcon.recycle();

        }
    }
}
