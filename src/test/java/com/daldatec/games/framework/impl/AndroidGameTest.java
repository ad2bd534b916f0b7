/*
 * Runs a PixPuzzleGame under Robolectric and checks the framework's parts as AndroidGame joins
 * them. Drawing must land in the frame buffer, asset and file streams must round-trip, and music
 * must follow its prepared and stopped states. Touches must reach the current screen scaled to
 * frame coordinates, and setScreen and the activity life cycle must call the screens in order.
 * Each test gets a fresh activity from launch. Recorder screens log their calls as strings, so
 * whole call orders are compared through toString.
 */
package com.daldatec.games.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldatec.games.framework.Game;
import com.daldatec.games.framework.Graphics;
import com.daldatec.games.framework.Input.TouchEvent;
import com.daldatec.games.framework.Music;
import com.daldatec.games.framework.Screen;
import com.daldatec.pixpuzzlefree.PixPuzzleGame;
import com.daldatec.pixpuzzlefree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The framework's parts as AndroidGame joins them in a PixPuzzleGame. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest {
    ActivityController<PixPuzzleGame> controller;
    PixPuzzleGame game;

    /** Records what the game calls, and the touch events it gets in its updates. */
    static class Recorder extends Screen {
        List<String> calls = new ArrayList<String>();
        List<TouchEvent> events = new ArrayList<TouchEvent>();
        /**
         * The deltaTime of the latest update, compared with the time the clock was advanced.
         */
        float lastDelta;

        Recorder(Game game) {
            super(game);
        }

        public void update(float deltaTime) {
            calls.add("update");
            lastDelta = deltaTime;
            // Drains the input in the update, as a screen does, so events shows what reached the
            // screen frame by frame.
            events.addAll(game.getInput().getTouchEvents());
        }

        public void present(float deltaTime) { calls.add("present"); }
        public void pause() { calls.add("pause"); }
        public void resume() { calls.add("resume"); }
        public void dispose() { calls.add("dispose"); }
    }

    @Before
    public void launch() {
        // Every media source reports a length of 500 ms and no preparation delay, so prepare
        // succeeds and the track ends within the one-second idle later on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // setup runs the activity through create, start and resume, so the frame buffer, the parts
        // and the start screen exist before each test.
        controller = Robolectric.buildActivity(PixPuzzleGame.class).setup();
        game = controller.get();
    }

    int pixel(int x, int y) {
        // Reads the unscaled frame that Graphics draws into, not the view.
        return ((AndroidGraphics) game.getGraphics()).frameBuffer.getPixel(x, y);
    }

    @Test
    public void drawsShapesPixmapsTextAndNinePatchIntoTheFrame() {
        Graphics g = game.getGraphics();
        assertEquals(480, g.getHeight());
        g.clear(Color.BLACK);
        g.drawRect(10, 10, 20, 20, Color.RED);
        g.drawLine(0, 40, 319, 40, Color.WHITE);
        g.drawPixel(5, 50, Color.GREEN);
        assertEquals(Color.RED, pixel(29, 29));
        // (30, 30) lies just past the rect's exclusive right and bottom edges, so it keeps the
        // clear colour.
        assertEquals(Color.BLACK, pixel(30, 30));
        assertEquals(Color.WHITE, pixel(200, 40));
        assertEquals(Color.GREEN, pixel(5, 50));

        // save.png is a blue square on transparent ground.
        g.drawPixmap(g.newPixmap("save.png", Graphics.PixmapFormat.ARGB8888), 100, 100);
        assertTrue(Color.blue(pixel(116, 116)) > 150);
        // (101, 101) is on the pixmap's transparent ground, so the black underneath shows through.
        assertEquals(Color.BLACK, pixel(101, 101));

        // Centred text lies on both sides of x.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        g.drawText(160, 300, "WWWW", paint);
        int[] whites = new int[2];
        // Counts white pixels on each side of x = 160: x / 160 is 0 for columns 60 to 159 and 1
        // for 160 to 259.
        for (int x = 60; x < 260; x++)
            for (int y = 270; y < 300; y++)
                if (pixel(x, y) == Color.WHITE)
                    whites[x / 160]++;
        assertTrue(whites[0] > 50 && whites[1] > 50);

        // The nine-patch button stretches over all of dst, its corners kept round.
        Bitmap button = BitmapFactory.decodeResource(game.getResources(), R.drawable.btn_lightblue_glossy);
        g.drawNinePatch(button, new Rect(0, 0, button.getWidth() - 1, button.getHeight() - 1), new Rect(20, 350, 220, 450));
        assertEquals(Color.BLACK, pixel(20, 350));
        // Two distant points inside dst share a colour, so the middle was stretched over dst
        // rather than drawn once at its own size.
        assertEquals(pixel(200, 360), pixel(120, 400));
        assertTrue(Color.blue(pixel(120, 400)) > 200 && Color.red(pixel(120, 400)) > 100);
    }

    @Test
    public void readsAssetsAndWritesAndReadsFiles() throws Exception {
        byte[] head = new byte[15];
        InputStream asset = game.getFileIO().readAsset("PixPuzzle.db");
        // The first 15 bytes of an SQLite database file are its ASCII header text.
        assertEquals(15, asset.read(head));
        asset.close();
        assertEquals("SQLite format 3", new String(head, "US-ASCII"));

        OutputStream out = game.getFileIO().writeFile("scores.txt");
        out.write(head, 0, 6);
        out.close();
        InputStream in = game.getFileIO().readFile("scores.txt");
        byte[] back = new byte[15];
        // The read returns 6, the file's whole length, from the six bytes just written.
        assertEquals(6, in.read(back));
        in.close();
        assertEquals("SQLite", new String(back, 0, 6, "US-ASCII"));
    }

    @Test
    public void musicPlaysPausesStopsAndEndsAndSoundsLoad() {
        Music music = game.getAudio().newMusic("fireworks1.wav");
        music.play();
        assertTrue(music.isPlaying());
        music.pause();
        // Paused, the track is still prepared, so it is neither playing nor stopped.
        assertFalse(music.isPlaying() || music.isStopped());
        music.stop();
        assertTrue(music.isStopped());
        // Play after stop must prepare the player again before it starts.
        music.play();
        assertTrue(music.isPlaying());
        music.setVolume(0.25f);
        assertEquals(0.25f, shadowOf(((AndroidMusic) music).mediaPlayer).getLeftVolume(), 0);
        music.setLooping(true);
        assertTrue(music.isLooping());
        music.setLooping(false);
        // Advancing the clock past the 500 ms track makes the player complete, and onCompletion
        // marks the music stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(music.isStopped());
        music.dispose();

        game.getAudio().newSound("click.ogg").play(0.5f);
        try {
            // openFd fails for an absent asset, and newSound turns that into the message checked
            // below.
            game.getAudio().newSound("missing.ogg");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Couldn't load sound 'missing.ogg'", e.getMessage());
        }
    }

    @Test
    public void touchesAreScaledToTheFrameAndHandedToTheScreenInItsUpdate() {
        assertEquals(1, TouchEvent.TOUCH_UP);
        Recorder screen = new Recorder(game);
        game.setScreen(screen);
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // View pixels per frame pixel; sy < 1 requires the view to be shorter than 480, so the
        // handler's scaling is really exercised.
        float sx = view.getWidth() / 320f, sy = view.getHeight() / 480f;
        assertTrue(sy < 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // A first frame sets the render view's start time; the touches sent after it wait in the
        // handler's buffer until the next frame.
        view.draw(canvas);
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < 3; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], (100.5f + 10 * i) * sx, (400.5f + i) * sy, 0));
        // No update has run since the touches, so none has reached the screen yet.
        assertTrue(screen.events.isEmpty());

        // 250 ms of uptime pass, which the next frame hands to the screen as its deltaTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        view.draw(canvas);
        assertEquals(0.25f, screen.lastDelta, 0.02f);
        // Within the frame, present follows the update that took the events.
        assertEquals("present", screen.calls.get(screen.calls.size() - 1));
        assertEquals(3, screen.events.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[] { TouchEvent.TOUCH_DOWN, TouchEvent.TOUCH_DRAGGED, TouchEvent.TOUCH_UP }[i], screen.events.get(i).type);
            assertEquals(100 + 10 * i, screen.events.get(i).x);
            assertEquals(400 + i, screen.events.get(i).y);
        }
    }

    @Test
    public void setScreenHandsOverAndTheLifeCycleReachesTheScreen() {
        Recorder first = new Recorder(game);
        game.setScreen(first);
        // setScreen resumes the new screen and runs one update with deltaTime 0 before any frame
        // draws it.
        assertEquals("[resume, update]", first.calls.toString());

        // A screen that moves on in its first update stays moved on.
        Recorder last = new Recorder(game);
        // This screen calls setScreen inside its first update, so the calls nest: it becomes
        // current, is paused and disposed, and last replaces it.
        game.setScreen(new Recorder(game) {
            public void update(float deltaTime) {
                game.setScreen(last);
            }
        });
        // first was replaced only once, so it was paused and disposed only once.
        assertEquals("[resume, update, pause, dispose]", first.calls.toString());
        assertSame(last, game.getCurrentScreen());

        // A pause and resume of the activity reach the current screen; once the activity is
        // finishing, the next pause also disposes it.
        controller.pause().resume();
        game.finish();
        controller.pause();
        assertEquals("[resume, update, pause, resume, pause, dispose]", last.calls.toString());
    }
}
