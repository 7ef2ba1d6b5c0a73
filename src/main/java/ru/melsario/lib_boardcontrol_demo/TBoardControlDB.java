/*
 * Creates and upgrades the SQLite schema for games, teams, players, protocol events, screen
 * strings and new-game setups, and reads or writes games and their protocol events through inline
 * SQL strings. The constructor passes schema version 8 to TDBGame, and updateDB runs each step
 * whose threshold is above the stored version, in ascending order. getCurGameID and getNewGameID
 * depend on each other: a missing game for a sport triggers an insert, then a re-read of the
 * newest id. All writes except the game insert go through execSimpleSQL, which prints a failing
 * statement's SQLException and carries on.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.Date;

public class TBoardControlDB extends TDBGame {

    public TBoardControlDB(Context context, String DBFileName) {
        // The 8 passed here equals the highest oldVersion threshold in updateDB, so a new schema
        // step needs both this number and a matching block raised together.
        super(context, DBFileName, 8);
    }

    @Override
    public void updateDB(int oldVersion, int newVersion) {
        // The parent's upgrade runs first, before any table created here.
        super.updateDB(oldVersion, newVersion);

        // Each block is an independent if rather than else-if, so a database at version 0 runs all
        // eight steps and one at version 5 runs only the 6, 7 and 8 steps.
        if (oldVersion < 1) {
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_movestrs ( movestr_id integer primary key autoincrement, movestr_num integer, movestr text )");
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_teams ( team_id integer primary key autoincrement, sport_id integer, team_name text, team_city text )");
        }
        if (oldVersion < 2) {
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_players ( player_id integer primary key autoincrement, team_id integer, player_num integer, player_fio text, player_type text, player_year text, player_pol text ) ");
        }
        if (oldVersion < 3) {
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_games ( game_id integer primary key autoincrement, sport_id integer, game_name text, game_datetime DATETIME ) ");
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_protocols ( protocol_id integer primary key autoincrement, game_id integer, event_datetime DATETIME, event_num integer, event_param1 integer, event_param2 integer, event_param3 integer, event_param4 integer, event_param5 integer, timer_hour integer, timer_min integer, timer_sec integer, timer_dsec integer, period_num integer ) ");
        }
        if (oldVersion < 4) {
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_strscreens ( strscreen_id integer primary key autoincrement, strscreen_num integer, strscreen text, strscreen_short text, strscreen_rows integer, strscreen_cols integer )");
        }
        if (oldVersion < 5) {
            execSimpleSQL("CREATE TABLE IF NOT EXISTS t_newgames ( newgame_id integer primary key autoincrement, sport_id integer, newgame_sort integer, team0_id integer, player0_id integer, side0_name text, team1_id integer, player1_id integer, side1_name text )");
        }
        if (oldVersion < 6) {
            // Columns from version 6 onward are added with ALTER TABLE rather than in the CREATE
            // statements, so t_newgames and t_players get the same columns whether created fresh
            // or upgraded.
            execSimpleSQL("ALTER TABLE t_newgames ADD COLUMN side0_city text ");
            execSimpleSQL("ALTER TABLE t_newgames ADD COLUMN side1_city text ");
        }
        if (oldVersion < 7) {
            execSimpleSQL("ALTER TABLE t_players ADD COLUMN player_weight text ");
        }
        if (oldVersion < 8) {
            execSimpleSQL("ALTER TABLE t_players ADD COLUMN player_ext1 text ");
            execSimpleSQL("ALTER TABLE t_players ADD COLUMN player_ext2 text ");
            execSimpleSQL("ALTER TABLE t_players ADD COLUMN player_ext3 text ");
            execSimpleSQL("ALTER TABLE t_players ADD COLUMN player_ext4 text ");
        }

    }

    // выполняет "простые" sql запросы
    public void execSimpleSQL(String sqlstr) {
        try {
            // Takes exactly one statement and returns nothing, so it suits DDL and writes but not
            // queries.
            sQLiteDatabase.execSQL(sqlstr);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public int getCurGameID(int sport_id) {

        int RetValue = 0;
        boolean find = false;

        // COUNT is read as well as MAX because MAX(game_id) over no rows yields NULL, which getInt
        // would read as 0 rather than signalling that no game exists.
        String sqlstr =   "SELECT COUNT(*) cnt, MAX(game_id) max_id FROM t_games WHERE sport_id = " + TCommonLib.intToStr(sport_id, 0);
        Cursor rs = sQLiteDatabase.rawQuery(sqlstr, null);
        if (rs!=null) {

            if (rs.moveToFirst()) {

                // Example: sport 2 with games 3 and 7 gives cnt 2 and max_id 7, so 7 is returned;
                // with no games cnt is 0 and find stays false.
                if (rs.getInt(rs.getColumnIndex("cnt")) > 0) {

                    RetValue = rs.getInt(rs.getColumnIndex("max_id"));
                    find = true;
                }
            }

            rs.close();
        }

        // With no stored game, a new one is created, so the result is never left at 0 by an empty
        // table.
        if (!find) {

            RetValue = getNewGameID(sport_id);
        }

        return RetValue;
    }

    public int getNewGameID(int sport_id) {

        // The game row gets only the sport and the local current time; game_name stays NULL until
        // saveCurGameName is called.
        String sqlstr =   "INSERT INTO t_games (sport_id, game_datetime) VALUES (" +  TCommonLib.intToStr(sport_id, 0) + ", DATETIME('NOW', 'LOCALTIME'))";
        // Unlike execSimpleSQL, a failed insert throws here, so getCurGameID is not asked again
        // for a game that was never stored.
        sQLiteDatabase.execSQL(sqlstr);
        // The re-read now finds at least the row just inserted, so the mutual call ends after one
        // round and returns the highest game_id for the sport, normally the new row.
        return getCurGameID(sport_id);
    }
    public void saveCurGameName(int game_id, String game_name) {

        // экранируем кавычки в имени игры
        String safeName = game_name == null ? null : game_name.replace("'", "''");
        // Doubling the quotes keeps the name inside one SQL literal, for example O'Neil is stored
        // through 'O''Neil'.
        String sqlstr = "UPDATE t_games SET game_name = '" + safeName +"' WHERE game_id = " + TCommonLib.intToStr(game_id, 0);
        execSimpleSQL(sqlstr);
    }

    /**
     * Stores one event row of a game's protocol: a running event number, up to five integer
     * parameters, the timer split into hours, minutes, seconds and tenths, and the period number.
     */
    public void saveProtocolEvent(int game_id, Date event_datetime, int event_num,
                                  int event_param1, int event_param2, int event_param3, int event_param4, int event_param5,
                                  int timer_hour, int timer_min, int timer_sec, int timer_dsec, int period_num) {

        // Every integer goes through TCommonLib.intToStr and the date through
        // TCommonLib.dateToSQL, which is wrapped in single quotes.
        String sqlstr = "INSERT INTO t_protocols (game_id, event_datetime, event_num, event_param1, event_param2, event_param3, event_param4, event_param5, " +
                        "timer_hour, timer_min, timer_sec, timer_dsec, period_num) VALUES (" + TCommonLib.intToStr(game_id, 0) + ",  '" + TCommonLib.dateToSQL(event_datetime) + "', " +
                        TCommonLib.intToStr(event_num, 0) + ", " + TCommonLib.intToStr(event_param1, 0) + ", " + TCommonLib.intToStr(event_param2, 0) + ", " + TCommonLib.intToStr(event_param3, 0) + ", " + TCommonLib.intToStr(event_param4, 0) + ", " + TCommonLib.intToStr(event_param5, 0) + ", " +
                        TCommonLib.intToStr(timer_hour,0) + ", " + TCommonLib.intToStr(timer_min,0) + ", " + TCommonLib.intToStr(timer_sec,0) + ", " + TCommonLib.intToStr(timer_dsec,0) + ", " +
                        TCommonLib.intToStr(period_num,0) + ")";

        // A failed insert is only printed by execSimpleSQL, so the caller gets no sign that the
        // event was not stored.
        execSimpleSQL(sqlstr);
    }
}
