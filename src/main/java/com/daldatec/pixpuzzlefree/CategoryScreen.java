/*
 * Shows a two-by-two grid of category pictures over the shared background, and starts the first
 * level of the category the user taps. The constructor loads the click sound and four asset
 * bitmaps. update turns a tap inside a tile into a click and a call to startGame. present redraws
 * the background, tiles and title every frame. startGame resets the GameData counters, loads level
 * 1 of the category, adjusts the image name or the limits by the level effect, and then switches
 * to a new GameScreen.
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
import com.daldatec.games.framework.Screen;
import com.daldatec.games.framework.Sound;

import java.util.List;

public class CategoryScreen extends Screen {
    Bitmap bird = null;
    Bitmap bike = null;
    Bitmap car = null;
    Bitmap cat = null;
    Paint paint = null;
    Sound click = null;
    /**
     * Scratch rectangles shared by every drawBitmap call in present and reset before each one.
     */
    Rect destRect = null;
    Rect srcRect = null;

    public CategoryScreen(Game game) {
        super(game);

        try {
            click = game.getAudio().newSound("click.ogg");
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(18);

            srcRect = new Rect();
            destRect = new Rect();

            // Each picture is decoded once at its full size, and present scales it into a fixed
            // tile.
            cat = BitmapFactory.decodeStream(game.getFileIO().readAsset(
                    "cat1.png"));
            bird = BitmapFactory.decodeStream(game.getFileIO().readAsset(
                    "bird1.jpg"));
            car = BitmapFactory.decodeStream(game.getFileIO().readAsset(
                    "car1.jpg"));
            bike = BitmapFactory.decodeStream(game.getFileIO().readAsset(
                    "bike1.jpg"));

        } catch (Exception e) {
            // Any loading failure aborts construction with an unchecked exception that carries
            // only the original message.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        Input.TouchEvent event = null;
        int len = touchEvents.size();

        // check what user have selected
        for (int i = 0; i < len; i++) {
            event = touchEvents.get(i);

            // Only TOUCH_UP events are acted on; the other types are ignored.
            if (event.type == Input.TouchEvent.TOUCH_UP) {

                // ignore if user back button was selected
                if (event.x >= 21 && event.x <= 68
                        && event.y >= g.getHeight() - 52
                        && event.y <= g.getHeight() - 5) {
                    // With a 480 px high screen this zone spans y 428 to 475, and a tap there does
                    // nothing on this screen.
                    continue;
                }
                // check the settings option was selected.
                if (event.x > 232 && event.x < 281
                        && event.y >= g.getHeight() - 52
                        && event.y <= g.getHeight() - 5) {
                    // The settings zone only plays the click and does not change the screen.
                    click.play(0.5f);
                    continue;
                }

                // The strict bounds give a hit area of x 21..140 and y 60..220, which matches the
                // cat tile drawn in present. The other three tiles follow the same pattern.
                if (event.x > 20 && event.x < 141 && event.y > 59
                        && event.y < 221) {
                    click.play(0.5f);
                    // The loop keeps going after startGame, so a second tile tap in the same batch
                    // would start another game.
                    startGame("cat");

                } else if (event.x > 160 && event.x < 281 && event.y > 59
                        && event.y < 221) {
                    click.play(0.5f);
                    startGame("bird");

                } else if (event.x > 20 && event.x < 141 && event.y > 239
                        && event.y < 401) {
                    click.play(0.5f);
                    startGame("car");

                } else if (event.x > 160 && event.x < 281 && event.y > 239
                        && event.y < 401) {
                    click.play(0.5f);
                    startGame("bike");
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        // Each image is scaled from its own pixel size into a fixed layout rectangle. The
        // background fills 0..319 by 0..479.
        srcRect.set(0, 0, GameData.Background.getWidth() - 1,
                GameData.Background.getHeight() - 1);
        destRect.set(0, 0, 319, 479);
        g.drawBitmap(GameData.Background, srcRect, destRect, null);

        srcRect.set(0, 0, cat.getWidth() - 1, cat.getHeight() - 1);
        // Tile positions must stay in step with the hit tests in update.
        destRect.set(21, 60, 140, 220);
        g.drawBitmap(cat, srcRect, destRect, null);

        srcRect.set(0, 0, bird.getWidth() - 1, bird.getHeight() - 1);
        destRect.set(161, 60, 280, 220);
        g.drawBitmap(bird, srcRect, destRect, null);

        srcRect.set(0, 0, car.getWidth() - 1, car.getHeight() - 1);
        destRect.set(21, 240, 140, 400);
        g.drawBitmap(car, srcRect, destRect, null);

        srcRect.set(0, 0, bike.getWidth() - 1, bike.getHeight() - 1);
        destRect.set(161, 240, 280, 400);
        g.drawBitmap(bike, srcRect, destRect, null);

        // The paint centres the text, so x 160 is the middle of the 320-wide layout.
        g.drawText(160, 40, "Select Category", paint);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Once recycled, these bitmaps must not be drawn, so present must not run after dispose.
        cat.recycle();
        bird.recycle();
        car.recycle();
        bike.recycle();
        click.dispose();
    }

    private void startGame(String category) {
        // Zero limits mark an unlimited level. CongratulationsScreen then shows the counters as
        // they are instead of subtracting them from a limit.
        GameData.MaxTime = 0;
        GameData.TimeSpent = 0;
        GameData.MaxMoves = 0;
        GameData.TotalMoves = 0;
        // A moves limit makes TotalMoves non-zero, so a board left from an earlier game would be
        // restored instead of shuffled.
        GameData.StateDetails = null;
        GameData.SelectedCategory.CategoryName = category;
        // The cast requires the running game to be a PixPuzzleGame. Level value 1 is the
        // category's first level.
        GameData.CurrentLevel = ((PixPuzzleGame) game).getCategoryLevel(
                category, 1);

        // The thumbnail takes the plain image name before any effect rewrites ImageFileName, so it
        // keeps the unaltered picture.
        GameData.CurrentLevel.ThumbnailFileName = GameData.CurrentLevel.ImageFileName;

        if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase("emboss")) {
            String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
            // The name is split on dots, and only its first two parts are kept. For example,
            // cat1.png becomes cat1_e.png, while a name with no dot would throw.
            GameData.CurrentLevel.ImageFileName = strs[0] + "_e." + strs[1];
        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase(
                "diffuse")) {
            String[] strs = GameData.CurrentLevel.ImageFileName.split("\\.");
            GameData.CurrentLevel.ImageFileName = strs[0] + "_d." + strs[1];
        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase(
                "timelimit")) {
            // Both values start at the limit. For example, a 60 second limit sets MaxTime and
            // TimeSpent to 60.
            GameData.TimeSpent = GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
        } else if (GameData.CurrentLevel.LevelEffect.equalsIgnoreCase(
                "timeandmoveslimit")) {
            // This effect sets both the moves and the time counters to their limits.
            GameData.MaxMoves = GameData.TotalMoves = GameData.CurrentLevel.MovesLimit;
            GameData.TimeSpent = GameData.MaxTime = GameData.CurrentLevel.TimeLimit;
        }

        // Every GameData field is set before the GameScreen is constructed.
        game.setScreen(new GameScreen(game));
    }
}
