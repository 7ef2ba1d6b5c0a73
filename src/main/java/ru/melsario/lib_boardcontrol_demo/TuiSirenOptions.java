/*
 * Lets the user edit one siren entry: how long it sounds, which sirens it drives and when it fires
 * as a MM:SS.d time, kept in tenths of a second. The caller passes three parallel arrays and an
 * index through static fields in newInstance, and onCreate moves them into instance fields and
 * clears the statics. Digit taps go through button_click to numPad, which splits the time into
 * digits, replaces the selected one, rebuilds the total and moves the cursor. Radio buttons and
 * checkboxes go through radioButton_Change, and every change ends in updateUI. OK writes the three
 * values back into the caller's arrays at that index, runs the callback and closes the form.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class TuiSirenOptions extends AppCompatActivity
{
    private CheckBox checkBox_Siren_Main;
    private CheckBox checkBox_Siren_Teams;
    private CheckBox checkBox_Siren_Referee;
    private CheckBox checkBox_Siren_Shot;

    private RadioButton radioButton_0;
    private RadioButton radioButton_1;
    private RadioButton radioButton_2;
    private RadioButton radioButton_3;
    private RadioButton radioButton_4;
    private RadioButton radioButton_5;

    private TextView textView_Timer_Main_DSecL;
    private TextView textView_Timer_Main_SecDot;
    private TextView textView_Timer_Main_MinH;
    private TextView textView_Timer_Main_MinL;
    private TextView textView_Timer_Main_MinColon;
    private TextView textView_Timer_Main_SecH;
    private TextView textView_Timer_Main_SecL;

    private Button button_7;
    private Button button_8;
    private Button button_9;
    private Button button_4;
    private Button button_5;
    private Button button_6;
    private Button button_1;
    private Button button_2;
    private Button button_3;
    private Button button_0;

    private Button button_OK;
    private Button button_Cancel;

    /**
     * Set after the first window focus event has scaled the layout, so the scaling and showing in
     * onWindowFocusChanged happen once.
     */
    private boolean bool_IsScaled = false;

    /**
     * Always 0 here, so the time is edited as minutes, seconds and tenths; the value 1 would
     * switch the digit split to include an hour digit.
     */
    private int int_IsHour;
    /**
     * Length option 0 to 5, matching radioButton_0 to radioButton_5; 0 hides the time and siren
     * choices in updateUI.
     */
    private int int_LenOpt;
    /**
     * Fire time in tenths of a second, for example 1234 shows as 02:03.4.
     */
    private int int_DSec;
    /**
     * Bitmask of chosen sirens: 1 main, 2 teams, 4 referee, 16 shot clock.
     */
    private int int_Flags;
    /**
     * Selected digit: 0 hour, 1 tens of minutes, 2 minutes, 3 tens of seconds, 4 seconds, 5
     * tenths.
     */
    private int int_EditIndex;

    /**
     * True only while onCreate loads the controls from the arrays, so radioButton_Change ignores
     * calls made during loading.
     */
    private boolean bool_IsInit;

    /**
     * The caller's arrays, not copies, so the writes on OK change the caller's data directly;
     * int_Siren_Num picks the entry in all three.
     */
    private int[] int_Sirens_LenOpt = null;
    private int[] int_Sirens_WhenDSec = null;
    private int[] int_Sirens_Flags = null;
    private int int_Siren_Num;
    private Runnable runnableOK = null;

    /**
     * Static hand-off from newInstance to onCreate, because the launching Intent carries no
     * extras; each is emptied as soon as it is read.
     */
    private static int[] int_Sirens_LenOpt_ForSend = null;
    private static int[] int_Sirens_WhenDSec_ForSend = null;
    private static int[] int_Sirens_Flags_ForSend = null;
    private static int int_Siren_Num_ForSend;
    private static Runnable runnableOK_ForSend = null;

    //Создает и запускает форму:
    public static void newInstance(AppCompatActivity _form, int[] _int_Sirens_LenOpt, int[] _int_Sirens_WhenDSec, int[] _int_Sirens_Flags, final int _int_Siren_Num, final Runnable _runnableOK)
    {
        // The statics must be filled before startActivity, since onCreate reads them.
        int_Sirens_LenOpt_ForSend = _int_Sirens_LenOpt;
        int_Sirens_WhenDSec_ForSend = _int_Sirens_WhenDSec;
        int_Sirens_Flags_ForSend = _int_Sirens_Flags;
        int_Siren_Num_ForSend = _int_Siren_Num;
        runnableOK_ForSend = _runnableOK;

        Intent intent = new Intent(_form, TuiSirenOptions.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tuisirenoptions);

        // Each static is reset right after reading, so a later creation of the form without
        // newInstance finds null arrays and closes.
        int_Sirens_LenOpt = int_Sirens_LenOpt_ForSend;
        int_Sirens_LenOpt_ForSend = null;
        int_Sirens_WhenDSec = int_Sirens_WhenDSec_ForSend;
        int_Sirens_WhenDSec_ForSend = null;
        int_Sirens_Flags = int_Sirens_Flags_ForSend;
        int_Sirens_Flags_ForSend = null;
        int_Siren_Num = int_Siren_Num_ForSend;
        int_Siren_Num_ForSend = 0;

        runnableOK = runnableOK_ForSend;
        runnableOK_ForSend = null;

        // When the system recreates the form, the hand-off fields are already empty, so the form closes.
        if ((int_Sirens_LenOpt == null) || (int_Sirens_WhenDSec == null) || (int_Sirens_Flags == null))
        {
            finish();
            return;
        }

        textView_Timer_Main_DSecL = (TextView)findViewById(R.id.textView_Timer_Main_DSecL);
        textView_Timer_Main_SecDot = (TextView)findViewById(R.id.textView_Timer_Main_SecDot);
        textView_Timer_Main_MinH = (TextView)findViewById(R.id.textView_Timer_Main_MinH);
        textView_Timer_Main_MinL = (TextView)findViewById(R.id.textView_Timer_Main_MinL);
        textView_Timer_Main_MinColon = (TextView)findViewById(R.id.textView_Timer_Main_MinColon);
        textView_Timer_Main_SecH = (TextView)findViewById(R.id.textView_Timer_Main_SecH);
        textView_Timer_Main_SecL = (TextView)findViewById(R.id.textView_Timer_Main_SecL);

        button_7 = (Button)findViewById(R.id.button_7);
        button_8 = (Button)findViewById(R.id.button_8);
        button_9 = (Button)findViewById(R.id.button_9);
        button_4 = (Button)findViewById(R.id.button_4);
        button_5 = (Button)findViewById(R.id.button_5);
        button_6 = (Button)findViewById(R.id.button_6);
        button_1 = (Button)findViewById(R.id.button_1);
        button_2 = (Button)findViewById(R.id.button_2);
        button_3 = (Button)findViewById(R.id.button_3);
        button_0 = (Button)findViewById(R.id.button_0);

        button_OK = (Button)findViewById(R.id.button_OK);
        button_Cancel = (Button)findViewById(R.id.button_Cancel);

        radioButton_0 = (RadioButton)findViewById(R.id.radioButton_0);
        radioButton_1 = (RadioButton)findViewById(R.id.radioButton_1);
        radioButton_2 = (RadioButton)findViewById(R.id.radioButton_2);
        radioButton_3 = (RadioButton)findViewById(R.id.radioButton_3);
        radioButton_4 = (RadioButton)findViewById(R.id.radioButton_4);
        radioButton_5 = (RadioButton)findViewById(R.id.radioButton_5);

        checkBox_Siren_Main = (CheckBox)findViewById(R.id.checkBox_Siren_Main);
        checkBox_Siren_Teams = (CheckBox)findViewById(R.id.checkBox_Siren_Teams);
        checkBox_Siren_Referee = (CheckBox)findViewById(R.id.checkBox_Siren_Referee);
        checkBox_Siren_Shot = (CheckBox)findViewById(R.id.checkBox_Siren_Shot);

        // Only the seven timer text views get this digit font; the buttons keep their layout font.
        Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");
        textView_Timer_Main_DSecL.setTypeface(typeface_Digits);
        textView_Timer_Main_SecDot.setTypeface(typeface_Digits);
        textView_Timer_Main_MinH.setTypeface(typeface_Digits);
        textView_Timer_Main_MinL.setTypeface(typeface_Digits);
        textView_Timer_Main_MinColon.setTypeface(typeface_Digits);
        textView_Timer_Main_SecH.setTypeface(typeface_Digits);
        textView_Timer_Main_SecL.setTypeface(typeface_Digits);

        setTitle(TTr.tr(TTr.const_Siren));

        // The values are read before any control is touched, and the arrays are indexed without a
        // bounds check, so int_Siren_Num must be valid for all three.
        int_IsHour = 0;
        int_LenOpt = int_Sirens_LenOpt[int_Siren_Num];
        int_DSec = int_Sirens_WhenDSec[int_Siren_Num];
        int_Flags = int_Sirens_Flags[int_Siren_Num];

        setTitle(TTr.tr(TTr.const_Siren));

        // Guards the setChecked calls below; without it a call into radioButton_Change while the
        // checkboxes are half loaded would rebuild int_Flags from too few boxes.
        bool_IsInit = true;

        TCommonLib.setText(radioButton_0, TGameTimerOptions.getSirenMSecTitleByOption(0, false));
        TCommonLib.setText(radioButton_1, TGameTimerOptions.getSirenMSecTitleByOption(1, false));
        TCommonLib.setText(radioButton_2, TGameTimerOptions.getSirenMSecTitleByOption(2, false));
        TCommonLib.setText(radioButton_3, TGameTimerOptions.getSirenMSecTitleByOption(3, false));
        TCommonLib.setText(radioButton_4, TGameTimerOptions.getSirenMSecTitleByOption(4, false));
        TCommonLib.setText(radioButton_5, TGameTimerOptions.getSirenMSecTitleByOption(5, false));

        // Any length option outside 1 to 5 selects radioButton_0.
        if (int_LenOpt == 5)radioButton_5.setChecked(true); else
            if (int_LenOpt == 4)radioButton_4.setChecked(true); else
                if (int_LenOpt == 3)radioButton_3.setChecked(true); else
                    if (int_LenOpt == 2)radioButton_2.setChecked(true); else
                        if (int_LenOpt == 1)radioButton_1.setChecked(true); else radioButton_0.setChecked(true);

        // Only these four bits set checkboxes; since radioButton_Change rebuilds int_Flags from
        // the boxes, any other bit is dropped after the next change.
        if ((int_Flags & 1) > 0)checkBox_Siren_Main.setChecked(true);
        if ((int_Flags & 2) > 0)checkBox_Siren_Teams.setChecked(true);
        if ((int_Flags & 4) > 0)checkBox_Siren_Referee.setChecked(true);
        if ((int_Flags & 16) > 0)checkBox_Siren_Shot.setChecked(true);

        bool_IsInit = false;

        // Editing starts at the tens of minutes digit.
        int_EditIndex = 1;
        updateUI();

        TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));

        // Each label gets a one-letter suffix after the translated name.
        TCommonLib.setText(checkBox_Siren_Main, TTr.tr(TTr.const_MainSiren) + " (О)");
        TCommonLib.setText(checkBox_Siren_Teams, TTr.tr(TTr.const_TeamSiren) + " (К)");
        TCommonLib.setText(checkBox_Siren_Referee, TTr.tr(TTr.const_RefereeSiren) + " (С)");
        TCommonLib.setText(checkBox_Siren_Shot, TTr.tr(TTr.const_ShotClockSiren) + " (Б)");

        // Hidden until onWindowFocusChanged has scaled it, so the unscaled layout is never shown.
        TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy()
    {
        // Drops references to the caller's arrays and callback when the form goes away.
        runnableOK = null;
        int_Sirens_Flags = null;
        int_Sirens_WhenDSec = null;
        int_Sirens_LenOpt = null;
        super.onDestroy();
    }

    //Вспомогательные функции для обработки событий ----------------------------------------------------------------------------------------------------------------------------
    public void button_click(View _button)
    {
        // Disabled views, such as buttons 6 to 9 while tens of seconds are selected, are ignored
        // here.
        if (!TCommonLib.getEnabled(_button))return;

        // Tapping a digit of the time only moves the cursor to it; the value changes on the next
        // number-pad tap.
        if (_button == textView_Timer_Main_MinH)int_EditIndex = 1; else //MinH
        if (_button == textView_Timer_Main_MinL)int_EditIndex = 2; else //MinL
        if (_button == textView_Timer_Main_SecH)int_EditIndex = 3; else //SecH
        if (_button == textView_Timer_Main_SecL)int_EditIndex = 4; else //SecL
        if (_button == textView_Timer_Main_DSecL)int_EditIndex = 5; else //DSecL
        if (_button == button_OK)
        {
            // OK stores the edited values into the caller's arrays before the callback runs, so
            // the callback sees the new entry.
            int_Sirens_LenOpt[int_Siren_Num] = int_LenOpt;
            int_Sirens_WhenDSec[int_Siren_Num] = int_DSec;
            int_Sirens_Flags[int_Siren_Num] = int_Flags;

            if (runnableOK != null)
                runnableOK.run();

            finish();
        } else //OK
        if (_button == button_Cancel)
        {
            finish();
        } else //Cancel
        if (_button == button_9)numPad(9); else //9
        if (_button == button_8)numPad(8); else //8
        if (_button == button_7)numPad(7); else //7
        if (_button == button_6)numPad(6); else //6
        if (_button == button_5)numPad(5); else //5
        if (_button == button_4)numPad(4); else //4
        if (_button == button_3)numPad(3); else //3
        if (_button == button_2)numPad(2); else //2
        if (_button == button_1)numPad(1); else //1
        if (_button == button_0)numPad(0); //0

        // Runs after every handled click, OK and Cancel included, to redraw the digits and the
        // cursor colour.
        updateUI();
    }

    /**
     * Replaces the selected digit with _int_Num and moves the cursor one place to the right.
     */
    private void numPad(int _int_Num)
    {
        int int_HourL;
        int int_MinH;
        int int_MinL;
        int int_SecH;
        int int_SecL;
        int int_DSecL;

        //*** Нужно разобрать текущее значение  -------------------------------------------------------------------------------------------------------------------------------------------
        int_DSecL = int_DSec % 10;
        int_SecL = (int_DSec / 10) % 60;
        int_SecH = int_SecL / 10;
        int_SecL = int_SecL % 10;   //Единицы секунд
        int_MinL = ((int_DSec / 10) / 60);
        if (int_IsHour != 1)
        {
            // Without hours, minutes are split as two decimal digits, so any hundreds of minutes
            // are lost once a digit is edited.
            int_MinH = (int_MinL / 10) % 10;
            int_MinL = int_MinL % 10;
            int_HourL = 0;
        } else
        {
            // In hour mode the minute count is split into a single hour digit and two minute
            // digits.
            int_HourL = int_MinL / 60;
            int_HourL = int_HourL % 10;           //Часы
            int_MinH = int_MinL % 60;
            int_MinH = int_MinH / 10;       //Десятки минут
            int_MinL = int_MinL % 60;
            int_MinL = int_MinL % 10;       //Единицы минут
        }

        if (int_EditIndex == 0) int_HourL = _int_Num; else
            if (int_EditIndex == 1) int_MinH = _int_Num; else
                if (int_EditIndex == 2) int_MinL = _int_Num; else
                    if (int_EditIndex == 3) int_SecH = _int_Num; else
                        if (int_EditIndex == 4) int_SecL = _int_Num; else
                            if (int_EditIndex == 5) int_DSecL = _int_Num;
        //************************

        //*** Нужно исходя из int_HourL, int_MinH, int_MinL  определить int_DSec  -----------------------------------------------------------------------------------------------------
        int_DSec = (int_SecH * 10 + int_SecL + (int_MinH * 10 + int_MinL) * 60 + int_HourL * 60 * 60) * 10 + int_DSecL;
        //************************

        int_EditIndex++;
        // After tenths the cursor wraps to the hour digit, or to tens of minutes when hours are
        // off.
        if (int_EditIndex > 5) int_EditIndex = 0;
        if ((int_EditIndex == 0) && (int_IsHour != 1)) int_EditIndex = 1;
    }

    /**
     * Redraws the time from int_DSec, colours the selected digit and sets which controls are shown
     * and enabled.
     */
    private void updateUI()
    {
        int int_MinH;
        int int_MinL;
        int int_SecH;
        int int_SecL;
        int int_DSecL;

        // Colour 2 marks the selected digit and colour 3 the others.
        int int_TextColor = TCommonLib.getColor(3);
        int int_TextColorEdit = TCommonLib.getColor(2);
        boolean bool_IsDisabled;

        //*** Разбираем  -------------------------------------------------------------------------------------------------------------------------------------------
        int_DSecL = int_DSec % 10;
        int_SecL = (int_DSec / 10) % 60;
        int_SecH = int_SecL / 10;
        int_SecL = int_SecL % 10;   //Единицы секунд
        int_MinL = (int_DSec / 10) / 60;
        if (int_IsHour != 1)
        {
            int_MinH = int_MinL / 10;
            int_MinH = int_MinH % 10;       //Десятки минут
            int_MinL = int_MinL % 10;       //Единицы минут
        } else
        {
            int_MinH = int_MinL % 60;
            int_MinH = int_MinH / 10;       //Десятки минут
            int_MinL = int_MinL % 60;
            int_MinL = int_MinL % 10;       //Единицы минут
        }
        //************************

        //  Без часов редактирование начинается с десятков минут
        if ((int_EditIndex == 0) && (int_IsHour != 1)) int_EditIndex = 1;

        //*** Настраиваем визуальное представление ------------------------------------------------------------------------------------------------------------------------------------
        TCommonLib.setTextColor(textView_Timer_Main_MinH, (int_EditIndex == 1) ? int_TextColorEdit : int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_MinL, (int_EditIndex == 2) ? int_TextColorEdit : int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_MinColon, int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_SecH, (int_EditIndex == 3) ? int_TextColorEdit : int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_SecL, (int_EditIndex == 4) ? int_TextColorEdit : int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_SecDot, int_TextColor);
        TCommonLib.setTextColor(textView_Timer_Main_DSecL, (int_EditIndex == 5) ? int_TextColorEdit : int_TextColor);

        TCommonLib.setText(textView_Timer_Main_DSecL, TCommonLib.intToStr(int_DSecL, 0));

        TCommonLib.setText(textView_Timer_Main_SecL, TCommonLib.intToStr(int_SecL, 0));
        TCommonLib.setText(textView_Timer_Main_SecH, TCommonLib.intToStr(int_SecH, 0));

        if (int_IsHour != 1)
        {
            TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_MinL, 0));
            TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr(int_MinH, 0));
        } else
        {
            TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_MinL, 0));
            TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr(int_MinH, 0));
        }

        // Keys 6 to 9 are disabled for tens of seconds, and in hour mode for tens of minutes, so
        // those digits stay at 5 or below.
        bool_IsDisabled = ((int_IsHour == 1) && (int_EditIndex == 1)) || (int_EditIndex == 3);
        TCommonLib.setEnabled(button_6, !bool_IsDisabled);
        TCommonLib.setEnabled(button_7, !bool_IsDisabled);
        TCommonLib.setEnabled(button_8, !bool_IsDisabled);
        TCommonLib.setEnabled(button_9, !bool_IsDisabled);

        // Here the flag is true when a length is chosen, and then the siren boxes, time and number
        // pad are shown; option 0 hides all of them.
        bool_IsDisabled = int_LenOpt != 0;
        TCommonLib.setVisible(checkBox_Siren_Main, bool_IsDisabled);
        TCommonLib.setVisible(checkBox_Siren_Teams, bool_IsDisabled);
        TCommonLib.setVisible(checkBox_Siren_Referee, bool_IsDisabled);
        TCommonLib.setVisible(checkBox_Siren_Shot, bool_IsDisabled);

        TCommonLib.setVisible(textView_Timer_Main_MinH, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_MinL, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_MinColon, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_SecH, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_SecL, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_SecDot, bool_IsDisabled);
        TCommonLib.setVisible(textView_Timer_Main_DSecL, bool_IsDisabled);

        TCommonLib.setVisible(button_1, bool_IsDisabled);
        TCommonLib.setVisible(button_2, bool_IsDisabled);
        TCommonLib.setVisible(button_3, bool_IsDisabled);
        TCommonLib.setVisible(button_4, bool_IsDisabled);
        TCommonLib.setVisible(button_5, bool_IsDisabled);
        TCommonLib.setVisible(button_6, bool_IsDisabled);
        TCommonLib.setVisible(button_7, bool_IsDisabled);
        TCommonLib.setVisible(button_8, bool_IsDisabled);
        TCommonLib.setVisible(button_9, bool_IsDisabled);
        TCommonLib.setVisible(button_0, bool_IsDisabled);

        // OK needs either option 0 or at least one siren ticked.
        TCommonLib.setEnabled(button_OK, (int_LenOpt == 0) || (int_Flags != 0));
    }

    /**
     * Rebuilds the length option and the flags from the controls; each box adds its own bit once,
     * so the sum equals the bitwise OR.
     */
    public void radioButton_Change(View _button)
    {
        if (!bool_IsInit)
        {
            // Checked from the highest option down; if none is checked the option is 0.
            if (radioButton_5.isChecked()) int_LenOpt = 5; else
            if (radioButton_4.isChecked()) int_LenOpt = 4; else
            if (radioButton_3.isChecked()) int_LenOpt = 3; else
            if (radioButton_2.isChecked()) int_LenOpt = 2; else
            if (radioButton_1.isChecked()) int_LenOpt = 1;
            else int_LenOpt = 0;

            int_Flags = 0;
            if (checkBox_Siren_Main.isChecked())int_Flags++;
            if (checkBox_Siren_Teams.isChecked())int_Flags += 2;
            if (checkBox_Siren_Referee.isChecked())int_Flags += 4;
            if (checkBox_Siren_Shot.isChecked())int_Flags += 16;

            updateUI();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Scaling happens here, once the views have sizes, and not in onCreate; the layout hidden
        // in onCreate is shown only after it is scaled.
        if (!bool_IsScaled)
        {
            TCommonLib.scaleContents(this.findViewById(R.id.relativeLayout_Main), this.findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled = true;
        }

    }
}
