/*
 * The main screen: it opens the "BoardControl" options store, sets the language from it, fills the
 * navigation drawer and reselects the sport saved last time, or opens the drawer when none was
 * saved. Picking a drawer row stores the id in int_NewSportID and calls waitClearCOM. That shows a
 * wait overlay and hands runnableSelectGameAfterClearCOM to the current module's
 * stopAndClearWithRunnableOnStop; the runnable then swaps in a new TBoardControlModule and
 * rebuilds the menu. Exit takes the same path with runnableExitAfterClearCOM. int_SportID is the
 * shared state: 0 means no module exists, and each call into boardControlModule is guarded by it.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Map;

public class TBoardControlUI extends AppCompatActivity
  implements NavigationDrawerFragment.NavigationDrawerCallbacks {
  
  /**
  * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
  */
  private NavigationDrawerFragment mNavigationDrawerFragment;
  /**
   * Set in onCreateOptionsMenu only while a sport is active; changeLang skips the menu loop while
   * this is null.
   */
  private Menu menu = null;
  /**
   * stopAndClear nulls this, so its save runs once even when both the exit runnable and onDestroy
   * call it.
   */
  private TDBGame dbGame = null;
  
  /**
   * Exists only while int_SportID is nonzero: built by createSport and released by destroySport.
   */
  private TBoardControlModule boardControlModule = null;
  
  /**
  * Used to store the last screen title. For use in
  * {@link #restoreActionBar()}.
  */
  private CharSequence mTitle;
  /**
   * int_SportID is the active id, 0 when none; int_NewSportID holds a drawer pick until the old
   * module has stopped.
   */
  private int int_SportID, int_NewSportID;
  
  /**
   * Value 1 means the shortcut was already requested; stopAndClear always stores 1, so after one
   * clean shutdown addShortcut sends nothing.
   */
  private int int_Shortcut = 0;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The system's saved copy of a sport or remote screen is not restored: such a screen gets its
    // game only through newInstance, so the sport saved in the DB is selected again below instead.
    super.onCreate(null);
    
    // Must come first: the language and the saved sport below are read from this store.
    dbGame = new TBoardControlDB(this, "BoardControl");
    
    TTr.createAll(dbGame.getOptionsString("Options_Lang", "ru"));
    
    setContentView(R.layout.layout_boardcontrol_ui);
    
    // Starts at 0, so the first nonzero id reaching onNavigationDrawerItemSelected always counts
    // as a change.
    int_SportID = 0;
    
    mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
      .findFragmentById(R.id.navigation_drawer);
    mTitle = getTitle();
    
    // Set up the drawer.
    mNavigationDrawerFragment.setUp(
                                    R.id.navigation_drawer,
                                    (DrawerLayout) findViewById(R.id.drawer_layout),
                                    runnableUpdateSportsListView);
    
    // 0 means nothing was saved; the drawer is then opened so a sport can be picked.
    int int_PrevSportID = dbGame.getOptionsInt("SportID", 0);
    int_Shortcut = dbGame.getOptionsInt("Shortcut", 0);
    
    mNavigationDrawerFragment.createSportsList(dbGame);
    // Looks for the row whose "id1" equals the saved id; if no row matches, nothing is selected
    // and the drawer stays closed.
    if (int_PrevSportID != 0) {
      for (int i = 0; i < mNavigationDrawerFragment.arrayList_Sport.size(); i++) {
        if (((Integer) mNavigationDrawerFragment.arrayList_Sport.get(i).get("id1")).intValue() == int_PrevSportID) {
          mNavigationDrawerFragment.selectItem(i);
          break;
        }
      }
    } else
      ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(findViewById(R.id.navigation_drawer));
    
    addShortcut();
    
    // Shown on every start, with openSite passed as the dialog's first runnable.
    TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ThisIsDemoVersion), openSite, null, true);
  } // end of onCreate()
  
  /**
   * Releases the module first, then writes the language, active id and shortcut flag. The language
   * is read before TTr.deleteAll is called.
   */
  private void stopAndClear() {
    if (dbGame != null) {
      destroySport();
      
      dbGame.setOptionsString("Options_Lang", TTr.getLang());
      TTr.deleteAll();
      
      // The next onCreate reselects this id; 0 is stored when nothing was active.
      dbGame.setOptionsInt("SportID", (int_SportID));
      dbGame.setOptionsInt("Shortcut", 1);
      dbGame.stopAndClear();
      dbGame = null;
    }
  }
  
  @Override
  protected void onDestroy() {
    stopAndClear();
    
    super.onDestroy();
  }
  
  private void addShortcut()
  {
    if (int_Shortcut != 1) {
      Intent shortcutIntent = new Intent(this, TBoardControlSplashUI.class);
      
      Intent intent = new Intent();
      intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
      intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
      Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.boardcontrol);
      
      intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
      // With "duplicate" set to false, the launcher is asked not to add a second copy of the
      // shortcut.
      intent.putExtra("duplicate", false);
      
      intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
      sendBroadcast(intent);
    }
  }
  
  @Override
  public void onNavigationDrawerItemSelected(int _int_ID) {
    // Id 0 and the already active id are ignored, so picking the current row again does not
    // restart the module.
    if (_int_ID != 0) {
      if (int_SportID != _int_ID) {
        int_NewSportID = _int_ID;
        
        waitClearCOM(false);
      }
    }
  } // end of onNavigationDrawerItemSelected()
  
  private MenuItem action_Exit = null;
  private MenuItem action_Help = null;
  
  private void createSport() {
    boardControlModule = new TBoardControlModule(this, int_SportID, dbGame);
  }
  
  /**
   * Guarded by the id rather than by a null check, so int_SportID must still hold the old id when
   * this runs.
   */
  private void destroySport() {
    if (int_SportID != 0) {
      boardControlModule.stopAndClear();
      boardControlModule = null;
    }
  }
  
  /**
   * Hides the overlay, saves through stopAndClear and closes the activity.
   */
  private final Runnable runnableExitAfterClearCOM = new Runnable() {
    @Override
    public void run() {
      findViewById(R.id.relativeLayout_Wait).setVisibility(View.GONE);
      
      stopAndClear();
      TBoardControlUI.this.finish();
    }
  };
  
  private final Runnable runnableSelectGameAfterClearCOM = new Runnable() {
    @Override
    public void run() {
      findViewById(R.id.relativeLayout_Wait).setVisibility(View.GONE);
      
      // The old module goes before int_SportID changes, because destroySport tests it. Example:
      // going from 5 to 7, module 5 is stopped, int_SportID becomes 7, then module 7 is built.
      destroySport();
      
      int_SportID = int_NewSportID;
      
      mTitle = TTr.tr(TTr.const_DIAN) + " " + TBoardControlModule.getSportOrRemoteTitle(int_SportID);
      
      createSport();
      // The module's menu and the title appear only when the menu is built again; the screen the
      // module committed must be in place first, since the menu build retitles its views.
      getSupportFragmentManager().executePendingTransactions();
      supportInvalidateOptionsMenu();
    }
  };
  
  /**
   * With no active module there is nothing to wait for, so the runnable runs at once. Otherwise
   * the overlay stays until the module runs it.
   */
  private void waitClearCOM(boolean bool_IsExit /* true - exit, false - change sport */) {
    if (int_SportID != 0) {
      findViewById(R.id.relativeLayout_Wait).setVisibility(View.VISIBLE);
      if (bool_IsExit)
        boardControlModule.stopAndClearWithRunnableOnStop(runnableExitAfterClearCOM);
      else
        boardControlModule.stopAndClearWithRunnableOnStop(runnableSelectGameAfterClearCOM);
    } else {
      if (bool_IsExit)
        runnableExitAfterClearCOM.run();
      else
        runnableSelectGameAfterClearCOM.run();
    }
  } // end of waitClearCOM()
  
  public void restoreActionBar() {
    ActionBar actionBar = getSupportActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setTitle(mTitle);
  }
  
  /**
   * Passed to the close dialog, so exit still waits for the module to stop.
   */
  private final Runnable runnableExit = new Runnable() {
    @Override
    public void run() {
      waitClearCOM(true);
    }
  };
  
  /**
   * Rebuilds the drawer rows from the module's sport options, adds the rows that have no position,
   * and checks the row of the current sport. Does nothing while no sport (or a remote) is selected.
   */
  private final Runnable runnableUpdateSportsListView = new Runnable() {
    @Override
    public void run() {
      if (int_SportID > 0) {
        mNavigationDrawerFragment.arrayList_Sport.clear();
        
        // Positions 0 to 12 are walked. A position gets a row only when its option value is 1, and
        // the current sport's row is checked as it is added, at index size minus 1.
        for (int i = 0; i < 13; i++)
          if (boardControlModule.game.a_gameInt_Options_Sports[i].getValue() == 1) {
            mNavigationDrawerFragment.addSport(TBoardControlModule.getSportIDByPos(i));
            if (TBoardControlModule.getSportIDByPos(i) == int_SportID)
              mNavigationDrawerFragment.mDrawerListView.setItemChecked(mNavigationDrawerFragment.arrayList_Sport.size() - 1, true);
          }
        // Running text, text screen and the remotes have no position; they stay listed.
        mNavigationDrawerFragment.addRowsWithoutPos(int_SportID);
        mNavigationDrawerFragment.simpleAdapter_Sport.notifyDataSetChanged();
      }
    }
  }; // end of runnableUpdateSportsListView
  
  @Override
  public boolean onCreateOptionsMenu(Menu _menu) {
    boolean bool_Res;
    
    // While the drawer is open, the default menu is used. Otherwise the module fills the menu, and
    // the title is set from mTitle.
    if (!mNavigationDrawerFragment.isDrawerOpen()) {
      if (int_SportID != 0) {
        boardControlModule.updateMenu(_menu);
        
        action_Exit = _menu.findItem(R.id.action_Exit);
        action_Help = _menu.findItem(R.id.action_Help);
        
        // Kept so changeLang can retitle the items now and on later language switches.
        menu = _menu;
        changeLang();
      }
      
      restoreActionBar();
      
      bool_Res = true;
    } else
      bool_Res = super.onCreateOptionsMenu(_menu);
    
    return bool_Res;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    
    int id1 = item.getItemId();
    
    if (id1 == R.id.action_Exit)
      TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ProgramWillBeClosed), runnableExit, null, false);
    else if (id1 == R.id.action_Help)
    {
      // The text screen has its own help page. The translated file suffix is appended to the file
      // name, so each language opens its own file.
      if (int_SportID == TBoardControlModule.const_SportID_TextScreen)
        TBoardControlHelpUI.newInstance(this, "file:///android_asset/Help/StrScreen" + TTr.tr(TTr.const_HelpFile) + ".htm");
      else
        TBoardControlHelpUI.newInstance(this, "file:///android_asset/Help/BoardControl" + TTr.tr(TTr.const_HelpFile) + ".htm");
    } else if (id1 == R.id.action_Lang) {
      // Toggles between "en" and "ru"; any language other than "en" switches to "en".
      if (TCommonLib.stringIsEquals(TTr.getLang(), "en"))
        TTr.setLang("ru");
      else
        TTr.setLang("en");
      changeLang();
    } else
    if (int_SportID != 0)
      boardControlModule.action_Click(id1);
    
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onBackPressed() {
    TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ProgramWillBeClosed), runnableExit, null, false);
  }
  
  /**
   * Click handler named in the layout; it forwards to the module only while a sport is active.
   */
  public void button_click(View _button) {
    if (int_SportID != 0)
      boardControlModule.button_Click(_button);
  } // end of button_click()
  
  /**
   * Retitles the exit and help items in this menu and in the drawer's, then the drawer rows and
   * the action bar, then lets the module retitle its views. Null items are skipped, so it can run
   * before any menu is built.
   */
  public void changeLang() {
    if (action_Exit != null) action_Exit.setTitle(TTr.tr(TTr.const_Exit));
    if (mNavigationDrawerFragment.action_Exit != null) mNavigationDrawerFragment.action_Exit.setTitle(TTr.tr(TTr.const_Exit));
    
    if (action_Help != null) action_Help.setTitle(TTr.tr(TTr.const_Help));
    if (mNavigationDrawerFragment.action_Help != null) mNavigationDrawerFragment.action_Help.setTitle(TTr.tr(TTr.const_Help));
    
    for (int i = 0; i < mNavigationDrawerFragment.arrayList_Sport.size(); i++) {
      Map<String, Object> map_ListItem = mNavigationDrawerFragment.arrayList_Sport.get(i);
      // Each row's "text1" is rebuilt from its "id1", so rows follow the new language.
      map_ListItem.put("text1", TBoardControlModule.getSportOrRemoteTitle((Integer) map_ListItem.get("id1")));
    }
    mNavigationDrawerFragment.simpleAdapter_Sport.notifyDataSetChanged();
    
    if (int_SportID != 0) {
      if (mNavigationDrawerFragment.actionBar != null)
        mNavigationDrawerFragment.actionBar.setTitle(TTr.tr(TTr.const_DIAN) + " " + TBoardControlModule.getSportOrRemoteTitle((int_SportID)));
      // mTitle is updated too, so a later restoreActionBar keeps the new language.
      mTitle = TTr.tr(TTr.const_DIAN) + " " + TBoardControlModule.getSportOrRemoteTitle((int_SportID));
      boardControlModule.changeLang();
    } else {
      if (mNavigationDrawerFragment.actionBar != null)
        mNavigationDrawerFragment.actionBar.setTitle(TTr.tr(TTr.const_DIAN) + " " + TTr.tr(TTr.const_BoardControl));
    }
    
    if (menu != null) {
      for(int i = 0; i < menu.size(); i++)
      {
        menu.getItem(i).setVisible(false);
      }
      
      for(int i = 0; i < menu.size(); i++)
      {
        if(menu.getItem(i).getItemId() == R.id.action_Lang)
        {
          menu.getItem(i).setVisible(true);
        }
        else
        {
          menu.getItem(i).setVisible(true);
        }
      }
      
    }
  }
  
  /**
   * Opens the address from TCommonLib.getWWW in a viewing app.
   */
  private final Runnable openSite = new Runnable() {
    @Override
    public void run() {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TCommonLib.getWWW()));
      startActivity(intent);
    }
  };
  
  
} // end of class TBoardControlUI
