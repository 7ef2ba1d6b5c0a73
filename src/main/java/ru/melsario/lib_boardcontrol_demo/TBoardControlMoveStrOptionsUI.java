/*
 * An Android screen lists the display options of a game object and lets the user edit them: two
 * column-count values, two team colour choices, and up to 25 message flags, each with a message
 * text. newInstance hands the game over through a static field that onCreate reads and clears, so
 * the game must be set there before the activity starts. fill_ListView gives each visible option a
 * row position, and updateUI writes the current values into the rows. A row click opens an editor
 * dialog whose callback runnable writes the result back into the game and refreshes the rows.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlMoveStrOptionsUI extends AppCompatActivity
{
/**
 * Holds the game only between newInstance and onCreate; onCreate clears it right after reading it.
 */
private static TBoardControlGame boardControlGame_ForSend = null;

private ListView listView_Options;
private ArrayList<Map<String, Object>> arrayList_Options;
private SimpleAdapter simpleAdapter_Options;
/**
 * Number of rows built by fill_ListView, equal to the count of options whose getInOptions returned
 * true.
 */
private int int_OptionsCount;
/**
 * Row position of each single option, or -1 when that option has no row; updateUI and the click
 * handler skip an option at -1.
 */
private int int_Options_MoveStrColCount = -1;
private int int_Options_MoveStrTeamsColCount = -1;
private int int_Options_MoveStrTeam0Color = -1;
private int int_Options_MoveStrTeam1Color = -1;
/**
 * Row position for each of the 25 message flags, indexed by flag number, or -1 for a flag with no
 * row; getView, updateUI and the click handler all search it.
 */
private int[] a_int_Options_Msg = null;
/**
 * Flag index whose message text is being edited, kept so runnableMsgFlagSet knows which flag to
 * switch on.
 */
private int int_LastMsg = -1;

/**
 * Set once the layout has been scaled, so scaling runs only on the first focus change.
 */
private boolean bool_IsScaled = false;

private TBoardControlGame boardControlGame = null;

/**
 * Column counts in the units the user edits, which is the stored value divided by 6; these objects
 * are what the number editor changes.
 */
private TGameInt gameInt_Options_MoveStrColCount_Tmp = null;
/**
 * newInstance stores the game in the static field before starting the activity, because the Intent
 * carries no extras and onCreate reads the game from that field.
 */
private TGameInt gameInt_Options_MoveStrTeamsColCount_Tmp = null;public static void newInstance(final AppCompatActivity _form, final TBoardControlGame _boardControlGame)
{
  TBoardControlMoveStrOptionsUI.boardControlGame_ForSend = _boardControlGame;

  final Intent intent = new Intent(_form, TBoardControlMoveStrOptionsUI.class);
  _form.startActivity(intent);
}//newInstance

@Override
protected void onCreate(Bundle savedInstanceState)
{
  super.onCreate(savedInstanceState);
  setContentView(R.layout.layout_basketball_options_ui);

  // Reading and clearing the field means a later start without newInstance finds null; the screen
  // then closes rather than use a missing game.
  boardControlGame = TBoardControlMoveStrOptionsUI.boardControlGame_ForSend;
  TBoardControlMoveStrOptionsUI.boardControlGame_ForSend = null;
  if (boardControlGame == null)
  {
    finish();
    return;
  }

  listView_Options = (ListView) findViewById(R.id.listView_Options);

  final String[] from = new String[]{"name", "value", "option_switch"};
  final int[] to = new int[]{R.id.name, R.id.value, R.id.option_switch};

  arrayList_Options = new ArrayList<>();
  simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item, from, to)
  {
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      final View view = super.getView(position, convertView, parent);

      // The switch is set on every row view, new or reused, and is visible only when that row
      // belongs to a message flag.
      view.findViewById(R.id.option_switch).setVisibility(View.GONE);
      // Loops over all 25 slots because any flag may own this row; a slot of -1 never equals a row
      // position.
      for (int i = 0; i < 25; i++)
      {
        if (position == a_int_Options_Msg[i])
        {
          view.findViewById(R.id.option_switch).setVisibility(View.VISIBLE);
          break;
        }//if
      }//for i

      return view;
    }//getView
  };
  listView_Options.setAdapter(simpleAdapter_Options);

  listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener()
  {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      listView_Options2Click(position);
    }//onItemClick
  });
  //listView_Options.setOnItemClickListener

  a_int_Options_Msg = new int[25];
  int_LastMsg = -1;

  // Start at 0, but every click reloads them from the game before an editor opens.
  gameInt_Options_MoveStrColCount_Tmp = new TGameInt(0);
  gameInt_Options_MoveStrTeamsColCount_Tmp = new TGameInt(0);

  // Runs after a_int_Options_Msg is allocated, since both fill_ListView and getView index into it.
  fill_ListView();

  setTitle(TTr.tr(TTr.const_RunningTextDisplay));

  // The main layout stays hidden until onWindowFocusChanged has scaled it.
  TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
}//onCreate

@Override
protected void onDestroy()
{
  gameInt_Options_MoveStrTeamsColCount_Tmp = null;
  gameInt_Options_MoveStrColCount_Tmp = null;

  a_int_Options_Msg = null;
  boardControlGame = null;

  super.onDestroy();
}//onDestroy

@Override
public boolean onCreateOptionsMenu(Menu menu)
{
  getMenuInflater().inflate(R.menu.menu_close, menu);
  return true;
}//onCreateOptionsMenu

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
  final int id = item.getItemId();

  if (id == R.id.action_Close)
  {
    finish();
    return true;
  }//if

  return super.onOptionsItemSelected(item);
}//onOptionsItemSelected

/**
 * Rewrites the value column of every existing row from the game; call it after any change to the
 * game's options.
 */
public void updateUI()
{
  if (int_Options_MoveStrColCount >= 0)
  {
    // Stored counts are shown divided by 6 with integer division; a stored 32 shows as 5.
    final String string_Value = TCommonLib.intToStr(boardControlGame.gameInt_Options_MoveStrColCount.getValue() / 6, 0);
    update_ListViewItem(int_Options_MoveStrColCount, string_Value);
  }//if

  if (int_Options_MoveStrTeamsColCount >= 0)
  {
    // A stored 0 shows the number 0 followed by a note that teams have no separate display.
    final String string_Value = TCommonLib.intToStr(boardControlGame.gameInt_Options_MoveStrTeamsColCount.getValue() / 6, 0)
                              + (boardControlGame.gameInt_Options_MoveStrTeamsColCount.getValue() == 0
                              ? (" (" + TTr.tr(TTr.const_noSeparateDisplayForTeams) + ")")
                              : "");
    update_ListViewItem(int_Options_MoveStrTeamsColCount, string_Value);
  }//if

  if (int_Options_MoveStrTeam0Color >= 0)
    update_ListViewItem(int_Options_MoveStrTeam0Color, boardControlGame.boardControlTeam[0].getMoveStrColorTitle());

  if (int_Options_MoveStrTeam1Color >= 0)
    update_ListViewItem(int_Options_MoveStrTeam1Color, boardControlGame.boardControlTeam[1].getMoveStrColorTitle());

  for (int i = 0; i < 25; i++)
  {
    if (a_int_Options_Msg[i] >= 0)
      update_ListViewCheckItem(a_int_Options_Msg[i], boardControlGame.a_gameInt_Options_MsgFlag[i].getValue());
  }//for i
}//updateUI

/**
 * Rows not marked main get five leading spaces as an indent; every call in this screen passes
 * true.
 */
private void add_ListViewItem(final String string_Name, final boolean bool_IsMain)
{
  final Map<String, Object> map_Option = new HashMap<String, Object>();

  if (bool_IsMain)
    map_Option.put("name", string_Name);
  else
    map_Option.put("name", "     " + string_Name);

  arrayList_Options.add(map_Option);
}//add_ListViewItem

/**
 * The first pass gives consecutive positions to the options that are in the options set, in a
 * fixed order. A skipped option leaves no gap: if the first count is hidden, the team count gets
 * row 0. The second pass adds rows in position order. Because the positions are unique and run
 * from 0 to int_OptionsCount - 1, each row matches exactly one branch.
 */
private void fill_ListView()
{
  int_OptionsCount = 0;

  int_Options_MoveStrColCount = -1;
  if (boardControlGame.gameInt_Options_MoveStrColCount.getInOptions())
  {
    int_Options_MoveStrColCount = int_OptionsCount;
    int_OptionsCount++;
  }//if

  int_Options_MoveStrTeamsColCount = -1;
  if (boardControlGame.gameInt_Options_MoveStrTeamsColCount.getInOptions())
  {
    int_Options_MoveStrTeamsColCount = int_OptionsCount;
    int_OptionsCount++;
  }//if

  int_Options_MoveStrTeam0Color = -1;
  if (boardControlGame.boardControlTeam[0].gameInt_Options_MoveStrColor.getInOptions())
  {
    int_Options_MoveStrTeam0Color = int_OptionsCount;
    int_OptionsCount++;
  }//if

  int_Options_MoveStrTeam1Color = -1;
  if (boardControlGame.boardControlTeam[1].gameInt_Options_MoveStrColor.getInOptions())
  {
    int_Options_MoveStrTeam1Color = int_OptionsCount;
    int_OptionsCount++;
  }//if

  // Every slot is reset to -1 first, so a flag that has left the options set keeps no stale
  // position.
  for (int i = 0; i < 25; i++)
  {
    a_int_Options_Msg[i] = -1;
    if (boardControlGame.a_gameInt_Options_MsgFlag[i].getInOptions())
    {
      a_int_Options_Msg[i] = int_OptionsCount;
      int_OptionsCount++;
    }//if
  }//for i

  for (int i = 0; i < int_OptionsCount; i++)
  {
    if (i == int_Options_MoveStrColCount)
      add_ListViewItem(TTr.tr(TTr.const_RunningTextDisplaySize), true);
    else if (i == int_Options_MoveStrTeamsColCount)
      add_ListViewItem(TTr.tr(TTr.const_DisplayForTeamsSize), true);
    else if (i == int_Options_MoveStrTeam0Color)
      add_ListViewItem(TTr.tr(TTr.const_LeftSideColor), true);
    else if (i == int_Options_MoveStrTeam1Color)
      add_ListViewItem(TTr.tr(TTr.const_RightSideColor), true);
    else if (i == a_int_Options_Msg[0])
      add_ListViewItem("", true);
    else if (i == a_int_Options_Msg[1])
      add_ListViewItem(TTr.tr(TTr.const_GameTimerStartMessage), true);
    else if (i == a_int_Options_Msg[2])
      add_ListViewItem(TTr.tr(TTr.const_GameTimerStopMessage), true);
    else if (i == a_int_Options_Msg[3])
      add_ListViewItem(TTr.tr(TTr.const_GameTimerEndMessage), true);
    else if (i == a_int_Options_Msg[4])
      add_ListViewItem(TTr.tr(TTr.const_ScorePlusMessage), true);
    else if (i == a_int_Options_Msg[5])
      add_ListViewItem(TTr.tr(TTr.const_FoulMessage), true);
    else if (i == a_int_Options_Msg[6])
      add_ListViewItem(TTr.tr(TTr.const_PenaltyMessage), true);
    else if (i == a_int_Options_Msg[7])
      add_ListViewItem(TTr.tr(TTr.const_ScoreMinusMessage), true);
    else if (i == a_int_Options_Msg[8])
      add_ListViewItem(TTr.tr(TTr.const_FoulCancelMessage), true);
    else if (i == a_int_Options_Msg[9])
      add_ListViewItem(TTr.tr(TTr.const_PlayerInGameMessage), true);
    else if (i == a_int_Options_Msg[10])
      add_ListViewItem(TTr.tr(TTr.const_PlayerNotInGameMessage), true);
    else if (i == a_int_Options_Msg[11])
      add_ListViewItem(TTr.tr(TTr.const_GameTimerDSecPlusMessage), true);
    else if (i == a_int_Options_Msg[12])
      add_ListViewItem(TTr.tr(TTr.const_GameTimerDSecMinusMessage), true);
    else if (i == a_int_Options_Msg[13])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockResetMessage), true);
    else if (i == a_int_Options_Msg[14])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockSetShortTimeMessage), true);
    else if (i == a_int_Options_Msg[15])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockSetTimeMessage), true);
    else if (i == a_int_Options_Msg[16])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockStartMessage), true);
    else if (i == a_int_Options_Msg[17])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockStopMessage), true);
    else if (i == a_int_Options_Msg[18])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockEndMessage), true);
    else if (i == a_int_Options_Msg[19])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockSecPlusMessage), true);
    else if (i == a_int_Options_Msg[20])
      add_ListViewItem(TTr.tr(TTr.const_ShotClockSecMinusMessage), true);
    else if (i == a_int_Options_Msg[21])
      add_ListViewItem(TTr.tr(TTr.const_PenaltyCancelMessage), true);
    else if (i == a_int_Options_Msg[22])
      add_ListViewItem(TTr.tr(TTr.const_TimeOutMessage), true);
    else if (i == a_int_Options_Msg[23])
      add_ListViewItem(TTr.tr(TTr.const_PeriodPlusMessage), true);
    else if (i == a_int_Options_Msg[24])
      add_ListViewItem(TTr.tr(TTr.const_IntervalMessage), true);
  }//for i

  // The rows were added in place to the list the adapter wraps, so only a notify is needed.
  simpleAdapter_Options.notifyDataSetChanged();

  // Fills in the values, which the name-only rows built above still lack.
  updateUI();
}//fill_ListView

private void listView_Options2Click(int _int_Position)
{
  // Loads the temps from the stored values divided by 6, so the number editor starts from the
  // value the row shows.
  gameInt_Options_MoveStrColCount_Tmp.setValue(boardControlGame.gameInt_Options_MoveStrColCount.getValue() / 6);
  gameInt_Options_MoveStrTeamsColCount_Tmp.setValue(boardControlGame.gameInt_Options_MoveStrTeamsColCount.getValue() / 6);

  if (_int_Position >= 0)
  {
    final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);

    // The row's label becomes the editor's title.
    final String string_Value = (String) map_Option.get("name");

    final int int_Selected = _int_Position;

    if (int_Selected == int_Options_MoveStrColCount)
    {
      // The display count may be set from 1 to 200, while the team count below also allows 0.
      TuiGameInt.newInstance(this, gameInt_Options_MoveStrColCount_Tmp, 1, 200, string_Value, runnableUpdateUI);
    }//if
    else if (int_Selected == int_Options_MoveStrTeamsColCount)
    {
      TuiGameInt.newInstance(this, gameInt_Options_MoveStrTeamsColCount_Tmp, 0, 200, string_Value, runnableUpdateUI);
    }//if
    else if (int_Selected == int_Options_MoveStrTeam0Color)
    {
      // Offers the values 0, 1 and 2 with colour labels; the pairs of -1 and an empty label fill
      // the remaining slots of the selector's fixed argument list.
      TuiGameIntSelect.newInstance
      (
        this,
        string_Value,

        boardControlGame.boardControlTeam[0].gameInt_Options_MoveStrColor,

        0, TTr.tr(TTr.const_red),
        1, TTr.tr(TTr.const_green),
        2, TTr.tr(TTr.const_yellow),
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",

        runnableUpdateUI
      );
    }//if
    else if (int_Selected == int_Options_MoveStrTeam1Color)
    {
      TuiGameIntSelect.newInstance
      (
        this,
        string_Value,

        boardControlGame.boardControlTeam[1].gameInt_Options_MoveStrColor,

        0, TTr.tr(TTr.const_red),
        1, TTr.tr(TTr.const_green),
        2, TTr.tr(TTr.const_yellow),
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",
        -1, "",

        runnableUpdateUI
      );
    }//if
    else
    {
      for (int i = 0; i < 25; i++)
      {
        if (int_Selected == a_int_Options_Msg[i])
        {
          // A flag that is already on goes straight to checkOptionClick. A flag that is off first
          // opens the text editor for its message, and the flag is set only through
          // runnableMsgFlagSet.
          if (boardControlGame.a_gameInt_Options_MsgFlag[i].getValue() == 1)
          {
            TCommonLib.checkOptionClick(boardControlGame.a_gameInt_Options_MsgFlag[i], runnableUpdateUI);
          }//if
          else
          {
            int_LastMsg = i;

            TuiGameString.newInstance(this, boardControlGame.a_gameString_Options_Msg[i], false, string_Value, runnableMsgFlagSet, true);
          }//else
          // Stops at the first flag owning this row; positions are unique, so there is at most
          // one.
          break;
        }//if
      }//for i
    }//else
  }//if
}//listView_Options2Click

private void update_ListViewItem(int _int_Position, String _string_Value)
{
  final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);

  map_Option.put("value", _string_Value);

  // Clears the switch value for rows that hold a plain value rather than a flag.
  map_Option.put("option_switch", false);

  simpleAdapter_Options.notifyDataSetChanged();
}//update_ListViewItem

private void update_ListViewCheckItem(final int _int_Position, final int _int_Value)
{
  final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);

  map_Option.put("value", "");
  // The switch shows on only when the flag equals 1; any other value shows it off.
  map_Option.put("option_switch", _int_Value == 1);

  simpleAdapter_Options.notifyDataSetChanged();
}//update_ListViewCheckItem

@Override
public void onWindowFocusChanged(boolean hasFocus)
{
  super.onWindowFocusChanged(hasFocus);

  // Runs once, on the first focus change, then makes the main layout visible.
  if (!bool_IsScaled)
  {
    TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
    bool_IsScaled = true;
  }//if
}//onWindowFocusChanged

/**
 * Runs after every editor in this screen, so both column counts are written back from the temps
 * each time, even after a colour or flag edit. A temp of 5 gives 30, which rounds up to 32 and
 * shows as 5 again. A temp of 3 gives 18, which rounds up to 24 and shows as 4. A temp of 4 gives
 * 24, which is kept as it is.
 */
private final Runnable runnableUpdateUI = new Runnable()
{
  @Override
  public void run()
  {
    // column counts are stored multiplied by 6 and rounded up to a multiple of 8
    int int_Tmp = gameInt_Options_MoveStrColCount_Tmp.getValue();
    boardControlGame.gameInt_Options_MoveStrColCount.setValue
    (
      int_Tmp * 6 % 8 == 0
      ? int_Tmp * 6
      : (int_Tmp * 6 / 8 + 1) * 8
    );

    int_Tmp = gameInt_Options_MoveStrTeamsColCount_Tmp.getValue();
    boardControlGame.gameInt_Options_MoveStrTeamsColCount.setValue
    (
      int_Tmp * 6 % 8 == 0
      ? int_Tmp * 6
      : (int_Tmp * 6 / 8 + 1) * 8
    );

    updateUI();
  }//run
};
//runnableUpdateUI

private final Runnable runnableMsgFlagSet = new Runnable()
{
  @Override
  public void run()
  {
    // int_LastMsg was set by the click that opened the message editor, so this switches on that
    // flag before the shared refresh.
    boardControlGame.a_gameInt_Options_MsgFlag[int_LastMsg].setValue(1);

    runnableUpdateUI.run();
  }//run
};
//runnableMsgFlagSet
}
//TBoardControlMoveStrOptionsUI
