/*
 * Shows the queued games of one sport, stored as rows of t_newgames with a name for each side, and
 * lets the user add, delete, reorder or edit them, or start a game from the selected one.
 * Launching goes through newInstance, which parks its arguments in static fields that onCreate
 * copies into instance fields and then clears, so newInstance must come before each start. Every
 * change is written with SQL through the database object, and update_NewGames then reloads the
 * list and restores the selection. Starting a game resets the game object, fills both sides from
 * the selected row, deletes that row and closes this screen and its parent.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TNewGamesListUI extends AppCompatActivity
{
  private ListView listView_NewGames;
  private Button button_NewGame;
  private Button button_Add;
  private Button button_Edit0;
  private Button button_Delete;
  private Button button_Edit1;
  private Button button_Up;
  private Button button_Down;
  private TextView textView_Up;
  private TextView textView_Down;
  private TextView textView_Add;
  private TextView textView_Delete;

  private ArrayList<Map<String, Object>> arrayList_NewGames;
  /**
   * Index into arrayList_NewGames of the selected row, or -1 when there is none; update_NewGames
   * resets it and looks the row up again after every reload.
   */
  private int int_SelectedNewGamePosition = -1;
  private SimpleAdapter simpleAdapter_NewGames;

  /**
   * Becomes true once the contents have been scaled on the first focus change, and the main layout
   * stays hidden until then.
   */
  private boolean bool_IsScaled = false;

  /**
   * Hand-off slots written by newInstance and read once by onCreate, so the objects reach the new
   * activity without going through the Intent.
   */
  private static AppCompatActivity form_Parent_ForSend = null;
  private static int int_SportID_ForSend = 0;
  private static TBoardControlDB boardControlDB_ForSend = null;
  private static TBoardControlGame boardControlGame_ForSend = null;


  /**
   * If newInstance is called again before onCreate runs, the later arguments overwrite the earlier
   * ones in the shared static slots.
   */
  public static void newInstance(AppCompatActivity _form, int _int_SportID, TBoardControlDB _boardControlDB, TBoardControlGame _boardControlGame)
  {
    form_Parent_ForSend = _form;
    int_SportID_ForSend = _int_SportID;
    boardControlDB_ForSend = _boardControlDB;
    boardControlGame_ForSend = _boardControlGame;
    Intent intent = new Intent(_form, TNewGamesListUI.class);
    _form.startActivity(intent);
  } /* newInstance */


  private int int_SportID = 0;
  private TBoardControlDB boardControlDB = null;
  private TBoardControlGame boardControlGame = null;
  /**
   * Static, so it is shared by every instance; onCreate sets it and onDestroy clears it.
   */
  private static AppCompatActivity form_Parent = null;


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_new_games_list_ui);

    // Each slot is cleared after it is read, so a start without newInstance finds a null database
    // and the screen finishes at once.
    form_Parent = form_Parent_ForSend;
    form_Parent_ForSend = null;
    int_SportID = int_SportID_ForSend;
    int_SportID_ForSend = 0;
    boardControlDB = boardControlDB_ForSend;
    boardControlDB_ForSend = null;
    boardControlGame = boardControlGame_ForSend;
    boardControlGame_ForSend = null;
    if (boardControlDB == null)
    {
      finish();
      return;
    }

    bool_IsAdding = false;


    listView_NewGames = (ListView) findViewById(R.id.listView_NewGames);
    button_NewGame = (Button) findViewById(R.id.button_NewGame);
    button_Add = (Button) findViewById(R.id.button_Add);
    button_Edit0 = (Button) findViewById(R.id.button_Edit0);
    button_Delete = (Button) findViewById(R.id.button_Delete);
    button_Edit1 = (Button) findViewById(R.id.button_Edit1);
    button_Up = (Button) findViewById(R.id.button_Up);
    button_Down = (Button) findViewById(R.id.button_Down);
    textView_Up = (TextView) findViewById(R.id.textView_Up);
    textView_Down = (TextView) findViewById(R.id.textView_Down);
    textView_Add = (TextView) findViewById(R.id.textView_Add);
    textView_Delete = (TextView) findViewById(R.id.textView_Delete);


    // Each row map's "side0_name" and "side1_name" values fill the two text views of the item
    // layout.
    String mapKeys_NewGame[] = new String[2];
    int mapLayoutIds_NewGame[] = new int[2];

    mapKeys_NewGame[0] = "side0_name";
    mapLayoutIds_NewGame[0] = R.id.side0_name;
    mapKeys_NewGame[1] = "side1_name";
    mapLayoutIds_NewGame[1] = R.id.side1_name;


    arrayList_NewGames = new ArrayList<Map<String, Object>>();
    simpleAdapter_NewGames = new SimpleAdapter(this, arrayList_NewGames, R.layout.layout_new_games_list_ui_item, mapKeys_NewGame, mapLayoutIds_NewGame);
    listView_NewGames.setAdapter(simpleAdapter_NewGames);
    // A tap only records the position; the buttons act on it later.
    listView_NewGames.setOnItemClickListener(new AdapterView.OnItemClickListener(){
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        int_SelectedNewGamePosition = position;
      } /* onItemClick */
    });

    // On the first load nothing is selected yet, so no row is checked.
    update_NewGames(false);


    setTitle(TTr.tr(TTr.const_Games));
    TCommonLib.setText(button_NewGame, TTr.tr(TTr.const_StartNewGame));
    TCommonLib.setText(button_Edit0, TTr.tr(TTr.const_LeftSide));
    TCommonLib.setText(button_Edit1, TTr.tr(TTr.const_RightSide));
    TCommonLib.setText(textView_Up, TTr.tr(TTr.const_Up));
    TCommonLib.setText(textView_Down, TTr.tr(TTr.const_Down));
    TCommonLib.setText(textView_Add, TTr.tr(TTr.const_Add));
    TCommonLib.setText(textView_Delete, TTr.tr(TTr.const_Delete));

    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
  } /* onCreate */


  @Override
  protected void onDestroy()
  {
    boardControlGame = null;
    boardControlDB = null;
    form_Parent = null;
    super.onDestroy();
  } /* onDestroy */


  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_close, menu);
    return true;
  } /* onCreateOptionsMenu */


  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result;
    int id = item.getItemId();

    if(id == R.id.action_Close)
    {
      finish();
      result = true;
    }
    else
    {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  } /* onOptionsItemSelected */


  /**
   * Set by Add after it opens the left-side editor. When runnableUpdateNewGames is called back,
   * this flag makes it go on to the right side.
   */
  private boolean bool_IsAdding = false;


  /**
   * Reloads every row of the current sport, ordered by newgame_sort, and chooses the selection.
   * With false, the row with the previously selected id is selected again. With true, the row
   * whose newgame_id equals the table-wide maximum is selected, which is the row Add has just
   * inserted. Example: the selected row at position 2 has id 7 and after the reload sits at
   * position 3, so position 3 is checked and scrolled to.
   */
  public void update_NewGames(boolean _bool_AfterAdd)
  {
    int newGame_id;
    Map<String, Object> map_NewGame;


    newGame_id = -1;
    // The id must be read before the list is cleared, because positions can shift after the
    // reload.
    if(int_SelectedNewGamePosition >= 0)
    {
      listView_NewGames.setItemChecked(int_SelectedNewGamePosition, false);
      newGame_id = (Integer) arrayList_NewGames.get(int_SelectedNewGamePosition).get("id");
    }
    int_SelectedNewGamePosition = -1;
    arrayList_NewGames.clear();

    // max_id is the largest newgame_id in the whole table, without the sport filter, and it is
    // repeated on every result row.
    Cursor c = boardControlDB.sQLiteDatabase.rawQuery("SELECT newgame_id, newgame_sort, team0_id, player0_id, side0_name, team1_id, player1_id, side1_name, (SELECT MAX(t2.newgame_id) FROM t_newgames t2) max_id, side0_city, side1_city FROM t_newgames WHERE sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " ORDER BY newgame_sort ", null);
    if(c != null)
    {
      if(c.moveToFirst())
      {
        do
        {
          map_NewGame = new HashMap<String, Object>();

          map_NewGame.put("id", c.getInt(c.getColumnIndex("newgame_id")));
          map_NewGame.put("newgame_sort", c.getInt(c.getColumnIndex("newgame_sort")));
          map_NewGame.put("team0_id", c.getInt(c.getColumnIndex("team0_id")));
          map_NewGame.put("player0_id", c.getInt(c.getColumnIndex("player0_id")));
          map_NewGame.put("side0_name", c.getString(c.getColumnIndex("side0_name")));
          map_NewGame.put("side0_city", c.getString(c.getColumnIndex("side0_city")));
          map_NewGame.put("team1_id", c.getInt(c.getColumnIndex("team1_id")));
          map_NewGame.put("player1_id", c.getInt(c.getColumnIndex("player1_id")));
          map_NewGame.put("side1_name", c.getString(c.getColumnIndex("side1_name")));
          map_NewGame.put("side1_city", c.getString(c.getColumnIndex("side1_city")));
          if(
             (    (! _bool_AfterAdd)
               && (newGame_id >= 0)
               && (c.getInt(c.getColumnIndex("newgame_id")) == newGame_id)
             )
             || (    _bool_AfterAdd
                  && (c.getInt(c.getColumnIndex("newgame_id")) == c.getInt(c.getColumnIndex("max_id")))
                )
            )
          {
            int_SelectedNewGamePosition = arrayList_NewGames.size();
          }
          arrayList_NewGames.add(map_NewGame);
        } while(c.moveToNext());
      }
      c.close();
    }
    // The adapter holds this same list, which was refilled in place, so it only needs to be
    // notified.
    simpleAdapter_NewGames.notifyDataSetChanged();

    // If no row matched, the position stays -1 and nothing is checked.
    if(int_SelectedNewGamePosition >= 0)
    {
      listView_NewGames.setItemChecked(int_SelectedNewGamePosition, true);
      listView_NewGames.smoothScrollToPosition(int_SelectedNewGamePosition);
    }
  } /* update_NewGames */


  /**
   * Callback given to the team list screen. It reloads the list and keeps the selection, and after
   * an Add it chains to the right-side editor, so adding edits the left side and then the right
   * side.
   */
  private final Runnable runnableUpdateNewGames = new Runnable()
  {
    @Override
    public void run()
    {
      update_NewGames(false);
      if(bool_IsAdding)
      {
        bool_IsAdding = false;
        button_click(button_Edit1);
      }
    } /* run */
  };

  /**
   * Chooses the action by the identity of the button passed in and ignores disabled buttons. It is
   * also called internally, from Add and from runnableUpdateNewGames.
   */
  public void button_click(View _button)
  {
    Map<String, Object> map_NewGame;


    if(TCommonLib.getEnabled(_button))
    {
      if(_button == button_NewGame)
      {
        // Asks for confirmation and hands over the newGame runnable for the OK choice.
        TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_NewGameWillBeStarted), newGame, null, false);
      }
      else if(_button == button_Add)
      {
        // Inserts a placeholder row with -1 ids and '...' names. Its newgame_sort is one above the
        // largest sort in the table, or 1 when the table is empty: existing sorts 1, 2, 5 give 6,
        // so the new row comes last.
        boardControlDB.execSimpleSQL(
          "INSERT INTO t_newgames (sport_id, newgame_sort, team0_id, player0_id, side0_name, team1_id, player1_id, side1_name) " +
          "VALUES (" + TCommonLib.intToStr(int_SportID, 0) + ", (SELECT CASE WHEN MAX(ms2.newgame_sort) IS NULL THEN 1 ELSE MAX(ms2.newgame_sort) + 1 END FROM t_newgames ms2), -1, -1, '...', -1, -1, '...') "
        );

        // Passing true selects the new row through max_id, so the Edit0 call below opens the
        // left-side editor on it.
        update_NewGames(true);
        bool_IsAdding = true;
        button_click(button_Edit0);
      }
      else if(_button == button_Delete)
      {
        if(int_SelectedNewGamePosition >= 0)
        {
          TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_SelectedGameWillBeDeleted), deleteNewGame, null, false);
        }
      }
      else if((_button == button_Edit0) || (_button == button_Edit1))
      {
        if(int_SelectedNewGamePosition >= 0)
        {
          map_NewGame = arrayList_NewGames.get(int_SelectedNewGamePosition);

          // Opens the team or player list for side 0 or side 1 of the selected row's id. The sport
          // id and database come from boardControlGame, not from this screen's own fields.
          TBoardControlTeamListUI.newInstance(this, boardControlGame.int_SportID, boardControlGame.boardControlDB, (_button == button_Edit0) ? 0 : 1, boardControlGame, (Integer) map_NewGame.get("id"), runnableUpdateNewGames);
        }
      }
      else if(_button == button_Up)
      {
        if(int_SelectedNewGamePosition >= 0)
        {
          map_NewGame = arrayList_NewGames.get(int_SelectedNewGamePosition);

          // Swaps the row with its upper neighbour in two steps. The first update moves the row's
          // sort to the largest smaller sort in this sport, but only when such a row exists. The
          // second update gives the old sort to the other row that now shares the value. Example:
          // A=3, B=5, moving B up makes B 3, and then A, with sort 3 and a different id, becomes
          // 5. The order matters, because the second update finds the neighbour by the moved row's
          // new sort.
          boardControlDB.execSimpleSQL("UPDATE t_newgames SET newgame_sort = (SELECT MAX(ms2.newgame_sort) FROM t_newgames ms2 WHERE ms2.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms2.newgame_sort < " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + ") WHERE sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND newgame_id = " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0) + " AND (SELECT COUNT(*) FROM t_newgames ms3 WHERE ms3.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms3.newgame_sort < " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + ") > 0");
          boardControlDB.execSimpleSQL("UPDATE t_newgames SET newgame_sort = " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + " WHERE sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND newgame_sort = (SELECT ms2.newgame_sort FROM t_newgames ms2 WHERE ms2.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms2.newgame_id = " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0) + ") AND newgame_id <> " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0));
          update_NewGames(false);
        }
      }
      else if(_button == button_Down)
      {
        if(int_SelectedNewGamePosition >= 0)
        {
          map_NewGame = arrayList_NewGames.get(int_SelectedNewGamePosition);

          // Mirrors Up using the smallest larger sort. Example: A=3, B=5, moving A down makes A 5
          // and then B 3. For the last row, the first update changes nothing.
          boardControlDB.execSimpleSQL("UPDATE t_newgames SET newgame_sort = (SELECT MIN(ms2.newgame_sort) FROM t_newgames ms2 WHERE ms2.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms2.newgame_sort > " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + ") WHERE sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND newgame_id = " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0) + " AND (SELECT COUNT(*) FROM t_newgames ms3 WHERE ms3.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms3.newgame_sort > " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + ") > 0");
          boardControlDB.execSimpleSQL("UPDATE t_newgames SET newgame_sort = " + TCommonLib.intToStr((Integer) map_NewGame.get("newgame_sort"), 0) + " WHERE sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND newgame_sort = (SELECT ms2.newgame_sort FROM t_newgames ms2 WHERE ms2.sport_id = " + TCommonLib.intToStr(int_SportID, 0) + " AND ms2.newgame_id = " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0) + ") AND newgame_id <> " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0));
          update_NewGames(false);
        }
      }
    }
  } /* button_click */


  /**
   * Deletes the selected row by id and reloads the list. It needs a selection: Delete only shows
   * the dialog when a row is selected, and newGame only calls this inside its selection check.
   */
  private final Runnable deleteNewGame = new Runnable()
  {
    @Override
    public void run()
    {
      Map<String, Object> map_NewGame;

      map_NewGame = arrayList_NewGames.get(int_SelectedNewGamePosition);
      boardControlDB.execSimpleSQL("DELETE FROM t_newgames WHERE newgame_id = " + TCommonLib.intToStr((Integer) map_NewGame.get("id"), 0));
      update_NewGames(false);
    } /* run */
  };

  /**
   * Resets the game. Then, for each side of the selected row, it loads the team if the team id is
   * at least 0, otherwise the player if the player id is at least 0. The row is then used up by
   * deleting it, and both this screen and its parent close. With no selection, the game is only
   * reset before both screens close.
   */
  private final Runnable newGame = new Runnable()
  {
      @Override
      public void run()
      {
        Map<String, Object> map_NewGame;

        boardControlGame.newGame();
        if(int_SelectedNewGamePosition >= 0)
        {
          map_NewGame = arrayList_NewGames.get(int_SelectedNewGamePosition);

          if((Integer) map_NewGame.get("team0_id") >= 0)
          {
            boardControlGame.selectTeamOrPlayer(boardControlGame.boardControlTeam[0], true, (Integer) map_NewGame.get("team0_id"), (String) map_NewGame.get("side0_name"), (String) map_NewGame.get("side0_city"));
          }
          else if((Integer) map_NewGame.get("player0_id") >= 0)
          {
            boardControlGame.selectTeamOrPlayer(boardControlGame.boardControlTeam[0], false, (Integer) map_NewGame.get("player0_id"), (String) map_NewGame.get("side0_name"), (String) map_NewGame.get("side0_city"));
          }
          if((Integer) map_NewGame.get("team1_id") >= 0)
          {
            boardControlGame.selectTeamOrPlayer(boardControlGame.boardControlTeam[1], true, (Integer) map_NewGame.get("team1_id"), (String) map_NewGame.get("side1_name"), (String) map_NewGame.get("side1_city"));
          }
          else if((Integer) map_NewGame.get("player1_id") >= 0)
          {
            boardControlGame.selectTeamOrPlayer(boardControlGame.boardControlTeam[1], false, (Integer) map_NewGame.get("player1_id"), (String) map_NewGame.get("side1_name"), (String) map_NewGame.get("side1_city"));
          }

          deleteNewGame.run();
        }

        finish();
        form_Parent.finish();
      } /* run */
  };


  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);

    // Scales only on the first focus change. Later focus changes skip this block because
    // bool_IsScaled stays true.
    if(! bool_IsScaled)
    {
      TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
      TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
      bool_IsScaled = true;
    }
  } /* onWindowFocusChanged */

} /* TNewGamesListUI */
