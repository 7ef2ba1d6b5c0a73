/*
 * Provides a full-screen editor for a game timer's settings: the count mode, a minutes:seconds or
 * hours:minutes layout, the time in seconds, and ten siren slots. A caller uses the static
 * newInstance, which stores its arguments in static fields and starts the activity; onCreate moves
 * them into instance fields and resets the statics. All edits happen on working copies (int_IsAsc,
 * int_IsHour, int_Sec and the three _Tmp siren arrays). button_click writes these into the
 * TGameTimerOptions object only when OK is pressed, then runs the caller's callback. Digit keys go
 * through numPad, which rewrites one digit of int_Sec at a time, and every change ends in
 * updateUI, which redraws the digits, enables keys and shows or hides controls from that state.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

public class TuiGameTimerOptions extends AppCompatActivity
{
  /**
   * Hand-off slots between newInstance and onCreate. They hold the arguments of only one pending
   * launch, so a second newInstance before the first activity is created overwrites them. onCreate
   * resets each one to its default once it has been read.
   */
  private static String           newInstance_string_GameTimerOptionsTitle                                = "";
  private static TGameTimerOptions newInstance_gameTimerOptions                                           = null;
  private static boolean         newInstance_bool_AllowIsAsc                                             = true;
  private static boolean         newInstance_bool_AllowIsAscNoLimit                                      = true;
  private static boolean         newInstance_bool_AllowIsHour                                            = true;
  private static boolean         newInstance_bool_AllowSirens                                            = true;
  private static Runnable newInstance_runnableOnOK                                                        = null;

  /**
   * Stores the arguments in the static hand-off fields and starts this activity from _form;
   * nothing is passed through the Intent. _runnableOnOK runs only after OK is pressed, after the
   * edited values have been written into _gameTimerOptions.
   */
  public static void newInstance(AppCompatActivity _form, String _string_GameTimerOptionsTitle,
                                 TGameTimerOptions _gameTimerOptions, boolean _bool_AllowIsAsc,
                                 boolean _bool_AllowIsAscNoLimit, boolean _bool_AllowIsHour,
                                 boolean _bool_AllowSirens, Runnable _runnableOnOK)
  {
    newInstance_string_GameTimerOptionsTitle = _string_GameTimerOptionsTitle;
    newInstance_gameTimerOptions             = _gameTimerOptions;
    newInstance_bool_AllowIsAsc              = _bool_AllowIsAsc;
    newInstance_bool_AllowIsAscNoLimit       = _bool_AllowIsAscNoLimit;
    newInstance_bool_AllowIsHour             = _bool_AllowIsHour;
    newInstance_bool_AllowSirens             = _bool_AllowSirens;
    newInstance_runnableOnOK                 = _runnableOnOK;

    Intent intent = new Intent(_form,TuiGameTimerOptions.class);
    _form.startActivity(intent);
  }

  /**
   * True only while onCreate sets the initial radio checks, so radioButton_Change does nothing if
   * that setup reaches it.
   */
  private boolean bool_IsInit;
  /**
   * Which digit the next numPad key replaces: 0 is the hour, 1 the minutes tens, 2 the minutes
   * units, 3 the seconds tens and 4 the seconds units. Index 0 survives only when int_IsHour is 1.
   */
  private int     int_EditIndex;
  /**
   * Count mode: 1 for radioButton_IsAsc and 2 for radioButton_IsAscNoLimit; any other value is
   * shown as radioButton_IsDesc. Mode 2 hides the time digits and the keypad.
   */
  private int     int_IsAsc;
  /**
   * 1 selects the hours:minutes layout; any other value selects minutes:seconds.
   */
  private int     int_IsHour;
  /**
   * Timer length in total seconds. The displayed digits are derived from it on every redraw and
   * keypress, and they are never stored separately.
   */
  private int     int_Sec;

  /**
   * Working copies of the ten siren slots, held as parallel arrays indexed by slot. They are
   * handed to TuiSirenOptions and copied into gameTimerOptions only on OK, so Cancel drops siren
   * edits.
   */
  private int[] int_Sirens_LenOpt_Tmp    = null;
  private int[] int_Sirens_WhenDSec_Tmp  = null;
  private int[] int_Sirens_Flags_Tmp     = null;

  private TextView     textView_Timer_Main_HourL;
  private TextView     textView_Timer_Main_HourColon;
  private TextView     textView_Timer_Main_MinH;
  private TextView     textView_Timer_Main_MinL;
  private TextView     textView_Timer_Main_MinColon;
  private TextView     textView_Timer_Main_SecH;
  private TextView     textView_Timer_Main_SecL;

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

  private Button button_OK;
  private Button button_Cancel;
  private Button button_Siren0;
  private Button button_Siren1;
  private Button button_Siren2;
  private Button button_Siren3;
  private Button button_Siren4;
  private Button button_Siren5;
  private Button button_Siren6;
  private Button button_Siren7;
  private Button button_Siren8;
  private Button button_Siren9;
  private RadioButton  radioButton_IsDesc;
  private RadioButton  radioButton_IsAsc;
  private RadioButton  radioButton_IsAscNoLimit;
  private RadioButton  radioButton_IsMin;
  private RadioButton  radioButton_IsHour;

  /**
   * Set after the first focus gain has scaled the layout, so the scaling runs once per activity
   * instance.
   */
  private boolean      bool_IsScaled              = false;
  /**
   * Instance copies of the hand-off values; onCreate fills them from the statics.
   */
  private String       string_GameTimerOptionsTitle  = "";
  private TGameTimerOptions  gameTimerOptions     = null;
  private boolean      bool_AllowIsAsc            = true;
  private boolean      bool_AllowIsAscNoLimit     = true;
  private boolean      bool_AllowIsHour           = true;
  private boolean      bool_AllowSirens           = true;
  private Runnable     runnableOnOK               = null;

  /**
   * Callback handed to TuiSirenOptions. It compacts the slots so that every slot with LenOpt above
   * 0 comes before any empty slot, keeps their order, and then redraws. For example, LenOpt
   * {3,0,0,5,0,...} becomes {3,5,0,0,...}: at i=1 the search finds j=3 and moves it, and at i=2 no
   * later slot is occupied, so the loop stops.
   */
  private final Runnable runnableRearrangeSirensAndUpdateUI = new Runnable()
  {
    @Override public void run()
    {
      // убираем "пустые" сирены (где LenOpt=0) в конец
      for(int i=0; i<9; i++)
      {
        // Slot i is empty. The outer loop never visits slot 9 because no later slot could fill it.
        if(int_Sirens_LenOpt_Tmp[i]==0)
        {
          boolean bool_IsFound = false;
          // Takes the first occupied slot after i, which keeps the order among the occupied slots.
          for(int j=i+1; j<10; j++)
          {
            if(int_Sirens_LenOpt_Tmp[j]>0)
            {
              // переносим сирену j на место i
              int_Sirens_LenOpt_Tmp[i] = int_Sirens_LenOpt_Tmp[j];
              // All three arrays move together and the source is zeroed, so the vacated slot reads
              // as empty in every array.
              int_Sirens_LenOpt_Tmp[j] = 0;

              int_Sirens_WhenDSec_Tmp[i] = int_Sirens_WhenDSec_Tmp[j];
              int_Sirens_WhenDSec_Tmp[j] = 0;

              int_Sirens_Flags_Tmp[i] = int_Sirens_Flags_Tmp[j];
              int_Sirens_Flags_Tmp[j] = 0;

              bool_IsFound = true;
              break;
            }
          }

          // No occupied slot remains after i, so every later slot is already empty and further
          // passes would find nothing.
          if(!bool_IsFound)
          {
            break;
          }
        }
      }

      updateUI();
    }
  };

  /**
   * Takes over the hand-off values and finishes at once if there is no options object to edit. It
   * then binds the views, loads working copies of the timer values and sirens, and draws the first
   * state. The main layout stays hidden until onWindowFocusChanged has scaled it.
   */
  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_tuigametimeroptions);
    
    // Each static is read and then reset to its default, so a later launch without newInstance
    // does not reuse stale arguments.
    string_GameTimerOptionsTitle = newInstance_string_GameTimerOptionsTitle;
    newInstance_string_GameTimerOptionsTitle = "";
    
    gameTimerOptions = newInstance_gameTimerOptions;
    newInstance_gameTimerOptions = null;
    
    bool_AllowIsAsc = newInstance_bool_AllowIsAsc;
    newInstance_bool_AllowIsAsc = true;
    
    bool_AllowIsAscNoLimit = newInstance_bool_AllowIsAscNoLimit;
    newInstance_bool_AllowIsAscNoLimit = true;
    
    bool_AllowIsHour = newInstance_bool_AllowIsHour;
    newInstance_bool_AllowIsHour = true;
    
    bool_AllowSirens = newInstance_bool_AllowSirens;
    newInstance_bool_AllowSirens = true;
    
    runnableOnOK = newInstance_runnableOnOK;
    newInstance_runnableOnOK = null;
    // A recreated activity finds the statics already reset, so it has nothing to edit.
    if (gameTimerOptions == null)
    {
      finish();
      return;
    }
    
    this.textView_Timer_Main_HourL         = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_HourL);
    this.textView_Timer_Main_HourColon     = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_HourColon);
    this.textView_Timer_Main_MinH          = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_MinH);
    this.textView_Timer_Main_MinL          = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_MinL);
    this.textView_Timer_Main_MinColon      = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_MinColon);
    this.textView_Timer_Main_SecH          = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_SecH);
    this.textView_Timer_Main_SecL          = (TextView) TuiGameTimerOptions.this.findViewById(R.id.textView_Timer_Main_SecL);

    this.button_7  = (Button) findViewById(R.id.button_7);
    this.button_8  = (Button) findViewById(R.id.button_8);
    this.button_9  = (Button) findViewById(R.id.button_9);
    this.button_4  = (Button) findViewById(R.id.button_4);
    this.button_5  = (Button) findViewById(R.id.button_5);
    this.button_6  = (Button) findViewById(R.id.button_6);
    this.button_1  = (Button) findViewById(R.id.button_1);
    this.button_2  = (Button) findViewById(R.id.button_2);
    this.button_3  = (Button) findViewById(R.id.button_3);
    this.button_0  = (Button) findViewById(R.id.button_0);

    this.button_OK         = (Button) findViewById(R.id.button_OK);
    this.button_Cancel     = (Button) findViewById(R.id.button_Cancel);

    this.button_Siren0  = (Button) findViewById(R.id.button_Siren0);
    this.button_Siren1  = (Button) findViewById(R.id.button_Siren1);
    this.button_Siren2  = (Button) findViewById(R.id.button_Siren2);
    this.button_Siren3  = (Button) findViewById(R.id.button_Siren3);
    this.button_Siren4  = (Button) findViewById(R.id.button_Siren4);
    this.button_Siren5  = (Button) findViewById(R.id.button_Siren5);
    this.button_Siren6  = (Button) findViewById(R.id.button_Siren6);
    this.button_Siren7  = (Button) findViewById(R.id.button_Siren7);
    this.button_Siren8  = (Button) findViewById(R.id.button_Siren8);
    this.button_Siren9  = (Button) findViewById(R.id.button_Siren9);

    // radioButton_IsAsc
    this.radioButton_IsDesc        = (RadioButton) findViewById(R.id.radioButton_IsDesc);
    this.radioButton_IsAsc         = (RadioButton) findViewById(R.id.radioButton_IsAsc);
    this.radioButton_IsAscNoLimit  = (RadioButton) findViewById(R.id.radioButton_IsAscNoLimit);
    this.radioButton_IsMin         = (RadioButton) findViewById(R.id.radioButton_IsMin);
    this.radioButton_IsHour        = (RadioButton) findViewById(R.id.radioButton_IsHour);        
    
    Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");
    this.textView_Timer_Main_HourL.setTypeface(typeface_Digits);
    this.textView_Timer_Main_HourColon.setTypeface(typeface_Digits);
    this.textView_Timer_Main_MinH.setTypeface(typeface_Digits);
    this.textView_Timer_Main_MinL.setTypeface(typeface_Digits);
    this.textView_Timer_Main_MinColon.setTypeface(typeface_Digits);
    this.textView_Timer_Main_SecH.setTypeface(typeface_Digits);
    this.textView_Timer_Main_SecL.setTypeface(typeface_Digits);

    // Working copies; gameTimerOptions itself stays unchanged until OK.
    this.int_IsAsc  = gameTimerOptions.gameInt_IsAsc.getValue();
    this.int_IsHour = gameTimerOptions.gameInt_IsHour.getValue();
    this.int_Sec    = gameTimerOptions.gameInt_Sec.getValue();

    // временное хранилище для гудков
    this.int_Sirens_LenOpt_Tmp = new int[10];
    this.int_Sirens_WhenDSec_Tmp = new int[10];
    this.int_Sirens_Flags_Tmp = new int[10];
    // Exactly ten slots are copied, matching the ten siren buttons, so the source arrays must have
    // at least ten entries.
    for(int i=0; i<10; i++)
    {
      int_Sirens_LenOpt_Tmp[i] = gameTimerOptions.int_Sirens_LenOpt[i];
      int_Sirens_WhenDSec_Tmp[i] = gameTimerOptions.int_Sirens_WhenDSec[i];
      int_Sirens_Flags_Tmp[i] = gameTimerOptions.int_Sirens_Flags[i];
    }

    // Guard against radioButton_Change reacting to the checks set by the code below; it is cleared
    // right after them.
    this.bool_IsInit = true;
    // An int_IsAsc value other than 1 or 2 is shown as descending, but int_IsAsc keeps the loaded
    // value until the user changes a radio button. If only OK is pressed, that value is written
    // back unchanged.
    if(int_IsAsc==1)
    {
      radioButton_IsAsc.setChecked(true);
    }
    else if(int_IsAsc==2)
    {
      radioButton_IsAscNoLimit.setChecked(true);
    }
    else
    {
      radioButton_IsDesc.setChecked(true);
    }

    if(int_IsHour==1)
    {
      radioButton_IsHour.setChecked(true);
    }
    else
    {
      radioButton_IsMin.setChecked(true);
    }
    this.bool_IsInit = false;

    setTitle(string_GameTimerOptionsTitle);
    // Editing starts on the minutes tens digit, which exists in both layouts.
    int_EditIndex = 1;
    updateUI();

    TCommonLib.setText(radioButton_IsDesc      , TTr.tr(TTr.const_DescendantCount)+" "+TTr.tr(TTr.const_from));
    TCommonLib.setText(radioButton_IsAsc       , TTr.tr(TTr.const_AscendantCount)+" "+TTr.tr(TTr.const_to));
    TCommonLib.setText(radioButton_IsAscNoLimit, TTr.tr(TTr.const_AscendantCount)+" "+TTr.tr(TTr.const_unlimited));
    TCommonLib.setText(button_Cancel           , TTr.tr(TTr.const_Cancel));
    TCommonLib.setText(radioButton_IsMin       , TTr.tr(TTr.const_Minutes)+":"+TTr.tr(TTr.const_seconds));
    TCommonLib.setText(radioButton_IsHour      , TTr.tr(TTr.const_Hours)+":"+TTr.tr(TTr.const_minutes));

    // убираем с экрана во избежание мусора при инициализации размеров
    TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main),false);
  }

  /**
   * Drops the references to the working arrays and the edited options object. It also runs after
   * the early finish in onCreate, when these are already null.
   */
  @Override protected void onDestroy()
  {
    int_Sirens_LenOpt_Tmp = null;
    int_Sirens_WhenDSec_Tmp = null;
    int_Sirens_Flags_Tmp = null;

    gameTimerOptions = null;
    super.onDestroy();
  }

  /**
   * Click handler for the digit views, the keypad, OK, Cancel and the siren buttons, chosen by
   * comparing the view reference. A view that TCommonLib reports as disabled does nothing. Every
   * enabled click ends in updateUI, including OK and Cancel after finish has been requested.
   */
  public void button_click(View _button)
  {
    if(TCommonLib.getEnabled(_button))
    {
      // Tapping a digit view moves the edit cursor to that digit without changing the value.
      if(_button==textView_Timer_Main_HourL)
      {
        int_EditIndex = 0;
      }
      else if(_button==textView_Timer_Main_MinH)
      {
        int_EditIndex = 1;
      }
      else if(_button==textView_Timer_Main_MinL)
      {
        int_EditIndex = 2;
      }
      else if(_button==textView_Timer_Main_SecH)
      {
        int_EditIndex = 3;
      }
      else if(_button==textView_Timer_Main_SecL)
      {
        int_EditIndex = 4;
      }
      else if(_button==button_OK)
      {
        // Only OK commits: the three timer values and all ten siren slots are written into the
        // shared options object before the callback runs.
        gameTimerOptions.gameInt_IsAsc.setValue( int_IsAsc);
        gameTimerOptions.gameInt_IsHour.setValue(int_IsHour);
        gameTimerOptions.gameInt_Sec.setValue(   int_Sec);

        // копируем гудки из временного хранилища
        for(int i=0; i<10; i++)
        {
          gameTimerOptions.int_Sirens_LenOpt[i] = int_Sirens_LenOpt_Tmp[i];
          gameTimerOptions.int_Sirens_WhenDSec[i] = int_Sirens_WhenDSec_Tmp[i];
          gameTimerOptions.int_Sirens_Flags[i] = int_Sirens_Flags_Tmp[i];
        }

        if(runnableOnOK!=null)
        {
          // The click arrives on the UI thread, so runOnUiThread runs the callback immediately,
          // before finish, and the callback sees the new values.
          runOnUiThread(runnableOnOK);
        }
        finish();
      }
      else if(_button==button_Cancel)
      {
        // Cancel leaves gameTimerOptions untouched, and the working copies are discarded with the
        // activity.
        finish();
      }
      else if(_button==button_9)
      {
        numPad(9);
      }
      else if(_button==button_8)
      {
        numPad(8);
      }
      else if(_button==button_7)
      {
        numPad(7);
      }
      else if(_button==button_6)
      {
        numPad(6);
      }
      else if(_button==button_5)
      {
        numPad(5);
      }
      else if(_button==button_4)
      {
        numPad(4);
      }
      else if(_button==button_3)
      {
        numPad(3);
      }
      else if(_button==button_2)
      {
        numPad(2);
      }
      else if(_button==button_1)
      {
        numPad(1);
      }
      else if(_button==button_0)
      {
        numPad(0);
      }
      else if(_button==button_Siren0)
      {
        // Opens the siren editor for slot 0 on the working arrays and passes the rearrange
        // callback, which compacts the slots and redraws when it runs. The branches for slots 1 to
        // 9 below differ only in the index.
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 0, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren1)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 1, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren2)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 2, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren3)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 3, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren4)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 4, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren5)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 5, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren6)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 6, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren7)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 7, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren8)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 8, runnableRearrangeSirensAndUpdateUI);
      }
      else if(_button==button_Siren9)
      {
        TuiSirenOptions.newInstance(this
          , this.int_Sirens_LenOpt_Tmp
          , this.int_Sirens_WhenDSec_Tmp
          , this.int_Sirens_Flags_Tmp
          , 9, runnableRearrangeSirensAndUpdateUI);
      }

      updateUI();
    }
  }

  /**
   * Replaces the digit at int_EditIndex with _int_Num, rebuilds int_Sec from the digits and
   * advances the cursor. For example, in minutes:seconds mode int_Sec 754 splits into 12:34. With
   * the cursor on 2 (minutes units), pressing 7 gives 34 + 17*60 = 1054, shown as 17:34, and the
   * cursor moves to 3.
   */
  private void numPad(int _int_Num)
  {
    int int_Mod;
    int int_SecL=0;
    int int_SecH;
    int int_MinL=0;
    int int_MinH=0;
    int int_HourL=0;

    int_Mod = int_Sec % 60;
    int_SecL = int_Mod % 10;
    int_SecH = int_Mod / 10;

    int int_Div;

    int_Div = int_Sec / 60;
    // In minutes:seconds mode all the minutes go into two digits, so 100 or more minutes lose
    // their hundreds on the next key: 125 minutes split into 2 and 5 and are rebuilt as 25.
    if(int_IsHour!=1)
    {
      int_MinL = int_Div % 10;
      int_MinH = int_Div / 10 % 10;
      int_HourL = 0;
    }
    else
    {
      // In hours:minutes mode only the hours units digit is kept, so 10 or more hours lose their
      // tens when the value is rebuilt.
      int_Mod = int_Div % 60;
      int_MinL = int_Mod % 10;
      int_MinH = int_Mod / 10;
      int_HourL = int_Div / 60 % 10;
    }

    if(int_EditIndex==0)
    {
      int_HourL = _int_Num;
    }
    else if(int_EditIndex==1)
    {
      int_MinH = _int_Num;
    }
    else if(int_EditIndex==2)
    {
      int_MinL = _int_Num;
    }
    else if(int_EditIndex==3)
    {
      int_SecH = _int_Num;
    }
    else if(int_EditIndex==4)
    {
      int_SecL = _int_Num;
    }

    // Keeping seconds tens, and minutes tens in hours mode, at 5 or less relies on updateUI
    // disabling keys 6 to 9 for those digits; this line does no range check itself.
    int_Sec = int_SecH*10+int_SecL+(int_MinH*10+int_MinL)*60+int_HourL*60*60;

    // The cursor wraps from 4 to 0, and 0 is skipped to 1 when there is no hour digit, so
    // minutes:seconds mode cycles 1, 2, 3, 4.
    int_EditIndex++;
    if(int_EditIndex>4)
    {
      int_EditIndex=0;
    }
    if(int_EditIndex==0&&int_IsHour!=1)
    {
      int_EditIndex=1;
    }
  }

  /**
   * Redraws everything from the working state: the cursor highlight, the digits (split the same
   * way numPad splits them), which of keys 6 to 9 are enabled, which controls are visible, which
   * radio buttons are enabled, and the siren captions. Other methods change the state and then
   * call this instead of setting views themselves.
   */
  private void updateUI()
  {
    int int_Mod;
    int int_TextColor = TCommonLib.getColor(3);
    int int_TextColorEdit = TCommonLib.getColor(2);
    int int_Div;

    // если часы не доступны
    if(int_EditIndex==0&&int_IsHour!=1)
    {
      // The cursor can sit on 0 after a switch from hours to minutes mode, so it moves to the
      // first digit that exists.
      int_EditIndex=1;
    }

    // The digit under the cursor gets the edit colour; all other digits and both colons get the
    // normal one.
    TCommonLib.setTextColor(this.textView_Timer_Main_HourL    , int_EditIndex==0 ? int_TextColorEdit : int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_HourColon, int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_MinH     , int_EditIndex==1 ? int_TextColorEdit : int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_MinL     , int_EditIndex==2 ? int_TextColorEdit : int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_MinColon , int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_SecH     , int_EditIndex==3 ? int_TextColorEdit : int_TextColor);
    TCommonLib.setTextColor(this.textView_Timer_Main_SecL     , int_EditIndex==4 ? int_TextColorEdit : int_TextColor);

    int_Mod = int_Sec % 60;
    TCommonLib.setText(textView_Timer_Main_SecL, TCommonLib.intToStr(int_Mod % 10,0));
    TCommonLib.setText(textView_Timer_Main_SecH, TCommonLib.intToStr(int_Mod / 10,0));
    int_Div = int_Sec / 60;
    // The hour digit text is refreshed only in hours mode; in minutes mode the digit is hidden
    // further down.
    if(int_IsHour!=1)
    {
      TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_Div % 10,0));
      TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr(int_Div / 10 % 10,0));
    }
    else
    {
      int_Mod = int_Div % 60;
      TCommonLib.setText(textView_Timer_Main_MinL, TCommonLib.intToStr(int_Mod % 10,0));
      TCommonLib.setText(textView_Timer_Main_MinH, TCommonLib.intToStr(int_Mod / 10,0));
      TCommonLib.setText(textView_Timer_Main_HourL, TCommonLib.intToStr(int_Div / 60 % 10,0));
    }

    // Keys 6 to 9 are disabled while the cursor is on a tens digit capped at 5: always for the
    // seconds tens, and for the minutes tens only in hours mode. Together with the enabled check
    // in button_click, this keeps numPad from receiving those digits there.
    TCommonLib.setEnabled(
      this.button_6
      , !((int_IsHour==1&&int_EditIndex==1)||int_EditIndex==3)
    );
    TCommonLib.setEnabled(
      this.button_7
      , !((int_IsHour==1&&int_EditIndex==1)||int_EditIndex==3)
    );
    TCommonLib.setEnabled(
      this.button_8
      , !((int_IsHour==1&&int_EditIndex==1)||int_EditIndex==3)
    );
    TCommonLib.setEnabled(
      this.button_9
      , !((int_IsHour==1&&int_EditIndex==1)||int_EditIndex==3)
    );

    boolean bool_IsVisible;
    // Mode 2 hides every digit view and the whole keypad, so int_Sec cannot be edited in that
    // mode. The hour digit and its colon also need hours mode.
    bool_IsVisible = int_IsAsc!=2;
    TCommonLib.setVisible(this.textView_Timer_Main_HourL    , int_IsHour==1&&bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_HourColon, int_IsHour==1&&bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_MinH     , bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_MinL     , bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_MinColon , bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_SecH     , bool_IsVisible);
    TCommonLib.setVisible(this.textView_Timer_Main_SecL     , bool_IsVisible);

    TCommonLib.setVisible(button_1, bool_IsVisible);
    TCommonLib.setVisible(button_2, bool_IsVisible);
    TCommonLib.setVisible(button_3, bool_IsVisible);
    TCommonLib.setVisible(button_4, bool_IsVisible);
    TCommonLib.setVisible(button_5, bool_IsVisible);
    TCommonLib.setVisible(button_6, bool_IsVisible);
    TCommonLib.setVisible(button_7, bool_IsVisible);
    TCommonLib.setVisible(button_8, bool_IsVisible);
    TCommonLib.setVisible(button_9, bool_IsVisible);
    TCommonLib.setVisible(button_0, bool_IsVisible);

    // The allow flags only disable radio buttons. A disallowed mode loaded as the current value
    // stays checked, and the descending and minutes buttons are never disabled.
    TCommonLib.setEnabled(radioButton_IsAsc       , bool_AllowIsAsc       );
    TCommonLib.setEnabled(radioButton_IsAscNoLimit, bool_AllowIsAscNoLimit);
    TCommonLib.setEnabled(radioButton_IsHour      , bool_AllowIsHour      );

    // Each caption is rebuilt from the working arrays, so a compaction by the rearrange callback
    // shows up on this redraw.
    TCommonLib.setText(button_Siren0, TGameTimerOptions.getSirenStr(
      0, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren1, TGameTimerOptions.getSirenStr(
      1, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren2, TGameTimerOptions.getSirenStr(
      2, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren3, TGameTimerOptions.getSirenStr(
      3, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren4, TGameTimerOptions.getSirenStr(
      4, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren5, TGameTimerOptions.getSirenStr(
      5, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren6, TGameTimerOptions.getSirenStr(
      6, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren7, TGameTimerOptions.getSirenStr(
      7, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren8, TGameTimerOptions.getSirenStr(
      8, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));
    TCommonLib.setText(button_Siren9, TGameTimerOptions.getSirenStr(
      9, this.int_Sirens_LenOpt_Tmp, this.int_Sirens_WhenDSec_Tmp
      ,this.int_Sirens_Flags_Tmp
      , true));

    // Sirens are hidden, not cleared, when they are not allowed, and their working values are
    // still written back on OK.
    TCommonLib.setVisible(button_Siren0, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren1, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren2, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren3, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren4, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren5, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren6, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren7, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren8, bool_AllowSirens);
    TCommonLib.setVisible(button_Siren9, bool_AllowSirens);
  }

  /**
   * Re-reads both radio groups from their checked state and maps them to int_IsAsc and int_IsHour.
   * int_Sec is kept, so a switch changes only how it is split: 3725 seconds shows as 1:02:05 in
   * hours mode and as 62:05 in minutes mode, and 5999 seconds (99:59) becomes 1:39:59.
   */
  public void radioButton_Change(View _button)
  {
    if(!bool_IsInit)
    {
      // radioButton_IsAsc
      if(this.radioButton_IsAsc.isChecked())
      {
        this.int_IsAsc = 1;
      }
      else if(this.radioButton_IsAscNoLimit.isChecked())
      {
        this.int_IsAsc = 2;
      }
      else
      {
        this.int_IsAsc = 0;
      }

      if(this.radioButton_IsHour.isChecked())
      {
        this.int_IsHour = 1;
      }
      else
      {
        this.int_IsHour = 0;
      }
      updateUI();
    }
  }

  /**
   * Scales relativeLayout_Main into relativeLayout_ForScale on the first window focus gain only,
   * then makes it visible. Later focus changes, such as returning from the siren editor, skip the
   * scaling.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if(!bool_IsScaled)
    {
      TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main),findViewById(R.id.relativeLayout_ForScale));
      // показываем панельку
      TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main),true);
      bool_IsScaled = true;
    }
  }
}
