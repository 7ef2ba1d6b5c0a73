/*
 * Lets the user edit a four-part address, one number per part, with an on-screen keypad, then
 * writes it back into four TGameInt holders. newInstance parks the holders, a title and a callback
 * in static fields and starts the activity, and onCreate moves them into instance fields. Edits go
 * to four working integers. int_Selected names the active part and bool_IsNumPadMode decides
 * whether a digit replaces or extends it. button_click routes each tap and then calls updateUI to
 * redraw. OK or Default writes the holders, runs the callback and closes; Cancel closes without
 * writing.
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

public class TuiWiFiIP extends AppCompatActivity {
    // Values handed over from newInstance() to the started activity
    private static TGameInt gameInt_IP1_ForSend = null;
    private static TGameInt gameInt_IP2_ForSend = null;
    private static TGameInt gameInt_IP3_ForSend = null;
    private static TGameInt gameInt_IP4_ForSend = null;
    private static String string_WiFiIPTitle_ForSend = "";
    private static Runnable runnableOnOK_ForSend = null;

    /**
     * Records whether the one-time scaling in onWindowFocusChanged has already run.
     */
    private boolean bool_IsScaled = false;

    /**
     * Holders for the four parts; they are read once in onCreate and written only by the OK and
     * Default branches of button_click.
     */
    private TGameInt gameInt_IP1 = null;
    private TGameInt gameInt_IP2 = null;
    private TGameInt gameInt_IP3 = null;
    private TGameInt gameInt_IP4 = null;
    private String string_WiFiIPTitle = "";
    /**
     * Callback run after OK or Default has written the holders; when it is null nothing is run.
     */
    private Runnable runnableOnOK = null;

    /**
     * Stores the arguments in the static hand-off fields, then starts the activity. Because the
     * fields are static, a second call made before the started activity reaches onCreate replaces
     * the first call's values.
     */
    public static void newInstance(final AppCompatActivity _form, final TGameInt _gameInt_IP1, final TGameInt _gameInt_IP2,
                                   final TGameInt _gameInt_IP3, final TGameInt _gameInt_IP4,
                                   final String _string_WiFiIPTitle, final Runnable _runnableOnOK) {
        gameInt_IP1_ForSend = _gameInt_IP1;
        gameInt_IP2_ForSend = _gameInt_IP2;
        gameInt_IP3_ForSend = _gameInt_IP3;
        gameInt_IP4_ForSend = _gameInt_IP4;
        string_WiFiIPTitle_ForSend = _string_WiFiIPTitle;
        runnableOnOK_ForSend = _runnableOnOK;

        final Intent intent = new Intent(_form, TuiWiFiIP.class);
        _form.startActivity(intent);
    }

    /**
     * int_Selected is the active part, 1 to 4, and any other value is treated as part 1 by every
     * switch. int_Tmp1 to int_Tmp4 hold the edited values until OK. bool_IsNumPadMode is false
     * right after a part is chosen, so the next digit starts a new number, and true once typing
     * has begun, so digits are appended.
     */
    private int int_Selected, int_Tmp1, int_Tmp2, int_Tmp3, int_Tmp4;
    private boolean bool_IsNumPadMode;

    private TextView textView_WiFiIP1, textView_WiFiIP2, textView_WiFiIP3, textView_WiFiIP4;
    private TextView textView_WiFiIP1_Dot, textView_WiFiIP2_Dot, textView_WiFiIP3_Dot;
    private Button button_7, button_8, button_9, button_4, button_5, button_6;
    private Button button_1, button_2, button_3, button_0;
    private ImageButton button_Clear;
    private Button button_Default, button_OK, button_Cancel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tuiwifiip);

        // The hand-off fields are taken once and cleared, so onCreate relies on newInstance()
        // having run just before this launch. If the activity is created again without it, the
        // gameInt fields stay null and the screen closes at once.
        this.gameInt_IP1 = TuiWiFiIP.gameInt_IP1_ForSend;
        TuiWiFiIP.gameInt_IP1_ForSend = null;
        this.gameInt_IP2 = TuiWiFiIP.gameInt_IP2_ForSend;
        TuiWiFiIP.gameInt_IP2_ForSend = null;
        this.gameInt_IP3 = TuiWiFiIP.gameInt_IP3_ForSend;
        TuiWiFiIP.gameInt_IP3_ForSend = null;
        this.gameInt_IP4 = TuiWiFiIP.gameInt_IP4_ForSend;
        TuiWiFiIP.gameInt_IP4_ForSend = null;
        this.string_WiFiIPTitle = TuiWiFiIP.string_WiFiIPTitle_ForSend;
        TuiWiFiIP.string_WiFiIPTitle_ForSend = "";
        this.runnableOnOK = TuiWiFiIP.runnableOnOK_ForSend;
        TuiWiFiIP.runnableOnOK_ForSend = null;
        if (this.gameInt_IP1 == null || this.gameInt_IP2 == null || this.gameInt_IP3 == null || this.gameInt_IP4 == null) {
            this.finish();
            return;
        }

        this.textView_WiFiIP1 = (TextView)findViewById(R.id.textView_WiFiIP1);
        this.textView_WiFiIP2 = (TextView)findViewById(R.id.textView_WiFiIP2);
        this.textView_WiFiIP3 = (TextView)findViewById(R.id.textView_WiFiIP3);
        this.textView_WiFiIP4 = (TextView)findViewById(R.id.textView_WiFiIP4);
        this.textView_WiFiIP1_Dot = (TextView)findViewById(R.id.textView_WiFiIP1_Dot);
        this.textView_WiFiIP2_Dot = (TextView)findViewById(R.id.textView_WiFiIP2_Dot);
        this.textView_WiFiIP3_Dot = (TextView)findViewById(R.id.textView_WiFiIP3_Dot);
        this.button_7 = (Button)findViewById(R.id.button_7);
        this.button_8 = (Button)findViewById(R.id.button_8);
        this.button_9 = (Button)findViewById(R.id.button_9);
        this.button_4 = (Button)findViewById(R.id.button_4);
        this.button_5 = (Button)findViewById(R.id.button_5);
        this.button_6 = (Button)findViewById(R.id.button_6);
        this.button_1 = (Button)findViewById(R.id.button_1);
        this.button_2 = (Button)findViewById(R.id.button_2);
        this.button_3 = (Button)findViewById(R.id.button_3);
        this.button_0 = (Button)findViewById(R.id.button_0);
        this.button_Clear = (ImageButton)findViewById(R.id.button_Clear);
        this.button_Default = (Button)findViewById(R.id.button_Default);
        this.button_OK = (Button)findViewById(R.id.button_OK);
        this.button_Cancel = (Button)findViewById(R.id.button_Cancel);

        // All seven number and dot views share one typeface obtained through TTypefaceClassFix.
        final Typeface typeface_Digits = TTypefaceClassFix.get(this.getApplicationContext(), "fonts/DianDigits.otf");
        this.textView_WiFiIP1.setTypeface(typeface_Digits);
        this.textView_WiFiIP2.setTypeface(typeface_Digits);
        this.textView_WiFiIP3.setTypeface(typeface_Digits);
        this.textView_WiFiIP4.setTypeface(typeface_Digits);
        this.textView_WiFiIP1_Dot.setTypeface(typeface_Digits);
        this.textView_WiFiIP2_Dot.setTypeface(typeface_Digits);
        this.textView_WiFiIP3_Dot.setTypeface(typeface_Digits);

        TuiWiFiIP.this.setTitle(this.string_WiFiIPTitle);
        // Working copies start from the current holder values; the holders themselves stay
        // unchanged until OK or Default.
        this.int_Tmp1 = this.gameInt_IP1.getValue();
        this.int_Tmp2 = this.gameInt_IP2.getValue();
        this.int_Tmp3 = this.gameInt_IP3.getValue();
        this.int_Tmp4 = this.gameInt_IP4.getValue();
        // Part 1 starts active and outside typing mode, so the first digit pressed replaces its
        // value instead of being appended.
        this.int_Selected = 1;
        this.bool_IsNumPadMode = false;

        // OK stays disabled until numPad runs. Neither Clear nor choosing a part enables it, so
        // confirming needs at least one digit press.
        TCommonLib.setEnabled(this.button_OK, false);

        this.updateUI();

        TCommonLib.setText(this.button_Cancel, TTr.tr(TTr.const_Cancel));
        // The label shows the same four numbers that the Default branch of button_click writes.
        TCommonLib.setText(this.button_Default, TTr.tr(TTr.const_Default) + "\n(10.10.100.100)");

        // The main layout stays hidden until onWindowFocusChanged has scaled it.
        TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's references to the holders when it is destroyed; the title and
        // callback fields are left as they are.
        this.gameInt_IP1 = null;
        this.gameInt_IP2 = null;
        this.gameInt_IP3 = null;
        this.gameInt_IP4 = null;

        super.onDestroy();
    }

    /**
     * Redraws the four values and the keypad from the working state. Every number and dot is first
     * set to colour 4. The active part is then recoloured with 2 while typing or 1 right after
     * selection, so exactly one part stands out.
     */
    private void updateUI() {
        TCommonLib.setText(this.textView_WiFiIP1, TCommonLib.intToStr(this.int_Tmp1, 0));
        TCommonLib.setText(this.textView_WiFiIP2, TCommonLib.intToStr(this.int_Tmp2, 0));
        TCommonLib.setText(this.textView_WiFiIP3, TCommonLib.intToStr(this.int_Tmp3, 0));
        TCommonLib.setText(this.textView_WiFiIP4, TCommonLib.intToStr(this.int_Tmp4, 0));

        TCommonLib.setTextColor(this.textView_WiFiIP1, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP2, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP3, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP4, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP1_Dot, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP2_Dot, TCommonLib.getColor(4));
        TCommonLib.setTextColor(this.textView_WiFiIP3_Dot, TCommonLib.getColor(4));

        switch (this.int_Selected) {
            default:
                TCommonLib.setTextColor(this.textView_WiFiIP1, TCommonLib.getColor(this.bool_IsNumPadMode ? 2 : 1));
                break;
            case 2:
                TCommonLib.setTextColor(this.textView_WiFiIP2, TCommonLib.getColor(this.bool_IsNumPadMode ? 2 : 1));
                break;
            case 3:
                TCommonLib.setTextColor(this.textView_WiFiIP3, TCommonLib.getColor(this.bool_IsNumPadMode ? 2 : 1));
                break;
            case 4:
                TCommonLib.setTextColor(this.textView_WiFiIP4, TCommonLib.getColor(this.bool_IsNumPadMode ? 2 : 1));
                break;
        }

        // Value of the active part, used only to decide which digits may still be typed.
        final int int_Tmp;

        switch (this.int_Selected) {
            case 2:
                int_Tmp = this.int_Tmp2;
                break;
            case 3:
                int_Tmp = this.int_Tmp3;
                break;
            case 4:
                int_Tmp = this.int_Tmp4;
                break;
            default:
                int_Tmp = this.int_Tmp1;
                break;
        }

        // While typing, a digit is enabled only if appending it keeps the value at or below 255.
        // Example: at 25, 25*10+5 is 255, so 0 to 5 stay enabled, while 6 to 9 would give 256 or
        // more and are disabled. Outside typing mode every digit is enabled, because the first
        // digit replaces the value.
        final int int_MaxValue = 255;
        TCommonLib.setEnabled(button_9, (this.bool_IsNumPadMode && (int_Tmp * 10 + 9 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (9 <= int_MaxValue)));
        TCommonLib.setEnabled(button_8, (this.bool_IsNumPadMode && (int_Tmp * 10 + 8 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (8 <= int_MaxValue)));
        TCommonLib.setEnabled(button_7, (this.bool_IsNumPadMode && (int_Tmp * 10 + 7 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (7 <= int_MaxValue)));
        TCommonLib.setEnabled(button_6, (this.bool_IsNumPadMode && (int_Tmp * 10 + 6 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (6 <= int_MaxValue)));
        TCommonLib.setEnabled(button_5, (this.bool_IsNumPadMode && (int_Tmp * 10 + 5 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (5 <= int_MaxValue)));
        TCommonLib.setEnabled(button_4, (this.bool_IsNumPadMode && (int_Tmp * 10 + 4 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (4 <= int_MaxValue)));
        TCommonLib.setEnabled(button_3, (this.bool_IsNumPadMode && (int_Tmp * 10 + 3 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (3 <= int_MaxValue)));
        TCommonLib.setEnabled(button_2, (this.bool_IsNumPadMode && (int_Tmp * 10 + 2 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (2 <= int_MaxValue)));
        TCommonLib.setEnabled(button_1, (this.bool_IsNumPadMode && (int_Tmp * 10 + 1 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (1 <= int_MaxValue)));
        // Digit 0 follows the same rule with nothing added, so at 26 it is disabled because 260
        // exceeds 255, while at 25 it gives 250 and stays enabled.
        TCommonLib.setEnabled(button_0, (this.bool_IsNumPadMode && (int_Tmp * 10 <= int_MaxValue)) || (!this.bool_IsNumPadMode && (int_MaxValue >= 0)));
    }

    /**
     * Handles taps on the digits, Clear, Default, OK, Cancel and the four part views, matching the
     * view by identity against the fields found in onCreate.
     */
    public void button_click(final View _button) {
        // Disabled views are ignored, so a digit that updateUI has disabled has no effect even if
        // the call arrives.
        if (!TCommonLib.getEnabled(_button)) {
            return;
        }

        if (_button == this.button_9) {
            this.numPad(9);
        } else if (_button == this.button_8) {
            this.numPad(8);
        } else if (_button == this.button_7) {
            this.numPad(7);
        } else if (_button == this.button_6) {
            this.numPad(6);
        } else if (_button == this.button_5) {
            this.numPad(5);
        } else if (_button == this.button_4) {
            this.numPad(4);
        } else if (_button == this.button_3) {
            this.numPad(3);
        } else if (_button == this.button_2) {
            this.numPad(2);
        } else if (_button == this.button_1) {
            this.numPad(1);
        } else if (_button == this.button_0) {
            this.numPad(0);
        } else if (_button == this.button_Clear) {
            // Clear drops the last digit of the active part by integer division: 192 becomes 19,
            // and 7 becomes 0.
            switch (this.int_Selected) {
                case 2:
                    this.int_Tmp2 /= 10;
                    break;
                case 3:
                    this.int_Tmp3 /= 10;
                    break;
                case 4:
                    this.int_Tmp4 /= 10;
                    break;
                default:
                    this.int_Tmp1 /= 10;
                    break;
            }
            // Typing mode is turned on so the next digit extends what remains: after 192 is
            // cleared to 19, pressing 5 gives 195 rather than 5.
            this.bool_IsNumPadMode = true;
        } else if (_button == this.button_Default) {
            // Default writes fixed values straight into the holders, discarding any typed digits.
            this.gameInt_IP1.setValue(10);
            this.gameInt_IP2.setValue(10);
            this.gameInt_IP3.setValue(100);
            this.gameInt_IP4.setValue(100);
            // Because this handler runs on the UI thread, runOnUiThread runs the callback at once,
            // before finish() is called.
            if (this.runnableOnOK != null) {
                this.runOnUiThread(this.runnableOnOK);
            }
            this.finish();
        } else if (_button == this.button_OK) {
            // OK copies all four working values, including parts never edited, which still hold
            // their starting values.
            this.gameInt_IP1.setValue(this.int_Tmp1);
            this.gameInt_IP2.setValue(this.int_Tmp2);
            this.gameInt_IP3.setValue(this.int_Tmp3);
            this.gameInt_IP4.setValue(this.int_Tmp4);
            if (this.runnableOnOK != null) {
                this.runOnUiThread(this.runnableOnOK);
            }
            this.finish();
        } else if (_button == this.button_Cancel) {
            // Cancel closes without touching the holders, so all typed values are dropped.
            this.finish();
        } else if (_button == this.textView_WiFiIP1) {
           // Choosing a different part leaves typing mode, so its first digit replaces the value.
           // Tapping the part that is already active keeps the mode, so typing continues where it
           // was.
           if (this.int_Selected != 1) {
               this.int_Selected = 1;
               this.bool_IsNumPadMode = false;
           }
        } else if (_button == this.textView_WiFiIP2) {
            if (this.int_Selected != 2) {
                this.int_Selected = 2;
                this.bool_IsNumPadMode = false;
            }
        } else if (_button == this.textView_WiFiIP3) {
            if (this.int_Selected != 3) {
                this.int_Selected = 3;
                this.bool_IsNumPadMode = false;
            }
        } else if (_button == this.textView_WiFiIP4) {
            if (this.int_Selected != 4) {
                this.int_Selected = 4;
                this.bool_IsNumPadMode = false;
            }
        }

        // Runs after every branch, including those that have just called finish(), to redraw
        // colours and digit enablement.
        this.updateUI();
    }

    /**
     * Applies one digit to the active part. The value is loaded by int_Selected, reset to 0 on the
     * first digit after selection, extended by one decimal place and stored back to the same part.
     */
    private void numPad(final int _int_Num) {
        TCommonLib.setEnabled(this.button_OK, true);

        int int_Tmp;

        switch (this.int_Selected) {
            case 2:
                int_Tmp = this.int_Tmp2;
                break;
            case 3:
                int_Tmp = this.int_Tmp3;
                break;
            case 4:
                int_Tmp = this.int_Tmp4;
                break;
            default:
                int_Tmp = this.int_Tmp1;
                break;
        }

        // Example: the part holds 192 and was just selected. Pressing 1 resets it to 0 and gives
        // 1, then 9 gives 19 and 2 gives 192.
        if (!this.bool_IsNumPadMode) {
            this.bool_IsNumPadMode = true;
            int_Tmp = 0;
        }
        // A value already at 10000 or more is stored back unchanged, which bounds how far repeated
        // digits can grow it.
        if (int_Tmp < 10000) {
            int_Tmp =  int_Tmp * 10 + _int_Num;
        }

        switch (this.int_Selected) {
            case 2:
                this.int_Tmp2 = int_Tmp;
                break;
            case 3:
                this.int_Tmp3 = int_Tmp;
                break;
            case 4:
                this.int_Tmp4 = int_Tmp;
                break;
            default:
                this.int_Tmp1 = int_Tmp;
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first time the window gains focus, the main layout is scaled against
        // relativeLayout_ForScale and only then made visible, so it never appears unscaled; later
        // focus changes skip this.
        if (!this.bool_IsScaled) {
            TCommonLib.scaleContents(this.findViewById(R.id.relativeLayout_Main), this.findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(this.findViewById(R.id.relativeLayout_Main), true);
            this.bool_IsScaled = true;
        }
    }
}
