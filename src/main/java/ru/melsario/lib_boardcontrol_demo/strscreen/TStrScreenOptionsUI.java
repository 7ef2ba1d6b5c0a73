/*
 * Android screen that lists the text-screen board options and edits them on a TStrScreenGame
 * handed over through a static field by newInstance. onCreate builds a two-column list whose row
 * positions are fixed by fill_ListView. Tapping a row opens an editor dialog or another screen,
 * and each dialog calls runnableUpdateUI afterwards to normalise the moving-string size and
 * refresh the shown values. Edits go straight into the game's holders and reach the database only
 * in onDestroy. The menu offers Close and a clock sync that packs the current local time into the
 * game.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlModule;
import ru.melsario.lib_boardcontrol_demo.TBoardControlSportsOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlWiFiOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGameInt;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TuiGameInt;
import ru.melsario.lib_boardcontrol_demo.TuiGameIntSelect;

//------------------------------------------------------------------------------

public class TStrScreenOptionsUI extends AppCompatActivity
{
  /**
   * Hands the game from newInstance to onCreate, which takes it and clears this field so the
   * static reference does not outlive the hand-over.
   */
  private static TStrScreenGame strScreenGame_ForSend = null;

  public static void newInstance(final AppCompatActivity _form, final TStrScreenGame _strScreenGame)
  {
    strScreenGame_ForSend = _strScreenGame;
    final Intent intent = new Intent(_form, TStrScreenOptionsUI.class);
    _form.startActivity(intent);
  }

  //------------------------------------------------------------------------------

  private boolean bool_IsScaled = false;

  private TStrScreenGame strScreenGame = null;

  private ListView listView_Options;
  private SimpleAdapter simpleAdapter_Options;
  private ArrayList<Map<String, Object>> arrayList_Options;

  private int int_OptionsCount;

  private int int_Options_ScreenRowCount;
  private int int_Options_ScreenColCount;
  private int int_Options_ScreenInterval;
  private int int_Options_MoveStrColCount;
  private int int_Options_WiFi;
  private int int_Options_Brightness;
  private int int_Options_Version;
  private int int_Options_Web;

  private TGameInt gameInt_Options_MoveStrColCount_Tmp = null;

  @Override protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_basketball_options_ui);

    // If the activity starts without a preceding newInstance call, the field is null and the
    // screen closes itself.
    strScreenGame = strScreenGame_ForSend;
    strScreenGame_ForSend = null;
    if (strScreenGame == null)
    {
      finish();
      return;
    }

    listView_Options = (ListView)findViewById(R.id.listView_Options);
    final String[] from = new String[] {"name", "value"};
    final int[] to = new int[] {R.id.name, R.id.value};
    arrayList_Options = new ArrayList<>();
    simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item, from, to);
    listView_Options.setAdapter(simpleAdapter_Options);
    listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
      {
        listView_Options2Click(position);
      }
    });

    // Scratch holder so the moving-string size can be edited in characters instead of columns.
    gameInt_Options_MoveStrColCount_Tmp = new TGameInt(0);

    fill_ListView();

    setTitle(TTr.tr(TTr.const_Options));

    // Kept hidden until onWindowFocusChanged has scaled the layout.
    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
  }

  @Override protected void onDestroy()
  {
    gameInt_Options_MoveStrColCount_Tmp = null;

    // Options are written to the database only here, once per screen; the null check covers the
    // early finish in onCreate.
    if (strScreenGame != null)
      strScreenGame.loadOrSaveOptions(false);
    strScreenGame = null;

    super.onDestroy();
  }

  //------------------------------------------------------------------------------

  @Override public boolean onCreateOptionsMenu(final Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_basketball_options_ui, menu);
    // Skipped when onCreate finished early because no game was handed over.
    if (strScreenGame != null)
    {
      menu.findItem(R.id.action_newgame).setVisible(false);
      menu.findItem(R.id.action_DefaultOptions).setVisible(false);
      menu.findItem(R.id.action_SyncBoardClock).setTitle(TTr.tr(TTr.const_SynchronizeClock));
      menu.findItem(R.id.action_Close).setTitle(TTr.tr(TTr.const_Close));
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item)
  {
    final int id = item.getItemId();
    if (id == R.id.action_SyncBoardClock)
    {
      final Calendar calendar = Calendar.getInstance();
      final TGameInt gameInt_SyncBoardClock = strScreenGame.gameInt_SyncBoardClock;
      // Packs the local time into seconds, counting every month as 31 days and every year as 12
      // such months; MONTH is zero-based, so + 1 - 1 leaves it a 0-based index. With SECOND 3,
      // MINUTE 2, HOUR_OF_DAY 1, DATE 2, MONTH 0 and YEAR % 100 of 0, the value is 3 + 120 + 3600
      // + 86400 = 90123.
      gameInt_SyncBoardClock.setValue(calendar.get(Calendar.SECOND) + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
        (calendar.get(Calendar.DATE) - 1)  * 60 * 60 * 24 +
        (calendar.get(Calendar.MONTH) + 1 - 1)  * 60 * 60 * 24 * 31 +
        calendar.get(Calendar.YEAR) % 100 * 60 * 60 * 24 * 31 * 12);
      TCommonLib.showInfo(this, TTr.tr(TTr.const_ClockSynchronized));
    }
    else if (id == R.id.action_Close)
    {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  //------------------------------------------------------------------------------

  final private Runnable runnableUpdateUI = new Runnable()
  {
    @Override public void run()
    {
      // Converts characters to display columns at 6 per character, rounded up to a multiple of 8:
      // 10 characters give 60, which is not a multiple, so (7 + 1) * 8 = 64. Every dialog calls
      // this runnable, so it also runs after edits to other options; listView_Options2Click
      // refreshes the scratch value first, and 128 columns become 21 and then 128 again.
      final int int_Value = gameInt_Options_MoveStrColCount_Tmp.getValue();
      strScreenGame.gameInt_Options_MoveStrColCount.setValue((int_Value * 6 % 8 == 0 ? int_Value * 6 : (int_Value * 6 / 8 + 1) * 8));
      updateUI();
    }
  };

  public void updateUI()
  {
    // These index checks pass once fill_ListView has assigned positions 0 to 7.
    if (int_Options_ScreenRowCount >= 0)
    {
      final String string_Value = TCommonLib.intToStr(strScreenGame.gameInt_Options_ScreenRowCount.getValue(), 0);
      update_ListViewItem(int_Options_ScreenRowCount, string_Value);
    }
    if (int_Options_ScreenColCount >= 0)
    {
      final String string_Value = TCommonLib.intToStr(strScreenGame.gameInt_Options_ScreenColCount.getValue(), 0);
      update_ListViewItem(int_Options_ScreenColCount, string_Value);
    }
    if (int_Options_ScreenInterval >= 0)
    {
      final String string_Value = TCommonLib.intToStr(strScreenGame.gameInt_Options_ScreenInterval.getValue(), 0) + " " + TTr.tr(TTr.const_sec);
      update_ListViewItem(int_Options_ScreenInterval, string_Value);
    }
    if (int_Options_MoveStrColCount >= 0)
    {
      // Shown in characters, so 64 columns display as 10.
      final String string_Value = TCommonLib.intToStr(strScreenGame.gameInt_Options_MoveStrColCount.getValue() / 6, 0);
      update_ListViewItem(int_Options_MoveStrColCount, string_Value);
    }
    if (int_Options_WiFi >= 0)
    {
      // The WiFi row shows only a placeholder; its settings open in a separate screen.
      final String string_Value = "...";
      update_ListViewItem(int_Options_WiFi, string_Value);
    }
    if (int_Options_Brightness >= 0)
    {
      final String string_Value = TCommonLib.intToStr(strScreenGame.gameInt_Options_Brightness.getValue(), 0);
      update_ListViewItem(int_Options_Brightness, string_Value);
    }
    if (int_Options_Version >= 0)
    {
      update_ListViewItem(int_Options_Version, TBoardControlModule.getVersion());
    }
    if (int_Options_Web >= 0)
    {
      update_ListViewItem(int_Options_Web, TCommonLib.getWWW());
    }
  }

  //------------------------------------------------------------------------------

  private void add_ListViewItem(final String string_Name, final boolean bool_IsMain)
  {
    // Only the name is set here; updateUI fills the value column later through
    // update_ListViewItem. Non-main entries are indented by five spaces.
    final Map<String, Object> map_Option = new HashMap<>();
    if (bool_IsMain)
      map_Option.put("name", string_Name);
    else
      map_Option.put("name", "     " + string_Name);
    arrayList_Options.add(map_Option);
  }

  private void fill_ListView()
  {
    // Positions are handed out in order, so each index equals its row position in
    // arrayList_Options and int_OptionsCount ends at 8. Reordering these lines reorders both the
    // rows and the click dispatch.
    int_OptionsCount = 0;
    int_Options_ScreenRowCount = int_OptionsCount++;
    int_Options_ScreenColCount = int_OptionsCount++;
    int_Options_ScreenInterval = int_OptionsCount++;
    int_Options_MoveStrColCount = int_OptionsCount++;
    int_Options_WiFi = int_OptionsCount++;
    int_Options_Brightness = int_OptionsCount++;
    int_Options_Version = int_OptionsCount++;
    int_Options_Web = int_OptionsCount++;

    // Rows are added in position order so that the list index and the option index stay equal.
    for (int i = 0; i < int_OptionsCount; i++)
      if (i == int_Options_ScreenRowCount)
        add_ListViewItem(TTr.tr(TTr.const_RowsCount), true);
      else if (i == int_Options_ScreenColCount)
        add_ListViewItem(TTr.tr(TTr.const_CharsInRowCount), true);
      else if (i == int_Options_ScreenInterval)
        add_ListViewItem(TTr.tr(TTr.const_ScreenReplaceDelay), true);
      else if (i == int_Options_MoveStrColCount)
        add_ListViewItem(TTr.tr(TTr.const_RunningTextDisplaySize), true);
      else if (i == int_Options_WiFi)
        add_ListViewItem("WiFi", true);
      else if (i == int_Options_Brightness)
        add_ListViewItem(TTr.tr(TTr.const_BoardBrightness), true);
      else if (i == int_Options_Version)
        add_ListViewItem(TTr.tr(TTr.const_AppVersion), true);
      else if (i == int_Options_Web)
        add_ListViewItem(TTr.tr(TTr.const_Website), true);
    simpleAdapter_Options.notifyDataSetChanged();

    updateUI();
  }

  private void listView_Options2Click(final int _int_Position)
  {
    // Refreshed on every click so runnableUpdateUI never converts a stale character count.
    gameInt_Options_MoveStrColCount_Tmp.setValue(strScreenGame.gameInt_Options_MoveStrColCount.getValue() / 6);

    if (_int_Position >= 0)
    {
      final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);
      final String string_Value = (String)map_Option.get("name");
      // The body runs at most once, and the loop gives the break below a block to leave.
      for (int int_Selected = _int_Position; int_Selected >= 0; int_Selected = -1)
      {
        // Row and column counts are bounded by the capacities in TStrScreenGame. The moving string
        // is edited in characters, 1 to 200, through the scratch holder. Brightness offers 0 to 7,
        // followed by two -1 pairs with empty labels.
        if (int_Selected == int_Options_ScreenRowCount)
          TuiGameInt.newInstance(this, strScreenGame.gameInt_Options_ScreenRowCount, 1, TStrScreenGame.const_MaxRowCount, string_Value, runnableUpdateUI);
        else if (int_Selected == int_Options_ScreenColCount)
          TuiGameInt.newInstance(this, strScreenGame.gameInt_Options_ScreenColCount, 1, TStrScreenGame.const_MaxColCount, string_Value, runnableUpdateUI);
        else if (int_Selected == int_Options_ScreenInterval)
        {
          // The minimum interval follows from the packet count, rows * ceil(cols / 7), divided by
          // 60 and rounded up. With 3 rows of 14 characters that is 3 * 2 = 6 packets and a 1 s
          // minimum; 20 rows of 70 give 200 packets and 4 s.
          final int int_Cols = strScreenGame.gameInt_Options_ScreenColCount.getValue();
          final int int_Rows = strScreenGame.gameInt_Options_ScreenRowCount.getValue();
          int int_Packets = int_Rows * (int_Cols % 7 == 0 ? int_Cols / 7 : int_Cols / 7 + 1);
          final int i = (int_Packets % 60 == 0 ? int_Packets / 60 : int_Packets / 60 + 1);
          TuiGameInt.newInstance(this, strScreenGame.gameInt_Options_ScreenInterval, i, 60, string_Value, runnableUpdateUI);
        }
        else if (int_Selected == int_Options_MoveStrColCount)
          TuiGameInt.newInstance(this, gameInt_Options_MoveStrColCount_Tmp, 1, 200, string_Value, runnableUpdateUI);
        else if (int_Selected == int_Options_WiFi)
          TBoardControlWiFiOptionsUI.newInstance(this, strScreenGame);
        else if (int_Selected == int_Options_Brightness)
          TuiGameIntSelect.newInstance(this, string_Value, strScreenGame.gameInt_Options_Brightness, 0, "0", 1, "1", 2, "2", 3, "3", 4, "4", 5, "5", 6, "6", 7, "7", -1, "", -1, "", runnableUpdateUI);
        else if (int_Selected == int_Options_Version)
          TBoardControlSportsOptionsUI.newInstance(this, strScreenGame);
        else if (int_Selected == int_Options_Web)
        {
          // Opens the address from TCommonLib.getWWW in whichever app handles ACTION_VIEW.
          final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TCommonLib.getWWW()));
          startActivity(intent);
        }
        break;
      }
    }
  }

  private void update_ListViewItem(final int _int_Position, final String _string_Value)
  {
    // Expects a valid position; every call comes from updateUI with an index set by fill_ListView.
    // The adapter is notified on each call, so one updateUI pass notifies it eight times.
    final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);
    map_Option.put("value", _string_Value);
    simpleAdapter_Options.notifyDataSetChanged();
  }

  //------------------------------------------------------------------------------

  @Override public void onWindowFocusChanged(final boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Scaling needs measured views, which exist once the window first gains focus; the flag limits
    // it to a single run.
    if (!bool_IsScaled)
    {
      TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
      TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
      bool_IsScaled = true;
    }
  }
}
