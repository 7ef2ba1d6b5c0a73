package ru.melsario.lib_boardcontrol_demo;

import android.database.Cursor;

/*
 * Loading and saving of game options in the database; creating, renaming and deleting of contest profiles.
 */
public class TBoardControlGame extends TGame {

    public TGameInt  gameInt_Options_IsShowShotButtons = null;
    /**
     * Its value is the suffix of every per-profile key. Changing it redirects all later
     * per-profile loads and saves to another profile's rows.
     */
    public TGameInt gameInt_Options_ContestProfile = null;
    public TGameString gameString_Options_ContestProfileName = null;

    public TGameInt gameInt_Options_IsClock = null;

    public TGameInt gameInt_Options_SirenMainOpt = null;

    public TGameInt gameInt_Options_ActiveUdalCount = null;

    public TGameTimerOptions gameTimerOptions_Udal0 = null;
    public TGameTimerOptions gameTimerOptions_Udal1 = null;
    public TGameTimerOptions gameTimerOptions_Shot0 = null;
    public TGameTimerOptions gameTimerOptions_Shot1 = null;

    public TGameInt gameInt_Options_YukoIncOnShotSec = null;
    public TGameInt gameInt_Options_WazaAriIncOnShotSec = null;
    public TGameInt gameInt_Options_IpponIncOnShotSec = null;

    public TGameInt gameInt_Options_SirenShotOpt = null;

    public TGameInt gameInt_Options_IsSirenMainWav = null;
    public TGameString gameString_Options_SirenMainWav = null;
    public TGameInt gameInt_Options_IsSirenShotWav = null;
    public TGameString gameString_Options_SirenShotWav = null;

    public TGameInt gameInt_Options_PlatformsCount = null;

    public TGameInt gameInt_Options_MoveStrColCount = null;
    public TGameInt gameInt_Options_MoveStrTeamsColCount = null;
    public TGameInt gameInt_Options_Brightness = null;

    public TGameInt gameInt_Options_TimeDelay = null;
    public TGameInt gameInt_Options_DateDelay = null;

    public TGameInt gameInt_Options_Temp1 = null;
    public TGameInt gameInt_Options_Temp2 = null;
    
    /**
     * Parallel to a_gameString_Options_Msg: entry i is the flag for message i.
     */
    public TGameInt[] a_gameInt_Options_MsgFlag = null;
    public TGameString[] a_gameString_Options_Msg = null;
    public TBoardControlPeriod[] boardControlPeriods = null;
    public TBoardControlTeam[] boardControlTeam = null;
    
    public TBoardControlDB boardControlDB;
    /**
     * Prefix of all game-state keys.
     */
    public int int_GameID;
    
    /**
     * Copies one group of settings between the fields and t_options, in the direction given by
     * _bool_IsLoad. With _bool_IsCommon false it handles the per-profile group of the current
     * sport. Otherwise it handles settings shared by every profile (sirens, messages) or by every
     * sport (the true, true keys). Per-profile keys take their suffix from
     * gameInt_Options_ContestProfile, so set it to the intended profile before calling.
     */
    private void loadOrSaveOptions(boolean _bool_IsLoad, boolean _bool_IsCommon){
        if (!_bool_IsCommon) {
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_ContestProfileName, "ContestProfileName", false, false);
            // Always walks 10 periods, so boardControlPeriods must have at least 10 elements.
            for (int i = 0; i < 10; i++) {
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_Game, "Game_Period", i);
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_TimeOut, "TimeOut_Period", i);
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_Interval, "Interval_Period", i);

                boardControlPeriods[i].bool_IsTimeOutInTimerGame = loadOrSaveBoolOptions(_bool_IsLoad, boardControlPeriods[i].bool_IsTimeOutInTimerGame, "IsTimeOutInTimerGame_Period", i);
                boardControlPeriods[i].bool_IsIntervalInTimerGame = loadOrSaveBoolOptions(_bool_IsLoad, boardControlPeriods[i].bool_IsIntervalInTimerGame, "IsIntervalInTimerGame_Period", i);

                boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = loadOrSaveBoolOptions(_bool_IsLoad, boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins, "IsTimerGameInitOnPeriodBegins_Period", i);
                boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = loadOrSaveBoolOptions(_bool_IsLoad, boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds, "IsIntervalInitAndStartOnTimerGameEnds_Period", i);

                boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = loadOrSaveBoolOptions(_bool_IsLoad, boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds, "IsPeriodPlusOnIntervalEnds_Period", i);
            }

            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsClock, "IsClock", false, false);
            
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_ActiveUdalCount, "ActiveUdalCount", false, false);
            loadOrSaveTimerOptions(_bool_IsLoad, gameTimerOptions_Udal0, "Udal", 0);
            loadOrSaveTimerOptions(_bool_IsLoad, gameTimerOptions_Udal1, "Udal", 1);
            loadOrSaveTimerOptions(_bool_IsLoad, gameTimerOptions_Shot0, "Shot", 0);
            loadOrSaveTimerOptions(_bool_IsLoad, gameTimerOptions_Shot1, "Shot", 1);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_YukoIncOnShotSec, "YukoIncOnShotSec", false, false);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_WazaAriIncOnShotSec, "WazaAriIncOnShotSec", false, false);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IpponIncOnShotSec, "IpponIncOnShotSec", false, false);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsShowShotButtons, "IsShowShotButtons", false, false);
        } else {
            // These are per sport but shared by all of its profiles: no profile suffix.
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_SirenMainOpt, "SirenMainOpt", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsSirenMainWav, "IsSirenMainWav", false, true);
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_SirenMainWav, "SirenMainWav", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_SirenShotOpt, "SirenShotOpt", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsSirenShotWav, "IsSirenShotWav", false, true);
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_SirenShotWav, "SirenShotWav", false, true);

            // Both flags true: one global key with no sport prefix, shared by every sport.
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_PlatformsCount, "PlatformsCount", true, true);
            
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_MoveStrColCount, "MoveStrColCount", true, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_MoveStrTeamsColCount, "MoveStrTeamsColCount", true, true);
            // The team colours are per sport and need boardControlTeam to hold at least two
            // elements.
            loadOrSaveIntOptions(_bool_IsLoad, boardControlTeam[0].gameInt_Options_MoveStrColor, "MoveStrTeam0Color", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, boardControlTeam[1].gameInt_Options_MoveStrColor, "MoveStrTeam1Color", false, true);

            // Only messages whose flag reports getInOptions() are loaded or saved. The others keep
            // their in-memory values. Both arrays need 25 elements.
            for (int i = 0; i < 25; i++) {
                if (a_gameInt_Options_MsgFlag[i].getInOptions()) {
                    loadOrSaveIntOptions(_bool_IsLoad, a_gameInt_Options_MsgFlag[i], "MsgFlag" + TCommonLib.intToStr(i, 0), false, true);
                    loadOrSaveStringOptions(_bool_IsLoad, a_gameString_Options_Msg[i], "Msg" + TCommonLib.intToStr(i, 0), false, true);
                }
            }
            
             loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_Ssid, "Ssid", false, true);
             loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_Brightness, "Brightness", true, true);
             loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_TimeDelay, "TimeDelay", true, true);
             loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_DateDelay, "DateDelay", true, true);
             loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_Temp1, "Temp1", true, true);
             loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_Temp2, "Temp2", true, true);

            // The key uses the sport ID from getSportIDByPos, not the loop position, so reordering
            // positions keeps each stored value with its sport.
            for (int i = 0; i < 13; i++) {
                loadOrSaveIntOptions(_bool_IsLoad, a_gameInt_Options_Sports[i], "Sports" + TCommonLib.intToStr(TBoardControlModule.getSportIDByPos(i), 0), true, true);
            }
        }
    }
    
    /**
     * Game keys are "<gameID>_Game_<Name>", independent of sport and profile.
     */
    private void loadOrSaveIntGame(boolean _bool_IsLoad, TGameInt _gameInt, String _string_Name){
        if (_bool_IsLoad) {
            _gameInt.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name, _gameInt.getValue()));
        } else {
            boardControlDB.setOptionsInt(TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name, _gameInt.getValue());
        }
    }
    
    private void loadOrSaveStringGame(boolean _bool_IsLoad, TGameString _gameString, String _string_Name){
        if (_bool_IsLoad) {
            _gameString.setValue(boardControlDB.getOptionsString(TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name, _gameString.getValue()));
        } else {
            boardControlDB.setOptionsString(TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name, _gameString.getValue());
        }
    }
    
    private void loadOrSaveTimerGame(boolean _bool_IsLoad, TGameTimer _gameTimer, String _string_Name){
        if (_bool_IsLoad) {
            _gameTimer.loadFromDB(boardControlDB, TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name);
        } else {
            _gameTimer.saveToDB(boardControlDB, TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name);
        }
    }
    
    /**
     * Key forms: common gives "Options_<Name>", one value for all sports. All contests gives
     * "<sport>_Options_<Name>". Otherwise it is "<sport>_Options_<Name>_<profile>", e.g.
     * "<sport>_Options_IsClock_<profile>". On load the current value is passed as the default, so
     * a missing key leaves the field unchanged.
     */
    private void loadOrSaveIntOptions(boolean _bool_IsLoad, TGameInt _gameInt, String _string_Name, boolean _bool_IsCommon, boolean _bool_IsAllContests) {
        if (_bool_IsLoad) {
            if (!_bool_IsCommon) {
                if (!_bool_IsAllContests) {
                    _gameInt.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _gameInt.getValue()));
                } else {
                    _gameInt.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameInt.getValue()));
                }
            } else {
                _gameInt.setValue(boardControlDB.getOptionsInt("Options_" + _string_Name, _gameInt.getValue()));
            }
        } else {
            if (!_bool_IsCommon) {
                if (!_bool_IsAllContests) {
                    boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _gameInt.getValue());
                } else {
                    boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameInt.getValue());
                }
            } else {
                boardControlDB.setOptionsInt("Options_" + _string_Name, _gameInt.getValue());
            }
        }
    }

    /**
     * Writes _int_Size separate keys, one per element:
     * "<sport>_Options_<Name><index>_<i>_<profile>". The array must hold at least _int_Size
     * entries.
     */
    private void loadOrSaveIntArrayOptions(boolean _bool_IsLoad, int[] _int_Array, int _int_Size, String _string_Name, int _int_Index) {
        for (int i = 0; i < _int_Size; i++) {
            if (_bool_IsLoad) {
                _int_Array[i] = boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_" + TCommonLib.intToStr(i, 0) + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _int_Array[i]);
            } else {
                boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_" + TCommonLib.intToStr(i, 0) + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _int_Array[i]);
            }
        }
    }
    
    private void loadOrSaveStringOptions(boolean _bool_IsLoad, TGameString _gameString, String _string_Name, boolean _bool_IsCommon, boolean _bool_IsAllContests) {
        if (_bool_IsLoad) {
            if (!_bool_IsCommon) {
                if (!_bool_IsAllContests) {
                    _gameString.setValue(boardControlDB.getOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _gameString.getValue()));
                } else {
                    _gameString.setValue(boardControlDB.getOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameString.getValue()));
                }
            } else {
                _gameString.setValue(boardControlDB.getOptionsString("Options_" + _string_Name, _gameString.getValue()));
            }
        } else {
            if (!_bool_IsCommon) {
                if (!_bool_IsAllContests) {
                    boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), _gameString.getValue());
                } else {
                    boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name, _gameString.getValue());
                }
            } else {
                boardControlDB.setOptionsString("Options_" + _string_Name, _gameString.getValue());
            }
        }
    }

    /**
     * The index is appended straight to the name, so "Udal" with 0 and 1 gives distinct keys such
     * as "Udal0_Sec" and "Udal1_Sec". Every part is stored per profile.
     */
    private void loadOrSaveTimerOptions(boolean _bool_IsLoad, TGameTimerOptions _gameTimerOptions, String _string_Name, int _int_Index) {
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_IsAsc, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_IsAsc", false, false);
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_IsHour, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_IsHour", false, false);
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_Sec, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_Sec", false, false);
        // Each siren array is stored as 10 entries, so these arrays need length 10 or more.
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_LenOpt, 10, "Sirens_LenOpt_" + _string_Name, _int_Index);
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_WhenDSec, 10, "Sirens_WhenDSec_" + _string_Name, _int_Index);
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_Flags, 10, "Sirens_Flags_" + _string_Name, _int_Index);
    }
        
    /**
     * Stored as int 1 or 0. On load only a stored 1 reads as true; any other stored number gives
     * false. The default is the current value as 1 or 0. The name and index are joined with no
     * separator, e.g. "<sport>_Options_IsTimeOutInTimerGame_Period3_<profile>".
     */
    private boolean loadOrSaveBoolOptions(boolean _bool_IsLoad, boolean _bool_Value, String _string_Name, int _int_Index){
        boolean bool_Result;
        if (_bool_IsLoad) {
            if (boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), (_bool_Value ? 1 : 0)) == 1) {
                bool_Result = true;
            } else {
                bool_Result = false;
            }
        } else {
            boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_" + _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_" + TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), (_bool_Value ? 1 : 0));
            bool_Result = _bool_Value;
        }
        return bool_Result;
    }

    //*** Методы по работе с таблицей - список профилей вида спорта ***

    public void addOptionsSport(String _string_Sport) {
        // Each profile of a sport is one t_options row named "<sport>_Options_ContestProfile_All"
        // with int_value as its ID. Many rows share that name.
        int int_NewID;
        // Нужно получить следующий ID
        Cursor cursor1 = boardControlDB.sQLiteDatabase.rawQuery("SELECT MAX(int_value) max_id FROM t_options WHERE str_name = ?", new String[]{TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All"});
        cursor1.moveToFirst();
        // The new ID is one above the highest remaining ID. For IDs 1, 2, 5 the new ID is 6.
        int_NewID = cursor1.getInt(cursor1.getColumnIndex("max_id")) + 1;
        cursor1.close();

        boardControlDB.execSimpleSQL("INSERT INTO t_options ( str_name, int_value ) VALUES ('" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All', " + TCommonLib.intToStr(int_NewID, 0) + ") ");
        boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_" + TCommonLib.intToStr(int_NewID, 0), _string_Sport);
        // A new profile starts with its IsSaved flag at 0 under its own ID.
        boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileIsSaved_" + TCommonLib.intToStr(int_NewID, 0), 0);
    }

    public void editOptionsSport(String _string_Sport, int _int_ID) {
        boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_" + TCommonLib.intToStr(_int_ID, 0), _string_Sport);
        // The name is also held in memory for the active profile. A later per-profile save writes
        // that field to this same key, so without this update the old name would be written back.
        if (_int_ID == gameInt_Options_ContestProfile.getValue()){
            gameString_Options_ContestProfileName.setValue(_string_Sport);
        }
    }

    public void deleteOptionsSport(int _int_ID) {
        // 1-й профиль не подлежит удалению
        if (_int_ID != 1) {
            if (_int_ID == gameInt_Options_ContestProfile.getValue()){
                selectOptionsSport(1);
            }
            // Only the list row goes. The name and per-profile option keys under this ID stay in
            // t_options.
            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_options WHERE str_name = ? AND int_value = ?", new Object[]{TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All", _int_ID});
        }
    }
    
}
