/*
 * Runs one clock as a long counter of 10^9 units per second and mirrors it into TGameInt fields
 * for tenths, seconds, minutes and hours, which display and storage code read through their flags.
 * tick moves the counter by a caller-supplied delta, up or down toward an end time, and its return
 * bits report whether the end or any of up to ten siren marks was crossed; siren turns those bits
 * into runs of other timers. set, setSimple and the inc/dec helpers move the counter directly, and
 * loadFromDB and saveToDB persist the state under keys built from a name prefix.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.graphics.Color;

public class TGameTimer
{
  /**
   * One day in seconds; setSimple uses it as the end of an open-ended upward run.
   */
  public static final int const_MaxSec = 86400;
  /**
   * State values held in gameInt_State; tick moves the counter only while it is const_Running.
   */
  public static final int const_Ended = -1;
  public static final int const_Paused = 0;
  public static final int const_Running = 1;
  public static final int const_Options_Count = 3;
  /**
   * Display mirrors of the counter, refreshed by setCounter, plus the settings given to set;
   * gameInt_EndMSec keeps the end time in milliseconds.
   */
  public TGameInt gameInt_State = null, gameInt_DSec = null, gameInt_Sec = null, gameInt_Min = null, gameInt_Hour = null, gameInt_EndMSec = null;
  public TGameInt gameInt_IsHour = null, gameInt_IsAsc = null;
  /**
   * Ten siren slots read in parallel: a length option, a mark in tenths of a second, and a bit
   * mask of timers to start. A slot with length option 0 ends the list for tick, saveToDB and
   * loadFromDB.
   */
  public int[] int_Sirens_LenOpt = null;
  public int[] int_Sirens_WhenDSec = null;
  public int[] int_Sirens_Flags = null;

  /**
   * Both are in counter units; an end time of 0 also means the inc helpers have no upper cap.
   */
  private long long_Counter;
  private long long_EndTime;
  private static final long long_Frequency = 1_000_000_000L;
  private static final long long_FrequencyDSec = 100_000_000L;

  /**
   * When 0, a countdown with nonzero tenths is shown rounded up to the next whole second.
   */
  public int int_IsDSec;

  public TGameTimer(int _int_IsDSec)
  {
    gameInt_State = new TGameInt(const_Ended);
    gameInt_DSec = new TGameInt(0);
    gameInt_Sec = new TGameInt(0); gameInt_Min = new TGameInt(0); gameInt_Hour = new TGameInt(0); gameInt_EndMSec = new TGameInt(0);
    gameInt_IsHour = new TGameInt(0); gameInt_IsAsc = new TGameInt(0);
    int_Sirens_LenOpt = new int[10];
    int_Sirens_WhenDSec = new int[10];
    int_Sirens_Flags = new int[10];
    for(int int_I = 0; int_I < 10; int_I++)
    {
      int_Sirens_LenOpt[int_I] = 0;
      int_Sirens_WhenDSec[int_I] = 0;
      int_Sirens_Flags[int_I] = 0;
    }
    int_IsDSec =_int_IsDSec;

    long_EndTime = 0;
  }

  public void stopAndClear()
  {
    int_Sirens_Flags = null; int_Sirens_WhenDSec = null; int_Sirens_LenOpt = null;
    gameInt_IsAsc = null; gameInt_IsHour = null;
    gameInt_EndMSec = null; gameInt_Hour = null; gameInt_Min = null; gameInt_Sec = null; gameInt_DSec = null; gameInt_State = null;
  }

  /**
   * Recomputes the display only when the counter changes. Example: 3,725,400,000,000 gives 37,254
   * tenths, so tenths 4, seconds 5, minutes 2, hours 1; with int_IsDSec 0 and counting down,
   * seconds round up to 6; with gameInt_IsHour 0, hours fold into minutes, giving 62.
   */
  private void setCounter(long _long_Value)
  {
    if(long_Counter != _long_Value)
    {
      long_Counter = _long_Value;
      long long_DSec = long_Counter * 10 / long_Frequency;
      int int_DSec = (int)(long_DSec % 10);
      long_DSec /= 10;
      int int_Sec = (int)(long_DSec % 60);
      long_DSec /= 60;
      int int_Min = (int)(long_DSec % 60);
      int int_Hour = (int)((long_DSec / 60) % 24);
      // Rounding up means a countdown shows 0 only once it truly reaches 0; the carry can run
      // through seconds and minutes into hours.
      if((int_IsDSec == 0) && (gameInt_IsAsc.getValue() == 0) && (int_DSec > 0))
      {
        int_DSec = 0;
        if(++int_Sec == 60)
        {
          int_Sec = 0;
          if(++int_Min == 60)
          {
            int_Min = 0;
            int_Hour++;
          }
        }
      }
      if(gameInt_IsHour.getValue() == 0)
      {
        int_Min = int_Hour * 60 + int_Min;
        int_Hour = 0;
      }
      // Each setValue raises a field's flags only if that part changed.
      gameInt_DSec.setValue(int_DSec);
      gameInt_Sec.setValue(int_Sec);
      gameInt_Min.setValue(int_Min);
      gameInt_Hour.setValue(int_Hour);
    }
  }

  /**
   * _long_Delta is in counter units; it is added when gameInt_IsAsc is nonzero and subtracted
   * otherwise. In any state other than const_Running nothing changes and 0 is returned.
   */
  synchronized public int tick(long _long_Delta)
    // 1 (бит) - достигнут конец либо таймер понижения достиг нуля 0
    // 2-11 - сработавшие сирены 0-9
  {
    int int_Result =  0;
    if(gameInt_State.getValue() == const_Running)
    {
      long long_New;
      // A running timer already at its end only switches to ended; bit 0 stays clear because this
      // step crosses nothing.
      if(long_Counter == long_EndTime)
      {
        gameInt_State.setValue(const_Ended); long_New = long_EndTime;
      }
      else if(gameInt_IsAsc.getValue() != 0)
      {
        long_New = long_Counter + _long_Delta;
        // Only a step that crosses the end from below ends the run and is clamped to it; a counter
        // already past the end keeps rising. Example: counter 9.8 s, end 10 s, delta 0.5 s gives
        // 10.3 s, clamped to 10 s, and bit 0 is set.
        if((long_Counter < long_EndTime) && (long_New >= long_EndTime))
        {
          gameInt_State.setValue(const_Ended); long_New = long_EndTime;
          int_Result = 1;
        }
      }
      else
      {
        long_New = long_Counter - _long_Delta;
        // Mirror of the upward case; setSimple gives downward runs an end of 0.
        if((long_Counter > long_EndTime) && (long_New <= long_EndTime))
        {
          gameInt_State.setValue(const_Ended); long_New = long_EndTime;
          int_Result = 1;
        }
      }
      if(long_New != long_Counter)
      {
        // сначала проверяем сирены
        for(int int_I = 0; int_I < 10 && int_Sirens_LenOpt[int_I] > 0; int_I++)
        {
          // A mark of 125 tenths is 12 s plus 5 tenths, or 12,500,000,000 units. It fires when it
          // lies in the span this step moves over, in either direction, and a step that starts
          // exactly on the mark does not fire it again. Slot i sets bit i+1, so slot 2 adds 8.
          long long_Siren = int_Sirens_WhenDSec[int_I] / 10 * long_Frequency + (int_Sirens_WhenDSec[int_I] % 10) * long_FrequencyDSec;
          if(((long_Counter < long_Siren) && (long_Siren <= long_New)) ||
              (long_Counter > long_Siren) && (long_Siren >= long_New))
          {
            int_Result += 1 << (int_I + 1);
          }
        }

        // The counter is updated only after the siren test, which needs the old value.
        setCounter(long_New);
      }
    }
    return int_Result;
  }

  /**
   * Milliseconds keep only whole tenths: 12,345 ms becomes 12 s plus 3 tenths, and the 45 ms are
   * dropped, while the end time keeps full precision. The settings are stored before setCounter so
   * its rounding and hour folding use the new ones; if the counter value is unchanged, the display
   * fields are not recomputed.
   */
  synchronized public void set(int _int_MSec, int _int_State, int _int_IsAsc, int _int_IsHour, int _int_EndMSec)
  {
    gameInt_State.setValue(_int_State);
    gameInt_IsAsc.setValue(_int_IsAsc);
    gameInt_IsHour.setValue(_int_IsHour);
    gameInt_EndMSec.setValue(_int_EndMSec);
    long_EndTime = _int_EndMSec * long_Frequency / 1000;
    setCounter(_int_MSec / 1000 * long_Frequency + (_int_MSec % 1000 / 100) * long_FrequencyDSec);
  }

  /**
   * Maps a mode onto set. IsAsc 1 counts up from 0 to the given time, 2 counts up from 0 to one
   * day (86,400,000 ms), and any other value counts down from the given time to 0. Mode 2 is
   * passed on as is and, being nonzero, also counts up in tick.
   */
  public void setSimple(int _int_MSec, int _int_State, int _int_IsAsc, int _int_IsHour)
  {
    int int_MSec; int int_EndMSec;
    if(_int_IsAsc == 1)
    {
      int_MSec = 0; int_EndMSec = _int_MSec;
    }
    else if(_int_IsAsc == 2)
    {
      int_MSec = 0; int_EndMSec = const_MaxSec * 1000;
    }
    else
    {
      int_MSec = _int_MSec; int_EndMSec = 0;
    }
    set(int_MSec, _int_State, _int_IsAsc, _int_IsHour, int_EndMSec);
  }

  /**
   * Uses the same tenth truncation as set but keeps the end time and the direction settings.
   */
  synchronized public void setMSec(int _int_MSec, int _int_State)
  {
    gameInt_State.setValue(_int_State);
    setCounter(_int_MSec / 1000 * long_Frequency + (_int_MSec % 1000 / 100) * long_FrequencyDSec);
  }

  /**
   * Takes a raw counter value, such as one from getLong, so no precision is lost.
   */
  synchronized public void setLong(long _long_Counter, int _int_State)
  {
    gameInt_State.setValue(_int_State);
    setCounter(_long_Counter);
  }

  synchronized public long getLong()
  {
    long long_Result = long_Counter;
    return long_Result;
  }

  /**
   * Steps up one tenth, but never past a positive end time: a step that would overshoot lands
   * exactly on it. An end of 0 means no cap, and a negative end blocks the step.
   */
  synchronized public void incDSec()
  {
    if((long_EndTime != 0) && (long_Counter + 1 * long_FrequencyDSec) > long_EndTime)
    {
      if(long_EndTime > 0) setCounter(long_EndTime);
    }
    else setCounter(long_Counter + 1 * long_FrequencyDSec);
  }

  /**
   * Stops at 0 instead of going negative: 0.05 s becomes 0.
   */
  synchronized public void decDSec()
  {
    if(long_Counter >= 1 * long_FrequencyDSec) setCounter(long_Counter - 1 * long_FrequencyDSec);
    else setCounter(0);
  }

  synchronized public void incSec()
  {
    if((long_EndTime != 0) && (long_Counter + 1 * long_Frequency) > long_EndTime)
    {
      if(long_EndTime > 0) setCounter(long_EndTime);
    }
    else setCounter(long_Counter + 1 * long_Frequency);
  }

  synchronized public void decSec()
  {
    if(long_Counter >= 1 * long_Frequency) setCounter(long_Counter - 1 * long_Frequency);
    else setCounter(0);
  }

  /**
   * Example: counter 30 s and end 70 s give 90 s, which is past the end, so the counter is set to
   * 70 s.
   */
  synchronized public void incMin()
  {
    if((long_EndTime != 0) && ((long_Counter + 60 * long_Frequency) > long_EndTime))
    {
      if(long_EndTime > 0) setCounter(long_EndTime);
    }
    else setCounter(long_Counter + 60 * long_Frequency);
  }

  synchronized public void decMin()
  {
    if(long_Counter >= 60 * long_Frequency) setCounter(long_Counter - 60 * long_Frequency);
    else setCounter(0);
  }

  /**
   * Red for paused, green for running, gray for ended or any other value.
   */
  public static int getTextColor(int _int_State)
  {
    int int_Result;
    switch(_int_State)
    {
      case const_Paused:
      { int_Result = Color.RED; break; }
      case const_Running:
      { int_Result = Color.GREEN; break; }
      default:
      { int_Result = Color.GRAY; break; }
    }
    return int_Result;
  }

  /**
   * Rebuilds the time in milliseconds from the stored parts, passing the current value along with
   * each key: tenths 4, seconds 5, minutes 2, hours 1 give 400 + 5,000 + 120,000 + 3,600,000 =
   * 3,725,400 ms. Minutes may hold folded hours, and both layouts sum to the same time.
   */
  public void loadFromDB(TDBGame _dbGame, String _string_Name)
  {
    int int_Value = _dbGame.getOptionsInt(_string_Name + "_DSec", gameInt_DSec.getValue()) * 100 +
        _dbGame.getOptionsInt(_string_Name + "_Sec", gameInt_Sec.getValue()) * 1000 +
        _dbGame.getOptionsInt(_string_Name + "_Min", gameInt_Min.getValue()) * 60 * 1000 +
        _dbGame.getOptionsInt(_string_Name + "_Hour", gameInt_Hour.getValue()) * 60 * 60 * 1000;
    this.set(int_Value,
      _dbGame.getOptionsInt(_string_Name + "_State", gameInt_State.getValue()),
      _dbGame.getOptionsInt(_string_Name + "_IsAsc", gameInt_IsAsc.getValue()),
      _dbGame.getOptionsInt(_string_Name + "_IsHour", gameInt_IsHour.getValue()),
      _dbGame.getOptionsInt(_string_Name + "_EndMSec", gameInt_EndMSec.getValue()));
    int int_Index;
    // Reads slots in order and stops after the first slot with length option 0, which stays as the
    // end marker. saveToDB writes nothing past that marker, so keys beyond it may hold data from
    // an earlier save, and they are not read.
    for(int_Index = 0; int_Index < 10; int_Index++)
    {
      int_Sirens_LenOpt[int_Index] = _dbGame.getOptionsInt(_string_Name + "_Sirens_LenOpt" +
        TCommonLib.intToStr(int_Index, 0), int_Sirens_LenOpt[int_Index]);
      int_Sirens_WhenDSec[int_Index] = _dbGame.getOptionsInt(_string_Name + "_Sirens_WhenDSec" +
        TCommonLib.intToStr(int_Index, 0), int_Sirens_WhenDSec[int_Index]);
      int_Sirens_Flags[int_Index] = _dbGame.getOptionsInt(_string_Name + "_Sirens_Flags" +
        TCommonLib.intToStr(int_Index, 0), int_Sirens_Flags[int_Index]);
      if(int_Sirens_LenOpt[int_Index] == 0) break;
    }
    // The slots after the terminator are cleared, so they never keep old data.
    for(int_Index++; int_Index < 10; int_Index++)
    {
      int_Sirens_LenOpt[int_Index] = 0; int_Sirens_WhenDSec[int_Index] = 0; int_Sirens_Flags[int_Index] = 0;
    }
  }

  /**
   * Saves the display parts, not the raw counter, so time below one tenth is lost, and a countdown
   * with int_IsDSec 0 is saved rounded up to the whole second.
   */
  public void saveToDB(TDBGame _dbGame, String _string_Name)
  {
    _dbGame.setOptionsInt(_string_Name + "_State", gameInt_State.getValue());
    _dbGame.setOptionsInt(_string_Name + "_DSec", gameInt_DSec.getValue());
    _dbGame.setOptionsInt(_string_Name + "_Sec", gameInt_Sec.getValue());
    _dbGame.setOptionsInt(_string_Name + "_Min", gameInt_Min.getValue());
    _dbGame.setOptionsInt(_string_Name + "_Hour", gameInt_Hour.getValue());
    _dbGame.setOptionsInt(_string_Name + "_IsAsc", gameInt_IsAsc.getValue());
    _dbGame.setOptionsInt(_string_Name + "_IsHour", gameInt_IsHour.getValue());
    _dbGame.setOptionsInt(_string_Name + "_EndMSec", gameInt_EndMSec.getValue());
    // Writes slots up to and including the first with length option 0; later keys are left as they
    // were.
    for(int int_Index = 0; int_Index < 10; int_Index++)
    {
      _dbGame.setOptionsInt(_string_Name + "_Sirens_LenOpt" + TCommonLib.intToStr(int_Index, 0),
        int_Sirens_LenOpt[int_Index]);
      _dbGame.setOptionsInt(_string_Name + "_Sirens_WhenDSec" + TCommonLib.intToStr(int_Index, 0),
        int_Sirens_WhenDSec[int_Index]);
      _dbGame.setOptionsInt(_string_Name + "_Sirens_Flags" + TCommonLib.intToStr(int_Index, 0),
        int_Sirens_Flags[int_Index]);
      if(int_Sirens_LenOpt[int_Index] == 0) break;
    }
  }

  /**
   * Copies all ten slots element by element, so each source array needs at least ten entries.
   */
  public void setSirens(int[] _int_Sirens_LenOpt, int[] _int_Sirens_WhenDSec, int[] _int_Sirens_Flags)
  {
    for(int int_I = 0; int_I < 10; int_I++)
    {
      int_Sirens_LenOpt[int_I] = _int_Sirens_LenOpt[int_I];
      int_Sirens_WhenDSec[int_I] = _int_Sirens_WhenDSec[int_I];
      int_Sirens_Flags[int_I] = _int_Sirens_Flags[int_I];
    }
  }

  /**
   * For each siren bit in a tick result, starts the timers picked by that slot's flag mask (0x01,
   * 0x02, 0x04 and 0x10 pick the four arguments in order) as countdowns to 0 from the slot's
   * length. Bit 0, the end bit, is not examined. When several slots fire at once and pick the same
   * timer, the later slot's length wins.
   */
  public void siren(TGameTimer _gameTimer_Siren_Main, TGameTimer _gameTimer_Siren_Teams,
      TGameTimer _gameTimer_Siren_Referee, TGameTimer _gameTimer_Siren_Shot, int _int_TickResult)
  {
    for(int int_I = 0; int_I < 10; int_I++)
    {
      if((_int_TickResult & (1 << (int_I + 1))) > 0)
      {
        if((int_Sirens_Flags[int_I] & 0x01) > 0) _gameTimer_Siren_Main.set(
          TGameTimerOptions.getSirenMSecByOption(int_Sirens_LenOpt[int_I]), const_Running, 0, 0, 0);
        if((int_Sirens_Flags[int_I] & 0x02) > 0) _gameTimer_Siren_Teams.set(
          TGameTimerOptions.getSirenMSecByOption(int_Sirens_LenOpt[int_I]), const_Running, 0, 0, 0);
        if((int_Sirens_Flags[int_I] & 0x04) > 0) _gameTimer_Siren_Referee.set(
          TGameTimerOptions.getSirenMSecByOption(int_Sirens_LenOpt[int_I]), const_Running, 0, 0, 0);
        if((int_Sirens_Flags[int_I] & 0x10) > 0) _gameTimer_Siren_Shot.set(
          TGameTimerOptions.getSirenMSecByOption(int_Sirens_LenOpt[int_I]), const_Running, 0, 0, 0);
      }
    }
  }

}
