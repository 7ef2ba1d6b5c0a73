/*
 * Drives the board screen for the basketball-family sports under Robolectric, the way a user
 * would. Each test starts the app, picks a sport in the drawer and taps views on the fragment that
 * comes back, or on the editor activities those taps open. It then checks both the text shown on
 * the screen and the values held by the game model that game(main) returns. That model is the
 * state shared by the screen, the editors and every assertion. Checks that read shown text after a
 * change are mostly preceded by a frames(...) call, and some tests poll with until(...) instead of
 * counting frames. The helpers start, choose, tap, opened, frames, until, answer, shown, text,
 * field, info, type, menuItem, saveAs and chooseFile all come from TBoardControlApp.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.melsario.lib_boardcontrol_demo.TBoardControlApp.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;

/**
 * The board-side screen of the basketball family (TBasketBallUI), from the app's start: the
 * sport is chosen in the drawer and every job runs through the views a user taps, the editors
 * they open and the real game behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class TBasketBallUITest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so stopAll from
     * TBoardControlApp is called once per test.
     */
    @After
    public void tearDown() {
        stopAll();
    }

    /** The main timer's digits as shown: a hidden minute tens digit is left out. */
    private static String mainTimer(Fragment screen) {
        // With the minute tens view hidden the result has one minute digit, as in "9:58" or
        // "0:42". A full ten minutes shows both digits as "10:00". The assertions below compare
        // against exactly these forms.
        return (shown(screen, R.id.textView_Timer_Main_MinH) ? text(screen, R.id.textView_Timer_Main_MinH) : "")
                + text(screen, R.id.textView_Timer_Main_MinL) + ":"
                + text(screen, R.id.textView_Timer_Main_SecH) + text(screen, R.id.textView_Timer_Main_SecL);
    }

    /**
     * Walks the main timer through the main screen's Start and Stop buttons, then through its
     * editor: reset, typed digits, Init, and Start and Stop.
     */
    @Test
    public void theMainTimerRunsFromItsButtonsAndIsSetInItsEditor() {
        TBoardControlUI main = start();
        // choose returns the fragment shown for the chosen sport. In basketball the main timer
        // first reads 10:00.
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        assertEquals("10:00", mainTimer(screen));

        tap(main, screen, R.id.button_Timer_Main_Start);
        // The check after this needs the clock to have left 10:00 and to read 9:5x, so these
        // frames must cover at least one second of game time and less than eleven.
        TBoardControlStart.frames(main, 1200);
        // Across this test a state of 1 goes with a running timer and 0 with a stopped one, as the
        // Start and Stop taps show.
        assertEquals(1, game(main).gameTimer_Game.gameInt_State.getValue());
        assertTrue(mainTimer(screen), mainTimer(screen).startsWith("9:5"));
        // Start stays disabled while the timer runs and becomes enabled again after Stop.
        assertFalse(screen.getView().findViewById(R.id.button_Timer_Main_Start).isEnabled());
        tap(main, screen, R.id.button_Timer_Main_Stop);
        assertEquals(0, game(main).gameTimer_Game.gameInt_State.getValue());
        assertTrue(screen.getView().findViewById(R.id.button_Timer_Main_Start).isEnabled());

        // The editor: reset, type 0:42 on the seconds digits, then back to the period's time.
        tap(main, screen, R.id.rectangle_Timer_Main);
        // opened(main) yields the activity that the last tap started. Here it is the timer editor,
        // whose title is the translated game-timer label.
        Activity editor = opened(main);
        assertEquals(TTr.tr(TTr.const_GameTimer), editor.getTitle().toString());
        tap(editor, R.id.button_Reset);
        // Selecting the seconds tens digit and then typing 4 and 2 gives 42 seconds, which the
        // model and the screen both report after the frames.
        tap(editor, R.id.textView_Timer_Main_SecH);
        tap(editor, R.id.button_4);
        tap(editor, R.id.button_2);
        TBoardControlStart.frames(main, 200);
        assertEquals(42, game(main).gameTimer_Game.gameInt_Sec.getValue());
        assertEquals("0:42", mainTimer(screen));
        // Init brings the timer back to the period's full time, so the screen shows 10:00 again
        // rather than 0:42.
        tap(editor, R.id.button_Init);
        TBoardControlStart.frames(main, 200);
        assertEquals("10:00", mainTimer(screen));
        // The editor's own Start runs the same game timer as the main screen's button, so the
        // state becomes 1.
        tap(editor, R.id.button_Start);
        TBoardControlStart.frames(main, 200);
        assertEquals(1, game(main).gameTimer_Game.gameInt_State.getValue());
        // While it runs the digits take no keys.
        assertFalse(editor.findViewById(R.id.button_5).isEnabled());
        tap(editor, R.id.button_Stop);
        assertEquals(0, game(main).gameTimer_Game.gameInt_State.getValue());
        // Close finishes the editor activity.
        tap(editor, R.id.button_Close);
        assertTrue(editor.isFinishing());
    }

    /** A sound file that the media player opens; the players that the app makes are collected. */
    private static List<MediaPlayer> playersOf(String wav) {
        // Registers the file with ShadowMediaPlayer as 3000 ms long with no preparation delay.
        // Without registered media info, the shadow player would not prepare this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(wav)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener must be set before start() so that every player the app creates lands in
        // the list. Players are appended in creation order, so the latest one is last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    @Test
    public void theMainSirenSoundsFromItsButtonAndAtTheTimersEndWithTheChosenFile() {
        // The sound is chosen by a file URI string, and playersOf registers it before the app
        // starts.
        String wav = "file:///sdcard/siren.wav";
        List<MediaPlayer> players = playersOf(wav);
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        // The file as the sirens options leave it: switched on and chosen.
        game(main).gameInt_Options_IsSirenMainWav.setValue(1);
        game(main).gameString_Options_SirenMainWav.setValue(wav);
        TBoardControlStart.frames(main, 200);
        // Once the file is switched on and chosen, exactly one player has been created and it has
        // reached PREPARED.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(players.get(0)).getState());

        // A tap on the siren rectangle starts the siren, shows its ON image and starts the
        // prepared player.
        tap(main, screen, R.id.rectangle_Timer_SirenMain);
        assertTrue(shown(screen, R.id.image_Timer_SirenMain_ON));
        assertTrue(players.get(0).isPlaying());
        // The siren ends by itself, and the sound with it.
        until(main, () -> game(main).gameTimer_SirenMain.gameInt_State.getValue() != 1);
        TBoardControlStart.frames(main, 200);
        assertFalse(shown(screen, R.id.image_Timer_SirenMain_ON));
        assertFalse(players.get(0).isPlaying());

        // One second left of the first period: the timer runs out and its siren sounds.
        tap(main, screen, R.id.rectangle_Timer_Main);
        Activity editor = opened(main);
        tap(editor, R.id.button_Reset);
        tap(editor, R.id.textView_Timer_Main_SecL);
        tap(editor, R.id.button_1);
        tap(editor, R.id.button_Close);
        tap(main, screen, R.id.button_Timer_Main_Start);
        // The main siren's state turning 1 marks the end of the game time. The extra frames let
        // the screen show 0:00 and the ON image.
        until(main, () -> game(main).gameTimer_SirenMain.gameInt_State.getValue() == 1);
        TBoardControlStart.frames(main, 100);
        assertEquals("0:00", mainTimer(screen));
        assertTrue(shown(screen, R.id.image_Timer_SirenMain_ON));
        // The same single player made earlier plays again, so the timer's end reuses the chosen
        // file.
        assertTrue(players.get(0).isPlaying());
    }

    /**
     * Covers the time-out and interval timers: each runs from the editor opened on its rectangle,
     * and the interval also starts on its own at the end of a basketball period.
     */
    @Test
    public void timeOutAndIntervalRunFromTheirEditorsAndTheIntervalStartsAtThePeriodsEnd() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // The time-out text is hidden until a time-out runs.
        assertFalse(shown(screen, R.id.textView_TimeOut));

        tap(main, screen, R.id.rectangle_TimeOut);
        Activity timeOut = opened(main);
        assertEquals(TTr.tr(TTr.const_TimeOut), timeOut.getTitle().toString());
        // Init in the time-out editor both loads and starts the time-out, since the next check
        // finds its state at 1.
        tap(timeOut, R.id.button_Init);
        TBoardControlStart.frames(main, 300);
        assertEquals(1, game.gameTimer_TimeOut.gameInt_State.getValue());
        assertTrue(shown(screen, R.id.textView_TimeOut));
        // The pattern accepts 1:00 or 0:50 to 0:59. The frames may or may not already have taken a
        // second off the one-minute time-out.
        assertTrue(text(screen, R.id.textView_TimeOut), text(screen, R.id.textView_TimeOut).matches("(1:00|0:5\\d)"));
        tap(timeOut, R.id.button_Stop);
        assertEquals(0, game.gameTimer_TimeOut.gameInt_State.getValue());

        tap(main, screen, R.id.rectangle_Interval);
        Activity interval = opened(main);
        assertEquals(TTr.tr(TTr.const_Interval), interval.getTitle().toString());
        // Init starts the interval in the same way it starts the time-out.
        tap(interval, R.id.button_Init);
        TBoardControlStart.frames(main, 200);
        assertEquals(1, game.gameTimer_Interval.gameInt_State.getValue());
        // Reset takes no tap while the timer runs.
        assertFalse(interval.findViewById(R.id.button_Reset).isEnabled());
        tap(interval, R.id.button_Stop);
        // Reset only acts once Stop has ended the run. After it the interval text is hidden again.
        tap(interval, R.id.button_Reset);
        TBoardControlStart.frames(main, 200);
        assertFalse(shown(screen, R.id.textView_Interval));

        // Basketball's first period starts its 2-minute interval when the game time runs out.
        tap(main, screen, R.id.rectangle_Timer_Main);
        // Reset and 1 on the seconds units digit leave one second, and the editor's Start runs it
        // from there.
        Activity editor = opened(main);
        tap(editor, R.id.button_Reset);
        tap(editor, R.id.textView_Timer_Main_SecL);
        tap(editor, R.id.button_1);
        tap(editor, R.id.button_Start);
        // Polls until the interval runs, which happens only after the remaining second of game
        // time has gone.
        until(main, () -> game.gameTimer_Interval.gameInt_State.getValue() == 1);
        TBoardControlStart.frames(main, 200);
        assertEquals(1, game.gameTimer_Interval.gameInt_State.getValue());
        // The pattern takes 2:00 or 1:50 to 1:59, allowing one second to have passed during the
        // frames.
        assertTrue(text(screen, R.id.textView_Interval), text(screen, R.id.textView_Interval).matches("(2:00|1:5\\d)"));
    }

    /**
     * Volleyball uses the same screen: the Period button asks before it moves on, and the per-set
     * score cells and the period number each open a numeric editor.
     */
    @Test
    public void periodPlusAsksFirstAndThePeriodAndItsScoresAreEdited() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Volleyball);
        TBoardControlGame game = game(main);
        // On volleyball the period button carries the translated set label, and the score button
        // adds one.
        assertEquals(TTr.tr(TTr.const_VBSet) + "\n+", text(screen, R.id.button_Period_Plus));
        // Two points to team 0 and one to team 1 show in the first set's column as 2 and 1. The
        // second set's cells stay blank because that set has not been reached.
        tap(main, screen, R.id.button_Team0_Param3);
        tap(main, screen, R.id.button_Team0_Param3);
        tap(main, screen, R.id.button_Team1_Param3);
        assertEquals("2", text(screen, R.id.textView_Team0_Period1_Score));
        assertEquals("", text(screen, R.id.textView_Team0_Period2_Score));

        // Cancel keeps the period; OK moves on, gives the set to team 0 and clears the scores.
        tap(main, screen, R.id.button_Period_Plus);
        // answer clicks the given button of the confirmation dialog. BUTTON_NEGATIVE leaves the
        // period at 1.
        answer(main, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, game.gameInt_Period.getValue());
        tap(main, screen, R.id.button_Period_Plus);
        // After OK the period reads 2, and team 0, which led 2 to 1, gets one set in
        // gameInt_PeriodsScore. The running scores go back to 0, and the second set's cell now
        // shows 0 instead of blank.
        answer(main, DialogInterface.BUTTON_POSITIVE);
        TBoardControlStart.frames(main, 200);
        assertEquals("2", text(screen, R.id.textView_Period));
        assertEquals("0", text(screen, R.id.textView_Team0_Param3));
        assertEquals(1, game.boardControlTeam[0].gameInt_PeriodsScore.getValue());
        assertEquals("0", text(screen, R.id.textView_Team0_Period2_Score));

        // The first set's cell opens its editor; the typed score shows in the cell.
        tap(main, screen, R.id.textView_Team1_Period1_Score);
        Activity cell = opened(main);
        // The cell editor's title ends with the set label and the set number, here 1.
        assertTrue(cell.getTitle().toString(), cell.getTitle().toString().endsWith(TTr.tr(TTr.const_VBSet) + " 1"));
        // Clear empties the value, then 2 and 5 make 25, which OK stores in the first set for team
        // 1.
        tap(cell, R.id.button_Clear);
        tap(cell, R.id.button_2);
        tap(cell, R.id.button_5);
        tap(cell, R.id.button_OK);
        TBoardControlStart.frames(main, 200);
        assertEquals("25", text(screen, R.id.textView_Team1_Period1_Score));
        // A set not reached yet is blank and opens nothing.
        tap(main, screen, R.id.textView_Team1_Period3_Score);
        // getNextStartedActivity returns null, so tapping a blank cell started no editor.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        tap(main, screen, R.id.textView_Period);
        Activity period = opened(main);
        // The period editor works in the same way: Clear, then 4, then OK sets the period to 4.
        tap(period, R.id.button_Clear);
        tap(period, R.id.button_4);
        tap(period, R.id.button_OK);
        TBoardControlStart.frames(main, 200);
        assertEquals("4", text(screen, R.id.textView_Period));
    }

    /**
     * Checks the labels on the team buttons, what each tap adds, and the titles of the editors
     * opened from the values. Freestyle wrestling renames fouls to cautions.
     */
    @Test
    public void teamParameterButtonsAddAndTheirValuesOpenEditorsTitledAsTheButtons() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // Each button reads as its translated label, a newline and what a tap adds. Basketball's
        // score adds 2 and the other buttons add 1.
        assertEquals(TTr.tr(TTr.const_TimeOuts) + "\n+", text(screen, R.id.button_Team0_Param1));
        assertEquals(TTr.tr(TTr.const_Fouls) + "\n+", text(screen, R.id.button_Team0_Param2));
        assertEquals(TTr.tr(TTr.const_Score) + "\n+2", text(screen, R.id.button_Team0_Param3));

        // One time-out to team 0, one foul to team 1, and a two-point score to team 0.
        tap(main, screen, R.id.button_Team0_Param1);
        tap(main, screen, R.id.button_Team1_Param2);
        tap(main, screen, R.id.button_Team0_Param3);
        assertEquals("1", text(screen, R.id.textView_Team0_Param1));
        // A time-out starts its timer.
        assertEquals(1, game.gameTimer_TimeOut.gameInt_State.getValue());
        assertEquals("1", text(screen, R.id.textView_Team1_Param2));
        assertEquals("2", text(screen, R.id.textView_Team0_Param3));

        // The score editor takes 0..199: a third digit past it is refused.
        tap(main, screen, R.id.textView_Team0_Param3);
        Activity score = opened(main);
        // The score editor's title is the score label followed by brackets.
        assertEquals(TTr.tr(TTr.const_Score) + " ()", score.getTitle().toString());
        // OK starts disabled, before any digit is typed.
        assertFalse(score.findViewById(R.id.button_OK).isEnabled());
        tap(score, R.id.button_3);
        tap(score, R.id.button_0);
        // With 30 typed, any third digit would give 300 to 309, which is past 199, so 0 is
        // disabled. OK still stores the 30.
        assertFalse(score.findViewById(R.id.button_0).isEnabled());
        tap(score, R.id.button_OK);
        TBoardControlStart.frames(main, 200);
        assertEquals("30", text(screen, R.id.textView_Team0_Param3));

        tap(main, screen, R.id.textView_Team1_Param2);
        // The foul value's editor takes the foul label in its title, just like the score editor.
        assertEquals(TTr.tr(TTr.const_Fouls) + " ()", opened(main).getTitle().toString());

        // Freestyle wrestling calls its fouls cautions, on the button and in the editor.
        screen = choose(main, TBoardControlModule.const_SportID_FreestyleWrestling);
        assertEquals(TTr.tr(TTr.const_Cautions) + "\n+", text(screen, R.id.button_Team0_Param2));
        tap(main, screen, R.id.textView_Team0_Param2);
        assertEquals(TTr.tr(TTr.const_Cautions) + " ()", opened(main).getTitle().toString());
    }

    @Test
    public void tennisPointsAndJudoPenaltiesFollowTheirRules() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Tennis);
        // In tennis Param3 holds the points, and the button adds one point per tap.
        assertEquals(TTr.tr(TTr.const_Points) + "\n+", text(screen, R.id.button_Team0_Param3));
        // Three points each follow the 0, 15, 30, 40 sequence, so both sides reach 40 and team 1
        // shows 40.
        for (int i = 0; i < 3; i++) {
            tap(main, screen, R.id.button_Team0_Param3);
            tap(main, screen, R.id.button_Team1_Param3);
        }
        assertEquals("40", text(screen, R.id.textView_Team1_Param3));
        // At 40 to 40, one more point for team 0 shows Ad instead of a number.
        tap(main, screen, R.id.button_Team0_Param3);
        assertEquals("Ad", text(screen, R.id.textView_Team0_Param3));
        // A point from Ad wins the game: team 0's games (Param2) become 1 and team 1's points
        // reset to 0.
        tap(main, screen, R.id.button_Team0_Param3);
        // The game goes to team 0 and the points start again.
        assertEquals("1", text(screen, R.id.textView_Team0_Param2));
        assertEquals("0", text(screen, R.id.textView_Team1_Param3));

        // Judo: the fourth shido gives the other side its Ippon.
        screen = choose(main, TBoardControlModule.const_SportID_Judo);
        // Judo's Param1 button label is the literal "Shido", not a translated string.
        assertEquals("Shido\n+", text(screen, R.id.button_Team0_Param1));
        // Four taps count 4 shido for team 0. The fourth one shows the Ippon circle on team 1's
        // side.
        for (int i = 0; i < 4; i++) tap(main, screen, R.id.button_Team0_Param1);
        assertEquals("4", text(screen, R.id.textView_Team0_Param1));
        assertTrue(shown(screen, R.id.circle_Team1_Ippon));
    }

    /**
     * Checks the tap-toggled marks: basketball's possession arrow, tennis's tie-break flag and
     * judo's Ippon circles.
     */
    @Test
    public void possessionTieBreakAndIpponMarksFollowTheTaps() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        // At the start neither team has possession, so team 0's OFF image is shown and tennis's
        // tie-break text is hidden in basketball.
        assertTrue(shown(screen, R.id.image_Team0_IsShot_OFF));
        assertFalse(shown(screen, R.id.textView_IsTieBreak));
        tap(main, screen, R.id.image_Team0_IsShot_OFF);
        // A tap on team 0's OFF image gives team 0 possession.
        assertTrue(shown(screen, R.id.image_Team0_IsShot_ON));
        // Team 1 takes it over; a second tap on the team holding it takes it away.
        assertToggles(main, screen, R.id.image_Team1_IsShot_OFF, R.id.image_Team1_IsShot_ON);
        // Giving possession to team 1 and then tapping it again leaves neither team holding it:
        // team 0's ON image stays hidden.
        assertFalse(shown(screen, R.id.image_Team0_IsShot_ON));

        screen = choose(main, TBoardControlModule.const_SportID_Tennis);
        // The tie-break text shows only for tennis. Tapping it toggles the ON rectangle.
        assertTrue(shown(screen, R.id.textView_IsTieBreak));
        assertToggles(main, screen, R.id.textView_IsTieBreak, R.id.rectangle_IsTieBreak_ON);

        // Judo: the left side is white, and each side has an Ippon mark.
        screen = choose(main, TBoardControlModule.const_SportID_Judo);
        // Judo shows team 0 on the white rectangle in place of the usual team rectangle, and hides
        // the period button.
        assertTrue(shown(screen, R.id.rectangle_Team0_White));
        assertFalse(shown(screen, R.id.rectangle_Team0));
        assertFalse(shown(screen, R.id.button_Period_Plus));
        assertTrue(shown(screen, R.id.rectangle_Team1_Ippon));
        assertToggles(main, screen, R.id.rectangle_Team1_Ippon, R.id.circle_Team1_Ippon);
    }

    /** The mark is hidden, shows after a tap on the view and hides after a second one. */
    private static void assertToggles(TBoardControlUI main, Fragment screen, int view, int mark) {
        // Fails unless the mark starts hidden, so it must be used on a mark the test has not
        // already turned on.
        assertFalse(shown(screen, mark));
        tap(main, screen, view);
        assertTrue(shown(screen, mark));
        tap(main, screen, view);
        assertFalse(shown(screen, mark));
    }

    /**
     * Runs the shot clock panel: its preset buttons appear through an option, a preset sets the
     * clock, it counts down with the game time, and on running out it sounds its own siren file.
     */
    @Test
    public void theShotClockPanelIsSetResetAndRunsOutWithItsSiren() {
        String wav = "file:///sdcard/shot.wav";
        List<MediaPlayer> players = playersOf(wav);
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // The panel title is the shot-clock label in upper case, while the editor's title below
        // keeps the label's original case.
        assertEquals(TCommonLib.stringUpperCase(TTr.tr(TTr.const_ShotClock)), text(screen, R.id.textView_Shot_Title));
        // Until the shot buttons option is on, the Players button sits there and the preset
        // buttons are hidden. Turning the option on reverses this.
        assertTrue(shown(screen, R.id.button_Players));
        assertFalse(shown(screen, R.id.button_Shot_Time1));
        // As the shot clock options leave it: its buttons shown, a siren file chosen.
        game.gameInt_Options_IsShowShotButtons.setValue(1);
        game.gameInt_Options_IsSirenShotWav.setValue(1);
        game.gameString_Options_SirenShotWav.setValue(wav);
        TBoardControlStart.frames(main, 200);
        assertFalse(shown(screen, R.id.button_Players));
        // The first preset button reads 24 and sets the clock to 24.0, shown with tenths.
        assertEquals("24", text(screen, R.id.button_Shot_Time1));

        tap(main, screen, R.id.button_Shot_Time1);
        assertEquals("24.0", text(screen, R.id.textView_Shot));
        // It runs with the game time.
        tap(main, screen, R.id.button_Timer_Main_Start);
        TBoardControlStart.frames(main, 1200);
        // After running together with the game time the shot clock still reads in the twenties,
        // but it has moved off 24.0.
        assertTrue(text(screen, R.id.textView_Shot), text(screen, R.id.textView_Shot).startsWith("2"));
        assertNotEquals("24.0", text(screen, R.id.textView_Shot));
        tap(main, screen, R.id.button_Timer_Main_Stop);
        // Reset hides the shot clock's value altogether.
        tap(main, screen, R.id.button_Shot_Reset);
        assertFalse(shown(screen, R.id.textView_Shot));

        // Its editor offers the two presets; one second left, it runs out with the game time.
        tap(main, screen, R.id.rectangle_Shot);
        Activity editor = opened(main);
        assertEquals(TTr.tr(TTr.const_ShotClock), editor.getTitle().toString());
        // Set2 is the editor's second preset and sets 14.0.
        tap(editor, R.id.button_Set2);
        TBoardControlStart.frames(main, 200);
        assertEquals("14.0", text(screen, R.id.textView_Shot));
        // From the seconds tens digit, 0 then 1 replace 14 with 01, which leaves one second.
        tap(editor, R.id.textView_Timer_Main_SecH);
        tap(editor, R.id.button_0);
        tap(editor, R.id.button_1);
        // The editor's Start alone does not run the clock down: it runs with the game time, so the
        // main timer is started too.
        tap(editor, R.id.button_Start);
        tap(main, screen, R.id.button_Timer_Main_Start);
        // Waits on the shot siren's state, then lets the frames bring the shown value to 0.0.
        until(main, () -> game.gameTimer_SirenShot.gameInt_State.getValue() == 1);
        TBoardControlStart.frames(main, 100);
        assertEquals("0.0", text(screen, R.id.textView_Shot));
        // The player created last is checked, because playersOf appends every player the app
        // creates.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void aCommandReceivedFromARemoteShowsOnTheScreen() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Handball);
        // As TWiFiServer hands on what a remote sends: start the time, score +3, a penalty for 7.
        game(main).receive(65, 0);
        game(main).receive(3, 0);
        game(main).receive(89, 7);
        TBoardControlStart.frames(main, 300);
        // A disabled Start button is how the screen shows that the main timer is running.
        assertFalse(screen.getView().findViewById(R.id.button_Timer_Main_Start).isEnabled());
        assertEquals("3", text(screen, R.id.textView_Team0_Param3));
        assertEquals("7", text(screen, R.id.textView_Team0_Udal0_Num));
        // The pattern allows the two-minute penalty to have lost a second during the frames.
        assertTrue(text(screen, R.id.textView_Team0_Udal0_Time), text(screen, R.id.textView_Team0_Udal0_Time).matches("(2:00|1:5\\d)"));
    }

    @Test
    public void penaltiesAreAddedEditedEndedAndRunWithTheGameTime() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Handball);
        TBoardControlGame game = game(main);
        // An empty penalty slot shows no number.
        assertEquals("", text(screen, R.id.textView_Team1_Udal0_Num));

        // An empty slot adds; OK waits for a penalty type.
        tap(main, screen, R.id.rectangle_Team1_Udal0);
        Activity add = opened(main);
        // An empty slot opens the add screen, and an occupied one (below) opens the edit screen.
        assertTrue(add instanceof TBoardControlUdalAddUI);
        // Types the player number 12.
        tap(add, R.id.button_1);
        tap(add, R.id.button_2);
        // With only a number typed, OK is disabled until a penalty type is picked.
        assertFalse(add.findViewById(R.id.button_OK).isEnabled());
        // A short penalty starts at 2:00, as the slot then shows.
        tap(add, R.id.button_ShortUdal);
        tap(add, R.id.button_OK);
        assertTrue(add.isFinishing());
        TBoardControlStart.frames(main, 200);
        assertEquals("12", text(screen, R.id.textView_Team1_Udal0_Num));
        assertEquals("2:00", text(screen, R.id.textView_Team1_Udal0_Time));

        // After 1300 frames with the game time running and then stopped, the penalty reads 1:5x.
        // It only counts down while the game time runs.
        tap(main, screen, R.id.button_Timer_Main_Start);
        TBoardControlStart.frames(main, 1300);
        tap(main, screen, R.id.button_Timer_Main_Stop);
        assertTrue(text(screen, R.id.textView_Team1_Udal0_Time), text(screen, R.id.textView_Team1_Udal0_Time).startsWith("1:5"));

        // The occupied slot edits: another number, then the penalty ends.
        tap(main, screen, R.id.rectangle_Team1_Udal0);
        Activity edit = opened(main);
        assertTrue(edit instanceof TBoardControlUdalEditUI);
        // Selects the number field. Two Clear taps come before 9, so the slot ends up showing 9
        // alone.
        tap(edit, R.id.textView_Num);
        tap(edit, R.id.button_Clear);
        tap(edit, R.id.button_Clear);
        tap(edit, R.id.button_9);
        TBoardControlStart.frames(main, 200);
        assertEquals("9", text(screen, R.id.textView_Team1_Udal0_Num));
        // A long penalty waits behind it, and its own time is typed: 0:30 plus 4:00.
        tap(edit, R.id.button_LongUdal);
        // From the minutes tens digit, 0, 0, 3, 0 type 00:30 for the current penalty. The waiting
        // 4:00 long one is added to it, so the slot shows 4:30 and holds 2 suspended penalties.
        tap(edit, R.id.textView_Time_MinH);
        tap(edit, R.id.button_Time_0);
        tap(edit, R.id.button_Time_0);
        tap(edit, R.id.button_Time_3);
        tap(edit, R.id.button_Time_0);
        TBoardControlStart.frames(main, 200);
        assertEquals(2, game.boardControlTeam[1].boardControlUdal[0].gameInt_SuspendedUdals.getValue());
        assertEquals("4:30", text(screen, R.id.textView_Team1_Udal0_Time));
        // Ending it starts the waiting one; ending that frees the slot.
        tap(edit, R.id.button_Time_End);
        // Ending a penalty asks for confirmation first. The positive answer closes the editor.
        answer(edit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        TBoardControlStart.frames(main, 200);
        assertEquals("9", text(screen, R.id.textView_Team1_Udal0_Num));
        // The waiting long penalty now runs in the same slot with the same number, at its full
        // 4:00.
        assertEquals("4:00", text(screen, R.id.textView_Team1_Udal0_Time));
        tap(main, screen, R.id.rectangle_Team1_Udal0);
        edit = opened(main);
        tap(edit, R.id.button_Time_End);
        answer(edit, DialogInterface.BUTTON_POSITIVE);
        TBoardControlStart.frames(main, 200);
        assertEquals("", text(screen, R.id.textView_Team1_Udal0_Num));
        // When no penalty is left the number is -1 and the slot's text is blank.
        assertEquals(-1, game.boardControlTeam[1].boardControlUdal[0].gameInt_Num.getValue());
    }

    /**
     * The players keypad looks up a typed number in the side's roster, and each command it sends
     * is credited to that player and to the team totals.
     */
    @Test
    public void thePlayersKeypadSendsACommandForTheTypedNumber() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // Team 0's roster, as a team chosen for the side brings it.
        game.boardControlDB.sQLiteDatabase.execSQL("INSERT INTO t_players (team_id, player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4) VALUES (5, 7, 'Seven', '', '', '', '', '', '', '', '')");
        game.selectTeamOrPlayer(game.boardControlTeam[0], true, 5, "Home", "City");

        tap(main, screen, R.id.button_Players);
        Activity keypad = opened(main);
        // No number typed: the commands take no tap.
        assertFalse(keypad.findViewById(R.id.button_Team0_Score_Plus3).isEnabled());
        // Typing 7 finds the player in team 0's roster and shows his name.
        tap(keypad, R.id.button_7);
        assertEquals("Seven", ((TextView) keypad.findViewById(R.id.textView_Team0_FIO)).getText().toString());
        // Marking the player in game closes the keypad. boardControlPlayers[0] is the roster's
        // only player.
        tap(keypad, R.id.rectangle_Team0_InGame);
        assertTrue(keypad.isFinishing());
        assertEquals(1, game.boardControlTeam[0].boardControlPlayers[0].gameInt_InGame.getValue());

        // The keypad closes after each command, so it is opened again and 7 is typed again before
        // the score and then the foul.
        tap(main, screen, R.id.button_Players);
        keypad = opened(main);
        tap(keypad, R.id.button_7);
        tap(keypad, R.id.button_Team0_Score_Plus3);
        tap(main, screen, R.id.button_Players);
        keypad = opened(main);
        tap(keypad, R.id.button_7);
        tap(keypad, R.id.button_Team0_Fols_Plus);
        TBoardControlStart.frames(main, 200);
        // The player gets 3 points and 1 foul, and the team's shown score and fouls become 3 and 1
        // as well.
        assertEquals(3, game.boardControlTeam[0].boardControlPlayers[0].gameInt_Score.getValue());
        assertEquals(1, game.boardControlTeam[0].boardControlPlayers[0].gameInt_Fols.getValue());
        assertEquals("3", text(screen, R.id.textView_Team0_Param3));
        assertEquals("1", text(screen, R.id.textView_Team0_Param2));
    }

    /**
     * Covers the team and player lists opened from a side's name: adding with the on-screen
     * keyboard, checking the numbers, deleting, editing, and choosing a team or a single player
     * for a side.
     */
    @Test
    public void teamsAndPlayersAreAddedWithTheKeyboardAndChosenForASide() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Tennis);
        TBoardControlGame game = game(main);

        tap(main, screen, R.id.textView_Team1_Name);
        Activity list = opened(main);
        ListView teams = list.findViewById(R.id.listView_Teams);
        for (String name : new String[]{"Old", "Bear"}) {
            tap(list, R.id.button_TeamAdd);
            Activity team = opened(list);
            // The name field has focus as soon as the team editor opens, so typed keys go into it.
            assertTrue(team.findViewById(R.id.editText_TeamName).isFocused());
            // The keyboard starts in the app's language, Russian; its layout key switches to English.
            if (name.equals("Old")) type(team, R.id.button_Layout1, R.id.button_O, R.id.button_L, R.id.button_D);
            else type(team, R.id.button_Layout1, R.id.button_B, R.id.button_E, R.id.button_A, R.id.button_R);
            // field reads an edit field's text, which here equals what the keyboard typed.
            assertEquals(name, field(team, R.id.editText_TeamName));
            tap(team, R.id.button_Save);
            assertTrue(team.isFinishing());
        }
        // Frames run on the list activity so that its list picks up the saved teams.
        TBoardControlStart.frames(list, 100);
        assertEquals(2, teams.getCount());
        // The list is sorted by name: "Old", below "Bear", is deleted.
        assertEquals("Old", ((Map<?, ?>) teams.getItemAtPosition(1)).get("name"));
        // performItemClick selects the row at position 1, and Delete with a positive answer
        // removes it.
        teams.performItemClick(null, 1, 1);
        tap(list, R.id.button_TeamDelete);
        answer(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, teams.getCount());
        // Selects the remaining team, "Bear". The player buttons below act on it.
        teams.performItemClick(null, 0, 0);

        // Player 7, then another 7, which is refused, then player 9, who is deleted.
        tap(list, R.id.button_PlayerAdd);
        Activity player = opened(list);
        // The number field takes the first key. The name field is then focused by hand.
        type(player, R.id.button_7);
        player.findViewById(R.id.editText_PlayerFIO).requestFocus();
        // ShiftLeft before S gives the capital in "Seven", while E, V, E, N stay lower case.
        type(player, R.id.button_Layout1, R.id.button_ShiftLeft, R.id.button_S, R.id.button_E, R.id.button_V, R.id.button_E, R.id.button_N);
        assertEquals("7", field(player, R.id.editText_PlayerNum));
        assertEquals("Seven", field(player, R.id.editText_PlayerFIO));
        tap(player, R.id.button_Save);
        assertTrue(player.isFinishing());
        tap(list, R.id.button_PlayerAdd);
        player = opened(list);
        // A second player with number 7 is refused: the editor stays open, and the dialog's
        // message is the translated "number exists in team" text.
        type(player, R.id.button_7);
        tap(player, R.id.button_Save);
        assertFalse(player.isFinishing());
        assertEquals(TTr.tr(TTr.const_NumberExistsInTeam), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        tap(player, R.id.button_Cancel);
        // 100 is refused as any number above 99 is; only "00" is stored as 100.
        tap(list, R.id.button_PlayerAdd);
        player = opened(list);
        // Typing 1, 0, 0 gives 100, which is refused with the "from 0 to 99 or 00" message.
        type(player, R.id.button_1, R.id.button_0, R.id.button_0);
        tap(player, R.id.button_Save);
        assertFalse(player.isFinishing());
        assertEquals(TTr.tr(TTr.const_NumberMustBeFrom0To99Or00), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        tap(player, R.id.button_Cancel);
        // The two refused players were not saved, so only "Seven" is listed.
        ListView players = list.findViewById(R.id.listView_Players);
        assertEquals(1, players.getCount());
        tap(list, R.id.button_PlayerAdd);
        player = opened(list);
        type(player, R.id.button_9);
        tap(player, R.id.button_Save);
        assertEquals(2, players.getCount());
        // The new player 9 is at position 1 and is the one deleted.
        players.performItemClick(null, 1, 1);
        tap(list, R.id.button_PlayerDelete);
        answer(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, players.getCount());

        // The team's editor shows its name; an added letter is saved.
        tap(list, R.id.button_TeamEdit);
        Activity team = opened(list);
        // The editor opens with the selected team's name.
        assertEquals("Bear", field(team, R.id.editText_TeamName));
        ((EditText) team.findViewById(R.id.editText_TeamName)).setSelection(4);
        type(team, R.id.button_Layout1, R.id.button_S);
        tap(team, R.id.button_Save);
        assertEquals("BearS", ((Map<?, ?>) teams.getItemAtPosition(0)).get("name"));

        // TeamSelect closes the list and gives side 1 the team's name and its roster. Player 7 is
        // then found by number.
        tap(list, R.id.button_TeamSelect);
        assertTrue(list.isFinishing());
        TBoardControlStart.frames(main, 200);
        assertEquals("BearS", text(screen, R.id.textView_Team1_Name));
        assertEquals("Seven", game.boardControlTeam[1].getPlayerFIOByNum(7));

        // Tennis also takes a single player for a side.
        tap(main, screen, R.id.textView_Team0_City);
        list = opened(main);
        ((ListView) list.findViewById(R.id.listView_Teams)).performItemClick(null, 0, 0);
        ((ListView) list.findViewById(R.id.listView_Players)).performItemClick(null, 0, 0);
        // Choosing a single player puts the player's name in place of the team name and leaves the
        // city blank.
        tap(list, R.id.button_PlayerSelect);
        TBoardControlStart.frames(main, 200);
        assertEquals("Seven", text(screen, R.id.textView_Team0_Name));
        assertEquals("", text(screen, R.id.textView_Team0_City));
    }

    /**
     * The statistics list holds the current game and the one before it. Only the past game can be
     * deleted, and its protocol can be viewed first.
     */
    @Test
    public void statisticsListThePastGamesAndDeleteOneButNotTheRunningGame() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // A game played before this one: 2 points and a time-out, then a new game.
        tap(main, screen, R.id.button_Team1_Param3);
        tap(main, screen, R.id.button_Team1_Param1);
        game.newGame();
        tap(main, screen, R.id.button_Team0_Param1);

        menuItem(main, R.id.action_Statistics);
        Activity stat = opened(main);
        ListView games = stat.findViewById(R.id.listView_Stat);
        // Two rows, one per game.
        assertEquals(2, games.getCount());
        // The newest, running game first: it is not deleted.
        games.performItemClick(null, 0, 0);
        tap(stat, R.id.button_Delete);
        // info reads the message shown on the statistics screen: deleting the current game is
        // refused.
        assertEquals(TTr.tr(TTr.const_DeletingCurrentGameStatisticsProhibited), info(stat));
        games.performItemClick(null, 1, 1);
        // Row 1 is the earlier game, with team 1's score of 2.
        assertEquals("2", field(stat, R.id.textView_Team1_Score));
        // The protocol layout becomes visible and lists at least one event of that game.
        tap(stat, R.id.button_Protocol);
        assertTrue(stat.findViewById(R.id.layout_Protocol).getVisibility() == View.VISIBLE);
        assertTrue(((ListView) stat.findViewById(R.id.listView_Protocol)).getCount() > 0);
        tap(stat, R.id.button_OK);
        // After the protocol, Delete with a positive answer removes the past game and leaves one
        // row.
        tap(stat, R.id.button_Delete);
        answer(stat, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, games.getCount());
    }

    /**
     * Covers the running-text messages: adding, reordering, writing, editing, saving to a file,
     * and reopening that file, including files that fail to load.
     */
    @Test
    public void messagesAreWrittenEditedOrderedAndSavedToAFileAndOpenedAgain() throws Exception {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        menuItem(main, R.id.action_Messages);
        Activity list = opened(main);
        ListView rows = list.findViewById(R.id.listView_MoveStrs);
        // The list may already hold messages, so positions below are counted from this starting
        // count.
        int before = rows.getCount();
        for (int[] keys : new int[][]{{R.id.button_H, R.id.button_I}, {R.id.button_G, R.id.button_O}}) {
            tap(list, R.id.button_Add);
            Activity edit = opened(list);
            // Each message is typed with the layout key first, then its letter keys copied in
            // after it.
            int[] all = new int[keys.length + 1];
            all[0] = R.id.button_Layout1;
            System.arraycopy(keys, 0, all, 1, keys.length);
            type(edit, all);
            // The editor's OK is a menu action, so it is sent through onOptionsItemSelected. The
            // editor then finishes.
            edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
            assertTrue(edit.isFinishing());
            TBoardControlStart.frames(list, 50);
        }
        assertEquals(before + 2, rows.getCount());
        // "Hi" is added first at position before and "Go" second at before + 1.
        int go = before + 1;
        assertEquals("Go", ((Map<?, ?>) rows.getItemAtPosition(go)).get("movestr"));

        // Up swaps it with "Hi"; Write puts it into the running text.
        rows.performItemClick(null, go, go);
        tap(list, R.id.button_Up);
        assertEquals("Go", ((Map<?, ?>) rows.getItemAtPosition(before)).get("movestr"));
        rows.performItemClick(null, before, before);
        tap(list, R.id.button_Write);
        // Write puts the selected message into the running text and reports that it was uploaded.
        assertEquals(TTr.tr(TTr.const_MessageUploaded), info(list));
        assertEquals("Go", game.gameString_MoveStr.getValue());
        // Its editor shows it; an added letter is saved in place, and Down moves it back.
        tap(list, R.id.button_Edit);
        Activity edit = opened(list);
        assertEquals("Go", field(edit, R.id.editText_MoveStr));
        ((EditText) edit.findViewById(R.id.editText_MoveStr)).setSelection(2);
        type(edit, R.id.button_Layout1, R.id.button_A);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
        TBoardControlStart.frames(list, 50);
        assertEquals("GoA", ((Map<?, ?>) rows.getItemAtPosition(before)).get("movestr"));
        // Down moves the edited message back below "Hi".
        tap(list, R.id.button_Down);
        assertEquals("GoA", ((Map<?, ?>) rows.getItemAtPosition(go)).get("movestr"));

        // Saved under a typed name, all deleted but one, then the file brings them back.
        File file = new File(Environment.getExternalStorageDirectory(), "msgs.rtx");
        tap(list, R.id.button_Save);
        saveAs("msgs");
        assertEquals(TTr.tr(TTr.const_TheFileIsSaved), info(list));
        assertTrue(file.exists());
        int count = rows.getCount();
        // Deletes the first row, so the list is one shorter than what was saved.
        rows.performItemClick(null, 0, 0);
        tap(list, R.id.button_Delete);
        answer(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(count - 1, rows.getCount());

        // Opening the saved file brings back every saved row, with "GoA" at its saved position.
        tap(list, R.id.button_Open);
        chooseFile("msgs.rtx");
        TBoardControlStart.frames(list, 50);
        assertEquals(count, rows.getCount());
        assertEquals("GoA", ((Map<?, ?>) rows.getItemAtPosition(go)).get("movestr"));

        // A file that is not a list of texts is refused and the list stays.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Date());
        }
        tap(list, R.id.button_Open);
        chooseFile("msgs.rtx");
        // The refusal message names the Date type that was read. Nothing is loaded, so the row
        // count stays the same.
        assertTrue(info(list), info(list).contains("Date"));
        assertEquals(count, rows.getCount());
        // So is an empty file, whose error has no message of its own.
        new FileOutputStream(file).close();
        tap(list, R.id.button_Open);
        chooseFile("msgs.rtx");
        assertTrue(info(list), info(list).contains("EOFException"));
        assertEquals(count, rows.getCount());
    }

    /**
     * The team names go into the running text through the menu, and the options menu item opens
     * the basketball options screen.
     */
    @Test
    public void theTeamsNamesGoToTheRunningTextAndOptionsOpen() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        game.boardControlTeam[0].gameString_Name.setValue("Home");
        game.boardControlTeam[1].gameString_Name.setValue("Guests");
        menuItem(main, R.id.action_UploadTeamsNames);
        assertEquals(TTr.tr(TTr.const_TeamsNamesUploaded), info(main));
        // The running text equals what getTeamsNamesForMoveStr builds, and it holds both names.
        assertEquals(game.getTeamsNamesForMoveStr(), game.gameString_MoveStr.getValue());
        assertTrue(game.gameString_MoveStr.getValue().contains("Home"));
        assertTrue(game.gameString_MoveStr.getValue().contains("Guests"));

        menuItem(main, R.id.action_Options);
        // For basketball the options item opens TBasketBallOptionsUI.
        assertTrue(opened(main) instanceof TBasketBallOptionsUI);
    }
}
