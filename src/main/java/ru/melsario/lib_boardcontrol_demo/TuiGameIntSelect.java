/*
 * Lets the user pick one of up to ten integer values for a TGameInt with radio buttons and writes
 * the choice back. A caller uses the static newInstance, which parks the title, target, value/name
 * pairs and OK callback in static fields and starts the activity. onCreate moves them into
 * instance fields, resets the statics, shows one button per non-empty name and checks the button
 * matching the current value. radioButton_Change keeps int_Value in step with the checked button,
 * and only the OK branch of button_click writes it to gameInt and runs the callback. The main
 * layout stays hidden until the first window focus change has scaled it.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class TuiGameIntSelect extends AppCompatActivity {

    /**
     * Set after the first onWindowFocusChanged so scaling and showing happen once per activity
     * instance.
     */
    private boolean bool_IsScaled=false;

    private Button button_OK;
    private Button button_Cancel;

    /**
     * The *_ForSend statics carry newInstance's arguments to onCreate, because the Intent carries
     * no extras; a second newInstance before onCreate runs overwrites the first call's values.
     */
    private static String string_GameIntSelectTitle_ForSend="";
    private String string_GameIntSelectTitle="";

    private static TGameInt gameInt_ForSend=null;
    private TGameInt gameInt=null;

    /**
     * -1 is the reset value after a hand-off; whether a slot is shown depends only on its name,
     * not on this value.
     */
    private static int int_Value1_ForSend=-1;
    private int int_Value1=-1;
    private static String string_Name1_ForSend="";
    private String string_Name1="";

    private static int int_Value2_ForSend=-1;
    private int int_Value2=-1;
    private static String string_Name2_ForSend="";
    private String string_Name2="";

    private static int int_Value3_ForSend=-1;
    private int int_Value3=-1;
    private static String string_Name3_ForSend="";
    private String string_Name3="";

    private static int int_Value4_ForSend=-1;
    private int int_Value4=-1;
    private static String string_Name4_ForSend="";
    private String string_Name4="";

    private static int int_Value5_ForSend=-1;
    private int int_Value5=-1;
    private static String string_Name5_ForSend="";
    private String string_Name5="";

    private static int int_Value6_ForSend=-1;
    private int int_Value6=-1;
    private static String string_Name6_ForSend="";
    private String string_Name6="";

    private static int int_Value7_ForSend=-1;
    private int int_Value7=-1;
    private static String string_Name7_ForSend="";
    private String string_Name7="";

    private static int int_Value8_ForSend=-1;
    private int int_Value8=-1;
    private static String string_Name8_ForSend="";
    private String string_Name8="";

    private static int int_Value9_ForSend=-1;
    private int int_Value9=-1;
    private static String string_Name9_ForSend="";
    private String string_Name9="";

    private static int int_Value10_ForSend=-1;
    private int int_Value10=-1;
    private static String string_Name10_ForSend="";
    private String string_Name10="";

    private RadioButton radioButton_1;
    private RadioButton radioButton_2;
    private RadioButton radioButton_3;
    private RadioButton radioButton_4;
    private RadioButton radioButton_5;
    private RadioButton radioButton_6;
    private RadioButton radioButton_7;
    private RadioButton radioButton_8;
    private RadioButton radioButton_9;
    private RadioButton radioButton_10;

    /**
     * Run after a confirmed choice; may be null, in which case OK only writes the value and
     * closes.
     */
    private static Runnable runnableOnOK_ForSend=null;
    private Runnable runnableOnOK=null;

    /**
     * Working selection: starts as gameInt.getValue() and reaches gameInt only when OK is pressed,
     * so Cancel leaves the target untouched.
     */
    private int int_Value;
    /**
     * True only while onCreate sets the initial check, so radioButton_Change does not overwrite
     * int_Value during setup.
     */
    private boolean bool_IsInit;

    /**
     * Stores the references as passed, not copies, so gameInt and the runnable are shared with the
     * caller; pass an empty name to hide a slot.
     */
    public static void newInstance(AppCompatActivity _form, String _string_GameIntSelectTitle, TGameInt _gameInt,
                                   int _int_Value1, String _string_Name1,
                                   int _int_Value2, String _string_Name2,
                                   int _int_Value3, String _string_Name3,
                                   int _int_Value4, String _string_Name4,
                                   int _int_Value5, String _string_Name5,
                                   int _int_Value6, String _string_Name6,
                                   int _int_Value7, String _string_Name7,
                                   int _int_Value8, String _string_Name8,
                                   int _int_Value9, String _string_Name9,
                                   int _int_Value10, String _string_Name10,
                                   Runnable _runnableOnOK) {
			string_GameIntSelectTitle_ForSend=_string_GameIntSelectTitle;
            gameInt_ForSend=_gameInt;
            int_Value1_ForSend=_int_Value1; string_Name1_ForSend=_string_Name1;
            int_Value2_ForSend=_int_Value2; string_Name2_ForSend=_string_Name2;
            int_Value3_ForSend=_int_Value3; string_Name3_ForSend=_string_Name3;
            int_Value4_ForSend=_int_Value4; string_Name4_ForSend=_string_Name4;
            int_Value5_ForSend=_int_Value5; string_Name5_ForSend=_string_Name5;
            int_Value6_ForSend=_int_Value6; string_Name6_ForSend=_string_Name6;
            int_Value7_ForSend=_int_Value7; string_Name7_ForSend=_string_Name7;
            int_Value8_ForSend=_int_Value8; string_Name8_ForSend=_string_Name8;
            int_Value9_ForSend=_int_Value9; string_Name9_ForSend=_string_Name9;
            int_Value10_ForSend=_int_Value10; string_Name10_ForSend=_string_Name10;
            runnableOnOK_ForSend=_runnableOnOK;
        // The intent is bare; everything this screen needs is read from the statics in onCreate.
        Intent intent = new Intent(_form, TuiGameIntSelect.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tuigameintselect);

			// Each static is cleared right after being read so a later launch cannot pick up stale
			// arguments or keep gameInt alive.
			string_GameIntSelectTitle=string_GameIntSelectTitle_ForSend; string_GameIntSelectTitle_ForSend="";
            gameInt=gameInt_ForSend; gameInt_ForSend=null;
            int_Value1=int_Value1_ForSend; int_Value1_ForSend=-1;
            string_Name1=string_Name1_ForSend; string_Name1_ForSend="";
            int_Value2=int_Value2_ForSend; int_Value2_ForSend=-1;
            string_Name2=string_Name2_ForSend; string_Name2_ForSend="";
            int_Value3=int_Value3_ForSend; int_Value3_ForSend=-1;
            string_Name3=string_Name3_ForSend; string_Name3_ForSend="";
            int_Value4=int_Value4_ForSend; int_Value4_ForSend=-1;
            string_Name4=string_Name4_ForSend; string_Name4_ForSend="";
            int_Value5=int_Value5_ForSend; int_Value5_ForSend=-1;
            string_Name5=string_Name5_ForSend; string_Name5_ForSend="";
            int_Value6=int_Value6_ForSend; int_Value6_ForSend=-1;
            string_Name6=string_Name6_ForSend; string_Name6_ForSend="";
            int_Value7=int_Value7_ForSend; int_Value7_ForSend=-1;
            string_Name7=string_Name7_ForSend; string_Name7_ForSend="";
            int_Value8=int_Value8_ForSend; int_Value8_ForSend=-1;
            string_Name8=string_Name8_ForSend; string_Name8_ForSend="";
            int_Value9=int_Value9_ForSend; int_Value9_ForSend=-1;
            string_Name9=string_Name9_ForSend; string_Name9_ForSend="";
            int_Value10=int_Value10_ForSend; int_Value10_ForSend=-1;
            string_Name10=string_Name10_ForSend; string_Name10_ForSend="";
            runnableOnOK=runnableOnOK_ForSend; runnableOnOK_ForSend=null;
            // A recreated activity finds the statics already reset, so it has nothing to edit.
            if (gameInt==null) {
                finish();
                return;
            }

        button_OK=(Button) findViewById(R.id.button_OK);
        button_Cancel=(Button)findViewById(R.id.button_Cancel);

        radioButton_1=(RadioButton)findViewById(R.id.radioButton_1);
        radioButton_2=(RadioButton)findViewById(R.id.radioButton_2);
        radioButton_3=(RadioButton)findViewById(R.id.radioButton_3);
        radioButton_4=(RadioButton)findViewById(R.id.radioButton_4);
        radioButton_5=(RadioButton)findViewById(R.id.radioButton_5);
        radioButton_6=(RadioButton)findViewById(R.id.radioButton_6);
        radioButton_7=(RadioButton)findViewById(R.id.radioButton_7);
        radioButton_8=(RadioButton)findViewById(R.id.radioButton_8);
        radioButton_9=(RadioButton)findViewById(R.id.radioButton_9);
        radioButton_10=(RadioButton)findViewById(R.id.radioButton_10);

        // Read before any button is checked; the checks below depend on this value.
        int_Value=gameInt.getValue();

        bool_IsInit=true;

        TCommonLib.setText(radioButton_1, string_Name1);
        TCommonLib.setText(radioButton_2, string_Name2);
        TCommonLib.setText(radioButton_3, string_Name3);
        TCommonLib.setText(radioButton_4, string_Name4);
        TCommonLib.setText(radioButton_5, string_Name5);
        TCommonLib.setText(radioButton_6, string_Name6);
        TCommonLib.setText(radioButton_7, string_Name7);
        TCommonLib.setText(radioButton_8, string_Name8);
        TCommonLib.setText(radioButton_9, string_Name9);
        TCommonLib.setText(radioButton_10, string_Name10);

        // A slot is visible only when stringIsEmpty reports its name as non-empty.
        TCommonLib.setVisible(radioButton_1, !TCommonLib.stringIsEmpty(string_Name1));
        TCommonLib.setVisible(radioButton_2, !TCommonLib.stringIsEmpty(string_Name2));
        TCommonLib.setVisible(radioButton_3, !TCommonLib.stringIsEmpty(string_Name3));
        TCommonLib.setVisible(radioButton_4, !TCommonLib.stringIsEmpty(string_Name4));
        TCommonLib.setVisible(radioButton_5, !TCommonLib.stringIsEmpty(string_Name5));
        TCommonLib.setVisible(radioButton_6, !TCommonLib.stringIsEmpty(string_Name6));
        TCommonLib.setVisible(radioButton_7, !TCommonLib.stringIsEmpty(string_Name7));
        TCommonLib.setVisible(radioButton_8, !TCommonLib.stringIsEmpty(string_Name8));
        TCommonLib.setVisible(radioButton_9, !TCommonLib.stringIsEmpty(string_Name9));
        TCommonLib.setVisible(radioButton_10, !TCommonLib.stringIsEmpty(string_Name10));

        // Tested from slot 10 down, so if two slots share a value the higher slot wins. With no
        // match button 1 is checked but int_Value keeps gameInt's value: with value 7 and slots
        // 0,1,2, radio 1 shows as checked and OK without a touch writes 7 back. A hidden slot can
        // also match, e.g. gameInt -1 against slot 10 passed as -1 with an empty name.
        if (int_Value==int_Value10) radioButton_10.setChecked(true); else
        if (int_Value==int_Value9) radioButton_9.setChecked(true); else
        if (int_Value==int_Value8) radioButton_8.setChecked(true); else
        if (int_Value==int_Value7) radioButton_7.setChecked(true); else
        if (int_Value==int_Value6) radioButton_6.setChecked(true); else
        if (int_Value==int_Value5) radioButton_5.setChecked(true); else
        if (int_Value==int_Value4) radioButton_4.setChecked(true); else
        if (int_Value==int_Value3) radioButton_3.setChecked(true); else
        if (int_Value==int_Value2) radioButton_2.setChecked(true);
        else radioButton_1.setChecked(true);

        // From here on, user changes to the radio buttons are applied to int_Value.
        bool_IsInit=false;

        setTitle(string_GameIntSelectTitle);

        // Only Cancel gets a translated text here; the OK button's text comes from the layout.
        TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));

        // Hidden so the unscaled layout is never drawn; onWindowFocusChanged shows it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
		// Drops the reference to the caller's object when the activity goes away.
		gameInt=null;
        super.onDestroy();
    }

    /**
     * Shared handler for OK and Cancel; a disabled button is ignored.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button==button_OK) {
                    // The value is written before the callback so the callback sees the new value;
                    // runOnUiThread on the UI thread runs it at once, before finish().
                    gameInt.setValue(int_Value);
                    if (runnableOnOK!=null) runOnUiThread(runnableOnOK);
                    finish();
                } else
            if (_button==button_Cancel) {
                    finish();
            }
        }
    }


    /**
     * Maps the checked button back to its slot value in the same descending order as onCreate;
     * when buttons 2 to 10 are all unchecked it falls to int_Value1.
     */
    public void radioButton_Change(View _button) {
        if (!bool_IsInit) {
            if (radioButton_10.isChecked()) int_Value=int_Value10; else
            if (radioButton_9.isChecked()) int_Value=int_Value9; else
            if (radioButton_8.isChecked()) int_Value=int_Value8; else
            if (radioButton_7.isChecked()) int_Value=int_Value7; else
            if (radioButton_6.isChecked()) int_Value=int_Value6; else
            if (radioButton_5.isChecked()) int_Value=int_Value5; else
            if (radioButton_4.isChecked()) int_Value=int_Value4; else
            if (radioButton_3.isChecked()) int_Value=int_Value3; else
            if (radioButton_2.isChecked()) int_Value=int_Value2;
            else int_Value=int_Value1;
        }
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
