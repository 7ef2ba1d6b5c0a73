/*
 * Drives a scoreboard screen with up to twelve platforms, each having a score, a caption, a name
 * line and a frame, plus a main game timer, siren indicators and WiFi and USB status lines. The
 * game object and the host activity reach the fragment through static fields: newInstance sets
 * them and onCreateView takes them over once. A TThread_KettlebellLiftingUI thread sleeps on the
 * game's monitor and posts the updateUI runnable to the UI thread on every wakeup. updateUI
 * repaints only the values whose UI flag is set, and it clears each flag as it reads the value.
 * Taps and menu actions go through button_click and action_click, which either call the game's
 * runnables directly or open editor dialogs bound to the game's values.
 */
package ru.melsario.lib_boardcontrol_demo.kettlebelllifting;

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

import java.util.Timer;
import java.util.TimerTask;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TBoardControlMoveStrListUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlPlayerEditUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TGameTimer;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.TuiGameInt;
import ru.melsario.lib_boardcontrol_demo.TuiGameTimer;
import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;

/**
 * Fragment for this scoreboard. It must be created through newInstance so that onCreateView finds
 * the game and activity in the static handoff fields. If it is created any other way,
 * boardControlGame and form stay null, and onCreateView stops at form.getApplicationContext().
 */
@SuppressWarnings("ALL")
public class TKettlebellLiftingUI extends Fragment {
    /**
     * Parks the game and activity in static fields rather than in fragment arguments. The slot
     * holds one pending pair, so each call must be followed by the onCreateView of the fragment it
     * returns before newInstance is called again.
     */
    public static TKettlebellLiftingUI newInstance(TBoardControlGame _boardControlGame, AppCompatActivity _form) {
        // These are read and cleared in onCreateView, so they must be set before the fragment is
        // attached.
        boardControlGame_ForSend = _boardControlGame;
        form_ForSend = _form;
        TKettlebellLiftingUI result = new TKettlebellLiftingUI();
        return result;
    }
    
    /**
     * Static handoff slot. newInstance writes it and onCreateView empties it, so it holds
     * references only between those two calls.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static AppCompatActivity form_ForSend = null;
    
    /**
     * Menu items cached by onUpdateMenu. changeLang retitles them, so onUpdateMenu has to run
     * before changeLang.
     */
    private MenuItem action_Options = null;
    private MenuItem action_Messages = null;
    
    /**
     * Becomes true once updateUI has scaled relativeLayout_Main to the measured size of
     * relativeLayout_ForScale. This keeps the scaling to a single run per created view.
     */
    private boolean bool_IsScaled = false;
    
    /**
     * Cleared by TThread_KettlebellLiftingUI when its loop ends, after the game it watches stops
     * working.
     */
    private boolean bool_IsWorking = true;
    
    /**
     * The game whose flagged values updateUI reads, and whose runnables and values button_click,
     * action_click and changeLang use. Taken over from the handoff slot in onCreateView.
     */
    private TBoardControlGame boardControlGame = null;
    /**
     * Host activity, used for the application context (font and siren sound loading) and as the
     * owner of the dialogs opened on taps and menu actions.
     */
    private AppCompatActivity form = null;
    
    /**
     * Frame views for platforms 0 to 11. They are looked up as TextView, and their only use here
     * is being shown or hidden with the platform count.
     */
    private TextView rectangle_Platform0_Score;
    private TextView rectangle_Platform1_Score;
    private TextView rectangle_Platform2_Score;
    private TextView rectangle_Platform3_Score;
    private TextView rectangle_Platform4_Score;
    private TextView rectangle_Platform5_Score;
    private TextView rectangle_Platform6_Score;
    private TextView rectangle_Platform7_Score;
    private TextView rectangle_Platform8_Score;
    private TextView rectangle_Platform9_Score;
    private TextView rectangle_Platform10_Score;
    private TextView rectangle_Platform11_Score;
    
    /**
     * Score digits for platforms 0 to 11. updateUI writes each player's gameInt_Score here, and
     * button_click opens a 0 to 999 editor for that score when one is tapped.
     */
    private TextView textView_Platform0_Score;
    private TextView textView_Platform1_Score;
    private TextView textView_Platform2_Score;
    private TextView textView_Platform3_Score;
    private TextView textView_Platform4_Score;
    private TextView textView_Platform5_Score;
    private TextView textView_Platform6_Score;
    private TextView textView_Platform7_Score;
    private TextView textView_Platform8_Score;
    private TextView textView_Platform9_Score;
    private TextView textView_Platform10_Score;
    private TextView textView_Platform11_Score;
    
    /**
     * Score captions for platforms 0 to 11. In this class they are only shown or hidden with the
     * platform count.
     */
    private TextView textView_Platform0_Score_Title;
    private TextView textView_Platform1_Score_Title;
    private TextView textView_Platform2_Score_Title;
    private TextView textView_Platform3_Score_Title;
    private TextView textView_Platform4_Score_Title;
    private TextView textView_Platform5_Score_Title;
    private TextView textView_Platform6_Score_Title;
    private TextView textView_Platform7_Score_Title;
    private TextView textView_Platform8_Score_Title;
    private TextView textView_Platform9_Score_Title;
    private TextView textView_Platform10_Score_Title;
    private TextView textView_Platform11_Score_Title;
    
    /**
     * Name lines for platforms 0 to 11, filled from each player's gameString_FIO. A tap opens the
     * player editor for that platform.
     */
    private TextView textView_Platform0_FIO;
    private TextView textView_Platform1_FIO;
    private TextView textView_Platform2_FIO;
    private TextView textView_Platform3_FIO;
    private TextView textView_Platform4_FIO;
    private TextView textView_Platform5_FIO;
    private TextView textView_Platform6_FIO;
    private TextView textView_Platform7_FIO;
    private TextView textView_Platform8_FIO;
    private TextView textView_Platform9_FIO;
    private TextView textView_Platform10_FIO;
    private TextView textView_Platform11_FIO;
    
    /**
     * Main timer display split into single-character views: an hour digit and colon, two minute
     * digits and a colon, two second digits, a dot and the DSec digit. The split lets updateUI
     * hide leading digits and recolour every part on its own.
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
     * Start and Stop are enabled or disabled by updateUI from the game timer state. button_click
     * ignores taps on disabled views, so only the currently valid action fires.
     */
    private Button button_Timer_Main_Stop;
    private Button button_Timer_Main_Start;
    private Button button_Siren;
    /**
     * Line under the timer that describes the count direction, the units and the end time. It is
     * rebuilt in updateUI and forced to rebuild on a language change.
     */
    private TextView textView_Timer_Main_SubTitle;
    
    /**
     * Frame around the main timer. Tapping it opens the game timer editor.
     */
    private TextView rectangle_Timer_Main;
    
    /**
     * Shown only while the main siren timer state is 1.
     */
    private TextView circle_SirenMain;
    /**
     * Shown whenever the game timer state is anything but 1.
     */
    private TextView circle_TimerMain_NotRunning;
    
    /**
     * Status lines. Their text mixes translated words with live values, so changeLang forces them
     * to be rebuilt.
     */
    private TextView textView_WiFiConnected;
    private TextView textView_COMConnected;
    
    /**
     * relativeLayout_Main stays hidden until updateUI scales it into relativeLayout_ForScale.
     * layout_Main is only looked up in onCreateView.
     */
    private RelativeLayout layout_Main;
    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;
    
    private Timer timer = null;
    private TimerTask timerTask = null;
    
    private float float_X = -1F;
    
    
    /**
     * Runs on the UI thread after each wakeup of the watcher thread. Each game value carries a UI
     * flag. A view is updated only when the flag is set, and getValueAndClearFlagUI reads the
     * value and clears the flag in one step, so each change is painted once and unchanged views
     * are left alone. The one-time scaling at the end runs even when no game is attached.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            // Before onCreateView attaches a game, or after the game stops working, nothing is
            // read. No flag is cleared while this check is false.
            if ((boardControlGame != null) && (boardControlGame.bool_IsWorking)) {
                // Reused as scratch for whichever value the current block reads.
                int int_Value = -1;
                // Hours and minutes are read together whenever either flag is set, because showing
                // the minute tens digit depends on the hour. Both flags get cleared in this block.
                if (boardControlGame.gameTimer_Game.gameInt_Hour.getFlagUI() ||
                        boardControlGame.gameTimer_Game.gameInt_Min.getFlagUI()) {
                    int_Value = boardControlGame.gameTimer_Game.gameInt_Hour.getValueAndClearFlagUI();
                    // The hour digit and its colon show only when hours are above zero, and % 10
                    // keeps the single units digit. For example, 1 hour gives a visible '1' and
                    // ':', and 0 hours hides both.
                    TCommonLib.setVisible(textView_Timer_Main_HourL, (int_Value > 0));
                    TCommonLib.setText(textView_Timer_Main_HourL, TCommonLib.intToStr(int_Value % 10, 0));
                    TCommonLib.setVisible(textView_Timer_Main_HourColon, (int_Value > 0));
                    
                    int int_Min = boardControlGame.gameTimer_Game.gameInt_Min.getValueAndClearFlagUI();
                    // The minute tens digit shows at 10 minutes or more, or whenever hours are
                    // shown. For example, 0 h 5 min shows only '5', 0 h 25 min shows '25', and 1 h
                    // 5 min shows '1:05'.
                    TCommonLib.setVisible(textView_Timer_Main_MinH, ((int_Min >= 10) || (int_Value > 0)));
                    TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr((int_Min / 10) % 10, 0));
                    TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_Min % 10, 0));
                }
                // Seconds are split into a tens and a units digit with /10 and %10. For example,
                // 37 gives '3' and '7', and 5 gives '0' and '5'.
                if (boardControlGame.gameTimer_Game.gameInt_Sec.getFlagUI()) {
                    int_Value = boardControlGame.gameTimer_Game.gameInt_Sec.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_Timer_Main_SecH, TCommonLib.intToStr(int_Value / 10, 0));
                    TCommonLib.setText(textView_Timer_Main_SecL, TCommonLib.intToStr(int_Value % 10, 0));
                }
                // The DSec value goes straight into its single view, without being split.
                if (boardControlGame.gameTimer_Game.gameInt_DSec.getFlagUI()) {
                    TCommonLib.setText(textView_Timer_Main_DSec, TCommonLib.intToStr(boardControlGame.gameTimer_Game.gameInt_DSec.getValueAndClearFlagUI(), 0));
                }
                
                // Only the change flag matters here. The value is read to clear the flag and then
                // discarded, and the game reloads the main siren sound itself using the
                // application context.
                if (boardControlGame.gameString_Options_SirenMainWav.getFlagUI()) {
                    boardControlGame.gameString_Options_SirenMainWav.getValueAndClearFlagUI();
                    boardControlGame.loadSirenMainWav(form.getApplicationContext());
                }
                // Same rule for the shot siren sound: a changed option triggers a reload through
                // the game, and the read value is discarded.
                if (boardControlGame.gameString_Options_SirenShotWav.getFlagUI()) {
                    boardControlGame.gameString_Options_SirenShotWav.getValueAndClearFlagUI();
                    boardControlGame.loadSirenShotWav(form.getApplicationContext());
                }
                
                // Main siren state 1 shows the indicator and plays the sound, but only if the
                // sound option is 1 and a sound name is set. Any other state hides the indicator
                // and stops the sound. State 1 with the sound option off or no sound name shows
                // the indicator silently.
                if (boardControlGame.gameTimer_SirenMain.gameInt_State.getFlagUI()) {
                    int_Value = boardControlGame.gameTimer_SirenMain.gameInt_State.getValueAndClearFlagUI();
                    TCommonLib.setVisible(circle_SirenMain, (int_Value == 1));
                    if ((int_Value == 1) &&
                            (boardControlGame.gameInt_Options_IsSirenMainWav.getValue() == 1) &&
                            (!TCommonLib.stringIsEmpty(boardControlGame.gameString_Options_SirenMainWav.getValue()))) {
                        boardControlGame.playSirenMainWav();
                    } else {
                        if (int_Value != 1) {
                            boardControlGame.stopSirenMainWav();
                        }
                    }
                }
                
                // The shot siren follows the same play and stop rule as the main siren but has no
                // indicator. State 1 plays only when its option is 1 and a name is set, and every
                // other state stops the sound.
                if (boardControlGame.gameTimer_SirenShot.gameInt_State.getFlagUI()) {
                    int_Value = boardControlGame.gameTimer_SirenShot.gameInt_State.getValueAndClearFlagUI();
                    if ((int_Value == 1) &&
                            (boardControlGame.gameInt_Options_IsSirenShotWav.getValue() == 1) &&
                            (!TCommonLib.stringIsEmpty(boardControlGame.gameString_Options_SirenShotWav.getValue()))) {
                        boardControlGame.playSirenShotWav();
                    } else {
                        if (int_Value != 1) {
                            boardControlGame.stopSirenShotWav();
                        }
                    }
                }
                
                // The game timer state sets one colour, from TGameTimer.getTextColor, for every
                // timer digit and separator, and it gates the buttons. State 0 enables only Start,
                // state 1 enables only Stop, and any other value disables both. The not-running
                // mark shows for every state except 1.
                if (boardControlGame.gameTimer_Game.gameInt_State.getFlagUI()) {
                    int_Value = boardControlGame.gameTimer_Game.gameInt_State.getValueAndClearFlagUI();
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
                
                // The subtitle depends on three values, so any one of their flags rebuilds it. All
                // three flags are cleared together.
                if (boardControlGame.gameTimer_Game.gameInt_EndMSec.getFlagUI() ||
                        boardControlGame.gameTimer_Game.gameInt_IsAsc.getFlagUI() ||
                        boardControlGame.gameTimer_Game.gameInt_IsHour.getFlagUI()) {
                    // End time in whole seconds. Integer division drops the remainder, so 90500 ms
                    // gives 90.
                    int_Value = boardControlGame.gameTimer_Game.gameInt_EndMSec.getValueAndClearFlagUI() / 1000;
                    int int_IsAsc = boardControlGame.gameTimer_Game.gameInt_IsAsc.getValueAndClearFlagUI();
                    int int_IsHour = boardControlGame.gameTimer_Game.gameInt_IsHour.getValueAndClearFlagUI();
                    String string_Value = "";
                    // IsHour 1 labels the display as hours:minutes, and any other value labels it
                    // as minutes:seconds.
                    if (int_IsHour == 1) string_Value = "(" + TTr.tr(TTr.const_hours) + ":" + TTr.tr(TTr.const_minutes) + ") ";
                    else string_Value = "(" + TTr.tr(TTr.const_minutes) + ":" + TTr.tr(TTr.const_seconds) + ") ";
                    // IsAsc 1 counts up to the end time, IsAsc 2 counts up with no limit and
                    // leaves the end time out, and any other value counts down to the end time.
                    // For example, IsAsc 0 with IsHour 0 gives the descending-count word,
                    // '(minutes:seconds) ', the 'to' word and secToStr of the end seconds with
                    // hour mode 0.
                    if (int_IsAsc == 1) string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(int_Value, int_IsHour);
                    else if (int_IsAsc == 2) string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_unlimited);
                    else string_Value = TTr.tr(TTr.const_DescendantCount) + " " + string_Value + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(int_Value, int_IsHour);
                    TCommonLib.setText(textView_Timer_Main_SubTitle, string_Value);
                }
                
                // Scores of players 0 to 11 are copied one view per player, so
                // a_boardControlPlayer must hold at least twelve entries. Each score shows as
                // plain decimal text.
                if (boardControlGame.a_boardControlPlayer[0].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform0_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[0].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[1].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform1_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[1].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[2].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform2_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[2].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[3].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform3_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[3].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[4].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform4_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[4].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[5].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform5_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[5].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[6].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform6_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[6].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[7].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform7_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[7].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[8].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform8_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[8].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[9].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform9_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[9].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[10].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform10_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[10].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                if (boardControlGame.a_boardControlPlayer[11].gameInt_Score.getFlagUI()) {
                    TCommonLib.setText(textView_Platform11_Score,
                            TCommonLib.intToStr(boardControlGame.a_boardControlPlayer[11].gameInt_Score.getValueAndClearFlagUI(), 0));
                }
                
                
                // Names are copied as given. A flagged empty name clears the line.
                if (boardControlGame.a_boardControlPlayer[0].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform0_FIO,
                            boardControlGame.a_boardControlPlayer[0].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[1].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform1_FIO,
                            boardControlGame.a_boardControlPlayer[1].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[2].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform2_FIO,
                            boardControlGame.a_boardControlPlayer[2].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[3].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform3_FIO,
                            boardControlGame.a_boardControlPlayer[3].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[4].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform4_FIO,
                            boardControlGame.a_boardControlPlayer[4].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[5].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform5_FIO,
                            boardControlGame.a_boardControlPlayer[5].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[6].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform6_FIO,
                            boardControlGame.a_boardControlPlayer[6].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[7].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform7_FIO,
                            boardControlGame.a_boardControlPlayer[7].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[8].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform8_FIO,
                            boardControlGame.a_boardControlPlayer[8].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[9].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform9_FIO,
                            boardControlGame.a_boardControlPlayer[9].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[10].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform10_FIO,
                            boardControlGame.a_boardControlPlayer[10].gameString_FIO.getValueAndClearFlagUI());
                }
                if (boardControlGame.a_boardControlPlayer[11].gameString_FIO.getFlagUI()) {
                    TCommonLib.setText(textView_Platform11_FIO,
                            boardControlGame.a_boardControlPlayer[11].gameString_FIO.getValueAndClearFlagUI());
                }
                
                // Platform i (counting from 0) shows its score, caption, frame and name when the
                // count is at least i+1. For example, a count of 4 shows platforms 0 to 3 and
                // hides 4 to 11, a count of 0 or less hides all twelve, and any count above 12
                // shows all twelve.
                if (boardControlGame.gameInt_Options_PlatformsCount.getFlagUI()) {
                    int_Value = boardControlGame.gameInt_Options_PlatformsCount.getValueAndClearFlagUI();
                    
                    TCommonLib.setVisible(textView_Platform0_Score, (int_Value >= 1));
                    TCommonLib.setVisible(textView_Platform1_Score, (int_Value >= 2));
                    TCommonLib.setVisible(textView_Platform2_Score, (int_Value >= 3));
                    TCommonLib.setVisible(textView_Platform3_Score, (int_Value >= 4));
                    TCommonLib.setVisible(textView_Platform4_Score, (int_Value >= 5));
                    TCommonLib.setVisible(textView_Platform5_Score, (int_Value >= 6));
                    TCommonLib.setVisible(textView_Platform6_Score, (int_Value >= 7));
                    TCommonLib.setVisible(textView_Platform7_Score, (int_Value >= 8));
                    TCommonLib.setVisible(textView_Platform8_Score, (int_Value >= 9));
                    TCommonLib.setVisible(textView_Platform9_Score, (int_Value >= 10));
                    TCommonLib.setVisible(textView_Platform10_Score, (int_Value >= 11));
                    TCommonLib.setVisible(textView_Platform11_Score, (int_Value >= 12));
                    
                    TCommonLib.setVisible(textView_Platform0_Score_Title, (int_Value >= 1));
                    TCommonLib.setVisible(textView_Platform1_Score_Title, (int_Value >= 2));
                    TCommonLib.setVisible(textView_Platform2_Score_Title, (int_Value >= 3));
                    TCommonLib.setVisible(textView_Platform3_Score_Title, (int_Value >= 4));
                    TCommonLib.setVisible(textView_Platform4_Score_Title, (int_Value >= 5));
                    TCommonLib.setVisible(textView_Platform5_Score_Title, (int_Value >= 6));
                    TCommonLib.setVisible(textView_Platform6_Score_Title, (int_Value >= 7));
                    TCommonLib.setVisible(textView_Platform7_Score_Title, (int_Value >= 8));
                    TCommonLib.setVisible(textView_Platform8_Score_Title, (int_Value >= 9));
                    TCommonLib.setVisible(textView_Platform9_Score_Title, (int_Value >= 10));
                    TCommonLib.setVisible(textView_Platform10_Score_Title, (int_Value >= 11));
                    TCommonLib.setVisible(textView_Platform11_Score_Title, (int_Value >= 12));
                    
                    TCommonLib.setVisible(rectangle_Platform0_Score, (int_Value >= 1));
                    TCommonLib.setVisible(rectangle_Platform1_Score, (int_Value >= 2));
                    TCommonLib.setVisible(rectangle_Platform2_Score, (int_Value >= 3));
                    TCommonLib.setVisible(rectangle_Platform3_Score, (int_Value >= 4));
                    TCommonLib.setVisible(rectangle_Platform4_Score, (int_Value >= 5));
                    TCommonLib.setVisible(rectangle_Platform5_Score, (int_Value >= 6));
                    TCommonLib.setVisible(rectangle_Platform6_Score, (int_Value >= 7));
                    TCommonLib.setVisible(rectangle_Platform7_Score, (int_Value >= 8));
                    TCommonLib.setVisible(rectangle_Platform8_Score, (int_Value >= 9));
                    TCommonLib.setVisible(rectangle_Platform9_Score, (int_Value >= 10));
                    TCommonLib.setVisible(rectangle_Platform10_Score, (int_Value >= 11));
                    TCommonLib.setVisible(rectangle_Platform11_Score, (int_Value >= 12));
                    
                    TCommonLib.setVisible(textView_Platform0_FIO, (int_Value >= 1));
                    TCommonLib.setVisible(textView_Platform1_FIO, (int_Value >= 2));
                    TCommonLib.setVisible(textView_Platform2_FIO, (int_Value >= 3));
                    TCommonLib.setVisible(textView_Platform3_FIO, (int_Value >= 4));
                    TCommonLib.setVisible(textView_Platform4_FIO, (int_Value >= 5));
                    TCommonLib.setVisible(textView_Platform5_FIO, (int_Value >= 6));
                    TCommonLib.setVisible(textView_Platform6_FIO, (int_Value >= 7));
                    TCommonLib.setVisible(textView_Platform7_FIO, (int_Value >= 8));
                    TCommonLib.setVisible(textView_Platform8_FIO, (int_Value >= 9));
                    TCommonLib.setVisible(textView_Platform9_FIO, (int_Value >= 10));
                    TCommonLib.setVisible(textView_Platform10_FIO, (int_Value >= 11));
                    TCommonLib.setVisible(textView_Platform11_FIO, (int_Value >= 12));
                }
                // The WiFi line depends on both the connection count and the network name, so
                // either flag rebuilds it from both and clears both flags. An empty name shows the
                // no-connection text. For example, an empty name with 0 connections gives 'WiFi:
                // ', the no-connection text, a space, the connections word, ': ' and '0'.
                if (boardControlGame.gameInt_WiFiConnected.getFlagUI() ||
                        boardControlGame.gameString_Ssid.getFlagUI()) {
                    int_Value = boardControlGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Value = boardControlGame.gameString_Ssid.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value) + " " + TTr.tr(TTr.const_Connections) + ": " + TCommonLib.intToStr(int_Value, 0));
                    // The colour is TCommonLib.getColor(1) when at least one connection exists,
                    // and getColor(3) otherwise, including for 0.
                    if (int_Value > 0) {
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                    } else {
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                    }
                }
                // An empty USB string shows the no-connection text after 'USB: '. Any other string
                // is shown as given.
                if (boardControlGame.gameString_COMConnected.getFlagUI()) {
                    String string_Value = boardControlGame.gameString_COMConnected.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_COMConnected, "USB: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value));
                }
            }
            // Scales once, after layout has given relativeLayout_ForScale a width. Earlier passes
            // see width 0 and retry on the next wakeup, and relativeLayout_Main is made visible
            // only after scaling. This runs outside the game check, so the views from onCreateView
            // must already exist.
            if ((bool_IsScaled == false) && (relativeLayout_ForScale.getWidth() > 0)) {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                TCommonLib.setVisible(relativeLayout_Main, true);
                bool_IsScaled = true;
            }
        }
    };
    
    
    /**
     * Carries the game's notifications over to the UI thread: it blocks on the game's monitor and
     * posts updateUI once per wakeup. It is a static nested class, so it holds its own references
     * to the fragment and activity and drops them when it ends.
     */
    public static class TThread_KettlebellLiftingUI extends Thread {
        /**
         * The object whose monitor this thread waits on. Its bool_IsWorking keeps the loop
         * running.
         */
        private final TGame game;
        private TKettlebellLiftingUI kettlebellLiftingUI = null;
        private AppCompatActivity form = null;
        
        
        /**
         * Nothing runs until start is called. The fragment passed in should already have its
         * views, because updateUI scales them even with no game attached.
         */
        public TThread_KettlebellLiftingUI(TGame _game, TKettlebellLiftingUI _kettlebellLiftingUI, AppCompatActivity _form) {
            game = _game;
            kettlebellLiftingUI = _kettlebellLiftingUI;
            form = _form;
        }
        
        @Override
        public void run() {
            // The working flag is rechecked only after wait returns. Once the flag is cleared, the
            // thread ends only after the next notify on the game or an interrupt.
            while (game.bool_IsWorking) {
                boolean bool_DoorGet = false;
                // wait may only be called while holding the game's monitor, which is why it sits
                // in this synchronized block. Without the block, wait throws
                // IllegalMonitorStateException.
                synchronized (game) {
                    try {
                        game.wait();
                        // Set only when wait returns normally. An interrupt leaves it false, so no
                        // repaint is posted for that wakeup and the loop just rechecks the flag.
                        bool_DoorGet = true;
                    } catch (InterruptedException e) {
                    }
                }
                if (bool_DoorGet) {
                    // Views may only be touched on the UI thread, so updateUI is posted here
                    // instead of run directly. Several quick wakeups can queue several runs, and
                    // later runs find flags already cleared and change nothing.
                    form.runOnUiThread(kettlebellLiftingUI.updateUI);
                }
            }
            // Marks the fragment's UI as no longer served, then drops both references so this
            // thread keeps neither the fragment nor the activity.
            kettlebellLiftingUI.bool_IsWorking = false;
            form = null;
            kettlebellLiftingUI = null;
        }
    }
    
    
    /**
     * Takes over the handoff pair and empties the static slot. It then binds every view, applies
     * the digit font to scores and timer digits, and hides the main layout until updateUI has
     * scaled it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the slot right after reading means the static fields keep the game and activity
        // only between newInstance and this call.
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;
        
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View rootView = inflater.inflate(R.layout.layout_kettlebelllifting_ui, container, false);
        
        // Every frame, circle and text element is cast to TextView, so the layout must declare
        // them as TextView or a subclass, or the cast throws ClassCastException.
        rectangle_Platform0_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform0_Score);
        rectangle_Platform1_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform1_Score);
        rectangle_Platform2_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform2_Score);
        rectangle_Platform3_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform3_Score);
        rectangle_Platform4_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform4_Score);
        rectangle_Platform5_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform5_Score);
        rectangle_Platform6_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform6_Score);
        rectangle_Platform7_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform7_Score);
        rectangle_Platform8_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform8_Score);
        rectangle_Platform9_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform9_Score);
        rectangle_Platform10_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform10_Score);
        rectangle_Platform11_Score = (TextView)rootView.findViewById(R.id.rectangle_Platform11_Score);
        
        textView_Platform0_Score = (TextView)rootView.findViewById(R.id.textView_Platform0_Score);
        textView_Platform1_Score = (TextView)rootView.findViewById(R.id.textView_Platform1_Score);
        textView_Platform2_Score = (TextView)rootView.findViewById(R.id.textView_Platform2_Score);
        textView_Platform3_Score = (TextView)rootView.findViewById(R.id.textView_Platform3_Score);
        textView_Platform4_Score = (TextView)rootView.findViewById(R.id.textView_Platform4_Score);
        textView_Platform5_Score = (TextView)rootView.findViewById(R.id.textView_Platform5_Score);
        textView_Platform6_Score = (TextView)rootView.findViewById(R.id.textView_Platform6_Score);
        textView_Platform7_Score = (TextView)rootView.findViewById(R.id.textView_Platform7_Score);
        textView_Platform8_Score = (TextView)rootView.findViewById(R.id.textView_Platform8_Score);
        textView_Platform9_Score = (TextView)rootView.findViewById(R.id.textView_Platform9_Score);
        textView_Platform10_Score = (TextView)rootView.findViewById(R.id.textView_Platform10_Score);
        textView_Platform11_Score = (TextView)rootView.findViewById(R.id.textView_Platform11_Score);
        
        textView_Platform0_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform0_Score_Title);
        textView_Platform1_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform1_Score_Title);
        textView_Platform2_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform2_Score_Title);
        textView_Platform3_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform3_Score_Title);
        textView_Platform4_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform4_Score_Title);
        textView_Platform5_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform5_Score_Title);
        textView_Platform6_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform6_Score_Title);
        textView_Platform7_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform7_Score_Title);
        textView_Platform8_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform8_Score_Title);
        textView_Platform9_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform9_Score_Title);
        textView_Platform10_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform10_Score_Title);
        textView_Platform11_Score_Title = (TextView)rootView.findViewById(R.id.textView_Platform11_Score_Title);
        
        textView_Platform0_FIO = (TextView)rootView.findViewById(R.id.textView_Platform0_FIO);
        textView_Platform1_FIO = (TextView)rootView.findViewById(R.id.textView_Platform1_FIO);
        textView_Platform2_FIO = (TextView)rootView.findViewById(R.id.textView_Platform2_FIO);
        textView_Platform3_FIO = (TextView)rootView.findViewById(R.id.textView_Platform3_FIO);
        textView_Platform4_FIO = (TextView)rootView.findViewById(R.id.textView_Platform4_FIO);
        textView_Platform5_FIO = (TextView)rootView.findViewById(R.id.textView_Platform5_FIO);
        textView_Platform6_FIO = (TextView)rootView.findViewById(R.id.textView_Platform6_FIO);
        textView_Platform7_FIO = (TextView)rootView.findViewById(R.id.textView_Platform7_FIO);
        textView_Platform8_FIO = (TextView)rootView.findViewById(R.id.textView_Platform8_FIO);
        textView_Platform9_FIO = (TextView)rootView.findViewById(R.id.textView_Platform9_FIO);
        textView_Platform10_FIO = (TextView)rootView.findViewById(R.id.textView_Platform10_FIO);
        textView_Platform11_FIO = (TextView)rootView.findViewById(R.id.textView_Platform11_FIO);
        
        textView_Timer_Main_HourL = (TextView)rootView.findViewById(R.id.textView_Timer_Main_HourL);
        textView_Timer_Main_HourColon = (TextView)rootView.findViewById(R.id.textView_Timer_Main_HourColon);
        textView_Timer_Main_MinH = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinH);
        textView_Timer_Main_MinL = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinL);
        textView_Timer_Main_MinColon = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinColon);
        textView_Timer_Main_SecH = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SecH);
        textView_Timer_Main_SecL = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SecL);
        textView_Timer_Main_SecDot = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SecDot);
        textView_Timer_Main_DSec = (TextView)rootView.findViewById(R.id.textView_Timer_Main_DSec);
        button_Timer_Main_Stop = (Button)rootView.findViewById(R.id.button_Timer_Main_Stop);
        button_Timer_Main_Start = (Button)rootView.findViewById(R.id.button_Timer_Main_Start);
        button_Siren = (Button)rootView.findViewById(R.id.button_Siren);
        textView_Timer_Main_SubTitle = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SubTitle);
        
        rectangle_Timer_Main = (TextView)rootView.findViewById(R.id.rectangle_Timer_Main);
        
        circle_SirenMain = (TextView)rootView.findViewById(R.id.circle_SirenMain);
        circle_TimerMain_NotRunning = (TextView)rootView.findViewById(R.id.circle_TimerMain_NotRunning);
        
        textView_WiFiConnected = (TextView)rootView.findViewById(R.id.textView_WiFiConnected);
        textView_COMConnected = (TextView)rootView.findViewById(R.id.textView_COMConnected);
        
        layout_Main = (RelativeLayout)rootView.findViewById(R.id.layout_Main);
        relativeLayout_Main = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_ForScale);
        
        
        // A single digit typeface, loaded from the app's assets through the application context,
        // is applied to the twelve score views and to every timer digit and separator. Names,
        // captions and the subtitle keep the layout's font.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Platform0_Score.setTypeface(typeface_Digits);
        textView_Platform1_Score.setTypeface(typeface_Digits);
        textView_Platform2_Score.setTypeface(typeface_Digits);
        textView_Platform3_Score.setTypeface(typeface_Digits);
        textView_Platform4_Score.setTypeface(typeface_Digits);
        textView_Platform5_Score.setTypeface(typeface_Digits);
        textView_Platform6_Score.setTypeface(typeface_Digits);
        textView_Platform7_Score.setTypeface(typeface_Digits);
        textView_Platform8_Score.setTypeface(typeface_Digits);
        textView_Platform9_Score.setTypeface(typeface_Digits);
        textView_Platform10_Score.setTypeface(typeface_Digits);
        textView_Platform11_Score.setTypeface(typeface_Digits);
        
        textView_Timer_Main_HourL.setTypeface(typeface_Digits);
        textView_Timer_Main_HourColon.setTypeface(typeface_Digits);
        textView_Timer_Main_MinH.setTypeface(typeface_Digits);
        textView_Timer_Main_MinL.setTypeface(typeface_Digits);
        textView_Timer_Main_MinColon.setTypeface(typeface_Digits);
        textView_Timer_Main_SecH.setTypeface(typeface_Digits);
        textView_Timer_Main_SecL.setTypeface(typeface_Digits);
        textView_Timer_Main_SecDot.setTypeface(typeface_Digits);
        textView_Timer_Main_DSec.setTypeface(typeface_Digits);
        
        // Hidden until updateUI has scaled it, so the unscaled layout never shows.
        TCommonLib.setVisible(relativeLayout_Main, false);
        
        return rootView;
    }
    
    /**
     * Handles a tap by comparing the tapped view with each bound view by reference. Taps on
     * disabled views, and on views not listed here, do nothing.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_Timer_Main_Start) {
                // Start and Stop call the game's resume and pause runnables directly on the
                // calling thread. The buttons change state later, when updateUI sees the timer
                // state flag.
                boardControlGame.runnableTimerGameResume.run();
            } else if (_button == button_Timer_Main_Stop) {
                boardControlGame.runnableTimerGamePause.run();
            } else if (_button == button_Siren) {
                // Starts the main siren timer. The indicator and sound follow when updateUI sees
                // its state flag.
                boardControlGame.gameTimer_SirenMain_Begin();
            } else if (_button == rectangle_Timer_Main) {
                // Opens the timer editor on gameTimer_Game, passing the game timer options of
                // periods 1, 2 and 3 and the same resume and pause runnables the buttons use. The
                // boardControlPeriods array must therefore have entries up to index 3.
                TuiGameTimer.newInstance(form, TTr.tr(TTr.const_GameTimer), boardControlGame.gameTimer_Game, null,
                        boardControlGame.boardControlPeriods[1].gameTimerOptions_Game,
                        boardControlGame.boardControlPeriods[2].gameTimerOptions_Game,
                        boardControlGame.boardControlPeriods[3].gameTimerOptions_Game,
                        boardControlGame.runnableTimerGameResume, boardControlGame.runnableTimerGamePause);
            } else if (_button == textView_Platform0_Score) {
                // Opens a score editor bounded to 0 to 999. The title uses the platform number
                // counted from 1, so index 0 gives '1. ' followed by the score word, and index 11
                // gives '12. '.
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[0].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(1, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform1_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[1].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(2, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform2_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[2].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(3, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform3_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[3].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(4, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform4_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[4].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(5, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform5_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[5].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(6, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform6_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[6].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(7, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform7_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[7].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(8, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform8_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[8].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(9, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform9_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[9].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(10, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform10_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[10].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(11, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform11_Score) {
                TuiGameInt.newInstance(form, boardControlGame.a_boardControlPlayer[11].gameInt_Score, 0, 999,
                        TCommonLib.intToStr(12, 0) + ". " + TTr.tr(TTr.const_Score), null);
            } else if (_button == textView_Platform0_FIO) {
                // Opens the player editor on player 0, with -1 and null for the other arguments.
                // The other name lines open the same editor on their own player.
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[0]);
            } else if (_button == textView_Platform1_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[1]);
            } else if (_button == textView_Platform2_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[2]);
            } else if (_button == textView_Platform3_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[3]);
            } else if (_button == textView_Platform4_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[4]);
            } else if (_button == textView_Platform5_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[5]);
            } else if (_button == textView_Platform6_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[6]);
            } else if (_button == textView_Platform7_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[7]);
            } else if (_button == textView_Platform8_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[8]);
            } else if (_button == textView_Platform9_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[9]);
            } else if (_button == textView_Platform10_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[10]);
            } else if (_button == textView_Platform11_FIO) {
                TBoardControlPlayerEditUI.newInstance(form, -1, null, null, -1, boardControlGame.a_boardControlPlayer[11]);
            }
        }
    }
    
    
    /**
     * Handles menu ids. Any id other than the two listed does nothing.
     */
    public void action_click(int _id) {
        if (_id == R.id.action_Messages) {
            // Opens the move-string list on the game's message string, its column-count option and
            // its database.
            TBoardControlMoveStrListUI.newInstance(form, boardControlGame.gameString_MoveStr, boardControlGame.gameInt_Options_MoveStrColCount, boardControlGame.boardControlDB);
        } else if (_id == R.id.action_Options) {
            // Opens the options editor from the basketball package on this game.
            TBasketBallOptionsUI.newInstance(form, boardControlGame);
        }
    }
    
    /**
     * Caches the two menu items so that changeLang can retitle them. This must run before
     * changeLang.
     */
    public void onUpdateMenu(Menu _menu) {
        action_Options = _menu.findItem(R.id.action_Options);
        action_Messages = _menu.findItem(R.id.action_Messages);
    }
    
    
    public void changeLang() {
        // These two items must have been cached by onUpdateMenu, because they are dereferenced
        // without a check.
        action_Options.setTitle(TTr.tr(TTr.const_Options));
        action_Messages.setTitle(TTr.tr(TTr.const_Messages));
        // Button captions are set straight away, because no flag drives them.
        TCommonLib.setText(button_Timer_Main_Start, TTr.tr(TTr.const_Start));
        TCommonLib.setText(button_Timer_Main_Stop, TTr.tr(TTr.const_Stop));
        TCommonLib.setText(button_Siren, TTr.tr(TTr.const_Siren));
        // The subtitle and the connection lines are built from translated words inside updateUI,
        // so their flags are forced to make the next pass rebuild them in the new language. The
        // EndMSec flag also causes IsAsc and IsHour to be read, and the WiFi count flag causes the
        // network name to be read.
        boardControlGame.gameTimer_Game.gameInt_EndMSec.forceSetFlags();
        boardControlGame.gameInt_WiFiConnected.forceSetFlags();
        boardControlGame.gameString_COMConnected.forceSetFlags();
    }
    
}
