/*
 * Decodes a game picture from the assets into a new PixPuzzleView's pix, draws the view onto a
 * bitmap of that picture's size, saves it as a PNG and prints the view's position array beside it.
 */
package com.daldatec.pixpuzzlefree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The PixPuzzleView example: the view with one of the game's pictures as pix, drawn and written
 * to target/pixpuzzleview.png.
 *
 * mvn -q test -Dtest=PixPuzzleViewExample
 */
@RunWith(RobolectricTestRunner.class)
public class PixPuzzleViewExample {
    @Test
    public void draw() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PixPuzzleView view = new PixPuzzleView(context);
        view.pix = BitmapFactory.decodeStream(context.getAssets().open("car1.jpg"));
        // The view is never measured or laid out here, so the canvas takes its size from the
        // picture.
        Bitmap shot = Bitmap.createBitmap(view.pix.getWidth(), view.pix.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The target directory must already exist, or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/pixpuzzleview.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("target/pixpuzzleview.png: cells of pieces 0..15 " + Arrays.toString(view.position));
    }
}
