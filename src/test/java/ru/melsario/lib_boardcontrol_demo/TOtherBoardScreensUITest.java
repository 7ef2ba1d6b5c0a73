/*
 * Works the board-side screens other than the basketball family through the app's own start. Each
 * test gets the main screen from start(), picks a sport with choose(), then taps its buttons and
 * opens its editors as a user would, checking both the texts on screen and the game values behind
 * them. Editors are separate activities: opened() gives the one a screen started, and tap, type
 * and answer act on it or on the latest dialog. Timed behaviour is waited for with until() or
 * TBoardControlStart.frames, which let the app's threads post to the main looper. The running-text
 * and text-screen tests share saveDeleteAndOpen for a file round trip.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.melsario.lib_boardcontrol_demo.TBoardControlApp.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenGame;

/**
 * The board-side screens outside the basketball family, from the app's start: the shot clock,
 * kettlebell lifting, running text and the text screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TOtherBoardScreensUITest {
    /**
     * JUnit calls this after every test, whether it passed or failed, so each test ends with
     * stopAll.
     */
    @After
    public void tearDown() {
        stopAll();
    }

    /**
     * The shot clock reads as one number: the tens field counts only while it is shown, so a count
     * of 9 reads "9" and 23 reads "23".
     */
    private static String shot(Fragment screen) {
        return (shown(screen, R.id.textView_Timer_Shot_SecH) ? text(screen, R.id.textView_Timer_Shot_SecH) : "")
                + text(screen, R.id.textView_Timer_Shot_SecL);
    }

    /**
     * Used to see which buttons a running shot clock locks and which it leaves free.
     */
    private static boolean enabled(Fragment screen, int id) {
        return screen.getView().findViewById(id).isEnabled();
    }

    @Test
    public void theShotClockStartsFromItsPresetsRunsStopsIsCorrectedAndSounds() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_ShotClock);
        TBoardControlGame game = game(main);
        // The preset buttons are labelled with their seconds: 24 for the long start, 14 for the
        // short one.
        assertEquals("24", text(screen, R.id.button_Timer_Shot_LongStart));
        assertEquals("14", text(screen, R.id.button_Timer_Shot_Short));

        // The long start runs at once, on its own; the corrections wait while it runs.
        tap(main, screen, R.id.button_Timer_Shot_LongStart);
        // About 1.2 seconds of running, so from 24 the count is 22 or 23, depending on where the
        // ticks fall.
        TBoardControlStart.frames(main, 1200);
        assertTrue(shot(screen), shot(screen).equals("22") || shot(screen).equals("23"));
        assertTrue(enabled(screen, R.id.button_Timer_Shot_Stop));
        assertFalse(enabled(screen, R.id.button_Timer_Shot_Start));
        assertFalse(enabled(screen, R.id.button_Timer_Shot_Sec_Plus));
        tap(main, screen, R.id.button_Timer_Shot_Stop);
        // Once stopped, +1 then -1 twice leave the count one below where it stopped, e.g. 22, 23,
        // 22, 21.
        String stopped = shot(screen);
        tap(main, screen, R.id.button_Timer_Shot_Sec_Plus);
        assertEquals(Integer.parseInt(stopped) + 1, Integer.parseInt(shot(screen)));
        tap(main, screen, R.id.button_Timer_Shot_Sec_Minus);
        tap(main, screen, R.id.button_Timer_Shot_Sec_Minus);
        assertEquals(Integer.parseInt(stopped) - 1, Integer.parseInt(shot(screen)));

        // The short one waits for Start; Reset clears the digits.
        tap(main, screen, R.id.button_Timer_Shot_Short);
        assertEquals("14", shot(screen));
        // gameInt_State 0 is idle and 1 is running, as Start turns it from 0 to 1.
        assertEquals(0, game.gameTimer_Shot.gameInt_State.getValue());
        tap(main, screen, R.id.button_Timer_Shot_Start);
        assertEquals(1, game.gameTimer_Shot.gameInt_State.getValue());
        tap(main, screen, R.id.button_Timer_Shot_Stop);
        tap(main, screen, R.id.button_Timer_Shot_Reset);
        // After Reset even the units field is hidden.
        assertFalse(shown(screen, R.id.textView_Timer_Shot_SecL));

        // The siren by hand, then at the end of a 1-second run.
        tap(main, screen, R.id.button_SirenShot);
        assertTrue(shown(screen, R.id.rectangle_SirenShot));
        // The hand siren lasts while its state is 1; the lamp on screen goes off one frame after
        // it leaves 1.
        until(main, () -> game.gameTimer_SirenShot.gameInt_State.getValue() != 1);
        TBoardControlStart.frames(main, 100);
        assertFalse(shown(screen, R.id.rectangle_SirenShot));
        tap(main, screen, R.id.button_Timer_Shot_Short);
        // 13 taps of minus take the short preset from 14 down to 1 second.
        for (int i = 0; i < 13; i++) tap(main, screen, R.id.button_Timer_Shot_Sec_Minus);
        assertEquals("1", shot(screen));
        tap(main, screen, R.id.button_Timer_Shot_Start);
        // Run from 1 second, the clock reaches 0 and the siren's state becomes 1.
        until(main, () -> game.gameTimer_SirenShot.gameInt_State.getValue() == 1);
        TBoardControlStart.frames(main, 100);
        assertTrue(shown(screen, R.id.rectangle_SirenShot));
        assertEquals("0", shot(screen));
    }

    @Test
    public void kettlebellTimerPlatformsAthletesAndARemotesPlatformScore() throws Exception {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_KettlebellLifting);
        TBoardControlGame game = game(main);

        // The timer's editor offers the three game presets: the second is 2 minutes.
        tap(main, screen, R.id.rectangle_Timer_Main);
        // The timer's editor opens as its own activity; Set2 is its second preset.
        Activity timer = opened(main);
        tap(timer, R.id.button_Set2);
        tap(timer, R.id.button_Close);
        // The game keeps the end time in milliseconds: 2 minutes is 120000.
        assertEquals(120000, game.gameTimer_Game.gameInt_EndMSec.getValue());
        tap(main, screen, R.id.button_Timer_Main_Start);
        assertEquals(1, game.gameTimer_Game.gameInt_State.getValue());
        tap(main, screen, R.id.button_Timer_Main_Stop);
        tap(main, screen, R.id.button_Siren);
        assertTrue(shown(screen, R.id.circle_SirenMain));

        // Platform 1's score is typed; platform 2's athlete is written on the app's keyboard.
        tap(main, screen, R.id.textView_Platform0_Score);
        Activity score = opened(main);
        // The score editor's title names the platform counted from 1, then Score.
        assertEquals("1. " + TTr.tr(TTr.const_Score), score.getTitle().toString());
        tap(score, R.id.button_7);
        tap(score, R.id.button_OK);
        TBoardControlStart.frames(main, 200);
        // The 7 typed and confirmed shows on platform 0 once the screen has refreshed.
        assertEquals("7", text(screen, R.id.textView_Platform0_Score));
        tap(main, screen, R.id.textView_Platform1_FIO);
        Activity athlete = opened(main);
        athlete.findViewById(R.id.editText_PlayerFIO).requestFocus();
        // Layout1 picks the keyboard's layout first; A, N, N then go into the focused name field.
        type(athlete, R.id.button_Layout1, R.id.button_A, R.id.button_N, R.id.button_N);
        tap(athlete, R.id.button_Save);
        // Save closes the editor, and the name reaches the screen after a few frames.
        assertTrue(athlete.isFinishing());
        TBoardControlStart.frames(main, 200);
        assertEquals("Ann", text(screen, R.id.textView_Platform1_FIO));

        // A remote sends "platform 2 +1" twice and "platform 2 -1" once to the board's port.
        try (Socket remote = new Socket("127.0.0.1", game.gameInt_Options_Port.getValue())) {
            OutputStream out = remote.getOutputStream();
            // Two commands go in one write; platform 2 is a_boardControlPlayer[1].
            out.write(new byte[]{15, '1', '2', 15, '1', '2'});
            out.flush();
            // The commands are read on another thread, so until waits for the score to change.
            until(main, () -> game.a_boardControlPlayer[1].gameInt_Score.getValue() == 2);
            out.write(new byte[]{15, 'A', '2'});
            out.flush();
            until(main, () -> game.a_boardControlPlayer[1].gameInt_Score.getValue() == 1);
        }
        // The screen shows the new score only after it has redrawn.
        TBoardControlStart.frames(main, 200);
        assertEquals("1", text(screen, R.id.textView_Platform1_Score));

        // action_Messages opens the list of running-text messages.
        menuItem(main, R.id.action_Messages);
        assertTrue(opened(main) instanceof TBoardControlMoveStrListUI);
    }

    private static ListView list(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * Each row of these lists is a Map; key names the column, such as movestr for the row's text.
     */
    private static Object cell(ListView rows, int i, String key) {
        return ((Map<?, ?>) rows.getItemAtPosition(i)).get(key);
    }

    /**
     * Saves the screen's list under a typed name, deletes its first row and opens the file again;
     * then a file that is not a list of texts is refused and the list stays.
     */
    private static void saveDeleteAndOpen(TBoardControlUI main, Fragment screen, ListView rows, String file, String first) throws Exception {
        tap(main, screen, R.id.button_Save);
        // The name is typed without its extension; the file is later opened under its full name,
        // e.g. text.rtx saved as text.
        saveAs(file.substring(0, file.indexOf('.')));
        assertEquals(TTr.tr(TTr.const_TheFileIsSaved), info(main));
        // Row 0 is selected first, so Delete removes it after the confirmation below.
        rows.performItemClick(null, 0, 0);
        tap(main, screen, R.id.button_Delete);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getCount());
        tap(main, screen, R.id.button_Open);
        chooseFile(file);
        TBoardControlStart.frames(main, 50);
        // Opening the saved file brings back both rows, the first in its saved place.
        assertEquals(2, rows.getCount());
        assertEquals(first, cell(rows, 0, "movestr"));

        // The same file on external storage is overwritten with a serialized Date, which is not a
        // list of texts.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), file)))) {
            out.writeObject(new Date());
        }
        tap(main, screen, R.id.button_Open);
        chooseFile(file);
        // The refusal names the class it found, and the list keeps its two rows.
        assertTrue(info(main), info(main).contains("java.util.Date"));
        assertEquals(2, rows.getCount());
    }

    @Test
    public void runningTextMessagesAreWrittenWithCodesOrderedSavedAndOpened() throws Exception {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_RunningTextDisplay);
        TBoardControlGame game = game(main);
        ListView rows = list(screen, R.id.listView_MoveStrs);
        for (int letter : new int[]{R.id.button_A, R.id.button_B}) {
            tap(main, screen, R.id.button_Add);
            Activity edit = opened(main);
            // The preview is sized to the running text's columns, 8 dots high.
            View preview = edit.findViewById(R.id.surfaceView_MoveStr);
            assertTrue(preview.getLayoutParams().height > 0);
            // The width follows from the height: columns times height over 8, e.g. 24 columns at
            // 80 px high gives 240 px.
            assertEquals(game.gameInt_Options_MoveStrColCount.getValue() * preview.getLayoutParams().height / 8,
                    preview.getLayoutParams().width);
            // Layout1 first, then the same letter twice.
            type(edit, R.id.button_Layout1, letter, letter);
            // The cursor goes back one place; the green code goes in there.
            EditText text = edit.findViewById(R.id.editText_MoveStr);
            // Selection index 1 is after the first letter; the screen counts positions from 1, so
            // it shows 2.
            text.setSelection(1);
            assertEquals(TTr.tr(TTr.const_TextCursorPosition) + ": 2", field(edit, R.id.textView_TextCursorPosition));
            tap(edit, R.id.button_Font_Green);
            // OK in the editor's menu adds the message to the list.
            edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
            TBoardControlStart.frames(main, 50);
        }
        assertEquals(2, rows.getCount());
        // The stored text is the first letter, the code \g, then the second letter, which came out
        // in lower case.
        assertEquals("A\\ga", cell(rows, 0, "movestr"));
        // Row 1 is selected, so Up moves B's message to the top.
        rows.performItemClick(null, 1, 1);
        tap(main, screen, R.id.button_Up);
        assertEquals("B\\gb", cell(rows, 0, "movestr"));
        // Write sends the selected message, now at row 0, to gameString_MoveStr.
        tap(main, screen, R.id.button_Write);
        assertEquals(TTr.tr(TTr.const_MessageUploaded), info(main));
        assertEquals("B\\gb", game.gameString_MoveStr.getValue());

        saveDeleteAndOpen(main, screen, rows, "text.rtx", "B\\gb");

        menuItem(main, R.id.action_Options);
        // The running text's options open in TBasketBallOptionsUI.
        assertTrue(opened(main) instanceof TBasketBallOptionsUI);
    }

    /** Taps a cell of the text screen editor's grid (24 x 24 design units a cell). */
    private static void touchCell(Activity edit, int row, int col) {
        View grid = edit.findViewById(R.id.surfaceView);
        View layout = edit.findViewById(R.id.relativeLayout_Main);
        // Design space is 960 by 480; the centre of cell (row, col) is scaled to the layout, e.g.
        // row 1, col 2 on a 960 by 480 layout gives x 60, y 36.
        float x = (col + 0.5f) * 24 * layout.getWidth() / 960f, y = (row + 0.5f) * 24 * layout.getHeight() / 480f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Taps the left half of a row of the screens list, which switches it on or off. */
    private static void switchRow(ListView rows, int i) {
        // A down event at x 1 comes before the click, so the list sees the tap in its left half.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        rows.performItemClick(null, i, i);
    }

    private static String screenRow(TStrScreenGame game, int row) {
        // Screen rows are padded to their width; trim leaves only the text, and an empty row reads
        // as an empty string.
        return game.gameStrings_Screen[row].getValue().trim();
    }

    @Test
    public void textScreensAreTypedOnBothKeyboardsAndKeepOnlyTheirRows() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_TextScreen);
        TStrScreenGame game = (TStrScreenGame) module(main).game;
        ListView rows = list(screen, R.id.listView_StrScreens);

        tap(main, screen, R.id.button_Add);
        Activity edit = opened(main);
        type(edit, R.id.button_Layout1, R.id.button_H, R.id.button_I);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        touchCell(edit, 1, 2);
        type(edit, R.id.button_Z);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
        TBoardControlStart.frames(main, 50);
        assertEquals(1, rows.getCount());
        assertEquals("Hix z ", cell(rows, 0, "movestr"));
        // 3 rows of 14 are kept, no more.
        Cursor saved = game.boardControlDB.sQLiteDatabase.rawQuery("SELECT strscreen, strscreen_rows FROM t_strscreens", null);
        assertTrue(saved.moveToFirst());
        assertEquals(3 * 14, saved.getString(0).length());
        assertEquals(3, saved.getInt(1));
        saved.close();

        // Written once it is switched on; with none switched on, nothing is written.
        tap(main, screen, R.id.button_Write);
        // With no row switched on, Write only reports that one must be.
        assertEquals(TTr.tr(TTr.const_AtLeastOneTextScreenMustBeChecked), info(main));
        switchRow(rows, 0);
        assertEquals(true, cell(rows, 0, "screen_switch"));
        tap(main, screen, R.id.button_Write);
        // Write asks for confirmation before the screen is uploaded.
        answer(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(TTr.tr(TTr.const_ScreenUploaded), info(main));
        assertEquals("Hix", screenRow(game, 0));
        // Row 1 keeps its two leading spaces, as z stands in column 2.
        assertEquals("  z", game.gameStrings_Screen[1].getValue().substring(0, 3));
    }

    @Test
    public void textScreensAreCopiedOrderedCycledUntilStopSavedAndOpened() throws Exception {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_TextScreen);
        TStrScreenGame game = (TStrScreenGame) module(main).game;
        ListView rows = list(screen, R.id.listView_StrScreens);
        tap(main, screen, R.id.button_Add);
        Activity edit = opened(main);
        type(edit, R.id.button_Layout1, R.id.button_A);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
        TBoardControlStart.frames(main, 50);
        // The copy goes last and is selected; its editor shows the text, and B goes before it.
        tap(main, screen, R.id.button_Copy);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, rows.getCount());
        tap(main, screen, R.id.button_Edit);
        edit = opened(main);
        type(edit, R.id.button_Layout1, R.id.button_B);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
        TBoardControlStart.frames(main, 50);
        // B typed at the start of the copied text gives "BA ".
        assertEquals("BA ", cell(rows, 1, "movestr"));
        tap(main, screen, R.id.button_Up);
        assertEquals("BA ", cell(rows, 0, "movestr"));

        // Both switched on: they take turns every 3 seconds until Stop.
        switchRow(rows, 0);
        switchRow(rows, 1);
        tap(main, screen, R.id.button_Write);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        // While the screens cycle, StopWrite is shown and the main layout is disabled.
        assertTrue(shown(screen, R.id.button_StopWrite));
        assertFalse(screen.getView().findViewById(R.id.layout_Main).isEnabled());
        // First any text on row 0, then a change of it: the two screens can come in either order.
        until(main, () -> !screenRow(game, 0).isEmpty());
        String first = screenRow(game, 0);
        until(main, () -> !screenRow(game, 0).equals(first));
        String second = screenRow(game, 0);
        // Either BA then A, or A then BA, depending on which screen came first.
        assertTrue(first + second, (first + second).equals("BAA") || (first + second).equals("ABA"));
        tap(main, screen, R.id.button_StopWrite);
        assertFalse(shown(screen, R.id.button_StopWrite));
        // Stop hides StopWrite and enables the layout again.
        assertTrue(screen.getView().findViewById(R.id.layout_Main).isEnabled());

        saveDeleteAndOpen(main, screen, rows, "screens.tsc", "BA ");

        menuItem(main, R.id.action_Messages);
        assertTrue(opened(main) instanceof TBoardControlMoveStrListUI);
    }

    @Test
    public void textScreenOptionsKeepTheIntervalsMinimumAndAreSavedOnClose() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_TextScreen);
        TStrScreenGame game = (TStrScreenGame) module(main).game;
        menuItem(main, R.id.action_Options);
        Activity options = opened(main);
        ListView rows = options.findViewById(R.id.listView_Options);
        // 20 rows of 70 columns need at least 4 seconds a screen.
        for (int[] entry : new int[][]{{0, R.id.button_2, R.id.button_0}, {1, R.id.button_7, R.id.button_0}}) {
            // Rows 0 and 1 are the screen's row and column counts, set through the number editor
            // to 20 and 70.
            rows.performItemClick(null, entry[0], entry[0]);
            Activity number = opened(options);
            tap(number, entry[1]);
            tap(number, entry[2]);
            tap(number, R.id.button_OK);
        }
        rows.performItemClick(null, 2, 2);
        Activity interval = opened(options);
        tap(interval, R.id.button_2);
        tap(interval, R.id.button_OK);
        assertFalse(interval.isFinishing());
        // 2 seconds is refused: the editor stays open and its message gives 3 as the bound.
        assertEquals(TTr.tr(TTr.const_ValueMustBeGreaterThan) + " 3", info(interval));
        // Clear, then 5, which the game takes as the interval.
        tap(interval, R.id.button_Clear);
        tap(interval, R.id.button_5);
        tap(interval, R.id.button_OK);
        assertEquals(5, game.gameInt_Options_ScreenInterval.getValue());
        rows.performItemClick(null, 5, 5);
        Activity brightness = opened(options);
        // radioButton_3 is stored as brightness 2, as read back at the end.
        tap(brightness, R.id.radioButton_3);
        tap(brightness, R.id.button_OK);
        // The running text's length is typed in characters and kept in columns, 6 each.
        rows.performItemClick(null, 3, 3);
        Activity length = opened(options);
        tap(length, R.id.button_4);
        tap(length, R.id.button_OK);
        // 4 characters at 6 columns each make 24 columns.
        assertEquals(24, game.gameInt_Options_MoveStrColCount.getValue());
        rows.performItemClick(null, 4, 4);
        // Row 4 opens the Wi-Fi options.
        assertTrue(opened(options) instanceof TBoardControlWiFiOptionsUI);
        Activity sports = null;
        // pick is tried up to three times with the AppVersion text, until it gives an activity;
        // that must be the sports options.
        for (int i = 0; i < 3 && sports == null; i++) sports = pick(options, TTr.tr(TTr.const_AppVersion));
        assertTrue(sports instanceof TBoardControlSportsOptionsUI);
        rows.performItemClick(null, 7, 7);
        // Row 7 starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(options).getNextStartedActivity().getAction());
        options.onOptionsItemSelected(new RoboMenuItem(R.id.action_Close));
        // Close on the options menu, then destroyFinished for the activities that have finished.
        destroyFinished();

        // Read back by the next start.
        menuItem(main, R.id.action_Exit);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        // Exit is confirmed and the test waits until the main screen is finishing, before stopAll
        // and a new start.
        until(main, main::isFinishing);
        stopAll();
        main = start();
        TStrScreenGame next = (TStrScreenGame) module(main).game;
        // The new start reads back all four values set above.
        assertEquals(20, next.gameInt_Options_ScreenRowCount.getValue());
        assertEquals(70, next.gameInt_Options_ScreenColCount.getValue());
        assertEquals(5, next.gameInt_Options_ScreenInterval.getValue());
        assertEquals(2, next.gameInt_Options_Brightness.getValue());
    }
}
