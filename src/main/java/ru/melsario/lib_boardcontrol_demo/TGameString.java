/*
 * Applies the same two-flag change tracking as TGameInt to a String: setValue raises both flags
 * only when TCommonLib.stringIsEquals reports a difference, setValueAndForceSetFlags raises them
 * regardless, and resetFlags drops both at once.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TGameString
{
  private String string_Value;
  private boolean bool_FlagUI;
  private boolean bool_FlagWrite;

  /**
   * Both flags start raised so both consumers pick up the initial text.
   */
  public TGameString(String _string_Value)
  {
    string_Value = _string_Value;
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

  synchronized public String getValue()
  {
    String string_Result = string_Value;
    return string_Result;
  }

  synchronized public void setValue(String _string_Value)
    // при этом ручном изменении выставляются оба флага
  {
    if(!TCommonLib.stringIsEquals(string_Value, _string_Value))
    {
      string_Value = _string_Value;
      bool_FlagUI = true;
      bool_FlagWrite = true;
    }
  }

  /**
   * Raises both flags even when the text is unchanged, so both consumers re-read the current
   * value.
   */
  synchronized public void setValueAndForceSetFlags(String _string_Value)
  {
    if(!TCommonLib.stringIsEquals(string_Value, _string_Value))
    {
      string_Value = _string_Value;
    }
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

  synchronized public void resetFlags()
  {
    bool_FlagUI = false;
    bool_FlagWrite = false;
  }

  public boolean getFlagUI() { return bool_FlagUI; }

  public boolean getFlagWrite() { return bool_FlagWrite; }

  synchronized public String getValueAndClearFlagUI()
  {
    String string_Result = string_Value;
    bool_FlagUI = false;
    return string_Result;
  }

  synchronized public String getValueAndClearFlagWrite()
  {
    String string_Result = string_Value;
    bool_FlagWrite = false;
    return string_Result;
  }

  synchronized public void forceSetFlags()
  {
    bool_FlagUI = true;
    bool_FlagWrite = true;
  }

}
