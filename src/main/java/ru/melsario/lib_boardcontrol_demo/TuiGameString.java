/*
 * Edits the text of a TGameString in an EditText fed by a custom keyboard view, with buttons that
 * insert backslash escape codes at the cursor. newInstance parks its arguments in static fields
 * and starts the activity. onCreate takes them from the retained non-configuration array when the
 * activity is rebuilt after a configuration change, otherwise from the statics, which it then
 * clears, and closes at once if no target is found. The menu's Save item checks the empty-text
 * rule, writes the text to gameString, runs the callback and closes. As in the other screens, the
 * layout is hidden until the first window focus change has scaled it.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class TuiGameString extends AppCompatActivity {
    /**
     * Set after the first onWindowFocusChanged so scaling and showing happen once per activity
     * instance.
     */
    private boolean bool_IsScaled=false;

    private EditText editText_Value;

    private Button button_Team_Name;
    private Button button_Player_Pol;
    private Button button_Player_FIO;
    private Button button_Player_Num;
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
    /**
     * Holds the escape-code buttons; shown only when the caller asked for them.
     */
    private RelativeLayout layout_MsgButtons;


    /**
     * Statics carry newInstance's arguments to the first onCreate; later recreations use the
     * retained array instead, so they survive a rotation.
     */
    private static TGameString gameString_ForSend=null;
    private TGameString gameString=null;

    /**
     * When false, Save refuses text that stringIsEmpty reports as empty; reset to true after each
     * hand-off.
     */
    private static boolean bool_IsAllowEmpty_ForSend=true;
    private boolean bool_IsAllowEmpty=true;

    private static boolean bool_ShowMsgButtons_ForSend=false;
    private boolean bool_ShowMsgButtons=false;

    private static String string_GameStringTitle_ForSend="";
    private String string_GameStringTitle="";

    private static Runnable runnableOnOK_ForSend=null;
    private Runnable runnableOnOK=null;

    /**
     * Receives every enabled button click that is not an escape-code button, but only while the
     * EditText has focus.
     */
    private TKeyBoardView keyBoardView;

    /**
     * The target is stored by reference, so Save changes the caller's own TGameString.
     */
    public static void newInstance(AppCompatActivity _form, TGameString _gameString, boolean _bool_IsAllowEmpty,
                                   String _string_GameStringTitle, Runnable _runnableOnOK, boolean _bool_ShowMsgButtons) {
        gameString_ForSend=_gameString;
        bool_IsAllowEmpty_ForSend=_bool_IsAllowEmpty;
        string_GameStringTitle_ForSend=_string_GameStringTitle;
        runnableOnOK_ForSend=_runnableOnOK;
        bool_ShowMsgButtons_ForSend=_bool_ShowMsgButtons;

        Intent intent = new Intent(_form, TuiGameString.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tuigamestring);

        // Non-null only when the previous instance returned its array from
        // onRetainCustomNonConfigurationInstance; indices 0 to 4 must match that method's order,
        // and the two Booleans are unboxed.
        Object[] retained=(Object[])getLastCustomNonConfigurationInstance();
        if (retained!=null) {
            gameString=(TGameString)retained[0];
            bool_IsAllowEmpty=(Boolean)retained[1];
            string_GameStringTitle=(String)retained[2];
            runnableOnOK=(Runnable)retained[3];
            bool_ShowMsgButtons=(Boolean)retained[4];
        } else {
            // Fresh launch: take the statics and reset each so a later launch starts clean.
            gameString=gameString_ForSend; gameString_ForSend=null;
            bool_IsAllowEmpty=bool_IsAllowEmpty_ForSend; bool_IsAllowEmpty_ForSend=true;
            string_GameStringTitle=string_GameStringTitle_ForSend; string_GameStringTitle_ForSend="";
            runnableOnOK=runnableOnOK_ForSend; runnableOnOK_ForSend=null;
            bool_ShowMsgButtons=bool_ShowMsgButtons_ForSend; bool_ShowMsgButtons_ForSend=false;
        }
        // Neither source gave a target, e.g. a rebuild with statics already reset, so there is
        // nothing to edit.
        if (gameString==null) {
            finish();
            return;
        }

        editText_Value=(EditText)findViewById(R.id.editText_Value);
        button_Team_Name=(Button)findViewById(R.id.button_Team_Name);
        button_Player_Pol=(Button)findViewById(R.id.button_Player_Pol);
        button_Player_FIO=(Button)findViewById(R.id.button_Player_FIO);
        button_Player_Num=(Button)findViewById(R.id.button_Player_Num);
        button_Effect_Replace=(Button)findViewById(R.id.button_Effect_Replace);
        button_Effect_Down=(Button)findViewById(R.id.button_Effect_Down);
        button_Effect_Up=(Button)findViewById(R.id.button_Effect_Up);
        button_Effect_Horiz=(Button)findViewById(R.id.button_Effect_Horiz);
        button_Effect_Vert=(Button)findViewById(R.id.button_Effect_Vert);
        button_Font_Narrow=(Button)findViewById(R.id.button_Font_Narrow);
        button_Font_Bold=(Button)findViewById(R.id.button_Font_Bold);
        button_Speed_1=(Button)findViewById(R.id.button_Speed_1);
        button_Speed_2=(Button)findViewById(R.id.button_Speed_2);
        button_Speed_3=(Button)findViewById(R.id.button_Speed_3);
        button_Speed_4=(Button)findViewById(R.id.button_Speed_4);
        button_Speed_Pause=(Button)findViewById(R.id.button_Speed_Pause);
        button_Speed_Stop=(Button)findViewById(R.id.button_Speed_Stop);
        button_Font_Red=(Button)findViewById(R.id.button_Font_Red);
        button_Font_Green=(Button)findViewById(R.id.button_Font_Green);
        button_Font_Yellow=(Button)findViewById(R.id.button_Font_Yellow);
        button_Font_Blue=(Button)findViewById(R.id.button_Font_Blue);

        layout_MsgButtons=(RelativeLayout) findViewById(R.id.layout_MsgButtons);
        keyBoardView=(TKeyBoardView)findViewById(R.id.keyBoardView);

        // FLAG_ALT_FOCUSABLE_IM set in both value and mask keeps the system soft keyboard from
        // working with this window, so text input goes through keyBoardView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TCommonLib.setVisible(layout_MsgButtons, bool_ShowMsgButtons);

        setTitle(string_GameStringTitle);
        // The field starts with the target's current text; nothing is written back until Save.
        editText_Value.setText(gameString.getValue());

        // Each label shows the code the button inserts followed by its translated meaning, e.g.
        // backslash plus "r", " - ", then the translation of const_Red; button_click must insert
        // the same code shown here.
        TCommonLib.setText(button_Font_Red, "\\"+"r"+" - "+TTr.tr(TTr.const_Red));
        TCommonLib.setText(button_Font_Green, "\\"+"g"+" - "+TTr.tr(TTr.const_Green));
        TCommonLib.setText(button_Font_Yellow, "\\"+"y"+" - "+TTr.tr(TTr.const_Yellow));
        TCommonLib.setText(button_Font_Blue, "\\"+"b"+" - "+TTr.tr(TTr.const_Blue));
        TCommonLib.setText(button_Effect_Replace, "\\"+"б"+" - "+TTr.tr(TTr.const_Replace));
        TCommonLib.setText(button_Effect_Down, "\\"+"н"+" - "+TTr.tr(TTr.const_ReplaceDown));
        TCommonLib.setText(button_Effect_Up, "\\"+"х"+" - "+TTr.tr(TTr.const_ReplaceUp));
        TCommonLib.setText(button_Effect_Horiz, "\\"+"г"+" - "+TTr.tr(TTr.const_ReplaceHoriz));
        TCommonLib.setText(button_Effect_Vert, "\\"+"в"+" - "+TTr.tr(TTr.const_ReplaceVertic));
        TCommonLib.setText(button_Font_Narrow, "\\"+"у"+" - "+TTr.tr(TTr.const_FontNarrow));
        TCommonLib.setText(button_Font_Bold, "\\"+"ш"+" - "+TTr.tr(TTr.const_FontBold));
        TCommonLib.setText(button_Speed_1, "\\"+"1"+" - "+TTr.tr(TTr.const_Speed)+" 1");
        TCommonLib.setText(button_Speed_2, "\\"+"2"+" - "+TTr.tr(TTr.const_Speed)+" 2");
        TCommonLib.setText(button_Speed_3, "\\"+"3"+" - "+TTr.tr(TTr.const_Speed)+" 3");
        TCommonLib.setText(button_Speed_4, "\\"+"4"+" - "+TTr.tr(TTr.const_Speed)+" 4");
        TCommonLib.setText(button_Speed_Pause, "\\"+"о"+" - "+TTr.tr(TTr.const_Pause2sec));
        TCommonLib.setText(button_Speed_Stop, "\\"+"п"+" - "+TTr.tr(TTr.const_TotalStop));
        TCommonLib.setText(button_Team_Name, "\\"+"к"+" - "+TTr.tr(TTr.const_Team));
        TCommonLib.setText(button_Player_FIO, "\\"+"и"+" - "+TTr.tr(TTr.const_FullName));
        TCommonLib.setText(button_Player_Num, "\\"+"ю"+" - "+TTr.tr(TTr.const_PlayerNumber));
        // This button's code is inserted by button_click but it gets no label here, and it is
        // shown only when the language is "ru".
        TCommonLib.setVisible(button_Player_Pol,TCommonLib.stringIsEquals(TTr.getLang(),"ru"));

        // Hidden so the unscaled layout is never drawn; onWindowFocusChanged shows it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Element order is the contract read back by onCreate: target, empty rule, title,
        // callback, button flag.
        return new Object[]{gameString, bool_IsAllowEmpty, string_GameStringTitle, runnableOnOK, bool_ShowMsgButtons};
    }

    @Override
    protected void onDestroy() {
        // Drops the reference to the caller's object when the activity goes away.
        gameString=null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tuigamestring, menu);

        // Menu titles are translated at runtime rather than taken from the menu resource.
        menu.findItem(R.id.action_OK).setTitle(TTr.tr(TTr.const_Save));
        menu.findItem(R.id.action_Cancel).setTitle(TTr.tr(TTr.const_Cancel));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_OK) {
            // Rejected text keeps the screen open with a message, so the user can correct it.
            if (!bool_IsAllowEmpty && TCommonLib.stringIsEmpty(editText_Value.getText().toString()))
                TCommonLib.showInfo(this, TTr.tr(TTr.const_NoValue));
            else {
                // Text is written before the callback runs, and runOnUiThread on the UI thread
                // runs it at once, before finish().
                gameString.setValue(editText_Value.getText().toString());
                if (runnableOnOK != null) runOnUiThread(runnableOnOK);
                finish();
            }
            return true;
        } else if (id == R.id.action_Cancel) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Escape-code buttons insert their code whatever has focus; any other enabled button goes to
     * keyBoardView only while the EditText is focused, otherwise the click is dropped.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button==button_Effect_Replace) put_SpecSymb("\\"+"б"); else
            if (_button==button_Effect_Down) put_SpecSymb("\\"+"н"); else
            if (_button==button_Effect_Up) put_SpecSymb("\\"+"х"); else
            if (_button==button_Effect_Horiz) put_SpecSymb("\\"+"г"); else
            if (_button==button_Effect_Vert) put_SpecSymb("\\"+"в"); else
            if (_button==button_Font_Narrow) put_SpecSymb("\\"+"у"); else
            if (_button==button_Font_Bold) put_SpecSymb("\\"+"ш"); else
            if (_button==button_Speed_1) put_SpecSymb("\\"+"1"); else
            if (_button==button_Speed_2) put_SpecSymb("\\"+"2"); else
            if (_button==button_Speed_3) put_SpecSymb("\\"+"3"); else
            if (_button==button_Speed_4) put_SpecSymb("\\"+"4"); else
            if (_button==button_Speed_Pause) put_SpecSymb("\\"+"о"); else
            if (_button==button_Speed_Stop) put_SpecSymb("\\"+"п"); else
            if (_button==button_Font_Red) put_SpecSymb("\\"+"r"); else
            if (_button==button_Font_Green) put_SpecSymb("\\"+"g"); else
            if (_button==button_Font_Yellow) put_SpecSymb("\\"+"y"); else
            if (_button==button_Font_Blue) put_SpecSymb("\\"+"b"); else
            if (_button==button_Team_Name) put_SpecSymb("\\"+"к"); else
            if (_button==button_Player_Pol) put_SpecSymb("\\"+"а"); else
            if (_button==button_Player_FIO) put_SpecSymb("\\"+"и"); else
            if (_button==button_Player_Num) put_SpecSymb("\\"+"ю"); else
            if (editText_Value.isFocused()) keyBoardView.button_click(_button, editText_Value);
        }
    }


    /**
     * Replaces the current selection, or inserts at the cursor, with the given code.
     * getSelectionStart/End give -1 when there is no cursor, so both are clamped to 0 (insert at
     * the start), and min/max orders a backwards selection: start 5, end 2 replaces characters 2
     * to 5.
     */
    private void put_SpecSymb(String string_SpecSymb) {
        int int_SelectionStart=editText_Value.getSelectionStart();
        int_SelectionStart=Math.max(int_SelectionStart, 0);
        int int_SelectionEnd=editText_Value.getSelectionEnd();
        int_SelectionEnd=Math.max(int_SelectionEnd, 0);
        int int_Start=Math.min(int_SelectionStart, int_SelectionEnd);
        int int_End=Math.max(int_SelectionStart, int_SelectionEnd);
        editText_Value.getText().replace(int_Start, int_End, string_SpecSymb, 0, string_SpecSymb.length());
    }

    /**
     * Scaling waits for window focus, when the views have been laid out; bool_IsScaled keeps it to
     * the first call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled=true;
        }
    }

}
