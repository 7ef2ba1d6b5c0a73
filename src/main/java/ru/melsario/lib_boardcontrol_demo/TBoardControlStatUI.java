/*
 * Browses the stored games of the current sport and shows one picked game's teams, scores, players
 * and event protocol, reading from the SQLite database of the game handed to newInstance. onCreate
 * takes that game from the retained instance or the static slot, then wires four SimpleAdapter
 * lists: games, team 0 players, team 1 players and protocol rows. Picking a game builds
 * boardControlGame_Tmp from the database by its ID, fills the detail views and shows layout_Stat.
 * The Protocol button loads that game's events into an overlay and disables the main layout.
 * Delete asks for confirmation and then removes the game's rows, but refuses when the picked game
 * is the current one. The activity stops boardControlGame_Tmp whenever it replaces the game and
 * again in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlStatUI extends AppCompatActivity {
    /**
     * Holds the game between newInstance and onCreate, which empties the slot after reading it.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;

    /**
     * Unlike the sports options screen, every call starts the activity.
     */
    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame) {
        boardControlGame_ForSend = _boardControlGame;
        Intent intent = new Intent(_form, TBoardControlStatUI.class);
        _form.startActivity(intent);
    }

    /**
     * Disabled while the protocol overlay is visible and enabled again by the OK button.
     */
    private RelativeLayout layout_Main;

    private ListView listView_Stat;
    /**
     * The detail panel for a picked game, shown after its views are filled and hidden again after
     * that game is deleted.
     */
    private RelativeLayout layout_Stat;
    private TextView textView_Team0_Name;
    private TextView textView_Team1_Name;
    private TextView textView_Team0_Score;
    private TextView textView_Team1_Score;
    private ListView listView_Team0_Players;
    private ListView listView_Team1_Players;
    private Button button_Protocol;
    private Button button_Delete;

    private RelativeLayout layout_Protocol;
    private ListView listView_Protocol;
    private TextView textView_Team0_Name2;
    private TextView textView_Team1_Name2;
    private Button button_OK;

    /**
     * Each row map holds "id" as the Integer game_id and "movestr" as the text shown.
     */
    private ArrayList<Map<String, Object>> arrayList_Stat;
    private SimpleAdapter simpleAdapter_Stat;

    private ArrayList<Map<String, Object>> arrayList_Team0;
    private SimpleAdapter simpleAdapter_Team0;

    private ArrayList<Map<String, Object>> arrayList_Team1;
    private SimpleAdapter simpleAdapter_Team1;

    private ArrayList<Map<String, Object>> arrayList_Protocol;
    private SimpleAdapter simpleAdapter_Protocol;

    private boolean bool_IsScaled = false;

    /**
     * The game the screen was opened with; its database, sport ID and game ID drive every query
     * and the delete guard.
     */
    private TBoardControlGame boardControlGame = null;

    /**
     * The game picked from the list, loaded separately from the database; Delete and Protocol act
     * on its int_GameID.
     */
    private TBoardControlGame boardControlGame_Tmp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_stat_ui);

        // Take the game kept across recreation, else the handed-over one, and clear the static
        // slot so the class keeps no reference.
        Object object_Retained = getLastCustomNonConfigurationInstance();
        boardControlGame = object_Retained != null ? (TBoardControlGame) object_Retained : boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        if (boardControlGame == null) {
            finish();
            return;
        }

        layout_Main = (RelativeLayout) findViewById(R.id.layout_Main);

        listView_Stat = (ListView) findViewById(R.id.listView_Stat);
        layout_Stat = (RelativeLayout) findViewById(R.id.layout_Stat);
        textView_Team0_Name = (TextView) findViewById(R.id.textView_Team0_Name);
        textView_Team1_Name = (TextView) findViewById(R.id.textView_Team1_Name);
        textView_Team0_Score = (TextView) findViewById(R.id.textView_Team0_Score);
        textView_Team1_Score = (TextView) findViewById(R.id.textView_Team1_Score);
        listView_Team0_Players = (ListView) findViewById(R.id.listView_Team0_Players);
        listView_Team1_Players = (ListView) findViewById(R.id.listView_Team1_Players);
        button_Protocol = (Button) findViewById(R.id.button_Protocol);
        button_Delete = (Button) findViewById(R.id.button_Delete);

        layout_Protocol = (RelativeLayout) findViewById(R.id.layout_Protocol);
        listView_Protocol = (ListView) findViewById(R.id.listView_Protocol);
        textView_Team0_Name2 = (TextView) findViewById(R.id.textView_Team0_Name2);
        textView_Team1_Name2 = (TextView) findViewById(R.id.textView_Team1_Name2);
        button_OK = (Button) findViewById(R.id.button_OK);

        String[] from = new String[]{"movestr"};
        int[] to = new int[]{R.id.movestr};

        arrayList_Stat = new ArrayList<Map<String, Object>>();
        simpleAdapter_Stat = new SimpleAdapter(this, arrayList_Stat,
                R.layout.layout_boardcontrol_movestr_list_ui_item, from, to);
        listView_Stat.setAdapter(simpleAdapter_Stat);
        listView_Stat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position>=0) {
                    // The cast works because update_Stat stored the ID with getInt, which
                    // autoboxes to Integer.
                    int int_GameID = (int) arrayList_Stat.get(position).get("id");
                    // The previously picked game is stopped and cleared before the new one
                    // replaces it, so only one loaded copy is kept at a time.
                    if (boardControlGame_Tmp != null) {
                        boardControlGame_Tmp.stopAndClear();
                        boardControlGame_Tmp = null;
                    }
                    // Built with the current sport and the shared database object, using the ID of
                    // the row that was clicked.
                    boardControlGame_Tmp = new TBoardControlGame(boardControlGame.int_SportID,
                            boardControlGame.boardControlDB, true, int_GameID);

                    // Names are copied into both the detail panel and the protocol overlay
                    // headers, so the overlay shows the same teams.
                    TCommonLib.setText(textView_Team0_Name, boardControlGame_Tmp.boardControlTeam[0].gameString_Name.getValue());
                    TCommonLib.setText(textView_Team1_Name, boardControlGame_Tmp.boardControlTeam[1].gameString_Name.getValue());
                    TCommonLib.setText(textView_Team0_Name2, boardControlGame_Tmp.boardControlTeam[0].gameString_Name.getValue());
                    TCommonLib.setText(textView_Team1_Name2, boardControlGame_Tmp.boardControlTeam[1].gameString_Name.getValue());
                    TCommonLib.setText(textView_Team0_Score, TCommonLib.intToStr(boardControlGame_Tmp.boardControlTeam[0].gameInt_Score.getValue(), 0));
                    TCommonLib.setText(textView_Team1_Score, TCommonLib.intToStr(boardControlGame_Tmp.boardControlTeam[1].gameInt_Score.getValue(), 0));
                    update_Players(0);
                    update_Players(1);


                    // The panel becomes visible only after names, scores and both player lists are
                    // filled.
                    TCommonLib.setVisible(layout_Stat, true);
                }
            }
        });

        // Keys for a player row: number, name, fouls and score, matching the maps built in
        // update_Players.
        String[] from0 = new String[]{"num","fio","fols","score"};
        int[] to0 = new int[]{R.id.num,R.id.fio,R.id.fols,R.id.score};

        arrayList_Team0 = new ArrayList<Map<String, Object>>();
        simpleAdapter_Team0 = new SimpleAdapter(this, arrayList_Team0,
                R.layout.layout_boardcontrol_stat_ui_player_item, from0, to0);
        listView_Team0_Players.setAdapter(simpleAdapter_Team0);

        String[] from1 = new String[]{"num","fio","fols","score"};
        int[] to1 = new int[]{R.id.num,R.id.fio,R.id.fols,R.id.score};

        arrayList_Team1 = new ArrayList<Map<String, Object>>();
        simpleAdapter_Team1 = new SimpleAdapter(this, arrayList_Team1,
                R.layout.layout_boardcontrol_stat_ui_player_item, from1, to1);
        listView_Team1_Players.setAdapter(simpleAdapter_Team1);

        // Keys for a protocol row: timestamp, period and timer text, a general event text, and one
        // text for each team.
        String[] from2 = new String[]{"datetime","periodtimer","eventtext","eventteam0","eventteam1"};
        int[] to2 = new int[]{R.id.datetime,R.id.periodtimer,R.id.eventtext,R.id.eventteam0,R.id.eventteam1};

        arrayList_Protocol = new ArrayList<Map<String, Object>>();
        simpleAdapter_Protocol = new SimpleAdapter(this, arrayList_Protocol,
                R.layout.layout_boardcontrol_stat_ui_protocol_item, from2, to2);
        listView_Protocol.setAdapter(simpleAdapter_Protocol);

        // Fills the game list right away, so the list is ready before the first pick.
        update_Stat();

        setTitle(TTr.tr(TTr.const_Statistics));

        TCommonLib.setText(button_Protocol,TTr.tr(TTr.const_Protocol));
        TCommonLib.setText(button_Delete,TTr.tr(TTr.const_Delete));

        // Hidden until onWindowFocusChanged has scaled it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main),false);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Only the main game is retained across recreation; boardControlGame_Tmp is not, so a
        // recreated screen starts with no game picked.
        return boardControlGame;
    }

    @Override
    protected void onDestroy() {
        // The picked game is stopped here because this activity created it; the main game is only
        // dereferenced, not stopped.
        if (boardControlGame_Tmp != null) {
            boardControlGame_Tmp.stopAndClear();
            boardControlGame_Tmp = null;
        }
        boardControlGame = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void update_Stat() {
        // The list is rebuilt from scratch, with the newest game_id first because of ORDER BY
        // game_id DESC.
        arrayList_Stat.clear();
        Cursor sqLiteCursor = boardControlGame.boardControlDB.sQLiteDatabase.rawQuery(
                "SELECT game_id, game_name, game_datetime" +
                        " FROM t_games WHERE sport_id = " +TCommonLib.intToStr(boardControlGame.int_SportID,0) +
                        " ORDER BY game_id DESC", null);
        // The null check guards the loop, and the cursor is closed whether or not it had rows.
        if (sqLiteCursor != null) {
            if (sqLiteCursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Stat = new HashMap<String, Object>();
                    map_Stat.put("id",sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("game_id")));
                    // Shown text is the stored datetime, one space, then the game name.
                    map_Stat.put("movestr",
                            sqLiteCursor.getString(sqLiteCursor.getColumnIndex("game_datetime")) + " " +
                            sqLiteCursor.getString(sqLiteCursor.getColumnIndex("game_name")));
                    arrayList_Stat.add(map_Stat);
                } while (sqLiteCursor.moveToNext());
            }
            sqLiteCursor.close();
        }
        // Called even when the query returned nothing, so an emptied list is redrawn too.
        simpleAdapter_Stat.notifyDataSetChanged();
    }

    private void update_Players(int _int_Team) {
        ArrayList<Map<String, Object>> arrayList_Team_;
        SimpleAdapter simpleAdapter_Team_;

        // Team 0 selects the first pair of list and adapter; any other index selects team 1.
        if (_int_Team == 0) {
            arrayList_Team_ = arrayList_Team0;
            simpleAdapter_Team_ = simpleAdapter_Team0;
        }
        else {
            arrayList_Team_ = arrayList_Team1;
            simpleAdapter_Team_ = simpleAdapter_Team1;
        }

        arrayList_Team_.clear();

        // Scans player slots 0 to 100 and keeps only those whose number is 0 or more. Number 100
        // is shown as "00", so a player stored as 100 appears as 00 and one stored as 7 goes
        // through intToStr.
        for (int j=0;j<101;j++)
            if (boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameInt_Num.getValue() >= 0) {
                Map<String, Object> map_Player = new HashMap<String, Object>();
                map_Player.put("num",boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameInt_Num.getValue() == 100 ? "00" : TCommonLib.intToStr(boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameInt_Num.getValue(),0));
                map_Player.put("fio",boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameString_FIO.getValue());
                // Fouls and score are stored as the values returned by getValue, and SimpleAdapter
                // shows them as text in the row.
                map_Player.put("fols",boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameInt_Fols.getValue());
                map_Player.put("score",boardControlGame_Tmp.boardControlTeam[_int_Team].boardControlPlayers[j].gameInt_Score.getValue());
                arrayList_Team_.add(map_Player);
            }
        simpleAdapter_Team_.notifyDataSetChanged();
    }

    public void button_click(View _button) {
        // Disabled buttons are ignored, and the clicked view is matched by identity against the
        // three buttons.
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_Protocol) {
                // The overlay is shown and the main layout disabled before the query runs, and OK
                // reverses both.
                TCommonLib.setVisible(layout_Protocol,true);
                TCommonLib.setEnabled(layout_Main,false);
                update_Protocol();
            }
            else if (_button == button_Delete) {
                // Uses the picked game, so a game must have been chosen first; if its ID equals
                // the current game's ID, only a message is shown, otherwise a confirmation dialog
                // runs deleteStat.
                if (boardControlGame_Tmp.int_GameID == boardControlGame.int_GameID)
                    TCommonLib.showInfo(this, TTr.tr(TTr.const_DeletingCurrentGameStatisticsProhibited));
                else
                    TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_SelectedGameStatisticsWillBeDeleted),deleteStat,null,false);
            }
            else if (_button == button_OK) {
                TCommonLib.setVisible(layout_Protocol,false);
                TCommonLib.setEnabled(layout_Main,true);

            }
        }
    }

    public void update_Protocol() {
        // Events are listed in protocol_id order for the picked game, not the main one.
        arrayList_Protocol.clear();
        Cursor sqLiteCursor = boardControlGame.boardControlDB.sQLiteDatabase.rawQuery(
                "SELECT event_datetime, event_num, event_param1, event_param2, event_param3, event_param4, event_param5," +
                        " timer_hour, timer_min, timer_sec, timer_dsec, period_num" +
                        " FROM t_protocols WHERE game_id = " +TCommonLib.intToStr(boardControlGame_Tmp.int_GameID,0) +
                        " ORDER BY protocol_id", null);
        if (sqLiteCursor != null) {
            if (sqLiteCursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Protocol = new HashMap<String, Object>();
                    map_Protocol.put("datetime",sqLiteCursor.getString(sqLiteCursor.getColumnIndex("event_datetime")));
                    // The period number and two spaces come first, then hours followed by a colon
                    // only when timer_hour is above 0, then minutes and seconds through
                    // intToStr(…, 2), then a dot and timer_dsec. With hour 1 the text starts with
                    // "1:"; with hour 0 there is no hour part.
                    map_Protocol.put("periodtimer",
                            sqLiteCursor.getString(sqLiteCursor.getColumnIndex("period_num")) +
                            "  " +
                            (sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("timer_hour")) > 0 ? sqLiteCursor.getString(sqLiteCursor.getColumnIndex("timer_hour")) + ":" : "") +
                            TCommonLib.intToStr(sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("timer_min")), 2) +
                            ":" + TCommonLib.intToStr(sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("timer_sec")), 2) +
                            "." + sqLiteCursor.getString(sqLiteCursor.getColumnIndex("timer_dsec"))
                    );
                    // The same event values go to getEventStr three times, with -1, 0 and 1 as the
                    // first argument, to fill the general column and each team's column.
                    map_Protocol.put("eventtext",TBoardControlProtocol.getEventStr(-1,sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_num")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param1")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param2")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param3"))));
                    map_Protocol.put("eventteam0",TBoardControlProtocol.getEventStr(0,sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_num")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param1")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param2")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param3"))));
                    map_Protocol.put("eventteam1",TBoardControlProtocol.getEventStr(1,sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_num")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param1")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param2")),sqLiteCursor.getInt(sqLiteCursor.getColumnIndex("event_param3"))));
                    arrayList_Protocol.add(map_Protocol);
                } while (sqLiteCursor.moveToNext());
            }
            sqLiteCursor.close();
        }
        simpleAdapter_Protocol.notifyDataSetChanged();
        // Scrolls to and checks the last event; the size check skips an empty list, where size
        // minus 1 would be -1.
        if (arrayList_Protocol.size() > 0) {
            listView_Protocol.setSelection(arrayList_Protocol.size()-1);
            listView_Protocol.setItemChecked(arrayList_Protocol.size() - 1, true);
        }
    }

    /**
     * Runs only from the confirmation dialog and removes the picked game's row in t_games, its
     * rows in t_protocols, and t_options rows whose str_name matches the pattern built from its
     * ID; ID 42 gives '42_Game_%'.
     */
    private final Runnable deleteStat = new Runnable() {
        @Override
        public void run() {
            boardControlGame.boardControlDB.execSimpleSQL("DELETE FROM t_games WHERE game_id = " + TCommonLib.intToStr(boardControlGame_Tmp.int_GameID,0));
            boardControlGame.boardControlDB.execSimpleSQL("DELETE FROM t_protocols WHERE game_id = " + TCommonLib.intToStr(boardControlGame_Tmp.int_GameID,0));
            boardControlGame.boardControlDB.execSimpleSQL("DELETE FROM t_options WHERE str_name LIKE '" + TCommonLib.intToStr(boardControlGame_Tmp.int_GameID,0) + "_Game_%'");
            // The detail panel is hidden because its game is gone, then the game list is read
            // again without the deleted row.
            TCommonLib.setVisible(layout_Stat,false);
            update_Stat();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Scaling and showing happen once per activity instance, even though focus changes many
        // times.
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }
}
