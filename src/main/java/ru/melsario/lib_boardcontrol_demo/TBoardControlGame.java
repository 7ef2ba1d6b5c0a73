package ru.melsario.lib_boardcontrol_demo;

import android.media.MediaPlayer;

/**
 * Board-control game state: options, periods, two teams, timers, siren timers and players. The
 * constructor, stopAndClear, loadFromDB and saveToDB must all be kept in step whenever a field is
 * added.
 */
public class TBoardControlGame extends TGame
{
 /**
  * UI parameter kinds that gameInt_Options_UIParam1..3 can select; const_UIParam_None is the
  * default for all three.
  */
 public static final int const_UIParam_None = 0;
 public static final int const_UIParam_TimeOuts = 1;
 public static final int const_UIParam_Fols = 2;
 public static final int const_UIParam_Score = 3;
 public static final int const_UIParam_PeriodsScore = 4;
 public static final int const_UIParam_Points = 5;
 public static final int const_UIParam_Replaces = 6;
 public static final int const_UIParam_Shido = 7;
 public static final int const_UIParam_Yuko = 8;
 public static final int const_UIParam_WazaAri = 9;
 public static final int const_UIParam_Ippon = 10;
 public static final int const_Platforms_MaxCount = 12;
 /**
  * Values for gameInt_Options_IsSelectTeamOrPlayer; the default is
  * const_IsSelectTeamOrPlayer_Team.
  */
 public static final int const_IsSelectTeamOrPlayer_Team = 0;
 public static final int const_IsSelectTeamOrPlayer_Player = 1;
 public static final int const_IsSelectTeamOrPlayer_Both = 2;
 //
 public TGameInt gameInt_Options_ScorePlusCount; //Опции: на сколько увеличивается счет по умолчанию
 //
 public TGameInt gameInt_Options_UIParam1; //Опции: UI1
 public TGameInt gameInt_Options_UIParam2; //Опции: UI2
 public TGameInt gameInt_Options_UIParam3; //Опции: UI3
 //
 public TGameInt gameInt_Options_IsIsShot; //Опции: использовать модуль "время на атаку"
 public TGameInt gameInt_Options_IsIsTieBreak; //Опции: использовать тай-брейки
 public TGameInt gameInt_Options_IsScoreResetOnPeriodPlus; //Опции: обнулять счет после перехода в новый период
 public TGameInt gameInt_Options_IsIsShotOnScorePlus;
 public TGameInt gameInt_Options_IsPeriodsScoreInFols;
 public TGameInt gameInt_Options_IsPointsInTimeOuts;
 public TGameInt gameInt_Options_IsSelectTeamOrPlayer; //выбор команды и/или игрока (const_IsSelectTeamOrPlayer_...)
 //
 public TGameInt gameInt_Options_PeriodTitle; //Опции: заголовок для периода
 public TGameInt gameInt_Options_FolsTitle; //Опции: заголовок для фолов
 //
 public TGameInt gameInt_Options_ShotClockTitle; //Опции: заголовок для времени на атаку
 //
 public TGameInt gameInt_Options_IsTimerShotIndependent; //Опции: независимый таймер времени на атаку
 public TGameInt gameInt_Options_IsSetResetShotTimerOnIsShot;
 //
 public TGameInt gameInt_Options_IsSide0White;
 public TGameInt gameInt_Options_IsOnly1Period;
 public TGameInt gameInt_Options_IsShowShotButtons; //Опции: показывать кнопки Attack Time
 //
 public TGameInt gameInt_Options_ContestProfile; //Опции/Соревнование: активный профиль соревнования
 public TGameString gameString_Options_ContestProfileName; //Опции/Соревнование: имя текущего профиля
 //
 public TGameInt gameInt_Options_IsClock; //Опции/Часы: показывать ли часы
 //
 public TGameInt gameInt_Options_SirenMainOpt; //Опции/Сирена: действие для сирены
 public TGameInt gameInt_Options_ActiveUdalCount;
 //
 public TGameTimerOptions gameTimerOptions_Udal0;
 public TGameTimerOptions gameTimerOptions_Udal1;
 public TGameTimerOptions gameTimerOptions_Shot0;
 public TGameTimerOptions gameTimerOptions_Shot1;
 //
 public TGameInt gameInt_Options_YukoIncOnShotSec;
 public TGameInt gameInt_Options_WazaAriIncOnShotSec;
 public TGameInt gameInt_Options_IpponIncOnShotSec;
 //
 public TGameInt gameInt_Options_SirenShotOpt; //Опции/Сирена: действие для сирены "время на бросок"
 //
 public TGameInt gameInt_Options_IsSirenMainWav; //Опции/Сирена: использовать ли свой файл для главной СИРЕНЫ
 public TGameString gameString_Options_SirenMainWav; //Опции/Сирена: свой файл для главной СИРЕНЫ
 public TGameInt gameInt_Options_IsSirenShotWav; //Опции/Сирена: использовать ли свой файл для СИРЕНЫ shot-time
 public TGameString gameString_Options_SirenShotWav; //Опции/Сирена: свой файл для СИРЕНЫ shot-time
 //
 public TGameInt gameInt_Options_PlatformsCount; //Опции/Площадки: сколько площадок/экранов
 //
 public TGameInt gameInt_Options_MoveStrColCount; //Опции/БегущаяСтрока: сколько колонок выводить в БегущейСтроке
 public TGameInt gameInt_Options_MoveStrTeamsColCount;
 //
 public TGameInt gameInt_Options_Brightness; //Опции/Яркость экрана
 public TGameInt gameInt_Options_TimeDelay; //Опции/Задержка Время
 public TGameInt gameInt_Options_DateDelay; //Опции/Задержка Дата
 //
 public TGameInt gameInt_Options_Temp1; //Опции/Temp1
 public TGameInt gameInt_Options_Temp2; //Опции/Temp2
 //
 public TGameInt[] a_gameInt_Options_MsgFlag; //Опции/Сообщения: вывод
 public TGameString[] a_gameString_Options_Msg; //Опции/Сообщения: содержимое сообщений
 //
 public TBoardControlPeriod[] boardControlPeriods; //Периоды
 public TBoardControlTeam[] boardControlTeam;
 //
 // СОСТОЯНИЕ:
 public TGameInt gameInt_Period; //Текущий период
 public TGameInt gameInt_IsTieBreak; //В состоянии тай-брейка
 //
 public TGameTimer gameTimer_Game;
 public TGameTimer gameTimer_TimeOut;
 public TGameTimer gameTimer_Interval;
 public TGameTimer gameTimer_Shot;
 //
 // ЗВУКИ
 public TGameTimer gameTimer_SirenMain; //для главной сирены
 public TGameTimer gameTimer_SirenTeams;
 public TGameTimer gameTimer_SirenReferee;
 public TGameTimer gameTimer_SirenShot; //для сирены на атаку
 //
 public TGameInt gameInt_TimeOutTeamFlag;
 public TBoardControlPlayer[] a_boardControlPlayer;
 public TGameString gameString_MoveStr; //бегущая строка
 public TGameInt gameInt_ClockHour; //часы
 public TGameInt gameInt_ClockMin; //минуты
 public TGameInt gameInt_SyncBoardClock;
 //
 private MediaPlayer mediaPlayer_SirenMain;
 private MediaPlayer mediaPlayer_SirenShot;
 //
 private long long_LastTimerStartTick; //момент последнего запуска таймера игры
 // РАБОЧИЕ:
 public int[] int_PeriodNums; //заполняется в конструкторе номерами периодов
 /**
  * Default limit of 9 fouls, set in the constructor.
  */
 public int int_MaxFols;
 //
 public TBoardControlProtocol boardControlProtocol;
 //
 public boolean bool_IsVisible_Options_NewGame;
 //
 public final Runnable runnableTimerGameResume = new Runnable() //Руннаблы - "комманды" к таймеру
 {
  // Has no guard, unlike the pause runnables: every call logs protocol entry 1 and overwrites the
  // last start tick, even if the timer was already running.
  public void run()
  {
   gameTimer_Game.gameInt_State.setValue(1);
   protocolAdd(1,-1,-1,-1);
   //
   long_LastTimerStartTick = System.currentTimeMillis();
  }
 };
 public final Runnable runnableTimerGamePause = new Runnable()
 {
  public void run()
  {
   if(gameTimer_Game.gameInt_State.getValue()==1) //для защиты - именно если таймер сейчас бежит
   {
    gameTimer_Game.gameInt_State.setValue(0);
    // Because of the running-state check above, a second pause in a row adds no extra protocol
    // entry 2.
    protocolAdd(2,-1,-1,-1);
   }
  }
 };
 public final Runnable runnableTimerTimeOutResume = new Runnable()
 {
  public void run()
  {
   gameTimer_TimeOut.gameInt_State.setValue(1);
  }
 };
 public final Runnable runnableTimerTimeOutPause = new Runnable()
 {
  public void run()
  {
   if(gameTimer_TimeOut.gameInt_State.getValue()==1) //для защиты - именно если таймер сейчас бежит
   {
    gameTimer_TimeOut.gameInt_State.setValue(0);
   }
  }
 };
 //
 public final Runnable runnableTimerIntervalResume = new Runnable()
 {
  public void run()
  {
   gameTimer_Interval.gameInt_State.setValue(1);
  }
 };
 public final Runnable runnableTimerIntervalPause = new Runnable()
 {
  public void run()
  {
   if(gameTimer_Interval.gameInt_State.getValue()==1) //для защиты - именно если таймер сейчас бежит
   {
    gameTimer_Interval.gameInt_State.setValue(0);
   }
  }
 };
 //
 public final Runnable runnableTimerShotResume = new Runnable()
 {
  public void run()
  {
   gameTimer_Shot.gameInt_State.setValue(1);
  }
 };
 public final Runnable runnableTimerShotPause = new Runnable()
 {
  public void run()
  {
   if(gameTimer_Shot.gameInt_State.getValue()==1) //для защиты - именно если таймер сейчас бежит
   {
    gameTimer_Shot.gameInt_State.setValue(0);
   }
  }
 };

 //Устанавливаем таймеры в значение на начало периода (в значение указанное в опциях)
 public final Runnable runnableTimerGameInit = new Runnable()
 {
  // gameInt_Period is used directly as an index into boardControlPeriods, so it must stay within
  // 0..9 or this throws.
  public void run()
  {
   //
   int int_Period_Num = gameInt_Period.getValue();
   // Seconds become milliseconds in int arithmetic. For example, 600 s gives 600000 ms. State 0
   // leaves the game timer stopped until runnableTimerGameResume runs.
   gameTimer_Game.setSimple(
     boardControlPeriods[int_Period_Num].gameTimerOptions_Game.gameInt_Sec.getValue()*1000,      //время в миллисекундах
     0,          //Опции/Состояние: стартовое состояние
     boardControlPeriods[int_Period_Num].gameTimerOptions_Game.gameInt_IsAsc.getValue(),          //Опции/Направление
     boardControlPeriods[int_Period_Num].gameTimerOptions_Game.gameInt_IsHour.getValue() //Опции/Формат
    );
   //
   gameTimer_Game.setSirens(
    boardControlPeriods[int_Period_Num].gameTimerOptions_Game.int_Sirens_LenOpt,
    boardControlPeriods[int_Period_Num].gameTimerOptions_Game.int_Sirens_WhenDSec,
    boardControlPeriods[int_Period_Num].gameTimerOptions_Game.int_Sirens_Flags
   );
  }
 };
 //
 public final Runnable runnableTimerTimeOutInitAndStart = new Runnable()
 {
  public void run()
  {
   // Same period-index rule as runnableTimerGameInit. State 1 below makes the time-out timer start
   // running as soon as it is set.
   int int_Period_Num = gameInt_Period.getValue();
   //
   gameTimer_TimeOut.setSimple(
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.gameInt_Sec.getValue()*1000,      //время в миллисекундах
    1,          //Опции/Состояние: стартовое состояние
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.gameInt_IsAsc.getValue(),      //Опции/Направление
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.gameInt_IsHour.getValue() //Опции/Формат
   );
   //
   gameTimer_TimeOut.setSirens(
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.int_Sirens_LenOpt,
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.int_Sirens_WhenDSec,
    boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.int_Sirens_Flags
   );
  }
 };
 //
 public final Runnable runnableTimerIntervalInitAndStart = new Runnable()
 {
  // Starts the interval timer running (state 1), applies its sirens and logs protocol entry 24.
  public void run()
  {
   //
   int int_Period_Num = gameInt_Period.getValue();
   gameTimer_Interval.setSimple(
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_Sec.getValue()*1000,      //время в миллисекундах
    1,          //Опции/Состояние: стартовое состояние
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_IsAsc.getValue(),      //Опции/Направление
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_IsHour.getValue() //Опции/Формат
   );
   //
   gameTimer_Interval.setSirens(
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.int_Sirens_LenOpt,
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.int_Sirens_WhenDSec,
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.int_Sirens_Flags
   );
   //
   protocolAdd(24,-1,-1,-1);
  }
 };
 //
 public final Runnable runnableTimerIntervalInit = new Runnable()
 {
  public void run()
  {
   //
   int int_Period_Num = gameInt_Period.getValue();
   // Unlike runnableTimerIntervalInitAndStart, this passes state 0, calls no setSirens and adds no
   // protocol entry.
   gameTimer_Interval.setSimple(
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_Sec.getValue()*1000,      //время в миллисекундах
    0,          //Опции/Состояние: стартовое состояние
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_IsAsc.getValue(),      //Опции/Направление
    boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.gameInt_IsHour.getValue() //Опции/Формат
   );
  }
 };
 //
 public TBoardControlDB boardControlDB;
 private boolean bool_IsForStat;
 public int int_GameID;
 //
 public TBoardControlGame(int _int_SportID, TBoardControlDB _boardControlDB,boolean _bool_IsForStat,int _int_StatGameID)
 {
  //
  //(ВНИМАНИЕ) КОГДА ДОБАВЛЯЕШЬ ТУТ перем - см. конструктор и Stop and clear и loadFromDB и saveToDB
  //
  int_SportID = _int_SportID;
  //
  boardControlDB = _boardControlDB; //на БД
  //
  bool_IsForStat = _bool_IsForStat;
  // Only a stats game keeps the given ID; otherwise int_GameID is 0.
  if(!bool_IsForStat)
  {
   int_GameID=0;
  }
  else
  {
   int_GameID = _int_StatGameID;
  }
  //
  bool_IsVisible_Options_NewGame=false;
  //
  int_PeriodNums = new int[10];
  // Identity table 0..9, one entry per element of boardControlPeriods, which also has 10 entries.
  for(int i=0;i<10;i++)
  {
   int_PeriodNums[i] = i;
  }
  //
  int_MaxFols = 9;
  //
  gameInt_Options_ScorePlusCount = new TGameInt(1);
  //
  gameInt_Options_UIParam1 = new TGameInt(const_UIParam_None);
  gameInt_Options_UIParam2 = new TGameInt(const_UIParam_None);
  gameInt_Options_UIParam3 = new TGameInt(const_UIParam_None);
  //
  gameInt_Options_IsIsShot = new TGameInt(0);
  gameInt_Options_IsIsTieBreak = new TGameInt(0);
  gameInt_Options_IsScoreResetOnPeriodPlus = new TGameInt(0);
  gameInt_Options_IsIsShotOnScorePlus = new TGameInt(0);
  gameInt_Options_IsPeriodsScoreInFols = new TGameInt(0);
  gameInt_Options_IsPointsInTimeOuts = new TGameInt(0);
  gameInt_Options_IsSelectTeamOrPlayer = new TGameInt(const_IsSelectTeamOrPlayer_Team);
  //
  gameInt_Options_PeriodTitle = new TGameInt(25);
  gameInt_Options_FolsTitle = new TGameInt(29);
  //
  gameInt_Options_ShotClockTitle = new TGameInt(17);
  //
  gameInt_Options_IsTimerShotIndependent = new TGameInt(0);
  gameInt_Options_IsSetResetShotTimerOnIsShot = new TGameInt(0);
  //
  gameInt_Options_IsSide0White = new TGameInt(0);
  gameInt_Options_IsOnly1Period = new TGameInt(0);
  gameInt_Options_IsShowShotButtons = new TGameInt(0);
  //
  gameInt_Options_ContestProfile = new TGameInt(0);
  gameString_Options_ContestProfileName = new TGameString("");
  //
  gameInt_Options_IsClock = new TGameInt(0);
  //
  gameInt_Options_SirenMainOpt = new TGameInt(5);
  gameInt_Options_ActiveUdalCount = new TGameInt(0);
  //
  gameTimerOptions_Udal0 = new TGameTimerOptions();
  gameTimerOptions_Udal1 = new TGameTimerOptions();
  gameTimerOptions_Shot0 = new TGameTimerOptions();
  gameTimerOptions_Shot1 = new TGameTimerOptions();
  //
  gameInt_Options_YukoIncOnShotSec = new TGameInt(0);
  gameInt_Options_WazaAriIncOnShotSec = new TGameInt(0);
  gameInt_Options_IpponIncOnShotSec = new TGameInt(0);
  //
  gameInt_Options_SirenShotOpt = new TGameInt(5);
  //
  gameInt_Options_IsSirenMainWav = new TGameInt(0);
  gameString_Options_SirenMainWav = new TGameString("");
  //
  gameInt_Options_IsSirenShotWav = new TGameInt(0);
  gameString_Options_SirenShotWav = new TGameString("");
  //
  gameInt_Options_PlatformsCount = new TGameInt(6);
  //
  gameInt_Options_MoveStrColCount = new TGameInt(128);
  gameInt_Options_MoveStrTeamsColCount = new TGameInt(0);
  //
  gameInt_Options_Brightness = new TGameInt(7);
  gameInt_Options_TimeDelay = new TGameInt(3);
  gameInt_Options_DateDelay = new TGameInt(3);
  //
  gameInt_Options_Temp1 = new TGameInt(0);
  gameInt_Options_Temp2 = new TGameInt(0);
  //
  a_gameInt_Options_MsgFlag = new TGameInt[25];
  for(int i=0;i<25;i++)
  {
   a_gameInt_Options_MsgFlag[i] = new TGameInt(0);
  }
  //
  a_gameString_Options_Msg = new TGameString[25];
  for(int i=0;i<25;i++)
  {
   a_gameString_Options_Msg[i] = new TGameString("");
  }
  //
  boardControlPeriods = new TBoardControlPeriod[10];
  for(int i=0;i<10;i++)
  {
   boardControlPeriods[i] = new TBoardControlPeriod();
  }
  //команды:
  boardControlTeam = new TBoardControlTeam[2];
  for(int i=0;i<2;i++)
  {
   // Both teams get the same ActiveUdalCount and Udal timer-option objects, so a change made
   // through one team is seen by the other.
   boardControlTeam[i] = new TBoardControlTeam(gameInt_Options_ActiveUdalCount,gameTimerOptions_Udal0,gameTimerOptions_Udal1);
  }
  //
  gameInt_Period = new TGameInt(0);
  gameInt_IsTieBreak = new TGameInt(0);
  //
  gameTimer_Game = new TGameTimer(1);
  gameTimer_TimeOut = new TGameTimer(0);
  gameTimer_Interval = new TGameTimer(0);
  gameTimer_Shot = new TGameTimer(1);
  //
  gameTimer_SirenMain = new TGameTimer(0);
  gameTimer_SirenTeams = new TGameTimer(0);
  gameTimer_SirenReferee = new TGameTimer(0);
  gameTimer_SirenShot = new TGameTimer(0);
  //
  gameInt_TimeOutTeamFlag = new TGameInt(0);
  //
  a_boardControlPlayer = new TBoardControlPlayer[12];
  //
  for(int i=0;i<12;i++)
  {
   a_boardControlPlayer[i] = new TBoardControlPlayer();
  }
  //
  gameString_MoveStr = new TGameString("");
  gameString_MoveStr.resetFlags();
  //
  gameInt_ClockHour = new TGameInt(0);
  gameInt_ClockMin = new TGameInt(0);
  //
  gameInt_SyncBoardClock = new TGameInt(0);
  //
  boardControlProtocol = new TBoardControlProtocol();
  //
  long_LastTimerStartTick = 0;
  //ставим опции по умолчанию:
  setDefaultOptions();
  //
  initGame();
  // Order matters: defaults are set first, then initGame, then values read from the database
  // override them. loadFromDB runs for stats games as well.
  loadFromDB();
 }

 @Override
 public void stopAndClear()
 {
  // Saving happens first because every field is nulled below. Stats games are never saved here.
  if (!bool_IsForStat)
  {
   saveToDB();
  }
  //
  //(ВНИМАНИЕ) КОГДА ДОБАВЛЯЕШЬ ТУТ перем - см. конструктор и saveToDB и loadFromDB
  //
  boardControlProtocol.stopAndClear();
  // After stopAndClear the object cannot be reused, because the runnables and most fields would
  // hit null references.
  boardControlProtocol = null;
  //
  gameInt_SyncBoardClock=null;
  //
  gameInt_ClockMin=null;
  gameInt_ClockHour=null;
  gameString_MoveStr=null;
  for(int i=0;i<12;i++)
  {
   a_boardControlPlayer[i] = null;
  }
  a_boardControlPlayer=null;
  //
  gameInt_TimeOutTeamFlag=null;
  //
  gameTimer_SirenShot.stopAndClear();
  gameTimer_SirenShot=null;
  //
  gameTimer_SirenReferee.stopAndClear();
  gameTimer_SirenReferee=null;
  //
  gameTimer_SirenTeams.stopAndClear();
  gameTimer_SirenTeams=null;
  //
  gameTimer_SirenMain.stopAndClear();
  gameTimer_SirenMain=null;
  //
  gameTimer_Shot.stopAndClear();
  gameTimer_Shot=null;
  gameTimer_Interval.stopAndClear();
  gameTimer_Interval=null;
  gameTimer_TimeOut.stopAndClear();
  gameTimer_TimeOut=null;
  gameTimer_Game.stopAndClear();
  gameTimer_Game=null;
  //
  gameInt_IsTieBreak=null;
  gameInt_Period=null;
  for(int i=0;i<2;i++)
  {
   // Each team and each period is stopped before its reference is dropped. This also applies to
   // the protocol and every timer above.
   boardControlTeam[i].stopAndClear();
   boardControlTeam[i]=null;
  }
  boardControlTeam=null;
  for(int i=0;i<10;i++)
  {
   boardControlPeriods[i].stopAndClear();
   boardControlPeriods[i]=null;
  }
  boardControlPeriods=null;
  //
  for(int i=0;i<25;i++)
  {
   a_gameString_Options_Msg[i] = null;
  }
  a_gameString_Options_Msg=null;
  for(int i=0;i<25;i++)
  {
   a_gameInt_Options_MsgFlag[i] = null;
  }
  a_gameInt_Options_MsgFlag=null;
  //
  gameInt_Options_Temp2 = null;
  gameInt_Options_Temp1 = null;
  gameInt_Options_DateDelay = null;
  gameInt_Options_TimeDelay = null;
  gameInt_Options_Brightness = null;
  gameInt_Options_MoveStrTeamsColCount = null;
  gameInt_Options_MoveStrColCount = null;
  gameInt_Options_PlatformsCount = null;
  //
  gameString_Options_SirenShotWav = null;
  gameInt_Options_IsSirenShotWav = null;
  //
  gameString_Options_SirenMainWav = null;
  gameInt_Options_IsSirenMainWav = null;
  //
  gameInt_Options_SirenShotOpt = null;
  //
  gameInt_Options_IpponIncOnShotSec = null;
  gameInt_Options_WazaAriIncOnShotSec = null;
  gameInt_Options_YukoIncOnShotSec = null;
  //
  gameTimerOptions_Shot1 = null;
  gameTimerOptions_Shot0 = null;
  gameTimerOptions_Udal1 = null;
  gameTimerOptions_Udal0 = null;
  gameInt_Options_ActiveUdalCount=null;
  //
  gameInt_Options_SirenMainOpt=null;
  gameInt_Options_IsClock=null;
  //
  gameString_Options_ContestProfileName = null;
  gameInt_Options_ContestProfile=null;
  //
  gameInt_Options_IsShowShotButtons=null;
  gameInt_Options_IsOnly1Period=null;
  gameInt_Options_IsSide0White=null;
  //
  gameInt_Options_IsSetResetShotTimerOnIsShot=null;
  gameInt_Options_IsTimerShotIndependent=null;
  //
  gameInt_Options_ShotClockTitle=null;
  //
  gameInt_Options_FolsTitle=null;
  gameInt_Options_PeriodTitle=null;
  //
  gameInt_Options_IsSelectTeamOrPlayer=null;
  gameInt_Options_IsPointsInTimeOuts=null;
  gameInt_Options_IsPeriodsScoreInFols=null;
  gameInt_Options_IsIsShotOnScorePlus=null;
  gameInt_Options_IsScoreResetOnPeriodPlus=null;
  gameInt_Options_IsIsTieBreak=null;
  gameInt_Options_IsIsShot=null;
  //
  gameInt_Options_UIParam3=null;
  gameInt_Options_UIParam2=null;
  gameInt_Options_UIParam1=null;
  //
  gameInt_Options_ScorePlusCount = null;
  //
  int_PeriodNums = null;
  //
  boardControlDB = null;
  //
  unloadSirenMainWav();
  unloadSirenShotWav();
 }
}
