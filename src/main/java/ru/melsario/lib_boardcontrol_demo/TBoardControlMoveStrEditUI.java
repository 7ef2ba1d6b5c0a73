/*
 * An Android screen for editing one text message stored in the t_movestrs table. Callers start it
 * through newInstance, which leaves the database, options and callbacks in static fields; onCreate
 * moves them into instance fields and clears the statics. With an existing row ID the text is
 * loaded for editing, and with -1 a new row is added on Save. Buttons insert backslash tokens at
 * the cursor or forward keys to the on-screen keyboard. After the first window focus change the
 * layout is scaled and a dot-matrix preview is sized from the column count and redrawn on every
 * text change.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TBoardControlMoveStrEditUI extends AppCompatActivity
{
    /**
     * Set once the first focus change has scaled the layout and set up the preview, so that work
     * is not repeated on later focus changes.
     */
    private boolean bool_IsScaled = false;
    private TGameString gameString_MoveStr = null;
    private TGameInt gameInt_Options_MoveStrColCount = null;
    private TBoardControlDB boardControlDB = null;
    private Runnable runnableUpdateAfterAdd = null;
    private Runnable runnableUpdateAfterEdit = null;
    /**
     * Row being edited in t_movestrs, or -1 when Save should insert a new row.
     */
    private int int_MoveStrID = -1;
    private TEditText editText_MoveStr;
    private Button button_Effect_Replace;
    private Button button_Effect_Down;
    private Button button_Effect_Up;
    private Button button_Effect_Horiz;
    private Button button_Effect_Vert;
    private Button button_Font_Narrow;
    private Button button_Font_Bold;
    private Button button_Speed_1;
    private Button button_Speed_2;
    private Button button_Speed_3;
    private Button button_Speed_4;
    private Button button_Speed_Pause;
    private Button button_Speed_Stop;
    private Button button_Font_Red;
    private Button button_Font_Green;
    private Button button_Font_Yellow;
    private Button button_Font_Blue;
    private Button button_Page_1;
    private Button button_Page_2;
    private Button button_TimeDateEtc_Hour;
    private Button button_TimeDateEtc_Min;
    private Button button_TimeDateEtc_Day;
    private Button button_TimeDateEtc_Month;
    private Button button_TimeDateEtc_Year;
    private Button button_TimeDateEtc_Temperature;
    private Button button_TimeDateEtc_Pressure;
    private Button button_TimeDateEtc_Humidity;
    private TSurfaceView_MoveStr surfaceView_MoveStr;
    private TKeyBoardView keyBoardView;
    private TextView textView_TextCursorPosition;

    /**
     * Stores the arguments in the static handoff fields and then starts the activity, so the
     * fields must be filled before startActivity. Pass -1 as _int_MoveStrID to create a new
     * message.
     */
    public static void newInstance(AppCompatActivity _form
            ,TGameString _gameString_MoveStr
            ,TGameInt _gameInt_Options_MoveStrColCount
            ,TBoardControlDB _boardControlDB
            ,Runnable _runnableUpdateAfterAdd
            ,Runnable _runnableUpdateAfterEdit
            ,int _int_MoveStrID)
    {
        // No objects go into the Intent; these references reach the new instance only through the
        // static fields below, and onCreate reads them.
        gameString_MoveStr_ForSend = _gameString_MoveStr;
        gameInt_Options_MoveStrColCount_ForSend = _gameInt_Options_MoveStrColCount;
        boardControlDB_ForSend = _boardControlDB;
        runnableUpdateAfterAdd_ForSend = _runnableUpdateAfterAdd;
        runnableUpdateAfterEdit_ForSend = _runnableUpdateAfterEdit;
        int_MoveStrID_ForSend = _int_MoveStrID;
        Intent intent = new Intent(_form
                ,TBoardControlMoveStrEditUI.class);
        _form.startActivity(intent);
    }
    /**
     * Static handoff slots written by newInstance and reset by onCreate to null or -1, so a later
     * start without newInstance finds no database.
     */
    private static TGameString gameString_MoveStr_ForSend = null;
    private static TGameInt gameInt_Options_MoveStrColCount_ForSend = null;
    private static TBoardControlDB boardControlDB_ForSend = null;
    private static Runnable runnableUpdateAfterAdd_ForSend = null;
    private static Runnable runnableUpdateAfterEdit_ForSend = null;
    private static int int_MoveStrID_ForSend = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_movestr_edit_ui);
        // Each value is copied and its static slot reset at once, so a stale reference is not kept
        // in a static and is not picked up by a later instance.
        gameString_MoveStr = gameString_MoveStr_ForSend;
        gameString_MoveStr_ForSend = null;
        gameInt_Options_MoveStrColCount = gameInt_Options_MoveStrColCount_ForSend;
        gameInt_Options_MoveStrColCount_ForSend = null;
        boardControlDB = boardControlDB_ForSend;
        boardControlDB_ForSend = null;
        runnableUpdateAfterAdd = runnableUpdateAfterAdd_ForSend;
        runnableUpdateAfterAdd_ForSend = null;
        runnableUpdateAfterEdit = runnableUpdateAfterEdit_ForSend;
        runnableUpdateAfterEdit_ForSend = null;
        int_MoveStrID = int_MoveStrID_ForSend;
        int_MoveStrID_ForSend = -1;
        // With no database nothing can be loaded or saved, so the screen closes. This also applies
        // if the system re-creates the activity after the statics were cleared.
        if (boardControlDB == null)
        {
            finish();
            return;
        }
        editText_MoveStr = (TEditText) findViewById(R.id.editText_MoveStr);
        button_Effect_Replace = (Button) findViewById(R.id.button_Effect_Replace);
        button_Effect_Down = (Button) findViewById(R.id.button_Effect_Down);
        button_Effect_Up = (Button) findViewById(R.id.button_Effect_Up);
        button_Effect_Horiz = (Button) findViewById(R.id.button_Effect_Horiz);
        button_Effect_Vert = (Button) findViewById(R.id.button_Effect_Vert);
        button_Font_Narrow = (Button) findViewById(R.id.button_Font_Narrow);
        button_Font_Bold = (Button) findViewById(R.id.button_Font_Bold);
        button_Speed_1 = (Button) findViewById(R.id.button_Speed_1);
        button_Speed_2 = (Button) findViewById(R.id.button_Speed_2);
        button_Speed_3 = (Button) findViewById(R.id.button_Speed_3);
        button_Speed_4 = (Button) findViewById(R.id.button_Speed_4);
        button_Speed_Pause = (Button) findViewById(R.id.button_Speed_Pause);
        button_Speed_Stop = (Button) findViewById(R.id.button_Speed_Stop);
        button_Font_Red = (Button) findViewById(R.id.button_Font_Red);
        button_Font_Green = (Button) findViewById(R.id.button_Font_Green);
        button_Font_Yellow = (Button) findViewById(R.id.button_Font_Yellow);
        button_Font_Blue = (Button) findViewById(R.id.button_Font_Blue);
        button_Page_1 = (Button) findViewById(R.id.button_Page_1);
        button_Page_2 = (Button) findViewById(R.id.button_Page_2);
        button_TimeDateEtc_Hour = (Button) findViewById(R.id.button_TimeDateEtc_Hour);
        button_TimeDateEtc_Min = (Button) findViewById(R.id.button_TimeDateEtc_Min);
        button_TimeDateEtc_Day = (Button) findViewById(R.id.button_TimeDateEtc_Day);
        button_TimeDateEtc_Month = (Button) findViewById(R.id.button_TimeDateEtc_Month);
        button_TimeDateEtc_Year = (Button) findViewById(R.id.button_TimeDateEtc_Year);
        button_TimeDateEtc_Temperature = (Button) findViewById(R.id.button_TimeDateEtc_Temperature);
        button_TimeDateEtc_Pressure = (Button) findViewById(R.id.button_TimeDateEtc_Pressure);
        button_TimeDateEtc_Humidity = (Button) findViewById(R.id.button_TimeDateEtc_Humidity);
        surfaceView_MoveStr = (TSurfaceView_MoveStr) findViewById(R.id.surfaceView_MoveStr);
        keyBoardView = (TKeyBoardView)findViewById(R.id.keyBoardView);
        textView_TextCursorPosition = (TextView)findViewById(R.id.textView_TextCursorPosition);
        // With this flag the window does not interact with the system input method, so text is
        // entered through keyBoardView (see the fallback branch in button_click).
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Runs once straight after hooking the callback, so the position label is filled before
        // the user moves the cursor.
        editText_MoveStr.runnable_OnSelectionChanged = runnable_OnSelectionChanged;
        runnable_OnSelectionChanged.run();
        if(int_MoveStrID != -1)
        {
            // Loads the existing text by ID. If no row matches, the field stays empty.
            Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery(
                "SELECT movestr_num, movestr FROM t_movestrs WHERE movestr_id = ?"
                ,new String[] {Integer.toString(int_MoveStrID)});
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    editText_MoveStr.setText(cursor.getString(cursor.getColumnIndex("movestr")));
                }
                cursor.close();
            }
        }
        // Each label begins with the exact token its button inserts in button_click, followed by
        // translated text. A token changed here must also be changed there.
        setTitle(TTr.tr(TTr.const_Message));
        TCommonLib.setText(button_Font_Red, "\\r - " + TTr.tr(TTr.const_Red));
        TCommonLib.setText(button_Font_Green, "\\g - " + TTr.tr(TTr.const_Green));
        TCommonLib.setText(button_Font_Yellow, "\\y - " + TTr.tr(TTr.const_Yellow));
        TCommonLib.setText(button_Font_Blue, "\\b - " + TTr.tr(TTr.const_Blue));
        TCommonLib.setText(button_Effect_Replace, "\\б - " + TTr.tr(TTr.const_Replace));
        TCommonLib.setText(button_Effect_Down, "\\н - " + TTr.tr(TTr.const_ReplaceDown));
        TCommonLib.setText(button_Effect_Up, "\\х - " + TTr.tr(TTr.const_ReplaceUp));
        TCommonLib.setText(button_Effect_Horiz, "\\г - " + TTr.tr(TTr.const_ReplaceHoriz));
        TCommonLib.setText(button_Effect_Vert, "\\в - " + TTr.tr(TTr.const_ReplaceVertic));
        TCommonLib.setText(button_Font_Narrow, "\\у - " + TTr.tr(TTr.const_FontNarrow));
        TCommonLib.setText(button_Font_Bold, "\\ш - " + TTr.tr(TTr.const_FontBold));
        TCommonLib.setText(button_Speed_1, "\\1 - " + TTr.tr(TTr.const_Speed) + " 1");
        TCommonLib.setText(button_Speed_2, "\\2 - " + TTr.tr(TTr.const_Speed) + " 2");
        TCommonLib.setText(button_Speed_3, "\\3 - " + TTr.tr(TTr.const_Speed) + " 3");
        TCommonLib.setText(button_Speed_4, "\\4 - " + TTr.tr(TTr.const_Speed) + " 4");
        TCommonLib.setText(button_Speed_Pause, "\\о - " + TTr.tr(TTr.const_Pause2sec));
        TCommonLib.setText(button_Speed_Stop, "\\п - " + TTr.tr(TTr.const_TotalStop));
        TCommonLib.setText(button_TimeDateEtc_Day, "\\д - " + TTr.tr(TTr.const_Day));  //день
        TCommonLib.setText(button_TimeDateEtc_Month, "\\м - " + TTr.tr(TTr.const_Month));  //месяц
        TCommonLib.setText(button_TimeDateEtc_Year, "\\я - " + TTr.tr(TTr.const_Year));  //год
        TCommonLib.setText(button_TimeDateEtc_Hour, "\\ч - " + TTr.tr(TTr.const_Hours));  //часы
        TCommonLib.setText(button_TimeDateEtc_Min, "\\т - " + TTr.tr(TTr.const_Minutes));  //минуты
        TCommonLib.setText(button_TimeDateEtc_Temperature, "\\ц - " +TTr.tr(TTr.const_Temperature));  //температура
        TCommonLib.setText(button_TimeDateEtc_Pressure, "\\е - " +TTr.tr(TTr.const_Pressure));  //давление
        TCommonLib.setText(button_TimeDateEtc_Humidity, "\\р - " +TTr.tr(TTr.const_Humidity));  //влажность
        // The main layout is hidden until onWindowFocusChanged has scaled it, so the unscaled
        // layout never appears.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy()
    {
        // Drops the references taken from the caller when the screen is destroyed.
        runnableUpdateAfterEdit = null;
        runnableUpdateAfterAdd = null;
        boardControlDB = null;
        gameInt_Options_MoveStrColCount = null;
        gameString_MoveStr = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu)
    {
        getMenuInflater().inflate(R.menu.menu_boardcontrol_movestr_edit_ui, _menu);
        _menu.findItem(R.id.action_OK).setTitle(TTr.tr(TTr.const_Save));
        _menu.findItem(R.id.action_Cancel).setTitle(TTr.tr(TTr.const_Cancel));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for the two handled items; any other item is passed to the base class.
        boolean result = true;
        int id = item.getItemId();
        if(id == R.id.action_OK)
        {
            // Save path: writes the field's text, runs the matching callback, then closes the
            // screen.
            String string_MoveStr = editText_MoveStr.getText().toString();
            if(int_MoveStrID != -1)
            {
                // Edit mode overwrites only the text of the row; its movestr_num is left
                // unchanged.
                boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr = ? WHERE movestr_id = ?"
                    , new Object[]{string_MoveStr, int_MoveStrID});
                if(runnableUpdateAfterEdit != null)
                {
                    // Called from the menu handler on the UI thread, so runOnUiThread runs the
                    // callback at once, before finish.
                    runOnUiThread(runnableUpdateAfterEdit);
                }
            }
            else
            {
                // The new row gets movestr_num one above the current maximum, or 1 when the table
                // is empty and MAX returns NULL. With numbers 1, 2 and 5 stored, the new row gets
                // 6.
                boardControlDB.sQLiteDatabase.execSQL("INSERT INTO t_movestrs (movestr_num, movestr)"
                    + " VALUES ((SELECT CASE WHEN MAX(ms2.movestr_num) IS NULL THEN 1 ELSE MAX(ms2.movestr_num) + 1 END FROM t_movestrs ms2), ?)"
                    , new Object[]{string_MoveStr});
                if(runnableUpdateAfterAdd != null)
                {
                    runOnUiThread(runnableUpdateAfterAdd);
                }
            }
            finish();
        }
        else if(id == R.id.action_Cancel)
        {
            // Cancel closes the screen without writing anything or running a callback.
            finish();
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * Shows the cursor position as 1-based: a cursor before the first character (selection start
     * 0) displays 1. TEditText calls this runnable on selection changes.
     */
    private final Runnable runnable_OnSelectionChanged = new Runnable()
    {
        @Override
        public void run()
        {
            textView_TextCursorPosition.setText(TTr.tr(TTr.const_TextCursorPosition) + ": " + TCommonLib.intToStr(editText_MoveStr.getSelectionStart() + 1, 0));
        }
    };

    /**
     * Only enabled buttons act. Token buttons insert their token at the cursor, the two page
     * buttons switch button groups, and any other button goes to the on-screen keyboard.
     */
    public void button_click(View _button)
    {
        if(TCommonLib.getEnabled(_button))
        {
            if (_button == button_Effect_Replace)
            {
                put_SpecSymb("\\б");
            }
            else if (_button == button_Effect_Down)
            {
                put_SpecSymb("\\н");
            }
            else if (_button == button_Effect_Up)
            {
                put_SpecSymb("\\х");
            }
            else if (_button == button_Effect_Horiz)
            {
                put_SpecSymb("\\г");
            }
            else if (_button == button_Effect_Vert)
            {
                put_SpecSymb("\\в");
            }
            else if (_button == button_Font_Narrow)
            {
                put_SpecSymb("\\у");
            }
            else if (_button == button_Font_Bold)
            {
                put_SpecSymb("\\ш");
            }
            else if (_button == button_Speed_1)
            {
                put_SpecSymb("\\1");
            }
            else if (_button == button_Speed_2)
            {
                put_SpecSymb("\\2");
            }
            else if (_button == button_Speed_3)
            {
                put_SpecSymb("\\3");
            }
            else if (_button == button_Speed_4)
            {
                put_SpecSymb("\\4");
            }
            else if (_button == button_Speed_Pause)
            {
                put_SpecSymb("\\о");
            }
            else if (_button == button_Speed_Stop)
            {
                put_SpecSymb("\\п");
            }
            else if (_button == button_Font_Red)
            {
                put_SpecSymb("\\r");
            }
            else if (_button == button_Font_Green)
            {
                put_SpecSymb("\\g");
            }
            else if (_button == button_Font_Yellow)
            {
                put_SpecSymb("\\y");
            }
            else if (_button == button_Font_Blue)
            {
                put_SpecSymb("\\b");
            }
            else if (_button == button_TimeDateEtc_Hour)
            {
                put_SpecSymb("\\ч");
            }
            else if (_button == button_TimeDateEtc_Min)
            {
                put_SpecSymb("\\т");
            }
            else if (_button == button_TimeDateEtc_Day)
            {
                put_SpecSymb("\\д");
            }
            else if (_button == button_TimeDateEtc_Month)
            {
                put_SpecSymb("\\м");
            }
            else if (_button == button_TimeDateEtc_Year)
            {
                put_SpecSymb("\\я");
            }
            else if (_button == button_TimeDateEtc_Temperature)
            {
                put_SpecSymb("\\ц");
            }
            else if (_button == button_TimeDateEtc_Pressure)
            {
                put_SpecSymb("\\е");
            }
            else if (_button == button_TimeDateEtc_Humidity)
            {
                put_SpecSymb("\\р");
            }
            else if(_button == button_Page_1 || _button == button_Page_2)
            {
                // Page 1 shows the colour, effect, font and speed group and hides the time, date
                // and sensor group. Page 2 does the reverse. Whichever page button was pressed is
                // hidden and the other is shown, so only one is visible at a time.
                TCommonLib.setVisible(button_Font_Red, _button == button_Page_1);
                TCommonLib.setVisible(button_Font_Green, _button == button_Page_1);
                TCommonLib.setVisible(button_Font_Yellow, _button == button_Page_1);
                TCommonLib.setVisible(button_Font_Blue, _button == button_Page_1);
                TCommonLib.setVisible(button_Effect_Replace, _button == button_Page_1);
                TCommonLib.setVisible(button_Effect_Down, _button == button_Page_1);
                TCommonLib.setVisible(button_Effect_Up, _button == button_Page_1);
                TCommonLib.setVisible(button_Effect_Horiz, _button == button_Page_1);
                TCommonLib.setVisible(button_Effect_Vert, _button == button_Page_1);
                TCommonLib.setVisible(button_Font_Narrow, _button == button_Page_1);
                TCommonLib.setVisible(button_Font_Bold, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_1, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_2, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_3, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_4, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_Pause, _button == button_Page_1);
                TCommonLib.setVisible(button_Speed_Stop, _button == button_Page_1);

                TCommonLib.setVisible(button_TimeDateEtc_Hour, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Min, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Day, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Month, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Year, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Temperature, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Pressure, _button != button_Page_1);
                TCommonLib.setVisible(button_TimeDateEtc_Humidity, _button != button_Page_1);

                TCommonLib.setVisible(button_Page_1, _button != button_Page_1);
                TCommonLib.setVisible(button_Page_2, _button == button_Page_1);
            }
            else
            {
                // Any button not matched above is handled by the keyboard view, which edits
                // editText_MoveStr.
                keyBoardView.button_click(_button, editText_MoveStr);
            }
        }
    }
    /**
     * Replaces the current selection with the token, or inserts it when the selection is empty.
     * For text "abc" with "b" selected (start 1, end 2), the token for Speed 1 gives "a\1c".
     */
    private void put_SpecSymb(String string_SpecSymb)
    {
        // Selection bounds can be -1 when the field has no cursor, so they are clamped to 0 and
        // the token then goes at the start.
        int textPos_Begin = Math.max(editText_MoveStr.getSelectionStart(), 0);
        int textPos_End = Math.max(editText_MoveStr.getSelectionEnd(), 0);
        // A selection made backwards has start greater than end, so min and max put the bounds in
        // order before replace.
        editText_MoveStr.getText().replace(Math.min(textPos_Begin, textPos_End)
                , Math.max(textPos_Begin, textPos_End)
                , string_SpecSymb
                , 0
                , string_SpecSymb.length());
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change, when the layout has real sizes that scaleContents and
        // the preview sizing can use.
        if(bool_IsScaled == false)
        {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;

            // A column count of zero or less skips the preview; no dot size is computed and no
            // text listener is added.
            int int_ColCount = gameInt_Options_MoveStrColCount.getValue();
            if(int_ColCount > 0)
            {
                // The preview gets a tenth of the main layout's height, split into 8 dot rows. The
                // dot size is the smaller of the width per column and that height per row, so the
                // whole grid fits both ways. For a 1080 by 1920 layout with 60 columns: 1920/10 =
                // 192, 192/8 = 24, 1080/60 = 18, so the dot size is 18 and the surface is 1080 by
                // 144.
                int int_Width = findViewById(R.id.relativeLayout_Main).getWidth();
                int int_Height = findViewById(R.id.relativeLayout_Main).getHeight() / 10;
                int int_XDotSize = int_Width / int_ColCount;
                int int_YDotSize = int_Height / 8;
                int int_DotSize;
                if (int_XDotSize > int_YDotSize)
                {
                    int_DotSize = int_YDotSize;
                }
                else
                {
                    int_DotSize = int_XDotSize;
                }
                surfaceView_MoveStr.set(int_ColCount * int_DotSize
                        ,8 * int_DotSize
                        ,int_ColCount
                        ,8 - 2
                        ,12
                        ,int_DotSize
                        ,(byte)1);
                // Redraws the preview from the whole text on every edit, including token inserts
                // and keyboard input.
                editText_MoveStr.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3)
                    {
                        surfaceView_MoveStr.show(editText_MoveStr.getText().toString());
                    }
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int arg1, int arg2, int arg3)
                    {
                    }
                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                    }
                });
                // The text loaded in onCreate was set before this listener existed, so the preview
                // is drawn once here to show it.
                surfaceView_MoveStr.show(editText_MoveStr.getText().toString());
            }
        }
    }
}
