/*
 * Runs a full-screen editor for a character grid drawn on a SurfaceView, and saves the grid as one
 * row of t_strscreens. A caller hands over the game, two callbacks and a row id through static
 * fields set in newInstance, and onCreate moves them into instance fields. Both on-screen buttons
 * and hardware keys set the keyboard view's last button and symbol, then run runnableOnKeyPress,
 * which edits the row buffers, moves the cursor and repaints. Nothing is drawn until
 * onWindowFocusChanged has scaled the layout and computed the ratios that map 960 by 480 reference
 * units to pixels.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TKeyBoardView;
import ru.melsario.lib_boardcontrol_demo.TTr;

import static ru.melsario.lib_boardcontrol_demo.TCommonLib.stringIsEquals;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.stringOfChar;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.stringSubString;
import static ru.melsario.lib_boardcontrol_demo.TTr.tr;

public class TStrScreenEditUI extends AppCompatActivity
implements SurfaceHolder.Callback, SurfaceHolder.Callback2 {
  /**
   * Each row buffer is padded with spaces to this length, so the substrings taken beyond the
   * visible columns stay inside the row and every edit keeps the length unchanged.
   */
  public final static int const_StrSize = 256;
  /**
   * These static slots carry arguments from newInstance to onCreate. A second newInstance call
   * before onCreate overwrites the first set.
   */
  private static TStrScreenGame strScreenGame_ForSend = null;
  private static Runnable runnableUpdateAfterAdd_ForSend = null;
  private static Runnable runnableUpdateAfterEdit_ForSend = null;
  private static int int_StrScreenID_ForSend = -1;
  private Timer timer = null;
  private TimerTask timerTask = null;
  /**
   * This stays false until the first window focus has measured the layout. screenRepaint draws
   * nothing while it is false.
   */
  private boolean bool_IsScaled = false;
  /**
   * These are the actual main layout width and height divided by 960 and 480. Every grid
   * coordinate in reference units is multiplied by them.
   */
  private float float_xScaleRatio, float_yScaleRatio;
  private TStrScreenGame strScreenGame = null;
  private Runnable runnableUpdateAfterAdd = null;
  private Runnable runnableUpdateAfterEdit = null;
  /**
   * A value of -1 means a new screen is inserted on save. Any other value is the strscreen_id of
   * the row being edited.
   */
  private int int_StrScreenID = -1;
  private TKeyBoardView keyBoardView;
  /**
   * There are always 20 rows. The save loop and the editing code index rows up to the configured
   * row count, so that count must not exceed 20.
   */
  ArrayList<String> stringList_Screen;
  /**
   * Row height stays 24 reference units. Column width is recomputed on each repaint from the
   * configured column count.
   */
  int int_RowHeight, int_ColWidth;
  /**
   * These hold the cursor cell as 0-based indices. The character at column c is read at
   * stringSubString position c + 1.
   */
  int int_CurRow, int_CurCol;
  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;
  private Paint paint, paint_Cur, paint_Fill, paint_Font;

  /**
   * Stores the arguments in the static slots rather than in the Intent, then starts the editor.
   */
  public static void newInstance(AppCompatActivity _form, TStrScreenGame _strScreenGame,
  Runnable _runnableUpdateAfterAdd, Runnable _runnableUpdateAfterEdit, int _int_StrScreenID) {
    strScreenGame_ForSend = _strScreenGame;
    runnableUpdateAfterAdd_ForSend = _runnableUpdateAfterAdd;
    runnableUpdateAfterEdit_ForSend = _runnableUpdateAfterEdit;
    int_StrScreenID_ForSend = _int_StrScreenID;
    Intent intent = new Intent(_form, TStrScreenEditUI.class);
    _form.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_strscreen_edit_ui);
    // Each handed-over value is taken and its slot reset, so a later launch cannot pick up stale
    // values.
    strScreenGame = strScreenGame_ForSend;
    strScreenGame_ForSend = null;
    runnableUpdateAfterAdd = runnableUpdateAfterAdd_ForSend;
    runnableUpdateAfterAdd_ForSend = null;
    runnableUpdateAfterEdit = runnableUpdateAfterEdit_ForSend;
    runnableUpdateAfterEdit_ForSend = null;
    int_StrScreenID = int_StrScreenID_ForSend;
    int_StrScreenID_ForSend = -1;
    // If no game was handed over, for example because the slots were already consumed, the
    // activity closes before any view is wired.
    if (strScreenGame == null) {
      finish();
      return;
    }
    keyBoardView = (TKeyBoardView) findViewById(R.id.keyBoardView);
    stringList_Screen = new ArrayList<>();
    for (int i = 0; i < 20; i++)
    stringList_Screen.add(TCommonLib.stringOfChar(' ', const_StrSize));
    int_RowHeight = 24;
    int_ColWidth = 24;
    int_CurRow = 0;
    int_CurCol = 0;
    keyBoardView.runnableOnKeyPress = runnableOnKeyPress;
    surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
    surfaceView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          float x = event.getX();
          float y = event.getY();
          // Divides the touch pixel by the scaled cell size. For example, with a column width of
          // 24 and an x ratio of 1.5 the cells are 36 px wide, so x = 100 gives column 2. Cells
          // outside the configured grid are reset to 0,0 by screenRepaint.
          int_CurCol = (int)Math.floor(x / (((float)int_ColWidth)*float_xScaleRatio));
          int_CurRow = (int)Math.floor(y / (((float)int_RowHeight)*float_yScaleRatio));
          screenRepaint();
        }
        return true;
      }
    });
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(this);
    paint = new Paint();
    paint.setColor(Color.rgb(192, 192, 192));
    paint.setStyle(Paint.Style.STROKE);
    paint_Cur = new Paint();
    paint_Cur.setColor(Color.rgb(255, 255, 0));
    paint_Cur.setStyle(Paint.Style.STROKE);
    paint_Fill = new Paint();
    paint_Fill.setColor(Color.rgb(128, 128, 128));
    paint_Fill.setStyle(Paint.Style.FILL);
    paint_Font = new Paint();
    paint_Font.setColor(Color.rgb(255, 255, 255));
    paint_Font.setStyle(Paint.Style.FILL);
    // In edit mode the stored flat string is split back into row buffers.
    if (int_StrScreenID != -1) {
      Cursor cursor = strScreenGame.boardControlDB.sQLiteDatabase.rawQuery(
        "SELECT strscreen_num, strscreen, strscreen_rows, strscreen_cols " +
        "FROM t_strscreens " +
        "WHERE strscreen_id = ?", new String[] {
        Integer.toString(int_StrScreenID)
      });
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          String string_Value = cursor.getString(cursor.getColumnIndex("strscreen"));
          int int_Rows = cursor.getInt(cursor.getColumnIndex("strscreen_rows"));
          int int_Cols = cursor.getInt(cursor.getColumnIndex("strscreen_cols"));
          // A stored layout wider than 70 columns is not loaded and the grid stays blank. Stored
          // rows past the 20th are skipped.
          if (int_Cols <= 70) {
            for (int i = 0; i < int_Rows; i++) {
              if (i < 20) {
                // Row i is the int_Cols characters starting at position i*int_Cols+1. For example,
                // with 16 columns row 2 starts at 33. The row is then padded back to
                // const_StrSize.
                stringList_Screen.set(i, stringSubString(string_Value, i * int_Cols + 1, int_Cols) +
                stringOfChar(' ', const_StrSize - int_Cols));
              }
            }
          }
        }
        cursor.close();
      }
    }
    setTitle(tr(TTr.const_TextScreen));
    // The main layout stays hidden until onWindowFocusChanged has scaled it.
    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
  }

  @Override
  protected void onDestroy() {
    // Releases the game and callbacks handed over by the caller.
    runnableUpdateAfterEdit = null;
    runnableUpdateAfterAdd = null;
    strScreenGame = null;
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_boardcontrol_movestr_edit_ui, menu);
    menu.findItem(R.id.action_OK).setTitle(tr(TTr.const_Save));
    menu.findItem(R.id.action_Cancel).setTitle(tr(TTr.const_Cancel));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;
    int id = item.getItemId();
    if (id == R.id.action_OK) {
      // Saves with the current option sizes, not the sizes the screen was loaded with.
      final int int_RowCount = strScreenGame.gameInt_Options_ScreenRowCount.getValue();
      final int int_ColCount = strScreenGame.gameInt_Options_ScreenColCount.getValue();
      // string_Value joins the visible part of every row. string_Short collapses each run of
      // spaces to one and adds a space after a row that ends in a non-space. For example, with 5
      // columns the rows "AB  C" and "D    " give "AB C D ".
      String string_Value = "", string_Short = "";
      boolean bool_WasSpace = false;
      for (int i = 0; i < int_RowCount; i++) {
        String string_Row = stringSubString(stringList_Screen.get(i), 1, int_ColCount);
        string_Value += string_Row;
        for (int j = 0; j < int_ColCount; j++) {
          if (string_Row.charAt(j) != ' ') {
            string_Short += string_Row.charAt(j);
            bool_WasSpace = false;
          } else if (!bool_WasSpace) {
            bool_WasSpace = true;
            string_Short += string_Row.charAt(j);
          }
        }
        if (!bool_WasSpace) {
          string_Short += " ";
        }
      }
      // An existing id updates its row, and -1 inserts a new one. Either way the matching callback
      // is posted to the UI thread after the write, and the activity then finishes.
      if (int_StrScreenID != -1) {
        strScreenGame.boardControlDB.sQLiteDatabase.execSQL
        (
        "UPDATE t_strscreens " +
        "SET strscreen = ?, strscreen_short = ?, " +
        "strscreen_rows = ?, strscreen_cols = ? " +
        "WHERE strscreen_id = ? ",
        new Object[] {
          string_Value,
          string_Short,
          int_RowCount,
          int_ColCount,
          int_StrScreenID,
        });
        if (runnableUpdateAfterEdit != null)
        runOnUiThread(runnableUpdateAfterEdit);
      } else {
        // The new strscreen_num is computed inside the INSERT as the current maximum plus 1, or 1
        // when the table is empty.
        strScreenGame.boardControlDB.sQLiteDatabase.execSQL
        (
        "INSERT INTO t_strscreens (strscreen_num, strscreen, strscreen_short, strscreen_rows, strscreen_cols) " +
        "VALUES ((SELECT CASE WHEN MAX(ms2.strscreen_num) IS NULL THEN 1 ELSE MAX(ms2.strscreen_num) + 1 END " +
        "FROM t_strscreens ms2), ?, ?, ?, ?) ",
        new Object[] {
          string_Value,
          string_Short,
          int_RowCount,
          int_ColCount,
        });
        if (runnableUpdateAfterAdd != null)
        runOnUiThread(runnableUpdateAfterAdd);
      }
      finish();
      consumed = true;
    } else
    if (id == R.id.action_Cancel) {
      finish();
      consumed = true;
    } else {
      consumed = super.onOptionsItemSelected(item);
    }
    return consumed;
  }

 /**
  * Turns the keyboard view's last button into a buffer edit and a cursor move code. Hardware keys
  * reach this through dispatchKeyEvent.
  */
 private final Runnable runnableOnKeyPress = new Runnable() {
   public void run() {
     final int int_RowCount = strScreenGame.gameInt_Options_ScreenRowCount.getValue();
     final int int_ColCount = strScreenGame.gameInt_Options_ScreenColCount.getValue();
     int int_Move = 0;
     // The Layout1 and Layout2 buttons move the cursor up and down a row, and ShiftLeft jumps to
     // the start of the next row.
     if (keyBoardView.button_Last == keyBoardView.button_Layout1)
       int_Move = -2;
     else if (keyBoardView.button_Last == keyBoardView.button_Layout2)
       int_Move = 2;
     else if (keyBoardView.button_Last == keyBoardView.button_ShiftLeft)
       int_Move = 3;
     else if (keyBoardView.button_Last == keyBoardView.button_ShiftRight) {
       // ShiftRight deletes the character under the cursor and pulls the rest left, padding with a
       // space. For example, "ABCD" at column 1 becomes "ACD ". The cursor does not move.
       String string_Row = stringList_Screen.get(int_CurRow);
       string_Row = stringSubString(string_Row, 1, int_CurCol)  +
       stringSubString(string_Row, int_CurCol + 2, const_StrSize - int_CurCol - 1) + " ";
       stringList_Screen.set(int_CurRow, string_Row);
       int_Move = -3;
     } else if (keyBoardView.button_Last == keyBoardView.button_BackSpace) {
       // Deletes the character left of the cursor. For example, "ABCD" at column 2 becomes "ACD ",
       // and move -1 puts the cursor on C.
       if (int_CurCol > 0) {
         String string_Row = stringList_Screen.get(int_CurRow);
         string_Row = stringSubString(string_Row, 1, int_CurCol - 1)  +
         stringSubString(string_Row, int_CurCol + 1, const_StrSize - int_CurCol) + " ";
         stringList_Screen.set(int_CurRow, string_Row);
       } else if (int_CurRow > 0) {
         String string_Row = stringList_Screen.get(int_CurRow - 1);
         string_Row = stringSubString(string_Row, 1, int_ColCount - 1) +
         stringSubString(string_Row, int_ColCount + 1, const_StrSize - int_ColCount) + " ";
         stringList_Screen.set(int_CurRow - 1, string_Row);
       } else{
         String string_Row = stringList_Screen.get(int_RowCount - 1);
         string_Row = stringSubString(string_Row, 1, int_ColCount - 1) +
         stringSubString(string_Row, int_ColCount + 1, const_StrSize - int_ColCount) + " ";
         stringList_Screen.set(int_RowCount - 1, string_Row);
       }
       int_Move = -1;
     } else if (keyBoardView.button_Last == keyBoardView.button_Left)
       int_Move = -1;
     else if (keyBoardView.button_Last == keyBoardView.button_Right)
       int_Move = 1;
     else if (keyBoardView.button_Last != null){
       // Any other button inserts string_LastSymb at the cursor and shifts the row right. The last
       // buffer character is dropped, so the length stays col + 1 + (256 - col - 1) = 256.
       String string_Row = stringList_Screen.get(int_CurRow);
       string_Row =
         stringSubString(string_Row, 1, int_CurCol)  + keyBoardView.string_LastSymb +
           stringSubString(string_Row, int_CurCol + 1, const_StrSize - int_CurCol - 1);
       stringList_Screen.set(int_CurRow, string_Row);
       int_Move = 1;
     }
     // Move the cursor: +-1 by column, +-2 by row, 3 to the next line start, -3 redraw only
     if (int_Move == 1) {
       // Moving past the last column wraps to the next row, and moving past the last row wraps to
       // row 0.
       int_CurCol++;
       if (int_CurCol >= int_ColCount) {
         int_CurCol = 0;
         int_CurRow++;
         if (int_CurRow >= int_RowCount)
           int_CurRow = 0;
       }
       screenRepaint();
     } else if (int_Move == -1) {
       // Moving before column 0 wraps to the last column of the previous row, and before row 0 to
       // the last row.
       int_CurCol--;
       if (int_CurCol < 0) {
         int_CurCol = int_ColCount - 1;
         int_CurRow--;
         if (int_CurRow < 0)
           int_CurRow = int_RowCount - 1;
       }
       screenRepaint();
     } else if (int_Move == 2) {
       int_CurRow++;
       if (int_CurRow >= int_RowCount)
         int_CurRow = 0;
       screenRepaint();
     } else if (int_Move == -2) {
       int_CurRow--;
       if (int_CurRow < 0)
         int_CurRow = int_RowCount - 1;
       screenRepaint();
     } else if (int_Move == 3) {
       int_CurCol = 0;
       int_CurRow++;
       if (int_CurRow >= int_RowCount)
         int_CurRow = 0;
       screenRepaint();
     } else if (int_Move == -3) {
       screenRepaint();
     }
   }
 };

  /**
   * Passes a click on an enabled on-screen button to the keyboard view. Disabled buttons are
   * ignored.
   */
  public void button_click(View _button) {
    if (TCommonLib.getEnabled(_button))
    keyBoardView.button_click(_button, null);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only key-down events edit the grid, so each press acts once.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      boolean bool_IsOK = true;
      // KEYCODE_DEL - backspace, KEYCODE_FORWARD_DEL - delete;
      if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
        keyBoardView.button_Last = keyBoardView.button_BackSpace;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
        keyBoardView.button_Last = keyBoardView.button_Left;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
        keyBoardView.button_Last = keyBoardView.button_Right;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
        keyBoardView.button_Last = keyBoardView.button_Layout1;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
        keyBoardView.button_Last = keyBoardView.button_Layout2;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        keyBoardView.button_Last = keyBoardView.button_ShiftLeft;
      else if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL)
        keyBoardView.button_Last = keyBoardView.button_ShiftRight;
      else {
        // Defaults to the space button, so an accepted character reaches the insert branch of
        // runnableOnKeyPress, which writes string_LastSymb.
        keyBoardView.button_Last = keyBoardView.button_Space;
        int int_UnicodeChar = event.getUnicodeChar();
        // Accepts the listed punctuation, digits, Latin letters and two further code point ranges.
        // Any other key runs nothing, although button_Last has already been set.
        if (int_UnicodeChar == 32 || int_UnicodeChar == 44|| int_UnicodeChar == 46 ||
          int_UnicodeChar == 59 || int_UnicodeChar == 58 || int_UnicodeChar == 34 ||
          int_UnicodeChar == 45 || int_UnicodeChar == 33 || int_UnicodeChar == 64 ||
          int_UnicodeChar == 35 || int_UnicodeChar == 36 || int_UnicodeChar == 37 ||
          int_UnicodeChar == 94 || int_UnicodeChar == 38 || int_UnicodeChar == 42 ||
          int_UnicodeChar == 40 || int_UnicodeChar == 41 || int_UnicodeChar == 95 ||
          int_UnicodeChar == 43 || int_UnicodeChar == 63 || int_UnicodeChar == 61 ||
          int_UnicodeChar == 123 || int_UnicodeChar == 125 || int_UnicodeChar == 39 ||
          int_UnicodeChar == 92 || int_UnicodeChar == 47 || int_UnicodeChar == 124 ||
          int_UnicodeChar == 126 || int_UnicodeChar == 91 || int_UnicodeChar == 93 ||
          (int_UnicodeChar >= 48 && int_UnicodeChar <= 57) || // 0..9
          (int_UnicodeChar >= 65 && int_UnicodeChar <= 90) || // A..Z
          (int_UnicodeChar >= 97 && int_UnicodeChar <= 122) || // a..z
          (int_UnicodeChar >= 1040 && int_UnicodeChar <= 1071) ||
          (int_UnicodeChar >= 1072 && int_UnicodeChar <= 1103))
        bool_IsOK = true; else
        bool_IsOK = false;
        if (bool_IsOK)
        keyBoardView.string_LastSymb = Character.toString((char) int_UnicodeChar);
      }
      if (bool_IsOK)
      runnableOnKeyPress.run();
    }
    // The event is always passed on, so the platform's normal key handling still runs after the
    // edit.
    return super.dispatchKeyEvent(event);
  }

  /**
   * Drawing happens only through surfaceRedrawNeeded and explicit repaints, so these surface
   * callbacks do nothing.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }

  @Override
  public void surfaceRedrawNeeded(SurfaceHolder holder) {
    screenRepaint();
  }

  /**
   * Converts reference units to pixels by rounding.
   */
  private int xScale(int int_X) {
    return Math.round(((float)int_X) * float_xScaleRatio);
  }

  private int yScale(int int_Y) {
    return Math.round(((float)int_Y) * float_yScaleRatio);
  }

  /**
   * Locks the surface canvas, sizes the view to the grid, and draws the fill, grid lines, cursor
   * frame and characters.
   */
  private void screenRepaint() {
    if (bool_IsScaled) {
    Canvas canvas = null;
    try {
      canvas = surfaceHolder.lockCanvas(null);
      if (canvas != null) {
        final int int_RowCount = strScreenGame.gameInt_Options_ScreenRowCount.getValue();
        final int int_ColCount = strScreenGame.gameInt_Options_ScreenColCount.getValue();
        // Divides 930 reference units among the columns and caps the width at the row height. For
        // example, 40 columns give 23, while 20 columns give 46, which is capped to 24.
        int_ColWidth = (960 - 30) / int_ColCount;
        if (int_ColWidth > int_RowHeight) {
          int_ColWidth = int_RowHeight;
        }
        // A cursor outside the configured grid, after the options shrink or a touch lands outside,
        // goes back to the top-left cell.
        if (int_CurRow >= int_RowCount || int_CurCol >= int_ColCount) {
          int_CurRow = 0;
          int_CurCol = 0;
        }
        // The view is sized to the grid plus one pixel so the closing grid line fits. Layout
        // params are set only when the size differs.
        if (surfaceView.getHeight() != yScale(int_RowHeight * int_RowCount) + 1) {
          ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
          lp.height = yScale(int_RowHeight * int_RowCount) + 1;
          surfaceView.setLayoutParams(lp);
        }
        if (surfaceView.getWidth() != xScale(int_ColWidth * int_ColCount) + 1) {
          ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
          lp.width = xScale(int_ColWidth * int_ColCount) + 1;
          surfaceView.setLayoutParams(lp);
        }
        // Scales the text by the smaller ratio, so the glyphs fit cells that are stretched
        // unevenly.
        paint_Font.setTextSize(16 * Math.min(float_xScaleRatio, float_yScaleRatio));
        Rect rect_Bounds = new Rect();
        // One glyph is measured and its bounds are used to centre every character.
        paint_Font.getTextBounds("Ы", 0, 1, rect_Bounds);
        canvas.drawRect(0, 0, xScale(int_ColWidth * int_ColCount),
        yScale(int_RowHeight * int_RowCount), paint_Fill);
        // The stroked row bands and column bands overlap to form the cell grid.
        for (int int_Row = 0; int_Row < int_RowCount; int_Row++) {
          canvas.drawRect(
          xScale(0),
          yScale(int_RowHeight * (int_Row)),
          xScale(int_ColWidth * int_ColCount),
          yScale(int_RowHeight * (int_Row + 1)), paint);
        }
        for (int int_Col = 0; int_Col < int_ColCount; int_Col++) {
          canvas.drawRect(
          xScale(int_ColWidth * (int_Col)),
          yScale(0),
          xScale(int_ColWidth * (int_Col + 1)),
          yScale(int_RowHeight * int_RowCount), paint);
        }
        for (int int_Row = 0; int_Row < int_RowCount; int_Row++)
        for (int int_Col = 0; int_Col < int_ColCount; int_Col++) {
          if (int_CurRow == int_Row && int_CurCol == int_Col)
          canvas.drawRect(
          xScale(int_ColWidth * (int_Col)),
          yScale(int_RowHeight * (int_Row)),
          xScale(int_ColWidth * (int_Col + 1)),
          yScale(int_RowHeight * (int_Row + 1)), paint_Cur);
          // Blank cells are skipped and any other character is centred in its cell.
          String string_Value = stringSubString(stringList_Screen.get(int_Row), int_Col + 1, 1);
          if (!stringIsEquals(string_Value, " "))
          canvas.drawText(string_Value, xScale(int_ColWidth * (int_Col) +
          (int_ColWidth) / 2) - rect_Bounds.width() / 2,
          yScale(int_RowHeight * (int_Row) +
          (int_RowHeight) / 2) + rect_Bounds.height() / 2,
          paint_Font);
        }
      }
      } finally {
        // Unlocking in finally releases the surface even if drawing throws.
        if (canvas != null) {
        surfaceHolder.unlockCanvasAndPost(canvas);
        }
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // This runs only on the first focus. It scales the layout into its container, shows it, and
    // derives the ratios from the 960 by 480 reference before the first paint.
    if (!bool_IsScaled) {
      TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main),
      findViewById(R.id.relativeLayout_ForScale));
      TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
      float float_Width = findViewById(R.id.relativeLayout_Main).getWidth();
      float float_Height = findViewById(R.id.relativeLayout_Main).getHeight();
      float_xScaleRatio = float_Width/960;
      float_yScaleRatio = float_Height/480;
      bool_IsScaled = true;
      screenRepaint();
    }
  }
}
