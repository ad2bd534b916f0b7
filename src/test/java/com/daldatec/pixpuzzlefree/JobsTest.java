/*
 * Plays the game as a user would, with taps, drags and passing time sent through a Phone, and
 * checks the screens it reaches and the values left in the static GameData. The checks cover menus
 * and categories, levels with their effects and limits, moving pieces, pausing, saving, resuming,
 * scoring and the shuffle. All coordinates are in the 320x480 frame. GameData's fields are static
 * and read by the screens, so the helpers set or clear them before tapping to a screen that uses
 * them.
 */
package com.daldatec.pixpuzzlefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The jobs of the game, played by touches on PixPuzzleGame's view, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    Phone phone = new Phone();
    PixPuzzleGame game = phone.game;

    /** Picks a category on the menu's New Game. */
    GameScreen newGame(int tileX, int tileY) {
        // (60, 90) is the main menu's New Game; the tile tap then starts that category's level,
        // whose GameScreen is returned.
        phone.tap(60, 90);
        phone.tap(tileX, tileY);
        return (GameScreen) phone.screen();
    }

    /** Saves a game of the level, cells[i] holding the cell of piece i, and resumes it from the menu. */
    GameScreen resume(String category, int levelValue, int moves, float time, int... cells) {
        // The level must exist, since getCategoryLevel gives null for an unknown one.
        GameData.CurrentLevel = game.getCategoryLevel(category, levelValue);
        GameData.TotalMoves = moves;
        GameData.TimeSpent = time;
        GameData.StateDetails = new GameStateDetail[cells.length];
        for (int i = 0; i < cells.length; i++) {
            GameData.StateDetails[i] = new GameStateDetail();
            GameData.StateDetails[i].OriginalPosition = i;
            GameData.StateDetails[i].CurrentPosition = cells[i];
        }
        game.SaveGameState();
        // Clearing the state shows that the board, moves, time and limits checked later come back
        // from the save, not from the values set here.
        GameData.CurrentLevel = null;
        GameData.StateDetails = null;
        GameData.TotalMoves = GameData.MaxMoves = GameData.MaxTime = 0;
        GameData.TimeSpent = 0;
        // (150, 180) is Resume Game on the menu and (80, 140) the first, newest, saved game in its
        // list.
        phone.tap(150, 180);
        phone.tap(80, 140);
        return (GameScreen) phone.screen();
    }

    /** Drags the piece in one cell of a size x size board to another cell. */
    void move(int size, int from, int to) {
        // Cells are 320 / size pixels square and numbered row by row, and the drag runs centre to
        // centre: for size 3 a cell is 106 px, so cell 5 has its centre at (265, 159).
        int cell = 320 / size;
        phone.drag(from % size * cell + cell / 2, from / size * cell + cell / 2,
                to % size * cell + cell / 2, to / size * cell + cell / 2);
    }

    @Test
    public void startMenuDrawsItsButtonAndLeadsToNewGameAndResumeGame() {
        assertTrue(phone.screen() instanceof MainScreen);
        assertTrue(GameData.Background != null);
        Bitmap frame = phone.frame();
        // Scales the frame point (46, 86) to the captured bitmap's size.
        int button = frame.getPixel(46 * frame.getWidth() / 320, 86 * frame.getHeight() / 480);
        // The same colour test as for the light blue nine-patch button in AndroidGameTest.
        assertTrue(Color.blue(button) > 200 && Color.red(button) > 100);
        phone.tap(60, 90);
        assertTrue(phone.screen() instanceof CategoryScreen);

        // After restart the game is back on its main menu.
        phone.restart();
        phone.tap(150, 180);
        assertTrue(phone.screen() instanceof ResumeScreen);
    }

    @Test
    public void aCategoryStartsItsFirstLevelWithItsEffect() {
        phone.tap(60, 90);
        // Neither tap near the bottom of the category screen leaves it.
        phone.tap(40, 450);
        phone.tap(250, 450);
        assertTrue(phone.screen() instanceof CategoryScreen);

        // (80, 140) is the first tile, the cat category, which starts its first level.
        phone.tap(80, 140);
        assertEquals("Cat 1", GameData.CurrentLevel.LevelName);
        assertEquals("cat", GameData.SelectedCategory.CategoryName);
        assertEquals("cat1.png", GameData.CurrentLevel.ImageFileName);

        phone.restart();
        newGame(220, 140);
        // Bird's first level embosses, so its image becomes the _e variant and its thumbnail keeps
        // the plain one.
        assertEquals("bird1_e.jpg", GameData.CurrentLevel.ImageFileName);
        assertEquals("bird1.jpg", GameData.CurrentLevel.ThumbnailFileName);

        phone.restart();
        newGame(80, 320);
        // The tile at (80, 320) gives a 300 s time limit: TimeSpent starts at the limit and counts
        // down, and there is no moves limit.
        assertEquals(300, GameData.MaxTime);
        assertEquals(300, GameData.TimeSpent, 0);
        assertEquals(0, GameData.MaxMoves);

        // A board left from a resumed game is not carried into a new game with a moves limit.
        phone.restart();
        // Resuming this cat board loads it into GameData.StateDetails, which the new game below
        // must not reuse.
        resume("cat", 1, 3, 0, 8, 1, 2, 3, 4, 5, 6, 7, 0);
        phone.restart();
        GameScreen screen = newGame(220, 320);
        assertEquals("Bike 1", GameData.CurrentLevel.LevelName);
        assertEquals(200, GameData.MaxMoves);
        // Under a moves limit TotalMoves starts at the limit and counts down.
        assertEquals(200, GameData.TotalMoves);
        // position may hold more than nine entries, so only the board's nine are compared.
        assertFalse(Arrays.equals(new int[] { 8, 1, 2, 3, 4, 5, 6, 7, 0 }, Arrays.copyOf(screen.position, 9)));
    }

    @Test
    public void playingMovesAPieceIntoTheFreeBoxAndTheTimeRunsWhileRunning() {
        GameScreen screen = newGame(80, 140);
        // position is indexed by piece, so this is the cell of piece 8, the free box.
        int free = screen.position[8];
        move(3, free == 8 ? 7 : 1, free);
        assertEquals(1, GameData.TotalMoves);
        phone.frame();
        phone.pass(2);
        // Two seconds of play add two seconds, within 0.05 for frame steps.
        assertEquals(2, GameData.TimeSpent, 0.05);

        // Paused, the time stands; resumed, it runs again.
        phone.tap(295, 350);
        phone.pass(5);
        assertEquals(2, GameData.TimeSpent, 0.05);
        // (190, 345) on the pause menu resumes play.
        phone.tap(190, 345);
        phone.pass(1);
        assertEquals(3, GameData.TimeSpent, 0.05);
    }

    @Test
    public void withoutThumbnailTheTimeWaitsForTheFirstTouch() {
        newGame(220, 140);
        // Bird 1 shows no thumbnail, so its clock does not start by itself.
        assertEquals(0, GameData.CurrentLevel.ShowThumbnail);
        phone.pass(3);
        assertEquals(0, GameData.TimeSpent, 0);
        // The first touch on the board starts the clock.
        phone.tap(160, 160);
        phone.pass(1);
        assertEquals(1, GameData.TimeSpent, 0.05);
    }

    @Test
    public void aMoveIsOnlyFromACellNextToTheFreeBox() {
        // Piece 8, the free box, is in cell 3, the first of the middle row.
        resume("cat", 1, 4, 0, 0, 1, 2, 8, 4, 5, 6, 7, 3);
        // Cell 1 is diagonal to cell 3, and cells 7 and 2 are farther away, so all three drags are
        // refused and the moves stay at 4.
        move(3, 1, 3);
        move(3, 7, 3);
        move(3, 2, 3);
        assertEquals(4, GameData.TotalMoves);
        // A refused drag leaves the frame's later touches to be handled.
        phone.touch(MotionEvent.ACTION_DOWN, 159, 53);
        phone.touch(MotionEvent.ACTION_MOVE, 53, 159);
        // Cell 4 is right of the free box, so piece 4 goes to cell 3 and the free box to cell 4;
        // piece 1 then drops from cell 1 into cell 4, leaving the free box in cell 1.
        move(3, 4, 3);
        move(3, 1, 4);
        assertEquals(6, GameData.TotalMoves);
        phone.tap(295, 350);
        // (190, 405) on the pause menu saves; the board is then read from GameData.StateDetails.
        phone.tap(190, 405);
        GameStateDetail[] saved = GameData.StateDetails;
        assertEquals(3, saved[4].CurrentPosition);
        assertEquals(4, saved[1].CurrentPosition);
        assertEquals(1, saved[8].CurrentPosition);
    }

    @Test
    public void aSavedGameIsWrittenAndTheMessageLeadsBackToTheSameBoard() {
        GameScreen screen = newGame(80, 140);
        int free = screen.position[8];
        move(3, free == 8 ? 5 : 3, free);
        phone.tap(295, 350);
        phone.tap(190, 405);
        assertTrue(phone.screen() instanceof MessageScreen);
        // The save reports its success on a MessageScreen.
        assertEquals("Level has been saved successfully.", MessageScreen.Message);

        GameData.SavedGameState save = game.getSavedStates()[0];
        assertEquals(1, save.TotalMoves);
        GameStateDetail[] details = game.getGameStateDetails(save.SaveGameStateId);
        assertEquals(9, details.length);
        // Each piece's saved cell matches GameData.StateDetails, indexed by the piece's number.
        for (GameStateDetail detail : details)
            assertEquals(GameData.StateDetails[detail.OriginalPosition].CurrentPosition, detail.CurrentPosition);

        // (160, 240) dismisses the message and returns to the screen that showed it, with the same
        // board.
        phone.tap(160, 240);
        assertSame(MessageScreen.CallerScreen, phone.screen());
        int[] cells = ((GameScreen) phone.screen()).position;
        for (GameStateDetail detail : details)
            assertEquals(detail.CurrentPosition, cells[detail.OriginalPosition]);
    }

    @Test
    public void theTimeOrMovesLimitEndsTheGame() {
        newGame(80, 320);
        // Not over after 299 of the 300 seconds; 1.5 more go past the limit.
        phone.pass(299);
        assertTrue(phone.screen() instanceof GameScreen);
        phone.pass(1.5f);
        assertTrue(phone.screen() instanceof MessageScreen);
        assertEquals("Game Over -- Try Again", MessageScreen.Message);
        phone.tap(160, 240);
        // After a loss, the message leads back to the category screen.
        assertTrue(phone.screen() instanceof CategoryScreen);

        phone.tap(220, 320);
        GameScreen screen = (GameScreen) phone.screen();
        // One move left, so the next move uses the last one.
        GameData.TotalMoves = 1;
        int free = screen.position[8];
        move(3, free == 8 ? 7 : 1, free);
        assertEquals(0, GameData.TotalMoves);
        // A frame runs, after which the game-over message is on screen.
        phone.frame();
        assertEquals("Game Over -- Try Again", MessageScreen.Message);
        assertTrue(phone.screen() instanceof MessageScreen);
    }

    @Test
    public void solvingALevelScoresItAndNextLevelStartsTheFollowingOne() {
        int score = GameData.TotalScore;
        // Cat 1 with pieces 7 and 8 swapped: moving piece 7 from cell 8 into the free box in cell
        // 7 solves it.
        resume("cat", 1, 10, 20.5f, 0, 1, 2, 3, 4, 5, 6, 8, 7);
        move(3, 8, 7);
        assertTrue(phone.screen() instanceof CongratulationsScreen);
        assertEquals(11, GameData.TotalMoves);
        // The score gains 1000 less twice the moves and the whole seconds: 1000 - (2 * 11 + 20) =
        // 958.
        assertEquals(score + 1000 - (22 + 20), GameData.TotalScore);
        assertTrue(((CongratulationsScreen) phone.screen()).music.isPlaying());

        // (60, 460) is Next Level on the congratulations screen.
        phone.tap(60, 460);
        assertTrue(phone.screen() instanceof GameScreen);
        assertEquals("Cat 2", GameData.CurrentLevel.LevelName);
        assertEquals("cat2_e.png", GameData.CurrentLevel.ImageFileName);
        assertEquals(0, GameData.TotalMoves);
        // The next level starts fresh, with no board carried over.
        assertNull(GameData.StateDetails);

        // Under limits the moves and the time used count, not those left.
        phone.restart();
        score = GameData.TotalScore;
        resume("bike", 1, 150, 250, 0, 1, 2, 3, 4, 5, 6, 8, 7);
        move(3, 8, 7);
        // Bike 1 allows 200 moves and 300 s: 150 left become 149, so 51 used, and 250 s left means
        // 50 used, giving 1000 - (2 * 51 + 50) = 848.
        assertEquals(score + 1000 - (51 * 2 + 50), GameData.TotalScore);
    }

    @Test
    public void theFifthLevelEndsTheCategory() {
        // A solved 4x4 board but for pieces 14 and 15 swapped; moving piece 14 from cell 15 into
        // the free box in cell 14 solves it.
        int[] cells = new int[16];
        for (int i = 0; i < 16; i++)
            cells[i] = i;
        cells[14] = 15;
        cells[15] = 14;
        resume("cat", 5, 100, 500, cells);
        // Without a thumbnail the first touch only starts the level.
        phone.tap(160, 160);
        move(4, 15, 14);
        assertTrue(phone.screen() instanceof CongratulationsScreen);
        phone.tap(60, 460);
        // Level 5 is the category's last, so Next Level stays on the congratulations screen.
        assertTrue(phone.screen() instanceof CongratulationsScreen);
    }

    @Test
    public void aResumedGameRestoresBoardMovesTimeAndLimits() {
        phone.tap(150, 180);
        ResumeScreen empty = (ResumeScreen) phone.screen();
        // No game has been saved yet, so the first slot is null and tapping it changes nothing.
        assertNull(empty.savedStates[0]);
        phone.tap(80, 140);
        assertSame(empty, phone.screen());

        phone.restart();
        GameScreen screen = resume("bike", 1, 150, 250.7f, 3, 1, 2, 0, 4, 5, 6, 7, 8);
        assertEquals("Bike 1", GameData.CurrentLevel.LevelName);
        assertEquals("bike", GameData.SelectedCategory.CategoryName);
        assertEquals(150, GameData.TotalMoves);
        // The saved 250.7 s come back as 250, since saves keep whole seconds.
        assertEquals(250, GameData.TimeSpent, 0);
        assertEquals(200, GameData.MaxMoves);
        // The limits come from the level, not from the save.
        assertEquals(300, GameData.MaxTime);
        assertArrayEquals(new int[] { 3, 1, 2, 0, 4, 5, 6, 7, 8 }, Arrays.copyOf(screen.position, 9));
    }

    @Test
    public void aFreshBoardHoldsEveryPieceOnceCanBeSolvedAndNeverStartsSolved() {
        GameData.CurrentLevel = game.getCategoryLevel("cat", 1);
        // GameScreen is built directly here, so the fields it reads are set by hand.
        GameData.CurrentLevel.ThumbnailFileName = GameData.CurrentLevel.ImageFileName;
        GameData.TotalMoves = 0;
        // Without the guard about one board in fifty would start solved.
        for (int n = 0; n < 300; n++) {
            // Each GameScreen shuffles a new board.
            int[] cells = Arrays.copyOf(new GameScreen(game).position, 9);
            int[] sorted = cells.clone();
            Arrays.sort(sorted);
            assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, sorted);
            assertFalse(Arrays.equals(sorted, cells));
            // Sliding keeps the inversions and the free box's distance from its cell both even or both odd.
            int parity = 4 - cells[8] % 3 - cells[8] / 3;
            for (int i = 0; i < 9; i++)
                for (int j = i + 1; j < 9; j++)
                    if (cells[i] > cells[j])
                        parity++;
            assertEquals(0, parity % 2);
        }
    }

    @Test
    public void pixPuzzleViewDrawsItsPictureAsAShuffledBoard() throws Exception {
        PixPuzzleView view = new PixPuzzleView(game);
        // Each 30 px tile of the picture has a colour of its own.
        view.pix = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas tiles = new Canvas(view.pix);
        Paint paint = new Paint();
        for (int i = 0; i < 16; i++) {
            // Tile i gets red i * 16, so tile 15 has red 240 and no two tiles match.
            paint.setColor(Color.rgb(i * 16, 0, 255));
            tiles.drawRect(i % 4 * 30, i / 4 * 30, i % 4 * 30 + 30, i / 4 * 30 + 30, paint);
        }
        int[] sorted = view.position.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 }, sorted);
        // Piece 15 stays in cell 15.
        assertEquals(15, view.position[15]);

        Bitmap shot = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        for (int i = 0; i < 16; i++)
            assertEquals(Color.rgb(i * 16, 0, 255), shot.getPixel(view.position[i] % 4 * 30 + 15, view.position[i] / 4 * 30 + 15));
    }
}
