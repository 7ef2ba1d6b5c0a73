package ru.melsario.lib_boardcontrol_demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its users do, under Robolectric (the Android host): the launcher activity,
 * then the main screen, where the sport or remote given as -Dsport=<id> (1 basketball by default;
 * negative ids are remotes) is picked in the drawer. Writes the window to
 * target/boardcontrol-<id>.png and prints the texts on screen. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TBoardControlStart {

  @Test
  public void start() throws Exception {
    int sport = Integer.parseInt(System.getProperty("sport", "1"));
    if (sport < 0) setRemoteIPToThisMachine();
    TBoardControlSplashUI splash = Robolectric.buildActivity(TBoardControlSplashUI.class).setup().get();
    TBoardControlUI main = Robolectric.buildActivity(TBoardControlUI.class,
      shadowOf(splash).getNextStartedActivity()).setup().visible().get();
    // The demo notice comes first; the user answers No and goes on.
    AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
    print(notice.getWindow().getDecorView(), "notice: ");
    notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

    NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
      .findFragmentById(R.id.navigation_drawer);
    for (int i = 0; i < drawer.arrayList_Sport.size(); i++)
      if ((Integer) drawer.arrayList_Sport.get(i).get("id1") == sport)
        drawer.mDrawerListView.performItemClick(drawer.mDrawerListView.getChildAt(i), i, i);
    // The screen shows once its refresh thread has drawn and scaled it.
    Bitmap bitmap = frames(main, 2000);
    System.out.println("title: " + main.getSupportActionBar().getTitle());
    print(main.getWindow().getDecorView(), "  ");

    File png = new File("target/boardcontrol-" + sport + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("window: " + png.getAbsolutePath());
    main.finish();
  }

  /**
   * Lets the app's threads post to the main looper for ms and draws a frame every 20 ms, which
   * also moves the drawer as it opens or closes. Returns the last frame.
   */
  static Bitmap frames(Activity main, int ms) {
    View window = main.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
    for (int t = 0; t < ms; t += 20) {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      window.draw(new Canvas(bitmap));
    }
    return bitmap;
  }

  /** A remote connects to the board's address (Options_IP1..4); here it is this machine. */
  static void setRemoteIPToThisMachine() {
    TBoardControlDB db = new TBoardControlDB(RuntimeEnvironment.getApplication(), "BoardControl");
    db.setOptionsInt("Options_IP1", 127);
    db.setOptionsInt("Options_IP2", 0);
    db.setOptionsInt("Options_IP3", 0);
    db.setOptionsInt("Options_IP4", 1);
    db.stopAndClear();
  }

  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        print(((ViewGroup) view).getChildAt(i), indent);
  }
}
