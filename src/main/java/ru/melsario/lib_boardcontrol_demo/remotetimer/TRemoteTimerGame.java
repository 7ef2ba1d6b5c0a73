/*
 * Holds the state of a remote timer board as TGameInt and TGameString value holders: main and shot
 * clock digits, sirens, states, per-team player lists, Udals, team names, time-outs, period and
 * per-platform scores. The constructor creates every holder, lets setDefaultOptions mark which
 * options are shown, and then has loadFromDB replace the option values with those kept in
 * boardControlDB. saveOptionsToDB writes the same option keys back in one transaction.
 * stopAndClear clears every field declared here before handing over to TGame.stopAndClear.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimer;

import ru.melsario.lib_boardcontrol_demo.TBoardControlDB;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TGameInt;
import ru.melsario.lib_boardcontrol_demo.TGameString;

/**
 * Fields are public so other screens read and write the holders directly; every field is null
 * before the constructor has run and again after stopAndClear.
 */
public class TRemoteTimerGame extends TGame {

    public TGameInt gameInt_SirenMain = null;

    public TGameInt gameInt_MinH = null;
    
    public TGameInt gameInt_MinL = null;
    
    public TGameInt gameInt_MinColon = null; // :
    
    public TGameInt gameInt_SecH = null;
    
    public TGameInt gameInt_SecL = null;
    
    public TGameInt gameInt_SecDot = null; // .
    
    public TGameInt gameInt_DSec = null;
    
    public TGameInt gameInt_State = null;

    public TGameInt gameInt_Shot_SecH = null;

    public TGameInt gameInt_Shot_SecL = null;

    public TGameInt gameInt_SirenShot = null;

    public TGameInt gameInt_Shot_Time1 = null;

    public TGameInt gameInt_Shot_Time2 = null;

    public TGameInt gameInt_Shot_State = null;
    
    public TGameInt gameInt_Interval_State = null;

    public TGameInt gameInt_TimeOutTeam1_State = null;

    public TGameInt gameInt_TimeOutTeam0_State = null;

    /**
     * The five team-0 player arrays are parallel: index i in Num, InGame, Fols, Score and FIO
     * refers to the same slot, and the constructor sizes each one to 12.
     */
    public TGameInt[] gameInt_Team0_Players_Num = null;

    public TGameInt[] gameInt_Team0_Players_InGame = null;
    
    public TGameInt[] gameInt_Team0_Players_Fols = null;

    public TGameInt[] gameInt_Team0_Players_Score = null;

    public TGameString[] gameString_Team0_Players_FIO = null;

    /**
     * Starts at -1, the same value the constructor gives every player slot.
     */
    public TGameInt gameInt_Team0_Player_Selected = null;

    public TGameInt[] gameInt_Team1_Players_Num = null;
    
    public TGameInt[] gameInt_Team1_Players_InGame = null;

    public TGameInt[] gameInt_Team1_Players_Fols = null;

    public TGameInt[] gameInt_Team1_Players_Score = null;

    public TGameString[] gameString_Team1_Players_FIO = null;

    public TGameInt gameInt_Team1_Player_Selected = null;

    /**
     * The Udals arrays are parallel in the same way as the player arrays, with three slots per
     * team, all starting at -1.
     */
    public TGameInt[] gameInt_Team0_Udals_Num = null;

    public TGameInt[] gameInt_Team0_Udals_Min = null;

    public TGameInt[] gameInt_Team0_Udals_Sec = null;

    public TGameInt[] gameInt_Team1_Udals_Num = null;

    public TGameInt[] gameInt_Team1_Udals_Min = null;

    public TGameInt[] gameInt_Team1_Udals_Sec = null;

    public TGameString gameString_Team0_Name = null;

    public TGameString gameString_Team1_Name = null;

    public TGameInt gameInt_Team0_TimeOuts = null;

    public TGameInt gameInt_Team1_TimeOuts = null;

    public TGameInt gameInt_Period = null;

    // OPTIONS
    public TGameInt gameInt_Options_Platform = null;

    /**
     * One holder per platform, indexes 0 to 11, each starting at 0.
     */
    public TGameInt[] a_gameInt_Platforms_Score = null;

    /**
     * Used for every option read and write; it is null after stopAndClear, so saveOptionsToDB must
     * not be called after that.
     */
    public TBoardControlDB boardControlDB = null;

    //==============================================================================================

    public TRemoteTimerGame(int _int_SportID, TBoardControlDB _boardControlDB) {
        super();

        // int_SportID is inherited, and it must be set before setDefaultOptions runs, because that
        // method switches on it.
        int_SportID = _int_SportID;

        // boardControlDB
        boardControlDB = _boardControlDB;

        // Options
        gameInt_Options_IP1.setInOptions();

        // The holders from here on keep these starting values until other code changes them;
        // loadOptionsFromDB reads only the option keys, never these.
        gameInt_SirenMain = new TGameInt(0);
        
        gameInt_MinH = new TGameInt(12);
        
        gameInt_MinL = new TGameInt(12);
        
        gameInt_MinColon = new TGameInt(0);

        gameInt_SecH = new TGameInt(12);

        gameInt_SecL = new TGameInt(12);

        gameInt_SecDot = new TGameInt(0);

        gameInt_DSec = new TGameInt(12);

        gameInt_State = new TGameInt(0);
        
        gameInt_Shot_SecH = new TGameInt(12);

        gameInt_Shot_SecL = new TGameInt(12);

        gameInt_SirenShot = new TGameInt(0);

        gameInt_Shot_Time1 = new TGameInt(24);

        gameInt_Shot_Time2 = new TGameInt(14);

        gameInt_Shot_State = new TGameInt(0);

        gameInt_Interval_State = new TGameInt(0);

        gameInt_TimeOutTeam1_State = new TGameInt(0);

        gameInt_TimeOutTeam0_State = new TGameInt(0);

        int i;
        gameInt_Team0_Players_Num = new TGameInt[12];
        gameInt_Team0_Players_InGame = new TGameInt[12];
        gameInt_Team0_Players_Fols = new TGameInt[12];
        gameInt_Team0_Players_Score = new TGameInt[12];
        gameString_Team0_Players_FIO = new TGameString[12];
        // Each slot gets its own holder, so writing one player's value never touches another slot;
        // FIO starts as 14 spaces rather than an empty string.
        for (i = 0; i < 12; i++) {
            gameInt_Team0_Players_Num[i] = new TGameInt(-1);
            gameInt_Team0_Players_InGame[i] = new TGameInt(-1);
            gameInt_Team0_Players_Fols[i] = new TGameInt(-1);
            gameInt_Team0_Players_Score[i] = new TGameInt(-1);
            gameString_Team0_Players_FIO[i] = new TGameString(TCommonLib.stringOfChar(' ', 14));
        }
        gameInt_Team0_Player_Selected = new TGameInt(-1);

        gameInt_Team1_Players_Num = new TGameInt[12];
        gameInt_Team1_Players_InGame = new TGameInt[12];
        gameInt_Team1_Players_Fols = new TGameInt[12];
        gameInt_Team1_Players_Score = new TGameInt[12];
        gameString_Team1_Players_FIO = new TGameString[12];
        for (i = 0; i < 12; i++) {
            gameInt_Team1_Players_Num[i] = new TGameInt(-1);
            gameInt_Team1_Players_InGame[i] = new TGameInt(-1);
            gameInt_Team1_Players_Fols[i] = new TGameInt(-1);
            gameInt_Team1_Players_Score[i] = new TGameInt(-1);
            gameString_Team1_Players_FIO[i] = new TGameString(TCommonLib.stringOfChar(' ', 14));
        }
        gameInt_Team1_Player_Selected = new TGameInt(-1);

        gameInt_Team0_Udals_Num = new TGameInt[3];
        gameInt_Team0_Udals_Min = new TGameInt[3];
        gameInt_Team0_Udals_Sec = new TGameInt[3];
        for (i = 0; i < 3; i++) {
            gameInt_Team0_Udals_Num[i] = new TGameInt(-1);
            gameInt_Team0_Udals_Min[i] = new TGameInt(-1);
            gameInt_Team0_Udals_Sec[i] = new TGameInt(-1);
        }
        gameInt_Team1_Udals_Num = new TGameInt[3];
        gameInt_Team1_Udals_Min = new TGameInt[3];
        gameInt_Team1_Udals_Sec = new TGameInt[3];
        for (i = 0; i < 3; i++) {
            gameInt_Team1_Udals_Num[i] = new TGameInt(-1);
            gameInt_Team1_Udals_Min[i] = new TGameInt(-1);
            gameInt_Team1_Udals_Sec[i] = new TGameInt(-1);
        }

        gameString_Team0_Name = new TGameString("");

        gameString_Team1_Name = new TGameString("");

        gameInt_Team0_TimeOuts = new TGameInt(60);

        gameInt_Team1_TimeOuts = new TGameInt(60);

        gameInt_Period = new TGameInt(60);

        // OPTIONS
        gameInt_Options_Platform = new TGameInt(1);

        // Every holder, gameInt_Options_Platform included, must exist before the two calls below,
        // since setDefaultOptions marks it and loadOptionsFromDB sets its value.
        a_gameInt_Platforms_Score = new TGameInt[12];
        for (i = 0; i < 12; i++) {
            a_gameInt_Platforms_Score[i] = new TGameInt(0);
        }

        // SetDefaultOptions
        setDefaultOptions();

        // LoadFromDB
        loadFromDB();
    }

    //==============================================================================================

    @Override
    public void stopAndClear() {
        // saveToDB runs first, while all holders are still set.
        saveToDB();
        int i;

        for (i = 0; i < 12; i++) {
            a_gameInt_Platforms_Score[i] = null;
        }
        a_gameInt_Platforms_Score = null;

        // OPTIONS
        gameInt_Options_Platform = null;

        gameInt_Period = null;

        gameInt_Team1_TimeOuts = null;

        gameInt_Team0_TimeOuts = null;

        gameString_Team1_Name = null;

        gameString_Team0_Name = null;

        for (i = 0; i < 3; i++) {
            gameInt_Team0_Udals_Num[i] = null;
            gameInt_Team0_Udals_Min[i] = null;
            gameInt_Team0_Udals_Sec[i] = null;
        }
        gameInt_Team0_Udals_Num = null;
        gameInt_Team0_Udals_Min = null;
        gameInt_Team0_Udals_Sec = null;

        for (i = 0; i < 3; i++) {
            gameInt_Team1_Udals_Num[i] = null;
            gameInt_Team1_Udals_Min[i] = null;
            gameInt_Team1_Udals_Sec[i] = null;
        }
        gameInt_Team1_Udals_Num = null;
        gameInt_Team1_Udals_Min = null;
        gameInt_Team1_Udals_Sec = null;

        gameInt_Team1_Player_Selected = null;

        for (i = 0; i < 12; i++) {
            gameInt_Team1_Players_Num[i] = null;
            gameInt_Team1_Players_InGame[i] = null;
            gameInt_Team1_Players_Fols[i] = null;
            gameInt_Team1_Players_Score[i] = null;
            gameString_Team1_Players_FIO[i] = null;
        }
        gameInt_Team1_Players_Num = null;
        gameInt_Team1_Players_InGame = null;
        gameInt_Team1_Players_Fols = null;
        gameInt_Team1_Players_Score = null;
        gameString_Team1_Players_FIO = null;

        gameInt_Team0_Player_Selected = null;

        for (i = 0; i < 12; i++) {
            gameInt_Team0_Players_Num[i] = null;
            gameInt_Team0_Players_InGame[i] = null;
            gameInt_Team0_Players_Fols[i] = null;
            gameInt_Team0_Players_Score[i] = null;
            gameString_Team0_Players_FIO[i] = null;
        }
        gameInt_Team0_Players_Num = null;
        gameInt_Team0_Players_InGame = null;
        gameInt_Team0_Players_Fols = null;
        gameInt_Team0_Players_Score = null;
        gameString_Team0_Players_FIO = null;

        gameInt_TimeOutTeam0_State = null;

        gameInt_TimeOutTeam1_State = null;

        gameInt_Interval_State = null;

        gameInt_Shot_State = null;

        gameInt_Shot_Time2 = null;

        gameInt_Shot_Time1 = null;

        gameInt_SirenShot = null;

        gameInt_Shot_SecL = null;

        gameInt_Shot_SecH = null;

        gameInt_State = null;

        gameInt_DSec = null;

        gameInt_SecDot = null;
        
        gameInt_SecL = null;

        gameInt_SecH = null;

        gameInt_MinColon = null;
        
        gameInt_MinL = null;
        
        gameInt_MinH = null;

        gameInt_SirenMain = null;

        boardControlDB = null;
        
        // The parent's cleanup runs last, after this class has dropped its own references.
        super.stopAndClear();
    }

    //==============================================================================================

    private void loadFromDB() {
        // Only options are loaded; all other holders keep their constructor values.
        loadOptionsFromDB();
    }

    private void loadOptionsFromDB() {
        // Each key is read with the holder's current value passed alongside it, and the result
        // replaces that value. saveOptionsToDB writes the same key names, so the two lists must
        // stay in step.
        gameInt_Options_IP1.setValue(boardControlDB.getOptionsInt("Options_IP1", gameInt_Options_IP1.getValue()));
        gameInt_Options_IP2.setValue(boardControlDB.getOptionsInt("Options_IP2", gameInt_Options_IP2.getValue()));
        gameInt_Options_IP3.setValue(boardControlDB.getOptionsInt("Options_IP3", gameInt_Options_IP3.getValue()));
        gameInt_Options_IP4.setValue(boardControlDB.getOptionsInt("Options_IP4", gameInt_Options_IP4.getValue()));

        gameString_Options_Ssid.setValue(boardControlDB.getOptionsString("Options_Ssid", gameString_Options_Ssid.getValue()));

        // OPTIONS
        gameInt_Options_Platform.setValue(boardControlDB.getOptionsInt("Options_Platform", gameInt_Options_Platform.getValue()));
    }

    private void saveToDB() {

    }

    public void saveOptionsToDB() {

        // All option writes share one transaction. endTransactionSuccessful is reached only if
        // every set call returns normally; otherwise the catch ends it with endTransactionFail,
        // and the exception is not passed on to the caller.
        boardControlDB.beginTransaction();
        try {
            boardControlDB.setOptionsInt("Options_IP1", gameInt_Options_IP1.getValue());
            boardControlDB.setOptionsInt("Options_IP2", gameInt_Options_IP2.getValue());
            boardControlDB.setOptionsInt("Options_IP3", gameInt_Options_IP3.getValue());
            boardControlDB.setOptionsInt("Options_IP4", gameInt_Options_IP4.getValue());

            boardControlDB.setOptionsString("Options_Ssid", gameString_Options_Ssid.getValue());

            // OPTIONS
            boardControlDB.setOptionsInt("Options_Platform", gameInt_Options_Platform.getValue());

            boardControlDB.endTransactionSuccessful();
        } catch (Exception e) {
            boardControlDB.endTransactionFail();
        }
    }

    //==============================================================================================

    private void setDefaultOptions() {
        // Only sport ID -6 marks Platform as an option; the options screen shows the Platform row
        // only when getInOptions returns true for it.
        switch (int_SportID) {
            case -6:
                // Options
                gameInt_Options_Platform.setInOptions();

                break;
        }
    }

    //==============================================================================================

}
