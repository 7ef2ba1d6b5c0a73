/*
 * An Android screen for editing one entry of a team: a player number, a queue of suspensions
 * stored as decimal digits of one int, and the remaining time of its timer as min:sec. newInstance
 * hands the game, team and entry over through static fields, and onCreate takes them and clears
 * those fields. Clicks go to button_click, which computes new values and writes them back through
 * boardControlTeam's update methods. updateUI reads the values back and redraws only what changed
 * since the last pass, compared with the *_Prev fields. It runs after each click and every 100 ms
 * from a Timer. The main layout stays hidden until the first window focus event scales it.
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

import java.util.Timer;
import java.util.TimerTask;

public class TBoardControlUdalEditUI extends AppCompatActivity {

    /**
     * Hand-off slots between newInstance and onCreate. onCreate copies each one into an instance
     * field and resets it to null, so one call to newInstance feeds one created screen. If any of
     * them is null, that screen finishes at once.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static TBoardControlTeam boardControlTeam_ForSend = null;
    private static TBoardControlUdal boardControlUdal_ForSend = null;

    /**
     * The three objects are not put in the Intent. They travel only through the static fields, so
     * they reach the new activity only within this same process.
     */
    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame, TBoardControlTeam _boardControlTeam, TBoardControlUdal _boardControlUdal) {
        boardControlGame_ForSend = _boardControlGame;
        boardControlTeam_ForSend = _boardControlTeam;
        boardControlUdal_ForSend = _boardControlUdal;
        Intent intent = new Intent(_form, TBoardControlUdalEditUI.class);
        _form.startActivity(intent);
    }

    /**
     * Player number display and its digit pad. The digit and clear buttons are visible only while
     * bool_IsEditNum is true.
     */
    private TextView textView_Num = null;
    private Button button_0 = null;
    private Button button_1 = null;
    private Button button_2 = null;
    private Button button_3 = null;
    private Button button_4 = null;
    private Button button_5 = null;
    private Button button_6 = null;
    private Button button_7 = null;
    private Button button_8 = null;
    private Button button_9 = null;
    private ImageButton button_Clear = null;

    /**
     * Suspension queue display, with buttons to append a short or long entry or to drop the last
     * one.
     */
    private TextView textView_SuspendedUdals = null;
    private Button button_ShortUdal = null;
    private Button button_LongUdal = null;
    private ImageButton button_ClearSuspendedUdals = null;
    private Button button_Close = null;

    /**
     * The entry's timer shown as four separate digits: tens and units of minutes, then tens and
     * units of seconds, with its own 0–9 pad and a cancel button.
     */
    private TextView textView_Time_MinH = null;
    private TextView textView_Time_MinL = null;
    private TextView textView_Time_MinColon = null;
    private TextView textView_Time_SecH = null;
    private TextView textView_Time_SecL = null;
    private Button button_Time_0 = null;
    private Button button_Time_1 = null;
    private Button button_Time_2 = null;
    private Button button_Time_3 = null;
    private Button button_Time_4 = null;
    private Button button_Time_5 = null;
    private Button button_Time_6 = null;
    private Button button_Time_7 = null;
    private Button button_Time_8 = null;
    private Button button_Time_9 = null;
    private Button button_Time_End = null;

    private TextView textView_Num_Title = null;
    private TextView textView_Time_Title = null;
    private TextView textView_SuspendedUdals_Title = null;

    /**
     * Set after the first scaling in onWindowFocusChanged, so the layout is scaled only once.
     */
    private boolean bool_IsScaled = false;

    private TBoardControlGame boardControlGame = null;
    private TBoardControlTeam boardControlTeam = null;
    private TBoardControlUdal boardControlUdal = null;

    /**
     * Timer digit the time pad writes next: 1 = minute tens, 2 = minute units, 3 = second tens, 4
     * = second units. Values below 1 mean no digit is selected, and the time digit buttons are
     * then hidden.
     */
    private int int_EditIndex;
    private boolean bool_IsEditNum;
    private boolean bool_IsEditSuspendedUdals;

    /**
     * False until updateUI has finished one pass. While false, every section of updateUI redraws
     * whatever the *_Prev fields hold.
     */
    private boolean bool_IsInited;

    /**
     * Values drawn by the last updateUI pass. Each section redraws its views only when the current
     * value differs, so the 100 ms refresh leaves unchanged views alone.
     */
    private int int_Num_Prev;
    private int int_SuspendedUdals_Prev;
    private int int_Min_Prev;
    private int int_Sec_Prev;
    private int int_State_Prev;
    private int int_EditIndex_Prev;
    private boolean bool_IsEditNum_Prev;
    private boolean bool_IsEditSuspendedUdals_Prev;

    /**
     * Posts updateUI to the UI thread every 100 ms so that changes made elsewhere to the entry,
     * such as its timer counting, show up here. It is cancelled in onDestroy.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * OK action of the cancel dialog. It picks the team index by comparing boardControlTeam by
     * reference with boardControlGame.boardControlTeam[1]: a match gives 1, any other team gives
     * 0. It passes that index with the entry's number to endUdal, then closes the screen.
     */
    private final Runnable endUdalTime = new Runnable() {
        @Override
        public void run() {
            if(boardControlTeam == boardControlGame.boardControlTeam[1]) {
                boardControlGame.endUdal(1, boardControlUdal.gameInt_Num.getValue());
            } else {
                boardControlGame.endUdal(0, boardControlUdal.gameInt_Num.getValue());
            }
            finish();
        }
    };

    /**
     * Pulls the current number, suspension queue, timer digits and state from the entry, plus the
     * local edit flags. It then updates text, colour, enabled and visible state section by
     * section.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            int int_Num, int_SuspendedUdals, int_Min, int_Sec, int_State, int_TextColor, int_TextColorEdit;
            // Guards the ticks after onDestroy has cleared the entry field, since a run may
            // already be posted when the timer is cancelled.
            if (boardControlUdal == null) {
                return;
            }

            int_Num = boardControlUdal.gameInt_Num.getValue();
            // A negative number makes the screen finish.
            if (int_Num < 0) {
                finish();
            }
            if (!bool_IsInited || int_Num_Prev != int_Num) {
                // 100 is drawn as "00", matching numPad. The digit keys stay enabled only below
                // 10, so at most two digits can be typed. For example, 7 then 3 gives 73 and
                // disables them; 0 then 0 gives 100 and also disables them.
                TCommonLib.setText(textView_Num, (int_Num == 100) ? "00" : TCommonLib.intToStr(int_Num, 0));

                TCommonLib.setEnabled(button_9, int_Num < 10);
                TCommonLib.setEnabled(button_8, int_Num < 10);
                TCommonLib.setEnabled(button_7, int_Num < 10);
                TCommonLib.setEnabled(button_6, int_Num < 10);
                TCommonLib.setEnabled(button_5, int_Num < 10);
                TCommonLib.setEnabled(button_4, int_Num < 10);
                TCommonLib.setEnabled(button_3, int_Num < 10);
                TCommonLib.setEnabled(button_2, int_Num < 10);
                TCommonLib.setEnabled(button_1, int_Num < 10);
                TCommonLib.setEnabled(button_0, int_Num < 10);

                int_Num_Prev = int_Num;
            }

            int_SuspendedUdals = boardControlUdal.gameInt_SuspendedUdals.getValue();
            if (!bool_IsInited || int_SuspendedUdals_Prev != int_SuspendedUdals) {
                // Short and long are enabled only while the packed value is below 100. For
                // example, 0 → 1 → 12 → 121 allows three entries, and then both buttons are
                // disabled.
                TCommonLib.setText(textView_SuspendedUdals, TBoardControlUdal.getSuspendedUdalsAsString(int_SuspendedUdals));

                TCommonLib.setEnabled(button_ShortUdal, int_SuspendedUdals < 100);
                TCommonLib.setEnabled(button_LongUdal, int_SuspendedUdals < 100);

                int_SuspendedUdals_Prev = int_SuspendedUdals;
            }

            int_Min = boardControlUdal.gameTimer_Udal.gameInt_Min.getValue();
            int_Sec = boardControlUdal.gameTimer_Udal.gameInt_Sec.getValue();

            if (!bool_IsInited || int_Min_Prev != int_Min) {
                // Minutes 25 draw as "2" and "5". The tens digit is taken mod 10, so only the last
                // two digits of the minutes are shown.
                TCommonLib.setText(textView_Time_MinH, TCommonLib.intToStr(((int_Min / 10) % 10), 0));
                TCommonLib.setText(textView_Time_MinL,  TCommonLib.intToStr((int_Min % 10), 0));
                int_Min_Prev = int_Min;
            }
            if (!bool_IsInited || int_Sec_Prev != int_Sec) {
                // Seconds 47 draw as "4" and "7".
                TCommonLib.setText(textView_Time_SecH, TCommonLib.intToStr(((int_Sec / 10)), 0));
                TCommonLib.setText(textView_Time_SecL,  TCommonLib.intToStr((int_Sec % 10), 0));
                int_Sec_Prev = int_Sec;
            }

            int_State = boardControlUdal.gameTimer_Udal.gameInt_State.getValue();
            // int_EditIndex is compared too, so selecting a digit with a tap redraws the highlight
            // and the pad on the next pass even when the time has not changed.
            if (!bool_IsInited || int_State_Prev != int_State || int_EditIndex_Prev != int_EditIndex) {
                if(int_State == -1) {
                    // Timer state -1 drops any digit selection. This hides the time pad and
                    // removes the highlight in the same pass.
                    int_EditIndex = -1;
                }

                // Colour 2 marks the selected digit, and colour 1 is used for the other three.
                int_TextColor = TCommonLib.getColor(1);
                int_TextColorEdit = TCommonLib.getColor(2);

                TCommonLib.setTextColor(textView_Time_MinH, (int_EditIndex == 1) ? int_TextColorEdit : int_TextColor);
                TCommonLib.setTextColor(textView_Time_MinL, (int_EditIndex == 2) ? int_TextColorEdit : int_TextColor);
                TCommonLib.setTextColor(textView_Time_SecH, (int_EditIndex == 3) ? int_TextColorEdit : int_TextColor);
                TCommonLib.setTextColor(textView_Time_SecL, (int_EditIndex == 4) ? int_TextColorEdit : int_TextColor);

                // digits 6..9 are only allowed in the low digit of minutes and seconds
                TCommonLib.setEnabled(button_Time_6, int_EditIndex == 2 || int_EditIndex == 4);
                TCommonLib.setEnabled(button_Time_7, int_EditIndex == 2 || int_EditIndex == 4);
                TCommonLib.setEnabled(button_Time_8, int_EditIndex == 2 || int_EditIndex == 4);
                TCommonLib.setEnabled(button_Time_9, int_EditIndex == 2 || int_EditIndex == 4);

                // The time pad is visible only after a digit has been tapped. button_Time_End is
                // not affected and stays visible.
                TCommonLib.setVisible(button_Time_1, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_2, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_3, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_4, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_5, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_6, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_7, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_8, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_9, int_EditIndex >= 1);
                TCommonLib.setVisible(button_Time_0, int_EditIndex >= 1);

                int_State_Prev = int_State;
                int_EditIndex_Prev = int_EditIndex;
            }

            if (!bool_IsInited || bool_IsEditNum_Prev != bool_IsEditNum) {
                // The number is drawn in colour 2 while being edited, otherwise in colour 5.
                // onCreate sets colour 2 first, and the first pass overrides it.
                TCommonLib.setTextColor(textView_Num, bool_IsEditNum ? TCommonLib.getColor(2) : TCommonLib.getColor(5));

                TCommonLib.setVisible(button_1, bool_IsEditNum);
                TCommonLib.setVisible(button_2, bool_IsEditNum);
                TCommonLib.setVisible(button_3, bool_IsEditNum);
                TCommonLib.setVisible(button_4, bool_IsEditNum);
                TCommonLib.setVisible(button_5, bool_IsEditNum);
                TCommonLib.setVisible(button_6, bool_IsEditNum);
                TCommonLib.setVisible(button_7, bool_IsEditNum);
                TCommonLib.setVisible(button_8, bool_IsEditNum);
                TCommonLib.setVisible(button_9, bool_IsEditNum);
                TCommonLib.setVisible(button_0, bool_IsEditNum);
                TCommonLib.setVisible(button_Clear, bool_IsEditNum);

                bool_IsEditNum_Prev = bool_IsEditNum;
            }

            if (!bool_IsInited || bool_IsEditSuspendedUdals_Prev != bool_IsEditSuspendedUdals) {
                // The queue is drawn in colour 2 while being edited, otherwise in colour 4.
                TCommonLib.setTextColor(textView_SuspendedUdals, bool_IsEditSuspendedUdals ? TCommonLib.getColor(2) : TCommonLib.getColor(4));

                TCommonLib.setVisible(button_ShortUdal, bool_IsEditSuspendedUdals);
                // The long button also needs gameTimerOptions_Udal1.getInOptions() to be true.
                // Otherwise only short entries can be queued here.
                TCommonLib.setVisible(button_LongUdal, bool_IsEditSuspendedUdals && boardControlGame.gameTimerOptions_Udal1.getInOptions());
                TCommonLib.setVisible(button_ClearSuspendedUdals, bool_IsEditSuspendedUdals);

                bool_IsEditSuspendedUdals_Prev = bool_IsEditSuspendedUdals;
            }

            // Set only at the end, so the whole first pass draws every section.
            bool_IsInited = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The hand-off objects are taken before any view work. The
        // edit state is set before the first updateUI. The timer starts after that first draw. The
        // main layout is hidden last, until scaling.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_boardcontrol_udal_edit_ui);

        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        boardControlTeam = boardControlTeam_ForSend;
        boardControlTeam_ForSend = null;
        boardControlUdal = boardControlUdal_ForSend;
        boardControlUdal_ForSend = null;
        // Finishing here also skips the timer setup, so onDestroy's null check on timer matters.
        if (boardControlGame == null || boardControlTeam == null || boardControlUdal == null) {
            finish();
            return;
        }

        textView_Num = (TextView) findViewById(R.id.textView_Num);
        button_0 = (Button) findViewById(R.id.button_0);
        button_1 = (Button) findViewById(R.id.button_1);
        button_2 = (Button) findViewById(R.id.button_2);
        button_3 = (Button) findViewById(R.id.button_3);
        button_4 = (Button) findViewById(R.id.button_4);
        button_5 = (Button) findViewById(R.id.button_5);
        button_6 = (Button) findViewById(R.id.button_6);
        button_7 = (Button) findViewById(R.id.button_7);
        button_8 = (Button) findViewById(R.id.button_8);
        button_9 = (Button) findViewById(R.id.button_9);
        button_Clear = (ImageButton) findViewById(R.id.button_Clear);

        textView_SuspendedUdals = (TextView) findViewById(R.id.textView_SuspendedUdals);
        button_ShortUdal = (Button) findViewById(R.id.button_ShortUdal);
        button_LongUdal = (Button) findViewById(R.id.button_LongUdal);
        button_ClearSuspendedUdals = (ImageButton) findViewById(R.id.button_ClearSuspendedUdals);
        button_Close = (Button) findViewById(R.id.button_Close);

        textView_Time_MinH = (TextView) findViewById(R.id.textView_Time_MinH);
        textView_Time_MinL = (TextView) findViewById(R.id.textView_Time_MinL);
        textView_Time_MinColon = (TextView) findViewById(R.id.textView_Time_MinColon);
        textView_Time_SecH = (TextView) findViewById(R.id.textView_Time_SecH);
        textView_Time_SecL = (TextView) findViewById(R.id.textView_Time_SecL);
        button_Time_0 = (Button) findViewById(R.id.button_Time_0);
        button_Time_1 = (Button) findViewById(R.id.button_Time_1);
        button_Time_2 = (Button) findViewById(R.id.button_Time_2);
        button_Time_3 = (Button) findViewById(R.id.button_Time_3);
        button_Time_4 = (Button) findViewById(R.id.button_Time_4);
        button_Time_5 = (Button) findViewById(R.id.button_Time_5);
        button_Time_6 = (Button) findViewById(R.id.button_Time_6);
        button_Time_7 = (Button) findViewById(R.id.button_Time_7);
        button_Time_8 = (Button) findViewById(R.id.button_Time_8);
        button_Time_9 = (Button) findViewById(R.id.button_Time_9);
        button_Time_End = (Button) findViewById(R.id.button_Time_End);

        textView_Num_Title = (TextView) findViewById(R.id.textView_Num_Title);
        textView_Time_Title = (TextView) findViewById(R.id.textView_Time_Title);
        textView_SuspendedUdals_Title = (TextView) findViewById(R.id.textView_SuspendedUdals_Title);

        // The digit font is applied to the number, to the timer digits and to the colon.
        Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");
        textView_Num.setTypeface(typeface_Digits);
        textView_Time_MinH.setTypeface(typeface_Digits);
        textView_Time_MinL.setTypeface(typeface_Digits);
        textView_Time_MinColon.setTypeface(typeface_Digits);
        textView_Time_SecH.setTypeface(typeface_Digits);
        textView_Time_SecL.setTypeface(typeface_Digits);

        setTitle(TTr.tr(TTr.const_PenaltyEdit) + " (" + boardControlTeam.gameString_Name.getValue() + ")");

        TCommonLib.setTextColor(textView_Num, TCommonLib.getColor(2));
        TCommonLib.setTextColor(textView_SuspendedUdals, TCommonLib.getColor(2));

        // Nothing is in edit mode at start: no timer digit is selected and both pads are hidden.
        int_EditIndex = -1;
        bool_IsEditNum = false;
        bool_IsEditSuspendedUdals = false;
        bool_IsInited = false;

        // Called on the UI thread, so the full first draw happens here, before the first timer
        // tick.
        runOnUiThread(updateUI);

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(updateUI);
            }
        };
        // The first tick comes after 100 ms, then one every 100 ms. Each tick only posts updateUI
        // to the UI thread, because the TimerTask runs on the Timer's own thread.
        timer.scheduleAtFixedRate(timerTask, 100, 100);

        setTitle(TTr.tr(TTr.const_PenaltyEdit) + " (" + boardControlTeam.gameString_Name.getValue() + ")");
        TCommonLib.setText(textView_Num_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_PlayerNumber)));
        TCommonLib.setText(textView_Time_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_PenaltyCurrentTime)));
        TCommonLib.setText(textView_SuspendedUdals_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_PlayerNextPenalties)));

        TCommonLib.setText(button_ShortUdal, TTr.tr(TTr.const_Minor));
        TCommonLib.setText(button_LongUdal, TTr.tr(TTr.const_Major));
        TCommonLib.setText(button_Close, TTr.tr(TTr.const_Close));

        TCommonLib.setText(button_Close, TTr.tr(TTr.const_Close));
        TCommonLib.setText(button_Time_End, TTr.tr(TTr.const_PenaltyCancel));

        // Kept hidden until onWindowFocusChanged has scaled it, so the unscaled layout is not
        // shown.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks. Clearing the entry fields makes any run still posted return at
        // updateUI's null check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        boardControlUdal = null;
        boardControlTeam = null;
        boardControlGame = null;

        super.onDestroy();
    }

    /**
     * Shared click handler. The clicked view is compared by reference with the stored views,
     * including the text views, and views reported as disabled are ignored. Every path ends with
     * an immediate updateUI, so the change shows without waiting for the timer.
     */
    public void button_click(View _button) {
        if(!TCommonLib.getEnabled(_button)) return;

        if(_button == button_Close) {
            finish();
        } else if(_button == button_9) {
            numPad(9);
        } else if(_button == button_8) {
            numPad(8);
        } else if(_button == button_7) {
            numPad(7);
        } else if(_button == button_6) {
            numPad(6);
        } else if(_button == button_5) {
            numPad(5);
        } else if(_button == button_4) {
            numPad(4);
        } else if(_button == button_3) {
            numPad(3);
        } else if(_button == button_2) {
            numPad(2);
        } else if(_button == button_1) {
            numPad(1);
        } else if(_button == button_0) {
            numPad(0);
        } else if(_button == button_Clear) {
            // Removes the last typed digit: 73 → 7 → 0. The "00" value 100 goes straight to 0,
            // because dividing it would give 10.
            int int_Num = boardControlUdal.gameInt_Num.getValue();
            if(int_Num == 100) {
                int_Num = 0;
            } else {
                int_Num /= 10;
            }
            boardControlTeam.updateUdalNum(boardControlUdal, int_Num);
        } else if(_button == button_ShortUdal) {
            // each decimal digit is one suspension: 1 = short, 2 = long
            int int_SuspendedUdals = boardControlUdal.gameInt_SuspendedUdals.getValue();
            // Appends one digit to the queue: 12 becomes 121 with a short entry, or 122 with a
            // long one in the next branch.
            int_SuspendedUdals *= 10;
            int_SuspendedUdals += 1;
            boardControlTeam.updateSuspendedUdals(boardControlUdal, int_SuspendedUdals);
        } else if(_button == button_LongUdal) {
            int int_SuspendedUdals = boardControlUdal.gameInt_SuspendedUdals.getValue();
            int_SuspendedUdals *= 10;
            int_SuspendedUdals += 2;
            boardControlTeam.updateSuspendedUdals(boardControlUdal, int_SuspendedUdals);
        } else if(_button == button_ClearSuspendedUdals) {
            int int_SuspendedUdals = boardControlUdal.gameInt_SuspendedUdals.getValue();
            // Drops the newest entry: 121 → 12. When the queue is already 0 it stays 0.
            int_SuspendedUdals /= 10;
            boardControlTeam.updateSuspendedUdals(boardControlUdal, int_SuspendedUdals);
        } else if(_button == button_Time_End) {
            // Cancelling the running entry asks first. endUdalTime runs only on OK, and cancel has
            // no action.
            TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_CurrentPenaltyWillBeCanceled), endUdalTime, null, true);
        } else if(_button == textView_Time_MinH) {
            // Tapping a timer digit selects it for the time pad. The next updateUI highlights it
            // and shows the pad.
            int_EditIndex = 1;
        } else if(_button == textView_Time_MinL) {
            int_EditIndex = 2;
        } else if(_button == textView_Time_SecH) {
            int_EditIndex = 3;
        } else if(_button == textView_Time_SecL) {
            int_EditIndex = 4;
        } else if(_button == button_Time_9) {
            numPadTime(9);
        } else if(_button == button_Time_8) {
            numPadTime(8);
        } else if(_button == button_Time_7) {
            numPadTime(7);
        } else if(_button == button_Time_6) {
            numPadTime(6);
        } else if(_button == button_Time_5) {
            numPadTime(5);
        } else if(_button == button_Time_4) {
            numPadTime(4);
        } else if(_button == button_Time_3) {
            numPadTime(3);
        } else if(_button == button_Time_2) {
            numPadTime(2);
        } else if(_button == button_Time_1) {
            numPadTime(1);
        } else if(_button == button_Time_0) {
            numPadTime(0);
        } else if(_button == textView_Num) {
            // Tapping a field turns on its edit mode. No branch here turns it off again, so it
            // stays on for this screen.
            bool_IsEditNum = true;
        } else if(_button == textView_SuspendedUdals) {
            bool_IsEditSuspendedUdals = true;
        }
        runOnUiThread(updateUI);
    }

    private void numPad(int _int_Num) {
        // Appends a typed digit to the current number. 0 then 0 gives 100, which stands for "00".
        // 0 then 5 gives 5, and 7 then 3 gives 73. updateUI disables the keys once the value
        // reaches 10, which keeps the result to two digits.
        int int_Num = boardControlUdal.gameInt_Num.getValue();
        // 100 stands for the number "00"
        if(int_Num == 0 && _int_Num == 0) {
            int_Num = 100;
        } else {
            int_Num *= 10;
            int_Num += _int_Num;
        }
        boardControlTeam.updateUdalNum(boardControlUdal, int_Num);
    }

    private void numPadTime(int _int_Num) {
        // Replaces only the selected digit, writes the full time back in milliseconds, then moves
        // the selection right, wrapping after the second units. For example, 02:30 with index 2
        // and key 5 gives a minute value of 0*10+5 = 5. The time sent is 5*60000 + 30*1000 =
        // 330000 ms, and the index moves to 3.
        int int_Min = boardControlUdal.gameTimer_Udal.gameInt_Min.getValue();
        int int_Sec = boardControlUdal.gameTimer_Udal.gameInt_Sec.getValue();
        switch (int_EditIndex) {
            case 1:
                // Keeps the minute units and puts the key in the tens: 25 with key 4 → 5 + 40 =
                // 45.
                int_Min = (int_Min % 10) + (_int_Num * 10);
                break;
            case 2:
                int_Min = (int_Min / 10) * 10 + _int_Num;
                break;
            case 3:
                int_Sec = (int_Sec % 10) + (_int_Num * 10);
                break;
            case 4:
                // Keeps the second tens and puts the key in the units: 47 with key 2 → 40 + 2 =
                // 42.
                int_Sec = (int_Sec / 10) * 10 + _int_Num;
                break;
        }
        boardControlTeam.updateUdalTime(boardControlUdal, int_Sec * 1000 + int_Min * 1000 * 60);
        int_EditIndex++;
        if(int_EditIndex > 4) {
            int_EditIndex = 1;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On the first focus event only, relativeLayout_Main is scaled against
        // relativeLayout_ForScale and then shown. Later focus changes leave the layout as it is.
        super.onWindowFocusChanged(hasFocus);
        if(!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }
}
