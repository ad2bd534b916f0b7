package com.daldatec.pixpuzzlefree;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldatec.games.framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The host's part that Robolectric leaves to its caller: it launches PixPuzzleGame, hands its
 * content view touches given in the 320x480 frame, and draws the view so that the game's loop
 * runs a frame.
 */
class Phone {
    ActivityController<PixPuzzleGame> controller;
    PixPuzzleGame game;

    Phone() {
        launch();
    }

    void launch() {
        // Robolectric's MediaPlayer plays an asset only once it is told how long it lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(PixPuzzleGame.class).setup();
        game = controller.get();
    }

    /** The player closes the app and opens it again; its files stay. */
    void restart() {
        game.finish();
        controller.pause().stop().destroy();
        launch();
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    View view() {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    void touch(int action, int x, int y) {
        View view = view();
        MotionEvent event = MotionEvent.obtain(0, 0, action, (x + 0.5f) * view.getWidth() / 320,
                (y + 0.5f) * view.getHeight() / 480, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    Bitmap tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return frame();
    }

    /** Down, moves in ten steps, up, as one finger drags. */
    Bitmap drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
        return frame();
    }

    /** Lets the time pass on the phone's clock, then draws a frame. */
    Bitmap pass(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
        return frame();
    }

    Bitmap frame() {
        View view = view();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
