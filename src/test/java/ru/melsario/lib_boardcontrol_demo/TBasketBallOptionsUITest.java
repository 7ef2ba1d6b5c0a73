/*
 * Robolectric tests that drive the app through its screens: each test starts the main screen,
 * picks a sport in the drawer, opens that sport's options from its menu, and works the editors
 * that the option rows open. Each check reads the same value in two places: the row text on the
 * options screen and the field on the game object from game(main). So every edit is traced from
 * the editor into the game. The helpers come from the static import of TBoardControlApp and act on
 * the activities passed to them. Several tests then return to the main screen and advance frames
 * so that it shows the new settings.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.melsario.lib_boardcontrol_demo.TBoardControlApp.*;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;

/**
 * The board options (TBasketBallOptionsUI) from the app's start: a sport is chosen in the drawer,
 * Options picked in its menu, and each row opens the editor or settings screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class TBasketBallOptionsUITest {
    /**
     * Runs after every test, so screens and connections a test opened do not carry into the next
     * one; restart makes the same call between its exit and its new start.
     */
    @After
    public void tearDown() {
        stopAll();
    }

    /** The sport's Options screen, opened from its menu. */
    private static Activity options(TBoardControlUI main) {
        // Every sport in these tests, including volleyball, judo, handball and football, opens
        // TBasketBallOptionsUI, so the instanceof check fails at once if the menu item started any
        // other screen.
        menuItem(main, R.id.action_Options);
        Activity options = opened(main);
        assertTrue(options instanceof TBasketBallOptionsUI);
        return options;
    }

    /** Exits the app as its menu does and starts it again. */
    private static TBoardControlUI restart(TBoardControlUI main) {
        // The exit item first asks a question; only the positive answer lets the main screen
        // finish. until waits for isFinishing before stopAll, so start builds a new main screen
        // instead of handing back the one that is closing.
        menuItem(main, R.id.action_Exit);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        until(main, main::isFinishing);
        stopAll();
        return start();
    }

    /**
     * On the brightness editor each radio button gives one less than its number: the fourth gives
     * 3, and the first gives 0 in the clock test. The test relies on close saving the value,
     * because restart follows it.
     */
    @Test
    public void optionsAreSavedOnCloseAndReadBackAfterTheAppRestarts() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        Activity options = options(main);
        assertEquals("7", value(options, TTr.tr(TTr.const_BoardBrightness)));
        Activity brightness = pick(options, TTr.tr(TTr.const_BoardBrightness));
        tap(brightness, R.id.radioButton_4);
        tap(brightness, R.id.button_OK);
        assertEquals("3", value(options, TTr.tr(TTr.const_BoardBrightness)));
        close(options);

        main = restart(main);
        // The game and the freshly opened options screen both belong to the new main screen, so a
        // 3 here must have been read back from storage and not kept in memory.
        assertEquals(3, game(main).gameInt_Options_Brightness.getValue());
        assertEquals("3", value(options(main), TTr.tr(TTr.const_BoardBrightness)));
    }

    /** Taps the row of a list whose "name" is the given one. */
    private static void select(Activity screen, int list, String name) {
        // row returns the position of the named row; performItemClick passes that position as both
        // position and id, with no view, which is enough for the screen's click listener.
        int i = row(screen, list, name);
        ((ListView) screen.findViewById(list)).performItemClick(null, i, i);
    }

    @Test
    public void contestProfilesAreAddedRenamedChosenAndDeletedEachWithItsOwnOptions() {
        // Volleyball begins with a single profile, the main competitions one, which the later
        // steps show can be neither renamed nor deleted.
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Volleyball);
        TBoardControlGame game = game(main);
        Activity options = options(main);
        Activity profiles = pick(options, TTr.tr(TTr.const_CompetitionProfile));
        ListView rows = profiles.findViewById(R.id.listView_Sports);
        assertEquals(1, rows.getCount());

        // A new profile needs a name; the keyboard types one.
        menuItem(profiles, R.id.action_AddSport);
        Activity name = opened(profiles);
        // An empty name is refused: the info text reports no value and the name screen stays open,
        // so the list still holds one row.
        menuItem(name, R.id.action_OK);
        assertEquals(TTr.tr(TTr.const_NoValue), info(name));
        assertFalse(name.isFinishing());
        // Layout1 picks the key layout before the letters; the name comes out as "Cup", which
        // select finds below.
        type(name, R.id.button_Layout1, R.id.button_C, R.id.button_U, R.id.button_P);
        menuItem(name, R.id.action_OK);
        assertEquals(2, rows.getCount());
        // Renamed, then chosen: the game takes its name and its own options.
        select(profiles, R.id.listView_Sports, "Cup");
        // The rename editor starts from the old name, so one more S gives "CupS".
        menuItem(profiles, R.id.action_EditSport);
        name = opened(profiles);
        type(name, R.id.button_Layout1, R.id.button_S);
        menuItem(name, R.id.action_OK);
        select(profiles, R.id.listView_Sports, "CupS");
        menuItem(profiles, R.id.action_Select);
        // Choosing a profile closes the profiles screen and makes it current; the new profile is
        // number 2, the main one number 1.
        assertTrue(profiles.isDestroyed());
        assertEquals("CupS", value(options, TTr.tr(TTr.const_CompetitionProfile)));
        assertEquals(2, game.gameInt_Options_ContestProfile.getValue());
        // "Time on board": volleyball's clock gives way to the timer, in this profile.
        assertEquals(TTr.tr(TTr.const_Clock), value(options, TTr.tr(TTr.const_TimeOnBoard)));
        // Time on board is kept per profile. Here the first radio button picks the timer; the
        // football test shows that the third button picks "don't show".
        Activity onBoard = pick(options, TTr.tr(TTr.const_TimeOnBoard));
        tap(onBoard, R.id.radioButton_1);
        tap(onBoard, R.id.button_OK);
        assertEquals(TTr.tr(TTr.const_Timer), value(options, TTr.tr(TTr.const_TimeOnBoard)));

        // Back to the first profile: it keeps its clock; it can be neither renamed nor deleted,
        // and deleting the cup brings the first one back.
        profiles = pick(options, TTr.tr(TTr.const_CompetitionProfile));
        // Going back to the main profile shows its own clock, so the cup's timer did not leak into
        // it.
        select(profiles, R.id.listView_Sports, TTr.tr(TTr.const_MainCompetitions));
        menuItem(profiles, R.id.action_Select);
        assertEquals(1, game.gameInt_Options_ContestProfile.getValue());
        assertEquals(TTr.tr(TTr.const_Clock), value(options, TTr.tr(TTr.const_TimeOnBoard)));
        profiles = pick(options, TTr.tr(TTr.const_CompetitionProfile));
        select(profiles, R.id.listView_Sports, TTr.tr(TTr.const_MainCompetitions));
        menuItem(profiles, R.id.action_EditSport);
        // Both refusals only set the info text; the main profile stays in the list and stays
        // current.
        assertEquals(TTr.tr(TTr.const_ChangingDefaultProfileNameProhibited), info(profiles));
        menuItem(profiles, R.id.action_DeleteSport);
        assertEquals(TTr.tr(TTr.const_DeletingDefaultProfileProhibited), info(profiles));
        select(profiles, R.id.listView_Sports, "CupS");
        menuItem(profiles, R.id.action_Select);
        assertEquals(TTr.tr(TTr.const_Timer), value(options, TTr.tr(TTr.const_TimeOnBoard)));
        profiles = pick(options, TTr.tr(TTr.const_CompetitionProfile));
        // pick opened a new profiles screen, so the list view must be fetched from it again before
        // its row count means anything.
        rows = profiles.findViewById(R.id.listView_Sports);
        select(profiles, R.id.listView_Sports, "CupS");
        menuItem(profiles, R.id.action_DeleteSport);
        // Deletion waits for the positive answer. The profile left is the main one, which becomes
        // current with its clock setting (IsClock 1) back in force.
        answer(profiles, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getCount());
        assertEquals(1, game.gameInt_Options_ContestProfile.getValue());
        assertEquals(1, game.gameInt_Options_IsClock.getValue());
    }

    /** Types m:ss on a timer options editor, from its minute tens digit. */
    private static void typeTime(Activity editor, int min, int secTens, int sec) {
        // Tapping the minute-tens field first puts input at the start of the time. Then four digit
        // keys follow: minute tens, minute units, second tens and second units. For example
        // typeTime(e, 1, 3, 0) taps 0, 1, 3, 0 for 1:30, which is 90 seconds, and (5, 0, 0) taps
        // 0, 5, 0, 0 for 300 seconds. min must lie in 0..99 and the other two in 0..9, or the
        // digits array is indexed out of range.
        tap(editor, R.id.textView_Timer_Main_MinH);
        int[] digits = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int digit : new int[]{min / 10, min % 10, secTens, sec}) tap(editor, digits[digit]);
    }

    @Test
    public void periodPresetsAndFlagsAreEditedAndTheGameUsesThem() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        Activity options = options(main);
        Activity periods = pick(options, TBoardControlGame.getPeriodsTitle(25, 0));
        ListView rows = periods.findViewById(R.id.listView_Periods);
        assertEquals(10, rows.getCount());

        // Period 2: 5 minutes counting up, with a second, 1-second siren for the main horn.
        rows.performItemClick(null, 2, 2);
        // The game button opens period 2's main-timer editor; IsAsc sets it counting up, so 5:00
        // becomes the end time and not the start.
        tap(periods, R.id.button_Game);
        Activity timer = opened(periods);
        tap(timer, R.id.radioButton_IsAsc);
        typeTime(timer, 5, 0, 0);
        // The Siren1 button edits the second siren, index 1 in both siren arrays. Its first radio
        // button stores length option 1, and the main checkbox stores flag 1.
        tap(timer, R.id.button_Siren1);
        Activity siren = opened(timer);
        tap(siren, R.id.radioButton_1);
        tap(siren, R.id.checkBox_Siren_Main);
        tap(siren, R.id.button_OK);
        tap(timer, R.id.button_OK);
        assertEquals(1, game.boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_LenOpt[1]);
        assertEquals(1, game.boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_Flags[1]);
        // The game button's caption carries the period's time as secToStr formats it; the caption
        // is also given as the failure message.
        assertTrue(field(periods, R.id.button_Game), field(periods, R.id.button_Game).contains(TCommonLib.secToStr(300, 0)));
        assertEquals(300, game.boardControlPeriods[2].gameTimerOptions_Game.gameInt_Sec.getValue());
        assertEquals(1, game.boardControlPeriods[2].gameTimerOptions_Game.gameInt_IsAsc.getValue());
        // Period 3 keeps the time it starts with.
        rows.performItemClick(null, 3, 3);
        // The flag starts on for period 3, so one tap clears it, and the period then keeps
        // whatever time the timer holds when it begins.
        tap(periods, R.id.checkBox_IsTimerGameInitOnPeriodBegins);
        assertFalse(game.boardControlPeriods[3].bool_IsTimerGameInitOnPeriodBegins);
        close(periods);
        close(options);

        // Period plus asks first; after the positive answer the game is in period 2. The end time
        // is 300 s × 1000 = 300000 ms, and a timer that counts up shows 0:00.
        tap(main, screen, R.id.button_Period_Plus);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        TBoardControlStart.frames(main, 200);
        assertEquals(300000, game.gameTimer_Game.gameInt_EndMSec.getValue());
        assertEquals("0:00", text(screen, R.id.textView_Timer_Main_MinL) + ":" + text(screen, R.id.textView_Timer_Main_SecH) + text(screen, R.id.textView_Timer_Main_SecL));
        // The timer is set to 42 s before the move to period 3. Since period 3 no longer resets
        // its timer, the 42 seconds carry over.
        game.gameTimer_Game.setMSec(42000, 0);
        tap(main, screen, R.id.button_Period_Plus);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, game.gameInt_Period.getValue());
        assertEquals(42, game.gameTimer_Game.gameInt_Sec.getValue());
    }

    @Test
    public void gamePresetsAndTimeOnBoardAreChosen() {
        // Judo's "Timer 1" row shows the first game preset, 5:00, which is stored as the game
        // timer of period 1.
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Judo);
        Activity options = options(main);
        String game1 = TTr.tr(TTr.const_Timer) + " 1";
        assertTrue(value(options, game1), value(options, game1).endsWith(TCommonLib.secToStr(300, 0)));
        Activity timer = pick(options, game1);
        // The typed 0, 4, 0, 0 makes 4:00, which is 240 seconds, in both the row text and period
        // 1's options.
        typeTime(timer, 4, 0, 0);
        tap(timer, R.id.button_OK);
        assertTrue(value(options, game1), value(options, game1).endsWith(TCommonLib.secToStr(240, 0)));
        assertEquals(240, game(main).boardControlPeriods[1].gameTimerOptions_Game.gameInt_Sec.getValue());
        close(options);

        choose(main, TBoardControlModule.const_SportID_Football);
        options = options(main);
        Activity onBoard = pick(options, TTr.tr(TTr.const_TimeOnBoard));
        // The third radio button means "don't show", stored as IsClock 2; in the volleyball test
        // the main profile's clock is IsClock 1.
        tap(onBoard, R.id.radioButton_3);
        tap(onBoard, R.id.button_OK);
        assertEquals(TTr.tr(TTr.const_DontShow), value(options, TTr.tr(TTr.const_TimeOnBoard)));
        assertEquals(2, game(main).gameInt_Options_IsClock.getValue());
    }

    @Test
    public void penaltyCountAndPenaltyTimesAreSetAndANewPenaltyUsesThem() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Handball);
        TBoardControlGame game = game(main);
        // The penalty options screen is reached through the Penalties row; each later pick opens
        // an editor from it.
        Activity udal = pick(options(main), TTr.tr(TTr.const_Penalties));
        Activity count = pick(udal, TTr.tr(TTr.const_ActivePenaltiesCount));
        tap(count, R.id.radioButton_2);
        tap(count, R.id.button_OK);
        // The second radio button stores 1, which again is one less than its number.
        assertEquals(1, game.gameInt_Options_ActiveUdalCount.getValue());
        Activity first = pick(udal, TTr.tr(TTr.const_MinorPenalty));
        // 1:30 is 90 seconds, the minor penalty stored in the first penalty timer's options.
        typeTime(first, 1, 3, 0);
        tap(first, R.id.button_OK);
        assertEquals(90, game.gameTimerOptions_Udal0.gameInt_Sec.getValue());
        close(udal);
        TBoardControlStart.frames(main, 200);

        // After receive and a few frames, team 0's first penalty slot shows the 90 seconds set
        // above, as 1:30.
        game.receive(89, 5);
        TBoardControlStart.frames(main, 200);
        assertEquals("1:30", text(screen, R.id.textView_Team0_Udal0_Time));
    }

    @Test
    public void shotPresetsJudoPointsAndShotButtonsAreSet() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        Activity options = options(main);
        Activity shot = pick(options, TTr.tr(TTr.const_ShotClock));
        String first = TTr.tr(TTr.const_ShotClock) + ". " + TTr.tr(TTr.const_ShotClockMainTime);
        // Basketball's main shot time starts at 24 seconds; the digits 3 and 0 replace it with 30.
        assertTrue(value(shot, first).endsWith(TCommonLib.secToStr(24, 0)));
        Activity seconds = pick(shot, first);
        tap(seconds, R.id.button_3);
        tap(seconds, R.id.button_0);
        tap(seconds, R.id.button_OK);
        assertTrue(value(shot, first).endsWith(TCommonLib.secToStr(30, 0)));
        // Picking this row toggles the option without opening a screen, so the shot-time buttons
        // then appear on the main screen.
        pick(shot, TTr.tr(TTr.const_ShowShotControls));
        close(shot);
        close(options);
        TBoardControlStart.frames(main, 200);
        // The first shot button's caption carries the new main shot time, 30.
        assertTrue(shown(screen, R.id.button_Shot_Time1));
        assertEquals("30", text(screen, R.id.button_Shot_Time1));

        // Judo: a yuko after 12 seconds of osaekomi.
        choose(main, TBoardControlModule.const_SportID_Judo);
        TBoardControlGame game = game(main);
        shot = pick(options(main), TTr.tr(TTr.const_Osaekomi));
        seconds = pick(shot, "Yuko +");
        // The Yuko + editor takes plain digits: 1 and 2 make 12 seconds.
        tap(seconds, R.id.button_1);
        tap(seconds, R.id.button_2);
        tap(seconds, R.id.button_OK);
        assertEquals(12, game.gameInt_Options_YukoIncOnShotSec.getValue());
    }

    @Test
    public void sirenLengthsAndTheSirenFileAreChosen() throws Exception {
        // The empty horn.wav is created in external storage before the app starts, so the file
        // chooser can list it.
        File wav = new File(Environment.getExternalStorageDirectory(), "horn.wav");
        assertTrue(wav.createNewFile());
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        Activity sirens = pick(options(main), TTr.tr(TTr.const_Sirens));
        Activity length = pick(sirens, TTr.tr(TTr.const_ManualSiren));
        // The first radio button stores length 0, and the last step checks what a zero length
        // does.
        tap(length, R.id.radioButton_1);
        tap(length, R.id.button_OK);
        assertEquals(0, game.gameInt_Options_SirenMainOpt.getValue());
        // Picking the play-file row toggles it on without opening a screen.
        pick(sirens, TTr.tr(TTr.const_PlayFileForMainSiren));
        assertEquals(1, game.gameInt_Options_IsSirenMainWav.getValue());
        pick(sirens, TTr.tr(TTr.const_FileForMainSiren));
        chooseFile("horn.wav");
        // chooseFile stores the file's absolute path, and the row shows the same path.
        assertEquals(wav.getAbsolutePath(), game.gameString_Options_SirenMainWav.getValue());
        assertEquals(wav.getAbsolutePath(), value(sirens, TTr.tr(TTr.const_FileForMainSiren)));
        // Turning the device keeps the screen on the same game.
        assertEquals(wav.getAbsolutePath(), value(rotate(sirens), TTr.tr(TTr.const_FileForMainSiren)));
        // Its length at 0, the main siren stays silent.
        game.gameTimer_SirenMain_Begin();
        // With its length at 0, starting the main siren leaves its state at -1.
        assertEquals(-1, game.gameTimer_SirenMain.gameInt_State.getValue());
    }

    @Test
    public void platformsCountShowsThatManyPlatformsAndRefusesMoreThanTwelve() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_KettlebellLifting);
        Activity options = options(main);
        Activity count = pick(options, TTr.tr(TTr.const_PlatformsCount));
        // The count editor checks each key against the limit of 12: after 1, key 3 would make 13,
        // so it is disabled, while 2 is still allowed.
        tap(count, R.id.button_1);
        // 1 then 3 would be 13: the key takes no tap.
        assertFalse(count.findViewById(R.id.button_3).isEnabled());
        tap(count, R.id.button_2);
        tap(count, R.id.button_OK);
        assertEquals("12", value(options, TTr.tr(TTr.const_PlatformsCount)));
        count = pick(options, TTr.tr(TTr.const_PlatformsCount));
        tap(count, R.id.button_2);
        tap(count, R.id.button_OK);
        close(options);
        // Once frames have run, the main screen follows the stored count: the first platform's
        // score is shown and the second's is not.
        TBoardControlStart.frames(main, 200);
        assertTrue(shown(screen, R.id.textView_Platform1_Score));
        assertFalse(shown(screen, R.id.textView_Platform2_Score));
    }

    private static boolean switchOn(Activity screen, String name) {
        // Reads the row's "option_switch" value; Boolean.TRUE.equals counts a missing or null
        // value as off.
        ListView rows = screen.findViewById(R.id.listView_Options);
        return Boolean.TRUE.equals(((Map<?, ?>) rows.getItemAtPosition(row(screen, R.id.listView_Options, name))).get("option_switch"));
    }

    @Test
    public void runningTextOptionsSetColumnsColoursAndAMessageThatAnEventWrites() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // Team 0 is named Home so that the team-name key in the message can be traced into the
        // running text.
        game.boardControlTeam[0].gameString_Name.setValue("Home");
        Activity options = options(main);
        Activity text = pick(options, TTr.tr(TTr.const_RunningTextDisplay));
        // 20 characters are stored as columns, 6 each.
        Activity columns = pick(text, TTr.tr(TTr.const_RunningTextDisplaySize));
        tap(columns, R.id.button_2);
        tap(columns, R.id.button_0);
        tap(columns, R.id.button_OK);
        assertEquals("20", value(text, TTr.tr(TTr.const_RunningTextDisplaySize)));
        // The size is typed in characters and stored in columns, 6 per character: 20 × 6 = 120.
        assertEquals(120, game.gameInt_Options_MoveStrColCount.getValue());
        Activity colour = pick(text, TTr.tr(TTr.const_LeftSideColor));
        // On the colour editor the second radio button is green.
        tap(colour, R.id.radioButton_2);
        tap(colour, R.id.button_OK);
        assertEquals(TTr.tr(TTr.const_green), value(text, TTr.tr(TTr.const_LeftSideColor)));

        // The time-out message: switched off, then written anew with the team code, switched on.
        String timeOut = TTr.tr(TTr.const_TimeOutMessage);
        // While the message is on, picking its row opens nothing (pick returns null) and turns it
        // off. The next pick opens the editor with its message buttons shown.
        assertTrue(switchOn(text, timeOut));
        assertNull(pick(text, timeOut));
        assertFalse(switchOn(text, timeOut));
        Activity message = pick(text, timeOut);
        assertEquals(View.VISIBLE, message.findViewById(R.id.layout_MsgButtons).getVisibility());
        ((EditText) message.findViewById(R.id.editText_Value)).setText("");
        // The Team_Name key inserts a code for the team's name, not the name itself; the event
        // below replaces the code with "Home".
        type(message, R.id.button_Layout1, R.id.button_T, R.id.button_Space, R.id.button_Team_Name);
        menuItem(message, R.id.action_OK);
        assertTrue(switchOn(text, timeOut));
        close(text);
        close(options);

        // This tap on team 0's first parameter button writes the time-out message, with the team
        // code replaced, into the game's running text.
        tap(main, screen, R.id.button_Team0_Param1);
        assertTrue(game.gameString_MoveStr.getValue(), game.gameString_MoveStr.getValue().contains("T Home"));
    }

    @Test
    public void clockTemperatureAndBrightnessAreSet() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Handball);
        TBoardControlGame game = game(main);
        Activity options = options(main);
        Activity clock = pick(options, TTr.tr(TTr.const_Clock) + "/" + TTr.tr(TTr.const_Temperature));
        Activity temp = pick(clock, TTr.tr(TTr.const_Temperature) + " 1");
        // MinusPlus flips the sign of the typed 5, giving -5.
        tap(temp, R.id.button_5);
        tap(temp, R.id.button_MinusPlus);
        tap(temp, R.id.button_OK);
        assertEquals(-5, game.gameInt_Options_Temp1.getValue());
        Activity delay = pick(clock, TTr.tr(TTr.const_TimeDisplayInterval));
        tap(delay, R.id.button_7);
        tap(delay, R.id.button_OK);
        assertEquals(7, game.gameInt_Options_TimeDelay.getValue());
        close(clock);
        Activity brightness = pick(options, TTr.tr(TTr.const_BoardBrightness));
        tap(brightness, R.id.radioButton_1);
        tap(brightness, R.id.button_OK);
        // The first radio button on the brightness editor gives 0, as the fourth gives 3 in the
        // save test.
        assertEquals("0", value(options, TTr.tr(TTr.const_BoardBrightness)));
    }

    @Test
    public void theWiFiNetworkIsChosenFromAScanAndTheConnectionsListShowsARemote() throws Exception {
        // The board's networks, as the WiFi shadow reports them.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The configured network's SSID is quoted, as WifiConfiguration requires, while the scan
        // result uses the bare name; the networks editor then shows the quoted form.
        WifiConfiguration board = new WifiConfiguration();
        board.SSID = "\"Board\"";
        wifi.addNetwork(board);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Board", "00:11:22:33:44:55", "", -50, 2412)));
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        Activity options = options(main);
        Activity wiFi = pick(options, "WiFi");
        // A board side is reached at its own address: no IP row.
        assertEquals(2, ((ListView) wiFi.findViewById(R.id.listView_Options)).getCount());
        Activity networks = pick(wiFi, TTr.tr(TTr.const_AutoconnectToNetwork));
        // The second radio button carries the board's network, so tapping it stores that SSID.
        assertEquals("\"Board\"", field(networks, R.id.radioButton_2));
        tap(networks, R.id.radioButton_2);
        tap(networks, R.id.button_OK);
        assertEquals("\"Board\"", game.gameString_Options_Ssid.getValue());
        assertEquals("\"Board\"", value(wiFi, TTr.tr(TTr.const_AutoconnectToNetwork)));

        // A remote connects to the board's port on this machine.
        try (Socket remote = new Socket("127.0.0.1", game.gameInt_Options_Port.getValue())) {
            // The socket stays open for the whole try block, so the connection is still live while
            // until polls the flag and the connections table is read. It closes when the block
            // ends.
            until(main, () -> game.gameInt_WiFiConnected.getValue() == 1);
            Activity connections = pick(wiFi, TTr.tr(TTr.const_ConnectionsInfo));
            assertTrue(connections instanceof TBoardControlConnectionsInfoUI);
            ArrayList<String> table = new ArrayList<>();
            game.getConnectionsInfo(table);
            assertEquals(16, table.size());
        }
    }

    @Test
    public void theVersionRowOpensTheSportsOnItsThirdTapAndTheDrawerFollows() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Basketball);
        Activity options = options(main);
        assertEquals(TBoardControlModule.getVersion(), value(options, TTr.tr(TTr.const_AppVersion)));
        // The taps are counted for the app's life: up to three open it, then two more do not.
        Activity sports = null;
        // Because the taps are counted across the app's life, every third pick opens the sports
        // screen and the two picks before it return null; the loop stops at the first one that
        // opens it.
        for (int i = 0; i < 3 && sports == null; i++) sports = pick(options, TTr.tr(TTr.const_AppVersion));
        close(sports);
        assertNull(pick(options, TTr.tr(TTr.const_AppVersion)));
        assertNull(pick(options, TTr.tr(TTr.const_AppVersion)));
        sports = pick(options, TTr.tr(TTr.const_AppVersion));
        assertTrue(sports instanceof TBoardControlSportsOptionsUI);

        ListView rows = sports.findViewById(R.id.listView_Options);
        // The first row belongs to the current sport, so switching it off is refused with an info
        // text, as it is for the custom sport (id 11).
        rows.performItemClick(null, 0, 0);
        assertEquals(TTr.tr(TTr.const_SwitchingOffCurrentSportProhibited), info(sports));
        int custom = row(sports, R.id.listView_Options, TBoardControlModule.getSportTitle(11));
        rows.performItemClick(null, custom, custom);
        assertEquals(TTr.tr(TTr.const_SwitchingOffCustomSportProhibited), info(sports));
        int hockey = row(sports, R.id.listView_Options, TBoardControlModule.getSportTitle(6));
        // The sport at id 6 is switched off, and the drawer must drop it.
        rows.performItemClick(null, hockey, hockey);
        close(sports);
        close(options);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(main.findViewById(R.id.navigation_drawer));
        // Opening the drawer runs the update runnable given to NavigationDrawerFragment.setUp.
        // createSportsList skips every sport whose option is off, so id 6 is gone and id 1 stays.
        TBoardControlStart.frames(main, 1000);
        assertFalse(rows(main).contains(6));
        assertTrue(rows(main).contains(1));

        // The web row opens the site in a browser.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawers();
        TBoardControlStart.frames(main, 1000);
        options = options(main);
        pick(options, TTr.tr(TTr.const_Website));
        // The website row starts a view intent for the address getWWW returns, and the shadow
        // keeps that intent to be checked.
        Intent web = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(TCommonLib.getWWW(), web.getDataString());
    }

    /** Chooses the team named name for a side, from the team list that the pairing opened. */
    private static void sideOf(Activity pairings, String name) {
        // Each side of a pairing opens its own team list, so a pairing takes two calls: side 0
        // first, then side 1.
        Activity teams = opened(pairings);
        select(teams, R.id.listView_Teams, name);
        tap(teams, R.id.button_TeamSelect);
    }

    @Test
    public void theMenuStartsANewGameFromAPairingSyncsTheClockAndRestoresTheDefaults() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        TBoardControlGame game = game(main);
        // The teams are written straight into t_teams so the team lists have names to offer.
        for (String team : new String[]{"Lions", "Tigers"})
            game.boardControlDB.sQLiteDatabase.execSQL("INSERT INTO t_teams (sport_id, team_name, team_city) VALUES (1, ?, '')", new Object[]{team});
        // A tap changes team 0's third parameter, so the 0 shown after the new game proves the new
        // game reset it.
        tap(main, screen, R.id.button_Team0_Param3);
        Activity options = options(main);
        // RoboMenu lets the test build the options menu itself and check which items are visible.
        RoboMenu menu = new RoboMenu(options);
        options.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_newgame).isVisible());
        assertTrue(menu.findItem(R.id.action_DefaultOptions).isVisible());

        menuItem(options, R.id.action_SyncBoardClock);
        assertEquals(TTr.tr(TTr.const_ClockSynchronized), info(options));
        assertTrue(game.gameInt_SyncBoardClock.getValue() > 0);

        // Defaults come back only after the question.
        game.gameTimerOptions_Shot0.gameInt_Sec.setValue(30);
        // The default-options item asks first: the negative answer keeps the 30, and only the
        // positive one brings back the default of 24.
        menuItem(options, R.id.action_DefaultOptions);
        answer(options, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, game.gameTimerOptions_Shot0.gameInt_Sec.getValue());
        menuItem(options, R.id.action_DefaultOptions);
        answer(options, DialogInterface.BUTTON_POSITIVE);
        assertEquals(24, game.gameTimerOptions_Shot0.gameInt_Sec.getValue());

        // Two pairings: Lions - Tigers, then Tigers - Lions, moved up and deleted.
        menuItem(options, R.id.action_newgame);
        Activity pairings = opened(options);
        ListView rows = pairings.findViewById(R.id.listView_NewGames);
        tap(pairings, R.id.button_Add);
        sideOf(pairings, "Lions");
        sideOf(pairings, "Tigers");
        tap(pairings, R.id.button_Add);
        sideOf(pairings, "Tigers");
        sideOf(pairings, "Lions");
        assertEquals(2, rows.getCount());
        assertEquals("Lions", ((Map<?, ?>) rows.getItemAtPosition(0)).get("side0_name"));
        assertEquals("Lions", ((Map<?, ?>) rows.getItemAtPosition(1)).get("side1_name"));
        // The second pairing is selected and moved up, and the selection moves with it, so Delete
        // removes Tigers - Lions and leaves Lions - Tigers.
        rows.performItemClick(null, 1, 1);
        tap(pairings, R.id.button_Up);
        assertEquals("Tigers", ((Map<?, ?>) rows.getItemAtPosition(0)).get("side0_name"));
        tap(pairings, R.id.button_Delete);
        answer(pairings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getCount());

        // The new game: the old one is kept in the statistics, the pairing's teams take the sides.
        int oldGame = game.int_GameID;
        // Starting a game from the last pairing closes both screens and gives a new game id; the
        // old game stays in the statistics. Its teams take the sides: Lions on side 0, Tigers on
        // side 1.
        rows.performItemClick(null, 0, 0);
        tap(pairings, R.id.button_NewGame);
        answer(pairings, DialogInterface.BUTTON_POSITIVE);
        assertTrue(pairings.isDestroyed());
        assertTrue(options.isDestroyed());
        TBoardControlStart.frames(main, 200);
        assertTrue(game.int_GameID != oldGame);
        assertEquals("Lions", text(screen, R.id.textView_Team0_Name));
        assertEquals("Tigers", text(screen, R.id.textView_Team1_Name));
        assertEquals("0", text(screen, R.id.textView_Team0_Param3));
    }
}
