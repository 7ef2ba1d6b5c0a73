/*
 * An Android screen that lists the teams of one sport and the players of the selected team from an
 * SQLite database, lets the user add, edit or delete them, and picks one as a side of a game. A
 * caller starts it through newInstance, which parks the inputs in static fields; onCreate then
 * moves them into instance fields, and onRetainCustomNonConfigurationInstance hands them to the
 * next instance on recreation. update_Teams reloads the teams and then calls update_Players, which
 * reloads the players of the team at int_SelectedTeamPosition; both keep the selected row by its
 * id across reloads. button_click routes every button, and the select buttons write the choice
 * either into the running game or into a t_newgames row, depending on int_NewGameID, before
 * closing the screen. The window stays hidden until its first focus change, when its contents are
 * scaled and shown.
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

public class TBoardControlTeamListUI extends AppCompatActivity {
    // Данные для передачи
    private static int int_SportID_ForSend = 0;
    /**
     * Static hand-off slots: newInstance fills them just before startActivity, and onCreate
     * empties them, so between calls they hold only defaults.
     */
    private static TBoardControlDB boardControlDB_ForSend = null;
    private static int int_TeamNum_ForSend = 0;
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static int int_NewGameID_ForSend = -1;
    private static Runnable runnableUpdateUI_ForSend = null;

    // Настраиваемые компоненты
    // Списки
    private ListView listView_Teams;
    private ListView listView_Players;
    // Кнопки
    private Button button_TeamSelect;
    /**
     * A TextView shown and hidden together with button_TeamSelect, using the same flag.
     */
    private TextView image_TeamSelect;
    private Button button_TeamAdd;
    private Button button_TeamEdit;
    private Button button_TeamDelete;
    private Button button_PlayerSelect;
    private TextView image_PlayerSelect;
    private Button button_PlayerAdd;
    private Button button_PlayerEdit;
    private Button button_PlayerDelete;
    // Надписи
    private TextView textView_Teams_Title;
    private TextView textView_Players_Title;
    private TextView label_TeamAdd;
    private TextView label_TeamEdit;
    private TextView label_TeamDelete;
    private TextView label_PlayerAdd;
    private TextView label_PlayerEdit;
    private TextView label_PlayerDelete;

    // Для списка команд
    private int int_SelectedTeamPosition = -1;
    /**
     * Backing list of simpleAdapter_Teams; each map holds the keys id, name and city, and a map's
     * index equals its row position in listView_Teams.
     */
    private ArrayList<Map<String,Object>> arrayList_Teams;
    private SimpleAdapter simpleAdapter_Teams;

    // Для списка игроков
    private int int_SelectedPlayerPosition = -1;
    /**
     * Backing list of simpleAdapter_Players; each map holds id, num, fio, type, year and pol, of
     * which only num and fio are bound to row views.
     */
    private ArrayList<Map<String,Object>> arrayList_Players;
    private SimpleAdapter simpleAdapter_Players;

    /**
     * Set on the first onWindowFocusChanged so scaling and showing happen once per instance; a
     * recreated activity starts with false and scales again.
     */
    private boolean bool_IsScaled = false; // Флаг: окно отмасштабировано

    // Входные данные
    private int int_SportID = 0;
    /**
     * Used by every query here, including update_Teams in onCreate; onCreate checks only
     * boardControlGame for null, so the caller must also pass a database.
     */
    private TBoardControlDB boardControlDB = null;
    /**
     * Index into boardControlGame.boardControlTeam and the digit in the t_newgames column names,
     * e.g. 1 gives team1_id, player1_id, side1_name, side1_city.
     */
    private int int_TeamNum = 0;
    private TBoardControlGame boardControlGame = null;
    /**
     * Negative means the choice goes to the running game through selectTeamOrPlayer; zero or more
     * is the newgame_id of the t_newgames row to update.
     */
    private int int_NewGameID = -1;
    /**
     * Run only after a t_newgames row is updated, never for the running-game branch.
     */
    private Runnable runnableUpdateUI = null;

    // Создать экземпляр
    @SuppressWarnings({"UnusedDeclaration"})
    public static void newInstance(AppCompatActivity _form, int _int_SportID,
                                   TBoardControlDB _boardControlDB,
                                   int _int_TeamNum,
                                   TBoardControlGame _boardControlGame,
                                   int _int_NewGameID, Runnable _runnableUpdateUI) {
        // Получить входные данные
        int_SportID_ForSend = _int_SportID;
        boardControlDB_ForSend = _boardControlDB;
        int_TeamNum_ForSend = _int_TeamNum;
        boardControlGame_ForSend = _boardControlGame;
        int_NewGameID_ForSend = _int_NewGameID;
        runnableUpdateUI_ForSend = _runnableUpdateUI;
        // The Intent carries no extras; all inputs travel through the static fields, so objects
        // such as the DB and the callback pass by reference without serialization.
        Intent intent = new Intent(_form, TBoardControlTeamListUI.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_team_list_ui);

        // Precondition: the activity must be started through newInstance, which fills the static
        // fields just before. Each value is copied once and the static reset to its initial
        // default (0, null, -1), so the next launch never sees this launch's DB, game or callback.
        // On recreation the values kept by the previous instance are put back first. Without
        // newInstance or kept values, boardControlGame stays null and the screen closes.
        Object[] objects_Retained = (Object[]) getLastCustomNonConfigurationInstance();
        // The indexes must match the array built in onRetainCustomNonConfigurationInstance: 0
        // sport id, 1 DB, 2 team number, 3 game, 4 new game id, 5 callback.
        if (objects_Retained != null) {
            int_SportID_ForSend = (Integer) objects_Retained[0];
            boardControlDB_ForSend = (TBoardControlDB) objects_Retained[1];
            int_TeamNum_ForSend = (Integer) objects_Retained[2];
            boardControlGame_ForSend = (TBoardControlGame) objects_Retained[3];
            int_NewGameID_ForSend = (Integer) objects_Retained[4];
            runnableUpdateUI_ForSend = (Runnable) objects_Retained[5];
        }
        int_SportID = int_SportID_ForSend;
        int_SportID_ForSend = 0;
        boardControlDB = boardControlDB_ForSend;
        boardControlDB_ForSend = null;
        int_TeamNum = int_TeamNum_ForSend;
        int_TeamNum_ForSend = 0;
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        int_NewGameID = int_NewGameID_ForSend;
        int_NewGameID_ForSend = -1;
        runnableUpdateUI = runnableUpdateUI_ForSend;
        runnableUpdateUI_ForSend = null;
        if (boardControlGame == null) {
            finish();
            return;
        }

        // Списки
        listView_Teams = (ListView)findViewById(R.id.listView_Teams);
        button_TeamSelect = (Button)findViewById(R.id.button_TeamSelect);
        image_TeamSelect = (TextView)findViewById(R.id.image_TeamSelect);
        button_TeamAdd = (Button)findViewById(R.id.button_TeamAdd);
        button_TeamEdit = (Button)findViewById(R.id.button_TeamEdit);
        button_TeamDelete = (Button)findViewById(R.id.button_TeamDelete);
        listView_Players = (ListView)findViewById(R.id.listView_Players);
        button_PlayerSelect = (Button)findViewById(R.id.button_PlayerSelect);
        image_PlayerSelect = (TextView)findViewById(R.id.image_PlayerSelect);
        button_PlayerAdd = (Button)findViewById(R.id.button_PlayerAdd);
        button_PlayerEdit = (Button)findViewById(R.id.button_PlayerEdit);
        button_PlayerDelete = (Button)findViewById(R.id.button_PlayerDelete);
        textView_Teams_Title = (TextView)findViewById(R.id.textView_Teams_Title);
        textView_Players_Title = (TextView)findViewById(R.id.textView_Players_Title);
        label_TeamAdd = (TextView)findViewById(R.id.label_TeamAdd);
        label_TeamEdit = (TextView)findViewById(R.id.label_TeamEdit);
        label_TeamDelete = (TextView)findViewById(R.id.label_TeamDelete);
        label_PlayerAdd = (TextView)findViewById(R.id.label_PlayerAdd);
        label_PlayerEdit = (TextView)findViewById(R.id.label_PlayerEdit);
        label_PlayerDelete = (TextView)findViewById(R.id.label_PlayerDelete);

        // Список команд
        String[] from_Team = new String[] { "name", "city" };
        // from and to pair by position: the map key name goes to R.id.name and city to R.id.city
        // in each row.
        int[] to_Team = new int[] { R.id.name, R.id.city };
        arrayList_Teams = new ArrayList<Map<String,Object>>();
        // The adapter keeps this list object, so update_Teams changes it in place and calls
        // notifyDataSetChanged rather than assigning a new list.
        simpleAdapter_Teams = new SimpleAdapter(this,
                arrayList_Teams,
                R.layout.layout_boardcontrol_team_list_ui_team_item,
                from_Team, to_Team);
        listView_Teams.setAdapter(simpleAdapter_Teams);

        // Список игроков
        String[] from_Player = new String[] { "num", "fio" };
        int[] to_Player = new int[] { R.id.num, R.id.fio };
        arrayList_Players = new ArrayList<Map<String,Object>>();
        simpleAdapter_Players = new SimpleAdapter(this,
                arrayList_Players,
                R.layout.layout_boardcontrol_team_list_ui_player_item,
                from_Player, to_Player);
        listView_Players.setAdapter(simpleAdapter_Players);

        // Настройка списков и кнопок
        listView_Teams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A short click records the team and reloads its players; the previous player id
                // is not found in another team, so the player selection usually becomes -1.
                int_SelectedTeamPosition = position;
                update_Players(false);
            }
        });
        listView_Teams.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike a short click, the long press checks the row itself, reloads the players,
                // then opens the editor through button_click, which still honours the button's
                // enabled state.
                int_SelectedTeamPosition = position;
                listView_Teams.setItemChecked(int_SelectedTeamPosition, true);
                update_Players(false);
                button_click(button_TeamEdit);
                return true;
            }
        });
        listView_Players.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is recorded; the player list needs no reload.
                int_SelectedPlayerPosition = position;
            }
        });
        listView_Players.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the row and opens the editor for that player through the same path as the
                // edit button.
                int_SelectedPlayerPosition = position;
                listView_Players.setItemChecked(int_SelectedPlayerPosition, true);
                button_click(button_PlayerEdit);
                return true;
            }
        });
        // Видимость кнопок выбора (0 - команда, 1 - спортсмен, 2 - команда и спортсмен)
        int int_IsSelectTeamOrPlayer = boardControlGame.gameInt_Options_IsSelectTeamOrPlayer.getValue();
        // With value 2 both select buttons show, with 0 only the team one and with 1 only the
        // player one; any other value hides both.
        boolean bool_IsSelectTeam = (int_IsSelectTeamOrPlayer == 0) ||
                                    (int_IsSelectTeamOrPlayer == 2);
        boolean bool_IsSelectPlayer = (int_IsSelectTeamOrPlayer == 1) ||
                                      (int_IsSelectTeamOrPlayer == 2);
        TCommonLib.setVisible(button_TeamSelect, bool_IsSelectTeam);
        TCommonLib.setVisible(image_TeamSelect, bool_IsSelectTeam);
        TCommonLib.setVisible(button_PlayerSelect, bool_IsSelectPlayer);
        TCommonLib.setVisible(image_PlayerSelect, bool_IsSelectPlayer);

        // Заполнить данные
        update_Teams(false);

        // Заголовок, надписи в компонентах
        setTitle(TTr.tr(TTr.const_Teams));
        TCommonLib.setText(textView_Teams_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Teams)));
        TCommonLib.setText(textView_Players_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Players)));
        TCommonLib.setText(button_TeamSelect, TTr.tr(TTr.const_SelectTeam));
        TCommonLib.setText(label_TeamAdd, TTr.tr(TTr.const_Add));
        TCommonLib.setText(label_TeamEdit, TTr.tr(TTr.const_Edit));
        TCommonLib.setText(label_TeamDelete, TTr.tr(TTr.const_Delete));
        TCommonLib.setText(button_PlayerSelect, TTr.tr(TTr.const_SelectPlayer));
        TCommonLib.setText(label_PlayerAdd, TTr.tr(TTr.const_Add));
        TCommonLib.setText(label_PlayerEdit, TTr.tr(TTr.const_Edit));
        TCommonLib.setText(label_PlayerDelete, TTr.tr(TTr.const_Delete));
        // Скрыть всё окно!!!
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Сбросить ссылки
        runnableUpdateUI = null;
        // During a configuration change onRetainCustomNonConfigurationInstance runs before
        // onDestroy, so the retained array already holds these references and the next instance
        // still gets them.
        boardControlGame = null;
        boardControlDB = null;
        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The order here fixes the indexes read back in onCreate; the ints are boxed into Integer.
        return new Object[] { int_SportID, boardControlDB, int_TeamNum,
                boardControlGame, int_NewGameID, runnableUpdateUI };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_close supplies the action_Close item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // Closing through the menu selects nothing, so neither the game nor t_newgames changes and
        // the callback is not run.
        if (id == R.id.action_Close) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // Список команд
    public void update_Teams(boolean _bool_AfterAdd) {
        // Получить текущую ID
        int int_SelectedID = -1;
        // Positions shift after a reload, so the selected team's id is saved first and its old row
        // unchecked before the list is cleared.
        if (int_SelectedTeamPosition >= 0) {
            listView_Teams.setItemChecked(int_SelectedTeamPosition, false);
            int_SelectedID = (Integer) arrayList_Teams.get(int_SelectedTeamPosition).get("id");
        }
        // Stays -1 unless a row below matches, so a vanished team leaves nothing selected.
        int_SelectedTeamPosition = -1;
        arrayList_Teams.clear();
        // Прочитать список
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery("SELECT team_id, team_name, team_city, (SELECT MAX(t2.team_id) FROM t_teams t2) max_id FROM t_teams WHERE sport_id = " +
                TCommonLib.intToStr(int_SportID, 0) + " ORDER BY team_name, team_city", null);
        // max_id is the largest team_id in the whole t_teams table, whatever the sport; with
        // _bool_AfterAdd the row whose team_id equals it is selected, and if that team belongs to
        // another sport no row is selected.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Team = new HashMap<String, Object>();
                    map_Team.put("id", cursor.getInt(cursor.getColumnIndex("team_id")));
                    map_Team.put("name",  cursor.getString(cursor.getColumnIndex("team_name")));
                    map_Team.put("city", cursor.getString(cursor.getColumnIndex("team_city")));
                    // Example: team id 7 was selected at position 3; after sorting it is the sixth
                    // row read, so arrayList_Teams.size() is 5 when it is checked here and the new
                    // position becomes 5.
                    if ((!_bool_AfterAdd && (int_SelectedID >= 0) && (cursor.getInt(cursor.getColumnIndex("team_id")) == int_SelectedID)) ||
                        (_bool_AfterAdd && (cursor.getInt(cursor.getColumnIndex("team_id")) == cursor.getInt(cursor.getColumnIndex("max_id"))))) {
                        // The size before add equals the index the map is about to take.
                        int_SelectedTeamPosition = arrayList_Teams.size();
                    }
                    arrayList_Teams.add(map_Team);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Called once after the list is fully rebuilt, so the ListView redraws from the new
        // contents before the row is checked.
        simpleAdapter_Teams.notifyDataSetChanged();
        // Only a matched row is checked and scrolled to; the players are then reloaded for
        // whichever team is selected, or for team id -1 if none.
        if (int_SelectedTeamPosition >= 0) {
            listView_Teams.setItemChecked(int_SelectedTeamPosition, true);
            listView_Teams.smoothScrollToPosition(int_SelectedTeamPosition);
        }
        // Спортсмены текущей команды
        update_Players(false);
    }

    // Спортсмены текущей команды
    public void update_Players(boolean _bool_AfterAdd) {
        // Получить текущую ID команды
        int int_TeamID = -1;
        // With no team selected int_TeamID stays -1, and the query below then returns only players
        // whose team_id is -1.
        if (int_SelectedTeamPosition >= 0) {
            int_TeamID = (Integer) arrayList_Teams.get(int_SelectedTeamPosition).get("id");
        }
        // Получить текущую ID спортсмена
        int int_SelectedID = -1;
        // Same pattern as update_Teams: the selected player's id is saved and its row unchecked
        // before positions are lost.
        if (int_SelectedPlayerPosition >= 0) {
            listView_Players.setItemChecked(int_SelectedPlayerPosition, false);
            int_SelectedID = (Integer) arrayList_Players.get(int_SelectedPlayerPosition).get("id");
        }
        int_SelectedPlayerPosition = -1;
        arrayList_Players.clear();
        // Прочитать список
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery("SELECT player_id, player_num, player_fio, player_type, player_year, player_pol, (SELECT MAX(p2.player_id) FROM t_players p2) max_id FROM t_players WHERE team_id = " +
                TCommonLib.intToStr(int_TeamID, 0) + " ORDER BY player_num", null);
        // max_id is the largest player_id in the whole t_players table, so with _bool_AfterAdd a
        // row is selected only when the newest player belongs to this team.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Player = new HashMap<String, Object>();
                    map_Player.put("id", cursor.getInt(cursor.getColumnIndex("player_id")));
                    // A stored number of 100 is shown as "00"; any other value is shown as the
                    // column read as text.
                    map_Player.put("num", ((cursor.getInt(cursor.getColumnIndex("player_num")) == 100) ? "00" : cursor.getString(cursor.getColumnIndex("player_num"))));
                    map_Player.put("fio",  cursor.getString(cursor.getColumnIndex("player_fio")));
                    map_Player.put("type", cursor.getString(cursor.getColumnIndex("player_type")));
                    map_Player.put("year", cursor.getString(cursor.getColumnIndex("player_year")));
                    map_Player.put("pol", cursor.getString(cursor.getColumnIndex("player_pol")));
                    // The same selection rule as for teams: keep the saved id, or after an add
                    // pick the row equal to max_id.
                    if ((!_bool_AfterAdd && (int_SelectedID >= 0) && (cursor.getInt(cursor.getColumnIndex("player_id")) == int_SelectedID)) ||
                        (_bool_AfterAdd && (cursor.getInt(cursor.getColumnIndex("player_id")) == cursor.getInt(cursor.getColumnIndex("max_id"))))) {
                        int_SelectedPlayerPosition = arrayList_Players.size();
                    }
                    arrayList_Players.add(map_Player);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The adapter shares arrayList_Players, so this notification is what makes the rebuilt
        // rows appear.
        simpleAdapter_Players.notifyDataSetChanged();
        if (int_SelectedPlayerPosition >= 0) {
            listView_Players.setItemChecked(int_SelectedPlayerPosition, true);
            listView_Players.smoothScrollToPosition(int_SelectedPlayerPosition);
        }
    }

    // Удалить команду
    private final Runnable deleteTeam = new Runnable() {
        // Run by the OK button of the dialog opened in button_click; it reads
        // int_SelectedTeamPosition when it runs. Players are deleted before their team, and
        // update_Teams then finds no row with the removed id, so no team stays selected and the
        // player list is reloaded for team id -1.
        @Override
        public void run() {
            // Получить текущую ID команды
            Map<String, Object> map_Team = arrayList_Teams.get(int_SelectedTeamPosition);
            // Сначала удалить спортсменов
            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_players WHERE team_id = ?", new Object[] { map_Team.get("id") });
            // Удалить команду
            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_teams WHERE team_id = ?", new Object[] { map_Team.get("id") });
            // Обновить список
            update_Teams(false);
        }
    };

    // Удалить спортсмена
    private final Runnable deletePlayer = new Runnable() {
        // Reads int_SelectedPlayerPosition when OK is pressed; after the delete, update_Players
        // finds no row with that id, so no player stays selected, while the team list is left as
        // it is.
        @Override
        public void run() {
            // Получить текущую ID спортсмена
            Map<String, Object> map_Player = arrayList_Players.get(int_SelectedPlayerPosition);
            // Удалить спортсмена
            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_players WHERE player_id = ?", new Object[] { map_Player.get("id") });
            // Обновить список
            update_Players(false);
        }
    };

    // Добавить/Исправить команду
    private void show_Team(int _int_TeamID) {
        // _int_TeamID is -1 from the add button and the selected team's id from the edit button;
        // the sport id tells the editor which sport a new team belongs to.
        TBoardControlTeamEditUI.newInstance(this,
                int_SportID, boardControlDB, this,
                _int_TeamID);
    }

    // Добавить/Исправить спортсмена
    private void show_Player(int _int_PlayerID) {
        // The selected team's id is passed as the player's team, so with no team selected the add
        // and edit buttons do nothing.
        if (int_SelectedTeamPosition >= 0) {
            TBoardControlPlayerEditUI.newInstance(this,
                    (Integer) arrayList_Teams.get(int_SelectedTeamPosition).get("id"), boardControlDB, this,
                    _int_PlayerID, null);
        }
    }

    // Нажатие на кнопку
    @SuppressWarnings({"SimplifiableIfStatement"})
    public void button_click(View _button) {
        // Disabled buttons are ignored here, which also covers the long-press paths that call this
        // method directly.
        if (!TCommonLib.getEnabled(_button)) {
            return;
        }
        // Buttons are told apart by identity against the fields found in onCreate.
        if (_button == button_TeamAdd) {
            show_Team(-1);
        } else if (_button == button_TeamEdit) {
            if (int_SelectedTeamPosition >= 0) {
                show_Team((Integer) arrayList_Teams.get(int_SelectedTeamPosition).get("id"));
            }
        } else if (_button == button_TeamDelete) {
            if (int_SelectedTeamPosition >= 0) {
                TCommonLib.showOKCancelDialog(this,
                        TTr.tr(TTr.const_SelectedTeamWillBeDeleted),
                        deleteTeam, null, false);
            }
        } else if (_button == button_PlayerAdd) {
            show_Player(-1);
        } else if (_button == button_PlayerEdit) {
            if (int_SelectedPlayerPosition >= 0) {
                show_Player((Integer) arrayList_Players.get(int_SelectedPlayerPosition).get("id"));
            }
        } else if (_button == button_PlayerDelete) {
            if (int_SelectedPlayerPosition >= 0) {
                TCommonLib.showOKCancelDialog(this,
                        TTr.tr(TTr.const_SelectedPlayerWillBeDeleted),
                        deletePlayer, null, false);
            }
        } else if ((_button == button_TeamSelect) || (_button == button_PlayerSelect)) {
            // A select button acts only when its own list has a selection; otherwise the screen
            // stays open. A selected player implies a selected team, since players are listed only
            // for the team at int_SelectedTeamPosition.
            if (((_button == button_TeamSelect) && (int_SelectedTeamPosition >= 0)) ||
                ((_button == button_PlayerSelect) && (int_SelectedPlayerPosition >= 0))) {
                // Не новая игра
                if (int_NewGameID < 0) {
                    if (_button == button_TeamSelect) {
                        Map<String, Object> map_Team = arrayList_Teams.get(int_SelectedTeamPosition);
                        boardControlGame.selectTeamOrPlayer(
                                boardControlGame.boardControlTeam[int_TeamNum],
                                true, (Integer) map_Team.get("id"),
                                (String) map_Team.get("name"), (String) map_Team.get("city"));
                    } else {
                        Map<String, Object> map_Player = arrayList_Players.get(int_SelectedPlayerPosition);
                        Map<String, Object> map_Team = arrayList_Teams.get(int_SelectedTeamPosition);
                        boardControlGame.selectTeamOrPlayer(
                                boardControlGame.boardControlTeam[int_TeamNum],
                                false, (Integer) map_Player.get("id"),
                                (String) map_Player.get("fio"), (String) map_Team.get("city"));
                    }
                } else {
                    // Новая игра (апострофы в строках удваиваются)
                    if (_button == button_TeamSelect) {
                        // Example with int_TeamNum 1 and team id 12: team1_id becomes 12,
                        // player1_id -1, and side1_name and side1_city take the team's texts; the
                        // player branch does the reverse and sets team1_id to -1.
                        Map<String, Object> map_Team = arrayList_Teams.get(int_SelectedTeamPosition);
                        // String.valueOf turns a null name or city into the text "null" before
                        // quoting.
                        boardControlDB.execSimpleSQL("UPDATE t_newgames SET " +
                                "team" + TCommonLib.intToStr(int_TeamNum, 0) + "_id = " + TCommonLib.intToStr((Integer) map_Team.get("id"), 0) + ", " +
                                "player" + TCommonLib.intToStr(int_TeamNum, 0) + "_id = -1, " +
                                "side" + TCommonLib.intToStr(int_TeamNum, 0) + "_name = '" + String.valueOf(map_Team.get("name")).replace("'", "''") + "', " +
                                "side" + TCommonLib.intToStr(int_TeamNum, 0) + "_city = '" + String.valueOf(map_Team.get("city")).replace("'", "''") + "' " +
                                "WHERE newgame_id = " + TCommonLib.intToStr(int_NewGameID, 0));
                    } else {
                        Map<String, Object> map_Player = arrayList_Players.get(int_SelectedPlayerPosition);
                        Map<String, Object> map_Team = arrayList_Teams.get(int_SelectedTeamPosition);
                        boardControlDB.execSimpleSQL("UPDATE t_newgames SET " +
                                "player" + TCommonLib.intToStr(int_TeamNum, 0) + "_id = " + TCommonLib.intToStr((Integer) map_Player.get("id"), 0) + ", " +
                                "team" + TCommonLib.intToStr(int_TeamNum, 0) + "_id = -1, " +
                                "side" + TCommonLib.intToStr(int_TeamNum, 0) + "_name = '" + String.valueOf(map_Player.get("fio")).replace("'", "''") + "', " +
                                "side" + TCommonLib.intToStr(int_TeamNum, 0) + "_city = '" + String.valueOf(map_Team.get("city")).replace("'", "''") + "' " +
                                "WHERE newgame_id = " + TCommonLib.intToStr(int_NewGameID, 0));
                    }
                    // The callback is run only on this branch and must be non-null whenever
                    // int_NewGameID is zero or more.
                    runnableUpdateUI.run();
                }
                // Reached after either branch, so a successful selection always closes the list.
                finish();
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus arrives after layout, when view sizes are known; relativeLayout_Main was hidden at
        // the end of onCreate so it first appears already scaled.
        if (!bool_IsScaled) {
            // Произвести масштабирование контролов
            TCommonLib.scaleContents(
                    findViewById(R.id.relativeLayout_Main),
                    findViewById(R.id.relativeLayout_ForScale));
            // Показать всё окно!!!
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            // Set last so later focus changes, such as returning from the edit screens or a
            // dialog, do not scale again.
            bool_IsScaled = true;
        }
    }

}
