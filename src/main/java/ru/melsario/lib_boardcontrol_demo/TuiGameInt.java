/*
 * An activity that edits one integer held by a TGameInt, kept between a minimum and a maximum. A
 * caller uses newInstance, which parks the arguments in static fields and starts the activity;
 * onCreate moves them into instance fields and clears the statics. The user either taps a plus or
 * minus step button, which applies at once and closes, or types digits in numpad mode and confirms
 * with OK. Both paths end in setNewValueAndClose, which writes the value back, runs the caller's
 * callback and finishes. After each handled click, updateUI recomputes the display colour and
 * which buttons are enabled.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class TuiGameInt extends AppCompatActivity {
    /**
     * The target whose value is read in onCreate and written on close; it stays null when the
     * activity was started without a pending newInstance call.
     */
    private TGameInt gameInt = null;
    private TextView textView_GameInt;
    /**
     * Inclusive bounds of the allowed value; -1 is only the reset default before onCreate copies
     * the real bounds.
     */
    private int int_MinValue = -1;
    private int int_MaxValue = -1;
    private String string_GameIntTitle = "";
    private Runnable runnableOnOK = null;

    private Button button_Minus5, button_Minus4, button_Minus3, button_Minus2, button_Minus1, button_Plus1, button_Plus2, button_Plus3, button_Plus4, button_Plus5;
    private Button button_1, button_2, button_3, button_4, button_5, button_6, button_7, button_8, button_9, button_0;
    private Button button_MinusPlus, button_OK, button_Cancel;
    private ImageButton button_Clear;

    /**
     * Working value shown on screen; it starts as the target's current value and is only written
     * back through setNewValueAndClose.
     */
    private int int_Tmp;
    /**
     * False while the display shows the starting value and the step buttons are active; the first
     * digit, Clear or sign toggle sets it, which disables the steps and enables OK.
     */
    private boolean bool_IsNumPadMode;

    // Parameters handed over from newInstance to the started activity
    private static TGameInt gameInt_ForSend = null;
    private static int int_MinValue_ForSend = -1;
    private static int int_MaxValue_ForSend = -1;
    private static String string_GameIntTitle_ForSend = "";
    private static Runnable runnableOnOK_ForSend = null;

    /**
     * Makes sure the layout is scaled only on the first focus change, not each time focus returns.
     */
    private boolean bool_IsScaled = false;

    /**
     * The hand-off goes through statics, not Intent extras, so only one request can be pending: a
     * second call before the first activity's onCreate overwrites the first call's arguments.
     */
    public static void newInstance (AppCompatActivity _form, TGameInt _gameInt, int _int_MinValue, int _int_MaxValue, String _string_GameIntTitle, Runnable _runnableOnOK) {
        gameInt_ForSend = _gameInt;
        int_MinValue_ForSend = _int_MinValue;
        int_MaxValue_ForSend = _int_MaxValue;
        string_GameIntTitle_ForSend = _string_GameIntTitle;
        runnableOnOK_ForSend = _runnableOnOK;
        Intent intent = new Intent(_form, TuiGameInt.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tuigameint);

        // Each static is copied and then reset, so a later start without newInstance does not
        // reuse a stale target or callback.
        gameInt = gameInt_ForSend;
        gameInt_ForSend = null;
        int_MinValue = int_MinValue_ForSend;
        int_MinValue_ForSend = -1;
        int_MaxValue = int_MaxValue_ForSend;
        int_MaxValue_ForSend = -1;
        string_GameIntTitle = string_GameIntTitle_ForSend;
        string_GameIntTitle_ForSend = "";
        runnableOnOK = runnableOnOK_ForSend;
        runnableOnOK_ForSend = null;

        // A recreated activity finds the statics already reset, so it has nothing to edit.
        if (gameInt == null) {
            finish();
            return;
        }

        textView_GameInt = (TextView) findViewById(R.id.textView_GameInt);
        button_Plus1 = (Button) findViewById(R.id.button_Plus1);
        button_Plus2 = (Button) findViewById(R.id.button_Plus2);
        button_Plus3 = (Button) findViewById(R.id.button_Plus3);
        button_Plus4 = (Button) findViewById(R.id.button_Plus4);
        button_Plus5 = (Button) findViewById(R.id.button_Plus5);
        button_Minus1 = (Button) findViewById(R.id.button_Minus1);
        button_Minus2 = (Button) findViewById(R.id.button_Minus2);
        button_Minus3 = (Button) findViewById(R.id.button_Minus3);
        button_Minus4 = (Button) findViewById(R.id.button_Minus4);
        button_Minus5 = (Button) findViewById(R.id.button_Minus5);
        button_7 = (Button) findViewById(R.id.button_7);
        button_8 = (Button) findViewById(R.id.button_8);
        button_9 = (Button) findViewById(R.id.button_9);
        button_4 = (Button) findViewById(R.id.button_4);
        button_5 = (Button) findViewById(R.id.button_5);
        button_6 = (Button) findViewById(R.id.button_6);
        button_1 = (Button) findViewById(R.id.button_1);
        button_2 = (Button) findViewById(R.id.button_2);
        button_3 = (Button) findViewById(R.id.button_3);
        button_0 = (Button) findViewById(R.id.button_0);
        button_Clear = (ImageButton) findViewById(R.id.button_Clear);
        button_OK = (Button)findViewById(R.id.button_OK);
        button_Cancel = (Button)findViewById(R.id.button_Cancel);
        button_MinusPlus = (Button)findViewById(R.id.button_MinusPlus);

        Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");
        textView_GameInt.setTypeface(typeface_Digits);

        setTitle(string_GameIntTitle);

        // The dialog opens in step mode showing the current value.
        int_Tmp = gameInt.getValue();
        bool_IsNumPadMode = false;

        updateUI();

        TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));
        // The main layout stays hidden until onWindowFocusChanged has scaled it, so the unscaled
        // layout is never shown.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        gameInt = null;
        super.onDestroy();
    }

    private void updateUI () {
        // In numpad mode the colour warns only when the typed value exceeds the maximum; values
        // below the minimum keep the normal colour and are caught by OK instead.
        if (bool_IsNumPadMode) {
            if (int_Tmp <= int_MaxValue) {
                TCommonLib.setTextColor(textView_GameInt, TCommonLib.getColor(2));
            } else {
                TCommonLib.setTextColor(textView_GameInt, TCommonLib.getColor(3));
            }
        } else {
            TCommonLib.setTextColor(textView_GameInt, TCommonLib.getColor(1));
        }

        TCommonLib.setText(textView_GameInt, TCommonLib.intToStr(int_Tmp, 0));

        // Minus N is enabled when the result stays at or above the minimum; with min 0 and value
        // 3, Minus1 to Minus3 are enabled and Minus4 and Minus5 are not.
        TCommonLib.setEnabled(button_Minus1, int_Tmp >= int_MinValue + 1 && int_Tmp <= int_MaxValue && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Minus2, int_Tmp >= int_MinValue + 2 && int_Tmp <= int_MaxValue && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Minus3, int_Tmp >= int_MinValue + 3 && int_Tmp <= int_MaxValue && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Minus4, int_Tmp >= int_MinValue + 4 && int_Tmp <= int_MaxValue && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Minus5, int_Tmp >= int_MinValue + 5 && int_Tmp <= int_MaxValue && !bool_IsNumPadMode);

        // Plus N is enabled when value plus N stays at or below the maximum; with max 10 and value
        // 7, only Plus1 to Plus3 are enabled.
        TCommonLib.setEnabled(button_Plus1, int_Tmp <= int_MaxValue - 1 && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Plus2, int_Tmp <= int_MaxValue - 2 && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Plus3, int_Tmp <= int_MaxValue - 3 && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Plus4, int_Tmp <= int_MaxValue - 4 && !bool_IsNumPadMode);
        TCommonLib.setEnabled(button_Plus5, int_Tmp <= int_MaxValue - 5 && !bool_IsNumPadMode);

        // In numpad mode a digit is enabled if appending it keeps the value within the maximum
        // (value 4, max 47: 7 gives 47 and is enabled, 8 gives 48 and is not). Outside numpad mode
        // the first digit replaces the value, so the digit itself is compared with the maximum.
        TCommonLib.setEnabled(button_9, (bool_IsNumPadMode && int_Tmp * 10 + 9 <= int_MaxValue) || (!bool_IsNumPadMode && 9 <= int_MaxValue));
        TCommonLib.setEnabled(button_8, (bool_IsNumPadMode && int_Tmp * 10 + 8 <= int_MaxValue) || (!bool_IsNumPadMode && 8 <= int_MaxValue));
        TCommonLib.setEnabled(button_7, (bool_IsNumPadMode && int_Tmp * 10 + 7 <= int_MaxValue) || (!bool_IsNumPadMode && 7 <= int_MaxValue));
        TCommonLib.setEnabled(button_6, (bool_IsNumPadMode && int_Tmp * 10 + 6 <= int_MaxValue) || (!bool_IsNumPadMode && 6 <= int_MaxValue));
        TCommonLib.setEnabled(button_5, (bool_IsNumPadMode && int_Tmp * 10 + 5 <= int_MaxValue) || (!bool_IsNumPadMode && 5 <= int_MaxValue));
        TCommonLib.setEnabled(button_4, (bool_IsNumPadMode && int_Tmp * 10 + 4 <= int_MaxValue) || (!bool_IsNumPadMode && 4 <= int_MaxValue));
        TCommonLib.setEnabled(button_3, (bool_IsNumPadMode && int_Tmp * 10 + 3 <= int_MaxValue) || (!bool_IsNumPadMode && 3 <= int_MaxValue));
        TCommonLib.setEnabled(button_2, (bool_IsNumPadMode && int_Tmp * 10 + 2 <= int_MaxValue) || (!bool_IsNumPadMode && 2 <= int_MaxValue));
        TCommonLib.setEnabled(button_1, (bool_IsNumPadMode && int_Tmp * 10 + 1 <= int_MaxValue) || (!bool_IsNumPadMode && 1 <= int_MaxValue));
        TCommonLib.setEnabled(button_0, (bool_IsNumPadMode && int_Tmp * 10 <= int_MaxValue) || (!bool_IsNumPadMode && int_MaxValue >= 0));
        TCommonLib.setEnabled(button_OK, bool_IsNumPadMode);
        // The sign toggle is offered only when the range allows negative values.
        TCommonLib.setEnabled(button_MinusPlus, int_MinValue >= 0 ? false : true);
    }

    /**
     * Disabled views are ignored. Step buttons repeat their enable condition as a guard before
     * changing the value, and on success close the activity immediately. Digit, Clear and sign
     * buttons only change the working value.
     */
    public void button_click (View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_Minus1) {
                if (int_Tmp >= int_MinValue + 1) {
                    int_Tmp--;
                    setNewValueAndClose();
                }
            } else if (_button == button_Minus2) {
                if (int_Tmp >= int_MinValue + 2) {
                    int_Tmp -= 2;
                    setNewValueAndClose();
                }
            } else if (_button == button_Minus3) {
                if (int_Tmp >= int_MinValue + 3) {
                    int_Tmp -= 3;
                    setNewValueAndClose();
                }
            } else if (_button == button_Minus4) {
                if (int_Tmp >= int_MinValue + 4) {
                    int_Tmp -= 4;
                    setNewValueAndClose();
                }
            } else if (_button == button_Minus5) {
                if (int_Tmp >= int_MinValue + 5) {
                    int_Tmp -= 5;
                    setNewValueAndClose();
                }
            } else if (_button == button_Plus1) {
                // int_Tmp < max - (N - 1) is the same test as int_Tmp + N <= max for integers,
                // matching the enable condition in updateUI.
                if (int_Tmp < int_MaxValue) {
                    int_Tmp++;
                    setNewValueAndClose();
                }
            } else if (_button == button_Plus2) {
                if (int_Tmp < int_MaxValue - 1) {
                    int_Tmp += 2;
                    setNewValueAndClose();
                }
            } else if (_button == button_Plus3) {
                if (int_Tmp < int_MaxValue - 2) {
                    int_Tmp += 3;
                    setNewValueAndClose();
                }
            } else if (_button == button_Plus4) {
                if (int_Tmp < int_MaxValue - 3) {
                    int_Tmp += 4;
                    setNewValueAndClose();
                }
            } else if (_button == button_Plus5) {
                if (int_Tmp < int_MaxValue - 4) {
                    int_Tmp += 5;
                    setNewValueAndClose();
                }
            } else if (_button == button_9) {
                numPad(9);
            } else if (_button == button_8) {
                numPad(8);
            } else if (_button == button_7) {
                numPad(7);
            } else if (_button == button_6) {
                numPad(6);
            } else if (_button == button_5) {
                numPad(5);
            } else if (_button == button_4) {
                numPad(4);
            } else if (_button == button_3) {
                numPad(3);
            } else if (_button == button_2) {
                numPad(2);
            } else if (_button == button_1) {
                numPad(1);
            } else if (_button == button_0) {
                numPad(0);
            } else if (_button == button_Clear) {
                // Integer division drops the last digit and truncates toward zero: 123 becomes 12,
                // -45 becomes -4. Clear enters numpad mode without zeroing, so it edits the shown
                // value.
                int_Tmp /= 10;
                bool_IsNumPadMode = true;
            } else if (_button == button_OK) {
                // OK accepts only an in-range value. Otherwise it shows a message naming min - 1
                // and leaves the dialog open; with min 1 the message shows 0.
                if (int_Tmp <= int_MaxValue && int_Tmp >= int_MinValue) {
                    setNewValueAndClose();
                } else {
                    TCommonLib.showInfo(this, TTr.tr(TTr.const_ValueMustBeGreaterThan) + " " + TCommonLib.intToStr(int_MinValue -1, 0));
                }
            } else if (_button == button_Cancel) {
                finish();
            } else if (_button == button_MinusPlus) {
                // The sign is flipped only if the negated value still fits the range.
                if (-int_Tmp >= int_MinValue && -int_Tmp <= int_MaxValue) {
                    bool_IsNumPadMode = true;
                    int_Tmp = -int_Tmp;
                }
            }

            updateUI();
        }
    }

    /**
     * Appends one digit to the working value. The first digit of a numpad session resets the value
     * to 0, so typing replaces the starting value rather than extending it.
     */
    private void numPad (int _int_Num) {
        if (!bool_IsNumPadMode) {
            bool_IsNumPadMode = true;
            int_Tmp = 0;
        }

        // Digits are appended only while the magnitude is under 10000, capping entry at five
        // digits; further presses are ignored.
        if (int_Tmp > -10000 && int_Tmp < 10000) {
            int_Tmp *= 10;
            // Negative values grow away from zero: -4 followed by 7 gives -47, not -33. At 0 the
            // sign is lost, so a negative entry needs the toggle after the first non-zero digit.
            if (int_Tmp >= 0) {
                int_Tmp += _int_Num;
            } else {
                int_Tmp -= _int_Num;
            }
        }
    }

    /**
     * Writes the value, then runs the callback; runOnUiThread runs it at once when called from the
     * UI thread, which is the case for click handlers, so it runs before finish.
     */
    private void setNewValueAndClose() {
        gameInt.setValue(int_Tmp);

        if (runnableOnOK != null) {
            runOnUiThread(runnableOnOK);
        }

        finish();
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scaling needs the laid-out view sizes, which are available once the window has focus;
        // the main layout is shown only after scaling.
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled = true;
        }
    }

}
