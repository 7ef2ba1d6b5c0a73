/*
 * Drives the main screen through the app's own start under Robolectric and checks what a user
 * sees. Each test gets a main activity from start(), picks a drawer row by its id through
 * choose(), and reads back the running module, the title, the menu and the drawer rows. Some tests
 * first write options to the database named BoardControl, so the first screen built already reads
 * them. TBoardControlStart.frames lets the app's threads post to the main looper and redraws, and
 * many checks hold only after it has run.
 */
package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.melsario.lib_boardcontrol_demo.TBoardControlApp.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallUI;
import ru.melsario.lib_boardcontrol_demo.kettlebelllifting.TKettlebellLiftingUI;
import ru.melsario.lib_boardcontrol_demo.movestr.TMoveStrUI;
import ru.melsario.lib_boardcontrol_demo.remotescore.TRemoteScoreUI;
import ru.melsario.lib_boardcontrol_demo.strscreen.TStrScreenUI;
import ru.melsario.lib_boardcontrol_demo.timershot.TTimerShotUI;

/**
 * The main screen from the app's start (TBoardControlSplashUI): the demo notice, the drawer of
 * sports and remotes, each kind of sport screen and a remote built by the module, the language
 * switch, help and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class TBoardControlUITest {
    /**
     * JUnit calls this after every test, whether it passed or failed, so each test ends with
     * stopAll.
     */
    @After
    public void tearDown() {
        stopAll();
    }

    /** Checks the chosen screen, its menu and the title, as a user sees them. */
    private static void assertShown(TBoardControlUI main, Fragment screen, Class<?> kind, int menuItem, String name) {
        // assertSame on the class needs the exact fragment class; a subclass of kind would fail
        // here, unlike an instanceof check.
        assertSame(kind, screen.getClass());
        // With an empty name the next check would only need a title ending in a space, which would
        // not show which screen was chosen.
        assertFalse(name.isEmpty());
        // The title is some prefix, a space, then the sport or remote name; the title itself is
        // the failure message.
        assertTrue(title(main), title(main).endsWith(" " + name));
        RoboMenu menu = menu(main);
        // Menu titles come from TTr.tr, so these checks follow whichever language is current.
        assertEquals(TTr.tr(TTr.const_Options), menu.findItem(R.id.action_Options).getTitle());
        // menuItem is the item that differs between screens, e.g. action_Statistics for basketball
        // and action_Messages for kettlebell lifting.
        assertTrue(menu.findItem(menuItem).isVisible());
        assertEquals(TTr.tr(TTr.const_Exit), menu.findItem(R.id.action_Exit).getTitle());
        // The wait overlay must be gone once the chosen screen is shown.
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout_Wait).getVisibility());
    }

    @Test
    public void firstStartShowsTheDemoNoticeAndOpensTheDrawerWithEverySportAndRemote() {
        // Football is switched off in the options, so the drawer leaves it out.
        TBoardControlDB db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        // The option is written before start(), so the drawer built at start already leaves the
        // sport out.
        db.setOptionsInt("Options_Sports5", 0);
        db.stopAndClear();
        TBoardControlUI main = start();

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The message is the demo text in the current language, read through Robolectric's dialog
        // shadow.
        assertEquals(TTr.tr(TTr.const_ThisIsDemoVersion), shadowOf(notice).getMessage().toString());
        // The notice closes only after frames has let the main looper run, which is why the
        // isShowing check comes after it.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TBoardControlStart.frames(main, 100);
        assertFalse(notice.isShowing());

        assertTrue(drawer(main).isDrawerOpen());
        // Rows are listed by their id1: sports in drawer order without 5, then the remotes as
        // negative ids; the order is not numeric, as 11 follows 15 and 8 to 10 come last among the
        // sports.
        assertEquals(List.of(1, 2, 3, 4, 6, 7, 12, 13, 14, 15, 11, 8, 9, 10, -1, -2, -3, -4, -5, -6), rows(main));
        // Every row needs a non-empty label; the row map is the failure message.
        for (java.util.Map<String, Object> row : drawer(main).arrayList_Sport)
            assertFalse(row.toString(), row.get("text1").toString().isEmpty());
        // While the drawer is open its own menu holds exit and help.
        assertEquals(TTr.tr(TTr.const_Exit), drawer(main).action_Exit.getTitle());
        assertEquals(TTr.tr(TTr.const_Help), drawer(main).action_Help.getTitle());
    }

    @Test
    public void choosingBasketballBuildsItsModuleAndChoosingItAgainKeepsIt() {
        TBoardControlUI main = start();
        // choose selects the row with this id and returns the fragment shown in the container.
        Fragment screen = choose(main, TBoardControlModule.const_SportID_Basketball);
        assertShown(main, screen, TBasketBallUI.class, R.id.action_Statistics, TBoardControlModule.getSportTitle(1));
        TBoardControlModule basketball = module(main);
        // bool_IsWorking shows the module's game was started by the choice.
        assertTrue(basketball.game.bool_IsWorking);

        // The same row is selected again by its index in the drawer, as a tap on it would.
        drawer(main).selectItem(rows(main).indexOf(1));
        // Time for a rebuild to happen if one were started; none should be.
        TBoardControlStart.frames(main, 200);
        // Both the module and the fragment are the same objects, so reselecting the current sport
        // does not restart it.
        assertSame(basketball, module(main));
        assertSame(screen, main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void choosingTheShotClockStopsTheSportBeforeIt() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Handball);
        TBoardControlModule handball = module(main);

        // Switching from handball to the shot clock first puts up the wait overlay, before the new
        // screen exists.
        drawer(main).selectItem(rows(main).indexOf(TBoardControlModule.const_SportID_ShotClock));
        // The wait overlay stands until the USB client has cleared the board.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout_Wait).getVisibility());
        // Once choose returns the shot clock's screen, the old handball module has dropped its
        // game and its wiFiServer.
        Fragment screen = choose(main, TBoardControlModule.const_SportID_ShotClock);
        assertNull(handball.game);
        assertNull(handball.wiFiServer);
        // getSportTitle is given the shot clock's number directly, 8, which the drawer's row list
        // also holds.
        assertShown(main, screen, TTimerShotUI.class, R.id.action_Options, TBoardControlModule.getSportTitle(8));
        assertTrue(module(main).game.bool_IsWorking);
    }

    @Test
    public void choosingKettlebellLiftingShowsItsPlatforms() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_KettlebellLifting);
        assertShown(main, screen, TKettlebellLiftingUI.class, R.id.action_Messages, TBoardControlModule.getSportTitle(15));
        // Platform 0's score field is part of what this screen shows at once.
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.textView_Platform0_Score).getVisibility());
    }

    @Test
    public void choosingRunningTextShowsItsListAndAnOptionsMenu() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_RunningTextDisplay);
        assertShown(main, screen, TMoveStrUI.class, R.id.action_Options, TBoardControlModule.getSportTitle(9));
    }

    @Test
    public void choosingTheTextScreenShowsItsList() {
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_SportID_TextScreen);
        assertShown(main, screen, TStrScreenUI.class, R.id.action_Messages, TBoardControlModule.getSportTitle(10));
    }

    @Test
    public void choosingARemoteBuildsItsClientOnTheSetAddress() {
        TBoardControlStart.setRemoteIPToThisMachine();
        TBoardControlUI main = start();
        Fragment screen = choose(main, TBoardControlModule.const_RemoteID_RemoteScore);
        assertShown(main, screen, TRemoteScoreUI.class, R.id.action_Options, TBoardControlModule.getRemoteTitle(-4));
        // A remote runs no Wi-Fi server of its own; its game holds the address set above, whose
        // first and last parts are checked.
        assertNull(module(main).wiFiServer);
        assertEquals(127, module(main).game.gameInt_Options_IP1.getValue());
        assertEquals(1, module(main).game.gameInt_Options_IP4.getValue());
    }

    @Test
    public void theLanguageSwitchRetitlesMenuDrawerAndTitleAndBack() {
        TBoardControlStart.setRemoteIPToThisMachine();
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_RemoteID_RemoteTimer);
        RoboMenu menu = menu(main);
        String russianTitle = title(main), russianOptions = menu.findItem(R.id.action_Options).getTitle().toString();

        // action_Lang switches the language: ru to en here, and the same item switches back below.
        main.onOptionsItemSelected(menu.findItem(R.id.action_Lang));
        assertEquals("en", TTr.getLang());
        String remote = TBoardControlModule.getRemoteTitle(-1);
        // The title is the const_DIAN text, a space, then the remote's name, both in English now.
        assertEquals(TTr.tr(TTr.const_DIAN) + " " + remote, title(main));
        assertNotEquals(russianTitle, title(main));
        assertEquals(TTr.tr(TTr.const_Options), menu.findItem(R.id.action_Options).getTitle());
        assertNotEquals(russianOptions, TTr.tr(TTr.const_Options));
        List<Integer> ids = rows(main);
        // Drawer rows are relabelled too; they are found by their ids, not their positions.
        assertEquals(remote, drawer(main).arrayList_Sport.get(ids.indexOf(-1)).get("text1"));
        assertEquals(TBoardControlModule.getSportTitle(10), drawer(main).arrayList_Sport.get(ids.indexOf(10)).get("text1"));

        main.onOptionsItemSelected(menu.findItem(R.id.action_Lang));
        assertEquals("ru", TTr.getLang());
        // Switching back gives exactly the Russian strings captured before the first switch.
        assertEquals(russianTitle, title(main));
        assertEquals(russianOptions, menu.findItem(R.id.action_Options).getTitle());
    }

    @Test
    public void openingTheDrawerOverASportRebuildsTheRowsFromItsOptions() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Volleyball);
        // Hockey (position 5) is switched off in the sports options.
        module(main).game.a_gameInt_Options_Sports[5].setValue(0);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(main.findViewById(R.id.navigation_drawer));
        // The drawer only moves while frames draws, which also gives the rows time to be rebuilt.
        TBoardControlStart.frames(main, 1000);

        assertTrue(drawer(main).isDrawerOpen());
        // Unlike the first test, 6 is missing now: the rows follow the running module's options,
        // not the value saved in the database.
        assertEquals(List.of(1, 2, 3, 4, 5, 7, 12, 13, 14, 15, 11, 8, 9, 10, -1, -2, -3, -4, -5, -6), rows(main));
        // The running sport stays checked, at position 3 of the rebuilt list.
        assertEquals(3, drawer(main).mDrawerListView.getCheckedItemPosition());
    }

    @Test
    public void helpOpensThePageOfTheSportAndLanguage() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_TextScreen);
        RoboMenu menu = menu(main);
        // English is set first, so the help for the text screen is its _en page.
        main.onOptionsItemSelected(menu.findItem(R.id.action_Lang));
        main.onOptionsItemSelected(menu.findItem(R.id.action_Help));
        assertEquals("file:///android_asset/Help/StrScreen_en.htm", helpPage(main));

        // Back to Russian; judo's help is then the general BoardControl page.
        main.onOptionsItemSelected(menu.findItem(R.id.action_Lang));
        choose(main, TBoardControlModule.const_SportID_Judo);
        main.onOptionsItemSelected(menu(main).findItem(R.id.action_Help));
        assertEquals("file:///android_asset/Help/BoardControl.htm", helpPage(main));
    }

    /**
     * Help starts TBoardControlHelpUI by an intent; the activity is built from that intent, given
     * focus, and the URL its WebView last loaded is returned.
     */
    private static String helpPage(TBoardControlUI main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TBoardControlHelpUI.class.getName(), intent.getComponent().getClassName());
        TBoardControlHelpUI help = Robolectric.buildActivity(TBoardControlHelpUI.class, intent)
                .setup().visible().windowFocusChanged(true).get();
        return shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void exitStopsTheModuleSavesTheSportAndTheNextStartReselectsIt() {
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_Tennis);
        TBoardControlModule tennis = module(main);

        // Back asks first; No keeps the screen.
        main.onBackPressed();
        // The question is up once the looper has run.
        TBoardControlStart.frames(main, 100);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(TTr.tr(TTr.const_ProgramWillBeClosed), shadowOf(question).getMessage().toString());
        // No keeps the app running, checked after more frames.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TBoardControlStart.frames(main, 200);
        assertFalse(main.isFinishing());

        // Exit from the menu asks the same question; this time Yes is pressed.
        main.onOptionsItemSelected(menu(main).findItem(R.id.action_Exit));
        TBoardControlStart.frames(main, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing finishes later, so frames runs in 100 ms steps, up to 10 seconds, until the
        // activity is finishing.
        for (int t = 0; t < 10000 && !main.isFinishing(); t += 100) TBoardControlStart.frames(main, 100);
        assertTrue(main.isFinishing());
        // The stopped tennis module has dropped its game.
        assertNull(tennis.game);

        // The next start picks up the saved sport: the drawer stays closed and tennis, id 12, is
        // chosen again.
        TBoardControlUI next = start();
        assertFalse(drawer(next).isDrawerOpen());
        assertEquals(TBoardControlModule.const_SportID_Tennis, module(next).int_SportOrRemoteID);
        assertTrue(title(next).endsWith(TBoardControlModule.getSportTitle(12)));
    }

    @Test
    public void theMainScreenRestoredAfterTheProcessWasStoppedOpensTheDrawer() {
        // The first session never closed, so no sport is saved: the drawer opens as at a first
        // start, where the system's copy of the running-text screen had no game to show.
        TBoardControlUI main = start();
        choose(main, TBoardControlModule.const_SportID_RunningTextDisplay);
        // restoreAfterProcessStop gives the main screen rebuilt as after the process was stopped.
        TBoardControlUI again = restoreAfterProcessStop(main);
        assertTrue(drawer(again).isDrawerOpen());
        // The container is empty: the saved running-text screen is not shown again without its
        // game.
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.container));

        choose(again, TBoardControlModule.const_SportID_TextScreen);
        // A second restore, from a screen that was itself restored, gives the same open drawer.
        TBoardControlUI third = restoreAfterProcessStop(again);
        assertTrue(drawer(third).isDrawerOpen());
        // The twice-restored screen can still choose a sport and shows its screen.
        assertSame(TStrScreenUI.class, choose(third, TBoardControlModule.const_SportID_TextScreen).getClass());
    }
}
