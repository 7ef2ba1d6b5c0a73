/*
 * Shows a remote game timer as an Android fragment and turns its button taps into commands.
 * newInstance parks the game, writer and activity in static fields that onCreateView moves into
 * the instance, so the two must be called in that order for each fragment. A TThread_RemoteTimerUI
 * blocks on the game's monitor and, on each notification, posts updateUI to the UI thread, which
 * repaints only the values whose UI flags are set and clears those flags as it reads them. Taps
 * reach button_click, which queues command pairs on TRemoteTimerWrite, and changeLang relabels the
 * views once onUpdateMenu has stored the menu item.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;

public class TRemoteTimerUI extends Fragment {
    /**
     * These slots carry the arguments from newInstance to onCreateView; a second newInstance call
     * before the first fragment's view is created overwrites the pending values.
     */
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;
    private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
    private static AppCompatActivity form_ForSend = null;
    /**
     * Set by onUpdateMenu; changeLang dereferences it without a null check, so onUpdateMenu must
     * run first.
     */
    private MenuItem action_Options = null;
    private TextView textView_WiFiConnected;
    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;
    /**
     * Becomes true once updateUI has scaled and revealed the layout, so that step happens at most
     * once per fragment instance.
     */
    private boolean bool_IsScaled = false;
    private TextView textView_Timer_Main_Title;
    private TextView circle_SirenMain;
    private TextView circle_TimerMain_NotRunning;
    private TextView rectangle_Timer_SirenMain;
    private TextView image_Timer_SirenMain_OFF;
    private TextView image_Timer_SirenMain_ON;
    private TextView textView_Timer_Main_MinH;
    private TextView textView_Timer_Main_MinL;
    private TextView textView_Timer_Main_MinColon;
    private TextView textView_Timer_Main_SecH;
    private TextView textView_Timer_Main_SecL;
    private TextView textView_Timer_Main_SecDot;
    private TextView textView_Timer_Main_DSec;
    private TextView textView_Interval;
    private TextView textView_TimeOutTeam1;
    private TextView textView_TimeOutTeam0;
    private Button button_Timer_Main_Stop;
    private Button button_Timer_Main_Start;
    private Button button_Timer_Main_DSec_Plus;
    private Button button_Timer_Main_DSec_Minus;
    private TextView textView_Period;
    private TextView textView_Team0_TimeOuts;
    private TextView textView_Team1_TimeOuts;
    private Button button_Period_Plus;
    private Button button_Team0_TimeOut;
    private Button button_Team1_TimeOut;

    private TRemoteTimerGame remoteTimerGame = null;
    private TRemoteTimerWrite remoteTimerWrite = null;

    private AppCompatActivity form = null;

    /**
     * Only stores the arguments statically and builds an empty fragment; the instance fields stay
     * null until the framework calls onCreateView.
     */
    public static TRemoteTimerUI newInstance(
            TRemoteTimerGame _remoteTimerGame, TRemoteTimerWrite _remoteTimerWrite,
            AppCompatActivity _form
    ) {
        TRemoteTimerUI.remoteTimerGame_ForSend = _remoteTimerGame;
        TRemoteTimerUI.remoteTimerWrite_ForSend = _remoteTimerWrite;
        TRemoteTimerUI.form_ForSend = _form;

        return new TRemoteTimerUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_remotetimer_ui, container, false);

        // Each slot is cleared right after it is read, so a later onCreateView with no fresh
        // newInstance call gets nulls instead of the previous fragment's references.
        this.remoteTimerGame = TRemoteTimerUI.remoteTimerGame_ForSend;
        TRemoteTimerUI.remoteTimerGame_ForSend = null;
        this.remoteTimerWrite = TRemoteTimerUI.remoteTimerWrite_ForSend;
        TRemoteTimerUI.remoteTimerWrite_ForSend = null;
        this.form = TRemoteTimerUI.form_ForSend;
        TRemoteTimerUI.form_ForSend = null;

        this.textView_WiFiConnected = (TextView) rootView.findViewById(R.id.textView_WiFiConnected);

        this.textView_Timer_Main_Title = (TextView) rootView.findViewById(R.id.textView_Timer_Main_Title);
        this.circle_SirenMain = (TextView) rootView.findViewById(R.id.circle_SirenMain);
        this.circle_TimerMain_NotRunning = (TextView) rootView.findViewById(R.id.circle_TimerMain_NotRunning);
        this.rectangle_Timer_SirenMain = (TextView) rootView.findViewById(R.id.rectangle_Timer_SirenMain);
        this.image_Timer_SirenMain_OFF = (TextView) rootView.findViewById(R.id.image_Timer_SirenMain_OFF);
        this.image_Timer_SirenMain_ON = (TextView) rootView.findViewById(R.id.image_Timer_SirenMain_ON);
        this.textView_Timer_Main_MinH = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinH);
        this.textView_Timer_Main_MinL = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinL);
        this.textView_Timer_Main_MinColon = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinColon);
        this.textView_Timer_Main_SecH = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecH);
        this.textView_Timer_Main_SecL = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecL);
        this.textView_Timer_Main_SecDot = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecDot);
        this.textView_Timer_Main_DSec = (TextView) rootView.findViewById(R.id.textView_Timer_Main_DSec);
        this.textView_Interval = (TextView) rootView.findViewById(R.id.textView_Interval);
        this.textView_TimeOutTeam1 = (TextView) rootView.findViewById(R.id.textView_TimeOutTeam1);
        this.textView_TimeOutTeam0 = (TextView) rootView.findViewById(R.id.textView_TimeOutTeam0);
        this.button_Timer_Main_Stop = (Button) rootView.findViewById(R.id.button_Timer_Main_Stop);
        this.button_Timer_Main_Start = (Button) rootView.findViewById(R.id.button_Timer_Main_Start);
        this.button_Timer_Main_DSec_Plus = (Button) rootView.findViewById(R.id.button_Timer_Main_DSec_Plus);
        this.button_Timer_Main_DSec_Minus = (Button) rootView.findViewById(R.id.button_Timer_Main_DSec_Minus);

        this.textView_Period = (TextView) rootView.findViewById(R.id.textView_Period);
        this.textView_Team0_TimeOuts = (TextView) rootView.findViewById(R.id.textView_Team0_TimeOuts);
        this.textView_Team1_TimeOuts = (TextView) rootView.findViewById(R.id.textView_Team1_TimeOuts);

        this.button_Period_Plus = (Button) rootView.findViewById(R.id.button_Period_Plus);
        this.button_Team0_TimeOut = (Button) rootView.findViewById(R.id.button_Team0_TimeOut);
        this.button_Team1_TimeOut = (Button) rootView.findViewById(R.id.button_Team1_TimeOut);

        this.relativeLayout_Main = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_Main);
        this.relativeLayout_ForScale = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_ForScale);

        // Needs form to be non-null, so newInstance must have received an activity; the digit font
        // goes only to the clock digits, the separators, the period and the two time-out counters.
        Typeface typeface_Digits = TTypefaceClassFix.get(this.form.getApplicationContext(), "fonts/DianDigits.otf");
        this.textView_Timer_Main_MinH.setTypeface(typeface_Digits);
        this.textView_Timer_Main_MinL.setTypeface(typeface_Digits);
        this.textView_Timer_Main_MinColon.setTypeface(typeface_Digits);
        this.textView_Timer_Main_SecH.setTypeface(typeface_Digits);
        this.textView_Timer_Main_SecL.setTypeface(typeface_Digits);
        this.textView_Timer_Main_SecDot.setTypeface(typeface_Digits);
        this.textView_Timer_Main_DSec.setTypeface(typeface_Digits);
        this.textView_Period.setTypeface(typeface_Digits);
        this.textView_Team0_TimeOuts.setTypeface(typeface_Digits);
        this.textView_Team1_TimeOuts.setTypeface(typeface_Digits);

        // Kept hidden until updateUI has scaled it to relativeLayout_ForScale, so the unscaled
        // layout is not shown.
        TCommonLib.setVisible(this.relativeLayout_Main, false);

        return rootView;
    }

    // Поток, который ждёт сигнала от игры и запускает обновление интерфейса.
    public static class TThread_RemoteTimerUI extends Thread {
        /**
         * The game is the object whose monitor the thread waits on; the fragment and activity are
         * the targets of each repaint.
         */
        private final TGame game;
        private TRemoteTimerUI remoteTimerUI = null;
        private AppCompatActivity form = null;

        public TThread_RemoteTimerUI(TGame _game, TRemoteTimerUI _remoteTimerUI, AppCompatActivity _form) {
            game = _game;
            this.remoteTimerUI = _remoteTimerUI;
            this.form = _form;
        }

        @Override
        public void run() {
            // The working flag is checked only after each wake-up, so the loop ends on the first
            // notification or interrupt after the game stops working.
            while (game.bool_IsWorking) {
                boolean bool_Was = false;

                // wait requires holding the game's monitor; the thread wakes when some code calls
                // notify or notifyAll on this same game object, or when it is interrupted.
                synchronized (game) {
                    try {
                        game.wait();
                        bool_Was = true;
                    } catch (InterruptedException e) {
                    }
                }

                // An interrupt leaves bool_Was false, so no repaint is posted for it.
                if (bool_Was) {
                    // Views may only be touched on the UI thread, so the shared updateUI Runnable
                    // is posted rather than run here; several posts can queue up, and the later
                    // ones find the flags already cleared and redraw nothing.
                    form.runOnUiThread(remoteTimerUI.updateUI);
                }
            }

            // Dropping the references after the loop means the finished thread no longer holds the
            // fragment or the activity.
            this.form = null;
            this.remoteTimerUI = null;
        }
    }

    // Все обновления Интерфейса выполняются здесь.
    // Заранее проинициализированный Runnable, чтобы не пересоздавать объект в цикле.
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            boolean bool_IsModeChanged = false;

            // Nothing is painted until the game reference is set and working, but the scaling step
            // at the end still runs either way.
            if (remoteTimerGame != null) {
                if (remoteTimerGame.bool_IsWorking) {

                    // Each block follows one pattern: getFlagUI tells whether the value changed
                    // since the last repaint, and getValueAndClearFlagUI reads it and resets the
                    // flag, so unchanged views are not redrawn.
                    if (bool_IsModeChanged || remoteTimerGame.gameInt_MinH.getFlagUI()) {
                        TCommonLib.setText(textView_Timer_Main_MinH,
                                TCommonLib.digitToStr(remoteTimerGame.gameInt_MinH.getValueAndClearFlagUI()));
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_MinL.getFlagUI()) {
                        TCommonLib.setText(textView_Timer_Main_MinL,
                                TCommonLib.digitToStr(remoteTimerGame.gameInt_MinL.getValueAndClearFlagUI()));
                    }

                    // The colon and the dot are shown for any positive value and hidden for zero
                    // or a negative value.
                    if (bool_IsModeChanged || remoteTimerGame.gameInt_MinColon.getFlagUI()) {
                        TCommonLib.setVisible(textView_Timer_Main_MinColon,
                                remoteTimerGame.gameInt_MinColon.getValueAndClearFlagUI() > 0
                        );
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_SecH.getFlagUI()) {
                        TCommonLib.setText(textView_Timer_Main_SecH,
                                TCommonLib.digitToStr(remoteTimerGame.gameInt_SecH.getValueAndClearFlagUI()));
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_SecL.getFlagUI()) {
                        TCommonLib.setText(textView_Timer_Main_SecL,
                                TCommonLib.digitToStr(remoteTimerGame.gameInt_SecL.getValueAndClearFlagUI()));
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_SecDot.getFlagUI()) {
                        TCommonLib.setVisible(textView_Timer_Main_SecDot,
                                remoteTimerGame.gameInt_SecDot.getValueAndClearFlagUI() > 0
                        );
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_DSec.getFlagUI()) {
                        TCommonLib.setText(textView_Timer_Main_DSec,
                                TCommonLib.digitToStr(remoteTimerGame.gameInt_DSec.getValueAndClearFlagUI()));
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_SirenMain.getFlagUI()) {
                        // A positive siren value shows the ON image and the circle; exactly zero
                        // shows the OFF image; a negative value hides all three.
                        int int_Value = remoteTimerGame.gameInt_SirenMain.getValueAndClearFlagUI();
                        TCommonLib.setVisible(image_Timer_SirenMain_ON,
                                int_Value > 0);
                        TCommonLib.setVisible(image_Timer_SirenMain_OFF,
                                int_Value == 0);
                        TCommonLib.setVisible(circle_SirenMain,
                                int_Value > 0);
                    }

                    if (bool_IsModeChanged || remoteTimerGame.gameInt_State.getFlagUI()) {
                        int int_Value = remoteTimerGame.gameInt_State.getValueAndClearFlagUI();

                        int int_Color;

                        // State 1 colours the digits with palette entry 7, enables Stop, disables
                        // Start and the DSec plus and minus buttons, and hides the not-running
                        // circle; any other value does the opposite and uses entry 3.
                        if (int_Value == 1) {
                            int_Color = TCommonLib.getColor(7);
                        }else{
                            int_Color = TCommonLib.getColor(3);
                        }

                        TCommonLib.setTextColor(textView_Timer_Main_MinH, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_MinL, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_MinColon, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_SecH, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_SecL, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_SecDot, int_Color);
                        TCommonLib.setTextColor(textView_Timer_Main_DSec, int_Color);

                        TCommonLib.setEnabled(button_Timer_Main_Stop, int_Value == 1);
                        TCommonLib.setEnabled(button_Timer_Main_Start, int_Value != 1);
                        TCommonLib.setEnabled(button_Timer_Main_DSec_Plus, int_Value != 1);
                        TCommonLib.setEnabled(button_Timer_Main_DSec_Minus, int_Value != 1);

                        TCommonLib.setVisible(circle_TimerMain_NotRunning, int_Value != 1);
                    }

                    // These three indicators are shown only for a value of exactly 1 and hidden
                    // for any other value.
                    if (remoteTimerGame.gameInt_Interval_State.getFlagUI()) {
                        TCommonLib.setVisible(textView_Interval, remoteTimerGame.gameInt_Interval_State.getValueAndClearFlagUI() == 1);
                    }

                    if (remoteTimerGame.gameInt_TimeOutTeam1_State.getFlagUI()) {
                        TCommonLib.setVisible(textView_TimeOutTeam1, remoteTimerGame.gameInt_TimeOutTeam1_State.getValueAndClearFlagUI() == 1);
                    }

                    if (remoteTimerGame.gameInt_TimeOutTeam0_State.getFlagUI()) {
                        TCommonLib.setVisible(textView_TimeOutTeam0, remoteTimerGame.gameInt_TimeOutTeam0_State.getValueAndClearFlagUI() == 1);
                    }

                    if (remoteTimerGame.gameInt_Period.getFlagUI()) {
                        int int_Value = remoteTimerGame.gameInt_Period.getValueAndClearFlagUI();
                        // The period arrives as a character code: '=' shows E, '0' to '9' show
                        // that digit (for example '3' shows 3), and anything else blanks the
                        // field.
                        if (int_Value == '=') {
                            TCommonLib.setText(textView_Period, "E");
                        } else if (int_Value >= '0' && int_Value <= '9') {
                            TCommonLib.setText(textView_Period, TCommonLib.intToStr(int_Value - '0', 0));
                        } else {
                            TCommonLib.setText(textView_Period, "");
                        }
                    }

                    if (remoteTimerGame.gameInt_Team0_TimeOuts.getFlagUI()) {
                        int int_Value = remoteTimerGame.gameInt_Team0_TimeOuts.getValueAndClearFlagUI();
                        // Same character-code rule as the period, without the '=' case.
                        if (int_Value >= '0' && int_Value <= '9') {
                            TCommonLib.setText(textView_Team0_TimeOuts, TCommonLib.intToStr(int_Value - '0', 0));
                        } else {
                            TCommonLib.setText(textView_Team0_TimeOuts, "");
                        }
                    }

                    if (remoteTimerGame.gameInt_Team1_TimeOuts.getFlagUI()) {
                        int int_Value = remoteTimerGame.gameInt_Team1_TimeOuts.getValueAndClearFlagUI();
                        if (int_Value >= '0' && int_Value <= '9') {
                            TCommonLib.setText(textView_Team1_TimeOuts, TCommonLib.intToStr(int_Value - '0', 0));
                        } else {
                            TCommonLib.setText(textView_Team1_TimeOuts, "");
                        }
                    }

                    // Either flag triggers a rebuild, and both values are read so both flags are
                    // cleared together. Example: an empty SSID and a value of 0 give "WiFi: " +
                    // no-connection text + " " + connections label + ": " + no-connection text;
                    // the status reads OK only for exactly 1.
                    if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI() ||
                            remoteTimerGame.gameString_Ssid.getFlagUI()) {
                        int int_Value = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                        String string_Value = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();

                        TCommonLib.setText(textView_WiFiConnected,
                                "WiFi: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value) + " " + TTr.tr(TTr.const_Connections) + ": " +
                                        (int_Value == 1 ? "OK" : TTr.tr(TTr.const_noConnection))
                        );
                        // Palette entry 1 is used for any positive value, entry 3 for zero or a
                        // negative value.
                        if (int_Value > 0) {
                            TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                        }else{
                            TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                        }
                    }
                }
            }

            // The width stays 0 until the first layout pass, so scaling waits for a repaint that
            // runs after layout; the main layout is then scaled to fit and revealed.
            if (!bool_IsScaled && relativeLayout_ForScale.getWidth() > 0) {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);

                TCommonLib.setVisible(relativeLayout_Main, true);

                bool_IsScaled = true;
            }
        }
    };

    /**
     * Disabled controls are ignored, so the enabled states set from the game state also gate which
     * commands can be queued. Each control queues a fixed code pair on the writer, while the
     * period button queues nothing until the user confirms the dialog.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == rectangle_Timer_SirenMain) {
                this.remoteTimerWrite.send(67, 0);
            } else if (_button == button_Timer_Main_Start) {
                this.remoteTimerWrite.send(65, 0);
            } else if (_button == button_Timer_Main_Stop) {
                this.remoteTimerWrite.send(66, 0);
            } else if (_button == button_Timer_Main_DSec_Plus) {
                this.remoteTimerWrite.send(69, 0);
            } else if (_button == button_Timer_Main_DSec_Minus) {
                this.remoteTimerWrite.send(70, 0);
            } else if (_button == button_Period_Plus) {
                TCommonLib.showOKCancelDialog(this.form,
                        TTr.tr(TTr.const_GoToNextPeriod),
                        this.runnable_PeriodPlus, null,
                        false
                );
            } else if (_button == button_Team0_TimeOut) {
                this.remoteTimerWrite.send(5, 0);
            } else if (_button == button_Team1_TimeOut) {
                this.remoteTimerWrite.send(37, 0);
            }
        }
    }

    /**
     * Passed to the confirmation dialog as its OK action, so this pair is queued only after the
     * user agrees to move to the next period.
     */
    private final Runnable runnable_PeriodPlus = new Runnable() {
        @Override
        public void run() {
            remoteTimerWrite.send(8, 91);
        }
    };

    /**
     * Only the options item is handled; any other id does nothing.
     */
    public void action_click(int id) {
        if (id == R.id.action_Options) {
            // Параметры.
            TRemoteTimerOptionsUI.newInstance(this.form, this.remoteTimerGame);
        }
    }

    // Сохраняем ссылки на пункты меню.
    public void onUpdateMenu(Menu menu) {
        // changeLang relies on this reference, so this must be called before any language change.
        this.action_Options = menu.findItem(R.id.action_Options);
    }

    /**
     * Relabels the views in the current language; action_Options and remoteTimerGame must already
     * be set, or this throws.
     */
    public void changeLang() {
        this.action_Options.setTitle(TTr.tr(TTr.const_Options));

        TCommonLib.setText(this.button_Timer_Main_Start, TTr.tr(TTr.const_Start));
        TCommonLib.setText(this.button_Timer_Main_Stop, TTr.tr(TTr.const_Stop));
        TCommonLib.setText(this.textView_Timer_Main_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_GameTimer)));
        TCommonLib.setText(this.textView_Interval, TTr.tr(TTr.const_Interval));
        TCommonLib.setText(this.textView_TimeOutTeam0, "< " + TTr.tr(TTr.const_TimeOut));
        TCommonLib.setText(this.textView_TimeOutTeam1, TTr.tr(TTr.const_TimeOut) + " >");

        // The WiFi line is built inside updateUI rather than here, so its flags are forced up to
        // make the next repaint rebuild that text in the new language.
        this.remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();

        TCommonLib.setText(this.button_Team0_TimeOut, TTr.tr(TTr.const_TimeOut));
        TCommonLib.setText(this.button_Team1_TimeOut, TTr.tr(TTr.const_TimeOut));

        TCommonLib.setText(this.button_Period_Plus, TTr.tr(TTr.const_Period) + "\n" + "+");
    }
}
