/*
 * Wraps one int with two change flags, one for display and one for storage, so two separate
 * consumers can each notice and acknowledge a change. Writers raise both flags; each consumer
 * reads with its getValueAndClear call, which clears only its own flag under the lock.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TGameInt
{
  private int int_Value;
  private boolean bool_FlagUI;
  private boolean bool_FlagWrite;
  /**
   * Only ever set to true in this class; nothing here clears it.
   */
  private boolean bool_IsInOptions;

  public TGameInt(int _int_Value)
  {
    int_Value = _int_Value;
    bool_FlagUI = true;
    bool_FlagWrite = true;
    bool_IsInOptions = false;
  }

  public int getValue()
  {
    return int_Value;
  }

  synchronized public void setValue(int _int_Value)
    // при этом ручном изменении выставляются оба флага
  {
    // Writing the same value leaves the flags as they were, unlike incValue and decValue, which
    // raise them even for a step of 0.
    if(int_Value != _int_Value)
    {
      int_Value = _int_Value;
      bool_FlagUI = true;
      bool_FlagWrite = true;
    }
  }

  public void setInOptionsAndValue(int _int_Value)
  {
    bool_IsInOptions = true;
    setValue(_int_Value);
  }
  public void setInOptions() { bool_IsInOptions = true; }
  public boolean getInOptions() { return bool_IsInOptions; }

  synchronized public void incValue(int _int_Value)
    // при этом ручном изменении выставляются оба флага
  {
    int_Value += _int_Value;
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

  synchronized public void decValue(int _int_Value)
    // при этом ручном изменении выставляются оба флага
  {
    int_Value -= _int_Value;
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

  public boolean getFlagUI() { return bool_FlagUI; }

  public boolean getFlagWrite() { return bool_FlagWrite; }

  synchronized public int getValueAndClearFlagUI()
  {
    bool_FlagUI = false;
    return int_Value;
  }

  synchronized public int getValueAndClearFlagWrite()
  {
    bool_FlagWrite = false;
    return int_Value;
  }

  synchronized public void forceSetFlags()
  {
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

}
