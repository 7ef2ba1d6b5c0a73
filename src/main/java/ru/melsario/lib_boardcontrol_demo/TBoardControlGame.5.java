package ru.melsario.lib_boardcontrol_demo;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Game state for a board: contest profile option, the teams with their player slots, and the foul
 * limit per player. Player operations lock the team object, so changes to one team's slots and
 * counts do not interleave.
 */
public class TBoardControlGame extends TGame {

    // опции (загрузка и сохранение происходит в БД)
    //Общие
    public TGameInt gameInt_Options_ContestProfile = null;

    //команды
    public TBoardControlTeam[] boardControlTeam = null; //команды-массив

    //подключение БД
    public TBoardControlDB boardControlDB;

    // свойства
    public int int_MaxFols;

    // обновление списка видов спорта
    public int updateSportsList(android.widget.ListView _listView_Sports, ArrayList<Map<String, Object>> _arrayList_Sports, SimpleAdapter _simpleAdapter_Sports, boolean _bool_AfterAdd, int _int_ID) {
        // Stays -1 when no row matches, and -1 is returned so the caller knows nothing was
        // checked.
        int int_SelectedPosition = -1;
        // очистка
        _arrayList_Sports.clear();
        // заполнение
        String string_SQL = "SELECT o.int_value, oo.str_value, (SELECT MAX(o2.int_value) FROM t_options o2 WHERE o2.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All') max_id FROM t_options o, t_options oo WHERE o.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All' AND oo.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_' || o.int_value ORDER BY oo.str_value";
        // Profile ids are rows named "<sportId>_Options_ContestProfile_All", and each name is the
        // row "<sportId>_Options_ContestProfileName_<id>". For sport 2 and id 5 that is
        // "2_Options_ContestProfileName_5". A profile with no name row is dropped by the join.
        // max_id is the largest id of the sport, and rows are ordered by name.
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery(string_SQL, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Sport = new HashMap<String, Object>();
                    map_Sport.put("id", cursor.getInt(cursor.getColumnIndex("int_value")));
                    String str_ProfileName = cursor.getString(cursor.getColumnIndex("str_value"));
                    if (TCommonLib.stringIsEmpty(str_ProfileName)) {
                        str_ProfileName = TTr.tr(91);
                    }
                    map_Sport.put("name", str_ProfileName);
                    // && binds tighter than ||, so there are two alternatives. After an add, the
                    // row whose id equals max_id is selected. Otherwise the row equal to _int_ID
                    // is selected, and only when _int_ID is not negative.
                    if (!_bool_AfterAdd && (_int_ID >= 0) && (cursor.getInt(cursor.getColumnIndex("int_value")) == _int_ID) || _bool_AfterAdd && (cursor.getInt(cursor.getColumnIndex("int_value")) == cursor.getInt(cursor.getColumnIndex("max_id")))) {
                        // Size before the add is the index this row will get.
                        int_SelectedPosition = _arrayList_Sports.size();
                    }
                    _arrayList_Sports.add(map_Sport);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Notify before checking, so the checked position refers to the rebuilt list.
        _simpleAdapter_Sports.notifyDataSetChanged();
        // выделить профиль
        if (int_SelectedPosition >= 0) {
            _listView_Sports.setItemChecked(int_SelectedPosition, true);
            _listView_Sports.smoothScrollToPosition(int_SelectedPosition);
        }
        return int_SelectedPosition;
    }

    // смена вида спорта
    public void selectOptionsSport(int _int_ID) {
        // The current profile is saved before the switch, and loading happens after the new id is
        // stored. In any other order, settings would be lost or read from the wrong profile.
        if (gameInt_Options_ContestProfile.getValue() != _int_ID) {
            // сохранить настройки текущего
            saveOptionsToDB();
            // выбрать новый
            boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile", _int_ID);
            loadOptionsFromDB();
        }
    }

    // ИГРОКИ ******************************************************************************************************************************
    //игрок на корте
    public void player_InGame(int _int_TeamNum, int _int_PlayerNum) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                // Slots 0..100 are searched, so boardControlPlayers needs at least 101 entries. A
                // number of -1 marks an empty slot.
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.getValue() != 1) {
                            // игрок на корте
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.setValue(1);
                            // регистрируем в журнале
                            protocolAdd(9, _int_TeamNum, _int_PlayerNum, -1);
                            // проталкиваем его вперед
                            for (int j = i - 1; j >= 0; j--) {
                                // Moves the player up until the slot above holds an in-game player
                                // with a number not greater than his. This keeps in-game players
                                // at the front, sorted by number. Example: 4(in), 9(in), 3(off)
                                // becomes 3, 4, 9.
                                if ((boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_InGame.getValue() == 1) && (boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_Num.getValue() <= _int_PlayerNum))
                                    break;
                                exchange_Players(_int_TeamNum, j, j + 1);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    //удалить с корта
    public void player_NotInGame(int _int_TeamNum, int _int_PlayerNum) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.getValue() != -1) {
                            // игрок не на корте
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.setValue(-1);
                            // регистрируем в журнале
                            protocolAdd(10, _int_TeamNum, _int_PlayerNum, -1);
                            // проталкиваем его вниз
                            for (int j = i + 1; j < 100 + 1; j++) {
                                // Empty slots end the list, so the player never moves past them.
                                if (boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_Num.getValue() == -1)
                                    break;
                                // Moves the player down past all in-game players and past
                                // off-court players with smaller numbers. Example: 3(in), 4(in),
                                // 9(in), 2(off) with 4 removed becomes 3, 9, 2, 4.
                                if ((boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_InGame.getValue() != 1) && (boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_Num.getValue() >= _int_PlayerNum))
                                    break;
                                exchange_Players(_int_TeamNum, j, j - 1);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }


    //плюс фол игроку
    public void player_Fols_Plus(int _int_TeamNum, int _int_PlayerNum) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        // Fouls stop at int_MaxFols. The log entry and the team count below are
                        // still applied when the limit is reached or the number is not found.
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.getValue() < int_MaxFols) {
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.getValue() + 1);
                        }
                        break;
                    }
                }
                // регистрируем в журнале
                protocolAdd(5, _int_TeamNum, _int_PlayerNum, -1);
                team_Fols_Plus(_int_TeamNum);
            }
        }
    }

    //минус фол игроку
    public void player_Fols_Minus(int _int_TeamNum, int _int_PlayerNum) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.getValue() > 0) {
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Fols.getValue() - 1);
                        }
                        break;
                    }
                }
                // регистрируем в журнале
                protocolAdd(8, _int_TeamNum, _int_PlayerNum, -1);
                team_Fols_Minus(_int_TeamNum);
            }
        }
    }

    //плюс очков игроку
    public void player_Score_Plus(int _int_TeamNum, int _int_PlayerNum, int _int_Plus) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        // The check comes before the add, so 998 plus 3 gives 1001. Only a score
                        // of 999 or more blocks further additions.
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.getValue() < 999) {
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.getValue() + _int_Plus);
                        }
                        break;
                    }
                }
                // регистрируем в журнале
                protocolAdd(4, _int_TeamNum, _int_PlayerNum, _int_Plus);
                team_Score_Plus(_int_TeamNum, _int_Plus);
            }
        }
    }

    //минус очков игроку
    public void player_Score_Minus(int _int_TeamNum, int _int_PlayerNum) {
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        // Never goes below 0. The team is always reduced by exactly 1.
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.getValue() > 0) {
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Score.getValue() - 1);
                        }
                        break;
                    }
                }
                // регистрируем в журнале
                protocolAdd(7, _int_TeamNum, _int_PlayerNum, 1);
                team_Score_Minus(_int_TeamNum, 1);
            }
        }
    }

    // обменять игроков
    public void exchange_Players(int _int_TeamNum, int _int_PlayerIndex1, int _int_PlayerIndex2) {
        // Swaps the values of two slots rather than the slot objects. It takes no lock itself, and
        // the shown callers already hold the team lock. Only number, in-game state, fouls, score
        // and name move between the slots.
        int int_Value;
        // номера
        int_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Num.getValue();
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Num.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Num.getValue());
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Num.setValue(int_Value);
        // на корте
        int_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_InGame.getValue();
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_InGame.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_InGame.getValue());
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_InGame.setValue(int_Value);
        // фолы
        int_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Fols.getValue();
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Fols.getValue());
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Fols.setValue(int_Value);
        // набранные за игру очки
        int_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Score.getValue();
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Score.getValue());
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameInt_Score.setValue(int_Value);
        // фамилии
        String string_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameString_FIO.getValue();
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameString_FIO.setValue(boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameString_FIO.getValue());
        boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2].gameString_FIO.setValue(string_Value);
    }

}
