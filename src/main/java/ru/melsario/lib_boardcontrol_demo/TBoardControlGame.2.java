package ru.melsario.lib_boardcontrol_demo;

/**
 * Holds the state of a two-team game and keeps it in boardControlDB under int_GameID, one set of
 * keys per game.
 */
public class TBoardControlGame extends TGame {
  public TGameInt gameInt_Options_ContestProfile = null;
  public TGameString gameString_Options_ContestProfileName = null;

  public TBoardControlPeriod[] boardControlPeriods = null;
  public TBoardControlTeam[] boardControlTeam = null;

  public TGameInt gameInt_Period = null;
  public TGameInt gameInt_IsTieBreak = null;
  public TGameTimer gameTimer_Game = null;
  public TGameTimer gameTimer_TimeOut = null;
  public TGameTimer gameTimer_Interval = null;  //Таймер интервала между периолами(таймов)
  public TGameTimer gameTimer_Shot = null;
  public TGameTimer gameTimer_SirenMain = null;
  public TGameTimer gameTimer_SirenTeams = null;
  public TGameTimer gameTimer_SirenReferee = null;
  public TGameTimer gameTimer_SirenShot = null;

  public TGameInt gameInt_TimeOutTeamFlag = null;

  public TBoardControlPlayer[] a_boardControlPlayer = null;  //Игроки на "помосте"

  public TBoardControlDB boardControlDB;

  private boolean bool_IsForStat;

  public int int_GameID;

  public TBoardControlProtocol boardControlProtocol;

  public void initGame() {
    int int_Team;
    int int_Player;
    // Both teams are reset the same way: counters to 0, ID to -1 and texts to empty.
    for (int_Team=0; int_Team<2; int_Team++) {
      boardControlTeam[int_Team].gameInt_ID.setValue(-1);
      boardControlTeam[int_Team].gameString_Name.setValue("");
      boardControlTeam[int_Team].gameString_City.setValue("");
      boardControlTeam[int_Team].gameInt_Score.setValue(0);
      boardControlTeam[int_Team].gameInt_PeriodsScore.setValue(0);
      boardControlTeam[int_Team].gameInt_Points.setValue(0);
      boardControlTeam[int_Team].gameInt_Replaces.setValue(0);
      boardControlTeam[int_Team].gameInt_Shido.setValue(0);
      boardControlTeam[int_Team].gameInt_Yuko.setValue(0);
      boardControlTeam[int_Team].gameInt_WazaAri.setValue(0);
      boardControlTeam[int_Team].gameInt_Ippon.setValue(0);
      boardControlTeam[int_Team].gameInt_Fols.setValue(0);
      boardControlTeam[int_Team].gameInt_TimeOuts.setValue(0);
      boardControlTeam[int_Team].gameInt_IsShot.setValue(0);
      // Ten per-period score slots per team, the same count that loadOrSaveGame stores.
      for (int_Player=0; int_Player<10; int_Player++) {
        boardControlTeam[int_Team].gameInt_ScoreByPeriods[int_Player].setValue(0);
      }
      boardControlTeam[int_Team].clearAllUdals();
      // Every player still marked in game is taken out before the clearing loop below. That loop
      // resets gameInt_Num to -1, and player_NotInGame is given that number, so this step has to
      // come first.
      for (int_Player=100; int_Player>=0; int_Player--) {
        if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue()>=0) {
          if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_InGame.getValue()==1) {
            player_NotInGame(int_Team, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue());
          }
        }
      }
      // Only slots with a number of 0 or more are cleared, and gameInt_InGame is not touched here.
      // Players still in game were already taken out by the loop above.
      for (int_Player=0; int_Player<101; int_Player++) {
        if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue()>=0) {
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.setValue(-1);
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_FIO.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Type.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Year.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Pol.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Weight.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext1.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext2.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext3.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext4.setValue("");
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Fols.setValue(-1);
          boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Score.setValue(-1);
        }
      }
    }
    gameInt_Period.setValue(0);
    gameInt_IsTieBreak.setValue(0);
    // All eight timers, the four sirens included, are reset to the same state.
    gameTimer_Game.set(0, -1, 0, 0, 0);
    gameTimer_TimeOut.set(0, -1, 0, 0, 0);
    gameTimer_Interval.set(0, -1, 0, 0, 0);
    gameTimer_Shot.set(0, -1, 0, 0, 0);
    gameTimer_SirenMain.set(0, -1, 0, 0, 0);
    gameTimer_SirenTeams.set(0, -1, 0, 0, 0);
    gameTimer_SirenReferee.set(0, -1, 0, 0, 0);
    gameTimer_SirenShot.set(0, -1, 0, 0, 0);
    gameInt_TimeOutTeamFlag.setValue(0);
    // The twelve platform slots are renumbered 1 to 12 and their texts are emptied.
    for (int_Team=0; int_Team<12; int_Team++) {
      a_boardControlPlayer[int_Team].gameInt_Score.setValue(0);
      a_boardControlPlayer[int_Team].gameInt_Num.setValue(int_Team+1);
      a_boardControlPlayer[int_Team].gameString_FIO.setValue("");
      a_boardControlPlayer[int_Team].gameString_Type.setValue("");
      a_boardControlPlayer[int_Team].gameString_Year.setValue("");
      a_boardControlPlayer[int_Team].gameString_Pol.setValue("");
      a_boardControlPlayer[int_Team].gameString_Weight.setValue("");
      a_boardControlPlayer[int_Team].gameString_Ext1.setValue("");
      a_boardControlPlayer[int_Team].gameString_Ext2.setValue("");
      a_boardControlPlayer[int_Team].gameString_Ext3.setValue("");
      a_boardControlPlayer[int_Team].gameString_Ext4.setValue("");
    }
    // If the first period has a positive interval, the game opens on the interval timer with
    // period 0. Otherwise it skips straight to period 1 and the game timer.
    if (boardControlPeriods[0].gameTimerOptions_Interval.gameInt_Sec.getValue()>0) {
      runnableTimerIntervalInit.run();
    } else {
      gameInt_Period.setValue(1);
      runnableTimerGameInit.run();
    }
  }
  
  public void newGame() {
    // The running game is saved under its old ID before a new ID is taken. Swapping these two
    // lines would write the old game's state under the new ID.
    saveToDB();
    int_GameID = boardControlDB.getNewGameID(int_SportID);
    initGame();
  }

  private void loadFromDB() {
    // In stats mode int_GameID is left as set by the caller, so that game is loaded instead of the
    // current one for the sport.
    if (!bool_IsForStat) {
      int_GameID = boardControlDB.getCurGameID(int_SportID);
    }
    loadOrSaveGame(true);
    loadOptionsFromDB();
  }
  
  /**
   * Any exception ends the transaction as failed and is not rethrown, so the caller gets no sign
   * that nothing was stored.
   */
  public void saveToDB() {
    boardControlDB.beginTransaction();
    try {
      // The stored title reads like "Home - Guests (3:2)", built from both team names and scores.
      boardControlDB.saveCurGameName(int_GameID, 
          boardControlTeam[0].gameString_Name.getValue()+" - "+
          boardControlTeam[1].gameString_Name.getValue()+" ("+
          TCommonLib.intToStr(boardControlTeam[0].gameInt_Score.getValue(), 0)+":"+
          TCommonLib.intToStr(boardControlTeam[1].gameInt_Score.getValue(), 0)+")");
      loadOrSaveGame(false);
      boardControlProtocol.save(boardControlDB, int_GameID);
      boardControlDB.endTransactionSuccessful();
    } catch (Exception e) {
      boardControlDB.endTransactionFail();
    }
  }

  /**
   * One method serves both load and save, so every key is written in exactly one place and both
   * directions always match. Keys look like "Team0_Players5_FIO" or "Platform3_Num". The four
   * siren timers are not stored.
   */
  private void loadOrSaveGame(boolean _bool_IsLoad) {
    int int_Team;
    int int_Udal;
    int int_Player;
    for (int_Team=0; int_Team<2; int_Team++) {
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_ID, "Team"+TCommonLib.intToStr(int_Team, 0)+"_ID");
      loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].gameString_Name, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Name");
      loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].gameString_City, "Team"+TCommonLib.intToStr(int_Team, 0)+"_City");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Score, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Score");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_PeriodsScore, "Team"+TCommonLib.intToStr(int_Team, 0)+"_PeriodsScore");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Points, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Points");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Replaces, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Replaces");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Shido, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Shido");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Yuko, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Yuko");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_WazaAri, "Team"+TCommonLib.intToStr(int_Team, 0)+"_WazaAri");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Ippon, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Ippon");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_Fols, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Fols");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_TimeOuts, "Team"+TCommonLib.intToStr(int_Team, 0)+"_TimeOuts");
      loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_IsShot, "Team"+TCommonLib.intToStr(int_Team, 0)+"_IsShot");
      // Here int_Player indexes the ten per-period scores, giving keys "Team0_ScoreByPeriods0"
      // through "Team0_ScoreByPeriods9".
      for (int_Player=0; int_Player<10; int_Player++) {
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_ScoreByPeriods[int_Player], "Team"+TCommonLib.intToStr(int_Team, 0)+"_ScoreByPeriods"+TCommonLib.intToStr(int_Player, 0));
      }
      // Each team has three Udal slots, each with a number, a timer and a suspended count.
      for (int_Udal=0; int_Udal<3; int_Udal++) {
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlUdal[int_Udal].gameInt_Num, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Udal"+TCommonLib.intToStr(int_Udal, 0)+"_Num");
        loadOrSaveTimerGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlUdal[int_Udal].gameTimer_Udal, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Udal"+TCommonLib.intToStr(int_Udal, 0)+"_Timer");
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlUdal[int_Udal].gameInt_SuspendedUdals, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Udal"+TCommonLib.intToStr(int_Udal, 0)+"_SuspendedUdals");
      }
      for (int_Player=0; int_Player<101; int_Player++) {
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Num");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_FIO, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_FIO");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Type, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Type");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Year, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Year");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Pol, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Pol");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Weight, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Weight");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext1, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Ext1");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext2, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Ext2");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext3, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Ext3");
        loadOrSaveStringGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameString_Ext4, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Ext4");
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_InGame, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_InGame");
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Fols, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Fols");
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Score, "Team"+TCommonLib.intToStr(int_Team, 0)+"_Players"+TCommonLib.intToStr(int_Player, 0)+"_Score");
        // Player slots must be packed from index 0. The first slot whose number is -1 ends the
        // list by pushing the index past 101. On load, the slots after it keep whatever they held
        // before.
        if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue()==-1) {
          int_Player = 999;
        }
      }
    }
    loadOrSaveIntGame(_bool_IsLoad, gameInt_Period, "Period");
    loadOrSaveIntGame(_bool_IsLoad, gameInt_IsTieBreak, "IsTieBreak");
    loadOrSaveTimerGame(_bool_IsLoad, gameTimer_Game, "Timer_Game");
    loadOrSaveTimerGame(_bool_IsLoad, gameTimer_TimeOut, "Timer_TimeOut");
    loadOrSaveTimerGame(_bool_IsLoad, gameTimer_Interval, "Timer_Interval");
    loadOrSaveTimerGame(_bool_IsLoad, gameTimer_Shot, "Timer_Shot");
    loadOrSaveIntGame(_bool_IsLoad, gameInt_TimeOutTeamFlag, "TimeOutTeamFlag");
    // Here int_Team indexes the twelve platform slots, not a team.
    for (int_Team=0; int_Team<12; int_Team++) {
      loadOrSaveIntGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameInt_Score, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Score");
      loadOrSaveIntGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameInt_Num, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Num");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_FIO, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_FIO");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Type, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Type");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Year, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Year");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Pol, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Pol");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Weight, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Weight");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Ext1, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Ext1");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Ext2, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Ext2");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Ext3, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Ext3");
      loadOrSaveStringGame(_bool_IsLoad, a_boardControlPlayer[int_Team].gameString_Ext4, "Platform"+TCommonLib.intToStr(int_Team, 0)+"_Ext4");
    }
  }

  private void loadOptionsFromDB() {
    gameInt_Options_ContestProfile.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", 0));
    // A stored profile of 0, or no stored profile at all, means none was ever set. Profile 1 is
    // then created, together with its "_All" row and its name.
    if (gameInt_Options_ContestProfile.getValue()==0) {
      gameInt_Options_ContestProfile.setValue(1);
      // Only the sport ID and the profile number are put into this statement, both as integers.
      // For sport 3 the name becomes "3_Options_ContestProfile_All" with value 1.
      boardControlDB.execSimpleSQL("INSERT INTO t_options ( str_name, int_value ) VALUES ('"+
          TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile_All', "+
          TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0)+
          ") ");
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", gameInt_Options_ContestProfile.getValue()); 
      boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileName_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), gameString_Options_ContestProfileName.getValue());
    }
    // A profile is marked saved only by saveOptionsToDB. Until then its defaults are applied
    // instead of stored values.
    if (boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileIsSaved_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), 0)==0) {
      setDefaultOptions();
    } else {
      loadOrSaveOptions(true,false);
    }
    // This load runs on both paths, after the defaults or the profile values.
    loadOrSaveOptions(true,true);
  }
  
  /**
   * The profile is marked saved before its values are written. Both share one transaction, so a
   * failure rolls back the mark too. Exceptions are not rethrown.
   */
  public void saveOptionsToDB() {
    boardControlDB.beginTransaction();
    try {
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", gameInt_Options_ContestProfile.getValue());
      // Once this flag is 1, loadOptionsFromDB reads the stored values for this profile instead of
      // setting defaults.
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileIsSaved_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), 1);
      loadOrSaveOptions(false,false);
      loadOrSaveOptions(false,true);
      boardControlDB.endTransactionSuccessful();
    } catch (Exception e) {
      boardControlDB.endTransactionFail();
    }
  }
  
}
