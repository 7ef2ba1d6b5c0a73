package ru.melsario.lib_boardcontrol_demo;

import android.database.Cursor;

/**
 * Класс для управления игрой.
 * Содержит состояние таймеров, команд, спортсменов и т.д..
 * Так же может вести работу с БД.
 */

public class TBoardControlGame  extends TGame {

    /**
     * Indexes 0 and 1 match the team argument used by receive.
     */
    public TBoardControlTeam[] boardControlTeam = null;		//команды (элементы 0 и 1)
    public TBoardControlPlayer[] a_boardControlPlayer = null; //12 платформ
    public TBoardControlDB boardControlDB;

    /**
     * Задаёт команду или отдельного спортсмена и загружает
     * список спортсменов из таблиц базы данных.
     * @param _boardControlTeam  Объект содержащий данные об одной команде.
     * @param _bool_IsTeam   Признак, команда выбрана или отдельный спортсмен.
     *                      Если спортсмен то параметр _int_TeamOrPlayerID - это идентификатор
     *                      спортсмена иначе это идентификатор команды.
     * @param _int_TeamOrPlayerID   Идентификатор команды или отдельного спортсмена
     *                     (зависит от _bool_IsTeam).
     * @param _string_TeamOrPlayerName  Наименование команды или ФИО спортсмена
     *                     (зависит от _bool_IsTeam).
     * @param _string_TeamCity    Город/квалификация.
     */

    public void selectTeamOrPlayer(
            TBoardControlTeam _boardControlTeam,
            boolean _bool_IsTeam,
            int _int_TeamOrPlayerID,
            String _string_TeamOrPlayerName,
            String _string_TeamCity)
    {

        // Заменяемые значения необходимо сохранить,
        // после замены их нужно проверить и если прежнее значение
        // было таким же, как то котрое мы устанавливаем,
        // подставить в него прежнее значение баллов и предупреждений.

        //начинаем с нулевого номера
        int int_Player = 0;

        // Snapshot of number, fouls and score for all 101 slots. The loop below overwrites the
        // team's slots in place, so the old values can only be matched afterwards from this copy.
        // The team's array must hold at least 101 non-null players.
        TBoardControlPlayer[] boardControlPlayers_Tmp = new TBoardControlPlayer[101];

        //запоминаем все прежние очки и фолы
        for (int i=0;i<101;i++) {
            boardControlPlayers_Tmp[i] = new TBoardControlPlayer();
            boardControlPlayers_Tmp[i].gameInt_Num.setValue(_boardControlTeam.boardControlPlayers[i].gameInt_Num.getValue());
            boardControlPlayers_Tmp[i].gameInt_Fols.setValue(_boardControlTeam.boardControlPlayers[i].gameInt_Fols.getValue());
            boardControlPlayers_Tmp[i].gameInt_Score.setValue(_boardControlTeam.boardControlPlayers[i].gameInt_Score.getValue());
        }
        Cursor cursor = null;

        boolean bool_IsTeamChanged;

        if (_bool_IsTeam) {
            if (_boardControlTeam.gameInt_ID.getValue() != _int_TeamOrPlayerID) {
                bool_IsTeamChanged = true;
            } else {
                bool_IsTeamChanged = false;
            }
            _boardControlTeam.gameInt_ID.setValue( _int_TeamOrPlayerID );
            _boardControlTeam.gameString_Name.setValue( _string_TeamOrPlayerName );
            _boardControlTeam.gameString_City.setValue( _string_TeamCity );

            // Players are loaded in player_num order, so slot 0 holds the lowest number.
            cursor = boardControlDB.sQLiteDatabase.rawQuery(
                    "SELECT " +
                            "player_num, " +
                            "player_fio, " +
                            "player_type, " +
                            "player_year, " +
                            "player_pol, " +
                            "player_weight, " +
                            "player_ext1, " +
                            "player_ext2, " +
                            "player_ext3, " +
                            "player_ext4 " +
                            "FROM t_players " +
                            "WHERE team_id = ? "+
                            "ORDER BY player_num",
                    new String[]{Integer.toString(_int_TeamOrPlayerID)});
        }
        else {
            // A single athlete's ID is stored negated, for example athlete 5 becomes -5. Because
            // of this, the same athlete selected again counts as unchanged, while athlete 5 and
            // team 5 are never confused.
            if (_boardControlTeam.gameInt_ID.getValue() != (0-_int_TeamOrPlayerID)) {
                bool_IsTeamChanged = true;
            } else {
                bool_IsTeamChanged = false;
            }
            _boardControlTeam.gameInt_ID.setValue( 0-_int_TeamOrPlayerID );
            _boardControlTeam.gameString_Name.setValue( _string_TeamOrPlayerName );
            _boardControlTeam.gameString_City.setValue( _string_TeamCity );

            // Filtering by player_id loads only the selected athlete into slot 0.
            cursor = boardControlDB.sQLiteDatabase.rawQuery(
                    "SELECT " +
                            "player_num, " +
                            "player_fio, " +
                            "player_type, " +
                            "player_year, " +
                            "player_pol, " +
                            "player_weight, " +
                            "player_ext1, " +
                            "player_ext2, " +
                            "player_ext3, " +
                            "player_ext4 " +
                            "FROM t_players " +
                            "WHERE player_id = ? "+
                            "ORDER BY player_num",
                    new String[]{Integer.toString(_int_TeamOrPlayerID)});
        }

        //если запрос выполнился
        if (cursor != null) {
            // An empty result leaves int_Player at 0, so the clearing loop below resets all 101
            // slots.
            if (cursor.moveToFirst()) {
                do {

                    //получаем данные игрока
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_Num.setValue( cursor.getInt(cursor.getColumnIndex("player_num")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_FIO.setValue ( cursor.getString(cursor.getColumnIndex("player_fio")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Type.setValue ( cursor.getString(cursor.getColumnIndex("player_type")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Year.setValue ( cursor.getString(cursor.getColumnIndex("player_year")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Pol.setValue ( cursor.getString(cursor.getColumnIndex("player_pol")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Weight.setValue ( cursor.getString(cursor.getColumnIndex("player_weight")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Ext1.setValue ( cursor.getString(cursor.getColumnIndex("player_ext1")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Ext2.setValue ( cursor.getString(cursor.getColumnIndex("player_ext2")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Ext3.setValue ( cursor.getString(cursor.getColumnIndex("player_ext3")) );
                    _boardControlTeam.boardControlPlayers[int_Player].gameString_Ext4.setValue ( cursor.getString(cursor.getColumnIndex("player_ext4")) );


                    // New values start at zero. They are replaced below only when the team is
                    // unchanged and the same player number existed before.
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_InGame.setValue(-1);
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_Fols.setValue(0);
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_Score.setValue(0);

                    //Если команда не сменилась, то присваиваем прежние значения очков и предупреждений
                    //(если номер игрока совпадает)
                    if (!bool_IsTeamChanged) {
                        for (int i=0;i<101;i++) {
                            // Saved slots past the last loaded player have number -1 from the
                            // clearing loop, so the search stops at the first empty slot.
                            if (boardControlPlayers_Tmp[i].gameInt_Num.getValue()<0) break;
                            if (boardControlPlayers_Tmp[i].gameInt_Num.getValue() == _boardControlTeam.boardControlPlayers[int_Player].gameInt_Num.getValue()) {
                                _boardControlTeam.boardControlPlayers[int_Player].gameInt_Fols.setValue(boardControlPlayers_Tmp[i].gameInt_Fols.getValue());
                                _boardControlTeam.boardControlPlayers[int_Player].gameInt_Score.setValue(boardControlPlayers_Tmp[i].gameInt_Score.getValue());
                                break; //выходим из поиска
                            }
                        }
                    }


                    //переходим к следующему
                    int_Player++;

                    // At most 101 rows are kept and any further rows are ignored.
                    if (int_Player>=101) break; //ограничение от переполнения массива

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // The temporary copies are stopped and cleared once matching is done.
        for (int i=0;i<101;i++) {
            boardControlPlayers_Tmp[i].stopAndClear();
            boardControlPlayers_Tmp[i] = null;
        }


        //очищаем оставшиеся позиции, на которые спортсменов не получено
        for (int i=int_Player;i<101;i++) {
            // Unused slots get -1 for number, fouls and score, unlike loaded players, who get 0.
            // The -1 number marks the end of the list for the search above.
            _boardControlTeam.boardControlPlayers[i].gameInt_Num.setValue(-1);
            _boardControlTeam.boardControlPlayers[i].gameString_FIO.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Type.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Year.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Pol.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Weight.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Ext1.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Ext2.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Ext3.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameString_Ext4.setValue ( "" );
            _boardControlTeam.boardControlPlayers[i].gameInt_InGame.setValue(-1);
            _boardControlTeam.boardControlPlayers[i].gameInt_Fols.setValue(-1);
            _boardControlTeam.boardControlPlayers[i].gameInt_Score.setValue(-1);
        }

    };




    /**
     * The first byte selects the command and the second is passed through as the player or value
     * argument. Team 1 player codes are the team 0 codes plus 32, for example 1→33, 4→36 and
     * 17→49. Codes not listed are ignored.
     */
    public void receive(int _int_Byte1, int _int_Byte2) {
        switch (_int_Byte1) {

            //+ очки
            case 1: { player_Score_Plus(0, _int_Byte2, 1); } break;
            case 2: { player_Score_Plus(0, _int_Byte2, 2); } break;
            case 3: { player_Score_Plus(0, _int_Byte2, 3); } break;

            //фолы
            case 4: { player_Fols_Plus(0, _int_Byte2); } break;

            case 6: { player_InGame(0, _int_Byte2); } break;

            //минус очки
            case 17: { player_Score_Minus(0, _int_Byte2); } break;

            case 20: { player_Fols_Minus(0, _int_Byte2); } break;

            case 22: { player_NotInGame(0, _int_Byte2); } break;

            case 33: { player_Score_Plus(1, _int_Byte2, 1); } break;

            case 34: { player_Score_Plus(1, _int_Byte2, 2); } break;

            case 35: { player_Score_Plus(1, _int_Byte2, 3); } break;

            case 36: { player_Fols_Plus(1, _int_Byte2); } break;

            case 38: { player_InGame(1, _int_Byte2); } break;

            //минус очки
            case 49: { player_Score_Minus(1, _int_Byte2); } break;

            case 52: { player_Fols_Minus(1, _int_Byte2); } break;

            case 54: { player_NotInGame(1, _int_Byte2); } break;

            case 65: { runnableTimerGameResume.run(); } break;
            case 66: { runnableTimerGamePause.run(); } break;
            case 67: { gameTimer_SirenMain_Begin();  } break;

            case 69: { gameTimer_Game_DSec_Plus();  } break;
            case 70: { gameTimer_Game_DSec_Minus();  } break;

            // For endUdal and addUdal the team 1 codes are 71 to 76 and the team 0 codes are 87 to
            // 92, an offset of 16.
            case 71: { endUdal(1, _int_Byte2); } break;
            case 73: { addUdal(1, _int_Byte2, 1); } break;
            case 75: { addUdal(1, _int_Byte2, 2); } break;
            case 76: { addUdal(1, _int_Byte2, 3); } break;

            case 87: { endUdal(0, _int_Byte2); } break;
            case 89: { addUdal(0, _int_Byte2, 1); } break;
            case 91: { addUdal(0, _int_Byte2, 2); } break;
            case 92: { addUdal(0, _int_Byte2, 3); } break;



            case 97: { gameTimer_Shot_Time1();  } break;

            case 98: { gameTimer_Shot_Reset();  } break;

            case 99: { gameTimer_Shot_Start();  } break;
            case 100: { gameTimer_Shot_Stop();  } break;
            case 101: { gameTimer_Shot_Sec_Plus();  } break;
            case 102: { gameTimer_Shot_Sec_Minus();  } break;

            case 103: { gameTimer_Shot_Time2();  } break;

            case 104: { gameTimer_SirenShot_Begin();  } break;

        }
    };



    /**
     * Applies to the first team whose gameInt_IsShot is 1, and team 0 wins if both are set. If
     * neither is set, nothing changes. Yuko and ippon are capped at 9.
     */
    private void inc_YukoWazaAriIppon(int _int_YukoWazaAriIppon) {
        int int_Team= (-1);
        if ((boardControlTeam[0].gameInt_IsShot.getValue() == 1)) {
            int_Team= (0);
        } else
        if ((boardControlTeam[1].gameInt_IsShot.getValue() == 1)) {
            int_Team= (1);
        };
        if (int_Team>=0) {
            int int_Yuko= boardControlTeam[int_Team].gameInt_Yuko.getValue();
            int int_WazaAri= boardControlTeam[int_Team].gameInt_WazaAri.getValue();
            int int_Ippon= boardControlTeam[int_Team].gameInt_Ippon.getValue();

            if (_int_YukoWazaAriIppon==0) { if (int_Yuko<9) int_Yuko++; } else // юко
            if (_int_YukoWazaAriIppon==1) { // вазари
                if (int_Yuko>0) int_Yuko--;
                if (int_WazaAri==0) {
                    int_WazaAri++;
                } else {
                    int_WazaAri--;
                    if (int_Ippon<9) int_Ippon++;
                }
            }
            else if (_int_YukoWazaAriIppon==2) { // иппон
                // An ippon removes one waza-ari and raises ippon only from 0 to 1.
                if (int_WazaAri>0) int_WazaAri--;
                if (int_Ippon==0) int_Ippon++;
            };

            boardControlTeam[int_Team].gameInt_Yuko.setValue (int_Yuko);
            boardControlTeam[int_Team].gameInt_WazaAri.setValue (int_WazaAri);
            boardControlTeam[int_Team].gameInt_Ippon.setValue (int_Ippon);
        }
    };



    public final Runnable runnableTimerGameResume = new Runnable() {
        @Override
        public void run() {
            // Sets the game timer state to 1, adds a protocol entry, and stores the wall-clock
            // start time in milliseconds.
            gameTimer_Game.gameInt_State.setValue(1);
            protocolAdd(1, -1,-1,-1);

            long_LastTimerStartTick = System.currentTimeMillis();

        }
    };





    /**
     * Platforms are numbered 1 to 12 and map to indexes 0 to 11, and other numbers are ignored.
     * The score stays within 0 to 999.
     */
    public void platform_Score_Plus(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
        if (a_boardControlPlayer[_int_Platform-1].gameInt_Score.getValue()<999)
        a_boardControlPlayer[_int_Platform-1].gameInt_Score.incValue(1);
    };

    /**
     * The score is never decremented below 0.
     */
    public void platform_Score_Minus(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
        if (a_boardControlPlayer[_int_Platform-1].gameInt_Score.getValue()>0)
        a_boardControlPlayer[_int_Platform-1].gameInt_Score.decValue(1);
    };

    public void platform_Score_Reset(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
            a_boardControlPlayer[_int_Platform-1].gameInt_Score.setValue(0);
    };

} //public class TBoardControlGame
