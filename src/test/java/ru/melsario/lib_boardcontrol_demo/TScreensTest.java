/*
 * Opens the app's secondary screens the way their newInstance methods start them. Each newInstance
 * is run against a bare AppCompatActivity host, and the intent it started is read from
 * Robolectric's shadow. An activity of the class named in that intent is then built with it, made
 * visible and given window focus. setUp creates English translations, a database and a game for
 * every test, and tearDown stops the database. Besides opening screens, the tests check the option
 * list switches, the help page, the siren target flags, the on-screen keyboard and the file
 * chooser dialog.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenEditUI;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenGame;

/**
 * The editors, help, settings, list and edit screens open from their newInstance, as the sport
 * screens call them, with their layouts, menus and manifest entries.
 */
@RunWith(RobolectricTestRunner.class)
public class TScreensTest {
    private TBoardControlDB db;
    private TBoardControlGame game;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        TTr.createAll("en");
        db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        // Every screen below that takes the game, its teams, penalties or options is given this
        // one game.
        game = new TBoardControlGame(1, db, false, 0);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        db.stopAndClear();
    }

    /** Starts the activity that newInstance asked for, with the intent it built, and shows it. */
    private Activity open(Runnable newInstance) throws Exception {
        return open(host, newInstance);
    }

    private Activity open(Activity from, Runnable newInstance) throws Exception {
        newInstance.run();
        // getNextStartedActivity takes the intent off the shadow's queue, so each open reads only
        // what its own newInstance started; if nothing was started it is null and the next line
        // throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // The content is only checked after the window focus change, which is where the screens
        // show it.
        return Robolectric.buildActivity(screen, started).setup().visible().windowFocusChanged(true).get();
    }

    @Test
    public void everyScreenOpensFromItsNewInstance() throws Exception {
        // Single-element arrays let the siren options screen write its results back; the flags
        // start at 1 here.
        int[] lengths = {1}, whenDSec = {0}, flags = {1};
        List<Runnable> screens = Arrays.asList(
                () -> TuiGameString.newInstance(host, game.boardControlTeam[0].gameString_Name, true, "Name", null, true),
                () -> TuiGameTimer.newInstance(host, "Game", game.gameTimer_Game, game.runnableTimerGameInit,
                        null, null, null, game.runnableTimerGameResume, game.runnableTimerGamePause),
                () -> TuiGameTimerOptions.newInstance(host, "Shot", game.gameTimerOptions_Shot0, false, false, false, false, null),
                () -> TuiSirenOptions.newInstance(host, lengths, whenDSec, flags, 0, null),
                () -> TuiWiFiIP.newInstance(host, game.gameInt_Options_IP1, game.gameInt_Options_IP2,
                        game.gameInt_Options_IP3, game.gameInt_Options_IP4, "IP", null),
                () -> TBoardControlHelpUI.newInstance(host, "file:///android_asset/Help/BoardControl_en.htm"),
                () -> TBoardControlClockTempOptionsUI.newInstance(host, game),
                () -> TBoardControlShotOptionsUI.newInstance(host, game),
                () -> TBoardControlSirensOptionsUI.newInstance(host, game),
                () -> TBoardControlUdalOptionsUI.newInstance(host, game),
                () -> TBoardControlOptionsProfileUI.newInstance(host, game, null),
                () -> TBoardControlPeriodsListUI.newInstance(host, game),
                () -> TBoardControlWiFiOptionsUI.newInstance(host, game),
                () -> TBoardControlConnectionsInfoUI.newInstance(host, game),
                () -> TBoardControlPlayerEditUI.newInstance(host, -1, null, null, -1, game.boardControlTeam[0].boardControlPlayers[0]),
                () -> TNewGamesListUI.newInstance(host, game.int_SportID, db, game),
                () -> TBoardControlStatUI.newInstance(host, game),
                () -> TBoardControlScoreUI.newInstance(host, game),
                () -> TBoardControlUdalAddUI.newInstance(host, game, game.boardControlTeam[0]),
                () -> TBoardControlUdalEditUI.newInstance(host, game, game.boardControlTeam[1], game.boardControlTeam[1].boardControlUdal[0]),
                () -> TBoardControlMoveStrListUI.newInstance(host, game.gameString_MoveStr, game.gameInt_Options_MoveStrColCount, db),
                () -> TBoardControlMoveStrEditUI.newInstance(host, game.gameString_MoveStr, game.gameInt_Options_MoveStrColCount, db, null, null, -1),
                () -> TBoardControlMoveStrOptionsUI.newInstance(host, game),
                () -> TStrScreenEditUI.newInstance(host, new TStrScreenGame(TBoardControlModule.const_SportID_TextScreen, db), null, null, -1));
        game.boardControlTeam[1].boardControlUdal[0].gameInt_Num.setValue(7); // the edited penalty's player
        for (Runnable newInstance : screens) {
            Activity screen = open(newInstance);
            // The connections info screen is the only one in the list whose root view is a scroll
            // view.
            View main = screen.findViewById(screen instanceof TBoardControlConnectionsInfoUI
                    ? R.id.scrollView_Main : R.id.relativeLayout_Main);
            // each screen hides its content in onCreate and shows it once scaled on focus
            assertEquals(screen.getClass().getSimpleName(), View.VISIBLE, main.getVisibility());
        }
        // the team editor opens from the team list, which it refreshes on save
        Activity teamList = open(() -> TBoardControlTeamListUI.newInstance(host, game.int_SportID, db, 0, game, -1, null));
        assertEquals(View.VISIBLE, teamList.findViewById(R.id.relativeLayout_Main).getVisibility());
        // Opening from the team list reads the intent from the team list's shadow, not the host's,
        // since the add button starts the editor from there.
        Activity teamEdit = open(teamList, () -> teamList.findViewById(R.id.button_TeamAdd).performClick());
        assertTrue(teamEdit instanceof TBoardControlTeamEditUI);
        assertEquals(View.VISIBLE, teamEdit.findViewById(R.id.relativeLayout_Main).getVisibility());
    }

    @Test
    public void optionRowsListTheGameAndShowTheSwitchOnlyWhereOnOff() throws Exception {
        Activity shot = open(() -> TBoardControlShotOptionsUI.newInstance(host, game));
        ListView list = shot.findViewById(R.id.listView_Options);
        assertTrue(list.getAdapter().getCount() > 0);
        int shown = 0;
        // Only the rows the ListView has laid out are counted, and exactly one of them shows its
        // switch.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.option_switch).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown); // only "show the shot buttons" is on/off
    }

    @Test
    public void helpLoadsItsPageFromTheAssets() throws Exception {
        for (String page : new String[] {"BoardControl", "BoardControl_en", "StrScreen", "StrScreen_en"}) {
            // Opening and closing each help page throws if the asset is missing, which fails the
            // test before any screen is built.
            RuntimeEnvironment.getApplication().getAssets().open("Help/" + page + ".htm").close();
        }
        String url = "file:///android_asset/Help/StrScreen_en.htm";
        Activity help = open(() -> TBoardControlHelpUI.newInstance(host, url));
        // The WebView shadow records the last URL loaded, which has to be the one passed to
        // newInstance.
        assertEquals(url, shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sirenTargetBoxesRebuildTheFlags() throws Exception {
        // All target flags start at 0, so OK is disabled at first.
        int[] lengths = {1}, whenDSec = {0}, flags = {0};
        boolean[] ok = {false};
        Activity siren = open(() -> TuiSirenOptions.newInstance(host, lengths, whenDSec, flags, 0, () -> ok[0] = true));
        View buttonOk = siren.findViewById(R.id.button_OK);
        assertFalse(buttonOk.isEnabled()); // a sounding siren needs a target
        siren.findViewById(R.id.checkBox_Siren_Shot).performClick();
        assertTrue(buttonOk.isEnabled());
        siren.findViewById(R.id.checkBox_Siren_Shot).performClick(); // unticked: no target again
        assertFalse(buttonOk.isEnabled());
        siren.findViewById(R.id.checkBox_Siren_Teams).performClick();
        // With only the Teams box ticked, OK writes 2 into the flags and runs the callback that
        // sets ok.
        buttonOk.performClick();
        assertEquals(2, flags[0]);
        assertTrue(ok[0]);
    }

    @Test
    public void keyboardTypesIntoTheStringAndOkSavesIt() throws Exception {
        TuiGameString editor = (TuiGameString) open(() -> TuiGameString.newInstance(host,
                game.boardControlTeam[1].gameString_Name, false, "Name", null, false));
        android.widget.EditText value = editor.findViewById(R.id.editText_Value);
        value.setText("");
        value.requestFocus();
        // B gives "B", E gives "e" once the shift is spent, 1 adds "1" and BackSpace removes it,
        // leaving "Be" for OK to save.
        editor.findViewById(R.id.button_B).performClick(); // a one-shot shift: upper case first
        editor.findViewById(R.id.button_E).performClick();
        editor.findViewById(R.id.button_1).performClick();
        editor.findViewById(R.id.button_BackSpace).performClick();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_OK));
        assertEquals("Be", game.boardControlTeam[1].gameString_Name.getValue());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void fileChooserListsTheStorageAndHandsBackTheTappedFile() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // createNewFile returns false if the file already exists, so the assertion also requires a
        // fresh file.
        assertTrue(new File(storage, "game.rtx").createNewFile());
        String[] chosen = {null};
        new FileChooser(host, true).setExtension("rtx")
                .setFileListener((fileName, isSave) -> chosen[0] = fileName).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list is found by searching its window's view tree.
        ListView list = findList(dialog.getWindow().getDecorView());
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("game.rtx".equals(list.getItemAtPosition(i))) row = i;
        }
        assertTrue(row >= 0);
        // No row view is passed; position and id are both the index of the file's row, and the
        // listener receives the file's absolute path.
        list.performItemClick(null, row, row);
        assertEquals(new File(storage, "game.rtx").getAbsolutePath(), chosen[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
