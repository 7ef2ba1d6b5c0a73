/*
 * Fragment that shows three udal slots per team, each with a player number and a minutes:seconds
 * time, plus team names and a WiFi status line, all read from a shared TRemoteTimerGame, and sends
 * commands back through TRemoteTimerWrite. A TThread_RemoteUdalUI waits on the game object and,
 * after each wake-up, posts the updateUI runnable to the activity's UI thread, where only values
 * whose UI flag is set are redrawn and their flags cleared. Tapping an occupied slot asks for
 * confirmation and sends an end command. Tapping an empty slot (number below zero) opens an entry
 * panel with a number pad and udal type buttons, and its OK sends one command per entered type.
 * Collaborators reach the fragment through static fields set in newInstance and taken over in
 * onCreateView, so those two calls must happen in that order.
 */
package ru.melsario.lib_boardcontrol_demo.remoteudal;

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
import ru.melsario.lib_boardcontrol_demo.TBoardControlUdal;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerGame;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerOptionsUI;
import ru.melsario.lib_boardcontrol_demo.remotetimer.TRemoteTimerWrite;

public class TRemoteUdalUI
    extends Fragment
{
    /**
     * Static hand-off slots: newInstance fills them, and onCreateView moves them into the instance
     * fields and nulls them. A second newInstance before the first onCreateView would replace the
     * values the first fragment receives.
     */
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;
    private static TRemoteTimerWrite remoteTimerWrite_ForSend = null;
    private static AppCompatActivity form_ForSend = null;

    /**
     * Returns a fragment with no arguments Bundle; the collaborators travel only through the
     * static fields above.
     */
    public static TRemoteUdalUI newInstance(TRemoteTimerGame _remoteTimerGame, TRemoteTimerWrite _remoteTimerWrite, AppCompatActivity _form)
    {
        remoteTimerGame_ForSend = _remoteTimerGame;
        remoteTimerWrite_ForSend = _remoteTimerWrite;
        form_ForSend = _form;
        return new TRemoteUdalUI();
    }

    /**
     * Set by onUpdateMenu and dereferenced by changeLang, so changeLang needs onUpdateMenu to have
     * run first.
     */
    private MenuItem action_Options = null;

    private RelativeLayout layout_Main;

    private Button button_Cancel;
    private Button button_OK;
    
    private TextView textView_UdalNum_Title;
    private TextView textView_UdalTime_Title;

    private Button button_ShortUdal;
    private Button button_LongUdal;
    private Button button_DisciplUdal;
    private ImageButton button_ClearUdal;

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
    private ImageButton button_Clear;

    private TextView textView_UdalNum;
    private TextView textView_UdalTime;
    
    private TextView rectangle_Team0;
    private TextView rectangle_Team1;

    /**
     * relativeLayout_ForScale is the measured reference for scaling relativeLayout_Main;
     * bool_IsScaled limits that scaling to once per fragment instance.
     */
    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;
    private boolean bool_IsScaled = false;

    /**
     * Entry panel for a new udal; while it is visible layout_Main is disabled, and both Cancel and
     * OK undo that.
     */
    private RelativeLayout layout_AddUdal;

    private TextView rectangle_Team0_Udal0;
    private TextView rectangle_Team0_Udal1;
    private TextView rectangle_Team0_Udal2;
    private TextView rectangle_Team1_Udal0;
    private TextView rectangle_Team1_Udal1;
    private TextView rectangle_Team1_Udal2;

    private TextView textView_Team0_Udal0_Num;
    private TextView textView_Team0_Udal1_Num;
    private TextView textView_Team0_Udal2_Num;
    private TextView textView_Team1_Udal0_Num;
    private TextView textView_Team1_Udal1_Num;
    private TextView textView_Team1_Udal2_Num;
    private TextView textView_Team0_Udal0_Time;
    private TextView textView_Team0_Udal1_Time;
    private TextView textView_Team0_Udal2_Time;
    private TextView textView_Team1_Udal0_Time;
    private TextView textView_Team1_Udal1_Time;
    private TextView textView_Team1_Udal2_Time;
    private TextView textView_Team0_Name;
    private TextView textView_Team1_Name;
    private TextView textView_WiFiConnected;

    /**
     * Instance copies of the hand-off fields; they are null until onCreateView runs, so the click
     * and menu handlers rely on the view having been created.
     */
    private TRemoteTimerGame remoteTimerGame = null;
    private TRemoteTimerWrite remoteTimerWrite = null;
    private AppCompatActivity form = null;

    /**
     * Runs on the UI thread, posted by TThread_RemoteUdalUI. Each value is read with
     * getValueAndClearFlagUI only when its getFlagUI is set, so a pass redraws just what changed
     * since the last pass, and a pass that never runs leaves the flags for the next one.
     */
    private final Runnable updateUI = new Runnable()
    {
        public void run()
        {
            // Game values are read only while the game reports it is working; the scaling step
            // below runs either way.
            if ((remoteTimerGame != null) && remoteTimerGame.bool_IsWorking)
            {
                // Slot index i runs 0..2; each switch maps it to that slot's view, with slot 0 as
                // the default branch.
                for (int i = 0; i < 3; i++)
                {
                    int int_Value;
                    if (remoteTimerGame.gameInt_Team0_Udals_Num[i].getFlagUI())
                    {
                        int_Value = remoteTimerGame.gameInt_Team0_Udals_Num[i].getValueAndClearFlagUI();
                        TextView textView;
                        switch (i)
                        {
                            case 1:
                                textView = textView_Team0_Udal1_Num;
                                break;
                            case 2:
                                textView = textView_Team0_Udal2_Num;
                                break;
                            default:
                                textView = textView_Team0_Udal0_Num;
                        }
                        // A stored number of 100 is shown as "00", and any negative number hides
                        // the view, which is how an empty slot looks. Example: 7 shows "7", 100
                        // shows "00", -1 hides the text.
                        if (int_Value == 100) TCommonLib.setText(textView, "00");
                        else TCommonLib.setText(textView, TCommonLib.intToStr(int_Value, 0));
                        TCommonLib.setVisible(textView, (int_Value >= 0));
                    }
                    // Minutes and seconds are read and cleared together when either is flagged, so
                    // the text is built from both current values. Visibility follows the minutes
                    // alone, so negative minutes hide the whole time.
                    if (remoteTimerGame.gameInt_Team0_Udals_Min[i].getFlagUI() || remoteTimerGame.gameInt_Team0_Udals_Sec[i].getFlagUI())
                    {
                        int int_Min = remoteTimerGame.gameInt_Team0_Udals_Min[i].getValueAndClearFlagUI();
                        int int_Sec = remoteTimerGame.gameInt_Team0_Udals_Sec[i].getValueAndClearFlagUI();
                        TextView textView;
                        switch (i)
                        {
                            case 1:
                                textView = textView_Team0_Udal1_Time;
                                break;
                            case 2:
                                textView = textView_Team0_Udal2_Time;
                                break;
                            default:
                                textView = textView_Team0_Udal0_Time;
                        }
                        TCommonLib.setText(textView, TCommonLib.intToStr(int_Min, 0) + ":" + TCommonLib.intToStr(int_Sec, 2));
                        TCommonLib.setVisible(textView, (int_Min >= 0));
                    }

                    // Same handling for team 1, using the team 1 arrays and views.
                    if (remoteTimerGame.gameInt_Team1_Udals_Num[i].getFlagUI())
                    {
                        int_Value = remoteTimerGame.gameInt_Team1_Udals_Num[i].getValueAndClearFlagUI();
                        TextView textView;
                        switch (i)
                        {
                            case 1:
                                textView = textView_Team1_Udal1_Num;
                                break;
                            case 2:
                                textView = textView_Team1_Udal2_Num;
                                break;
                            default:
                                textView = textView_Team1_Udal0_Num;
                        }
                        if (int_Value == 100) TCommonLib.setText(textView, "00");
                        else TCommonLib.setText(textView, TCommonLib.intToStr(int_Value, 0));
                        TCommonLib.setVisible(textView, (int_Value >= 0));
                    }
                    if (remoteTimerGame.gameInt_Team1_Udals_Min[i].getFlagUI() || remoteTimerGame.gameInt_Team1_Udals_Sec[i].getFlagUI())
                    {
                        int int_Min = remoteTimerGame.gameInt_Team1_Udals_Min[i].getValueAndClearFlagUI();
                        int int_Sec = remoteTimerGame.gameInt_Team1_Udals_Sec[i].getValueAndClearFlagUI();
                        TextView textView;
                        switch (i)
                        {
                            case 1:
                                textView = textView_Team1_Udal1_Time;
                                break;
                            case 2:
                                textView = textView_Team1_Udal2_Time;
                                break;
                            default:
                                textView = textView_Team1_Udal0_Time;
                        }
                        TCommonLib.setText(textView, TCommonLib.intToStr(int_Min, 0) + ":" + TCommonLib.intToStr(int_Sec, 2));
                        TCommonLib.setVisible(textView, (int_Min >= 0));
                    }
                }
                // Team names are copied as given, and only when their flag is set.
                if (remoteTimerGame.gameString_Team0_Name.getFlagUI())
                    TCommonLib.setText(textView_Team0_Name, remoteTimerGame.gameString_Team0_Name.getValueAndClearFlagUI());
                if (remoteTimerGame.gameString_Team1_Name.getFlagUI())
                    TCommonLib.setText(textView_Team1_Name, remoteTimerGame.gameString_Team1_Name.getValueAndClearFlagUI());

                // Both WiFi values are read and cleared together. An empty SSID is replaced by the
                // translated no-connection text. The connection part reads OK only for exactly 1,
                // while the colour is getColor(1) for any value above 0 and getColor(3) otherwise.
                // Example: 2 gives the no-connection text in the getColor(1) colour.
                if (remoteTimerGame.gameInt_WiFiConnected.getFlagUI() || remoteTimerGame.gameString_Ssid.getFlagUI())
                {
                    int int_WiFiConnected = remoteTimerGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Ssid = remoteTimerGame.gameString_Ssid.getValueAndClearFlagUI();
                    TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(string_Ssid) ? TTr.tr(TTr.const_noConnection) : string_Ssid) + " " + TTr.tr(TTr.const_Connections) + ": " +(int_WiFiConnected == 1 ? "OK" : TTr.tr(TTr.const_noConnection)));
                    if (int_WiFiConnected > 0) TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                    else TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                }
            }

            // This block is outside the game check, so it runs on any pass. Scaling waits until
            // the reference layout has a measured width, which is 0 before layout, and
            // relativeLayout_Main stays hidden from onCreateView until then.
            if ((!bool_IsScaled) && (relativeLayout_ForScale.getWidth() > 0)) //Сделаем масштабирование
            {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                TCommonLib.setVisible(relativeLayout_Main, true);
                bool_IsScaled = true;
            }
        }
    };

    /**
     * Background thread linking game updates to the UI. It loops while game.bool_IsWorking, blocks
     * in game.wait() until another thread notifies on the game object, then posts updateUI to the
     * activity's UI thread.
     */
    public static class TThread_RemoteUdalUI extends Thread
    {
        private TRemoteUdalUI remoteUdalUI = null;
        private AppCompatActivity form = null;
        private final TGame game;

        public TThread_RemoteUdalUI(TGame _game, TRemoteUdalUI _remoteUdalUI, AppCompatActivity _form)
        {
            game = _game;
            remoteUdalUI = _remoteUdalUI;
            form = _form;
        }

        public void run()
        {
            while (game.bool_IsWorking)
            {
                boolean bool_Was = false;
                // wait() must be called while holding the game monitor, otherwise it throws
                // IllegalMonitorStateException.
                synchronized (game)
                {
                    try
                    {
                        game.wait();
                        bool_Was = true;
                    }
                    catch (InterruptedException e) { }
                }
                // An interrupt leaves bool_Was false, so nothing is posted and the loop just
                // rechecks bool_IsWorking. The post happens outside the synchronized block, so the
                // monitor is not held while UI work is queued.
                if (bool_Was) form.runOnUiThread(remoteUdalUI.updateUI);
            }

            // Drops the fragment and activity references once the loop ends.
            remoteUdalUI = null;
            form = null;
        }
    }

    /**
     * Inflates the layout, takes over the hand-off collaborators, binds every view, applies the
     * digit font to the number and time views, and hides relativeLayout_Main until updateUI has
     * scaled it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.layout_remoteudal_ui, container, false);

        // Each static slot is cleared right after it is copied, so the static fields stop
        // referencing the activity and the next newInstance starts from empty slots.
        remoteTimerGame = remoteTimerGame_ForSend;
        remoteTimerGame_ForSend = null;
        remoteTimerWrite = remoteTimerWrite_ForSend;
        remoteTimerWrite_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;

        textView_WiFiConnected = (TextView)rootView.findViewById(R.id.textView_WiFiConnected);
        layout_Main = (RelativeLayout)rootView.findViewById(R.id.layout_Main);
        textView_Team0_Name = (TextView)rootView.findViewById(R.id.textView_Team0_Name);
        rectangle_Team0_Udal0 = (TextView)rootView.findViewById(R.id.rectangle_Team0_Udal0);
        rectangle_Team0_Udal1 = (TextView)rootView.findViewById(R.id.rectangle_Team0_Udal1);
        rectangle_Team0_Udal2 = (TextView)rootView.findViewById(R.id.rectangle_Team0_Udal2);
        textView_Team1_Name = (TextView)rootView.findViewById(R.id.textView_Team1_Name);
        rectangle_Team1_Udal0 = (TextView)rootView.findViewById(R.id.rectangle_Team1_Udal0);
        rectangle_Team1_Udal1 = (TextView)rootView.findViewById(R.id.rectangle_Team1_Udal1);
        rectangle_Team1_Udal2 = (TextView)rootView.findViewById(R.id.rectangle_Team1_Udal2);
        textView_UdalNum_Title = (TextView)rootView.findViewById(R.id.textView_UdalNum_Title);
        textView_UdalTime_Title = (TextView)rootView.findViewById(R.id.textView_UdalTime_Title);

        textView_Team0_Udal0_Num = (TextView)rootView.findViewById(R.id.textView_Team0_Udal0_Num);
        textView_Team0_Udal1_Num = (TextView)rootView.findViewById(R.id.textView_Team0_Udal1_Num);
        textView_Team0_Udal2_Num = (TextView)rootView.findViewById(R.id.textView_Team0_Udal2_Num);
        textView_Team1_Udal0_Num = (TextView)rootView.findViewById(R.id.textView_Team1_Udal0_Num);
        textView_Team1_Udal1_Num = (TextView)rootView.findViewById(R.id.textView_Team1_Udal1_Num);
        textView_Team1_Udal2_Num = (TextView)rootView.findViewById(R.id.textView_Team1_Udal2_Num);
        textView_Team0_Udal0_Time = (TextView)rootView.findViewById(R.id.textView_Team0_Udal0_Time);
        textView_Team0_Udal1_Time = (TextView)rootView.findViewById(R.id.textView_Team0_Udal1_Time);
        textView_Team0_Udal2_Time = (TextView)rootView.findViewById(R.id.textView_Team0_Udal2_Time);
        textView_Team1_Udal0_Time = (TextView)rootView.findViewById(R.id.textView_Team1_Udal0_Time);
        textView_Team1_Udal1_Time = (TextView)rootView.findViewById(R.id.textView_Team1_Udal1_Time);
        textView_Team1_Udal2_Time = (TextView)rootView.findViewById(R.id.textView_Team1_Udal2_Time);

        layout_AddUdal = (RelativeLayout)rootView.findViewById(R.id.layout_AddUdal);
        rectangle_Team0 = (TextView)rootView.findViewById(R.id.rectangle_Team0);
        rectangle_Team1 = (TextView)rootView.findViewById(R.id.rectangle_Team1);
        textView_UdalNum = (TextView)rootView.findViewById(R.id.textView_UdalNum);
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
        button_Clear = (ImageButton)rootView.findViewById(R.id.button_Clear);
        textView_UdalTime = (TextView)rootView.findViewById(R.id.textView_UdalTime);
        button_ShortUdal = (Button)rootView.findViewById(R.id.button_ShortUdal);
        button_LongUdal = (Button)rootView.findViewById(R.id.button_LongUdal);
        button_DisciplUdal = (Button)rootView.findViewById(R.id.button_DisciplUdal);
        button_ClearUdal = (ImageButton)rootView.findViewById(R.id.button_ClearUdal);
        button_OK = (Button)rootView.findViewById(R.id.button_OK);
        button_Cancel = (Button)rootView.findViewById(R.id.button_Cancel);
        relativeLayout_Main = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_ForScale);

        // form must already be set here, which the hand-off above does. One Typeface is shared by
        // all digit views, including the entry panel's number.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Team0_Udal0_Num.setTypeface(typeface_Digits);
        textView_Team0_Udal1_Num.setTypeface(typeface_Digits);
        textView_Team0_Udal2_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal0_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal1_Num.setTypeface(typeface_Digits);
        textView_Team1_Udal2_Num.setTypeface(typeface_Digits);
        textView_Team0_Udal0_Time.setTypeface(typeface_Digits);
        textView_Team0_Udal1_Time.setTypeface(typeface_Digits);
        textView_Team0_Udal2_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal0_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal1_Time.setTypeface(typeface_Digits);
        textView_Team1_Udal2_Time.setTypeface(typeface_Digits);
        textView_UdalNum.setTypeface(typeface_Digits);

        // Hidden so the unscaled layout is never shown; updateUI makes it visible after scaling.
        TCommonLib.setVisible(relativeLayout_Main, false);

        return rootView;
    }

    /**
     * Single click handler that identifies the tapped view by reference. Disabled views are
     * rejected first, so pad and type buttons that updateAddUdalUI has disabled do nothing even if
     * a click reaches here.
     */
    public void button_click(View _button)
    {
        if (! TCommonLib.getEnabled(_button)) return;

        // A slot's current number decides the action in addOrEndUdal: 0 or more ends that udal,
        // and below 0 opens the entry panel for that team.
        if (_button == rectangle_Team0_Udal0) addOrEndUdal(0, remoteTimerGame.gameInt_Team0_Udals_Num[0].getValue());
        else if (_button == rectangle_Team0_Udal1) addOrEndUdal(0, remoteTimerGame.gameInt_Team0_Udals_Num[1].getValue());
        else if (_button == rectangle_Team0_Udal2) addOrEndUdal(0, remoteTimerGame.gameInt_Team0_Udals_Num[2].getValue());
        else if (_button == rectangle_Team1_Udal0) addOrEndUdal(1, remoteTimerGame.gameInt_Team1_Udals_Num[0].getValue());
        else if (_button == rectangle_Team1_Udal1) addOrEndUdal(1, remoteTimerGame.gameInt_Team1_Udals_Num[1].getValue());
        else if (_button == rectangle_Team1_Udal2) addOrEndUdal(1, remoteTimerGame.gameInt_Team1_Udals_Num[2].getValue());

        else if (_button == button_Cancel)
        {
            // Cancel only closes the panel; the entered number and types stay in the fields until
            // addOrEndUdal resets them.
            TCommonLib.setVisible(layout_AddUdal, false);
            TCommonLib.setEnabled(layout_Main, true);
        }
        else if (_button == button_OK)
        {
            TCommonLib.setVisible(layout_AddUdal, false);
            TCommonLib.setEnabled(layout_Main, true);

            // int_UdalTime holds one decimal digit per entered type, oldest first. Walking i from
            // 3 to 0 reads the thousands digit down to the units, so types are sent in entry
            // order, and a 0 digit sends nothing. Example: Short then Long gives 12; i=3 and i=2
            // read 0, i=1 reads 1 and i=0 reads 2, so two sends go out with the same number.
            int int_SuspendedUdal;
            for (int i = 3; i >= 0; i--)
            {
                switch (i)
                {
                    case 3:
                        int_SuspendedUdal = int_UdalTime / 1000 % 10;
                        break;
                    case 2:
                        int_SuspendedUdal = int_UdalTime / 100 % 10;
                        break;
                    case 1:
                        int_SuspendedUdal = int_UdalTime / 10 % 10;
                        break;
                    default:
                        int_SuspendedUdal = int_UdalTime % 10;
                }
                // The team picks the code set: team 0 uses 89, 91 and 92 and team 1 uses 73, 75
                // and 76 for digits 1, 2 and 3. Every send carries int_UdalNum, where 100 stands
                // for "00".
                if ((int_SuspendedUdal == 1) && (int_AddUdalTeam == 0)) //Короткая удаленка
                    remoteTimerWrite.send(89, int_UdalNum);
                else if ((int_SuspendedUdal == 2) && (int_AddUdalTeam == 0)) //Длинная удаленка
                    remoteTimerWrite.send(91, int_UdalNum);
                else if ((int_SuspendedUdal == 3) && (int_AddUdalTeam == 0)) //Дисциплинарная удаленка
                    remoteTimerWrite.send(92, int_UdalNum);
                else if ((int_SuspendedUdal == 1) && (int_AddUdalTeam == 1)) //Короткая удаленка
                    remoteTimerWrite.send(73, int_UdalNum);
                else if ((int_SuspendedUdal == 2) && (int_AddUdalTeam == 1)) //Длинная удаленка
                    remoteTimerWrite.send(75, int_UdalNum);
                else if ((int_SuspendedUdal == 3) && (int_AddUdalTeam == 1)) //Дисциплинарная удаленка
                    remoteTimerWrite.send(76, int_UdalNum);
            }
        }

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
            // Removes the last digit. "00" (stored as 100) goes straight to 0, because 100/10
            // would leave 10. Example: 23 becomes 2.
            if (int_UdalNum == 100) int_UdalNum = 0;
            else int_UdalNum = int_UdalNum / 10;
            updateAddUdalUI();
        }

        else if (_button == button_ShortUdal)
        {
            // Appends a type digit (1, 2 or 3) to int_UdalTime. updateAddUdalUI disables these
            // buttons from 1000 on, so at most four digits are stored, which matches the four
            // digits OK reads. Example: 3 followed by Long gives 32.
            int_UdalTime = int_UdalTime*10 + 1;
            updateAddUdalUI();
        }
        else if (_button == button_LongUdal)
        {
            int_UdalTime = int_UdalTime*10 + 2;
            updateAddUdalUI();
        }
        else if (_button == button_DisciplUdal)
        {
            int_UdalTime = int_UdalTime*10 + 3;
            updateAddUdalUI();
        }
        else if (_button == button_ClearUdal)
        {
            // Drops the most recently entered type; at 0 it stays 0.
            int_UdalTime = int_UdalTime / 10;
            updateAddUdalUI();
        }
    }

    /**
     * Menu handler; only the options item is handled, and it opens the options screen for the same
     * game object.
     */
    public void action_click(int id)
    {
        if (id == R.id.action_Options)
        {
            TRemoteTimerOptionsUI.newInstance(form, remoteTimerGame);
        }
    }

    /**
     * Entry panel state: the target team (0 or 1), the player number (0 for none, 100 for "00",
     * otherwise up to two digits) and the entered types as decimal digits 1 to 3.
     */
    private int int_AddUdalTeam;
    private int int_UdalNum;
    private int int_UdalTime;
    /**
     * Called with the tapped slot's team and current number. For a number of 0 or more it stores
     * team and number for endUdal and shows an OK/Cancel dialog naming the team (when it has a
     * name) and the player, with 100 shown as "00". For a negative number it resets the entry
     * state and opens the panel.
     */
    private void addOrEndUdal(int _int_Team, int _int_Num)
    {
        String string_Team;
        if (_int_Team == 0) string_Team = remoteTimerGame.gameString_Team0_Name.getValue();
        else string_Team = remoteTimerGame.gameString_Team1_Name.getValue();
        if (_int_Num >= 0) //Завершение удаленки
        {
            // The team line is added only for a non-empty name, so an unnamed team gives a
            // two-line message.
            if (! TCommonLib.stringIsEmpty(string_Team)) string_Team = "\n" + TTr.tr(TTr.const_Team) + " " + string_Team;
            // The dialog's OK action is endUdal, which reads these two fields when it runs, so
            // they are set before the dialog is shown.
            int_EndUdalTeam = _int_Team;
            int_EndUdalNum = _int_Num;
            TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_CurrentPenaltyWillBeCanceled) + string_Team + "\n" + TTr.tr(TTr.const_PlayerNumber) + " " + (_int_Num == 100 ? "00" : TCommonLib.intToStr(_int_Num, 0)), endUdal, null, true);
        }
        else //Добавление удаленки
        {
            if (! TCommonLib.stringIsEmpty(string_Team)) string_Team = string_Team + " ";
            // Resetting both values to 0 before updateAddUdalUI leaves OK disabled until a type is
            // entered.
            int_AddUdalTeam = _int_Team;
            int_UdalNum = 0;
            int_UdalTime = 0;
            updateAddUdalUI();
            // Only the chosen team's rectangle is visible in the panel.
            TCommonLib.setVisible(rectangle_Team0, (int_AddUdalTeam == 0));
            TCommonLib.setVisible(rectangle_Team1, (int_AddUdalTeam == 1));
            TCommonLib.setVisible(layout_AddUdal, true);
            TCommonLib.setEnabled(layout_Main, false);
            // The title gets the team name and a space as a prefix when the name is not empty.
            TCommonLib.setText(textView_UdalNum_Title, string_Team + TCommonLib.stringUpperCase(TTr.tr(TTr.const_PlayerNumber)));
        }
    }

    /**
     * Redraws the panel from the state fields and decides which buttons may be pressed. Digits
     * stay enabled while the number is below 10 (no digit or one digit entered), type buttons
     * while fewer than four types are stored, and OK once at least one type exists.
     */
    private void updateAddUdalUI()
    {
        // 100 is drawn as "00"; every other value, including 0, goes through intToStr.
        TCommonLib.setText(textView_UdalNum, (int_UdalNum == 100 ? "00" : TCommonLib.intToStr(int_UdalNum, 0)));

        TCommonLib.setEnabled(button_9, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_8, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_7, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_6, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_5, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_4, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_3, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_2, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_1, (int_UdalNum < 10));
        TCommonLib.setEnabled(button_0, (int_UdalNum < 10));

        // The type digits are turned into display text by TBoardControlUdal.
        String string_Value = TBoardControlUdal.getSuspendedUdalsAsString(int_UdalTime);
        TCommonLib.setText(textView_UdalTime, string_Value);

        TCommonLib.setEnabled(button_ShortUdal, (int_UdalTime < 1000));
        TCommonLib.setEnabled(button_LongUdal, (int_UdalTime < 1000));
        TCommonLib.setEnabled(button_DisciplUdal, (int_UdalTime < 1000));

        TCommonLib.setEnabled(button_OK, (int_UdalTime > 0));
    }

    /**
     * Appends a pad digit to the player number. Example: 4 then 2 gives 42, after which the digit
     * buttons are disabled. A 0 on an empty number gives 100, which is also 10 or more, so "00"
     * cannot be extended.
     */
    private void numPad(int _int_Num)
    {
        if ((int_UdalNum == 0) && (_int_Num == 0)) int_UdalNum = 100; //Номер "00" хранится как 100
        else int_UdalNum = int_UdalNum * 10 + _int_Num;
        updateAddUdalUI();
    }

    /**
     * Target of a pending end confirmation, written by addOrEndUdal before the dialog opens.
     */
    private int int_EndUdalTeam;
    private int int_EndUdalNum;
    /**
     * Confirmation action: team 0 sends code 87 and any other team sends 71, each with the stored
     * player number.
     */
    private final Runnable endUdal = new Runnable()
    {
        public void run()
        {
            if (int_EndUdalTeam == 0)
                remoteTimerWrite.send(87, int_EndUdalNum);
            else
                remoteTimerWrite.send(71, int_EndUdalNum);
        }
    };

    /**
     * Caches the options item so changeLang can retitle it.
     */
    public void onUpdateMenu(Menu menu)
    {
        action_Options = menu.findItem(R.id.action_Options);
    }

    /**
     * Re-applies translated texts. It touches the menu item, the game and the views, so it needs
     * both onUpdateMenu and onCreateView to have run.
     */
    public void changeLang()
    {
        action_Options.setTitle(TTr.tr(TTr.const_Options));

        // Forces the WiFi value's flags so the next updateUI pass rebuilds the WiFi line, whose
        // text contains translated words.
        remoteTimerGame.gameInt_WiFiConnected.forceSetFlags();

        TCommonLib.setText(button_Cancel, TTr.tr(TTr.const_Cancel));

        // The title is set here without the team prefix that addOrEndUdal adds.
        TCommonLib.setText(textView_UdalNum_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_PlayerNumber)));
        TCommonLib.setText(textView_UdalTime_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_Penalties)));

        TCommonLib.setText(button_ShortUdal, TTr.tr(TTr.const_Minor));
        TCommonLib.setText(button_LongUdal, TTr.tr(TTr.const_Major));
        TCommonLib.setText(button_DisciplUdal, TTr.tr(TTr.const_Misconduct));
    }
}
