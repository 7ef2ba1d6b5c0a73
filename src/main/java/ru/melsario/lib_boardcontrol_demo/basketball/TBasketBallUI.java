/*
 * Shows a two-team game board inside a fragment and keeps it in step with a shared game model.
 * onCreateView binds a fixed layout's views to fields. The nested thread waits on the game object
 * and, on each wake, posts updateUI to the UI thread, which copies changed model values into those
 * views. Each model value is tested with getFlagUI and read with getValueAndClearFlagUI, so a view
 * is redrawn only after its value's flags are raised. Taps and menu choices go the other way:
 * button_click and action_click call into the game object or open its editing screens and draw
 * nothing themselves. The game and activity arrive through static fields set by newInstance and
 * taken over once in onCreateView, and onUpdateMenu must run before changeLang.
 */
package ru.melsario.lib_boardcontrol_demo.basketball;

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
import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TBoardControlMoveStrListUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlScoreUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlStatUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlTeamListUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlUdal;
import ru.melsario.lib_boardcontrol_demo.TBoardControlUdalAddUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlUdalEditUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TGameInt;
import ru.melsario.lib_boardcontrol_demo.TGameTimer;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.TuiGameInt;
import ru.melsario.lib_boardcontrol_demo.TuiGameTimer;

/**
 * Fragment whose many view fields are assigned only in onCreateView and are then read by updateUI,
 * button_click and changeLang, so none of those can do useful work before the view has been
 * created.
 */
public class TBasketBallUI extends Fragment {


    /**
     * Passes no fragment arguments: it parks both references in static fields, which onCreateView
     * moves into the new instance and clears. A second call before the first fragment's
     * onCreateView overwrites the parked values, so each call must be followed by its own
     * fragment's view creation before the next call.
     */
    public static TBasketBallUI newInstance(TBoardControlGame _boardControlGame, AppCompatActivity _form) {

        boardControlGame_ForSend = _boardControlGame;
        form_ForSend = _form;

        TBasketBallUI fragment = new TBasketBallUI();
        return fragment;
    }


    /**
     * Bridge from the model to the screen: it sleeps on the game object's monitor and, each time
     * that monitor is notified, schedules the fragment's updateUI on the activity's UI thread. It
     * keeps no game state of its own, only the references needed to post.
     */
    public static class TThread_BasketBallUI extends Thread {
        private final TGame game;
        private TBasketBallUI basketBallUI = null;
        private AppCompatActivity form = null;

        /**
         * The game given here is used only as the wait target and for its bool_IsWorking flag;
         * updateUI draws from the fragment's own boardControlGame field, not from this object.
         */
        public TThread_BasketBallUI(TGame _game, TBasketBallUI _basketBallUI, AppCompatActivity _form) {

            basketBallUI = _basketBallUI;
            form = _form;
            this.game = _game;

        }


        @Override
        public void run() {

            // bool_IsWorking is tested only after a wait returns, so ending this loop takes
            // clearing the flag and then a notify on the game or an interrupt of this thread.
            while (game.bool_IsWorking) {

                // Stays false when the wait is interrupted, so an interrupt posts nothing and just
                // sends the loop back to its exit test.
                boolean bool_Was = false;
                // wait needs the game's monitor held, and the notifier must hold it as well. A
                // notify sent while this thread is between waits is not queued, but the flags it
                // announced stay raised until updateUI clears them, so those values are drawn on
                // the next wake.
                synchronized (game) {
                    try {
                        game.wait(); //ждем уведомления об изменении игры
                        bool_Was = true;
                    } catch (InterruptedException e) {
                    }
                }

                if (bool_Was) {
                    // updateUI touches views, which may only be changed on the UI thread, so it is
                    // queued there rather than run on this thread. Several quick wakes can queue
                    // several runs; later runs find the flags already cleared and change little.
                    form.runOnUiThread(basketBallUI.updateUI);
                }

            }


            // Drops the fragment and activity once the loop ends, so the finished thread no longer
            // keeps them reachable.
            basketBallUI = null;
            form = null;

        }


    }




    /**
     * Hand-off slots written by newInstance and emptied by onCreateView; being static, they are
     * shared by every instance of this fragment.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static AppCompatActivity form_ForSend = null;
    /**
     * The model read by updateUI and written through button_click and action_click; null until
     * onCreateView, and updateUI tests for that before touching it.
     */
    private TBoardControlGame boardControlGame = null;
    /**
     * Activity used to post updateUI, as the owner of every dialog or screen opened from a tap,
     * and for its application context when loading sound files and the digit font.
     */
    private AppCompatActivity form = null;


    /**
     * Menu items cached by onUpdateMenu; changeLang sets their titles, and updateUI shows or hides
     * the upload item only once it is no longer null.
     */
    private MenuItem action_Options = null;
    private MenuItem action_Statistics = null;
    private MenuItem action_Messages = null;
    private MenuItem action_UploadTeamsNames = null;


    /**
     * Fields are paired per side throughout: Team0 views belong to boardControlTeam[0] and Team1
     * views to boardControlTeam[1], the same index used by the loops in updateUI and by
     * button_click.
     */
    private TextView textView_Period;
    private TextView textView_IsTieBreak;
    private TextView rectangle_IsTieBreak_ON;
    private TextView rectangle_IsTieBreak_OFF;

    private TextView textView_Team0_Ippon;
    private TextView textView_Team1_Ippon;

    private TextView textView_Team0_Param3;
    private TextView textView_Team1_Param3;

    private TextView textView_Team0_Param2;
    private TextView textView_Team1_Param2;
    private TextView image_Team0_IsShot_ON;
    private TextView image_Team0_IsShot_OFF;
    private TextView textView_Team0_Param1;
    private TextView textView_Team1_Param1;
    private TextView textView_Team0_City;
    private TextView textView_Team1_City;
    private TextView textView_Timer_Main_SubTitle;
    private TextView textView_WiFiConnected;
    private TextView textView_COMConnected;
    private TextView image_Team1_IsShot_ON;
    private TextView image_Team1_IsShot_OFF;
    private TextView textView_Team0_Name;
    private TextView textView_Team1_Name;
    private TextView textView_Shot;
    private TextView textView_Shot_Title;
    private TextView textView_TimeOut;
    private TextView textView_TimeOut_Title;
    private TextView textView_Interval;
    private TextView textView_Interval_Title;
    /**
     * Four score slots per team; updateUI maps them to periods 1 to 4, or to the last four periods
     * once the period number passes 4.
     */
    private TextView textView_Team0_Period1_Score;
    private TextView textView_Team1_Period1_Score;
    private TextView textView_Team0_Period2_Score;
    private TextView textView_Team1_Period2_Score;
    private TextView textView_Team0_Period3_Score;
    private TextView textView_Team1_Period3_Score;
    private TextView textView_Team0_Period4_Score;
    private TextView textView_Team1_Period4_Score;

    /**
     * Title of each score slot shows the period number the slot currently holds, or nothing when
     * that period has not been reached.
     */
    private TextView textView_Team0_Period1_Score_Title;
    private TextView textView_Team1_Period1_Score_Title;
    private TextView textView_Team0_Period2_Score_Title;
    private TextView textView_Team1_Period2_Score_Title;
    private TextView textView_Team0_Period3_Score_Title;
    private TextView textView_Team1_Period3_Score_Title;
    private TextView textView_Team0_Period4_Score_Title;
    private TextView textView_Team1_Period4_Score_Title;

    private TextView rectangle_Team0_Ippon;
    private TextView rectangle_Team1_Ippon;
    private TextView rectangle_Timer_SirenMain;
    private TextView image_Timer_SirenMain_ON;
    private TextView image_Timer_SirenMain_OFF;

    /**
     * Three parameter rows per team, each a plus button and a value label; what each row counts is
     * set by the UIParam options through updateUIParamCfg.
     */
    private Button button_Period_Plus;
    private Button button_Team0_Param1;
    private Button button_Team1_Param1;
    private Button button_Team0_Param2;
    private Button button_Team1_Param2;
    private Button button_Team0_Param3;
    private Button button_Team1_Param3;
    /**
     * Slot rectangles serve as touch targets; button_click works out team and slot from which of
     * the six was tapped.
     */
    private TextView rectangle_Team0_Udal0;
    private TextView rectangle_Team0_Udal1;
    private TextView rectangle_Team0_Udal2;
    private TextView rectangle_Team0_White;
    private TextView rectangle_Team0;
    private TextView rectangle_Team1_Udal0;
    private TextView rectangle_Team1_Udal1;
    private TextView rectangle_Team1_Udal2;
    private TextView circle_Team0_Ippon;
    private TextView circle_Team1_Ippon;
    private TextView circle_SirenMain;
    private TextView circle_TimerMain_NotRunning;

    /**
     * Time and number labels for three slots per team, filled from boardControlUdal[0], [1] and
     * [2] of the matching team.
     */
    private TextView textView_Team0_Udal0_Time;
    private TextView textView_Team0_Udal1_Time;
    private TextView textView_Team0_Udal2_Time;
    private TextView textView_Team1_Udal0_Time;
    private TextView textView_Team1_Udal1_Time;
    private TextView textView_Team1_Udal2_Time;
    private TextView textView_Team0_Udal0_Num;
    private TextView textView_Team0_Udal1_Num;
    private TextView textView_Team0_Udal2_Num;
    private TextView textView_Team1_Udal0_Num;
    private TextView textView_Team1_Udal1_Num;
    private TextView textView_Team1_Udal2_Num;

    private TextView textView_Team0_Udals_Title;
    private TextView textView_Team1_Udals_Title;

    /**
     * Shot buttons whose visibility follows gameInt_Options_IsShowShotButtons; the first one's
     * label is the first shot preset in seconds.
     */
    private Button button_Shot_Time1;
    private Button button_Shot_Reset;


    private Button button_Timer_Main_Stop;
    private Button button_Timer_Main_Start;

    /**
     * Main clock is built from one view per digit and separator, so the hour digit and the
     * tens-of-minute digit can be hidden on their own.
     */
    private TextView textView_Timer_Main_HourL;
    private TextView textView_Timer_Main_HourColon;
    private TextView textView_Timer_Main_MinH;
    private TextView textView_Timer_Main_MinL;
    private TextView textView_Timer_Main_MinColon;
    private TextView textView_Timer_Main_SecH;
    private TextView textView_Timer_Main_SecL;
    private TextView textView_Timer_Main_SecDot;
    private TextView textView_Timer_Main_DSec;
    /**
     * Frames around each timer act as touch targets that open the timer editor for that timer.
     */
    private TextView rectangle_Interval;
    private TextView rectangle_Shot;
    private TextView rectangle_TimeOut;
    private TextView rectangle_Timer_Main;
    private Button button_Players;

    /**
     * relativeLayout_Main stays hidden until updateUI scales it to relativeLayout_ForScale, which
     * needs a non-zero width before scaling can happen.
     */
    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;
    /**
     * Becomes true after the one scaling pass so that later updates do not scale again.
     */
    private boolean bool_IsScaled = false;




    /**
     * Runs on the UI thread for each wake of the watcher thread and redraws only what changed:
     * each block tests the flag of one model value and reads it through getValueAndClearFlagUI,
     * which consumes the flag. Blocks whose views depend on several values test all their flags
     * with OR and then read every one of them, so all are consumed together even when only one had
     * changed.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {

            // Model drawing is skipped while there is no game or it has stopped working, but the
            // one-time scaling step at the end still runs.
            if ((boardControlGame != null) && boardControlGame.bool_IsWorking) {

                // Looks for a change in any per-period score with getFlagUI only, so nothing is
                // cleared here; the loops stop at the first hit and the later loop does the
                // clearing.
                boolean bool_AnyPeriodChanged = false;
                for (int int_TeamIndex=0; (int_TeamIndex<2) && (!bool_AnyPeriodChanged); int_TeamIndex++) {
                    for (int i=1; (i<=9) && (!bool_AnyPeriodChanged); i++) {
                        // Indexes 1 to 9 are scanned, the same span the period editor allows;
                        // index 0 is not looked at.
                        if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_ScoreByPeriods[i].getFlagUI()) bool_AnyPeriodChanged = true;
                    }
                }

                // Period number and period scores are redrawn together because which slot holds
                // which period depends on the current period.
                if (boardControlGame.gameInt_Period.getFlagUI() || bool_AnyPeriodChanged) {
                    // Read even when only a score flag fired, since the slot mapping needs the
                    // period; reading it also clears its own flag.
                    int int_Value = boardControlGame.gameInt_Period.getValueAndClearFlagUI();

                    TCommonLib.setText(textView_Period, TCommonLib.intToStr(int_Value,0));

                    // Every index 1 to 9 is read and cleared, including those that get no slot, so
                    // a score change in a period that is off screen does not keep this block
                    // firing.
                    for (int int_TeamIndex=0; int_TeamIndex<2; int_TeamIndex++) {
                        for (int i=1; i<=9; i++) {
                            int int_PeriodScoreValue = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_ScoreByPeriods[i].getValueAndClearFlagUI();

                            // Stay null for indexes outside the four visible slots, which then
                            // draw nothing.
                            TextView textView_Score = null;
                            TextView textView_Score_Title = null;
                            // Up to period 4 the slots show periods 1 to 4; after that they slide
                            // to the last four periods. Example: at period 6, index 3 goes to slot
                            // 1, 4 to slot 2, 5 to slot 3 and 6 to slot 4, while indexes 1, 2, 7,
                            // 8 and 9 match no slot.
                            if ( ((int_Value <= 4) && (i == 1)) || ((int_Value > 4) && (i == int_Value-3)) ) {
                                textView_Score = (int_TeamIndex == 0) ? textView_Team0_Period1_Score : textView_Team1_Period1_Score;
                                textView_Score_Title = (int_TeamIndex == 0) ? textView_Team0_Period1_Score_Title : textView_Team1_Period1_Score_Title;
                            } else if ( ((int_Value <= 4) && (i == 2)) || ((int_Value > 4) && (i == int_Value-2)) ) {
                                textView_Score = (int_TeamIndex == 0) ? textView_Team0_Period2_Score : textView_Team1_Period2_Score;
                                textView_Score_Title = (int_TeamIndex == 0) ? textView_Team0_Period2_Score_Title : textView_Team1_Period2_Score_Title;
                            } else if ( ((int_Value <= 4) && (i == 3)) || ((int_Value > 4) && (i == int_Value-1)) ) {
                                textView_Score = (int_TeamIndex == 0) ? textView_Team0_Period3_Score : textView_Team1_Period3_Score;
                                textView_Score_Title = (int_TeamIndex == 0) ? textView_Team0_Period3_Score_Title : textView_Team1_Period3_Score_Title;
                            } else if ( ((int_Value <= 4) && (i == 4)) || ((int_Value > 4) && (i == int_Value)) ) {
                                textView_Score = (int_TeamIndex == 0) ? textView_Team0_Period4_Score : textView_Team1_Period4_Score;
                                textView_Score_Title = (int_TeamIndex == 0) ? textView_Team0_Period4_Score_Title : textView_Team1_Period4_Score_Title;
                            }

                            if (textView_Score != null) {
                                // Periods not yet reached get empty score and title: at period 2
                                // slots 3 and 4 are blank, and at period 0 all four are. Past
                                // period 4 each mapped index is at most the period, so all four
                                // slots are filled. The empty text also stops button_click from
                                // opening the editor for that slot.
                                TCommonLib.setText(textView_Score, TCommonLib.ifThen(int_Value >= i, TCommonLib.intToStr(int_PeriodScoreValue,0),""));
                                TCommonLib.setText(textView_Score_Title, TCommonLib.ifThen(int_Value >= i, TCommonLib.intToStr(i,0),""));
                            }
                        }
                    }

                }

                // All sixteen score and title views are shown only while this option is 1; any
                // other value hides them all.
                if (boardControlGame.gameInt_Options_IsScoreResetOnPeriodPlus.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_Options_IsScoreResetOnPeriodPlus.getValueAndClearFlagUI();
                    TCommonLib.setVisible(textView_Team0_Period1_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period2_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period3_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period4_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period1_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period2_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period3_Score, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period4_Score, int_Value == 1);

                    TCommonLib.setVisible(textView_Team0_Period1_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period2_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period3_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team0_Period4_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period1_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period2_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period3_Score_Title, int_Value == 1);
                    TCommonLib.setVisible(textView_Team1_Period4_Score_Title, int_Value == 1);
                }

                // Hours and minutes are handled together because whether the tens-of-minute digit
                // shows depends on the hour.
                if (boardControlGame.gameTimer_Game.gameInt_Hour.getFlagUI() || boardControlGame.gameTimer_Game.gameInt_Min.getFlagUI()) {

                    int int_Value = boardControlGame.gameTimer_Game.gameInt_Hour.getValueAndClearFlagUI();
                    // Hour digit and its colon appear only for a nonzero hour, and only the last
                    // hour digit is drawn, so 12 would show as 2.
                    TCommonLib.setVisible(textView_Timer_Main_HourL, int_Value > 0);
                    TCommonLib.setText(textView_Timer_Main_HourL, TCommonLib.intToStr(int_Value % 10,0));
                    TCommonLib.setVisible(textView_Timer_Main_HourColon, int_Value > 0);

                    int int_Min = boardControlGame.gameTimer_Game.gameInt_Min.getValueAndClearFlagUI();
                    // Tens of minutes show when minutes reach 10 or an hour is shown. Example: 0 h
                    // 5 min hides MinH and shows 5 in MinL; 1 h 5 min shows 1, then 0 and 5.
                    TCommonLib.setVisible(textView_Timer_Main_MinH, (int_Min >= 10) || (int_Value > 0));
                    TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr((int_Min/10) % 10,0));
                    TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_Min % 10,0));
                }

                if (boardControlGame.gameTimer_Game.gameInt_Sec.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_Game.gameInt_Sec.getValueAndClearFlagUI();
                    // Seconds split into two digit views: 47 gives 4 and 7.
                    TCommonLib.setText(textView_Timer_Main_SecH, TCommonLib.intToStr(int_Value/10,0));
                    TCommonLib.setText(textView_Timer_Main_SecL, TCommonLib.intToStr(int_Value % 10,0));
                }

                if (boardControlGame.gameTimer_Game.gameInt_DSec.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_Game.gameInt_DSec.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_Timer_Main_DSec, TCommonLib.intToStr(int_Value,0));
                }

                if (boardControlGame.gameTimer_Game.gameInt_State.getFlagUI()) {
                    // Timer state sets the colour of all nine clock views through getTextColor and
                    // drives the buttons: state 0 enables only Start, state 1 enables only Stop,
                    // any other state disables both, and the not-running circle shows for every
                    // state except 1.
                    int int_Value = boardControlGame.gameTimer_Game.gameInt_State.getValueAndClearFlagUI();

                    int int_TextColor = TGameTimer.getTextColor(int_Value);
                    TCommonLib.setTextColor(textView_Timer_Main_HourL, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_HourColon, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_MinH, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_MinL, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_MinColon, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_SecH, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_SecL, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_SecDot, int_TextColor);
                    TCommonLib.setTextColor(textView_Timer_Main_DSec, int_TextColor);

                    TCommonLib.setEnabled(button_Timer_Main_Start, int_Value == 0);
                    TCommonLib.setEnabled(button_Timer_Main_Stop, int_Value == 1);
                    TCommonLib.setVisible(circle_TimerMain_NotRunning, int_Value != 1);
                }

                // Subtitle depends on three values, so a change to any one rebuilds it from all
                // three and clears all three flags.
                if ( boardControlGame.gameTimer_Game.gameInt_EndMSec.getFlagUI() || boardControlGame.gameTimer_Game.gameInt_IsAsc.getFlagUI() || boardControlGame.gameTimer_Game.gameInt_IsHour.getFlagUI() ) {
                    int int_EndMSec = boardControlGame.gameTimer_Game.gameInt_EndMSec.getValueAndClearFlagUI();
                    int int_IsAsc = boardControlGame.gameTimer_Game.gameInt_IsAsc.getValueAndClearFlagUI();
                    int int_IsHour = boardControlGame.gameTimer_Game.gameInt_IsHour.getValueAndClearFlagUI();

                    // Unit label follows the hour flag: int_IsHour 1 names hours and minutes, any
                    // other value minutes and seconds.
                    String str_SubTitle = (int_IsHour == 1) ? "("+TTr.tr(TTr.const_hours)+":"+TTr.tr(TTr.const_minutes)+") " : "("+TTr.tr(TTr.const_minutes)+":"+TTr.tr(TTr.const_seconds)+") ";
                    // int_IsAsc picks the text: 1 gives the ascending word, the units and an end
                    // value; 2 the ascending word, the units and the unlimited word with no end
                    // value; any other value the descending word, the units and an end value. The
                    // end value is whole seconds, int_EndMSec / 1000, so 600000 becomes 600 before
                    // going to secToStr with the hour flag.
                    str_SubTitle = (int_IsAsc == 1) ? TTr.tr(TTr.const_AscendantCount)+" "+str_SubTitle+TTr.tr(TTr.const_to)+" "+ TCommonLib.secToStr(int_EndMSec / 1000, int_IsHour) : ((int_IsAsc == 2) ? TTr.tr(TTr.const_AscendantCount)+" "+str_SubTitle+TTr.tr(TTr.const_unlimited) : TTr.tr(TTr.const_DescendantCount)+" "+str_SubTitle+TTr.tr(TTr.const_to)+" "+ TCommonLib.secToStr(int_EndMSec / 1000, int_IsHour) );
                    TCommonLib.setText(textView_Timer_Main_SubTitle,str_SubTitle);
                }

                // For the time-out timer, state -1 hides the time while the title stays and is
                // only recoloured.
                if (boardControlGame.gameTimer_TimeOut.gameInt_State.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_TimeOut.gameInt_State.getValueAndClearFlagUI();

                    int int_TextColor = TGameTimer.getTextColor(int_Value);
                    TCommonLib.setTextColor(textView_TimeOut, int_TextColor);
                    TCommonLib.setTextColor(textView_TimeOut_Title, int_TextColor);
                    TCommonLib.setVisible(textView_TimeOut, int_Value != -1);
                }
                // Minutes and seconds are read together and joined with a colon; seconds go
                // through intToStr with width argument 2, minutes with 0.
                if (boardControlGame.gameTimer_TimeOut.gameInt_Min.getFlagUI() || boardControlGame.gameTimer_TimeOut.gameInt_Sec.getFlagUI()) {
                    int int_Min = boardControlGame.gameTimer_TimeOut.gameInt_Min.getValueAndClearFlagUI();
                    int int_Sec = boardControlGame.gameTimer_TimeOut.gameInt_Sec.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_TimeOut, TCommonLib.intToStr(int_Min,0)+":"+TCommonLib.intToStr(int_Sec,2));
                }

                // Same handling as the time-out blocks above, applied to the interval timer and
                // its own views.
                if (boardControlGame.gameTimer_Interval.gameInt_State.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_Interval.gameInt_State.getValueAndClearFlagUI();

                    int int_TextColor = TGameTimer.getTextColor(int_Value);
                    TCommonLib.setTextColor(textView_Interval, int_TextColor);
                    TCommonLib.setTextColor(textView_Interval_Title, int_TextColor);
                    TCommonLib.setVisible(textView_Interval, int_Value != -1);
                }
                if (boardControlGame.gameTimer_Interval.gameInt_Min.getFlagUI() || boardControlGame.gameTimer_Interval.gameInt_Sec.getFlagUI()) {
                    int int_Min = boardControlGame.gameTimer_Interval.gameInt_Min.getValueAndClearFlagUI();
                    int int_Sec = boardControlGame.gameTimer_Interval.gameInt_Sec.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_Interval, TCommonLib.intToStr(int_Min,0)+":"+TCommonLib.intToStr(int_Sec,2));
                }

                // Shot views depend on the timer state and on both preset seconds, so any of these
                // three flags rebuilds them and all three are cleared.
                if (boardControlGame.gameTimer_Shot.gameInt_State.getFlagUI() || boardControlGame.gameTimerOptions_Shot0.gameInt_Sec.getFlagUI() || boardControlGame.gameTimerOptions_Shot1.gameInt_Sec.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_Shot.gameInt_State.getValueAndClearFlagUI();

                    int int_TextColor = TGameTimer.getTextColor(int_Value);
                    TCommonLib.setTextColor(textView_Shot, int_TextColor);
                    TCommonLib.setTextColor(textView_Shot_Title, int_TextColor);

                    int int_Value_Shot0 = boardControlGame.gameTimerOptions_Shot0.gameInt_Sec.getValueAndClearFlagUI();
                    int int_Value_Shot1 = boardControlGame.gameTimerOptions_Shot1.gameInt_Sec.getValueAndClearFlagUI();

                    // Title and frame show only while at least one preset is above zero, and the
                    // time also needs a state other than -1. Example: presets 10 and 0 with state
                    // -1 show title and frame but no time; presets 0 and 0 hide all three.
                    TCommonLib.setVisible(textView_Shot_Title, (int_Value_Shot0+int_Value_Shot1)>0);
                    TCommonLib.setVisible(rectangle_Shot, (int_Value_Shot0+int_Value_Shot1)>0);
                    TCommonLib.setVisible(textView_Shot, ((int_Value_Shot0+int_Value_Shot1)>0) && (int_Value != -1));
                    // The first preset's seconds become the caption of button_Shot_Time1, the
                    // button that button_click maps to gameTimer_Shot_Time1.
                    TCommonLib.setText(button_Shot_Time1, TCommonLib.intToStr(int_Value_Shot0,0));
                }
                // Shot buttons follow this option; the Players button shows only when the shot
                // buttons are hidden and IsSelectTeamOrPlayer is 0 or 2. IsSelectTeamOrPlayer is
                // read with getValue, so changing it alone does not bring this block to run.
                if (boardControlGame.gameInt_Options_IsShowShotButtons.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_Options_IsShowShotButtons.getValueAndClearFlagUI();

                    TCommonLib.setVisible(button_Shot_Time1, int_Value == 1);
                    TCommonLib.setVisible(button_Shot_Reset, int_Value == 1);
                    TCommonLib.setVisible(button_Players, ((boardControlGame.gameInt_Options_IsSelectTeamOrPlayer.getValue() == 0) || (boardControlGame.gameInt_Options_IsSelectTeamOrPlayer.getValue() == 2)) && (int_Value == 0));
                }
                if (boardControlGame.gameTimer_Shot.gameInt_Sec.getFlagUI() || boardControlGame.gameTimer_Shot.gameInt_DSec.getFlagUI()) {
                    int int_Sec = boardControlGame.gameTimer_Shot.gameInt_Sec.getValueAndClearFlagUI();
                    int int_DSec = boardControlGame.gameTimer_Shot.gameInt_DSec.getValueAndClearFlagUI();
                    // Shot time is seconds, a dot, then DSec: 23 and 4 give 23.4.
                    TCommonLib.setText(textView_Shot, TCommonLib.intToStr(int_Sec,0)+"."+TCommonLib.intToStr(int_DSec,0));
                }




                // A changed file name only triggers a reload through the game; the value is read
                // just to clear its flag. These two blocks come before the siren-state blocks, so
                // a file changed in the same pass is loaded before any play request below.
                if (boardControlGame.gameString_Options_SirenMainWav.getFlagUI()) {
                    boardControlGame.gameString_Options_SirenMainWav.getValueAndClearFlagUI();

                    // Uses the application context rather than the activity itself for loading the
                    // sound.
                    boardControlGame.loadSirenMainWav(form.getApplicationContext());
                }
                if (boardControlGame.gameString_Options_SirenShotWav.getFlagUI()) {
                    boardControlGame.gameString_Options_SirenShotWav.getValueAndClearFlagUI();

                    boardControlGame.loadSirenShotWav(form.getApplicationContext());
                }

                // Indicator views follow state 1. Sound starts only when the state is 1,
                // IsSirenMainWav is 1 and a file name is set, and stops for any state other than
                // 1; with state 1 but the option off or no file name, nothing is started or
                // stopped.
                if (boardControlGame.gameTimer_SirenMain.gameInt_State.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_SirenMain.gameInt_State.getValueAndClearFlagUI();

                    TCommonLib.setVisible(image_Timer_SirenMain_ON, int_Value == 1);
                    TCommonLib.setVisible(image_Timer_SirenMain_OFF, int_Value != 1);
                    TCommonLib.setVisible(circle_SirenMain, int_Value == 1);

                    if ((int_Value == 1) && (boardControlGame.gameInt_Options_IsSirenMainWav.getValue() == 1) && (!TCommonLib.stringIsEmpty(boardControlGame.gameString_Options_SirenMainWav.getValue()))) {
                        boardControlGame.playSirenMainWav();
                    } else if (int_Value != 1) {
                        boardControlGame.stopSirenMainWav();
                    }
                }

                // Same play and stop rule for the shot siren, which has no indicator views on this
                // board.
                if (boardControlGame.gameTimer_SirenShot.gameInt_State.getFlagUI()) {
                    int int_Value = boardControlGame.gameTimer_SirenShot.gameInt_State.getValueAndClearFlagUI();

                    if ((int_Value == 1) && (boardControlGame.gameInt_Options_IsSirenShotWav.getValue() == 1) && (!TCommonLib.stringIsEmpty(boardControlGame.gameString_Options_SirenShotWav.getValue()))) {
                        boardControlGame.playSirenShotWav();
                    } else if (int_Value != 1) {
                        boardControlGame.stopSirenShotWav();
                    }
                }

                // Per-team values share one loop; index 0 draws into Team0 views and 1 into Team1
                // views.
                for (int int_TeamIndex=0; int_TeamIndex<2; int_TeamIndex++) {
                    // Name and city are plain text copies; the views are also touch targets that
                    // open the team list in button_click.
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameString_Name.getFlagUI()) {
                        TextView textView = (int_TeamIndex == 0) ? textView_Team0_Name : textView_Team1_Name;
                        TCommonLib.setText(textView, boardControlGame.boardControlTeam[int_TeamIndex].gameString_Name.getValueAndClearFlagUI());
                    }

                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameString_City.getFlagUI()) {
                        TextView textView = (int_TeamIndex == 0) ? textView_Team0_City : textView_Team1_City;

                        TCommonLib.setText(textView, boardControlGame.boardControlTeam[int_TeamIndex].gameString_City.getValueAndClearFlagUI());
                    }




                    // Each counter passes a fixed code, 1 to 9 in the order of these blocks, with
                    // the team index and all six param labels; updateUIParamValue chooses the
                    // target among them, so which row shows which counter is decided there, not
                    // here.
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_TimeOuts.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_TimeOuts.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(1, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Fols.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Fols.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(2, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Score.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Score.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(3, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_PeriodsScore.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_PeriodsScore.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(4, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Points.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Points.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(5, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Replaces.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Replaces.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(6, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Shido.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Shido.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(7, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Yuko.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Yuko.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(8, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_WazaAri.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_WazaAri.getValueAndClearFlagUI();
                        boardControlGame.updateUIParamValue(9, int_Value, int_TeamIndex, textView_Team0_Param1, textView_Team1_Param1, textView_Team0_Param2,textView_Team1_Param2,textView_Team0_Param3,textView_Team1_Param3 );
                    }

                    // Ippon views appear only when IsSide0White is 1, and the circle also needs a
                    // value above 0. The option is read with getValue, so changing it alone does
                    // not refresh these views.
                    if (boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Ippon.getFlagUI()) {
                        int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].gameInt_Ippon.getValueAndClearFlagUI();
                        int int_Value_Side0White = boardControlGame.gameInt_Options_IsSide0White.getValue();

                        TCommonLib.setVisible((int_TeamIndex==0) ? rectangle_Team0_Ippon : rectangle_Team1_Ippon, int_Value_Side0White == 1);
                        TCommonLib.setVisible((int_TeamIndex==0) ? textView_Team0_Ippon : textView_Team1_Ippon, int_Value_Side0White == 1);
                        TCommonLib.setVisible((int_TeamIndex==0) ? circle_Team0_Ippon : circle_Team1_Ippon, (int_Value_Side0White == 1) && (int_Value > 0));
                    }


                    // Three slots per team, each with a number label and a time label chosen by
                    // team and slot index.
                    for (int int_UdalIndex=0; int_UdalIndex<3; int_UdalIndex++) {
                        if (boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameInt_Num.getFlagUI()) {
                            int int_Num = boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameInt_Num.getValueAndClearFlagUI();
                            TextView textView = null;
                            if (int_TeamIndex == 0) {
                                if (int_UdalIndex == 0) textView = textView_Team0_Udal0_Num;
                                else if (int_UdalIndex == 1) textView = textView_Team0_Udal1_Num;
                                else textView = textView_Team0_Udal2_Num;
                            } else {
                                if (int_UdalIndex == 0) textView = textView_Team1_Udal0_Num;
                                else if (int_UdalIndex == 1) textView = textView_Team1_Udal1_Num;
                                else textView = textView_Team1_Udal2_Num;
                            }

                            // 100 is drawn as 00, 0 or more as the number itself, and a negative
                            // number blanks the label; that same negative value makes a tap on the
                            // slot open the add screen instead of the edit screen.
                            if (int_Num == 100) {
                                TCommonLib.setText(textView,"00");
                            } else if (int_Num >= 0) {
                                TCommonLib.setText(textView,TCommonLib.intToStr(int_Num,0));
                            } else {
                                TCommonLib.setText(textView,"");
                            }
                        }

                        // Time label depends on minutes, seconds, state and the suspended count,
                        // so any of the four flags triggers it and all four are read and cleared
                        // together.
                        if ( boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_Min.getFlagUI() || boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_Sec.getFlagUI() || boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_State.getFlagUI() || boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameInt_SuspendedUdals.getFlagUI()) {
                            int int_Value = boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_Min.getValueAndClearFlagUI();
                            int int_Value2 = boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_Sec.getValueAndClearFlagUI();
                            int int_Value3 = boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameTimer_Udal.gameInt_State.getValueAndClearFlagUI();
                            int int_Value4 = boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameInt_SuspendedUdals.getValueAndClearFlagUI();
                            TextView textView = null;
                            if (int_TeamIndex == 0) {
                                if (int_UdalIndex == 0) textView = textView_Team0_Udal0_Time;
                                else if (int_UdalIndex == 1) textView = textView_Team0_Udal1_Time;
                                else textView = textView_Team0_Udal2_Time;
                            } else {
                                if (int_UdalIndex == 0) textView = textView_Team1_Udal0_Time;
                                else if (int_UdalIndex == 1) textView = textView_Team1_Udal1_Time;
                                else textView = textView_Team1_Udal2_Time;
                            }

                            // State -1 blanks the label. Otherwise total seconds, minutes * 60 +
                            // seconds, go with the suspended count and both slot option seconds
                            // through getSecWithSuspendedUdals, and the result is split back: a
                            // result of 125 gives 2 and 5, the seconds passed to intToStr with
                            // width 2.
                            if (int_Value3 != -1) {
                                int_Value2 = TBoardControlUdal.getSecWithSuspendedUdals(int_Value * 60 + int_Value2, int_Value4, boardControlGame.gameTimerOptions_Udal0.gameInt_Sec.getValue(), boardControlGame.gameTimerOptions_Udal1.gameInt_Sec.getValue());
                                int_Value = int_Value2 / 60;
                                int_Value2 = int_Value2 % 60;

                                TCommonLib.setText(textView, TCommonLib.intToStr(int_Value,0) +":"+TCommonLib.intToStr(int_Value2,2));
                            } else {
                                TCommonLib.setText(textView,"");
                            }
                        }
                    }

                }

                // Text uses both the connection count and the SSID, so either flag rebuilds it and
                // both are cleared. An empty SSID shows the no-connection text; the colour is
                // getColor(1) for a count above 0 and getColor(3) otherwise.
                if (boardControlGame.gameInt_WiFiConnected.getFlagUI() || boardControlGame.gameString_Ssid.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String str_Value = boardControlGame.gameString_Ssid.getValueAndClearFlagUI();

                    TCommonLib.setText(textView_WiFiConnected,"WiFi: "+(TCommonLib.stringIsEmpty(str_Value) ? TTr.tr(TTr.const_noConnection) : str_Value)+" "+TTr.tr(TTr.const_Connections)+": "+TCommonLib.intToStr(int_Value,0));
                    if (int_Value > 0) {
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                    } else {
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                    }
                }
                // USB line shows the stored string, or the no-connection text when it is empty.
                if (boardControlGame.gameString_COMConnected.getFlagUI()) {
                    String str_Value = boardControlGame.gameString_COMConnected.getValueAndClearFlagUI();

                    TCommonLib.setText(textView_COMConnected,"USB: "+(TCommonLib.stringIsEmpty(str_Value) ? TTr.tr(TTr.const_noConnection) : str_Value));
                }



                // Active count: slot 1 times get colour 1 when the count is at least 2 and slot 2
                // times when it is at least 3, otherwise colour 4; slot 0 keeps its colour.
                // Example: count 2 gives slot 1 colour 1 and slot 2 colour 4. A count of 0 hides
                // both titles and every slot view.
                if (boardControlGame.gameInt_Options_ActiveUdalCount.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_Options_ActiveUdalCount.getValueAndClearFlagUI();

                    TCommonLib.setTextColor(textView_Team0_Udal1_Time, TCommonLib.getColor((int_Value >= 2) ? 1 : 4));
                    TCommonLib.setTextColor(textView_Team1_Udal1_Time, TCommonLib.getColor((int_Value >= 2) ? 1 : 4));
                    TCommonLib.setTextColor(textView_Team0_Udal2_Time, TCommonLib.getColor((int_Value >= 3) ? 1 : 4));
                    TCommonLib.setTextColor(textView_Team1_Udal2_Time, TCommonLib.getColor((int_Value >= 3) ? 1 : 4));

                    TCommonLib.setVisible(textView_Team0_Udals_Title, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team0_Udal0, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team0_Udal1, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team0_Udal2, int_Value > 0);

                    TCommonLib.setVisible(textView_Team0_Udal0_Num, int_Value > 0);
                    TCommonLib.setVisible(textView_Team0_Udal1_Num, int_Value > 0);
                    TCommonLib.setVisible(textView_Team0_Udal2_Num, int_Value > 0);

                    TCommonLib.setVisible(textView_Team0_Udal0_Time, int_Value > 0);
                    TCommonLib.setVisible(textView_Team0_Udal1_Time, int_Value > 0);
                    TCommonLib.setVisible(textView_Team0_Udal2_Time, int_Value > 0);

                    TCommonLib.setVisible(textView_Team1_Udals_Title, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team1_Udal0, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team1_Udal1, int_Value > 0);
                    TCommonLib.setVisible(rectangle_Team1_Udal2, int_Value > 0);

                    TCommonLib.setVisible(textView_Team1_Udal0_Num, int_Value > 0);
                    TCommonLib.setVisible(textView_Team1_Udal1_Num, int_Value > 0);
                    TCommonLib.setVisible(textView_Team1_Udal2_Num, int_Value > 0);

                    TCommonLib.setVisible(textView_Team1_Udal0_Time, int_Value > 0);
                    TCommonLib.setVisible(textView_Team1_Udal1_Time, int_Value > 0);
                    TCommonLib.setVisible(textView_Team1_Udal2_Time, int_Value > 0);
                }


                // Period title, score-plus count and the three row choices all feed the period
                // button and the six param rows, so any of these five flags rebuilds them all.
                // changeLang forces the PeriodTitle flag, which lands here.
                if (boardControlGame.gameInt_Options_PeriodTitle.getFlagUI() || boardControlGame.gameInt_Options_ScorePlusCount.getFlagUI() || boardControlGame.gameInt_Options_UIParam1.getFlagUI() || boardControlGame.gameInt_Options_UIParam2.getFlagUI() || boardControlGame.gameInt_Options_UIParam3.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_Options_PeriodTitle.getValueAndClearFlagUI();
                    // Caption is the TTr.tr text for the title value, a line break and a plus
                    // sign.
                    TCommonLib.setText(button_Period_Plus, TTr.tr(int_Value)+"\n+");

                    int int_ScorePlusCount = boardControlGame.gameInt_Options_ScorePlusCount.getValueAndClearFlagUI();
                    int int_UIParam1 = boardControlGame.gameInt_Options_UIParam1.getValueAndClearFlagUI();
                    // Each row choice is applied to both teams' button and label, so the two sides
                    // always show the same kind of row.
                    boardControlGame.updateUIParamCfg(int_UIParam1, int_Value, int_ScorePlusCount, button_Team0_Param1, textView_Team0_Param1);
                    boardControlGame.updateUIParamCfg(int_UIParam1, int_Value, int_ScorePlusCount, button_Team1_Param1, textView_Team1_Param1);

                    int int_UIParam2 = boardControlGame.gameInt_Options_UIParam2.getValueAndClearFlagUI();
                    boardControlGame.updateUIParamCfg(int_UIParam2, int_Value, int_ScorePlusCount, button_Team0_Param2, textView_Team0_Param2);
                    boardControlGame.updateUIParamCfg(int_UIParam2, int_Value, int_ScorePlusCount, button_Team1_Param2, textView_Team1_Param2);

                    int int_UIParam3 = boardControlGame.gameInt_Options_UIParam3.getValueAndClearFlagUI();
                    boardControlGame.updateUIParamCfg(int_UIParam3, int_Value, int_ScorePlusCount, button_Team0_Param3, textView_Team0_Param3);
                    boardControlGame.updateUIParamCfg(int_UIParam3, int_Value, int_ScorePlusCount, button_Team1_Param3, textView_Team1_Param3);
                }

                // Both OFF images show while the option is 1, and a team's ON image also needs
                // that team's IsShot to be 1; any of the three flags rebuilds all four images.
                if (boardControlGame.gameInt_Options_IsIsShot.getFlagUI() || boardControlGame.boardControlTeam[0].gameInt_IsShot.getFlagUI() || boardControlGame.boardControlTeam[1].gameInt_IsShot.getFlagUI() ) {
                    int int_Value = boardControlGame.gameInt_Options_IsIsShot.getValueAndClearFlagUI();
                    int int_Value_Team0_IsShot = boardControlGame.boardControlTeam[0].gameInt_IsShot.getValueAndClearFlagUI();
                    int int_Value_Team1_IsShot = boardControlGame.boardControlTeam[1].gameInt_IsShot.getValueAndClearFlagUI();

                    TCommonLib.setVisible(image_Team0_IsShot_OFF, int_Value == 1);
                    TCommonLib.setVisible(image_Team1_IsShot_OFF, int_Value == 1);
                    TCommonLib.setVisible(image_Team0_IsShot_ON, (int_Value == 1) && (int_Value_Team0_IsShot == 1));
                    TCommonLib.setVisible(image_Team1_IsShot_ON, (int_Value == 1) && (int_Value_Team1_IsShot == 1));
                }


                // While the menu item is not cached yet, the flag is left raised and handled on a
                // later pass after onUpdateMenu. The upload item is visible only when the count is
                // 0.
                if (boardControlGame.gameInt_Options_MoveStrTeamsColCount.getFlagUI() && (action_UploadTeamsNames != null)) {
                    int int_Value = boardControlGame.gameInt_Options_MoveStrTeamsColCount.getValueAndClearFlagUI();
                    action_UploadTeamsNames.setVisible(int_Value == 0);
                }


                // Option controls the tie-break label and its OFF frame; the ON frame is set by
                // the next block from the current value and is not hidden by this option.
                if (boardControlGame.gameInt_Options_IsIsTieBreak.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_Options_IsIsTieBreak.getValueAndClearFlagUI();

                    TCommonLib.setVisible(textView_IsTieBreak, int_Value == 1);
                    TCommonLib.setVisible(rectangle_IsTieBreak_OFF, int_Value == 1);
                }
                if (boardControlGame.gameInt_IsTieBreak.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_IsTieBreak.getValueAndClearFlagUI();

                    TCommonLib.setVisible(rectangle_IsTieBreak_ON, int_Value == 1);
                }

            }

            // Scales once the container has a width, which it gains only after layout; until then
            // relativeLayout_Main, hidden in onCreateView, stays hidden. updateUI runs only when
            // the watcher thread posts it, so the board appears on the first post after layout.
            if (!bool_IsScaled && (relativeLayout_ForScale.getWidth() > 0)) {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                TCommonLib.setVisible(relativeLayout_Main,true);
                // Set only after scaling has happened, so a pass that still sees zero width tries
                // again on the next one.
                bool_IsScaled = true;
            }

        }
    };



    /**
     * Handed to the OK/cancel dialog opened by the period-plus button, so advancing the period
     * goes through that dialog instead of happening on the tap itself.
     */
    private final Runnable runnable_PeriodPlus = new Runnable() {
        @Override
        public void run() {
            boardControlGame.period_Plus();
        }
    };





    /**
     * Takes over the parked game and activity, inflates the layout, binds every field, applies the
     * digit font and reads two options that updateUI does not handle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each static is read before it is nulled, and form must be set here because the font load
        // below uses it.
        boardControlGame = boardControlGame_ForSend; boardControlGame_ForSend = null;
        form = form_ForSend; form_ForSend = null;




        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_basketball_ui, container, false);



        // Both layouts are used by the scaling step at the end of updateUI.
        relativeLayout_ForScale = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_ForScale);
        relativeLayout_Main = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_Main);



        // Team name and city views double as touch targets for the team list in button_click.
        textView_Team0_Name = (TextView) rootView.findViewById(R.id.textView_Team0_Name);
        textView_Team1_Name = (TextView) rootView.findViewById(R.id.textView_Team1_Name);
        textView_Team0_City = (TextView) rootView.findViewById(R.id.textView_Team0_City);
        textView_Team1_City = (TextView) rootView.findViewById(R.id.textView_Team1_City);
        textView_Timer_Main_SubTitle = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SubTitle);
        rectangle_Timer_Main = (TextView) rootView.findViewById(R.id.rectangle_Timer_Main);
        circle_SirenMain = (TextView) rootView.findViewById(R.id.circle_SirenMain);
        circle_TimerMain_NotRunning = (TextView) rootView.findViewById(R.id.circle_TimerMain_NotRunning);

        textView_WiFiConnected = (TextView) rootView.findViewById(R.id.textView_WiFiConnected);
        textView_COMConnected = (TextView) rootView.findViewById(R.id.textView_COMConnected);


        textView_Team0_Udals_Title = (TextView) rootView.findViewById(R.id.textView_Team0_Udals_Title);
        textView_Team1_Udals_Title = (TextView) rootView.findViewById(R.id.textView_Team1_Udals_Title);

        textView_Team0_Udal0_Num = (TextView) rootView.findViewById(R.id.textView_Team0_Udal0_Num);
        textView_Team0_Udal0_Time = (TextView) rootView.findViewById(R.id.textView_Team0_Udal0_Time);
        textView_Team0_Udal1_Num = (TextView) rootView.findViewById(R.id.textView_Team0_Udal1_Num);
        textView_Team0_Udal1_Time = (TextView) rootView.findViewById(R.id.textView_Team0_Udal1_Time);
        textView_Team0_Udal2_Num = (TextView) rootView.findViewById(R.id.textView_Team0_Udal2_Num);
        textView_Team0_Udal2_Time = (TextView) rootView.findViewById(R.id.textView_Team0_Udal2_Time);

        textView_Team1_Udal0_Num = (TextView) rootView.findViewById(R.id.textView_Team1_Udal0_Num);
        textView_Team1_Udal0_Time = (TextView) rootView.findViewById(R.id.textView_Team1_Udal0_Time);
        textView_Team1_Udal1_Num = (TextView) rootView.findViewById(R.id.textView_Team1_Udal1_Num);
        textView_Team1_Udal1_Time = (TextView) rootView.findViewById(R.id.textView_Team1_Udal1_Time);
        textView_Team1_Udal2_Num = (TextView) rootView.findViewById(R.id.textView_Team1_Udal2_Num);
        textView_Team1_Udal2_Time = (TextView) rootView.findViewById(R.id.textView_Team1_Udal2_Time);

        rectangle_Team0_Udal0 = (TextView) rootView.findViewById(R.id.rectangle_Team0_Udal0);
        rectangle_Team0_Udal1 = (TextView) rootView.findViewById(R.id.rectangle_Team0_Udal1);
        rectangle_Team0_Udal2 = (TextView) rootView.findViewById(R.id.rectangle_Team0_Udal2);
        rectangle_Team1_Udal0 = (TextView) rootView.findViewById(R.id.rectangle_Team1_Udal0);
        rectangle_Team1_Udal1 = (TextView) rootView.findViewById(R.id.rectangle_Team1_Udal1);
        rectangle_Team1_Udal2 = (TextView) rootView.findViewById(R.id.rectangle_Team1_Udal2);


        // Only one of these two frames is made visible at the end of this method, chosen by
        // IsSide0White.
        rectangle_Team0_White = (TextView) rootView.findViewById(R.id.rectangle_Team0_White);
        rectangle_Team0 = (TextView) rootView.findViewById(R.id.rectangle_Team0);





        button_Timer_Main_Start = (Button) rootView.findViewById(R.id.button_Timer_Main_Start);
        button_Timer_Main_Stop = (Button) rootView.findViewById(R.id.button_Timer_Main_Stop);
        textView_Timer_Main_HourL = (TextView) rootView.findViewById(R.id.textView_Timer_Main_HourL);
        textView_Timer_Main_HourColon = (TextView) rootView.findViewById(R.id.textView_Timer_Main_HourColon);
        textView_Timer_Main_MinH = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinH);
        textView_Timer_Main_MinL = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinL);
        textView_Timer_Main_MinColon = (TextView) rootView.findViewById(R.id.textView_Timer_Main_MinColon);
        textView_Timer_Main_SecH = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecH);
        textView_Timer_Main_SecL = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecL);
        textView_Timer_Main_SecDot = (TextView) rootView.findViewById(R.id.textView_Timer_Main_SecDot);
        textView_Timer_Main_DSec = (TextView) rootView.findViewById(R.id.textView_Timer_Main_DSec);
        rectangle_Interval = (TextView) rootView.findViewById(R.id.rectangle_Interval);
        rectangle_Shot = (TextView) rootView.findViewById(R.id.rectangle_Shot);
        rectangle_TimeOut = (TextView) rootView.findViewById(R.id.rectangle_TimeOut);

        textView_TimeOut_Title = (TextView) rootView.findViewById(R.id.textView_TimeOut_Title);
        textView_TimeOut = (TextView) rootView.findViewById(R.id.textView_TimeOut);
        textView_Interval_Title = (TextView) rootView.findViewById(R.id.textView_Interval_Title);
        textView_Interval = (TextView) rootView.findViewById(R.id.textView_Interval);
        textView_Shot_Title = (TextView) rootView.findViewById(R.id.textView_Shot_Title);
        textView_Shot = (TextView) rootView.findViewById(R.id.textView_Shot);
        rectangle_IsTieBreak_OFF = (TextView) rootView.findViewById(R.id.rectangle_IsTieBreak_OFF);
        rectangle_IsTieBreak_ON = (TextView) rootView.findViewById(R.id.rectangle_IsTieBreak_ON);
        textView_IsTieBreak = (TextView) rootView.findViewById(R.id.textView_IsTieBreak);

        textView_Team0_Period1_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team0_Period1_Score_Title);
        textView_Team1_Period1_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team1_Period1_Score_Title);
        textView_Team0_Period2_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team0_Period2_Score_Title);
        textView_Team1_Period2_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team1_Period2_Score_Title);
        textView_Team0_Period3_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team0_Period3_Score_Title);
        textView_Team1_Period3_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team1_Period3_Score_Title);
        textView_Team0_Period4_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team0_Period4_Score_Title);
        textView_Team1_Period4_Score_Title = (TextView) rootView.findViewById(R.id.textView_Team1_Period4_Score_Title);

        textView_Team0_Period1_Score = (TextView) rootView.findViewById(R.id.textView_Team0_Period1_Score);
        textView_Team1_Period1_Score = (TextView) rootView.findViewById(R.id.textView_Team1_Period1_Score);
        textView_Team0_Period2_Score = (TextView) rootView.findViewById(R.id.textView_Team0_Period2_Score);
        textView_Team1_Period2_Score = (TextView) rootView.findViewById(R.id.textView_Team1_Period2_Score);
        textView_Team0_Period3_Score = (TextView) rootView.findViewById(R.id.textView_Team0_Period3_Score);
        textView_Team1_Period3_Score = (TextView) rootView.findViewById(R.id.textView_Team1_Period3_Score);
        textView_Team0_Period4_Score = (TextView) rootView.findViewById(R.id.textView_Team0_Period4_Score);
        textView_Team1_Period4_Score = (TextView) rootView.findViewById(R.id.textView_Team1_Period4_Score);

        textView_Period = (TextView) rootView.findViewById(R.id.textView_Period);
        button_Period_Plus = (Button) rootView.findViewById(R.id.button_Period_Plus);

        button_Team0_Param1 = (Button) rootView.findViewById(R.id.button_Team0_Param1);
        button_Team1_Param1 = (Button) rootView.findViewById(R.id.button_Team1_Param1);
        button_Team0_Param2 = (Button) rootView.findViewById(R.id.button_Team0_Param2);
        button_Team1_Param2 = (Button) rootView.findViewById(R.id.button_Team1_Param2);
        button_Team0_Param3 = (Button) rootView.findViewById(R.id.button_Team0_Param3);
        button_Team1_Param3 = (Button) rootView.findViewById(R.id.button_Team1_Param3);

        textView_Team0_Param1 = (TextView) rootView.findViewById(R.id.textView_Team0_Param1);
        textView_Team1_Param1 = (TextView) rootView.findViewById(R.id.textView_Team1_Param1);
        textView_Team0_Param2 = (TextView) rootView.findViewById(R.id.textView_Team0_Param2);
        textView_Team1_Param2 = (TextView) rootView.findViewById(R.id.textView_Team1_Param2);
        textView_Team0_Param3 = (TextView) rootView.findViewById(R.id.textView_Team0_Param3);
        textView_Team1_Param3 = (TextView) rootView.findViewById(R.id.textView_Team1_Param3);

        image_Team0_IsShot_OFF = (TextView) rootView.findViewById(R.id.image_Team0_IsShot_OFF);
        image_Team1_IsShot_OFF = (TextView) rootView.findViewById(R.id.image_Team1_IsShot_OFF);
        image_Team0_IsShot_ON = (TextView) rootView.findViewById(R.id.image_Team0_IsShot_ON);
        image_Team1_IsShot_ON = (TextView) rootView.findViewById(R.id.image_Team1_IsShot_ON);

        rectangle_Timer_SirenMain = (TextView) rootView.findViewById(R.id.rectangle_Timer_SirenMain);
        image_Timer_SirenMain_OFF = (TextView) rootView.findViewById(R.id.image_Timer_SirenMain_OFF);
        image_Timer_SirenMain_ON = (TextView) rootView.findViewById(R.id.image_Timer_SirenMain_ON);
        rectangle_Team0_Ippon = (TextView) rootView.findViewById(R.id.rectangle_Team0_Ippon);
        rectangle_Team1_Ippon = (TextView) rootView.findViewById(R.id.rectangle_Team1_Ippon);

        textView_Team0_Ippon = (TextView) rootView.findViewById(R.id.textView_Team0_Ippon);
        textView_Team1_Ippon = (TextView) rootView.findViewById(R.id.textView_Team1_Ippon);

        circle_Team0_Ippon = (TextView) rootView.findViewById(R.id.circle_Team0_Ippon);
        circle_Team1_Ippon = (TextView) rootView.findViewById(R.id.circle_Team1_Ippon);
        button_Shot_Time1 = (Button) rootView.findViewById(R.id.button_Shot_Time1);
        button_Shot_Reset = (Button) rootView.findViewById(R.id.button_Shot_Reset);
        button_Players = (Button) rootView.findViewById(R.id.button_Players);


        // One digit font from the app assets, fetched through TTypefaceClassFix.get with the
        // application context, is applied to every numeric view below.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(),"fonts/DianDigits.otf");

        textView_Timer_Main_HourL.setTypeface(typeface_Digits);
        textView_Timer_Main_HourColon.setTypeface(typeface_Digits);
        textView_Timer_Main_MinH.setTypeface(typeface_Digits);
        textView_Timer_Main_MinL.setTypeface(typeface_Digits);
        textView_Timer_Main_MinColon.setTypeface(typeface_Digits);
        textView_Timer_Main_SecH.setTypeface(typeface_Digits);
        textView_Timer_Main_SecL.setTypeface(typeface_Digits);
        textView_Timer_Main_SecDot.setTypeface(typeface_Digits);
        textView_Timer_Main_DSec.setTypeface(typeface_Digits);

        // Slot numbers and times use the digit font as well, matching the main clock.
        textView_Team0_Udal0_Time.setTypeface(typeface_Digits);
        textView_Team0_Udal0_Num.setTypeface(typeface_Digits);
        textView_Team0_Udal1_Time.setTypeface(typeface_Digits);
        textView_Team0_Udal1_Num.setTypeface(typeface_Digits);
        textView_Team0_Udal2_Time.setTypeface(typeface_Digits);
        textView_Team0_Udal2_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal0_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal0_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal1_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal1_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal2_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal2_Num.setTypeface(typeface_Digits);

        textView_Shot.setTypeface(typeface_Digits);
        textView_TimeOut.setTypeface(typeface_Digits);
        textView_Interval.setTypeface(typeface_Digits);

        // Param labels and period scores get the same font because updateUI fills them with
        // numbers.
        textView_Team0_Param1.setTypeface(typeface_Digits);
        textView_Team0_Param2.setTypeface(typeface_Digits);
        textView_Team0_Param3.setTypeface(typeface_Digits);
        textView_Team1_Param1.setTypeface(typeface_Digits);
        textView_Team1_Param2.setTypeface(typeface_Digits);
        textView_Team1_Param3.setTypeface(typeface_Digits);


        textView_Team0_Period1_Score.setTypeface(typeface_Digits);
        textView_Team1_Period1_Score.setTypeface(typeface_Digits);
        textView_Team0_Period2_Score.setTypeface(typeface_Digits);
        textView_Team1_Period2_Score.setTypeface(typeface_Digits);
        textView_Team0_Period3_Score.setTypeface(typeface_Digits);
        textView_Team1_Period3_Score.setTypeface(typeface_Digits);
        textView_Team0_Period4_Score.setTypeface(typeface_Digits);
        textView_Team1_Period4_Score.setTypeface(typeface_Digits);
        textView_Period.setTypeface(typeface_Digits);


        // These two options are read only here, at view creation, not in updateUI: IsSide0White 1
        // shows the white frame for side 0 instead of the plain one, and IsOnly1Period 1 hides the
        // period button and label.
        TCommonLib.setVisible(rectangle_Team0, boardControlGame.gameInt_Options_IsSide0White.getValue() != 1);
        TCommonLib.setVisible(rectangle_Team0_White, boardControlGame.gameInt_Options_IsSide0White.getValue() == 1);

        TCommonLib.setVisible(button_Period_Plus, boardControlGame.gameInt_Options_IsOnly1Period.getValue() != 1);
        TCommonLib.setVisible(textView_Period, boardControlGame.gameInt_Options_IsOnly1Period.getValue() != 1);


        // Hidden until updateUI has scaled it; this class makes it visible only in that scaling
        // step.
        TCommonLib.setVisible(relativeLayout_Main, false);
        return rootView;
    }





    /**
     * Single handler for every tappable view, told apart by identity; a disabled view is ignored.
     * It starts actions and opens screens but draws nothing itself.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {

            // Name and city of one team open the same team list, with 0 or 1 as the team index.
            if ((_button == textView_Team0_Name) || (_button == textView_Team1_Name)) {

                TBoardControlTeamListUI.newInstance(form, boardControlGame.int_SportID, boardControlGame.boardControlDB, ((_button == textView_Team0_Name) ? 0 : 1), boardControlGame, -1, null);

            } else if ((_button == textView_Team0_City) || (_button == textView_Team1_City)) {

                TBoardControlTeamListUI.newInstance(form, boardControlGame.int_SportID, boardControlGame.boardControlDB, ((_button == textView_Team0_City) ? 0 : 1), boardControlGame, -1, null);

            } else if (_button == button_Period_Plus) {
                // Not applied at once: a confirmation dialog is shown, titled by getPeriodsTitle,
                // carrying runnable_PeriodPlus.
                TCommonLib.showOKCancelDialog(form, TBoardControlGame.getPeriodsTitle(boardControlGame.gameInt_Options_PeriodTitle.getValue(),1), runnable_PeriodPlus, null, false);
            } else if (_button == textView_Period) {
                // Tapping the period number opens an integer editor bound to gameInt_Period with
                // range 0 to 9, the same span updateUI scans for period scores.
                TuiGameInt.newInstance(form, boardControlGame.gameInt_Period,0,9,TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue()),null);
            } else if (_button == button_Team0_Param1) {
                // Each row pairs a plus button calling team_UIParam_Plus(team, row) with a label
                // that opens team_UIParam_Edit for the same team and row.
                boardControlGame.team_UIParam_Plus(0,1);
            } else if (_button == textView_Team0_Param1) {
                boardControlGame.team_UIParam_Edit(form, 0,1);
            } else if (_button == button_Team1_Param1) {
                boardControlGame.team_UIParam_Plus(1,1);
            } else if (_button == textView_Team1_Param1) {
                boardControlGame.team_UIParam_Edit(form, 1,1);
            } else if (_button == button_Team0_Param2) {
                boardControlGame.team_UIParam_Plus(0,2);
            } else if (_button == textView_Team0_Param2) {
                boardControlGame.team_UIParam_Edit(form, 0,2);
            } else if (_button == button_Team1_Param2) {
                boardControlGame.team_UIParam_Plus(1,2);
            } else if (_button == textView_Team1_Param2) {
                boardControlGame.team_UIParam_Edit(form, 1,2);
            } else if (_button == button_Team0_Param3) {
                boardControlGame.team_UIParam_Plus(0,3);
            } else if (_button == textView_Team0_Param3) {
                boardControlGame.team_UIParam_Edit(form, 0,3);
            } else if (_button == button_Team1_Param3) {
                boardControlGame.team_UIParam_Plus(1,3);
            } else if (_button == textView_Team1_Param3) {
                boardControlGame.team_UIParam_Edit(form, 1,3);
            } else if (_button == image_Team0_IsShot_OFF) {
                // Only the OFF images are handled, each calling team_IsShot with true for its
                // team.
                boardControlGame.team_IsShot(0,true);
            } else if (_button == image_Team1_IsShot_OFF) {
                boardControlGame.team_IsShot(1,true);



            } else if (_button == button_Timer_Main_Start) {
                // Start and stop run the game's runnables directly on the UI thread; the timer
                // editor opened from the main clock frame receives these same two.
                boardControlGame.runnableTimerGameResume.run();
            } else if (_button == button_Timer_Main_Stop) {
                boardControlGame.runnableTimerGamePause.run();

            } else if (_button == rectangle_Timer_SirenMain) {
                // Siren frame starts the main siren through the game; the indicator views change
                // later in updateUI.
                boardControlGame.gameTimer_SirenMain_Begin();
            } else if (_button == rectangle_Timer_Main) {

                // Each timer frame opens the timer editor with that timer's runnables: the main
                // timer passes its init runnable, time-out and interval pass init-and-start
                // runnables, and the shot timer passes no init runnable but both shot presets.
                TuiGameTimer.newInstance(form,TTr.tr(TTr.const_GameTimer),boardControlGame.gameTimer_Game, boardControlGame.runnableTimerGameInit, null,null,null, boardControlGame.runnableTimerGameResume,boardControlGame.runnableTimerGamePause);

            } else if (_button == rectangle_TimeOut) {

                TuiGameTimer.newInstance(form,TTr.tr(TTr.const_TimeOut),boardControlGame.gameTimer_TimeOut, boardControlGame.runnableTimerTimeOutInitAndStart, null,null,null, boardControlGame.runnableTimerTimeOutResume,boardControlGame.runnableTimerTimeOutPause);

            } else if (_button == rectangle_Interval) {

                TuiGameTimer.newInstance(form,TTr.tr(TTr.const_Interval),boardControlGame.gameTimer_Interval, boardControlGame.runnableTimerIntervalInitAndStart, null,null,null, boardControlGame.runnableTimerIntervalResume,boardControlGame.runnableTimerIntervalPause);

            } else if (_button == rectangle_Shot) {

                TuiGameTimer.newInstance(form,TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue()),boardControlGame.gameTimer_Shot, null, boardControlGame.gameTimerOptions_Shot0, boardControlGame.gameTimerOptions_Shot1,null, boardControlGame.runnableTimerShotResume, boardControlGame.runnableTimerShotPause);



            } else if ((_button == rectangle_Team0_Udal0) || (_button == rectangle_Team0_Udal1) || (_button == rectangle_Team0_Udal2) || (_button == rectangle_Team1_Udal0) || (_button == rectangle_Team1_Udal1) || (_button == rectangle_Team1_Udal2)) {

                // Team and slot default to 0 and are replaced by the matching rectangle; the
                // enclosing condition ensures one of the six matches.
                int int_TeamIndex = 0;
                int int_UdalIndex = 0;
                if (_button == rectangle_Team0_Udal0) {
                    int_TeamIndex = 0;
                    int_UdalIndex = 0;
                } else if (_button == rectangle_Team0_Udal1) {
                    int_TeamIndex = 0;
                    int_UdalIndex = 1;
                } else if (_button == rectangle_Team0_Udal2) {
                    int_TeamIndex = 0;
                    int_UdalIndex = 2;
                } else if (_button == rectangle_Team1_Udal0) {
                    int_TeamIndex = 1;
                    int_UdalIndex = 0;
                } else if (_button == rectangle_Team1_Udal1) {
                    int_TeamIndex = 1;
                    int_UdalIndex = 1;
                } else if (_button == rectangle_Team1_Udal2) {
                    int_TeamIndex = 1;
                    int_UdalIndex = 2;
                }


                // A slot number of 0 or more opens the edit screen for that slot; a negative
                // number opens the add screen for the whole team.
                if (boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex].gameInt_Num.getValue() >= 0) {

                    TBoardControlUdalEditUI.newInstance(form, boardControlGame,
                        boardControlGame.boardControlTeam[int_TeamIndex],
                        boardControlGame.boardControlTeam[int_TeamIndex].boardControlUdal[int_UdalIndex]
                    );

                } else {

                    TBoardControlUdalAddUI.newInstance(form, boardControlGame,
                        boardControlGame.boardControlTeam[int_TeamIndex]
                    );
                }




            } else if (_button == textView_Team0_Period1_Score) {

                // Only slots with text, meaning periods already reached according to updateUI, can
                // be edited. The index follows the updateUI mapping: up to period 4 this first
                // slot edits gameInt_ScoreByPeriods[1], and at period 6 it edits [3]. The editor
                // range is 0 to 99, and its title joins the score text, team name, period title
                // and period number.
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team0_Period1_Score))) {

                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[0].gameInt_ScoreByPeriods[((int_Period <= 4) ? 1 : (int_Period-3))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[0].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 1 : (int_Period-3),0), null);

                }
            } else if (_button == textView_Team0_Period2_Score) {

                // Second slot edits index 2 up to period 4, otherwise period - 2, so period 6
                // gives 4.
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team0_Period2_Score))) {

                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[0].gameInt_ScoreByPeriods[((int_Period <= 4) ? 2 : (int_Period-2))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[0].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 2 : (int_Period-2),0), null);

                }
            } else if (_button == textView_Team0_Period3_Score) {

                // Third slot edits index 3 up to period 4, otherwise period - 1.
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team0_Period3_Score))) {

                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[0].gameInt_ScoreByPeriods[((int_Period <= 4) ? 3 : (int_Period-1))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[0].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 3 : (int_Period-1),0), null);

                }
            } else if (_button == textView_Team0_Period4_Score) {
                // Fourth slot edits index 4 up to period 4, otherwise the period itself.
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team0_Period4_Score))) {

                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[0].gameInt_ScoreByPeriods[((int_Period <= 4) ? 4 : (int_Period))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[0].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 4 : (int_Period),0), null);

                }
            } else if (_button == textView_Team1_Period1_Score) {
                // Team 1 slots repeat the same four mappings against boardControlTeam[1] and its
                // name.
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team1_Period1_Score))) {


                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[1].gameInt_ScoreByPeriods[((int_Period <= 4) ? 1 : (int_Period-3))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[1].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 1 : (int_Period-3),0), null);

                }
            } else if (_button == textView_Team1_Period2_Score) {
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team1_Period2_Score))) {


                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[1].gameInt_ScoreByPeriods[((int_Period <= 4) ? 2 : (int_Period-2))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[1].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 2 : (int_Period-2),0), null);

                }
            } else if (_button == textView_Team1_Period3_Score) {
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team1_Period3_Score))) {


                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[1].gameInt_ScoreByPeriods[((int_Period <= 4) ? 3 : (int_Period-1))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[1].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 3 : (int_Period-1),0), null);

                }
            } else if (_button == textView_Team1_Period4_Score) {
                if (!TCommonLib.stringIsEmpty(TCommonLib.getText(textView_Team1_Period4_Score))) {


                    int int_Period = boardControlGame.gameInt_Period.getValue();
                    TuiGameInt.newInstance(form, boardControlGame.boardControlTeam[1].gameInt_ScoreByPeriods[((int_Period <= 4) ? 4 : (int_Period))], 0,99,TTr.tr(TTr.const_Score)+" ("+boardControlGame.boardControlTeam[1].gameString_Name.getValue()+") "+TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue())+" "+TCommonLib.intToStr((int_Period <= 4) ? 4 : (int_Period),0), null);

                }

            } else if (_button == textView_IsTieBreak) {
                // Tie-break label toggles the model value; the frames follow in updateUI.
                boardControlGame.switch_IsTieBreak();
            } else if (_button == button_Players) {
                // Players button opens the score screen for this game.
                TBoardControlScoreUI.newInstance(form, boardControlGame);

            } else if (_button == rectangle_Team0_Ippon) {

                // Toggles between 0 and 1: any nonzero value, for example 2, becomes 0, and 0
                // becomes 1.
                if (boardControlGame.boardControlTeam[0].gameInt_Ippon.getValue() != 0) {
                    boardControlGame.boardControlTeam[0].gameInt_Ippon.setValue(0);
                } else {
                    boardControlGame.boardControlTeam[0].gameInt_Ippon.setValue(1);
                }


            } else if (_button == rectangle_Team1_Ippon) {

                if (boardControlGame.boardControlTeam[1].gameInt_Ippon.getValue() != 0) {
                    boardControlGame.boardControlTeam[1].gameInt_Ippon.setValue(0);
                } else {
                    boardControlGame.boardControlTeam[1].gameInt_Ippon.setValue(1);
                }

            } else if (_button == button_Shot_Time1) {
                // Shot buttons call the game's preset and reset actions; the shot views change
                // later through updateUI.
                boardControlGame.gameTimer_Shot_Time1();
            } else if (_button == button_Shot_Reset) {
                boardControlGame.gameTimer_Shot_Reset();



            }



        }
    }



    /**
     * Handles menu choices by id; any other id is ignored.
     */
    public void action_click(int id) {

        if (id == R.id.action_UploadTeamsNames) {

                // Writes the team names text into gameString_MoveStr with its flags forced, so it
                // counts as changed even when the text is the same, then shows a confirmation
                // message.
                boardControlGame.gameString_MoveStr.setValueAndForceSetFlags(boardControlGame.getTeamsNamesForMoveStr());
                TCommonLib.showInfo(form, TTr.tr(TTr.const_TeamsNamesUploaded));

        } else if (id == R.id.action_Messages) {

                // Opens the message list bound to the game's message string, its column-count
                // option and the database.
                TBoardControlMoveStrListUI.newInstance(form, boardControlGame.gameString_MoveStr, boardControlGame.gameInt_Options_MoveStrColCount, boardControlGame.boardControlDB);
        } else if (id == R.id.action_Statistics) {

                // Saves first, so the statistics screen opens only after the current game has been
                // written.
                boardControlGame.saveToDB();

                TBoardControlStatUI.newInstance(form, boardControlGame);

        } else if (id == R.id.action_Options) {

                // Options screen for this sport, given the same game object.
                TBasketBallOptionsUI.newInstance(form,boardControlGame);

        }


    }


    /**
     * Must run before changeLang, which calls setTitle on these items without null checks;
     * findItem returns null for an id the menu lacks.
     */
    public void onUpdateMenu(Menu menu) {
        action_Options = menu.findItem(R.id.action_Options);
        action_Statistics = menu.findItem(R.id.action_Statistics);
        action_Messages = menu.findItem(R.id.action_Messages);
        action_UploadTeamsNames = menu.findItem(R.id.action_UploadTeamsNames);


    }



    /**
     * Resets every fixed caption from TTr.tr. Texts built inside updateUI are not set here; their
     * flags are forced instead so the next updateUI pass rebuilds them: the period title for the
     * period button and param rows, EndMSec for the timer subtitle, and the WiFi and USB lines.
     */
    public void changeLang() {

        action_Options.setTitle(TTr.tr(TTr.const_Options));
        action_Statistics.setTitle(TTr.tr(TTr.const_Statistics));
        action_Messages.setTitle(TTr.tr(TTr.const_Messages));
        action_UploadTeamsNames.setTitle(TTr.tr(TTr.const_UploadTeamsNames));

        TCommonLib.setText(button_Timer_Main_Start, TTr.tr(TTr.const_Start));
        TCommonLib.setText(button_Timer_Main_Stop, TTr.tr(TTr.const_Stop));
        TCommonLib.setText(button_Shot_Reset, TTr.tr(TTr.const_Reset));

        TCommonLib.setText(textView_IsTieBreak, TTr.tr(TTr.const_TieBreak));

        // Timer titles are set in upper case through stringUpperCase, the same as the slot titles
        // below.
        TCommonLib.setText(textView_Interval_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Interval)));
        TCommonLib.setText(textView_TimeOut_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_TimeOut)));
        // Shot title comes from the current ShotClockTitle option value at the time of this call.
        TCommonLib.setText(textView_Shot_Title, TCommonLib.stringUpperCase(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue())));

        TCommonLib.setText(textView_Team0_Udals_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Penalties)));
        TCommonLib.setText(textView_Team1_Udals_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Penalties)));



        boardControlGame.gameInt_Options_PeriodTitle.forceSetFlags();
        // Forcing EndMSec alone is enough for the subtitle, since its block reads and clears all
        // three timer values when any one flag is raised.
        boardControlGame.gameTimer_Game.gameInt_EndMSec.forceSetFlags();
        boardControlGame.gameInt_WiFiConnected.forceSetFlags();
        boardControlGame.gameString_COMConnected.forceSetFlags();


        // Players caption is set last, after the forced flags; like the other fixed captions it is
        // not touched by updateUI.
        TCommonLib.setText(button_Players, TTr.tr(TTr.const_Players));

    }






}
