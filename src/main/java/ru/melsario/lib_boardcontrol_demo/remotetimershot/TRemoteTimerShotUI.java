/*
 * Shows a remote game timer and shot clock, and turns taps on its widgets into numbered commands
 * sent through a TRemoteTimerWrite. newInstance parks the game, the writer and the activity in
 * static fields, and onCreateView moves them into instance fields and clears them, so the two must
 * run in that order. A TThread_RemoteTimerShotUI waits on a TGame monitor and posts updateUI to
 * the UI thread after each wake-up. updateUI redraws only the values whose UI flag is set and
 * clears each flag as it reads it. The layout starts hidden, and the first updateUI that finds the
 * scale container laid out scales it and shows it.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimershot;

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
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerOptionsUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;

/**
 * Fragment that both displays and controls the remote timer. It has no constructor arguments, so
 * its collaborators reach it through the static handoff fields below rather than through a Bundle.
 */
public class TRemoteTimerShotUI extends Fragment {

    /**
     * Handoff slot that newInstance fills and onCreateView empties. It holds a value only between
     * those two calls.
     */
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;
    /**
     * Handoff slot for the writer, filled and emptied in the same order as
     * remoteTimerGame_ForSend.
     */
    private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
    /**
     * Handoff slot for the host activity, filled and emptied in the same order as the other two.
     */
    private static AppCompatActivity form_ForSend = null;
    /**
     * Options menu item, stored by onUpdateMenu and retitled by changeLang. It stays null until
     * onUpdateMenu runs.
     */
    private MenuItem action_Options = null;
    /**
     * Set once the first successful scale has been done in updateUI, so that scaleContents runs
     * only once per fragment instance.
     */
    private boolean bool_IsScaled = false;

    /**
     * Stores its arguments in the static slots and returns a bare fragment. Calling it again
     * before the previous fragment's onCreateView would overwrite the slots, so each call should
     * be followed by that fragment's view creation.
     */
    public static TRemoteTimerShotUI newInstance(
            TRemoteTimerGame _remoteTimerGame,
            TRemoteTimerWrite _remoteTimerWrite,
            AppCompatActivity _form) {
        remoteTimerGame_ForSend = _remoteTimerGame;
        remoteTimerWrite_ForSend = _remoteTimerWrite;
        form_ForSend = _form;
        // The new fragment holds nothing yet. It picks up the parked values in onCreateView.
        return new TRemoteTimerShotUI();
    }

    /**
     * Background loop that turns notifications on the TGame monitor into UI refreshes. It does no
     * drawing itself; the drawing happens on the UI thread through updateUI.
     */
    public static class TThread_RemoteTimerShotUI extends Thread {

        /**
         * Dropped to null when the loop ends, so the finished thread keeps no reference to the
         * fragment.
         */
        private TRemoteTimerShotUI remoteTimerShotUI = null;
        private AppCompatActivity form = null;
        /**
         * Monitor and stop flag source. Whoever changes the game state must call notify or
         * notifyAll on this object for the loop to wake.
         */
        private final TGame game;

        public TThread_RemoteTimerShotUI(
                TGame _game,
                TRemoteTimerShotUI _remoteTimerShotUI,
                AppCompatActivity _form) {
            super();
            game = _game;
            remoteTimerShotUI = _remoteTimerShotUI;
            form = _form;
        }

        /**
         * Runs until game.bool_IsWorking is false. That flag is only checked after a wake-up, so
         * stopping also needs a notify on the game to let the loop see the change.
         */
        @Override
        public void run() {
            while (game.bool_IsWorking) {
                // Reset on every pass, so an interrupted wait does not post a refresh left over
                // from an earlier pass.
                boolean bool_Was = false;
                // wait() must be called while holding the object's monitor, or it throws
                // IllegalMonitorStateException. That is why it sits inside synchronized(game).
                synchronized (game) {
                    try {
                        game.wait();
                        // Reached only when wait returned normally. An InterruptedException skips
                        // this line, leaves bool_Was false, and the loop simply tests
                        // bool_IsWorking and waits again.
                        bool_Was = true;
                    } catch (InterruptedException e) {
                    }
                }
                if (bool_Was) {
                    // The posting happens outside the synchronized block, so the notifying thread
                    // is never held up while the UI work is queued. The views themselves are
                    // touched only on the UI thread.
                    form.runOnUiThread(remoteTimerShotUI.updateUI);
                }
            }
            // Cleared after the loop so the activity and fragment can be released once the game
            // stops.
            form = null;
            remoteTimerShotUI = null;
        }
    }

    /**
     * Working references taken from the static slots in onCreateView. Every click and update
     * handler uses these.
     */
    private TRemoteTimerGame remoteTimerGame = null;
    private TRemoteTimerWrite remoteTimerWrite = null;
    private AppCompatActivity form = null;

    /**
     * Inflates the layout, takes over the handoff values, looks up the widgets, applies the digit
     * font and hides the main layout until it has been scaled.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.layout_remotetimershot_ui, container, false);

        // Each slot is read and then nulled, so the static fields never keep an activity or game
        // alive after this fragment has them. A second onCreateView without a new newInstance call
        // would therefore read null.
        remoteTimerGame = remoteTimerGame_ForSend;
        remoteTimerGame_ForSend = null;
        remoteTimerWrite = remoteTimerWrite_ForSend;
        remoteTimerWrite_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;

        // Each view is looked up once here and cached in a field. button_click compares the
        // clicked view against these by reference, so they must be the same objects the layout
        // delivers clicks from.
        textView_WiFiConnected = (TextView)
                rootView.findViewById(R.id.textView_WiFiConnected);
        textView_Timer_Main_Title_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_Title_2);
        textView_Timer_Shot_Title_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Shot_Title_2);
        circle_SirenMain = (TextView)
                rootView.findViewById(R.id.circle_SirenMain);
        circle_TimerMain_NotRunning = (TextView)
                rootView.findViewById(R.id.circle_TimerMain_NotRunning);
        rectangle_Timer_SirenMain_2 = (TextView)
                rootView.findViewById(R.id.rectangle_Timer_SirenMain_2);
        image_Timer_SirenMain_OFF_2 = (TextView)
                rootView.findViewById(R.id.image_Timer_SirenMain_OFF_2);
        image_Timer_SirenMain_ON_2 = (TextView)
                rootView.findViewById(R.id.image_Timer_SirenMain_ON_2);
        textView_Timer_Main_MinH_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_MinH_2);
        textView_Timer_Main_MinL_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_MinL_2);
        textView_Timer_Main_MinColon_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_MinColon_2);
        textView_Timer_Main_SecH_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_SecH_2);
        textView_Timer_Main_SecL_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_SecL_2);
        textView_Timer_Main_SecDot_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_SecDot_2);
        textView_Timer_Main_DSec_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Main_DSec_2);
        textView_Interval = (TextView)
                rootView.findViewById(R.id.textView_Interval);
        textView_TimeOutTeam1 = (TextView)
                rootView.findViewById(R.id.textView_TimeOutTeam1);
        textView_TimeOutTeam0 = (TextView)
                rootView.findViewById(R.id.textView_TimeOutTeam0);
        button_Timer_Main_Stop_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Main_Stop_2);
        button_Timer_Main_Start_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Main_Start_2);
        button_Timer_Main_DSec_Plus_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Main_DSec_Plus_2);
        button_Timer_Main_DSec_Minus_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Main_DSec_Minus_2);
        button_SirenShot = (Button)
                rootView.findViewById(R.id.button_SirenShot);
        button_Timer_Shot_Reset_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Reset_2);
        button_Timer_Shot_Time2_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Time2_2);
        button_Timer_Shot_Time1_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Time1_2);
        textView_Timer_Shot_SecH_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Shot_SecH_2);
        textView_Timer_Shot_SecL_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Shot_SecL_2);
        textView_Timer_Shot_Sec_Dot_2 = (TextView)
                rootView.findViewById(R.id.textView_Timer_Shot_Sec_Dot_2);
        rectangle_SirenShot_2 = (TextView)
                rootView.findViewById(R.id.rectangle_SirenShot_2);
        button_Timer_Shot_Stop_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Stop_2);
        button_Timer_Shot_Start_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Start_2);
        button_Timer_Shot_Sec_Plus_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Sec_Plus_2);
        button_Timer_Shot_Sec_Minus_2 = (Button)
                rootView.findViewById(R.id.button_Timer_Shot_Sec_Minus_2);
        textView_Period = (TextView)
                rootView.findViewById(R.id.textView_Period);
        textView_Team0_TimeOuts = (TextView)
                rootView.findViewById(R.id.textView_Team0_TimeOuts);
        textView_Team1_TimeOuts = (TextView)
                rootView.findViewById(R.id.textView_Team1_TimeOuts);
        button_Period_Plus = (Button)
                rootView.findViewById(R.id.button_Period_Plus);
        button_Team0_TimeOut = (Button)
                rootView.findViewById(R.id.button_Team0_TimeOut);
        button_Team1_TimeOut = (Button)
                rootView.findViewById(R.id.button_Team1_TimeOut);

        // relativeLayout_ForScale gives the size to fit into and relativeLayout_Main is the
        // content that gets scaled into it (see updateUI).
        relativeLayout_Main = (RelativeLayout)
                rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout)
                rootView.findViewById(R.id.relativeLayout_ForScale);

        // Needs form to be non-null, which holds only when newInstance ran before this view was
        // created. The one Typeface is shared by every digit, period and timeout counter view.
        Typeface typeface_Digits = TTypefaceClassFix.get(
                form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Timer_Main_MinH_2.setTypeface(typeface_Digits);
        textView_Timer_Main_MinL_2.setTypeface(typeface_Digits);
        textView_Timer_Main_MinColon_2.setTypeface(typeface_Digits);
        textView_Timer_Main_SecH_2.setTypeface(typeface_Digits);
        textView_Timer_Main_SecL_2.setTypeface(typeface_Digits);
        textView_Timer_Main_SecDot_2.setTypeface(typeface_Digits);
        textView_Timer_Main_DSec_2.setTypeface(typeface_Digits);
        textView_Timer_Shot_SecH_2.setTypeface(typeface_Digits);
        textView_Timer_Shot_SecL_2.setTypeface(typeface_Digits);
        textView_Timer_Shot_Sec_Dot_2.setTypeface(typeface_Digits);
        textView_Period.setTypeface(typeface_Digits);
        textView_Team0_TimeOuts.setTypeface(typeface_Digits);
        textView_Team1_TimeOuts.setTypeface(typeface_Digits);

        // Hidden here so the unscaled layout is never drawn. It is made visible only after
        // scaleContents runs in updateUI.
        TCommonLib.setVisible(relativeLayout_Main, false);

        return rootView;
    }

    /**
     * Maps the clicked view to a command code and sends it with a second argument of 0. Views that
     * updateUI has disabled are ignored by the first check, so for example Start does nothing
     * while the main state value is 1.
     */
    public void button_click(View _button) {
        if (!TCommonLib.getEnabled(_button)) {
            return;
        }

        // The main siren control is a TextView, not a Button, but it is matched the same way by
        // reference.
        if (_button == rectangle_Timer_SirenMain_2) {
            remoteTimerWrite.send(
                    67, 0
            );
        } else if (_button == button_Timer_Main_Start_2) {
            remoteTimerWrite.send(
                    65, 0
            );
        } else if (_button == button_Timer_Main_Stop_2) {
            remoteTimerWrite.send(
                    66, 0
            );
        } else if (_button == button_Timer_Main_DSec_Plus_2) {
            remoteTimerWrite.send(
                    69, 0
            );
        } else if (_button == button_Timer_Main_DSec_Minus_2) {
            remoteTimerWrite.send(
                    70, 0
            );
        } else if (_button == button_Timer_Shot_Reset_2) {
            remoteTimerWrite.send(
                    98, 0
            );
        } else if (_button == button_Timer_Shot_Time2_2) {
            remoteTimerWrite.send(
                    103, 0
            );
        } else if (_button == button_Timer_Shot_Time1_2) {
            remoteTimerWrite.send(
                    97, 0
            );
        } else if (_button == button_Timer_Shot_Start_2) {
            remoteTimerWrite.send(
                    99, 0
            );
        } else if (_button == button_Timer_Shot_Stop_2) {
            remoteTimerWrite.send(
                    100, 0
            );
        } else if (_button == button_Timer_Shot_Sec_Plus_2) {
            remoteTimerWrite.send(
                    101, 0
            );
        } else if (_button == button_Timer_Shot_Sec_Minus_2) {
            remoteTimerWrite.send(
                    102, 0
            );
        } else if (_button == button_SirenShot) {
            remoteTimerWrite.send(
                    104, 0
            );
        } else if (_button == button_Period_Plus) {
            // Unlike the other controls, the period button sends nothing directly. It opens a
            // confirmation dialog whose OK action is runnable_PeriodPlus, and the cancel action is
            // null.
            TCommonLib.showOKCancelDialog(
                    form, TTr.tr(TTr.const_GoToNextPeriod),
                    runnable_PeriodPlus, null, false);
        } else if (_button == button_Team0_TimeOut) {
            // The two team timeout buttons differ only in the code they send: 5 for team 0 and 37
            // for team 1.
            remoteTimerWrite.send(
                    5, 0
            );
        } else if (_button == button_Team1_TimeOut) {
            remoteTimerWrite.send(
                    37, 0
            );
        }
    }

    /**
     * Handles menu actions. Only action_Options is recognized; it opens the options screen for the
     * same activity and game, and any other id is ignored.
     */
    public void action_click(int id) {
        if (id == R.id.action_Options) {
            TRemoteTimerOptionsUI.newInstance(form, remoteTimerGame);
        }
    }

    /**
     * Must run before changeLang, which dereferences action_Options without a null check.
     */
    public void onUpdateMenu(Menu menu) {
        action_Options = menu.findItem(R.id.action_Options);
    }

    /**
     * Pushes the current TTr translations into the menu item, button labels and titles. The digit
     * values are left alone, because updateUI keeps those current.
     */
    public void changeLang() {
        action_Options.setTitle(TTr.tr(TTr.const_Options));

        TCommonLib.setText(button_Timer_Main_Start_2,
                TTr.tr(TTr.const_Start));
        TCommonLib.setText(button_Timer_Main_Stop_2,
                TTr.tr(TTr.const_Stop));
        TCommonLib.setText(textView_Timer_Main_Title_2,
                TCommonLib.stringUpperCase(TTr.tr(TTr.const_GameTimer)));

        TCommonLib.setText(textView_Interval,
                TTr.tr(TTr.const_Interval));
        // The arrow sits on the outer side of each label: before the text for team 0 and after it
        // for team 1.
        TCommonLib.setText(textView_TimeOutTeam0,
                "< " + TTr.tr(TTr.const_TimeOut));
        TCommonLib.setText(textView_TimeOutTeam1,
                TTr.tr(TTr.const_TimeOut) + " >");

        TCommonLib.setText(button_Timer_Shot_Start_2,
                TTr.tr(TTr.const_Start));
        TCommonLib.setText(button_Timer_Shot_Stop_2,
                TTr.tr(TTr.const_Stop));
        TCommonLib.setText(button_Timer_Shot_Reset_2,
                TTr.tr(TTr.const_Reset));
        TCommonLib.setText(button_SirenShot,
                TTr.tr(TTr.const_Siren));
        TCommonLib.setText(textView_Timer_Shot_Title_2,
                TCommonLib.stringUpperCase(TTr.tr(TTr.const_ShotClock)));

        // The WiFi line contains translated words but is rebuilt only in updateUI, and only when
        // gameInt_WiFiConnected or gameString_Ssid has its UI flag set. This call is what gets it
        // redrawn in the new language.
        remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();

        TCommonLib.setText(button_Team0_TimeOut,
                TTr.tr(TTr.const_TimeOut));
        TCommonLib.setText(button_Team1_TimeOut,
                TTr.tr(TTr.const_TimeOut));
        // The newline puts the "+" on a second line of the button label.
        TCommonLib.setText(button_Period_Plus,
                TTr.tr(TTr.const_Period) + "\n+");
    }

    /**
     * View references filled by onCreateView. They are null before that method runs, so
     * button_click, changeLang and updateUI all rely on the view existing.
     */
    private TextView textView_WiFiConnected;
    private TextView textView_Timer_Main_Title_2;
    private TextView textView_Timer_Shot_Title_2;
    private TextView circle_SirenMain;
    private TextView circle_TimerMain_NotRunning;
    private TextView rectangle_Timer_SirenMain_2;
    private TextView image_Timer_SirenMain_OFF_2;
    private TextView image_Timer_SirenMain_ON_2;
    private TextView textView_Timer_Main_MinH_2;
    private TextView textView_Timer_Main_MinL_2;
    private TextView textView_Timer_Main_MinColon_2;
    private TextView textView_Timer_Main_SecH_2;
    private TextView textView_Timer_Main_SecL_2;
    private TextView textView_Timer_Main_SecDot_2;
    private TextView textView_Timer_Main_DSec_2;
    private TextView textView_Interval;
    private TextView textView_TimeOutTeam1;
    private TextView textView_TimeOutTeam0;
    private Button button_Timer_Main_Stop_2;
    private Button button_Timer_Main_Start_2;
    private Button button_Timer_Main_DSec_Plus_2;
    private Button button_Timer_Main_DSec_Minus_2;
    private Button button_SirenShot;
    private Button button_Timer_Shot_Reset_2;
    private Button button_Timer_Shot_Time2_2;
    private Button button_Timer_Shot_Time1_2;
    private TextView textView_Timer_Shot_SecH_2;
    private TextView textView_Timer_Shot_SecL_2;
    private TextView textView_Timer_Shot_Sec_Dot_2;
    private TextView rectangle_SirenShot_2;
    private Button button_Timer_Shot_Stop_2;
    private Button button_Timer_Shot_Start_2;
    private Button button_Timer_Shot_Sec_Plus_2;
    private Button button_Timer_Shot_Sec_Minus_2;
    private TextView textView_Period;
    private TextView textView_Team0_TimeOuts;
    private TextView textView_Team1_TimeOuts;
    private Button button_Period_Plus;
    private Button button_Team0_TimeOut;
    private Button button_Team1_TimeOut;

    /**
     * Container pair for the one-time scaling done in updateUI.
     */
    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;

    /**
     * Refresh posted by TThread_RemoteTimerShotUI on every wake-up of the game monitor. For each
     * game value it checks getFlagUI and, only if that is set, reads the value with
     * getValueAndClearFlagUI and updates its view. Unchanged values cost nothing, and each change
     * is drawn once.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            // Each block ORs this with its own flag, so the flag alone decides whether the block
            // runs.
            boolean bool_IsModeChanged = false;

            // Skips all value updates once the game has stopped or was never handed over, but the
            // scaling step below still runs.
            if ((remoteTimerGame != null)
                    && remoteTimerGame.bool_IsWorking) {
                // Clock digits are drawn one view per digit via digitToStr: minutes high and low,
                // seconds high and low, and tenths. The colon and dot separators are shown only
                // while their value is above 0.
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_MinH.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_MinH_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_MinH.getValueAndClearFlagUI()));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_MinL.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_MinL_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_MinL.getValueAndClearFlagUI()));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_MinColon.getFlagUI()) {
                    TCommonLib.setVisible(textView_Timer_Main_MinColon_2,
                            remoteTimerGame.gameInt_MinColon.getValueAndClearFlagUI() > 0);
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_SecH.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_SecH_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_SecH.getValueAndClearFlagUI()));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_SecL.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_SecL_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_SecL.getValueAndClearFlagUI()));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_SecDot.getFlagUI()) {
                    TCommonLib.setVisible(textView_Timer_Main_SecDot_2,
                            remoteTimerGame.gameInt_SecDot.getValueAndClearFlagUI() > 0);
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_DSec.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_DSec_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_DSec.getValueAndClearFlagUI()));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_SirenMain.getFlagUI()) {
                    // Value 0 shows the OFF image. Any value above 0 shows the ON image together
                    // with circle_SirenMain. Negative values hide all three.
                    int int_Value =
                            remoteTimerGame.gameInt_SirenMain.getValueAndClearFlagUI();
                    TCommonLib.setVisible(image_Timer_SirenMain_ON_2,
                            int_Value > 0);
                    TCommonLib.setVisible(image_Timer_SirenMain_OFF_2,
                            int_Value == 0);
                    TCommonLib.setVisible(circle_SirenMain,
                            int_Value > 0);
                }
                // Exactly 1 colours all main-clock digits with getColor(7), enables only Stop and
                // hides circle_TimerMain_NotRunning. Any other value uses getColor(3), enables
                // Start and the tenths plus and minus buttons, disables Stop and shows the circle.
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_State.getFlagUI()) {
                    int int_Value =
                            remoteTimerGame.gameInt_State.getValueAndClearFlagUI();
                    int int_Color;
                    // Only the exact value 1 selects the first branch. 0, 2 or any other value all
                    // share the else branch.
                    if (int_Value == 1) {
                        int_Color = TCommonLib.getColor(7);
                    } else {
                        int_Color = TCommonLib.getColor(3);
                    }
                    TCommonLib.setTextColor(
                            textView_Timer_Main_MinH_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_MinL_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_MinColon_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_SecH_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_SecL_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_SecDot_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Main_DSec_2, int_Color);

                    // These enabled states are what the first check in button_click reads, so they
                    // also decide which main-clock commands can be sent.
                    TCommonLib.setEnabled(button_Timer_Main_Stop_2,
                            int_Value == 1);
                    TCommonLib.setEnabled(button_Timer_Main_Start_2,
                            int_Value != 1);
                    TCommonLib.setEnabled(button_Timer_Main_DSec_Plus_2,
                            int_Value != 1);
                    TCommonLib.setEnabled(button_Timer_Main_DSec_Minus_2,
                            int_Value != 1);

                    TCommonLib.setVisible(circle_TimerMain_NotRunning,
                            int_Value != 1);
                }
                // Worked example: a value of 23 gives 23 & 15 = 7, so the high digit shows "7",
                // and 23 & 16 = 16, so the dot is visible. A value of 7 shows "7" with the dot
                // hidden.
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_Shot_SecH.getFlagUI()) {
                    // low nibble holds the digit, bit 4 the dot
                    int int_Value =
                            remoteTimerGame.gameInt_Shot_SecH.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_Timer_Shot_SecH_2,
                            TCommonLib.digitToStr(int_Value & 15));
                    TCommonLib.setVisible(textView_Timer_Shot_Sec_Dot_2,
                            (int_Value & 16) == 16);
                }
                // Only the low four bits are drawn; any higher bits in this value are ignored. For
                // example, 21 & 15 = 5 shows "5".
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_Shot_SecL.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Shot_SecL_2,
                            TCommonLib.digitToStr(
                                    remoteTimerGame.gameInt_Shot_SecL.getValueAndClearFlagUI() & 15));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_SirenShot.getFlagUI()) {
                    TCommonLib.setVisible(rectangle_SirenShot_2,
                            remoteTimerGame.gameInt_SirenShot.getValueAndClearFlagUI() > 0);
                }
                // The two preset shot-time buttons show their values as plain integers via
                // intToStr with a second argument of 0. They are the buttons that send 97 and 103
                // in button_click.
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_Shot_Time1.getFlagUI()) {
                    TCommonLib.setText(button_Timer_Shot_Time1_2,
                            TCommonLib.intToStr(
                                    remoteTimerGame.gameInt_Shot_Time1.getValueAndClearFlagUI(),
                                    0
                            ));
                }
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_Shot_Time2.getFlagUI()) {
                    int int_Value =
                            remoteTimerGame.gameInt_Shot_Time2.getValueAndClearFlagUI();
                    TCommonLib.setText(button_Timer_Shot_Time2_2,
                            TCommonLib.intToStr(int_Value, 0));
                    // A second preset of 0 hides its button, so it cannot be clicked to send 103.
                    TCommonLib.setVisible(button_Timer_Shot_Time2_2,
                            int_Value > 0);
                }
                // Applies the same rule as the main clock to the shot digits. Exactly 1 uses
                // getColor(7) and enables only Stop; any other value uses getColor(3) and enables
                // only Start.
                if (bool_IsModeChanged
                        || remoteTimerGame.gameInt_Shot_State.getFlagUI()) {
                    int int_Value = remoteTimerGame.gameInt_Shot_State.getValueAndClearFlagUI();
                    int int_Color;
                    if (int_Value == 1) {
                        int_Color = TCommonLib.getColor(7);
                    } else {
                        int_Color = TCommonLib.getColor(3);
                    }
                    TCommonLib.setTextColor(
                            textView_Timer_Shot_SecH_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Shot_SecL_2, int_Color);
                    TCommonLib.setTextColor(
                            textView_Timer_Shot_Sec_Dot_2, int_Color);

                    TCommonLib.setEnabled(button_Timer_Shot_Stop_2,
                            int_Value == 1);
                    TCommonLib.setEnabled(button_Timer_Shot_Start_2,
                            int_Value != 1);
                }

                // These indicators are driven by their own flags only. Each label is visible only
                // when the value is exactly 1.
                if (remoteTimerGame.gameInt_Interval_State.getFlagUI()) {
                    TCommonLib.setVisible(textView_Interval,
                            (remoteTimerGame.gameInt_Interval_State.getValueAndClearFlagUI() == 1));
                }
                if (remoteTimerGame.gameInt_TimeOutTeam1_State.getFlagUI()) {
                    TCommonLib.setVisible(textView_TimeOutTeam1,
                            (remoteTimerGame.gameInt_TimeOutTeam1_State.getValueAndClearFlagUI() == 1));
                }
                if (remoteTimerGame.gameInt_TimeOutTeam0_State.getFlagUI()) {
                    TCommonLib.setVisible(textView_TimeOutTeam0,
                            (remoteTimerGame.gameInt_TimeOutTeam0_State.getValueAndClearFlagUI() == 1));
                }
                // The period arrives as a character code. '=' shows "E", and a digit character
                // such as '3' gives '3' - '0' = 3 and shows "3". Any other code blanks the field.
                if (remoteTimerGame.gameInt_Period.getFlagUI()) {
                    int int_Value = remoteTimerGame.gameInt_Period.getValueAndClearFlagUI();
                    if (int_Value == '=') {
                        TCommonLib.setText(textView_Period, "E");
                    } else if ((int_Value >= '0') && (int_Value <= '9')) {
                        TCommonLib.setText(textView_Period, TCommonLib.intToStr(int_Value - '0', 0));
                    } else {
                        TCommonLib.setText(textView_Period, "");
                    }
                }
                // Team timeout counts use the same character-code rule without the '=' case. For
                // example, '2' shows "2" and anything outside '0' to '9' shows an empty string.
                if (remoteTimerGame.gameInt_Team0_TimeOuts.getFlagUI()) {
                    int int_Value = remoteTimerGame.gameInt_Team0_TimeOuts.getValueAndClearFlagUI();
                    if ((int_Value >= '0') && (int_Value <= '9')) {
                        TCommonLib.setText(textView_Team0_TimeOuts, TCommonLib.intToStr(int_Value - '0', 0));
                    } else {
                        TCommonLib.setText(textView_Team0_TimeOuts, "");
                    }
                }
                if (remoteTimerGame.gameInt_Team1_TimeOuts.getFlagUI()) {
                    int int_Value = remoteTimerGame.gameInt_Team1_TimeOuts.getValueAndClearFlagUI();
                    if ((int_Value >= '0') && (int_Value <= '9')) {
                        TCommonLib.setText(textView_Team1_TimeOuts, TCommonLib.intToStr(int_Value - '0', 0));
                    } else {
                        TCommonLib.setText(textView_Team1_TimeOuts, "");
                    }
                }
                // Runs when either of the two flags is set.
                if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI()
                        || remoteTimerGame.gameString_Ssid.getFlagUI()) {
                    // Both values are read together, which clears both flags even when only one of
                    // them had changed.
                    int int_Value = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Value = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();
                    // An empty SSID is replaced by the "no connection" text. The status part reads
                    // "OK" only for a value of exactly 1.
                    TCommonLib.setText(textView_WiFiConnected,
                            "WiFi: " +
                                    (TCommonLib.stringIsEmpty(string_Value) ?
                                            TTr.tr(TTr.const_noConnection) :
                                            string_Value) +
                                    " " + TTr.tr(TTr.const_Connections) +
                                    ": " + (int_Value == 1 ? "OK" : TTr.tr(TTr.const_noConnection))
                    );
                    // The colour test is value above 0, not equal to 1. So a value of 2 gets the
                    // getColor(1) colour while its text still shows the "no connection" status.
                    if (int_Value > 0) {
                        TCommonLib.setTextColor(textView_WiFiConnected,
                                TCommonLib.getColor(1));
                    } else {
                        TCommonLib.setTextColor(textView_WiFiConnected,
                                TCommonLib.getColor(3));
                    }
                }
            }

            // Scaling has to wait until layout has given relativeLayout_ForScale a real width.
            // Before that getWidth returns 0, so the check is simply repeated on the next refresh.
            if (!bool_IsScaled) {
                int width_ForScale = relativeLayout_ForScale.getWidth();
                // Scales the hidden main layout into the measured container, then shows it.
                // bool_IsScaled stops this from being redone on later refreshes.
                if (width_ForScale > 0) {
                    TCommonLib.scaleContents(
                            relativeLayout_Main, relativeLayout_ForScale);
                    TCommonLib.setVisible(relativeLayout_Main, true);
                    bool_IsScaled = true;
                }
            }
        }
    };

    /**
     * OK action of the "next period" confirmation dialog opened in button_click. It runs only if
     * the user confirms.
     */
    private final Runnable runnable_PeriodPlus = new Runnable() {
        @Override
        public void run() {
            // This is the only command here whose second argument is not 0.
            remoteTimerWrite.send(
                    8, 91
            );
        }
    };
}
