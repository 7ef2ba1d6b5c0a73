package ru.melsario.lib_boardcontrol_demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
}
