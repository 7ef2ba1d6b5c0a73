package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app as the tests drive it: started from its launcher, a sport or remote chosen in the
 * drawer, and the screens that it opens.
 */
final class TBoardControlApp {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Stops every screen that start() and opened() built, the last opened first. */
    static void stopAll() {
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).get().isDestroyed()) started.get(i).pause().stop().destroy();
        started.clear();
    }

    /** Destroys the screens that have finished, as Android does once they have closed. */
    static void destroyFinished() {
        for (int i = started.size() - 1; i >= 0; i--)
            if (started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed())
                started.get(i).pause().stop().destroy();
    }

    /** The launcher activity starts the main screen and closes. */
    static TBoardControlUI start() {
        TBoardControlSplashUI splash = Robolectric.buildActivity(TBoardControlSplashUI.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        ActivityController<TBoardControlUI> controller =
                Robolectric.buildActivity(TBoardControlUI.class, next).setup().visible();
        started.add(controller);
        TBoardControlStart.frames(controller.get(), 200);
        return controller.get();
    }

    static NavigationDrawerFragment drawer(TBoardControlUI main) {
        return (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    static List<Integer> rows(TBoardControlUI main) {
        List<Integer> ids = new ArrayList<>();
        for (java.util.Map<String, Object> row : drawer(main).arrayList_Sport) ids.add((Integer) row.get("id1"));
        return ids;
    }

    /** Taps the drawer row of the id and waits until the chosen screen has been drawn. */
    static Fragment choose(TBoardControlUI main, int id) {
        NavigationDrawerFragment drawer = drawer(main);
        int pos = rows(main).indexOf(id);
        drawer.mDrawerListView.performItemClick(null, pos, pos);
        for (int t = 0; t < 10000; t += 100) {
            TBoardControlStart.frames(main, 100);
            Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.container);
            if (screen != null && screen.getView() != null && screen.getView().getVisibility() == View.VISIBLE
                    && !drawer.isDrawerOpen() && module(main) != null && module(main).int_SportOrRemoteID == id)
                return screen;
        }
        throw new AssertionError("screen of " + id + " not shown");
    }

    static TBoardControlModule module(TBoardControlUI main) {
        try {
            Field field = TBoardControlUI.class.getDeclaredField("boardControlModule");
            field.setAccessible(true);
            return (TBoardControlModule) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The menu as the activity builds it for the action bar. */
    static RoboMenu menu(TBoardControlUI main) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        return menu;
    }

    static String title(TBoardControlUI main) {
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** Builds and shows the activity that from asked to start last, as Android would. */
    static Activity opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    static boolean shown(Fragment screen, int id) {
        return screen.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a view of the sport's screen and lets the screen follow the game. */
    static void tap(TBoardControlUI main, Fragment screen, int id) {
        assertTrue(screen.getView().findViewById(id).performClick());
        TBoardControlStart.frames(main, 100);
    }

    /** Taps a view of an editor or list screen. */
    static void tap(Activity editor, int id) {
        assertTrue(editor.findViewById(id).performClick());
        TBoardControlStart.frames(editor, 20);
        destroyFinished();
    }

    static TBoardControlGame game(TBoardControlUI main) {
        return (TBoardControlGame) module(main).game;
    }

    /** Lets the app run, up to 5 s, until the condition holds. */
    static void until(TBoardControlUI main, BooleanSupplier condition) {
        for (int t = 0; t < 5000 && !condition.getAsBoolean(); t += 100) TBoardControlStart.frames(main, 100);
    }

    /** Answers the OK / Cancel question that the activity shows last. */
    static void answer(Activity on, int button) {
        TBoardControlStart.frames(on, 20);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(button).performClick();
        TBoardControlStart.frames(on, 20);
        destroyFinished();
    }

    /** Types on the app's keyboard into the focused field. */
    static void type(Activity editor, int... keys) {
        for (int key : keys) tap(editor, key);
    }

    static String field(Activity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    /** Picks an item of the sport's menu, as the action bar does. */
    static void menuItem(TBoardControlUI main, int id) {
        assertTrue(menu(main).findItem(id).isVisible());
        main.onOptionsItemSelected(menu(main).findItem(id));
        TBoardControlStart.frames(main, 100);
    }

    /** The message of the dialog that the activity shows last. */
    static String info(Activity on) {
        TBoardControlStart.frames(on, 20);
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** The first view of the kind in the tree, depth first. */
    static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

    /** The position of the row titled name in a settings list. */
    static int row(Activity screen, int list, String name) {
        ListView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getCount(); i++)
            if (name.equals(((String) ((Map<?, ?>) rows.getItemAtPosition(i)).get("name")).trim())) return i;
        throw new AssertionError("no row " + name);
    }

    /** Taps the row titled name and returns the app's screen that it opens, or null. */
    static Activity pick(Activity screen, String name) {
        ListView rows = screen.findViewById(R.id.listView_Options);
        int i = row(screen, R.id.listView_Options, name);
        rows.performItemClick(null, i, i);
        TBoardControlStart.frames(screen, 20);
        Intent next = shadowOf(screen).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : opened(screen);
    }

    /** Opens the file named name in the file chooser that the screen shows last. */
    static void chooseFile(String name) {
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getCount(); i++)
            if (name.equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
    }

    /** Saves under a typed name in the file chooser that the screen shows last. */
    static void saveAs(String name) {
        EditText typed = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        typed.setText(name);
        ((ViewGroup) typed.getParent()).getChildAt(1).performClick();
    }

    /** Builds the screen again as turning the device does, and returns the new one. */
    static Activity rotate(Activity screen) {
        for (ActivityController<? extends Activity> controller : started)
            if (controller.get() == screen) return controller.recreate().get();
        throw new AssertionError("not started: " + screen);
    }

    /**
     * Builds the main screen again from its saved state, as Android does when it has stopped the
     * app's process in the background: no onDestroy ran, so the DB keeps the sport it held before.
     */
    static TBoardControlUI restoreAfterProcessStop(TBoardControlUI main) {
        Bundle state = new Bundle();
        for (ActivityController<? extends Activity> controller : started)
            if (controller.get() == main) controller.saveInstanceState(state);
        TBoardControlDB db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
        int sport = db.getOptionsInt("SportID", 0);
        stopAll();
        db.setOptionsInt("SportID", sport);
        db.stopAndClear();
        ActivityController<TBoardControlUI> controller =
                Robolectric.buildActivity(TBoardControlUI.class).setup(state).visible();
        started.add(controller);
        TBoardControlStart.frames(controller.get(), 200);
        return controller.get();
    }

    static String value(Activity screen, String name) {
        ListView rows = screen.findViewById(R.id.listView_Options);
        return String.valueOf(((Map<?, ?>) rows.getItemAtPosition(row(screen, R.id.listView_Options, name))).get("value"));
    }

    static void close(Activity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_Close));
        TBoardControlStart.frames(screen, 20);
        destroyFinished();
    }

    /** Picks an item of a screen's own menu. */
    static void menuItem(Activity screen, int id) {
        screen.onOptionsItemSelected(new RoboMenuItem(id));
        TBoardControlStart.frames(screen, 20);
        destroyFinished();
    }
}
