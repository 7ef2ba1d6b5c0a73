/*
 * Edits one row of t_teams, or inserts a new row for the given sport, on a screen with name and
 * city fields typed through an on-screen keyboard view. Callers go through newInstance, which
 * parks the arguments in static fields that onCreate copies and resets; a team ID of -1 means
 * create. Save writes the row, asks the list screen to refresh and closes. The layout stays hidden
 * until the first window-focus change scales it and shows it.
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

public class TBoardControlTeamEditUI extends AppCompatActivity
{
  /**
   * These fields hand arguments from newInstance to onCreate, which reads them once and resets
   * them. A launch that bypasses newInstance therefore gets no database and closes.
   */
  private static int int_SportID_ForSend = 0;
  private static TBoardControlDB boardControlDB_ForSend = null;
  private static TBoardControlTeamListUI boardControlTeamListUI_ForSend = null;
  private static int int_TeamID_ForSend = -1;

  private boolean bool_IsScaled = false;
  private int int_SportID = 0;
  private TBoardControlDB boardControlDB = null;
  private TBoardControlTeamListUI boardControlTeamListUI = null;
  private int int_TeamID = -1;

  private EditText editText_TeamName;
  private EditText editText_TeamCity;
  private Button button_Save;
  private Button button_Cancel;
  private TKeyBoardView keyBoardView;

  /**
   * The intent carries nothing, so the static fields must be filled before startActivity for
   * onCreate to find them.
   */
  public static void newInstance(AppCompatActivity _form, int _int_SportID, TBoardControlDB _boardControlDB, TBoardControlTeamListUI _boardControlTeamListUI, int _int_TeamID)
  {
    TBoardControlTeamEditUI.int_SportID_ForSend = _int_SportID;
    TBoardControlTeamEditUI.boardControlDB_ForSend = _boardControlDB;
    TBoardControlTeamEditUI.boardControlTeamListUI_ForSend = _boardControlTeamListUI;
    TBoardControlTeamEditUI.int_TeamID_ForSend = _int_TeamID;

    Intent intent = new Intent(_form, TBoardControlTeamEditUI.class);
    _form.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_boardcontrol_team_edit_ui);

    // Здесь я забираю параметры формы из static переменных, которые
    // заполняются перед вызовом данной формы (= вызовом метода newInstance)
    this.int_SportID = TBoardControlTeamEditUI.int_SportID_ForSend; TBoardControlTeamEditUI.int_SportID_ForSend = 0;
    this.boardControlDB = TBoardControlTeamEditUI.boardControlDB_ForSend; TBoardControlTeamEditUI.boardControlDB_ForSend = null;
    this.boardControlTeamListUI = TBoardControlTeamEditUI.boardControlTeamListUI_ForSend; TBoardControlTeamEditUI.boardControlTeamListUI_ForSend = null;
    this.int_TeamID = TBoardControlTeamEditUI.int_TeamID_ForSend; TBoardControlTeamEditUI.int_TeamID_ForSend = -1;
    // Because the statics are reset after reading, a system recreation of this activity also
    // arrives with no database and closes.
    if (this.boardControlDB == null)
    {
      this.finish();
      return;
    }

    // А здесь я получаю ссылки на элементы формы
    this.editText_TeamName = (EditText)this.findViewById(R.id.editText_TeamName);
    this.editText_TeamCity = (EditText)this.findViewById(R.id.editText_TeamCity);
    this.button_Save = (Button)this.findViewById(R.id.button_Save);
    this.button_Cancel = (Button)this.findViewById(R.id.button_Cancel);
    this.keyBoardView = (TKeyBoardView)this.findViewById(R.id.keyBoardView);

    // Системная клавиатура не нужна, ввод идёт через keyBoardView
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    
    if (int_TeamID != -1) { // То есть, если я не новую команду создавать буду
      // The ID is bound as a query parameter. When no row matches, both fields stay as the layout
      // set them.
      Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery(
          "SELECT team_name, team_city FROM t_teams WHERE team_id = ?",
          new String[] {Integer.toString(int_TeamID)});
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          editText_TeamName.setText(cursor.getString(cursor.getColumnIndex("team_name")));
          editText_TeamCity.setText(cursor.getString(cursor.getColumnIndex("team_city")));
        }
        cursor.close();
      }
    }
    
    this.setTitle(TTr.tr(TTr.const_Team));
    TCommonLib.setText(this.button_Save, TTr.tr(TTr.const_Save));
    TCommonLib.setText(this.button_Cancel, TTr.tr(TTr.const_Cancel));
    this.editText_TeamName.setHint(TTr.tr(TTr.const_Name));
    this.editText_TeamCity.setHint(TTr.tr(TTr.const_CountryCity));

    // Hidden until onWindowFocusChanged has scaled the layout, so the unscaled form is not shown.
    TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), false);
  }

  @Override
  protected void onDestroy()
  {
    // Drops the references taken in onCreate so the finished activity no longer holds the list
    // screen or the database.
    this.boardControlTeamListUI = null;
    this.boardControlDB = null;
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_empty, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  /**
   * One handler serves every button, including the keyboard keys, and clicks on disabled views are
   * ignored.
   */
  public void button_click(View _button)
  {
    if (TCommonLib.getEnabled(_button)) {
      if (_button == this.button_Save) {
        String string_TeamName = this.editText_TeamName.getText().toString();
        String string_TeamCity = this.editText_TeamCity.getText().toString();
        // An existing ID updates the row in place and refreshes the list with false; a new team is
        // inserted and refreshes it with true.
        if (this.int_TeamID != -1) {
          this.boardControlDB.sQLiteDatabase.execSQL(
              "UPDATE t_teams SET team_name = ?, team_city = ? WHERE team_id = ?",
              new Object[] {string_TeamName, string_TeamCity, int_TeamID});
          this.boardControlTeamListUI.update_Teams(false);
        } else { 
          // Name and city are bound as parameters, while the sport ID is put into the SQL text as
          // a number string.
          this.boardControlDB.sQLiteDatabase.execSQL(
              "INSERT INTO t_teams (sport_id, team_name, team_city) VALUES (" + TCommonLib.intToStr(this.int_SportID, 0) + ", ?, ?)",
              new Object[] {string_TeamName, string_TeamCity});
          this.boardControlTeamListUI.update_Teams(true);
        }
        this.finish();
      } else if (_button == this.button_Cancel) {
        this.finish();
      } else if (this.editText_TeamName.isFocused()) {
        this.keyBoardView.button_click(_button, this.editText_TeamName);
      } else {
        this.keyBoardView.button_click(_button, this.editText_TeamCity);
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    
    // This runs on every focus change in either direction, since hasFocus is not checked, so the
    // flag limits scaling and showing to the first call.
    if (!this.bool_IsScaled) {
      TCommonLib.scaleContents(this.findViewById(R.id.relativeLayout_Main), this.findViewById(R.id.relativeLayout_ForScale));
      TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), true);
      this.bool_IsScaled = true;
    }
  }

}
