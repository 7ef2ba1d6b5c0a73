/*
 * Fragment that shows a shot clock driven by a TBoardControlGame and sends button presses back to
 * that game. newInstance passes the game and activity through static fields, and onCreateView
 * takes them over and clears them, so newInstance must run before the view is created. A
 * TThread_TimerShotUI waits on the game's monitor and, on each wake, posts updateUI to the UI
 * thread. updateUI redraws only the values whose UI flag is raised and clears each flag as it
 * reads the value. It also scales the layout once, when the layout has a width, and then reveals
 * it.
 */
package ru.melsario.lib_boardcontrol_demo.timershot;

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
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TGameTimer;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TTypefaceClassFix;
import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;

public class TTimerShotUI extends Fragment {
    /**
     * Hand-off slots that hold newInstance's arguments only until the next onCreateView copies
     * them into the instance fields and sets them back to null.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static AppCompatActivity form_ForSend = null;

    private TextView textView_Timer_Shot_Title = null;
    private TextView textView_Timer_Shot_SecH = null;
    private TextView textView_Timer_Shot_SecL = null;
    private TextView textView_Timer_Shot_Sec_Dot = null;
    private TextView textView_Timer_Shot_DSec = null;
    private TextView rectangle_SirenShot = null;
    private Button button_SirenShot = null;
    private Button button_Timer_Shot_Reset = null;
    private Button button_Timer_Shot_Stop = null;
    private Button button_Timer_Shot_Start = null;
    private Button button_Timer_Shot_LongStart = null;
    private Button button_Timer_Shot_Short = null;
    private Button button_Timer_Shot_Sec_Plus = null;
    private Button button_Timer_Shot_Sec_Minus = null;
    private TextView textView_WiFiConnected = null;
    private TextView textView_COMConnected = null;
    private RelativeLayout relativeLayout_Main = null;
    private RelativeLayout relativeLayout_ForScale = null;
    private MenuItem action_Options = null;
    /**
     * Stays false until updateUI first sees a nonzero width on relativeLayout_ForScale; it then
     * becomes true so scaling runs once per fragment instance.
     */
    private boolean bool_IsScaled = false;

    private TBoardControlGame boardControlGame = null;
    private AppCompatActivity form = null;

    //Constructor
    public static TTimerShotUI newInstance(TBoardControlGame _boardControlGame, AppCompatActivity _form) {
        // The arguments go into static fields, not the fragment, so boardControlGame and form stay
        // null on this instance until onCreateView runs.
        boardControlGame_ForSend = _boardControlGame;
        form_ForSend = _form;
        TTimerShotUI timerShotUI = new TTimerShotUI();
        return timerShotUI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View rootView = inflater.inflate(R.layout.layout_timershot_ui, container, false);

        // Taking the values and nulling the statics means the static fields no longer reference
        // the game or activity. form must be non-null here because the typeface lookup below
        // dereferences it.
        boardControlGame = boardControlGame_ForSend;        boardControlGame_ForSend = null;
        form = form_ForSend;                                form_ForSend = null;

        textView_Timer_Shot_Title = (TextView)rootView.findViewById(R.id.textView_Timer_Shot_Title);
        textView_Timer_Shot_SecH = (TextView)rootView.findViewById(R.id.textView_Timer_Shot_SecH);
        textView_Timer_Shot_SecL = (TextView)rootView.findViewById(R.id.textView_Timer_Shot_SecL);
        textView_Timer_Shot_Sec_Dot = (TextView)rootView.findViewById(R.id.textView_Timer_Shot_Sec_Dot);
        textView_Timer_Shot_DSec = (TextView)rootView.findViewById(R.id.textView_Timer_Shot_DSec);
        rectangle_SirenShot = (TextView)rootView.findViewById(R.id.rectangle_SirenShot);
        button_SirenShot = (Button)rootView.findViewById(R.id.button_SirenShot);
        button_Timer_Shot_Reset = (Button)rootView.findViewById(R.id.button_Timer_Shot_Reset);
        button_Timer_Shot_Stop = (Button)rootView.findViewById(R.id.button_Timer_Shot_Stop);
        button_Timer_Shot_Start = (Button)rootView.findViewById(R.id.button_Timer_Shot_Start);
        button_Timer_Shot_LongStart = (Button)rootView.findViewById(R.id.button_Timer_Shot_LongStart);
        button_Timer_Shot_Short = (Button)rootView.findViewById(R.id.button_Timer_Shot_Short);
        button_Timer_Shot_Sec_Plus = (Button)rootView.findViewById(R.id.button_Timer_Shot_Sec_Plus);
        button_Timer_Shot_Sec_Minus = (Button)rootView.findViewById(R.id.button_Timer_Shot_Sec_Minus);
        textView_WiFiConnected = (TextView)rootView.findViewById(R.id.textView_WiFiConnected);
        textView_COMConnected = (TextView)rootView.findViewById(R.id.textView_COMConnected);
        relativeLayout_Main = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_ForScale);

        // The same digit font goes on all four parts of the clock: tens, units, dot and tenths.
        Typeface typeface_Digits = TTypefaceClassFix.get(form.getApplicationContext(), "fonts/DianDigits.otf");
        textView_Timer_Shot_SecH.setTypeface(typeface_Digits);
        textView_Timer_Shot_SecL.setTypeface(typeface_Digits);
        textView_Timer_Shot_Sec_Dot.setTypeface(typeface_Digits);
        textView_Timer_Shot_DSec.setTypeface(typeface_Digits);

        //Скрываем до масштабирования
        TCommonLib.setVisible(relativeLayout_Main, false);

        return rootView;
    }

    //Кнопки
    public void button_click(View _button) {
        // Clicks on disabled buttons are ignored, which enforces the Start/Stop/Plus/Minus
        // enabling that updateUI sets from the timer state. The view is matched by identity
        // against the stored buttons, and a view matching none of them does nothing.
        if ( TCommonLib.getEnabled(_button) ) {
            //Первое время таймера
            if (_button == button_Timer_Shot_LongStart) {
                // This button's label is the seconds of gameTimerOptions_Shot0, and the Short
                // button's label is gameTimerOptions_Shot1, both written by updateUI.
                boardControlGame.gameTimer_Shot_Time1();
            }
            //Второе время таймера
            else if (_button == button_Timer_Shot_Short) {
                boardControlGame.gameTimer_Shot_Time2();
            }
            //Старт маленького таймера
            else if (_button == button_Timer_Shot_Start) {
                boardControlGame.gameTimer_Shot_Start();
            }
            //Стоп маленького таймера
            else if (_button == button_Timer_Shot_Stop) {
                boardControlGame.gameTimer_Shot_Stop();
            }
            //Плюс секунда к маленькому таймеру
            else if (_button == button_Timer_Shot_Sec_Plus) {
                boardControlGame.gameTimer_Shot_Sec_Plus();
            }
            //Минус секунда от маленького таймера
            else if (_button == button_Timer_Shot_Sec_Minus) {
                boardControlGame.gameTimer_Shot_Sec_Minus();
            }
            //Сброс маленького таймера
            else if (_button == button_Timer_Shot_Reset) {
                boardControlGame.gameTimer_Shot_Reset();
            }
            //Простая сирена
            else if (_button == button_SirenShot) {
                // updateUI never changes this button's enabled state, so the siren can be
                // triggered in every timer state.
                boardControlGame.gameTimer_SirenShot_Begin();
            }
        }
    }

    //Действие меню
    public void action_click(int id) {
        //Настройки
        if (id == R.id.action_Options) {
            // The options screen opened here is TBasketBallOptionsUI, given the same activity and
            // game this fragment uses.
            TBasketBallOptionsUI.newInstance(form, boardControlGame);
        }
        //Выход
        else if (id == R.id.action_Exit) {
            form.finish();
        }
    }

    //Вызывается когда нужно проапдейтить меню
    public void onUpdateMenu(Menu menu) {
        // The item is kept so changeLang can retitle it; changeLang calls setTitle on it directly,
        // so this must have run first.
        action_Options = menu.findItem(R.id.action_Options);
    }

    //Смена языка
    public void changeLang() {
        action_Options.setTitle(TTr.tr(TTr.const_Options));

        TCommonLib.setText(button_Timer_Shot_Start, TTr.tr(TTr.const_Start));
        TCommonLib.setText(button_Timer_Shot_Stop, TTr.tr(TTr.const_Stop));
        TCommonLib.setText(button_SirenShot, TTr.tr(TTr.const_Siren));
        TCommonLib.setText(button_Timer_Shot_Reset, TTr.tr(TTr.const_Reset));
        // The title is upper-cased after translation, so it shows in capitals in every language.
        TCommonLib.setText(textView_Timer_Shot_Title, TCommonLib.stringUpperCase(TTr.tr(TTr.const_ShotClock)));

        // The WiFi and USB labels contain translated words but are built in updateUI, not here.
        // forceSetFlags is called on the two values whose UI flags gate that rebuilding.
        boardControlGame.gameInt_WiFiConnected.forceSetFlags();
        boardControlGame.gameString_COMConnected.forceSetFlags();
    }

    //Мы пробуждаемся когда игра перерисовывается
    public static class TThread_TimerShotUI extends Thread {
        /**
         * The game serves both as the monitor this thread waits on and as the source of the
         * bool_IsWorking loop condition.
         */
        private final TGame game;
        private TTimerShotUI timerShotUI = null;
        private AppCompatActivity form = null;


        //Constructor
        public TThread_TimerShotUI(TGame _game, TTimerShotUI _timerShotUI, AppCompatActivity _form) {
            game = _game;
            timerShotUI = _timerShotUI;
            form = _form;
        }

        //Мы пробуждаемся когда игра перерисовывается
        @Override
        public void run() {
            // bool_IsWorking is checked only after a wake, so the thread exits only once the game
            // is notified or the thread is interrupted after the flag turns false.
            while (game.bool_IsWorking) {
                boolean bool_CallRefreshUI = false;
                synchronized (game) {
                    try {
                        // wait releases the game's monitor while blocked. If it is interrupted,
                        // bool_CallRefreshUI stays false and that pass posts nothing.
                        game.wait();
                        bool_CallRefreshUI = true;
                    } catch (InterruptedException ie) {
                    }
                }

                // The post happens outside the synchronized block so the game's monitor is not
                // held while queuing UI work. Views are touched only through runOnUiThread, as
                // Android requires.
                if (bool_CallRefreshUI)                 form.runOnUiThread(timerShotUI.updateUI);
            }

            // Dropping the references once the loop ends lets the activity and fragment be freed
            // even if the thread object is kept.
            form = null;
            timerShotUI = null;
        }
    }

    //Обновляем интерфейс
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            //Мы же не закрылись уже!
            if ( boardControlGame != null ) {
                //Мы живы и работаем?
                if ( boardControlGame.bool_IsWorking ) {
                    //Таймер - Секунды
                    if ( boardControlGame.gameTimer_Shot.gameInt_Sec.getFlagUI() ) {
                        // Example: 24 gives a visible tens digit "2" and units "4". 7 hides the
                        // tens view, still sets it to "0", and shows units "7".
                        int int_Sec = boardControlGame.gameTimer_Shot.gameInt_Sec.getValueAndClearFlagUI();

                        //Десятки секунд
                        TCommonLib.setVisible(textView_Timer_Shot_SecH, int_Sec >= 10);
                        TCommonLib.setText(textView_Timer_Shot_SecH, TCommonLib.intToStr(int_Sec / 10, 0));

                        //Единицы секунд
                        TCommonLib.setText(textView_Timer_Shot_SecL, TCommonLib.intToStr(int_Sec % 10, 0));
                    }

                    //Таймер - Доли секунды
                    if ( boardControlGame.gameTimer_Shot.gameInt_DSec.getFlagUI() ) {
                        int int_DSec = boardControlGame.gameTimer_Shot.gameInt_DSec.getValueAndClearFlagUI();

                        // Only the last digit is shown. For example, 13 displays "3".
                        TCommonLib.setText(textView_Timer_Shot_DSec, TCommonLib.intToStr(int_DSec % 10, 0));
                    }

                    //Путь к файлу простой сирены
                    if ( boardControlGame.gameString_Options_SirenShotWav.getFlagUI() ) {
                        // The path is read only to clear its flag; loadSirenShotWav then reloads
                        // the sound through the application context.
                        boardControlGame.gameString_Options_SirenShotWav.getValueAndClearFlagUI();

                        boardControlGame.loadSirenShotWav(form.getApplicationContext());
                    }

                    //Таймер - состояние
                    if ( boardControlGame.gameTimer_Shot.gameInt_State.getFlagUI() || boardControlGame.gameTimer_SirenShot.gameInt_State.getFlagUI() ) {
                        // The block is entered when either the shot timer state or the siren state
                        // is flagged. Both values are read with getValueAndClearFlagUI, so both
                        // flags are cleared, and the shot state is re-read even if only the siren
                        // changed.
                        int int_State = boardControlGame.gameTimer_Shot.gameInt_State.getValueAndClearFlagUI();

                        //Простая сирена
                        boolean bool_SirenShotIsPlaying = boardControlGame.gameTimer_SirenShot.gameInt_State.getFlagUI();
                        // The sound plays only on a change to state 1 with option 1 on and a
                        // non-empty path. Any change to another state stops it, so each transition
                        // to 1 starts the file once.
                        int int_SirenShotState = boardControlGame.gameTimer_SirenShot.gameInt_State.getValueAndClearFlagUI();

                        //Чтоб не запускалось много раз - запустится только 1 раз
                        if ( bool_SirenShotIsPlaying  &&  int_SirenShotState==1  &&  boardControlGame.gameInt_Options_IsSirenShotWav.getValue() == 1  &&  TCommonLib.stringIsEmpty(boardControlGame.gameString_Options_SirenShotWav.getValue()) == false )             boardControlGame.playSirenShotWav();
                        else if ( bool_SirenShotIsPlaying  &&  int_SirenShotState!=1 )          boardControlGame.stopSirenShotWav();

                        //Цвет для времени маленького таймера
                        int color_Timer = TGameTimer.getTextColor( int_State );

                        //Выставляем цвет
                        TCommonLib.setTextColor(textView_Timer_Shot_SecH, color_Timer);
                        // All four digit views get one color, so the dot and tenths always match
                        // the seconds.
                        TCommonLib.setTextColor(textView_Timer_Shot_SecL, color_Timer);
                        TCommonLib.setTextColor(textView_Timer_Shot_Sec_Dot, color_Timer);
                        TCommonLib.setTextColor(textView_Timer_Shot_DSec, color_Timer);

                        //Показ / Скрытие ( sec - ед, dot, dsec )
                        TCommonLib.setVisible( textView_Timer_Shot_SecL, int_State != -1  ||  int_SirenShotState == 1 );
                        // State -1 hides units, dot and tenths unless the siren state is 1. The
                        // tens view is handled only in the seconds block.
                        TCommonLib.setVisible(textView_Timer_Shot_Sec_Dot, int_State != -1  ||  int_SirenShotState == 1  );
                        TCommonLib.setVisible(textView_Timer_Shot_DSec, int_State != -1  ||  int_SirenShotState == 1  );

                        //Прямоугольник над простой сиреной
                        TCommonLib.setVisible( rectangle_SirenShot, int_SirenShotState==1 );

                        //Кнопки
                        TCommonLib.setEnabled(button_Timer_Shot_Start, int_State == 0);
                        // Start needs state 0, Stop needs state 1, and Plus/Minus work in any
                        // state but 1. For example, state -1 disables both Start and Stop but
                        // leaves Plus/Minus enabled.
                        TCommonLib.setEnabled(button_Timer_Shot_Stop, int_State == 1);
                        TCommonLib.setEnabled(button_Timer_Shot_Sec_Plus, int_State != 1);
                        TCommonLib.setEnabled(button_Timer_Shot_Sec_Minus, int_State != 1);
                        //button_SirenShot - всегда работает
                    }

                    //Текст с названием WiFi сети и количеством подключений
                    if ( boardControlGame.gameInt_WiFiConnected.getFlagUI() ||  boardControlGame.gameString_Ssid.getFlagUI() ) {
                        // Both values are read together so both flags are cleared whichever one
                        // changed.
                        int int_Connected = boardControlGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                        String string_Ssid = boardControlGame.gameString_Ssid.getValueAndClearFlagUI();

                        // An empty SSID shows the translated no-connection text, for example
                        // "WiFi: <no connection> <Connections>: 0".
                        TCommonLib.setText(textView_WiFiConnected  ,  "WiFi: " + (TCommonLib.stringIsEmpty(string_Ssid)?TTr.tr(TTr.const_noConnection):string_Ssid) + " " + TTr.tr(TTr.const_Connections) + ": " + TCommonLib.intToStr( int_Connected, 0 ));

                        // A count above zero uses color 1, and zero or a negative count uses color
                        // 3.
                        if (int_Connected > 0)   TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                        else                     TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                    }

                    //Текст с состоянием COM порта
                    if ( boardControlGame.gameString_COMConnected.getFlagUI() ) {
                        // An empty value shows the translated no-connection text after "USB: ".
                        String string_COMConnected = boardControlGame.gameString_COMConnected.getValueAndClearFlagUI();

                        TCommonLib.setText(textView_COMConnected  ,  "USB: " + (TCommonLib.stringIsEmpty(string_COMConnected)?TTr.tr(TTr.const_noConnection):string_COMConnected));
                    }

                    //Первое время таймера - на кнопке
                    if (boardControlGame.gameTimerOptions_Shot0.gameInt_Sec.getFlagUI())            TCommonLib.setText(button_Timer_Shot_LongStart, TCommonLib.intToStr(boardControlGame.gameTimerOptions_Shot0.gameInt_Sec.getValueAndClearFlagUI(), 0));

                    //Второе время таймера - на кнопке
                    if (boardControlGame.gameTimerOptions_Shot1.gameInt_Sec.getFlagUI())            TCommonLib.setText(button_Timer_Shot_Short, TCommonLib.intToStr(boardControlGame.gameTimerOptions_Shot1.gameInt_Sec.getValueAndClearFlagUI(), 0));
                }
            }

            //Пора скалировать интерфейс?
            if ( bool_IsScaled == false  &&  relativeLayout_ForScale.getWidth() > 0 ) {
                // getWidth is 0 until the layout has been measured, so scaling waits for the first
                // updateUI after layout. The main layout stays hidden until scaling is done.
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);

                TCommonLib.setVisible(relativeLayout_Main, true);

                bool_IsScaled = true;
            }
        }
    };

}
