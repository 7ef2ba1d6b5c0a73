/*
 * Shows a full-screen game-timer panel over a TGameTimer it is handed, and lets the user start,
 * stop, reset or preset that timer and type digits straight into it. The static newInstance stores
 * its arguments in static fields and opens the activity, and onCreate moves them into instance
 * fields and clears the statics. A java.util.Timer posts updateUI to the UI thread every 100 ms;
 * updateUI compares each read value with its cached *_Prev copy and redraws only what changed.
 * button_click handles every tap, with numPad writing one digit at a time, and
 * onWindowFocusChanged scales and reveals the layout once.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TuiGameTimer extends AppCompatActivity
{
  /**
   * Hand-off slots between newInstance and onCreate, since an Intent cannot carry these object
   * references. They hold one pending launch at a time: a second newInstance before onCreate runs
   * overwrites the first.
   */
  private static String string_GameTimerTitle_ForSend = "";
  private static TGameTimer gameTimer_ForSend = null;
  private static Runnable runnableTimerInit_ForSend = null;
  private static TGameTimerOptions gameTimerOptions_1_ForSend = null;
  private static TGameTimerOptions gameTimerOptions_2_ForSend = null;
  private static TGameTimerOptions gameTimerOptions_3_ForSend = null;
  private static Runnable runnableTimerResume_ForSend = null;
  private static Runnable runnableTimerPause_ForSend = null;

  /**
   * Background timer that only posts updateUI to the UI thread; it is cancelled in onDestroy.
   */
  private Timer timer = null;
  private TimerTask timerTask = null;
  /**
   * False until updateUI has drawn once, which forces every view to be written on the first pass
   * regardless of the cached values.
   */
  private boolean bool_IsInited;
  /**
   * Set after the one-time scaling in onWindowFocusChanged so later focus changes do not rescale.
   */
  private boolean bool_IsScaled = false;

  private String string_GameTimerTitle = "";
  private TGameTimer gameTimer = null;
  private Runnable runnableTimerInit = null;
  private TGameTimerOptions gameTimerOptions_1 = null;
  private TGameTimerOptions gameTimerOptions_2 = null;
  private TGameTimerOptions gameTimerOptions_3 = null;
  private Runnable runnableTimerResume = null;
  private Runnable runnableTimerPause = null;

  /**
   * Digit being edited: -1 none, 0 hour units, 1 minute tens, 2 minute units, 3 second tens, 4
   * second units, 5 tenths.
   */
  private int int_EditIndex;
  /**
   * Last values drawn by updateUI; a view is rewritten only when its source differs from these.
   */
  private int int_Hour_Prev;
  private int int_Min_Prev;
  private int int_Sec_Prev;
  private int int_DSec_Prev;
  private int int_State_Prev;
  private int int_IsHour_Prev;
  private int int_IsAsc_Prev;
  private int int_EditIndex_Prev;
  private int int_EndMSec_Prev;
  private int int_IsDSec_Prev;

  private TextView textView_Timer_Main_HourL;
  private TextView textView_Timer_Main_HourColon;
  private TextView textView_Timer_Main_MinH;
  private TextView textView_Timer_Main_MinL;
  private TextView textView_Timer_Main_MinColon;
  private TextView textView_Timer_Main_SecH;
  private TextView textView_Timer_Main_SecL;
  private TextView textView_Timer_Main_SecDot;
  private TextView textView_Timer_Main_DSec;

  private Button button_Reset;
  private Button button_Init;
  private Button button_Set1;
  private Button button_Set2;
  private Button button_Set3;
  private Button button_Close;
  private Button button_Start;
  private Button button_Stop;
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

  private TextView textView_SubTitle;

  public static void newInstance(AppCompatActivity _form, String _string_GameTimerTitle, TGameTimer _gameTimer, Runnable _runnableTimerInit,
                                 TGameTimerOptions _gameTimerOptions_1, TGameTimerOptions _gameTimerOptions_2, TGameTimerOptions _gameTimerOptions_3,
                                 Runnable _runnableTimerResume, Runnable _runnableTimerPause)
  // Создание и отображение формы. (Статическая процедура)
  {
    // The statics must be filled before startActivity, because onCreate of the new instance reads
    // them.
    string_GameTimerTitle_ForSend = _string_GameTimerTitle;
    gameTimer_ForSend = _gameTimer;
    runnableTimerInit_ForSend = _runnableTimerInit;
    gameTimerOptions_1_ForSend = _gameTimerOptions_1;
    gameTimerOptions_2_ForSend = _gameTimerOptions_2;
    gameTimerOptions_3_ForSend = _gameTimerOptions_3;
    runnableTimerResume_ForSend = _runnableTimerResume;
    runnableTimerPause_ForSend = _runnableTimerPause;
    Intent intent = new Intent(_form, TuiGameTimer.class);
    _form.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  // При создании формы.
  {
    Button button;
    TGameTimerOptions gameTimerOptions;
    String string_Text;
    boolean bInvisible;

    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_tuigametimer);

    // Each static is cleared once taken. If the activity is created again later, for example after
    // a configuration change, it reads nulls: updateUI then draws nothing and button_click accepts
    // only Close.
    string_GameTimerTitle = string_GameTimerTitle_ForSend; string_GameTimerTitle_ForSend = null;
    gameTimer = gameTimer_ForSend; gameTimer_ForSend = null;
    runnableTimerInit = runnableTimerInit_ForSend; runnableTimerInit_ForSend = null;
    gameTimerOptions_1 = gameTimerOptions_1_ForSend; gameTimerOptions_1_ForSend = null;
    gameTimerOptions_2 = gameTimerOptions_2_ForSend; gameTimerOptions_2_ForSend = null;
    gameTimerOptions_3 = gameTimerOptions_3_ForSend; gameTimerOptions_3_ForSend = null;
    runnableTimerResume = runnableTimerResume_ForSend; runnableTimerResume_ForSend = null;
    runnableTimerPause = runnableTimerPause_ForSend; runnableTimerPause_ForSend = null;

    textView_Timer_Main_HourL = (TextView)findViewById(R.id.textView_Timer_Main_HourL);
    textView_Timer_Main_HourColon = (TextView)findViewById(R.id.textView_Timer_Main_HourColon);
    textView_Timer_Main_MinH = (TextView)findViewById(R.id.textView_Timer_Main_MinH);
    textView_Timer_Main_MinL = (TextView)findViewById(R.id.textView_Timer_Main_MinL);
    textView_Timer_Main_MinColon = (TextView)findViewById(R.id.textView_Timer_Main_MinColon);
    textView_Timer_Main_SecH = (TextView)findViewById(R.id.textView_Timer_Main_SecH);
    textView_Timer_Main_SecL = (TextView)findViewById(R.id.textView_Timer_Main_SecL);
    textView_Timer_Main_SecDot = (TextView)findViewById(R.id.textView_Timer_Main_SecDot);
    textView_Timer_Main_DSec = (TextView)findViewById(R.id.textView_Timer_Main_DSec);

    button_Reset = (Button)findViewById(R.id.button_Reset);
    button_Init = (Button)findViewById(R.id.button_Init);
    button_Set1 = (Button)findViewById(R.id.button_Set1);
    button_Set2 = (Button)findViewById(R.id.button_Set2);
    button_Set3 = (Button)findViewById(R.id.button_Set3);
    button_Close = (Button)findViewById(R.id.button_Close);
    button_Start = (Button)findViewById(R.id.button_Start);
    button_Stop = (Button)findViewById(R.id.button_Stop);
    button_7 = (Button)findViewById(R.id.button_7);
    button_8 = (Button)findViewById(R.id.button_8);
    button_9 = (Button)findViewById(R.id.button_9);
    button_4 = (Button)findViewById(R.id.button_4);
    button_5 = (Button)findViewById(R.id.button_5);
    button_6 = (Button)findViewById(R.id.button_6);
    button_1 = (Button)findViewById(R.id.button_1);
    button_2 = (Button)findViewById(R.id.button_2);
    button_3 = (Button)findViewById(R.id.button_3);
    button_0 = (Button)findViewById(R.id.button_0);

    textView_SubTitle = (TextView)findViewById(R.id.textView_SubTitle);

    // One digital-style font for all nine timer display views, including the colon and dot
    // separators.
    Typeface typeface = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");
    textView_Timer_Main_HourL.setTypeface(typeface);
    textView_Timer_Main_HourColon.setTypeface(typeface);
    textView_Timer_Main_MinH.setTypeface(typeface);
    textView_Timer_Main_MinL.setTypeface(typeface);
    textView_Timer_Main_MinColon.setTypeface(typeface);
    textView_Timer_Main_SecH.setTypeface(typeface);
    textView_Timer_Main_SecL.setTypeface(typeface);
    textView_Timer_Main_SecDot.setTypeface(typeface);
    textView_Timer_Main_DSec.setTypeface(typeface);

    setTitle(string_GameTimerTitle);
    // The "to beginning" button is offered only when the caller supplied an init action.
    TCommonLib.setVisible(button_Init, runnableTimerInit != null);

    // Fills the three preset buttons in turn; int_Sets 0 falls to the default branch and maps to
    // Set1.
    for (int int_Sets = 0; int_Sets < 3; int_Sets++)
    {
      bInvisible = true;

      switch (int_Sets)
      {
        case 1: button = button_Set2; gameTimerOptions = gameTimerOptions_2; break;
        case 2: button = button_Set3; gameTimerOptions = gameTimerOptions_3; break;

        default: button = button_Set1; gameTimerOptions = gameTimerOptions_1; break;
      }

      if (gameTimerOptions != null)
      {
        string_Text = getTimerOptionsStringShort(gameTimerOptions.gameInt_Sec.getValue(), gameTimerOptions.gameInt_IsHour.getValue(), gameTimerOptions.gameInt_IsAsc.getValue());
        TCommonLib.setText(button, TTr.tr(TTr.const_Setup) + " " + TCommonLib.intToStr(int_Sets + 1, 0) + "\n" + string_Text);
        // A preset is shown only if it exists and is not empty: a nonzero time or any ascending
        // mode. A descending preset of 0 seconds stays hidden.
        if ((gameTimerOptions.gameInt_Sec.getValue() != 0) || (gameTimerOptions.gameInt_IsAsc.getValue() != 0)) bInvisible = false;
      }

      TCommonLib.setVisible(button, !bInvisible);
    }

    // No digit is being edited at start, so the numeric pad is hidden on the first draw.
    int_EditIndex = -1;

    bool_IsInited = false;
    // First draw happens right away instead of waiting for the first timer tick.
    runOnUiThread(updateUI);

    timer = new Timer();

    timerTask = new TimerTask()
    {
      public void run()
      {
        runOnUiThread(updateUI);
      }
    };

    // First tick after 100 ms, then every 100 ms, matching the tenths-of-a-second display.
    timer.scheduleAtFixedRate(timerTask, 100, 100);

    TCommonLib.setText(button_Reset, TTr.tr(TTr.const_Reset));
    TCommonLib.setText(button_Init, TTr.tr(TTr.const_ToBegin));
    TCommonLib.setText(button_Close, TTr.tr(TTr.const_Close));
    TCommonLib.setText(button_Start, TTr.tr(TTr.const_Start));
    TCommonLib.setText(button_Stop, TTr.tr(TTr.const_Stop));

    // Main layout stays hidden until onWindowFocusChanged has scaled it, so it is never shown at
    // its unscaled size.
    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
  }

  @Override
  protected void onDestroy()
  // При уничтожении формы.
  {
    // Cancelling stops further posts. A post already queued can still run, but updateUI then finds
    // gameTimer null and does nothing.
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }

    runnableTimerPause = null;
    runnableTimerResume = null;
    gameTimerOptions_3 = null;
    gameTimerOptions_2 = null;
    gameTimerOptions_1 = null;
    runnableTimerInit = null;
    gameTimer = null;

    super.onDestroy();
  }

  /**
   * Runs only on the UI thread, either from the timer task or directly from onCreate and
   * button_click.
   */
  private final Runnable updateUI = new Runnable()
  // Процедура обновления индикации.
  {
    public void run()
    {
      int int_Hour;
      int int_Min;
      int int_Sec;
      int int_DSec;
      int int_State;
      int int_IsHour;
      int int_IsAsc;
      int int_EndMSec;
      int int_IsDSec;

      if (gameTimer != null)
      {
        int_Hour = gameTimer.gameInt_Hour.getValue();
        int_Min = gameTimer.gameInt_Min.getValue();
        int_Sec = gameTimer.gameInt_Sec.getValue();
        int_DSec = gameTimer.gameInt_DSec.getValue();
        int_State = gameTimer.gameInt_State.getValue();
        int_IsHour = gameTimer.gameInt_IsHour.getValue();
        int_IsAsc = gameTimer.gameInt_IsAsc.getValue();
        int_EndMSec = gameTimer.gameInt_EndMSec.getValue();
        int_IsDSec = gameTimer.int_IsDSec;

        // Only the hour units digit is shown, so 12 hours would display as 2.
        if ((!bool_IsInited) || (int_Hour_Prev != int_Hour))
        {
          TCommonLib.setText(textView_Timer_Main_HourL, TCommonLib.intToStr((int_Hour) % 10, 0));
          int_Hour_Prev = int_Hour;
        }

        if ((!bool_IsInited) || (int_Min_Prev != int_Min))
        {
          // Minute tens and units, e.g. 47 gives 4 and 7.
          TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr((int_Min / 10) % 10, 0));
          TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr((int_Min) % 10, 0));
          int_Min_Prev = int_Min;
        }

        if ((!bool_IsInited) || (int_Sec_Prev != int_Sec))
        {
          // Seconds tens by plain division, e.g. 38 gives 3 and 8.
          TCommonLib.setText(textView_Timer_Main_SecH, TCommonLib.intToStr(int_Sec / 10, 0));
          TCommonLib.setText(textView_Timer_Main_SecL, TCommonLib.intToStr((int_Sec) % 10, 0));
          int_Sec_Prev = int_Sec;
        }

        if ((!bool_IsInited) || (int_DSec_Prev != int_DSec))
        {
          TCommonLib.setText(textView_Timer_Main_DSec, TCommonLib.intToStr(int_DSec, 0));
          int_DSec_Prev = int_DSec;
        }

        // Also redrawn when the edit position moves, because the highlight and the pad depend on
        // it.
        if ((!bool_IsInited) || (int_State_Prev != int_State) || (int_EditIndex_Prev != int_EditIndex))
        {
          // State 1 is the running state (only Stop is enabled then), and editing is dropped while
          // the timer runs.
          if (int_State == 1) int_EditIndex = -1;

          int int_TextColor = TGameTimer.getTextColor(int_State);
          // The edited digit gets highlight colour 2 unless the timer is running, when it matches
          // the rest.
          int int_TextColorEdit = ((int_State == 1) ? int_TextColor : TCommonLib.getColor(2));

          TCommonLib.setTextColor(textView_Timer_Main_HourL, ((int_EditIndex == 0) ? int_TextColorEdit : int_TextColor));
          TCommonLib.setTextColor(textView_Timer_Main_HourColon, int_TextColor);
          TCommonLib.setTextColor(textView_Timer_Main_MinH, ((int_EditIndex == 1) ? int_TextColorEdit : int_TextColor));
          TCommonLib.setTextColor(textView_Timer_Main_MinL, ((int_EditIndex == 2) ? int_TextColorEdit : int_TextColor));
          TCommonLib.setTextColor(textView_Timer_Main_MinColon, int_TextColor);
          TCommonLib.setTextColor(textView_Timer_Main_SecH, ((int_EditIndex == 3) ? int_TextColorEdit : int_TextColor));
          TCommonLib.setTextColor(textView_Timer_Main_SecL, ((int_EditIndex == 4) ? int_TextColorEdit : int_TextColor));
          TCommonLib.setTextColor(textView_Timer_Main_SecDot, int_TextColor);
          TCommonLib.setTextColor(textView_Timer_Main_DSec, ((int_EditIndex == 5) ? int_TextColorEdit : int_TextColor));

          TCommonLib.setEnabled(button_Reset, int_State != 1);
          TCommonLib.setEnabled(button_Init, int_State != 1);
          TCommonLib.setEnabled(button_Set1, int_State != 1);
          TCommonLib.setEnabled(button_Set2, int_State != 1);
          TCommonLib.setEnabled(button_Set3, int_State != 1);
          // Start is allowed only in state 0 and Stop only in state 1; other states leave both
          // disabled.
          TCommonLib.setEnabled(button_Start, int_State == 0);
          TCommonLib.setEnabled(button_Stop, int_State == 1);

          // Digits 6-9 are allowed only where such a digit is valid: any units digit, tenths, and
          // minute tens when hours are hidden, since minutes may then run past 59. Second tens
          // (index 3) is limited to 0-5, so seconds top out at 59.
          boolean bool_Allow60Plus = ((int_EditIndex == 0) ||
                                      (int_EditIndex == 2) ||
                                      (int_EditIndex == 4) ||
                                      (int_EditIndex == 5) ||
                                      ((int_EditIndex == 1) && (int_IsHour == 0)));
          TCommonLib.setEnabled(button_1, int_State != 1);
          TCommonLib.setEnabled(button_2, int_State != 1);
          TCommonLib.setEnabled(button_3, int_State != 1);
          TCommonLib.setEnabled(button_4, int_State != 1);
          TCommonLib.setEnabled(button_5, int_State != 1);
          TCommonLib.setEnabled(button_6, bool_Allow60Plus && (int_State != 1));
          TCommonLib.setEnabled(button_7, bool_Allow60Plus && (int_State != 1));
          TCommonLib.setEnabled(button_8, bool_Allow60Plus && (int_State != 1));
          TCommonLib.setEnabled(button_9, bool_Allow60Plus && (int_State != 1));
          TCommonLib.setEnabled(button_0, int_State != 1);

          // The numeric pad is visible only while a digit is selected for editing.
          TCommonLib.setVisible(button_1, int_EditIndex >= 0);
          TCommonLib.setVisible(button_2, int_EditIndex >= 0);
          TCommonLib.setVisible(button_3, int_EditIndex >= 0);
          TCommonLib.setVisible(button_4, int_EditIndex >= 0);
          TCommonLib.setVisible(button_5, int_EditIndex >= 0);
          TCommonLib.setVisible(button_6, int_EditIndex >= 0);
          TCommonLib.setVisible(button_7, int_EditIndex >= 0);
          TCommonLib.setVisible(button_8, int_EditIndex >= 0);
          TCommonLib.setVisible(button_9, int_EditIndex >= 0);
          TCommonLib.setVisible(button_0, int_EditIndex >= 0);

          int_State_Prev = int_State;
          int_EditIndex_Prev = int_EditIndex;
        }

        if ((!bool_IsInited) || (int_IsHour_Prev != int_IsHour) || (int_IsAsc_Prev != int_IsAsc) || (int_EndMSec_Prev != int_EndMSec))
        {
          TCommonLib.setVisible(textView_Timer_Main_HourL, int_IsHour == 1);
          TCommonLib.setVisible(textView_Timer_Main_HourColon, int_IsHour == 1);

          // Subtitle names the unit pair shown, then the direction: IsAsc 1 counts up to the end
          // time, 2 counts up without limit, and any other value counts down to the end time. The
          // end value is given in milliseconds and divided by 1000 for secToStr.
          String string_Value = (int_IsHour == 1) ? ("(" + TTr.tr(TTr.const_hours) + ":" + TTr.tr(TTr.const_minutes) + ") ") : ("(" + TTr.tr(TTr.const_minutes) + ":" + TTr.tr(TTr.const_seconds) + ") ");
          if (int_IsAsc == 1)      string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(int_EndMSec / 1000, int_IsHour);
          else if (int_IsAsc == 2) string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_unlimited);
                              else string_Value = TTr.tr(TTr.const_DescendantCount) + " " + string_Value + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(int_EndMSec / 1000, int_IsHour);

          TCommonLib.setText(textView_SubTitle, string_Value);

          int_IsHour_Prev = int_IsHour;
          int_IsAsc_Prev = int_IsAsc;
          int_EndMSec_Prev = int_EndMSec;
        }

        if ((!bool_IsInited) || (int_IsDSec_Prev != int_IsDSec))
        {
          // Tenths digit and its dot appear only when the timer reports IsDSec 1.
          TCommonLib.setVisible(textView_Timer_Main_DSec, int_IsDSec == 1);
          TCommonLib.setVisible(textView_Timer_Main_SecDot, int_IsDSec == 1);
          int_IsDSec_Prev = int_IsDSec;
        }

        // Set only inside the null check, so without a timer every later call still counts as the
        // first draw.
        bool_IsInited = true;
      }
    }
  };

  public void button_click(View _button)
  // Для всех кнопок экрана.
  {
    // Ignores taps on disabled views. Without a timer only Close does anything, since every other
    // branch dereferences gameTimer or its callbacks.
    if (TCommonLib.getEnabled(_button) && ((gameTimer != null) || (_button == button_Close)))
    {
      if (_button == button_Reset)
      {
        // Reset sets the timer to zero milliseconds and leaves edit mode.
        gameTimer.setMSec(0, -1);
        int_EditIndex = -1;
      }
      else if (_button == button_Init)
        { if (runnableTimerInit != null) runnableTimerInit.run(); }
      else if ((_button == button_Set1) || (_button == button_Set2) || (_button == button_Set3))
      {
        TGameTimerOptions gameTimerOptions;
             if (_button == button_Set2) gameTimerOptions = gameTimerOptions_2;
        else if (_button == button_Set3) gameTimerOptions = gameTimerOptions_3;
        else gameTimerOptions = gameTimerOptions_1;

        // Loads the chosen preset: its seconds are turned into milliseconds, e.g. 90 s becomes
        // 90000, together with its direction and hours flag, then its siren settings.
        gameTimer.setSimple(gameTimerOptions.gameInt_Sec.getValue() * 1000, 0, gameTimerOptions.gameInt_IsAsc.getValue(), gameTimerOptions.gameInt_IsHour.getValue());
        gameTimer.setSirens(gameTimerOptions.int_Sirens_LenOpt, gameTimerOptions.int_Sirens_WhenDSec, gameTimerOptions.int_Sirens_Flags);
        int_EditIndex = -1;
      }
      else if (_button == textView_Timer_Main_HourL) int_EditIndex = 0;
      else if (_button == textView_Timer_Main_MinH) int_EditIndex = 1;
      else if (_button == textView_Timer_Main_MinL) int_EditIndex = 2;
      else if (_button == textView_Timer_Main_SecH) int_EditIndex = 3;
      else if (_button == textView_Timer_Main_SecL) int_EditIndex = 4;
      else if (_button == textView_Timer_Main_DSec) int_EditIndex = 5;
      else if (_button == button_Close) finish();
      else if (_button == button_Start) { runnableTimerResume.run(); int_EditIndex = -1; }
      else if (_button == button_Stop) { runnableTimerPause.run(); int_EditIndex = -1; }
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

      // Redraws at once so the effect of the tap shows without waiting for the next tick.
      runOnUiThread(updateUI);
    }
  }

  /**
   * Writes one digit at the selected position into the timer, then moves the cursor to the next
   * visible digit.
   */
  private void numPad(int _int_Num)
  // Обработчик клавиш ввода числовых значений.
  {
    int int_Hour = gameTimer.gameInt_Hour.getValue();   // Часы.
    int int_Min = gameTimer.gameInt_Min.getValue();     // Минуты.
    int int_Sec = gameTimer.gameInt_Sec.getValue();     // Секунды.
    int int_DSec = gameTimer.gameInt_DSec.getValue();   // Десятые доли секунды.
    int int_IsHour = gameTimer.gameInt_IsHour.getValue(); // Показывать часы.
    int int_IsDSec = gameTimer.int_IsDSec;              // Показывать десятые доли секунды.

    switch (int_EditIndex)
    {
      case 0: int_Hour = _int_Num; break;
      // Replaces one decimal digit and keeps the other. With 37 minutes, pressing 5 at index 1
      // gives 57, and pressing 4 at index 2 gives 34.
      case 1: int_Min = (int_Min % 10) + _int_Num * 10; break;
      case 2: int_Min = ((int_Min / 10) * 10) + _int_Num; break;
      case 3: int_Sec = (int_Sec % 10) + _int_Num * 10; break;
      case 4: int_Sec = ((int_Sec / 10) * 10) + _int_Num; break;
      case 5: int_DSec = _int_Num; break;
    }

    // Rebuilds the total in milliseconds: 1 h 2 min 3 s 4 tenths gives 3600000 + 120000 + 3000 +
    // 400 = 3723400. With int_EditIndex -1 no case matches, and the current value is written back
    // unchanged.
    gameTimer.setMSec(int_DSec * 100 + int_Sec * 1000 + int_Min * 1000 * 60 + int_Hour * 1000 * 60 * 60, 0);

    // Cursor wraps after tenths and skips hidden digits. With hours and tenths both hidden, a
    // digit at index 4 moves the cursor to 5, then to 0, then to 1.
    int_EditIndex++;
    if (int_EditIndex > 5) int_EditIndex = 0;
    if ((int_EditIndex == 5) && (int_IsDSec != 1)) int_EditIndex = 0;
    if ((int_EditIndex == 0) && (int_IsHour != 1)) int_EditIndex = 1;
  }

  /**
   * Builds the preset label: "from 0 to T" for IsAsc 1, "from 0 unlimited" for IsAsc 2, otherwise
   * "from T to 0", where T is the preset time in seconds.
   */
  private String getTimerOptionsStringShort(int _int_Sec, int _int_IsHour, int _int_IsAsc)
  // Короткий вариант описания настроечной величины.
  {
    String string_Value;

    if (_int_IsAsc == 1)      string_Value = TTr.tr(TTr.const_from) + " 0 " + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(_int_Sec, _int_IsHour);
    else if (_int_IsAsc == 2) string_Value = TTr.tr(TTr.const_from) + " 0 " + TTr.tr(TTr.const_unlimited);
                         else string_Value = TTr.tr(TTr.const_from) + " " + TCommonLib.secToStr(_int_Sec, _int_IsHour) + " " + TTr.tr(TTr.const_to) + " 0";

    return string_Value;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  // При изменении фокуса формы.
  {
    super.onWindowFocusChanged(hasFocus);

    // Scaling waits for the window to gain focus because by then the layouts have been measured.
    // It runs only once, and it is what makes the main layout visible.
    if (!bool_IsScaled)
    {
      TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
      TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
      bool_IsScaled = true;
    }
  }
}
