/*
 * Holds the state of a text-screen board: up to 20 rows of text, a moving string, display options
 * and a clock-sync value, each wrapped in a TGameInt or TGameString holder. The constructor
 * creates every holder with its default and then calls loadFromDB, which reads the current game ID
 * and overwrites the options from boardControlDB. Options are read and written through one pair of
 * helpers that build the storage key from the option name, prefixed by the sport ID only for
 * per-sport options. stopAndClear saves through a transaction and then drops every reference, so
 * no method may run on the object afterwards.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import ru.melsario.lib_boardcontrol_demo.TBoardControlDB;
import ru.melsario.lib_boardcontrol_demo.TBoardControlModule;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TGameInt;
import ru.melsario.lib_boardcontrol_demo.TGameString;

//------------------------------------------------------------------------------

public class TStrScreenGame extends TGame
{
    /**
     * Capacity of gameStrings_Screen and upper bound for the row-count option in the options
     * screen; together with const_MaxColCount it also sizes the writer's packet table, 20 * 70 / 7
     * = 200.
     */
    public static final int const_MaxRowCount = 20;
  public static final int const_MaxColCount = 70;

  /**
   * One string per possible row; the array is always const_MaxRowCount long, whatever the
   * row-count option says.
   */
  public TGameString[] gameStrings_Screen = null;
  public TGameInt gameInt_Options_ScreenRowCount = null;
  public TGameInt gameInt_Options_ScreenColCount = null;
  public TGameInt gameInt_Options_ScreenInterval = null;

  public TGameInt gameInt_Options_MoveStrColCount = null;
  public TGameInt gameInt_Options_Brightness = null;

  public TGameString gameString_MoveStr = null;

  public TGameInt gameInt_SyncBoardClock = null;

  //------------------------------------------------------------------------------

  public TBoardControlDB boardControlDB = null;

  public int int_GameID;

  //------------------------------------------------------------------------------

  public TStrScreenGame(final int _int_SportID, final TBoardControlDB _boardControlDB)
  {
    int_SportID = _int_SportID;
    boardControlDB = _boardControlDB;

    int_GameID = 0;

    gameStrings_Screen = new TGameString[const_MaxRowCount];
    for (int i = 0; i < const_MaxRowCount; i++)
    {
      gameStrings_Screen[i] = new TGameString("");
      gameStrings_Screen[i].resetFlags();
    }

    // Defaults of 3 rows, 14 characters per row and a 3 s interval; loadFromDB passes these
    // current values as fallbacks when it reads the stored options.
    gameInt_Options_ScreenRowCount = new TGameInt(3);
    gameInt_Options_ScreenColCount = new TGameInt(14);
    gameInt_Options_ScreenInterval = new TGameInt(3);

    // Stored in display columns, not characters; the options screen shows it divided by 6, so 128
    // appears as 21.
    gameInt_Options_MoveStrColCount = new TGameInt(128);
    gameInt_Options_Brightness = new TGameInt(7);

    gameString_MoveStr = new TGameString("");
    gameString_MoveStr.resetFlags();

    // The options screen writes a packed clock value into this holder.
    gameInt_SyncBoardClock = new TGameInt(0);

    // Must come last: the option helpers dereference every holder created above, and
    // boardControlDB must already be set.
    loadFromDB();
  }

  //------------------------------------------------------------------------------

  @Override public void stopAndClear()
  {
    // Saved before any field is cleared, since saving needs boardControlDB and the game fields.
    saveToDB();

    gameInt_SyncBoardClock = null;
    gameString_MoveStr = null;
    gameInt_Options_ScreenInterval = null;
    gameInt_Options_ScreenColCount = null;
    gameInt_Options_ScreenRowCount = null;
    gameInt_Options_Brightness = null;
    gameInt_Options_MoveStrColCount = null;

    for (int i = 0; i < const_MaxRowCount; i++)
      gameStrings_Screen[i] = null;
    gameStrings_Screen = null;

    boardControlDB = null;
  }

  //------------------------------------------------------------------------------

  private void loadFromDB()
  {
    // The game ID is fetched first so it is set before the game and the options are loaded.
    int_GameID = boardControlDB.getCurGameID(int_SportID);
    loadOrSaveGame(true);
    loadOrSaveOptions(true);
  }

  //------------------------------------------------------------------------------

  public void saveToDB()
  {
    // Any exception from the save is caught and ends the transaction as failed instead of
    // propagating, so callers such as stopAndClear carry on.
    boardControlDB.beginTransaction();
    try
    {
      loadOrSaveGame(false);
      boardControlDB.endTransactionSuccessful();
    }
    catch (final Exception e)
    {
      boardControlDB.endTransactionFail();
    }
  }

  //------------------------------------------------------------------------------

  private void loadOrSaveGame(final boolean _bool_IsLoad)
  {
  }

  //------------------------------------------------------------------------------

  public void loadOrSaveOptions(final boolean _bool_IsLoad)
  {
    // The boolean picks the direction, so one list of names serves both loading and saving and the
    // keys match both ways. Ssid is the only per-sport option; all the others use common keys.
    loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_ScreenRowCount, "ScreenRowCount", true);
    loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_ScreenColCount, "ScreenColCount", true);
    loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_ScreenInterval, "ScreenInterval", true);
    loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_MoveStrColCount, "MoveStrColCount", true);

    loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_Ssid, "Ssid", false);
    loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_Brightness, "Brightness", true);
    // Thirteen sport entries, each keyed as Options_Sports followed by the text of the sport ID at
    // that position.
    for (int i = 0; i < 13; i++)
      loadOrSaveIntOptions(_bool_IsLoad, a_gameInt_Options_Sports[i], "Sports" + TCommonLib.intToStr(TBoardControlModule.getSportIDByPos(i), 0), true);
  }

  //------------------------------------------------------------------------------

  private void loadOrSaveIntOptions(final boolean _bool_IsLoad, final TGameInt _gameInt, final String _string_Name, final boolean _bool_IsCommon)
  {
    // Keys are Options_<name> for common options and the sport ID text plus _Options_<name>
    // otherwise, so Brightness is stored under Options_Brightness. On load the current value is
    // passed as the fallback.
    if (_bool_IsLoad)
    {
      if (!_bool_IsCommon)
        _gameInt.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameInt.getValue()));
      else
        _gameInt.setValue(boardControlDB.getOptionsInt("Options_" + _string_Name, _gameInt.getValue()));
    }
    else
    {
      if (!_bool_IsCommon)
        boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameInt.getValue());
      else
        boardControlDB.setOptionsInt("Options_" + _string_Name, _gameInt.getValue());
    }
  }

  //------------------------------------------------------------------------------

  private void loadOrSaveStringOptions(final boolean _bool_IsLoad, final TGameString _gameString, final String _string_Name, final boolean _bool_IsCommon)
  {
    // Same key scheme as the integer helper, applied to string values.
    if (_bool_IsLoad)
    {
      if (!_bool_IsCommon)
        _gameString.setValue(boardControlDB.getOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameString.getValue()));
      else
        _gameString.setValue(boardControlDB.getOptionsString("Options_" + _string_Name, _gameString.getValue()));
    }
    else
    {
      if (!_bool_IsCommon)
        boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameString.getValue());
      else
        boardControlDB.setOptionsString("Options_" + _string_Name, _gameString.getValue());
    }
  }

  //------------------------------------------------------------------------------

  @Override public void tick(final long _long_Delta)
  {
  }
}
