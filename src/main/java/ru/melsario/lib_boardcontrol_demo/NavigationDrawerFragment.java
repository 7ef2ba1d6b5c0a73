package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The drawer of TBoardControlUI (navigation_drawer in layout_boardcontrol_ui). Each row holds a
 * sport or remote id ("id1") and its title ("text1"); a tap hands the id to the activity. The
 * drawer never selects a row by itself: TBoardControlUI reselects the stored sport or opens it.
 */
public class NavigationDrawerFragment extends Fragment {

  public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int _int_ID);
  }

  public ArrayList<Map<String, Object>> arrayList_Sport = new ArrayList<Map<String, Object>>();
  public SimpleAdapter simpleAdapter_Sport = null;
  public ListView mDrawerListView = null;
  /** Items of the drawer's own menu, set while the drawer is open. */
  public MenuItem action_Exit = null;
  public MenuItem action_Help = null;
  public ActionBar actionBar = null;

  private NavigationDrawerCallbacks mCallbacks = null;
  private DrawerLayout mDrawerLayout = null;
  private View mFragmentContainerView = null;
  private ActionBarDrawerToggle mDrawerToggle = null;
  private Runnable runnableUpdateSportsList = null;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mCallbacks = (NavigationDrawerCallbacks) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mDrawerListView = new ListView(getActivity());
    mDrawerListView.setBackgroundColor(Color.WHITE);
    mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    simpleAdapter_Sport = new SimpleAdapter(getActivity(), arrayList_Sport, android.R.layout.simple_list_item_activated_1,
      new String[] {"text1"}, new int[] {android.R.id.text1});
    mDrawerListView.setAdapter(simpleAdapter_Sport);
    mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
      }
    });
    return mDrawerListView;
  }

  /**
   * Opening the drawer runs _runnableUpdate, so the rows follow the sports options; opening and
   * closing it rebuild the menu, which shows the drawer's own items or the sport's.
   */
  public void setUp(int fragmentId, DrawerLayout drawerLayout, Runnable _runnableUpdate) {
    mFragmentContainerView = getActivity().findViewById(fragmentId);
    mDrawerLayout = drawerLayout;
    runnableUpdateSportsList = _runnableUpdate;

    actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

    mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        runnableUpdateSportsList.run();
        getActivity().supportInvalidateOptionsMenu();
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        getActivity().supportInvalidateOptionsMenu();
      }
    };
    mDrawerLayout.addDrawerListener(mDrawerToggle);
    mDrawerLayout.post(new Runnable() {
      @Override
      public void run() {
        mDrawerToggle.syncState();
      }
    });
  }

  /**
   * Lists the sports switched on in the options (Options_Sports<id>, on by default) in their
   * order, then the rows that have no position.
   */
  public void createSportsList(TDBGame _dbGame) {
    arrayList_Sport.clear();
    for (int i = 0; i < TBoardControlModule.const_Sport_Count; i++)
      if (_dbGame.getOptionsInt("Options_Sports" + TBoardControlModule.getSportIDByPos(i), 1) == 1)
        addSport(TBoardControlModule.getSportIDByPos(i));
    addRowsWithoutPos(0);
    simpleAdapter_Sport.notifyDataSetChanged();
  }

  /**
   * Adds running text, text screen and the remotes, which the options do not switch, and checks
   * the row of _int_CurrentID if it is one of them.
   */
  public void addRowsWithoutPos(int _int_CurrentID) {
    for (int i = 0; i < 2 + TBoardControlModule.const_Remote_Count; i++) {
      int int_ID = (i == 0) ? TBoardControlModule.const_SportID_RunningTextDisplay
        : (i == 1) ? TBoardControlModule.const_SportID_TextScreen : TBoardControlModule.getRemoteIDByPos(i - 2);
      addSport(int_ID);
      if (int_ID == _int_CurrentID)
        mDrawerListView.setItemChecked(arrayList_Sport.size() - 1, true);
    }
  }

  public void addSport(int _int_ID) {
    Map<String, Object> map_ListItem = new HashMap<String, Object>();
    map_ListItem.put("id1", _int_ID);
    map_ListItem.put("text1", TBoardControlModule.getSportOrRemoteTitle(_int_ID));
    arrayList_Sport.add(map_ListItem);
  }

  public void selectItem(int position) {
    mDrawerListView.setItemChecked(position, true);
    if (mDrawerLayout != null)
      mDrawerLayout.closeDrawer(mFragmentContainerView);
    mCallbacks.onNavigationDrawerItemSelected((Integer) arrayList_Sport.get(position).get("id1"));
  }

  public boolean isDrawerOpen() {
    return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
  }

  /**
   * While the drawer is open the menu holds only exit and help (TBoardControlUI handles both), and
   * the title names the program.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (isDrawerOpen()) {
      inflater.inflate(R.menu.menu_navigation_drawer, menu);
      action_Exit = menu.findItem(R.id.action_Exit);
      action_Help = menu.findItem(R.id.action_Help);
      action_Exit.setTitle(TTr.tr(TTr.const_Exit));
      action_Help.setTitle(TTr.tr(TTr.const_Help));
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setTitle(TTr.tr(TTr.const_DIAN) + " " + TTr.tr(TTr.const_BoardControl));
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }
}
