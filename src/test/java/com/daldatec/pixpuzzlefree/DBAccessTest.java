/*
 * Checks, through PixPuzzleGame's query methods, the level data in the prepared database, that
 * every asset a level or screen names can be opened, and that saved games are written and read
 * back across a restart. Each test starts from the game of a new Phone. restart replaces that
 * game, so a test must read phone.game again afterwards.
 */
package com.daldatec.pixpuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The prepared database and the assets, as PixPuzzleGame reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DBAccessTest {
    Phone phone = new Phone();
    PixPuzzleGame game = phone.game;

    @Test
    public void firstStartCopiesTheDatabaseWhereTheHelperOpensIt() {
        // The file at the game's database path is over 4096 bytes, so it holds the prepared data
        // copied at first start.
        assertTrue(game.getDatabasePath("PixPuzzle.db").length() > 4096);
        CategoryLevel level = game.getCategoryLevel("cat", 1);
        assertEquals("Cat 1", level.LevelName);
        assertEquals("cat1.png", level.ImageFileName);
        assertEquals(3, level.LevelSize);
        assertEquals(1, level.ShowThumbnail);
        assertEquals("none", level.LevelEffect);
        // Looking the level up by its id reaches the same level and reports its category's name.
        assertEquals("cat", game.getCategoryLevel(level.CategoryLevelId).CategoryName);
    }

    @Test
    public void aLevelOrIdWithoutARowGivesNull() {
        // Each category has five levels, so level 6 has no row; an unknown category or id also
        // gives null.
        assertNull(game.getCategoryLevel("cat", 6));
        assertNull(game.getCategoryLevel("dog", 1));
        assertNull(game.getCategoryLevel(999));
    }

    @Test
    public void everyLevelAndEveryFileThatTheScreensNameIsThere() throws Exception {
        Set<String> effects = new HashSet<String>();
        for (String category : new String[] { "cat", "bird", "car", "bike" }) {
            for (int value = 1; value <= 5; value++) {
                CategoryLevel level = game.getCategoryLevel(category, value);
                effects.add(level.LevelEffect);
                // Boards are only 3x3 or 4x4.
                assertTrue(level.LevelSize == 3 || level.LevelSize == 4);
                game.getFileIO().readAsset(level.ImageFileName).close();
                // Splits the name from its extension, cat1.png giving cat1 and png; the emboss and
                // diffuse effects need a second image with _e or _d before the extension.
                String[] name = level.ImageFileName.split("\\.");
                if (level.LevelEffect.equals("emboss"))
                    game.getFileIO().readAsset(name[0] + "_e." + name[1]).close();
                if (level.LevelEffect.equals("diffuse"))
                    game.getFileIO().readAsset(name[0] + "_d." + name[1]).close();
            }
        }
        // The twenty levels between them use exactly these five effects.
        assertEquals(new HashSet<String>(Arrays.asList("none", "emboss", "diffuse", "timelimit", "timeandmoveslimit")), effects);
        for (String file : new String[] { "newbg.png", "cat1.png", "bird1.jpg", "car1.jpg", "bike1.jpg",
                "blue-background.jpg", "Resume.png", "About.png", "virtualsoft-logo.png", "pause.jpg", "save.png",
                "resume.png", "play.png" })
            assertNotNull(file, android.graphics.BitmapFactory.decodeStream(game.getFileIO().readAsset(file)));
        for (String file : new String[] { "click.ogg", "fireworks1.wav", "intro.mp3" })
            game.getAssets().openFd(file).close();
    }

    @Test
    public void savedGamesComeBackNewestFirstAndOutliveARestart() {
        GameData.CurrentLevel = game.getCategoryLevel("car", 1);
        // A 3x3 board in which piece i sits in cell i + 1, piece 8 wrapping round to cell 0.
        GameData.StateDetails = new GameStateDetail[9];
        for (int i = 0; i < 9; i++) {
            GameData.StateDetails[i] = new GameStateDetail();
            GameData.StateDetails[i].OriginalPosition = i;
            GameData.StateDetails[i].CurrentPosition = (i + 1) % 9;
        }
        // Five saves of the same board, each with one more move and second than the last.
        for (int save = 1; save <= 5; save++) {
            GameData.TotalMoves = save;
            GameData.TimeSpent = 100.5f + save;
            game.SaveGameState();
        }
        phone.restart();
        game = phone.game;

        GameData.SavedGameState[] saves = game.getSavedStates();
        // Four of the five come back, newest first, so the save with one move is left out.
        assertEquals(4, saves.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(5 - i, saves[i].TotalMoves);
            // Seconds come back whole: 100.5 + 5 = 105.5 is read back as 105.
            assertEquals(105 - i, saves[i].TimeSpentInSec, 0);
            assertEquals("car1.jpg", saves[i].ImageFileName);
            assertEquals(GameData.CurrentLevel.CategoryLevelId, saves[i].CategoryLevelId);
        }
        assertTrue(saves[0].SaveGameStateId > saves[1].SaveGameStateId);
        GameStateDetail[] details = game.getGameStateDetails(saves[0].SaveGameStateId);
        assertEquals(9, details.length);
        for (GameStateDetail detail : details)
            assertEquals((detail.OriginalPosition + 1) % 9, detail.CurrentPosition);
        // An id without details gives an empty array, not null.
        assertEquals(0, game.getGameStateDetails(999).length);
    }
}
