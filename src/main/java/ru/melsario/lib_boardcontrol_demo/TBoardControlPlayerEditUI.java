/*
 * An activity edits one player's number, name and nine other text fields, either in an in-memory
 * player object or in a row of the t_players table. A caller uses newInstance, which parks its
 * arguments in static fields and starts the activity; onCreate moves them into instance fields,
 * fills the editors from the object or from the row with the given id, and sets translated labels
 * through TTr. button_click handles Save, Cancel and the on-screen keyboard keys. Save checks the
 * number, then writes either to the object or, after a duplicate-number check within the team, to
 * the table, and the team list screen is told to refresh. The layout stays hidden until
 * onWindowFocusChanged has scaled it once.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class TBoardControlPlayerEditUI extends AppCompatActivity {

    /**
     * These statics carry arguments from newInstance to the next onCreate and are shared by every
     * instance, so a second newInstance call made before onCreate runs replaces the first call's
     * values.
     */
    private static int int_TeamID_ForSend = 0;
    private static TBoardControlDB boardControlDB_ForSend = null;
    private static TBoardControlTeamListUI boardControlTeamListUI_ForSend = null;
    /**
     * -1 here, as in int_PlayerID, means no existing row.
     */
    private static int int_PlayerID_ForSend = -1;
    private static TBoardControlPlayer boardControlPlayer_ForSend = null;

    /**
     * Set after the first scaling so later focus changes neither rescale nor re-show the layout.
     */
    private boolean bool_IsScaled = false;

    private int int_TeamID = 0;
    private TBoardControlDB boardControlDB = null;
    private TBoardControlTeamListUI boardControlTeamListUI = null;

    /**
     * Id of the row to load and update; -1 makes Save insert a new row for int_TeamID instead.
     */
    private int int_PlayerID = -1;
    /**
     * When not null this object is both the source and the target of the edit, and the database is
     * neither read nor written.
     */
    private TBoardControlPlayer boardControlPlayer = null;

    private EditText editText_PlayerNum;
    private EditText editText_PlayerFIO;
    private EditText editText_PlayerType;
    private EditText editText_PlayerYear;
    private EditText editText_PlayerPol;
    private EditText editText_PlayerWeight;
    private EditText editText_PlayerExt1;
    private EditText editText_PlayerExt2;
    private EditText editText_PlayerExt3;
    private EditText editText_PlayerExt4;
    private Button button_Save;
    private Button button_Cancel;
    private TKeyBoardView keyBoardView;

    /**
     * At least one of _boardControlDB and _boardControlPlayer must be non-null or the new screen
     * closes at once; in database mode _boardControlTeamListUI must also be non-null, because Save
     * calls update_Players on it.
     */
    static public void newInstance(AppCompatActivity _form, int _int_TeamID, TBoardControlDB _boardControlDB, TBoardControlTeamListUI _boardControlTeamListUI, int _int_PlayerID, TBoardControlPlayer _boardControlPlayer) {
        int_TeamID_ForSend = _int_TeamID;
        boardControlDB_ForSend = _boardControlDB;
        boardControlTeamListUI_ForSend = _boardControlTeamListUI;
        int_PlayerID_ForSend = _int_PlayerID;
        boardControlPlayer_ForSend = _boardControlPlayer;

        Intent intent = new Intent(_form, TBoardControlPlayerEditUI.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_player_edit_ui);

        // Each static is copied and then reset to its default (0, null, -1), so an instance
        // created any other way, including one recreated by the system, sees no player, no
        // database and no list screen, and closes.
        int_TeamID = int_TeamID_ForSend;
        int_TeamID_ForSend = 0;
        boardControlDB = boardControlDB_ForSend;
        boardControlDB_ForSend = null;
        boardControlTeamListUI = boardControlTeamListUI_ForSend;
        boardControlTeamListUI_ForSend = null;
        int_PlayerID = int_PlayerID_ForSend;
        int_PlayerID_ForSend = -1;
        boardControlPlayer = boardControlPlayer_ForSend;
        boardControlPlayer_ForSend = null;
        // With only the database set, the database path below is taken; with the player object
        // set, it wins even if a database was also passed.
        if ((boardControlDB == null) && (boardControlPlayer == null)) {
            finish();
            return;
        }

        editText_PlayerNum = (EditText) findViewById(R.id.editText_PlayerNum);
        editText_PlayerFIO = (EditText) findViewById(R.id.editText_PlayerFIO);
        editText_PlayerType = (EditText) findViewById(R.id.editText_PlayerType);
        editText_PlayerYear = (EditText) findViewById(R.id.editText_PlayerYear);
        editText_PlayerPol = (EditText) findViewById(R.id.editText_PlayerPol);
        editText_PlayerWeight = (EditText) findViewById(R.id.editText_PlayerWeight);
        editText_PlayerExt1 = (EditText) findViewById(R.id.editText_PlayerExt1);
        editText_PlayerExt2 = (EditText) findViewById(R.id.editText_PlayerExt2);
        editText_PlayerExt3 = (EditText) findViewById(R.id.editText_PlayerExt3);
        editText_PlayerExt4 = (EditText) findViewById(R.id.editText_PlayerExt4);
        button_Save = (Button) findViewById(R.id.button_Save);
        button_Cancel = (Button) findViewById(R.id.button_Cancel);
        keyBoardView = (TKeyBoardView) findViewById(R.id.keyBoardView);

        // Keeps the window from working with the system input method, so text is entered through
        // the keys of keyBoardView, which button_click forwards to the focused editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        if (boardControlPlayer != null) {
            // A stored 100 is how "00" is kept apart from 0: 100 shows as "00", 0 shows as "0",
            // and 7 shows as "7".
            if (boardControlPlayer.gameInt_Num.getValue() == 100) {
                editText_PlayerNum.setText("00");
            }
            else {
                editText_PlayerNum.setText(TCommonLib.intToStr(boardControlPlayer.gameInt_Num.getValue(), 0));
            };
            editText_PlayerFIO.setText(boardControlPlayer.gameString_FIO.getValue());
            editText_PlayerType.setText(boardControlPlayer.gameString_Type.getValue());
            editText_PlayerYear.setText(boardControlPlayer.gameString_Year.getValue());
            editText_PlayerPol.setText(boardControlPlayer.gameString_Pol.getValue());
            editText_PlayerWeight.setText(boardControlPlayer.gameString_Weight.getValue());
            editText_PlayerExt1.setText(boardControlPlayer.gameString_Ext1.getValue());
            editText_PlayerExt2.setText(boardControlPlayer.gameString_Ext2.getValue());
            editText_PlayerExt3.setText(boardControlPlayer.gameString_Ext3.getValue());
            editText_PlayerExt4.setText(boardControlPlayer.gameString_Ext4.getValue());
        }
        else if (int_PlayerID != -1) {
            // The id is bound as a parameter; if no row matches, moveToFirst fails and the editors
            // keep their layout contents.
            Cursor cursor_Players = boardControlDB.sQLiteDatabase.rawQuery("SELECT player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4 FROM t_players WHERE player_id = ?", new String[] {Integer.toString(int_PlayerID)});
            if (cursor_Players != null) {
               if (cursor_Players.moveToFirst()) {
                   // Same 100-to-"00" rule as for the object; any other number goes through
                   // getString, so 12 shows as "12".
                   if (cursor_Players.getInt(cursor_Players.getColumnIndex("player_num")) == 100) {
                       editText_PlayerNum.setText("00");
                   }
                   else {
                       editText_PlayerNum.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_num")));
                   }
                   editText_PlayerFIO.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_fio")));
                   editText_PlayerType.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_type")));
                   editText_PlayerYear.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_year")));
                   editText_PlayerPol.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_pol")));
                   editText_PlayerWeight.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_weight")));
                   editText_PlayerExt1.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_ext1")));
                   editText_PlayerExt2.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_ext2")));
                   editText_PlayerExt3.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_ext3")));
                   editText_PlayerExt4.setText(cursor_Players.getString(cursor_Players.getColumnIndex("player_ext4")));
               };
               // Closed whether or not a row was found.
               cursor_Players.close();
            };
        };

        // Title, button captions and hints all come from TTr.tr, so they follow its current
        // language.
        this.setTitle(TTr.tr(TTr.const_Player));
        TCommonLib.setText(button_Save, TTr.tr(TTr.const_Save));
        TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));

        editText_PlayerNum.setHint(TTr.tr(TTr.const_Number));
        editText_PlayerFIO.setHint(TTr.tr(TTr.const_FullName));
        editText_PlayerType.setHint(TTr.tr(TTr.const_PlayerType));
        editText_PlayerYear.setHint(TTr.tr(TTr.const_BirthYear));
        editText_PlayerPol.setHint(TTr.tr(TTr.const_Gender));
        editText_PlayerWeight.setHint(TTr.tr(TTr.const_Weight));
        editText_PlayerExt1.setHint(TTr.tr(TTr.const_ExtInfo) + " 1");
        editText_PlayerExt2.setHint(TTr.tr(TTr.const_ExtInfo) + " 2");
        editText_PlayerExt3.setHint(TTr.tr(TTr.const_ExtInfo) + " 3");
        editText_PlayerExt4.setHint(TTr.tr(TTr.const_ExtInfo) + " 4");

        // Hidden until onWindowFocusChanged has scaled the layout, so the unscaled layout is not
        // shown.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Drops the references handed over by newInstance when the screen is destroyed.
        boardControlPlayer = null;
        boardControlTeamListUI = null;
        boardControlDB = null;

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        // Returning true lets the empty menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes any button of this screen; disabled ones are ignored. Save and Cancel are matched by
     * identity, and every other button is treated as a keyboard key for whichever editor has
     * focus.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_Save) {
              boolean bool_IsError = false;

              // -1 stays if parsing throws, for example on empty text or letters, and the range
              // check below then rejects it.
              int int_PlayerNum = -1;
              try {
                 if (TCommonLib.stringIsEquals(editText_PlayerNum.getText().toString(), "00")) {
                    int_PlayerNum = 100;
                 }
                 else {
                    int_PlayerNum = Integer.parseInt(editText_PlayerNum.getText().toString());
                 }
              }
              catch (Exception e) {
              }
              // Valid numbers are 0 to 99, or 100 only when typed as "00". For example "100"
              // parses to 100 but is not "00" and is rejected, "-3" fails the lower bound, and
              // "007" parses to 7 and passes.
              if ((int_PlayerNum < 0) || (int_PlayerNum > 100) || ((int_PlayerNum == 100) && !TCommonLib.stringIsEquals(editText_PlayerNum.getText().toString(), "00"))) {
                  bool_IsError = true;
                  TCommonLib.showInfo(TBoardControlPlayerEditUI.this, TTr.tr(TTr.const_NumberMustBeFrom0To99Or00));
              }

              // In object mode an invalid number leaves the object untouched and the screen open
              // for correction.
              if (boardControlPlayer != null) {
                  if (!bool_IsError) {
                      boardControlPlayer.gameInt_Num.setValue(int_PlayerNum);
                      boardControlPlayer.gameString_FIO.setValue(editText_PlayerFIO.getText().toString());
                      boardControlPlayer.gameString_Type.setValue(editText_PlayerType.getText().toString());
                      boardControlPlayer.gameString_Year.setValue(editText_PlayerYear.getText().toString());
                      boardControlPlayer.gameString_Pol.setValue(editText_PlayerPol.getText().toString());
                      boardControlPlayer.gameString_Weight.setValue(editText_PlayerWeight.getText().toString());
                      boardControlPlayer.gameString_Ext1.setValue(editText_PlayerExt1.getText().toString());
                      boardControlPlayer.gameString_Ext2.setValue(editText_PlayerExt2.getText().toString());
                      boardControlPlayer.gameString_Ext3.setValue(editText_PlayerExt3.getText().toString());
                      boardControlPlayer.gameString_Ext4.setValue(editText_PlayerExt4.getText().toString());
                      finish();
                  };
              }
              else {
                 // Должность или игрок с таким номер уже существуют

                 Cursor cursor_Temp = boardControlDB.sQLiteDatabase.rawQuery("SELECT 1 FROM t_players WHERE team_id = " + TCommonLib.intToStr(int_TeamID, 0) + " AND player_num = " + TCommonLib.intToStr(int_PlayerNum, 0) + " AND player_id <> " + TCommonLib.intToStr(int_PlayerID, 0), null);
                 // Looks for another player of the same team with the same number, leaving out
                 // this player's own row; for a new player the id is -1, so no row is left out.
                 // The check also runs after a number error, with the rejected value.
                 if (cursor_Temp != null) {
                    if (cursor_Temp.moveToFirst()) {
                       bool_IsError = true;
                       TCommonLib.showInfo(TBoardControlPlayerEditUI.this, TTr.tr(TTr.const_NumberExistsInTeam));
                    };
                    cursor_Temp.close();
                 };

                 // The texts are read even when an error is already set; they are only used if
                 // none was found.
                 String string_PlayerFIO = editText_PlayerFIO.getText().toString();
                 String string_PlayerType = editText_PlayerType.getText().toString();
                 String string_PlayerYear = editText_PlayerYear.getText().toString();
                 String string_PlayerPol = editText_PlayerPol.getText().toString();
                 String string_PlayerWeight = editText_PlayerWeight.getText().toString();
                 String string_PlayerExt1 = editText_PlayerExt1.getText().toString();
                 String string_PlayerExt2 = editText_PlayerExt2.getText().toString();
                 String string_PlayerExt3 = editText_PlayerExt3.getText().toString();
                 String string_PlayerExt4 = editText_PlayerExt4.getText().toString();

                 // Either error, the bad range or a duplicate, skips all writes and keeps the
                 // screen open.
                 if(!bool_IsError) {
                    if (int_PlayerID != -1) {
                      // Редактирование

                      boardControlDB.sQLiteDatabase.execSQL(
                         "UPDATE t_players SET player_num = ?, player_fio = ?, player_type = ?, player_year = ?, player_pol = ?, player_weight = ?, player_ext1 = ?, player_ext2 = ?, player_ext3 = ?, player_ext4 = ? WHERE player_id = ?",
                         new Object[] {int_PlayerNum, string_PlayerFIO, string_PlayerType, string_PlayerYear, string_PlayerPol, string_PlayerWeight, string_PlayerExt1, string_PlayerExt2, string_PlayerExt3, string_PlayerExt4, int_PlayerID});
                         // Refreshes the team list after the edit; the flag passed is false here
                         // and true after an insert.
                         boardControlTeamListUI.update_Players(false);
                    }
                    else {
                      // Добавление

                      boardControlDB.sQLiteDatabase.execSQL(
                         "INSERT INTO t_players (team_id, player_num, player_fio, player_type, player_year, player_pol, player_weight, player_ext1, player_ext2, player_ext3, player_ext4) VALUES (" + TCommonLib.intToStr(int_TeamID, 0) + ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                         new Object[] {int_PlayerNum, string_PlayerFIO, string_PlayerType, string_PlayerYear, string_PlayerPol, string_PlayerWeight, string_PlayerExt1, string_PlayerExt2, string_PlayerExt3, string_PlayerExt4});
                         // team_id is put into the SQL text, while the other values are bound as
                         // parameters in column order.
                         boardControlTeamListUI.update_Players(true);
                    };

                    // Closes only after a successful write, so the list has already been refreshed
                    // when the editor goes away.
                    finish();
                 };
              }
            }
            else if (_button == button_Cancel) {
               // Closes without writing anything, so all edits are discarded.
               finish();
            }
            else if (editText_PlayerNum.isFocused()) {
               // The focus checks run in field order and the first focused editor gets the key; if
               // no editor has focus, the key does nothing.
               keyBoardView.button_click(_button, editText_PlayerNum);
            }
            else if (editText_PlayerFIO.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerFIO);
            }
            else if (editText_PlayerType.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerType);
            }
            else if (editText_PlayerYear.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerYear);
            }
            else if (editText_PlayerPol.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerPol);
            }
            else if (editText_PlayerWeight.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerWeight);
            }
            else if (editText_PlayerExt1.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerExt1);
            }
            else if (editText_PlayerExt2.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerExt2);
            }
            else if (editText_PlayerExt3.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerExt3);
            }
            else if (editText_PlayerExt4.isFocused()) {
               keyBoardView.button_click(_button, editText_PlayerExt4);
            };
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on the first focus change, whether focus is gained or lost, scaling the main layout
        // against relativeLayout_ForScale and then showing the layout that onCreate hid.
        if (!bool_IsScaled) {
           TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
           TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
           bool_IsScaled = true;
        };
    }
}
