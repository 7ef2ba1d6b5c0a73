/*
 * Shows a remote timer's clock, the score of the selected platform and the WiFi state, and sends
 * score changes back through a TRemoteTimerWrite. newInstance parks the game, writer and activity
 * in static fields, and onCreateView moves them into instance fields, so newInstance must run
 * first. A TThread_RemotePlatformScoreUI waits on the game's monitor and, after each notify, posts
 * updateUI to the UI thread. updateUI redraws only the values whose UI flag is set, and scales the
 * layout once it has been measured. Button and menu handlers act only while the chosen platform
 * lies between 1 and 12.
 */
package ru.melsario.lib_boardcontrol_demo.remoteplatformscore;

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
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerOptionsUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;

import static ru.melsario.lib_boardcontrol_demo.TCommonLib.digitToStr;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.getColor;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.getEnabled;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.intToStr;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.scaleContents;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.setText;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.setTextColor;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.setVisible;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.showOKCancelDialog;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.stringIsEmpty;
import static ru.melsario.lib_boardcontrol_demo.TCommonLib.stringUpperCase;
import static ru.melsario.lib_boardcontrol_demo.TTr.tr;

public class TRemotePlatformScoreUI extends Fragment
{
    // Handed over from newInstance to onCreateView
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;
    private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
    private static AppCompatActivity form_ForSend = null;
    private Button button_Score_Minus, button_Score_Plus, button_Score_Reset;
    private TextView circle_TimerMain_NotRunning, textView_Platform, textView_Score;
    /**
     * Minute tens, minute units, colon, second tens and second units; all five share the digit
     * typeface and the run-state color.
     */
    private TextView textView_Timer_Main_MinH_2, textView_Timer_Main_MinL_2, textView_Timer_Main_MinColon_2,
            textView_Timer_Main_SecH_2, textView_Timer_Main_SecL_2;
    private TextView textView_Platform_Title, textView_WiFiConnected, textView_WiFiConnected_2;
    private MenuItem action_Options = null;
    private RelativeLayout relativeLayout_Main, relativeLayout_ForScale;
    /**
     * Set only by updateUI after the first successful scaling, and never cleared, so scaling runs
     * once per fragment instance.
     */
    private boolean bool_IsScaled = false;
    /**
     * Filled in onCreateView from the static hand-over fields; the click handlers and updateUI
     * read them without their own null checks, except updateUI's check on remoteTimerGame.
     */
    private TRemoteTimerGame remoteTimerGame = null;
    private TRemoteTimerWrite remoteTimerWrite = null;
    private AppCompatActivity form = null;

    /**
     * Only stores its arguments for the next onCreateView; the returned fragment holds none of
     * them until its view is created.
     */
    public static TRemotePlatformScoreUI newInstance(TRemoteTimerGame _remoteTimerGame, TRemoteTimerWrite _remoteTimerWrite, AppCompatActivity _form)
    {
        remoteTimerGame_ForSend = _remoteTimerGame;
        remoteTimerWrite_ForSend = _remoteTimerWrite;
        form_ForSend = _form;

        return new TRemotePlatformScoreUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_remoteplatformscore_ui, container, false);

        // Each static is read and then set to null, so one newInstance call supplies exactly one
        // view creation; a later onCreateView with no new newInstance call gets null references.
        remoteTimerGame = remoteTimerGame_ForSend;
        remoteTimerGame_ForSend = null;
        remoteTimerWrite = remoteTimerWrite_ForSend;
        remoteTimerWrite_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;

        textView_WiFiConnected = (TextView)rootView.findViewById(R.id.textView_WiFiConnected);
        textView_Platform_Title = (TextView)rootView.findViewById(R.id.textView_Platform_Title);
        circle_TimerMain_NotRunning = (TextView)rootView.findViewById(R.id.circle_TimerMain_NotRunning);
        textView_Timer_Main_MinH_2 = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinH_2);
        textView_Timer_Main_MinL_2 = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinL_2);
        textView_Timer_Main_MinColon_2 = (TextView)rootView.findViewById(R.id.textView_Timer_Main_MinColon_2);
        textView_Timer_Main_SecH_2 = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SecH_2);
        textView_Timer_Main_SecL_2 = (TextView)rootView.findViewById(R.id.textView_Timer_Main_SecL_2);
        textView_Platform = (TextView)rootView.findViewById(R.id.textView_Platform);
        textView_Score = (TextView)rootView.findViewById(R.id.textView_Score);
        button_Score_Plus = (Button)rootView.findViewById(R.id.button_Score_Plus);
        button_Score_Minus = (Button)rootView.findViewById(R.id.button_Score_Minus);
        button_Score_Reset = (Button)rootView.findViewById(R.id.button_Score_Reset);

        relativeLayout_Main = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_ForScale);

        // form is dereferenced here, so a null activity passed to newInstance fails at view
        // creation.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Timer_Main_MinH_2.setTypeface(typeface_Digits);
        textView_Timer_Main_MinL_2.setTypeface(typeface_Digits);
        textView_Timer_Main_MinColon_2.setTypeface(typeface_Digits);
        textView_Timer_Main_SecH_2.setTypeface(typeface_Digits);
        textView_Timer_Main_SecL_2.setTypeface(typeface_Digits);
        textView_Platform.setTypeface(typeface_Digits);
        textView_Score.setTypeface(typeface_Digits);

        // Stays hidden until the contents have been scaled
        setVisible(relativeLayout_Main, false);

        return rootView;
    }

    /**
     * Posted to the UI thread by the worker thread after each game notification. Each value is
     * read through getValueAndClearFlagUI only when its getFlagUI check passes, so unchanged
     * fields are not touched.
     */
    private final Runnable updateUI = new Runnable()
    {
        @Override
        public void run()
        {
            // While the game is not working, no values are drawn, but the scaling step below still
            // runs.
            if ((remoteTimerGame != null) && (remoteTimerGame.bool_IsWorking))
            {
                int int_Value;
                if (remoteTimerGame.gameInt_MinH.getFlagUI())
                {
                    setText(textView_Timer_Main_MinH_2, digitToStr(remoteTimerGame.gameInt_MinH.getValueAndClearFlagUI()));
                }
                if (remoteTimerGame.gameInt_MinL.getFlagUI())
                {
                    setText(textView_Timer_Main_MinL_2, digitToStr(remoteTimerGame.gameInt_MinL.getValueAndClearFlagUI()));
                }

                if (remoteTimerGame.gameInt_MinColon.getFlagUI())
                {
                    // Any positive value shows the colon and zero or less hides it, which lets the
                    // colon blink without changing text.
                    setVisible(textView_Timer_Main_MinColon_2, remoteTimerGame.gameInt_MinColon.getValueAndClearFlagUI() > 0);
                }
                if (remoteTimerGame.gameInt_SecH.getFlagUI())
                {
                    setText(textView_Timer_Main_SecH_2, digitToStr(remoteTimerGame.gameInt_SecH.getValueAndClearFlagUI()));
                }
                if (remoteTimerGame.gameInt_SecL.getFlagUI())
                {
                    setText(textView_Timer_Main_SecL_2, digitToStr(remoteTimerGame.gameInt_SecL.getValueAndClearFlagUI()));
                }
                if (remoteTimerGame.gameInt_State.getFlagUI())
                {
                    int_Value = remoteTimerGame.gameInt_State.getValueAndClearFlagUI();

                    int int_Color;
                    // State 1 colors the digits and score with getColor(7) and hides the
                    // not-running circle; any other state, such as 0 or 2, uses getColor(3) and
                    // shows the circle.
                    if (int_Value == 1)
                    {
                        int_Color = getColor(7);
                    }
                    else
                    {
                        int_Color = getColor(3);
                    }

                    setTextColor(textView_Timer_Main_MinH_2, int_Color);
                    setTextColor(textView_Timer_Main_MinL_2, int_Color);
                    setTextColor(textView_Timer_Main_MinColon_2, int_Color);
                    setTextColor(textView_Timer_Main_SecH_2, int_Color);
                    setTextColor(textView_Timer_Main_SecL_2, int_Color);

                    setVisible(circle_TimerMain_NotRunning, int_Value != 1);

                    setTextColor(textView_Score, int_Color);
                }
                // The flag is read once and kept, because it is needed twice: to redraw the
                // platform number and to force the score redraw below even when the score's own
                // flag is not set.
                boolean bool_PlatformChanged = remoteTimerGame.gameInt_Options_Platform.getFlagUI();
                if (bool_PlatformChanged)
                {
                    setText(textView_Platform, intToStr(remoteTimerGame.gameInt_Options_Platform.getValueAndClearFlagUI(), 0));
                }
                // Platforms are numbered 1 to 12 and stored from index 0, so platform 3 reads
                // a_gameInt_Platforms_Score[2]. A new platform shows its score at once. Any other
                // value leaves the score text as it is.
                int_Value = remoteTimerGame.gameInt_Options_Platform.getValue();
                if ((int_Value >= 1) && (int_Value <= 12))
                {
                    if (bool_PlatformChanged || remoteTimerGame.a_gameInt_Platforms_Score[int_Value-1].getFlagUI())
                    {
                        setText(textView_Score, intToStr(remoteTimerGame.a_gameInt_Platforms_Score[int_Value-1].getValueAndClearFlagUI(), 0));
                    }
                }
                // Either a new connection value or a new SSID rebuilds the whole label, and both
                // values are read together so the text stays consistent.
                if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI() || remoteTimerGame.gameString_Ssid.getFlagUI())
                {
                    int_Value = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Value = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();
                    // Example: an empty SSID and a value of 1 give "WiFi: " plus the no-connection
                    // text, then the connections text and ": OK".
                    setText(textView_WiFiConnected, "WiFi: " +  (stringIsEmpty(string_Value) ? tr(TTr.const_noConnection) : string_Value) +  " " + tr(TTr.const_Connections) + ": " + (int_Value == 1 ? "OK" : tr(TTr.const_noConnection)));
                    // The color uses value > 0 while the text uses value == 1, so a value of 2
                    // gets the getColor(1) color with the no-connection text.
                    if (int_Value > 0)
                    {
                        setTextColor(textView_WiFiConnected, getColor(1));
                    }
                    else
                    {
                        setTextColor(textView_WiFiConnected, getColor(3));
                    }
                }
            }
            // A width of 0 means the layout has not been measured yet, so scaling is tried again
            // on the next update instead of using zero sizes.
            if ((bool_IsScaled == false) && (relativeLayout_ForScale.getWidth() > 0))
            {
                scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                setVisible(relativeLayout_Main, true);
                bool_IsScaled = true;
            }
        }
    };

    /**
     * Only waits on game and hands drawing to the UI thread; it never touches views itself.
     */
    public static class TThread_RemotePlatformScoreUI extends Thread
    {
        private final TGame game;
        private TRemotePlatformScoreUI remotePlatformScoreUI = null;
        private AppCompatActivity form = null;

        public TThread_RemotePlatformScoreUI(TGame _game, TRemotePlatformScoreUI _remotePlatformScoreUI, AppCompatActivity _form)
        {
            game = _game;
            remotePlatformScoreUI = _remotePlatformScoreUI;
            form = _form;
        }

        @Override
        public void run()
        {
            boolean bool_Was;
            // The condition is checked only between waits, so the thread ends after the first
            // wake-up that follows bool_IsWorking turning false.
            while (game.bool_IsWorking)
            {
                bool_Was = false;
                synchronized(game)
                {
                    try
                    {
                        // The monitor must be held for wait; a notify on game elsewhere is what
                        // wakes this thread.
                        game.wait();
                        bool_Was = true;
                    }
                    catch (InterruptedException e) {}
                }
                // An interrupt leaves bool_Was false, so no update is posted and the loop just
                // checks the working flag again.
                if (bool_Was)
                {
                    form.runOnUiThread(remotePlatformScoreUI.updateUI);
                }
            }
            // Clearing these after the loop keeps the finished thread from holding the activity
            // and fragment.
            form = null;
            remotePlatformScoreUI = null;
        }
    }

    /**
     * Disabled buttons and platform numbers outside 1 to 12 send nothing. Plus and minus send at
     * once with the platform number, while reset first asks for confirmation.
     */
    public void button_click(View _button)
    {
        if (getEnabled(_button))
        {
            int int_Value = remoteTimerGame.gameInt_Options_Platform.getValue();
            if ((int_Value >= 1) && (int_Value <= 12))
            {
                if (_button == button_Score_Plus)
                {
                    // Command codes 1 and 17 are passed as given, each followed by the platform
                    // number.
                    remoteTimerWrite.send(1, int_Value);
                }
                else if (_button == button_Score_Minus)
                {
                    remoteTimerWrite.send(17, int_Value);
                }
                else if (_button == button_Score_Reset)
                {
                    // runnable_ScoreClear runs only if the user confirms; nothing runs on cancel.
                    showOKCancelDialog(form, tr(TTr.const_ScoreWillBeReseted), runnable_ScoreClear, null, false);
                }
            }
        }
    }

    /**
     * Reads the platform again when the dialog is confirmed, so if it changed while the dialog was
     * open, the reset goes to the new platform, or is skipped if that platform is out of range.
     */
    private final Runnable runnable_ScoreClear = new Runnable()
    {
        @Override
        public void run()
        {
            int int_Value = remoteTimerGame.gameInt_Options_Platform.getValue();
            if ((int_Value >= 1) && (int_Value <= 12))
            {
                // Sends code 2 with the platform number.
                remoteTimerWrite.send(2, int_Value);
            }
        }
    };

    public void action_click(int id)
    {
        if (id == R.id.action_Options)
        {
            // Any other menu id is ignored here.
            TRemoteTimerOptionsUI.newInstance(form, remoteTimerGame);
        }
    }

    public void onUpdateMenu(Menu menu)
    {
        // Must run before changeLang, which calls setTitle on this item without a null check.
        action_Options = menu.findItem(R.id.action_Options);
    }

    /**
     * The WiFi label is built only inside updateUI, so it is not retranslated here.
     */
    public void changeLang()
    {
        action_Options.setTitle(tr(TTr.const_Options));
        setText(textView_Platform_Title, stringUpperCase(tr(TTr.const_Platform)));
        setText(button_Score_Reset, tr(TTr.const_Reset));
        // The connection value's flags are forced instead, and that value's UI flag is what
        // updateUI checks before rebuilding the WiFi label.
        remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();
    }
}
