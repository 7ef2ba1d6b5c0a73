/*
 * Runs each remote screen of the app against a board-side game in the same test process.
 * startBoard builds the board's game, writer, WiFi server and system timer, and remote starts the
 * app on one remote and waits for the link. Each test then taps remote keys and waits until the
 * board's game values change. The fields hold that board side and the app activity, and tearDown
 * stops both. Several tests set values in the remote's own game by hand before using keys or
 * displays that depend on them. Starting, tapping, waiting and reading views all go through
 * helpers statically imported from TBoardControlApp.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.melsario.lib_boardcontrol_demo.TBoardControlApp.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallWrite;
import ru.melsario.lib_boardcontrol_demo.kettlebelllifting.TKettlebellLiftingWrite;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;

/**
 * The six remotes from the app's start, each against a board side on this machine: the board's
 * game with its writer, TWiFiServer and TSysTimer, as a sport's module builds them, on the port
 * that the remotes use. A button on the remote changes the board's game.
 */
@RunWith(RobolectricTestRunner.class)
public class TRemotesUITest {
    private TBoardControlDB db;
    /**
     * Stays null until startBoard runs; tearDown uses it to tell whether the server, timer and
     * database exist.
     */
    private TBoardControlGame board;
    private TWiFiServer server;
    private TSysTimer boardTimer;
    /**
     * The app activity the remote runs in; the options test replaces it when it restarts the app.
     */
    private TBoardControlUI main;

    @After
    public void tearDown() throws InterruptedException {
        // The app is stopped in every case, but the board's server, timer and database are only
        // stopped when startBoard has built them.
        stopAll();
        if (board != null) {
            board.bool_IsWorking = false;
            server.stopAndClear();
            // Thread.join with a timeout waits at most 3000 ms for the server thread to end, then
            // tearDown goes on even if it is still running.
            server.join(3000);
            boardTimer.stopAndClear();
            db.stopAndClear();
        }
    }

    /** The board side of the sport, listening on this machine. */
    private void startBoard(int sport) {
        // The options test writes the remote's address into this database under the same name
        // before the app starts, and the app then reads it back.
        db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        board = new TBoardControlGame(sport, db, false, 0);
        // Only the kettlebell sport gets its own writer; every other sport, including the shot
        // clock and handball boards here, uses the basketball writer.
        TWrite write = sport == TBoardControlModule.const_SportID_KettlebellLifting
                ? new TKettlebellLiftingWrite(board) : new TBasketBallWrite(board);
        // The server and the system timer share one writer with the board's game; only the server
        // is started here.
        server = new TWiFiServer(board, write);
        server.start();
        boardTimer = new TSysTimer(board, write);
    }

    /** Starts the app, chooses the remote and waits until it is linked to the board side. */
    private Fragment remote(int id) {
        // Points the remote at this machine before the app starts, so the link is made with the
        // server started in startBoard; startBoard has to run before this method.
        TBoardControlStart.setRemoteIPToThisMachine();
        main = start();
        Fragment screen = choose(main, id);
        TRemoteTimerGame remote = runningOnTheBoard(main);
        // The connected flag is watched on the remote's game; the extra 100 frames then give the
        // screen time to show it before its status text is checked.
        until(main, () -> remote.gameInt_WiFiConnected.getValue() == 1);
        TBoardControlStart.frames(main, 100);
        // The first argument is the failure message, so a failed link reports the status text the
        // screen actually shows.
        assertTrue(text(screen, R.id.textView_WiFiConnected), text(screen, R.id.textView_WiFiConnected).endsWith(": OK"));
        return screen;
    }

    /**
     * The remote's own copy of the board's state, which enables its Stop keys. The demo's board
     * writers send no game data, so the test sets it as a board's status packet would.
     */
    private static TRemoteTimerGame runningOnTheBoard(TBoardControlUI main) {
        // The cast holds for every remote chosen in these tests, since each one uses a
        // TRemoteTimerGame as its module's game.
        return (TRemoteTimerGame) module(main).game;
    }

    /** Lets both sides run until the board's game shows the change. */
    private static void boardShows(TBoardControlUI main, BooleanSupplier change) {
        until(main, change);
        // The condition is checked again after the wait, so the test fails here if the wait ended
        // without the change.
        assertTrue(change.getAsBoolean());
    }

    /** Taps a key of the remote; the board's game shows the change. */
    private void press(Fragment screen, int key, BooleanSupplier change) {
        // For keys that open a confirmation dialog first, tests call tap, answer and boardShows
        // separately instead of press.
        tap(main, screen, key);
        boardShows(main, change);
    }

    @Test
    public void theRemoteTimerRunsTheBoardsTimerSirenTimeOutsAndPeriod() {
        startBoard(TBoardControlModule.const_SportID_Basketball);
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemoteTimer);
        press(screen, R.id.button_Timer_Main_Start, () -> board.gameTimer_Game.gameInt_State.getValue() == 1);
        // After Start reaches the board, the remote's state is set to 1 to match the running
        // timer; after Stop it goes back to 0.
        runningOnTheBoard(main).gameInt_State.setValue(1);
        TBoardControlStart.frames(main, 100);
        press(screen, R.id.button_Timer_Main_Stop, () -> board.gameTimer_Game.gameInt_State.getValue() == 0);
        runningOnTheBoard(main).gameInt_State.setValue(0);
        TBoardControlStart.frames(main, 100);
        // Taken while the timer is stopped, so only the DSec Plus key can raise the value above
        // it.
        long stopped = board.gameTimer_Game.getLong();
        press(screen, R.id.button_Timer_Main_DSec_Plus, () -> board.gameTimer_Game.getLong() > stopped);
        press(screen, R.id.rectangle_Timer_SirenMain, () -> board.gameTimer_SirenMain.gameInt_State.getValue() == 1);
        // Each team's time-out key raises only that team's count; team 1 goes first, then team 0,
        // each reaching 1.
        press(screen, R.id.button_Team1_TimeOut, () -> board.boardControlTeam[1].gameInt_TimeOuts.getValue() == 1);
        press(screen, R.id.button_Team0_TimeOut, () -> board.boardControlTeam[0].gameInt_TimeOuts.getValue() == 1);
        // Period Plus asks in a dialog first, so the board's period is awaited only after the
        // positive answer.
        tap(main, screen, R.id.button_Period_Plus);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        boardShows(main, () -> board.gameInt_Period.getValue() == 2);
    }

    @Test
    public void theRemoteShotClockSetsStartsStopsCorrectsAndSoundsTheBoardsShotClock() {
        startBoard(TBoardControlModule.const_SportID_ShotClock);
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemoteShot);
        // Time2 sets the shot seconds to 14. Sec Plus makes it 15, the plain Sec Minus tap makes
        // it 14, and the second Sec Minus makes it 13.
        press(screen, R.id.button_Timer_Shot_Time2, () -> board.gameTimer_Shot.gameInt_Sec.getValue() == 14);
        press(screen, R.id.button_Timer_Shot_Sec_Plus, () -> board.gameTimer_Shot.gameInt_Sec.getValue() == 15);
        tap(main, screen, R.id.button_Timer_Shot_Sec_Minus);
        press(screen, R.id.button_Timer_Shot_Sec_Minus, () -> board.gameTimer_Shot.gameInt_Sec.getValue() == 13);
        press(screen, R.id.button_Timer_Shot_Start, () -> board.gameTimer_Shot.gameInt_State.getValue() == 1);
        // The remote's shot state is set to running so that its Stop key has a running clock to
        // stop.
        runningOnTheBoard(main).gameInt_Shot_State.setValue(1);
        TBoardControlStart.frames(main, 100);
        press(screen, R.id.button_Timer_Shot_Stop, () -> board.gameTimer_Shot.gameInt_State.getValue() == 0);
        // Reset leaves the board's shot state at -1, which differs from both stopped (0) and
        // running (1).
        press(screen, R.id.button_Timer_Shot_Reset, () -> board.gameTimer_Shot.gameInt_State.getValue() == -1);
        // Time1 both sets and starts the clock, so the seconds are checked as at least 23 together
        // with the running state, not as an exact value.
        press(screen, R.id.button_Timer_Shot_Time1, () -> board.gameTimer_Shot.gameInt_Sec.getValue() >= 23 && board.gameTimer_Shot.gameInt_State.getValue() == 1);
        press(screen, R.id.button_SirenShot, () -> board.gameTimer_SirenShot.gameInt_State.getValue() == 1);
    }

    @Test
    public void theRemoteTimerAndShotClockDrivesBothPanels() {
        startBoard(TBoardControlModule.const_SportID_Basketball);
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemoteTimerShot);
        // On the combined remote the keys that both panels have use ids ending in _2, while the
        // time-out and period keys keep the timer remote's ids.
        press(screen, R.id.button_Timer_Shot_Time2_2, () -> board.gameTimer_Shot.gameInt_Sec.getValue() == 14);
        press(screen, R.id.button_Timer_Main_Start_2, () -> board.gameTimer_Game.gameInt_State.getValue() == 1);
        press(screen, R.id.button_Team0_TimeOut, () -> board.boardControlTeam[0].gameInt_TimeOuts.getValue() == 1);
        tap(main, screen, R.id.button_Period_Plus);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        boardShows(main, () -> board.gameInt_Period.getValue() == 2);
    }

    @Test
    public void theRemoteScoreSendsCommandsForTheTypedPlayer() {
        startBoard(TBoardControlModule.const_SportID_Basketball);
        // Adds player number 12 to team 5 directly in the table, before the team is selected.
        db.sQLiteDatabase.execSQL("INSERT INTO t_players (team_id, player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4) VALUES (5, 12, 'Twelve', '', '', '', '', '', '', '', '')");
        // Selecting team 5 as team 1 loads the inserted player into slot 0 of team 1's players,
        // which the checks below read.
        board.selectTeamOrPlayer(board.boardControlTeam[1], true, 5, "Away", "");
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemoteScore);
        // No number, no command.
        assertTrue(!screen.getView().findViewById(R.id.button_Team1_Score_Plus3).isEnabled());
        // Typing 1 then 2 gives player number 12; the number is typed again before each of the
        // following commands.
        tap(main, screen, R.id.button_1);
        tap(main, screen, R.id.button_2);
        press(screen, R.id.button_Team1_Score_Plus3, () -> board.boardControlTeam[1].gameInt_Score.getValue() == 3);
        // The three points go to the typed player as well as to the team, so both scores read 3.
        assertEquals(3, board.boardControlTeam[1].boardControlPlayers[0].gameInt_Score.getValue());
        tap(main, screen, R.id.button_1);
        tap(main, screen, R.id.button_2);
        press(screen, R.id.button_Team1_Fols_Plus, () -> board.boardControlTeam[1].boardControlPlayers[0].gameInt_Fols.getValue() == 1);
        tap(main, screen, R.id.button_1);
        tap(main, screen, R.id.button_2);
        press(screen, R.id.rectangle_Team1_InGame, () -> board.boardControlTeam[1].boardControlPlayers[0].gameInt_InGame.getValue() == 1);
    }

    @Test
    public void theRemotePenaltiesAddAPenaltyOfATypeAndEndOne() {
        startBoard(TBoardControlModule.const_SportID_Handball);
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemoteUdal);
        tap(main, screen, R.id.rectangle_Team1_Udal0);
        // Tapping an empty penalty slot opens the add layout instead of sending a command.
        assertTrue(shown(screen, R.id.layout_AddUdal));
        tap(main, screen, R.id.button_8);
        // A player number alone leaves OK disabled; it becomes usable once a penalty type such as
        // LongUdal is chosen.
        assertTrue(!screen.getView().findViewById(R.id.button_OK).isEnabled());
        tap(main, screen, R.id.button_LongUdal);
        press(screen, R.id.button_OK, () -> board.boardControlTeam[1].boardControlUdal[0].gameInt_Num.getValue() == 8);
        // The long penalty's length is checked in seconds as minutes times 60 plus seconds, for
        // example 4 minutes and 0 seconds giving 240.
        assertEquals(240, board.boardControlTeam[1].boardControlUdal[0].gameTimer_Udal.gameInt_Min.getValue() * 60
                + board.boardControlTeam[1].boardControlUdal[0].gameTimer_Udal.gameInt_Sec.getValue());

        // The slot as a board's penalty packet fills it: tapping it ends the penalty.
        runningOnTheBoard(main).gameInt_Team1_Udals_Num[0].setValue(8);
        // With the slot filled, the tap asks whether to end the penalty, and the positive answer
        // sets the board's player number in that slot to -1.
        tap(main, screen, R.id.rectangle_Team1_Udal0);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        boardShows(main, () -> board.boardControlTeam[1].boardControlUdal[0].gameInt_Num.getValue() == -1);
    }

    @Test
    public void theRemotePlatformScoreCountsOnTheChosenPlatformOfAKettlebellBoard() {
        startBoard(TBoardControlModule.const_SportID_KettlebellLifting);
        Fragment screen = remote(TBoardControlModule.const_RemoteID_RemotePlatformScore);
        // Array index 0 holds platform 1 and index 2 holds platform 3.
        TRemoteTimerGame remote = runningOnTheBoard(main);
        // Scores of platforms 1 and 3, as the board's score packets bring them.
        remote.a_gameInt_Platforms_Score[0].setValue(5);
        remote.a_gameInt_Platforms_Score[2].setValue(7);
        TBoardControlStart.frames(main, 100);
        // Before any platform is chosen, the screen shows platform 1's score of 5.
        assertEquals("5", text(screen, R.id.textView_Score));
        choosePlatform(main, 3);
        assertEquals("3", text(screen, R.id.textView_Platform));
        assertEquals("7", text(screen, R.id.textView_Score));
        choosePlatform(main, 1);
        assertEquals("5", text(screen, R.id.textView_Score));
        choosePlatform(main, 3);
        assertEquals("7", text(screen, R.id.textView_Score));

        // The first Plus is a plain tap and the second is awaited at 2, so each tap adds 1 to
        // platform 3's player: 0, 1, 2, then Minus gives 1.
        tap(main, screen, R.id.button_Score_Plus);
        press(screen, R.id.button_Score_Plus, () -> board.a_boardControlPlayer[2].gameInt_Score.getValue() == 2);
        press(screen, R.id.button_Score_Minus, () -> board.a_boardControlPlayer[2].gameInt_Score.getValue() == 1);
        // Reset asks for confirmation, then sets platform 3's player to 0.
        tap(main, screen, R.id.button_Score_Reset);
        answer(main, DialogInterface.BUTTON_POSITIVE);
        boardShows(main, () -> board.a_boardControlPlayer[2].gameInt_Score.getValue() == 0);
        // Platform 1's player is still at 0, so every command above reached only the chosen
        // platform.
        assertEquals(0, board.a_boardControlPlayer[0].gameInt_Score.getValue());
    }

    /** Chooses the platform in the remote's options and closes them. */
    private static void choosePlatform(TBoardControlUI main, int platform) {
        menuItem(main, R.id.action_Options);
        Activity options = opened(main);
        // Picking the platform row opens a number screen, which is typed into and confirmed before
        // the options are closed.
        Activity number = pick(options, TTr.tr(TTr.const_Platform));
        // Maps platform 1 to 3 to the digit key of the same number; index 0 is never picked.
        tap(number, new int[]{0, R.id.button_1, R.id.button_2, R.id.button_3}[platform]);
        tap(number, R.id.button_OK);
        close(options);
        TBoardControlStart.frames(main, 200);
    }

    @Test
    public void theRemotesOptionsSetTheBoardsAddressWhichIsSavedAndReadBackOnTheNextStart() {
        startBoard(TBoardControlModule.const_SportID_Basketball);
        // An address that no board answers (a documentation address), before the remote starts.
        int[] nowhere = {192, 0, 2, 1};
        // Stores the four octets as Options_IP1 to Options_IP4, with i + 1 turning indexes 0 to 3
        // into 1 to 4.
        for (int i = 0; i < 4; i++) db.setOptionsInt("Options_IP" + (i + 1), nowhere[i]);
        // Unlike remote(), the address is not pointed at this machine here, so the app starts with
        // the address stored above.
        main = start();
        Fragment screen = choose(main, TBoardControlModule.const_RemoteID_RemoteTimer);
        TRemoteTimerGame remote = runningOnTheBoard(main);
        // After 300 frames with no board at that address, the remote is still not connected.
        TBoardControlStart.frames(main, 300);
        assertEquals(0, remote.gameInt_WiFiConnected.getValue());
        assertTrue(text(screen, R.id.textView_WiFiConnected).endsWith(": " + TTr.tr(TTr.const_noConnection)));

        menuItem(main, R.id.action_Options);
        Activity options = opened(main);
        assertEquals(TBoardControlModule.getVersion(), value(options, TTr.tr(TTr.const_AppVersion)));
        // The Website row opens no options screen but starts a view intent, which the next line
        // checks.
        assertNull(pick(options, TTr.tr(TTr.const_Website)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(options).getNextStartedActivity().getAction());
        Activity wiFi = pick(options, "WiFi");
        Activity ip = pick(wiFi, TTr.tr(TTr.const_ConnectTo));
        // Each row is an octet's field followed by the digit keys typed into it, giving 127, 0, 0
        // and 1.
        int[][] octets = {{R.id.textView_WiFiIP1, R.id.button_1, R.id.button_2, R.id.button_7},
                {R.id.textView_WiFiIP2, R.id.button_0}, {R.id.textView_WiFiIP3, R.id.button_0}, {R.id.textView_WiFiIP4, R.id.button_1}};
        for (int[] octet : octets) type(ip, octet);
        tap(ip, R.id.button_OK);
        close(wiFi);
        close(options);
        until(main, () -> remote.gameInt_WiFiConnected.getValue() == 1);
        TBoardControlStart.frames(main, 100);
        assertTrue(text(screen, R.id.textView_WiFiConnected).endsWith(": OK"));
        // The board's own flag shows that its side also registered the link.
        boardShows(main, () -> board.gameInt_WiFiConnected.getValue() == 1);

        // The connections list of the remote shows its link.
        menuItem(main, R.id.action_Options);
        options = opened(main);
        wiFi = pick(options, "WiFi");
        assertTrue(pick(wiFi, TTr.tr(TTr.const_ConnectionsInfo)) instanceof TBoardControlConnectionsInfoUI);
        ArrayList<String> table = new ArrayList<>();
        // The table is filled straight from the remote's game, not from the screen, and only its
        // size is checked.
        remote.getConnectionsInfo(table);
        assertEquals(16, table.size());
        close(wiFi);
        close(options);

        // The next start reads the address back.
        menuItem(main, R.id.action_Exit);
        // Exit asks for confirmation; the test waits until the activity is finishing before
        // stopping the app.
        answer(main, DialogInterface.BUTTON_POSITIVE);
        until(main, main::isFinishing);
        stopAll();
        main = start();
        TRemoteTimerGame next = runningOnTheBoard(main);
        // The first and last octets, 127 and 1, show that the address typed in the options was
        // saved and read again on the new start.
        assertEquals(127, next.gameInt_Options_IP1.getValue());
        assertEquals(1, next.gameInt_Options_IP4.getValue());
        until(main, () -> next.gameInt_WiFiConnected.getValue() == 1);
        assertEquals(1, next.gameInt_WiFiConnected.getValue());
    }
}
