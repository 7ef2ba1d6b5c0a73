/*
 * Shows the fouls, score, in-game mark and name that each of two team rosters holds for one player
 * number typed on an on-screen keypad, and sends foul, score and in-game commands for that number
 * through a TRemoteTimerWrite. newInstance puts the game, writer and activity in static fields,
 * and onCreateView moves them into instance fields, so newInstance must run just before the
 * fragment's view is created. A TThread_RemoteScoreUI thread waits on the game's monitor and, on
 * each notify, posts updateUI to the UI thread, which redraws only the values that changed.
 * button_click, action_click, onUpdateMenu and changeLang are public entry points, and changeLang
 * needs onUpdateMenu to have run first.
 */
package ru.melsario.lib_boardcontrol_demo.remotescore;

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
import android.widget.ImageButton;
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

public class TRemoteScoreUI extends Fragment {
    /**
     * Static slots that carry objects from newInstance to onCreateView. onCreateView reads and
     * then nulls them, so a second newInstance call before the first fragment's view exists would
     * give that fragment the second call's objects.
     */
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;
    private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
    private static AppCompatActivity form_ForSend = null;
    private RelativeLayout relativeLayout_Main, relativeLayout_ForScale;
    private TextView textView_WiFiConnected;
    private TextView textView_Player_Num_Title, textView_Player_Num, textView_Team0_InGame, textView_Team0_Name, circle_Team0_InGame, rectangle_Team0_InGame, textView_Team0_Fols, textView_Team0_Score, textView_Team0_FIO;
    private TextView textView_Team1_Name, circle_Team1_InGame, rectangle_Team1_InGame, textView_Team1_Fols, textView_Team1_Score, textView_Team1_FIO, textView_Team1_InGame;
    private Button button_Reset, button_7, button_8, button_9, button_4, button_5, button_6, button_1, button_2, button_3, button_0;
    private Button button_Team0_Fols_Plus, button_Team0_Fols_Minus, button_Team0_Score_Plus, button_Team0_Score_Plus2, button_Team0_Score_Plus3, button_Team0_Score_Minus;
    private Button button_Team1_Fols_Plus, button_Team1_Fols_Minus, button_Team1_Score_Plus, button_Team1_Score_Plus2, button_Team1_Score_Plus3, button_Team1_Score_Minus;
    private ImageButton button_Clear;
    /**
     * Stays null until onUpdateMenu stores the menu item, and changeLang dereferences it.
     */
    private MenuItem action_Options = null;
    /**
     * Selected player number: -1 for none, 0 to 99 as typed, or 100 for a typed "00". numPad and
     * button_click write it, and updateUI reads it.
     */
    private int int_Player_Num;
    /**
     * Last number that updateUI drew. onCreateView sets it to 0 while the selection is -1, so the
     * first run always refreshes the number field and the button states.
     */
    private int int_Player_Num_Prev;
    private boolean bool_IsScaled = false;
    /**
     * Values last shown for each team. updateUI compares fresh roster values with these and
     * touches a view only when they differ. The cached in-game value also decides which command
     * the in-game rectangle sends.
     */
    private int int_Team0_Player_InGame, int_Team0_Player_Fols, int_Team0_Player_Score;
    private String string_Team0_Player_FIO;
    private int int_Team1_Player_InGame, int_Team1_Player_Fols, int_Team1_Player_Score;
    private String string_Team1_Player_FIO;
    private TRemoteTimerGame remoteTimerGame = null;
    private TRemoteTimerWrite remoteTimerWrite = null;
    private AppCompatActivity form = null;
    /**
     * Runs on the UI thread, posted by TThread_RemoteScoreUI. While the game reports that it is
     * working, it reads both rosters from remoteTimerGame, and then it tries the one-time scaling
     * step.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            if ((remoteTimerGame != null) && (remoteTimerGame.bool_IsWorking))
            {
                // The number field and the enabled states are rebuilt only when the selection has
                // changed since the last run.
                if (int_Player_Num_Prev != int_Player_Num)
                {
                    int_Player_Num_Prev = int_Player_Num;
                    // 100 is shown as "00", other non-negative values go through intToStr, and -1
                    // leaves the field empty.
                    if (int_Player_Num == 100) TCommonLib.setText(textView_Player_Num, "00");
                    else if (int_Player_Num >= 0) TCommonLib.setText(textView_Player_Num, TCommonLib.intToStr(int_Player_Num, 0));
                    else TCommonLib.setText(textView_Player_Num, "");
                    // The foul and score buttons can be used only while a number is selected.
                    TCommonLib.setEnabled(button_Team0_Fols_Plus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team0_Fols_Minus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team0_Score_Plus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team0_Score_Plus2, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team0_Score_Plus3, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team0_Score_Minus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Fols_Plus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Fols_Minus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Score_Plus, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Score_Plus2, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Score_Plus3, int_Player_Num >= 0);
                    TCommonLib.setEnabled(button_Team1_Score_Minus, int_Player_Num >= 0);
                    // Digits stay enabled while the value is -1 or a single digit, so entry stops
                    // at two digits. For example, typing 5 then 7 gives 57, which disables every
                    // digit, and 100 ("00") disables them too.
                    TCommonLib.setEnabled(button_9, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_8, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_7, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_6, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_5, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_4, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_3, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_2, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_1, int_Player_Num < 10);
                    TCommonLib.setEnabled(button_0, int_Player_Num < 10);
                }
                {
                    // These are the results when the number is not on the roster. A -1 counter
                    // becomes empty text and hides the circle, and the 14 spaces trim to an empty
                    // name.
                    int int_Player_InGame = -1, int_Player_Fols = -1, int_Player_Score = -1;
                    String string_PlayerFIO = TCommonLib.stringOfChar(' ', 14);
                    if (int_Player_Num >= 0)
                    {
                        // Scans team 0's 12 roster slots; the first slot that holds the selected
                        // number wins.
                        for (int i_Num = 0; i_Num < 12; i_Num++)
                        {
                            if (remoteTimerGame.gameInt_Team0_Players_Num[i_Num].getValue() == int_Player_Num)
                            {
                                int_Player_InGame = remoteTimerGame.gameInt_Team0_Players_InGame[i_Num].getValue();
                                int_Player_Fols = remoteTimerGame.gameInt_Team0_Players_Fols[i_Num].getValue();
                                int_Player_Score = remoteTimerGame.gameInt_Team0_Players_Score[i_Num].getValue();
                                string_PlayerFIO = remoteTimerGame.gameString_Team0_Players_FIO[i_Num].getValue();
                                break;
                            }
                        }
                    }
                    // Each view is written only when its value differs from the cached one, so
                    // repeated notifications with no change draw nothing.
                    if (int_Team0_Player_InGame != int_Player_InGame)
                    {
                        int_Team0_Player_InGame = int_Player_InGame;
                        // The circle shows only when the in-game value is exactly 1.
                        TCommonLib.setVisible(circle_Team0_InGame, int_Team0_Player_InGame == 1);
                    }
                    if (int_Team0_Player_Fols != int_Player_Fols)
                    {
                        int_Team0_Player_Fols = int_Player_Fols;
                        // A negative count, meaning no matching player, is shown as empty text.
                        TCommonLib.setText(textView_Team0_Fols, TCommonLib.ifThen((int_Team0_Player_Fols >= 0), TCommonLib.intToStr(int_Team0_Player_Fols, 0), ""));
                    }
                    if (int_Team0_Player_Score != int_Player_Score)
                    {
                        int_Team0_Player_Score = int_Player_Score;
                        TCommonLib.setText(textView_Team0_Score, TCommonLib.ifThen((int_Team0_Player_Score >= 0), TCommonLib.intToStr(int_Team0_Player_Score, 0), ""));
                    }
                    // Names are cached untrimmed and displayed trimmed.
                    if (!TCommonLib.stringIsEquals(string_Team0_Player_FIO, string_PlayerFIO))
                    {
                        string_Team0_Player_FIO = string_PlayerFIO;
                        TCommonLib.setText(textView_Team0_FIO, TCommonLib.stringTrim(string_Team0_Player_FIO));
                    }
                }
                {
                    // Same lookup and refresh as above, against team 1's roster and views.
                    int int_Player_InGame = -1, int_Player_Fols = -1, int_Player_Score = -1;
                    String string_PlayerFIO = TCommonLib.stringOfChar(' ', 14);
                    if (int_Player_Num >= 0)
                    {
                        for (int i_Num = 0; i_Num < 12; i_Num++)
                        {
                            if (remoteTimerGame.gameInt_Team1_Players_Num[i_Num].getValue() == int_Player_Num)
                            {
                                int_Player_InGame = remoteTimerGame.gameInt_Team1_Players_InGame[i_Num].getValue();
                                int_Player_Fols = remoteTimerGame.gameInt_Team1_Players_Fols[i_Num].getValue();
                                int_Player_Score = remoteTimerGame.gameInt_Team1_Players_Score[i_Num].getValue();
                                string_PlayerFIO = remoteTimerGame.gameString_Team1_Players_FIO[i_Num].getValue();
                                break;
                            }
                        }
                    }
                    if (int_Team1_Player_InGame != int_Player_InGame)
                    {
                        int_Team1_Player_InGame = int_Player_InGame;
                        TCommonLib.setVisible(circle_Team1_InGame, int_Team1_Player_InGame == 1);
                    }
                    if (int_Team1_Player_Fols != int_Player_Fols)
                    {
                        int_Team1_Player_Fols = int_Player_Fols;
                        TCommonLib.setText(textView_Team1_Fols, TCommonLib.ifThen((int_Team1_Player_Fols >= 0), TCommonLib.intToStr(int_Team1_Player_Fols, 0), ""));
                    }
                    if (int_Team1_Player_Score != int_Player_Score)
                    {
                        int_Team1_Player_Score = int_Player_Score;
                        TCommonLib.setText(textView_Team1_Score, TCommonLib.ifThen((int_Team1_Player_Score >= 0), TCommonLib.intToStr(int_Team1_Player_Score, 0), ""));
                    }
                    if (!TCommonLib.stringIsEquals(string_Team1_Player_FIO, string_PlayerFIO))
                    {
                        string_Team1_Player_FIO = string_PlayerFIO;
                        TCommonLib.setText(textView_Team1_FIO, TCommonLib.stringTrim(string_Team1_Player_FIO));
                    }
                }
                // A team name is pushed only when the game flags it as changed for the UI.
                // getValueAndClearFlagUI resets that flag, so each change is drawn once.
                if (remoteTimerGame.gameString_Team0_Name.getFlagUI())
                {
                    TCommonLib.setText(textView_Team0_Name, remoteTimerGame.gameString_Team0_Name.getValueAndClearFlagUI());
                }
                if (remoteTimerGame.gameString_Team1_Name.getFlagUI())
                {
                    TCommonLib.setText(textView_Team1_Name, remoteTimerGame.gameString_Team1_Name.getValueAndClearFlagUI());
                }
                // If either WiFi value is flagged, both are read and both flags cleared together,
                // so the single label always shows the current pair.
                if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI() || remoteTimerGame.gameString_Ssid.getFlagUI())
                {
                    int int_Value = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Value = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();
                    // An empty SSID shows the no-connection text. The status part reads OK only
                    // when the value is exactly 1.
                    TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value) + " " + TTr.tr(TTr.const_Connections) + ": " + (int_Value == 1 ? "OK" : TTr.tr(TTr.const_noConnection)));
                    // Colour index 1 is used for any positive value, and index 3 otherwise.
                    if (int_Value > 0) TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                    else TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                }
            }
            // Scaling waits until layout has given relativeLayout_ForScale a width. The main
            // layout, hidden in onCreateView, is shown once it has been scaled, and bool_IsScaled
            // keeps this to once per view. This step runs even when the game is not working.
            if ((!bool_IsScaled) && (relativeLayout_ForScale.getWidth() > 0))
            {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                TCommonLib.setVisible(relativeLayout_Main, true);
                bool_IsScaled = true;
            }
        }
    };

    /**
     * Puts its arguments in the static slots for the next onCreateView and builds the fragment
     * with no arguments of its own.
     */
    public static TRemoteScoreUI newInstance(TRemoteTimerGame _remoteTimerGame, TRemoteTimerWrite _remoteTimerWrite, AppCompatActivity _form)
    {
        remoteTimerGame_ForSend = _remoteTimerGame;
        remoteTimerWrite_ForSend = _remoteTimerWrite;
        form_ForSend = _form;
        return new TRemoteScoreUI();
    }

    /**
     * Background thread that turns notifications on the game's monitor into UI refreshes of one
     * fragment.
     */
    public static class TThread_RemoteScoreUI extends Thread {
        private TRemoteScoreUI remoteScoreUI = null;
        private AppCompatActivity form = null;
        private final TGame game;

        public TThread_RemoteScoreUI(TGame _game, TRemoteScoreUI _remoteScoreUI, AppCompatActivity _form) {
            super();
            this.game = _game;
            this.remoteScoreUI = _remoteScoreUI;
            this.form = _form;
        }

        @Override
        public void run() {
            boolean bool_Was;
            // The working flag is checked only after each wake-up. To stop the thread,
            // bool_IsWorking must be cleared and the game notified or the thread interrupted.
            while (game.bool_IsWorking) {
                bool_Was = false;
                synchronized (game) {
                    try {
                        // Blocks until another thread calls notify or notifyAll on game. An
                        // interrupt skips the refresh and goes back to the loop check.
                        game.wait();
                        bool_Was = true;
                    } catch (InterruptedException ignored) {
                    }
                }
                if (bool_Was) {
                    // updateUI touches views, so it is handed to the activity's UI thread rather
                    // than run here.
                    form.runOnUiThread(remoteScoreUI.updateUI);
                }
            }
            // Drops the fragment and activity references once the loop has ended.
            form = null;
            remoteScoreUI = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_remotescore_ui, container, false);
        {
            // Takes the objects newInstance stored and clears the static slots for the next
            // instance.
            remoteTimerGame = remoteTimerGame_ForSend;
            remoteTimerGame_ForSend = null;
            remoteTimerWrite = remoteTimerWrite_ForSend;
            remoteTimerWrite_ForSend = null;
            form = form_ForSend;
            form_ForSend = null;
        }
        // Starts with no number selected. The cached in-game and counter values differ from the -1
        // results updateUI computes for no selection, so its first run blanks the counters and
        // hides both circles.
        int_Player_Num = -1;
        int_Player_Num_Prev = 0;
        int_Team0_Player_InGame = 1;
        int_Team0_Player_Fols = 0;
        int_Team0_Player_Score = 0;
        string_Team0_Player_FIO = TCommonLib.stringOfChar(' ', 14);
        int_Team1_Player_InGame = 1;
        int_Team1_Player_Fols = 0;
        int_Team1_Player_Score = 0;
        string_Team1_Player_FIO = TCommonLib.stringOfChar(' ', 14);
        {
            textView_WiFiConnected = (TextView)rootView.findViewById(R.id.textView_WiFiConnected);
            textView_Player_Num_Title = (TextView)rootView.findViewById(R.id.textView_Player_Num_Title);
            textView_Team0_InGame = (TextView)rootView.findViewById(R.id.textView_Team0_InGame);
            textView_Team1_InGame = (TextView)rootView.findViewById(R.id.textView_Team1_InGame);
            textView_Team0_Name = (TextView)rootView.findViewById(R.id.textView_Team0_Name);
            rectangle_Team0_InGame = (TextView)rootView.findViewById(R.id.rectangle_Team0_InGame);
            circle_Team0_InGame = (TextView)rootView.findViewById(R.id.circle_Team0_InGame);
            button_Team0_Fols_Plus = (Button)rootView.findViewById(R.id.button_Team0_Fols_Plus);
            button_Team0_Fols_Minus = (Button)rootView.findViewById(R.id.button_Team0_Fols_Minus);
            textView_Team0_Fols = (TextView)rootView.findViewById(R.id.textView_Team0_Fols);
            button_Team0_Score_Plus = (Button)rootView.findViewById(R.id.button_Team0_Score_Plus);
            button_Team0_Score_Plus2 = (Button)rootView.findViewById(R.id.button_Team0_Score_Plus2);
            button_Team0_Score_Plus3 = (Button)rootView.findViewById(R.id.button_Team0_Score_Plus3);
            button_Team0_Score_Minus = (Button)rootView.findViewById(R.id.button_Team0_Score_Minus);
            textView_Team0_Score = (TextView)rootView.findViewById(R.id.textView_Team0_Score);
            textView_Team0_FIO = (TextView)rootView.findViewById(R.id.textView_Team0_FIO);
            textView_Team1_Name = (TextView)rootView.findViewById(R.id.textView_Team1_Name);
            rectangle_Team1_InGame = (TextView)rootView.findViewById(R.id.rectangle_Team1_InGame);
            circle_Team1_InGame = (TextView)rootView.findViewById(R.id.circle_Team1_InGame);
            button_Team1_Fols_Plus = (Button)rootView.findViewById(R.id.button_Team1_Fols_Plus);
            button_Team1_Fols_Minus = (Button)rootView.findViewById(R.id.button_Team1_Fols_Minus);
            textView_Team1_Fols = (TextView)rootView.findViewById(R.id.textView_Team1_Fols);
            button_Team1_Score_Plus = (Button)rootView.findViewById(R.id.button_Team1_Score_Plus);
            button_Team1_Score_Plus2 = (Button)rootView.findViewById(R.id.button_Team1_Score_Plus2);
            button_Team1_Score_Plus3 = (Button)rootView.findViewById(R.id.button_Team1_Score_Plus3);
            button_Team1_Score_Minus = (Button)rootView.findViewById(R.id.button_Team1_Score_Minus);
            textView_Team1_Score = (TextView)rootView.findViewById(R.id.textView_Team1_Score);
            textView_Team1_FIO = (TextView)rootView.findViewById(R.id.textView_Team1_FIO);
            textView_Player_Num = (TextView)rootView.findViewById(R.id.textView_Player_Num);
            button_7 = (Button)rootView.findViewById(R.id.button_7);
            button_8 = (Button)rootView.findViewById(R.id.button_8);
            button_9 = (Button)rootView.findViewById(R.id.button_9);
            button_4 = (Button)rootView.findViewById(R.id.button_4);
            button_5 = (Button)rootView.findViewById(R.id.button_5);
            button_6 = (Button)rootView.findViewById(R.id.button_6);
            button_1 = (Button)rootView.findViewById(R.id.button_1);
            button_2 = (Button)rootView.findViewById(R.id.button_2);
            button_3 = (Button)rootView.findViewById(R.id.button_3);
            button_0 = (Button)rootView.findViewById(R.id.button_0);
            button_Reset = (Button)rootView.findViewById(R.id.button_Reset);
            button_Clear = (ImageButton)rootView.findViewById(R.id.button_Clear);
            relativeLayout_Main = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_Main);
            relativeLayout_ForScale = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_ForScale);
        }
        // The number and counter fields use a digit font loaded through TTypefaceClassFix. form
        // must already have been set by newInstance, or this call fails.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Player_Num.setTypeface(typeface_Digits);
        textView_Team0_Fols.setTypeface(typeface_Digits);
        textView_Team0_Score.setTypeface(typeface_Digits);
        textView_Team1_Fols.setTypeface(typeface_Digits);
        textView_Team1_Score.setTypeface(typeface_Digits);
        // Kept hidden until updateUI has scaled the contents, so the unscaled layout never shows.
        TCommonLib.setVisible(relativeLayout_Main, false);
        return rootView;
    }

    /**
     * Matches a tap by identity against the stored views, and a disabled view does nothing. Each
     * team 1 command code is the team 0 code plus 32, for example 4 becomes 36 and 17 becomes 49.
     */
    public void button_click(View _button)
    {
        if (TCommonLib.getEnabled(_button))
        {
            if (_button == button_Team0_Fols_Plus) sendFolsScoreInGame(0, 4);
            else if (_button == button_Team0_Fols_Minus) sendFolsScoreInGame(0, 20);
            else if (_button == rectangle_Team0_InGame)
            {
                // The in-game rectangle toggles: when the cached value is 1 it sends 22, otherwise
                // 6 (for team 1, 54 or 38).
                if (int_Team0_Player_InGame == 1) sendFolsScoreInGame(0, 22);
                else sendFolsScoreInGame(0, 6);
            }
            else if (_button == button_Team0_Score_Plus) sendFolsScoreInGame(0, 1);
            else if (_button == button_Team0_Score_Plus2) sendFolsScoreInGame(0, 2);
            else if (_button == button_Team0_Score_Plus3) sendFolsScoreInGame(0, 3);
            else if (_button == button_Team0_Score_Minus) sendFolsScoreInGame(0, 17);
            else if (_button == button_Team1_Fols_Plus) sendFolsScoreInGame(1, 36);
            else if (_button == button_Team1_Fols_Minus) sendFolsScoreInGame(1, 52);
            else if (_button == rectangle_Team1_InGame)
            {
                if (int_Team1_Player_InGame == 1) sendFolsScoreInGame(1, 54);
                else sendFolsScoreInGame(1, 38);
            }
            else if (_button == button_Team1_Score_Plus) sendFolsScoreInGame(1, 33);
            else if (_button == button_Team1_Score_Plus2) sendFolsScoreInGame(1, 34);
            else if (_button == button_Team1_Score_Plus3) sendFolsScoreInGame(1, 35);
            else if (_button == button_Team1_Score_Minus) sendFolsScoreInGame(1, 49);
            else if (_button == button_9) numPad(9);
            else if (_button == button_8) numPad(8);
            else if (_button == button_7) numPad(7);
            else if (_button == button_6) numPad(6);
            else if (_button == button_5) numPad(5);
            else if (_button == button_4) numPad(4);
            else if (_button == button_3) numPad(3);
            else if (_button == button_2) numPad(2);
            else if (_button == button_1) numPad(1);
            else if (_button == button_0) numPad(0);
            else if (_button == button_Clear)
            {
                // Backspace: "00" (100) goes back to a single 0, a single digit or no digit clears
                // to -1, and two digits lose the last one, so 57 becomes 5.
                if (int_Player_Num == 100) int_Player_Num = 0;
                else if (int_Player_Num < 10) int_Player_Num = -1;
                else int_Player_Num = int_Player_Num / 10;
            }
            else if (_button == button_Reset) int_Player_Num = -1;
        }
    }

    /**
     * Appends a digit. From -1, pressing 5 gives 5, and then 7 gives 57. From 0, another 0 gives
     * 100, while 3 gives 3.
     */
    private void numPad(int _int_Num)
    {
        // 100 stands for the player number "00"
        if ((int_Player_Num == 0) && (_int_Num == 0)) int_Player_Num = 100;
        else if (int_Player_Num < 0) int_Player_Num = _int_Num;
        else int_Player_Num = (int_Player_Num * 10) + _int_Num;
    }

    public void action_click(int itemId)
    {
        // Only the options item is handled; it opens the options screen with this fragment's
        // activity and game.
        if (itemId == R.id.action_Options) TRemoteTimerOptionsUI.newInstance(form, remoteTimerGame);
    }

    /**
     * Sends the command code with the selected player number as its argument, then clears the
     * selection through the reset path, so every command needs the number typed again. With no
     * number selected nothing is sent. This check also covers the in-game rectangles, which
     * updateUI never disables.
     */
    private void sendFolsScoreInGame(int int_Team, int int_CmndNum)
    {
        if (int_Player_Num >= 0)
        {
            remoteTimerWrite.send(int_CmndNum, int_Player_Num);
            button_click(button_Reset);
        }
    }

    public void onUpdateMenu(Menu menu)
    {
        // Stores the options item so that changeLang can retitle it.
        action_Options = menu.findItem(R.id.action_Options);
    }

    public void changeLang()
    {
        // Fails unless onUpdateMenu has already stored action_Options.
        action_Options.setTitle(TTr.tr(TTr.const_Options));
        TCommonLib.setText(button_Reset, TTr.tr(TTr.const_Reset));
        TCommonLib.setText(button_Team0_Fols_Plus, TTr.tr(TTr.const_Foul));
        TCommonLib.setText(button_Team1_Fols_Plus, TTr.tr(TTr.const_Foul));
        TCommonLib.setText(button_Team0_Score_Plus2, TTr.tr(TTr.const_Points) + "\n+2");
        TCommonLib.setText(button_Team1_Score_Plus2, TTr.tr(TTr.const_Points) + "\n+2");
        TCommonLib.setText(button_Team0_Score_Plus, TTr.tr(TTr.const_Points) + "\n+");
        TCommonLib.setText(button_Team1_Score_Plus, TTr.tr(TTr.const_Points) + "\n+");
        TCommonLib.setText(textView_Player_Num_Title, TTr.tr(TTr.const_PlayerNumber));
        TCommonLib.setText(textView_Team0_InGame, TTr.tr(TTr.const_InGame));
        TCommonLib.setText(textView_Team1_InGame, TTr.tr(TTr.const_InGame));
        // Forcing the WiFi flags makes the next updateUI rebuild the WiFi label in the new
        // language.
        remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();
    }
}
