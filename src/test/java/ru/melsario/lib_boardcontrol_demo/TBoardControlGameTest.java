/*
 * Drives a basketball game object (sport 1) directly against the app's SQLite database, with no
 * screen in between. Each test builds a fresh game in setUp and calls its rule methods, receive()
 * with remote command codes, and tick() with durations in nanoseconds, then reads the game's int
 * and string values. The clocks move only when tick() is called, and the game timer counts only
 * after runnableTimerGameResume has run. Tests that rebuild the game reuse the same db, so
 * whatever the old game wrote is what the new one reads back.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game core as the board side runs it: a basketball game (sport 1) on the app's SQLite
 * database, driven by its rules, its clock and the command codes that remotes send.
 */
@RunWith(RobolectricTestRunner.class)
public class TBoardControlGameTest {
    /**
     * The long literal keeps products such as 599 * SEC in long arithmetic; as an int constant,
     * anything past about 2 s would overflow.
     */
    private static final long SEC = 1_000_000_000L; // tick() takes nanoseconds

    /**
     * Shared by every game a test builds, so a saved game or saved options survive a rebuilt
     * TBoardControlGame.
     */
    private TBoardControlDB db;
    private TBoardControlGame game;

    @Before
    public void setUp() {
        db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        // The same four arguments are passed whenever a test rebuilds the game, so the new object
        // opens the same sport's saved data.
        game = new TBoardControlGame(1, db, false, 0);
    }

    @After
    public void tearDown() {
        // The game is stopped before the database is cleared, since stopping the game saves it
        // into that database.
        if (game.boardControlTeam != null) game.stopAndClear();
        db.stopAndClear();
    }

    /**
     * Sides are indexed 0 and 1; the edit and time-out calls below address the second side as 1.
     */
    private TBoardControlTeam team(int n) {
        return game.boardControlTeam[n];
    }

    @Test
    public void teamScoreFoulsAndTimeOuts() {
        game.team_Score_Plus(0, 2);
        game.team_Score_Plus(0, 3);
        // Trace: 0 + 2 + 3 - 1 gives 4 for side 0, while side 1 is never touched and stays at 0.
        game.team_Score_Minus(0, 1);
        assertEquals(4, team(0).gameInt_Score.getValue());
        assertEquals(0, team(1).gameInt_Score.getValue());

        game.team_Fols_Plus(1);
        game.team_Fols_Plus(1);
        game.team_Fols_Minus(1);
        assertEquals(1, team(1).gameInt_Fols.getValue());

        // Besides counting the time-out, the call marks side 1 in the time-out flag and starts the
        // time-out timer showing 1 minute.
        game.team_TimeOuts_Plus(1); // a time-out lasts 60 s in basketball
        assertEquals(1, team(1).gameInt_TimeOuts.getValue());
        assertEquals(1, game.gameInt_TimeOutTeamFlag.getValue());
        assertEquals(1, game.gameTimer_TimeOut.gameInt_State.getValue());
        assertEquals(1, game.gameTimer_TimeOut.gameInt_Min.getValue());
    }

    @Test
    public void periodPlusSetsTheClockAndClearsFoulsAndTimeOuts() {
        // a new basketball game opens in period 1 with 10:00 on the clock
        assertEquals(1, game.gameInt_Period.getValue());
        assertEquals(10, game.gameTimer_Game.gameInt_Min.getValue());
        // The clock is run for 30 s so that period_Plus visibly sets it back to 10:00 instead of
        // leaving it where it was.
        game.runnableTimerGameResume.run();
        game.tick(30 * SEC);

        game.team_Fols_Plus(0);
        game.team_TimeOuts_Plus(0);
        game.period_Plus(); // period 2 clears fouls, keeps time-outs, sets the clock again
        assertEquals(2, game.gameInt_Period.getValue());
        assertEquals(10, game.gameTimer_Game.gameInt_Min.getValue());
        assertEquals(0, game.gameTimer_Game.gameInt_Sec.getValue());
        assertEquals(0, team(0).gameInt_Fols.getValue());
        assertEquals(1, team(0).gameInt_TimeOuts.getValue());
        game.period_Plus(); // period 3 clears time-outs
        assertEquals(0, team(0).gameInt_TimeOuts.getValue());
    }

    @Test
    public void gameTimerRunsDownUnderTickAndStopsAtItsEnd() {
        game.runnableTimerGameResume.run();
        // 10:00 is 600 s, so 599 s leaves 0:01 with the timer still running.
        game.tick(599 * SEC);
        assertEquals(0, game.gameTimer_Game.gameInt_Min.getValue());
        assertEquals(1, game.gameTimer_Game.gameInt_Sec.getValue());
        assertEquals(TGameTimer.const_Running, game.gameTimer_Game.gameInt_State.getValue());

        // Two more seconds overshoot by one; the clock stops at 0:00 and reports Ended rather than
        // going negative.
        game.tick(2 * SEC);
        assertEquals(TGameTimer.const_Ended, game.gameTimer_Game.gameInt_State.getValue());
        assertEquals(0, game.gameTimer_Game.gameInt_Sec.getValue());
        // basketball starts the interval when a period's game time ends
        assertEquals(TGameTimer.const_Running, game.gameTimer_Interval.gameInt_State.getValue());
    }

    @Test
    public void shotClockRunsWithTheGameTimer() {
        // Time1 sets the shot clock to 24 s and Time2 to 14 s; neither depends on the time already
        // left.
        game.gameTimer_Shot_Time1();
        assertEquals(24, game.gameTimer_Shot.gameInt_Sec.getValue());
        // With the game timer stopped, tick() leaves the shot clock alone; once resumed, 5 s take
        // it from 24 to 19.
        game.tick(5 * SEC); // game timer stopped: the shot clock waits
        assertEquals(24, game.gameTimer_Shot.gameInt_Sec.getValue());

        game.runnableTimerGameResume.run();
        game.tick(5 * SEC);
        assertEquals(19, game.gameTimer_Shot.gameInt_Sec.getValue());

        game.gameTimer_Shot_Time2();
        assertEquals(14, game.gameTimer_Shot.gameInt_Sec.getValue());
    }

    /**
     * Players are found by jersey number, not by slot, because slots change when the roster is
     * re-sorted.
     */
    private TBoardControlPlayer player(int t, int num) {
        for (TBoardControlPlayer p : team(t).boardControlPlayers)
            if (p.gameInt_Num.getValue() == num) return p;
        throw new AssertionError("no player " + num);
    }

    @Test
    public void receiveAppliesRemoteCommands() {
        // the team's roster comes from the database, as when a team is chosen for a side
        for (int num : new int[]{4, 7})
            db.sQLiteDatabase.execSQL("INSERT INTO t_players (team_id, player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4) VALUES (5, ?, 'P', '', '', '', '', '', '', '', '')", new Object[]{num});
        // Team id 5 matches the team_id of the inserted rows, so both players land on side 0's
        // roster.
        game.selectTeamOrPlayer(team(0), true, 5, "Home", "City");

        // Player points and fouls also add to the team totals, which is why the team shows 2
        // points and 1 foul.
        game.receive(6, 7);  // player 7 in game
        game.receive(2, 7);  // +2 points for player 7
        game.receive(4, 4);  // foul for player 4
        game.receive(65, 0); // game timer resume

        assertEquals(1, player(0, 7).gameInt_InGame.getValue());
        assertEquals(2, player(0, 7).gameInt_Score.getValue());
        assertEquals(2, team(0).gameInt_Score.getValue());
        assertEquals(1, player(0, 4).gameInt_Fols.getValue());
        assertEquals(1, team(0).gameInt_Fols.getValue());
        assertEquals(TGameTimer.const_Running, game.gameTimer_Game.gameInt_State.getValue());

        game.receive(54, 7); // team 1's "out of game" leaves team 0 alone
        assertEquals(1, player(0, 7).gameInt_InGame.getValue());
        // Leaving the game sets InGame to -1, not back to 0, so -1 and 1 are the values to check.
        game.receive(22, 7);
        assertEquals(-1, player(0, 7).gameInt_InGame.getValue());
    }

    @Test
    public void playersKeepAllTheirDataWhenTheRosterIsReSorted() {
        // All ten columns get distinct values so that any field left behind when players swap
        // slots shows up in the joined strings.
        String insert = "INSERT INTO t_players (team_id, player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4) VALUES (5, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.sQLiteDatabase.execSQL(insert, new Object[]{4, "Four", "guard", "2001", "M", "80", "a4", "b4", "c4", "d4"});
        db.sQLiteDatabase.execSQL(insert, new Object[]{7, "Seven", "center", "1999", "F", "65", "a7", "b7", "c7", "d7"});
        game.selectTeamOrPlayer(team(0), true, 5, "Home", "City");

        game.receive(6, 7); // player 7 comes on and moves up the roster, past player 4
        // Going into the game moves player 7 to slot 0, ahead of player 4, who was read in first.
        assertEquals(7, team(0).boardControlPlayers[0].gameInt_Num.getValue());
        TBoardControlPlayer seven = player(0, 7), four = player(0, 4);
        assertEquals("Seven center 1999 F 65 a7 b7 c7 d7", String.join(" ", seven.gameString_FIO.getValue(), seven.gameString_Type.getValue(),
                seven.gameString_Year.getValue(), seven.gameString_Pol.getValue(), seven.gameString_Weight.getValue(), seven.gameString_Ext1.getValue(),
                seven.gameString_Ext2.getValue(), seven.gameString_Ext3.getValue(), seven.gameString_Ext4.getValue()));
        assertEquals("Four guard 2001 M 80 a4 b4 c4 d4", String.join(" ", four.gameString_FIO.getValue(), four.gameString_Type.getValue(),
                four.gameString_Year.getValue(), four.gameString_Pol.getValue(), four.gameString_Weight.getValue(), four.gameString_Ext1.getValue(),
                four.gameString_Ext2.getValue(), four.gameString_Ext3.getValue(), four.gameString_Ext4.getValue()));
        // The check follows the pol column: "F" for player 7 gives false, "M" for player 4 gives
        // true.
        assertTrue(!team(0).getIsPlayerMaleByNum(7) && team(0).getIsPlayerMaleByNum(4));
    }

    @Test
    public void editingATeamValueOpensTheNumberEditor() {
        // A bare activity serves only as the host whose started intent is captured and replayed
        // into the editor.
        AppCompatActivity form = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Side 1 and value 3 select side 1's score, so the editor's OK writes into team(1).
        game.team_UIParam_Edit(form, 1, 3); // basketball's third value is the score
        Intent intent = shadowOf(form).getNextStartedActivity();
        TuiGameInt editor = Robolectric.buildActivity(TuiGameInt.class, intent).setup().get();

        // Digits are entered in order, 1 then 2, giving 12; OK stores the number and finishes the
        // editor.
        editor.findViewById(R.id.button_1).performClick();
        editor.findViewById(R.id.button_2).performClick();
        editor.findViewById(R.id.button_OK).performClick();
        assertEquals(12, team(1).gameInt_Score.getValue());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savedGameReadsBackInANewGame() {
        team(0).gameString_Name.setValue("Home");
        team(1).gameString_Name.setValue("Guests");
        game.period_Plus();
        game.team_Score_Plus(0, 3);
        game.team_Score_Plus(1, 2);
        game.runnableTimerGameResume.run();
        // From period 2's fresh 10:00, 90 s leaves 8:30; pausing before the stop makes Paused the
        // saved state.
        game.tick(90 * SEC);
        game.runnableTimerGamePause.run();
        game.stopAndClear(); // the app saves the game when it stops

        // The new game must read names, scores, period, clock and timer state from db, not start
        // from defaults.
        game = new TBoardControlGame(1, db, false, 0);
        assertEquals("Home", team(0).gameString_Name.getValue());
        assertEquals("Guests", team(1).gameString_Name.getValue());
        assertEquals(3, team(0).gameInt_Score.getValue());
        assertEquals(2, team(1).gameInt_Score.getValue());
        assertEquals(2, game.gameInt_Period.getValue());
        assertEquals(8, game.gameTimer_Game.gameInt_Min.getValue());
        assertEquals(30, game.gameTimer_Game.gameInt_Sec.getValue());
        assertEquals(TGameTimer.const_Paused, game.gameTimer_Game.gameInt_State.getValue());
    }

    @Test
    public void eachContestProfileKeepsItsOwnOptions() {
        game.gameTimerOptions_Shot0.gameInt_Sec.setValue(30);
        game.saveOptionsToDB();
        // The added profile is expected to take number 2, which selectOptionsSport then opens.
        game.addOptionsSport("Cup");
        game.selectOptionsSport(2);
        // A new profile starts from the 24 s default, not from profile 1's saved 30 s.
        assertEquals(24, game.gameTimerOptions_Shot0.gameInt_Sec.getValue()); // new profile: defaults
        game.gameTimerOptions_Shot0.gameInt_Sec.setValue(20);
        game.saveOptionsToDB();
        game.stopAndClear();

        game = new TBoardControlGame(1, db, false, 0);
        // The rebuilt game reopens on the profile selected last, with its own 20 s; switching to
        // profile 1 brings back 30 s.
        assertEquals(2, game.gameInt_Options_ContestProfile.getValue());
        assertEquals(20, game.gameTimerOptions_Shot0.gameInt_Sec.getValue());
        game.selectOptionsSport(1);
        assertEquals(30, game.gameTimerOptions_Shot0.gameInt_Sec.getValue());
    }

    @Test
    public void rulesAtTheirLimits() {
        // a period past the last one is refused
        for (int i = 0; i < 12; i++) game.period_Plus();
        // Twelve calls from period 1 stop at 9; the calls past that limit change nothing.
        assertEquals(9, game.gameInt_Period.getValue());

        // the score never goes below 0, nor a player's fouls below 0
        game.team_Score_Minus(1, 1);
        assertEquals(0, team(1).gameInt_Score.getValue());
        game.team_Score_Plus(1, 1);
        // Taking 2 from a score of 1 is refused as a whole: the score stays 1 instead of being
        // clamped to 0.
        game.team_Score_Minus(1, 2);
        assertEquals(1, team(1).gameInt_Score.getValue());

        // fouls stop at the sport's limit (5 in basketball)
        for (int i = 0; i < 7; i++) game.team_Fols_Plus(0);
        // Seven foul calls stop at the limit of 5.
        assertEquals(5, team(0).gameInt_Fols.getValue());

        // a timer that counts up stops at its end and reports it
        TGameTimer up = game.gameTimer_TimeOut;
        // As the asserts show, this setup makes the time-out timer count up from 0 and end at 5 s.
        up.setSimple(5000, TGameTimer.const_Running, 1, 0);
        assertEquals(0, up.gameInt_Sec.getValue());
        // Bit 0 of tick()'s result reports the timer ending: after 3 s it is clear, and after 6 s
        // in total the clock stops at 5 and the bit is set.
        assertEquals(0, up.tick(3 * SEC) & 1);
        assertEquals(3, up.gameInt_Sec.getValue());
        assertEquals(1, up.tick(3 * SEC) & 1);
        assertEquals(5, up.gameInt_Sec.getValue());
        assertEquals(TGameTimer.const_Ended, up.gameInt_State.getValue());
    }
}
