package com.daldatec.pixpuzzlefree;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Play launcher: Robolectric stands in for the phone, and this class does the host's part.
 * It launches PixPuzzleGame and plays a script, one step a line, in the 320x480 frame's
 * coordinates: "tap X Y", "drag X1 Y1 X2 Y2", "wait SECONDS", "restart"; "#" starts a comment.
 * After each step it prints the screen and the game's figures and writes the frame to
 * target/play/NN.png.
 *
 * mvn -q test -Dtest=Play -Dscript=FILE [-Dstart=CategoryScreen|ResumeScreen]
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        if (System.getProperty("start") != null)
            PixPuzzleGame.startScreen = System.getProperty("start");
        new File("target/play").mkdirs();
        Phone phone = new Phone();
        int step = 0;
        show(phone, step++, "start", phone.frame());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split("\\s+");
            Bitmap frame;
            if (words[0].isEmpty() || words[0].startsWith("#"))
                continue;
            else if (words[0].equals("tap"))
                frame = phone.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            else if (words[0].equals("drag"))
                frame = phone.drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            else if (words[0].equals("wait"))
                frame = phone.pass(Float.parseFloat(words[1]));
            else if (words[0].equals("restart")) {
                phone.restart();
                frame = phone.frame();
            } else
                throw new IllegalArgumentException("Unknown step: " + line);
            show(phone, step++, line.trim(), frame);
        }
    }

    static void show(Phone phone, int step, String line, Bitmap frame) throws Exception {
        CategoryLevel level = GameData.CurrentLevel;
        System.out.printf("%02d %-22s %-21s level %s (%s)  moves %d  time %d  score %d%n", step, line,
                phone.screen().getClass().getSimpleName(), level == null ? "-" : level.LevelName,
                level == null ? "-" : level.LevelValue, GameData.TotalMoves, (int) GameData.TimeSpent,
                GameData.TotalScore);
        FileOutputStream out = new FileOutputStream(String.format("target/play/%02d.png", step));
        frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
