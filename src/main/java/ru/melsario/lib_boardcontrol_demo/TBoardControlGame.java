/*
 * Holds and drives the whole state of one scoreboard game: options, ten period configurations, two
 * teams with up to 101 roster slots each, twelve platform slots, and the game, time-out, interval,
 * shot and siren timers. The host calls tick with the elapsed milliseconds. tick advances the
 * timers and follows each period's flags, so a finished game timer can start the interval, and a
 * finished interval can call period_Plus, which reloads the game timer for the next period.
 * Commands arrive from UI methods or as byte pairs through receive. They change team or player
 * counters and log events through protocolAdd, which can also rebuild the running-text string.
 * Game state is stored under keys prefixed with the game ID, and options under keys built from the
 * sport ID and the active contest profile. The constructor applies defaults, calls initGame and
 * then loads, and stopAndClear saves before it drops every reference.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlGame extends TGame
{
 /**
  * Codes 0-10 choose what a UI slot shows. updateUIParamCfg labels the plus button,
  * updateUIParamValue finds the slot whose option equals the code, and team_UIParam_Plus and
  * team_UIParam_Edit route a press or an edit to the matching team counter. Code 0 hides the slot.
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
 /**
  * Matches the twelve entries of a_boardControlPlayer; the platform_Score methods check the 1-12
  * range with a literal 12 rather than this constant.
  */
 public static final int const_Platforms_MaxCount = 12;
 /**
  * Values stored in gameInt_Options_IsSelectTeamOrPlayer. The constructor starts with Team (0),
  * the tennis defaults pick Both (2), and the freestyle wrestling and judo defaults pick Player
  * (1).
  */
 public static final int const_IsSelectTeamOrPlayer_Team = 0;
 public static final int const_IsSelectTeamOrPlayer_Player = 1;
 public static final int const_IsSelectTeamOrPlayer_Both = 2;
 //
 public TGameInt gameInt_Options_ScorePlusCount; //Опции: на сколько увеличивается счет по умолчанию
 //
 public TGameInt gameInt_Options_UIParam1; //Опции: UI1
 /**
  * Each of UIParam1-3 holds one const_UIParam_ code for the three per-team display slots.
  * updateUIParamValue checks them in the order 1, 2, 3, so when two slots hold the same code only
  * the first one is written.
  */
 public TGameInt gameInt_Options_UIParam2; //Опции: UI2
 public TGameInt gameInt_Options_UIParam3; //Опции: UI3
 //
 public TGameInt gameInt_Options_IsIsShot; //Опции: использовать модуль "время на атаку"
 /**
  * Set to 1 only by the tennis defaults. The live tie-break state is gameInt_IsTieBreak, which
  * switch_IsTieBreak toggles and which is cleared when a tie-break game is won or when period_Plus
  * resets scores.
  */
 public TGameInt gameInt_Options_IsIsTieBreak; //Опции: использовать тай-брейки
 /**
  * When 1, period_Plus first awards the period to the side with the higher score, then zeroes
  * score, points and replaces for both sides and leaves tie-break mode.
  */
 public TGameInt gameInt_Options_IsScoreResetOnPeriodPlus; //Опции: обнулять счет после перехода в новый период
 /**
  * 0 leaves the serve alone after a score. 1 gives it to the scoring team through team_IsShot
  * without the clear branch, and 2 flips it with switch_IsShot whichever team scored. The
  * volleyball defaults use 1, the tennis defaults 2.
  */
 public TGameInt gameInt_Options_IsIsShotOnScorePlus;
 public TGameInt gameInt_Options_IsPeriodsScoreInFols;
 public TGameInt gameInt_Options_IsPointsInTimeOuts;
 public TGameInt gameInt_Options_IsSelectTeamOrPlayer; //выбор команды и/или игрока (const_IsSelectTeamOrPlayer_...)
 //
 public TGameInt gameInt_Options_PeriodTitle; //Опции: заголовок для периода
 /**
  * TTr text id passed to TTr.tr for the fouls button caption and the fouls editor title; the
  * freestyle wrestling defaults change it to TTr.const_Cautions.
  */
 public TGameInt gameInt_Options_FolsTitle; //Опции: заголовок для фолов
 //
 public TGameInt gameInt_Options_ShotClockTitle; //Опции: заголовок для времени на атаку
 //
 public TGameInt gameInt_Options_IsTimerShotIndependent; //Опции: независимый таймер времени на атаку
 /**
  * When 1, team_IsShot also drives the shot timer: clearing a team's serve resets the timer, and
  * giving a team the serve loads and starts Time1. The judo defaults turn it on.
  */
 public TGameInt gameInt_Options_IsSetResetShotTimerOnIsShot;
 //
 public TGameInt gameInt_Options_IsSide0White;
 public TGameInt gameInt_Options_IsOnly1Period;
 public TGameInt gameInt_Options_IsShowShotButtons; //Опции: показывать кнопки Attack Time
 //
 public TGameInt gameInt_Options_ContestProfile; //Опции/Соревнование: активный профиль соревнования
 /**
  * Display name of the active profile. editOptionsSport keeps it in step when the active profile
  * is renamed, and loadOrSaveOptions stores it per profile under ContestProfileName.
  */
 public TGameString gameString_Options_ContestProfileName; //Опции/Соревнование: имя текущего профиля
 //
 public TGameInt gameInt_Options_IsClock; //Опции/Часы: показывать ли часы
 //
 public TGameInt gameInt_Options_SirenMainOpt; //Опции/Сирена: действие для сирены
 /**
  * The same object is passed to both team constructors, and the defaults and option loaders change
  * it in place. A value of 0 or below makes addUdal ignore every request.
  */
 public TGameInt gameInt_Options_ActiveUdalCount;
 //
 public TGameTimerOptions gameTimerOptions_Udal0;
 public TGameTimerOptions gameTimerOptions_Udal1;
 /**
  * Shot0 feeds gameTimer_Shot_Time1 and Shot1 feeds gameTimer_Shot_Time2. Both are stored per
  * contest profile under the name Shot with index 0 or 1.
  */
 public TGameTimerOptions gameTimerOptions_Shot0;
 public TGameTimerOptions gameTimerOptions_Shot1;
 //
 public TGameInt gameInt_Options_YukoIncOnShotSec;
 /**
  * Yuko, WazaAri and Ippon IncOnShotSec hold the shot-timer second at which tick awards that score
  * to the team holding the serve. A value of 0 never matches, because tick only checks seconds
  * above 0. The judo defaults use 10, 15 and 20.
  */
 public TGameInt gameInt_Options_WazaAriIncOnShotSec;
 public TGameInt gameInt_Options_IpponIncOnShotSec;
 //
 public TGameInt gameInt_Options_SirenShotOpt; //Опции/Сирена: действие для сирены "время на бросок"
 //
 public TGameInt gameInt_Options_IsSirenMainWav; //Опции/Сирена: использовать ли свой файл для главной СИРЕНЫ
 /**
  * Parsed as a Uri by loadSirenMainWav; an empty string means no custom sound is loaded.
  */
 public TGameString gameString_Options_SirenMainWav; //Опции/Сирена: свой файл для главной СИРЕНЫ
 public TGameInt gameInt_Options_IsSirenShotWav; //Опции/Сирена: использовать ли свой файл для СИРЕНЫ shot-time
 public TGameString gameString_Options_SirenShotWav; //Опции/Сирена: свой файл для СИРЕНЫ shot-time
 //
 public TGameInt gameInt_Options_PlatformsCount; //Опции/Площадки: сколько площадок/экранов
 //
 public TGameInt gameInt_Options_MoveStrColCount; //Опции/БегущаяСтрока: сколько колонок выводить в БегущейСтроке
 /**
  * When 0, protocolAdd appends both team names after each message through getTeamsNamesForMoveStr;
  * any other value appends only the closing marker.
  */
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
 /**
  * Twenty-five entries indexed by protocol event number. A flag of 1 in a_gameInt_Options_MsgFlag
  * makes protocolAdd put the matching text on the running string, and setMsg sets the flag and the
  * text together.
  */
 public TGameString[] a_gameString_Options_Msg; //Опции/Сообщения: содержимое сообщений
 //
 public TBoardControlPeriod[] boardControlPeriods; //Периоды
 /**
  * Indexes 0 and 1 are the two sides. Many methods name the opponent as the other index, written
  * _int_TeamNum == 0 ? 1 : 0.
  */
 public TBoardControlTeam[] boardControlTeam;
 //
 // СОСТОЯНИЕ:
 public TGameInt gameInt_Period; //Текущий период
 /**
  * 1 while a tennis tie-break is being played; team_Points_Plus then counts points one at a time
  * instead of stepping 15-30-40.
  */
 public TGameInt gameInt_IsTieBreak; //В состоянии тай-брейка
 //
 public TGameTimer gameTimer_Game;
 public TGameTimer gameTimer_TimeOut;
 public TGameTimer gameTimer_Interval;
 /**
  * The shot timer ticks only while the game timer runs or while
  * gameInt_Options_IsTimerShotIndependent is 1. Its whole seconds also drive the judo score awards
  * in tick.
  */
 public TGameTimer gameTimer_Shot;
 //
 // ЗВУКИ
 public TGameTimer gameTimer_SirenMain; //для главной сирены
 /**
  * The siren timers are armed by gameTimer_SirenMain_Begin, gameTimer_SirenShot_Begin and the main
  * timers' siren calls in tick; tick advances all four on every call.
  */
 public TGameTimer gameTimer_SirenTeams;
 public TGameTimer gameTimer_SirenReferee;
 public TGameTimer gameTimer_SirenShot; //для сирены на атаку
 //
 public TGameInt gameInt_TimeOutTeamFlag;
 /**
  * Twelve platform slots, separate from the team rosters. initGame numbers them 1 to 12, and the
  * platform_Score methods address them by that 1-based number.
  */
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
  * Default limit of 9 fouls, set in the constructor. setDefaultOptions assigns it only in case 1;
  * other sports keep whatever value was there before.
  */
 public int int_MaxFols;
 //
 public TBoardControlProtocol boardControlProtocol;
 //
 public boolean bool_IsVisible_Options_NewGame;
 //
 public final Runnable runnableTimerGameResume = new Runnable() //Руннаблы - "комманды" к таймеру
 {
  public void run()
  {
   gameTimer_Game.gameInt_State.setValue(1);
   // Event 1 is logged with the game clock as it stands before the start stamp is taken. While the
   // timer runs, addUdal subtracts this stamp from the current time.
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
    // Event 2 is logged only on a real change from running to paused, so repeated pause commands
    // leave a single protocol entry.
    protocolAdd(2,-1,-1,-1);
   }
  }
 };
 public final Runnable runnableTimerTimeOutResume = new Runnable()
 {
  public void run()
  {
   // Starts without any check; unlike the game resume, it logs nothing and keeps no start time.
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
  public void run()
  {
   //
   int int_Period_Num = gameInt_Period.getValue();
   // Reads the options of the period now in gameInt_Period, so period_Plus must move the index
   // before running this. Seconds become milliseconds: 10*60 s gives 600000 ms. State 0 leaves the
   // timer paused until runnableTimerGameResume runs. The siren slots of the same period are
   // copied afterward.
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
   // Same steps as runnableTimerGameInit, but for the time-out timer and with state 1, so it runs
   // at once. team_TimeOuts_Plus calls it after counting the time-out.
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
  public void run()
  {
   //
   int int_Period_Num = gameInt_Period.getValue();
   // Loads the current period's interval length and starts it running with that period's siren
   // slots. tick calls this when a game timer ends and the period has
   // bool_IsIntervalInitAndStartOnTimerGameEnds. Event 24 is logged afterward, which can put the
   // interval message on the running string.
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
   // Loads the interval length with state 0, copies no siren slots and logs nothing. initGame uses
   // it to hold the period-0 interval paused before play starts.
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
 /**
  * True when the object is built for statistics. Then the given game ID is used as is, loadFromDB
  * does not look up the current game, and stopAndClear does not save.
  */
 private boolean bool_IsForStat;
 /**
  * Prefix of every stored game key, e.g. game 7 writes keys beginning with 7_Game_; newGame
  * replaces it with a fresh ID from the database.
  */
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
  // Statistics mode takes the given game ID. Otherwise the ID stays 0 until loadFromDB reads the
  // current game ID for this sport.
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
  // Fills int_PeriodNums with 0..9. setDefaultOptions may overwrite some entries; the basketball
  // case sets positions 5-9 to 13.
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
  gameInt_Options_PeriodTitle = new TGameInt(TTr.const_Period);
  gameInt_Options_FolsTitle = new TGameInt(TTr.const_Fouls);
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
  // Twenty-five slots, so protocolAdd can index by every event number logged in this class, the
  // highest being 24.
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
  // Ten periods, index 0 to 9. Index 0 is the stage before the first period, and period_Plus stops
  // at 9.
  for(int i=0;i<10;i++)
  {
   boardControlPeriods[i] = new TBoardControlPeriod();
  }
  //команды:
  boardControlTeam = new TBoardControlTeam[2];
  // Both teams receive the same ActiveUdalCount and Udal timer option objects. setDefaultOptions
  // and the option loaders later change these objects in place.
  for(int i=0;i<2;i++)
  {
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
  // The flags start reset. protocolAdd later uses setValueAndForceSetFlags to mark each new
  // message.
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
  // Order matters. setDefaultOptions fills the options that initGame reads, such as the period-0
  // interval length. initGame builds a fresh game. loadFromDB then reads the stored values, each
  // using the fresh value as its default, so a missing key keeps the initGame result.
  loadFromDB();
 }

 @Override
 public void stopAndClear()
 {
  // Saving comes first, because every field saveToDB uses is set to null below; statistics
  // instances skip the save.
  if (!bool_IsForStat)
  {
   saveToDB();
  }
  //
  //(ВНИМАНИЕ) КОГДА ДОБАВЛЯЕШЬ ТУТ перем - см. конструктор и saveToDB и loadFromDB
  //
  boardControlProtocol.stopAndClear();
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
  // The two sound players are released last. Each unload method stops and releases only a loaded
  // player and leaves its field null.
  unloadSirenShotWav();
 }


  /**
   * Resets both teams' counters and per-period scores and clears their Udal state. It takes every
   * in-game player off through player_NotInGame, which logs event 10 for each, and then blanks
   * every used roster slot. After that it resets the period and tie-break state, all eight timers,
   * the time-out team flag and the twelve platforms, and chooses the starting period.
   */
  public void initGame() {
    int int_Team;
    int int_Player;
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
      // gameInt_ScoreByPeriods has one entry per period index 0 to 9, the same index
      // team_Score_Plus and team_Score_Minus use.
      for (int_Player=0; int_Player<10; int_Player++) {
        boardControlTeam[int_Team].gameInt_ScoreByPeriods[int_Player].setValue(0);
      }
      boardControlTeam[int_Team].clearAllUdals();
      // Walks from the last slot toward the first. player_NotInGame moves a player toward the end
      // of the list, so the slots it shifts have already been visited.
      for (int_Player=100; int_Player>=0; int_Player--) {
        if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue()>=0) {
          if (boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_InGame.getValue()==1) {
            player_NotInGame(int_Team, boardControlTeam[int_Team].boardControlPlayers[int_Player].gameInt_Num.getValue());
          }
        }
      }
      // Only slots holding a number are blanked. Num -1 marks an empty slot, and Fols and Score
      // also go to -1, matching the empty tail that selectTeamOrPlayer leaves.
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
    gameTimer_Game.set(0, -1, 0, 0, 0);
    gameTimer_TimeOut.set(0, -1, 0, 0, 0);
    gameTimer_Interval.set(0, -1, 0, 0, 0);
    gameTimer_Shot.set(0, -1, 0, 0, 0);
    gameTimer_SirenMain.set(0, -1, 0, 0, 0);
    gameTimer_SirenTeams.set(0, -1, 0, 0, 0);
    gameTimer_SirenReferee.set(0, -1, 0, 0, 0);
    gameTimer_SirenShot.set(0, -1, 0, 0, 0);
    gameInt_TimeOutTeamFlag.setValue(0);
    // This loop reuses int_Team as the platform index. Each platform is renumbered index+1, so
    // platform 1 is a_boardControlPlayer[0].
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
    // If the period-0 interval has a length, the game waits in period 0 with that interval loaded
    // but paused. Otherwise it goes straight to period 1 with its game timer loaded. The hockey
    // defaults give period 0 an interval of 60*60 s; basketball gives 0 s and so starts in period
    // 1.
    if (boardControlPeriods[0].gameTimerOptions_Interval.gameInt_Sec.getValue()>0) {
      runnableTimerIntervalInit.run();
    } else {
      gameInt_Period.setValue(1);
      runnableTimerGameInit.run();
    }
  }
  
  /**
   * Stores the current game under its own ID before a new ID is taken, then resets the state. The
   * new game is first written by the next saveToDB.
   */
  public void newGame() {
    saveToDB();
    int_GameID = boardControlDB.getNewGameID(int_SportID);
    initGame();
  }

  /**
   * Game state loads before the options. It uses the current game ID, while the options use the
   * contest profile read inside loadOptionsFromDB.
   */
  private void loadFromDB() {
    if (!bool_IsForStat) {
      int_GameID = boardControlDB.getCurGameID(int_SportID);
    }
    loadOrSaveGame(true);
    loadOptionsFromDB();
  }
  
  /**
   * Writes a display name, the game state and the protocol in one transaction. Any exception ends
   * the transaction with endTransactionFail and is not rethrown. With names Lions and Bears and
   * scores 3 and 2, the name is "Lions - Bears (3:2)".
   */
  public void saveToDB() {
    boardControlDB.beginTransaction();
    try {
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
   * One key list serves both load and save, so the two directions read and write the same keys.
   * Keys have the form <gameID>_Game_<name>; game 7, team 1, roster slot 3 gives
   * 7_Game_Team1_Players3_FIO.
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
      for (int_Player=0; int_Player<10; int_Player++) {
        loadOrSaveIntGame(_bool_IsLoad, boardControlTeam[int_Team].gameInt_ScoreByPeriods[int_Player], "Team"+TCommonLib.intToStr(int_Team, 0)+"_ScoreByPeriods"+TCommonLib.intToStr(int_Player, 0));
      }
      // Three Udal entries are stored per team, each with its number, its timer and its suspended
      // count.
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
        // Once a slot whose number is -1 has been read or written, setting int_Player to 999 ends
        // the loop. The roster is therefore stored only up to and including the first empty slot.
        // On load, the check uses the value just read.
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
    // Platform slots reuse int_Team as their index 0-11 and are stored as Platform0 to Platform11.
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

  /**
   * Reads which contest profile is active for this sport. The default 0 marks that no profile was
   * ever stored.
   */
  private void loadOptionsFromDB() {
    gameInt_Options_ContestProfile.setValue(boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", 0));
    // With no profile yet, profile 1 is created. It is registered with a raw insert into the _All
    // list rows, made the active profile, and given the current profile name.
    if (gameInt_Options_ContestProfile.getValue()==0) {
      gameInt_Options_ContestProfile.setValue(1);
      boardControlDB.execSimpleSQL("INSERT INTO t_options ( str_name, int_value ) VALUES ('"+
          TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile_All', "+
          TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0)+
          ") ");
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", gameInt_Options_ContestProfile.getValue()); 
      boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileName_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), gameString_Options_ContestProfileName.getValue());
    }
    // The IsSaved flag chooses between defaults and stored values: addOptionsSport writes 0 and
    // saveOptionsToDB writes 1. In both cases the common part loads last, so sport-wide and global
    // settings are read even after setDefaultOptions.
    if (boardControlDB.getOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileIsSaved_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), 0)==0) {
      setDefaultOptions();
    } else {
      loadOrSaveOptions(true,false);
    }
    loadOrSaveOptions(true,true);
  }
  
  /**
   * Marks the active profile as saved before writing both parts, all inside one transaction. An
   * exception ends the transaction with endTransactionFail and is swallowed.
   */
  public void saveOptionsToDB() {
    boardControlDB.beginTransaction();
    try {
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfile", gameInt_Options_ContestProfile.getValue());
      boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0)+"_Options_ContestProfileIsSaved_"+TCommonLib.intToStr(gameInt_Options_ContestProfile.getValue(), 0), 1);
      loadOrSaveOptions(false,false);
      loadOrSaveOptions(false,true);
      boardControlDB.endTransactionSuccessful();
    } catch (Exception e) {
      boardControlDB.endTransactionFail();
    }
  }
  

/*
 * Loading and saving of game options in the database; creating, renaming and deleting of contest profiles.
 */

    
    private void loadOrSaveOptions(boolean _bool_IsLoad, boolean _bool_IsCommon){
        // With _bool_IsCommon false, this handles values kept per contest profile: the profile
        // name, the ten periods' timers and flags, the clock, and the Udal and shot settings. With
        // true, it handles values kept per sport or globally: sirens, platforms, running text,
        // messages, brightness, delays and the sports list.
        if (!_bool_IsCommon) {
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_ContestProfileName, "ContestProfileName", false, false);
            for (int i = 0; i < 10; i++) {
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_Game, "Game_Period", i);
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_TimeOut, "TimeOut_Period", i);
                loadOrSaveTimerOptions(_bool_IsLoad, boardControlPeriods[i].gameTimerOptions_Interval, "Interval_Period", i);

                // The boolean helper returns its value rather than changing an object, so the
                // result must be assigned back to the period field on both load and save.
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
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_SirenMainOpt, "SirenMainOpt", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsSirenMainWav, "IsSirenMainWav", false, true);
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_SirenMainWav, "SirenMainWav", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_SirenShotOpt, "SirenShotOpt", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_IsSirenShotWav, "IsSirenShotWav", false, true);
            loadOrSaveStringOptions(_bool_IsLoad, gameString_Options_SirenShotWav, "SirenShotWav", false, true);

            // A fourth argument of true stores under a global Options_ key shared by every sport,
            // e.g. Options_PlatformsCount. False together with true for all contests stores under
            // the sport ID only, e.g. 3_Options_SirenMainOpt.
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_PlatformsCount, "PlatformsCount", true, true);
            
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_MoveStrColCount, "MoveStrColCount", true, true);
            loadOrSaveIntOptions(_bool_IsLoad, gameInt_Options_MoveStrTeamsColCount, "MoveStrTeamsColCount", true, true);
            loadOrSaveIntOptions(_bool_IsLoad, boardControlTeam[0].gameInt_Options_MoveStrColor, "MoveStrTeam0Color", false, true);
            loadOrSaveIntOptions(_bool_IsLoad, boardControlTeam[1].gameInt_Options_MoveStrColor, "MoveStrTeam1Color", false, true);

            // Only message slots whose flag reports getInOptions true are loaded or saved; setMsg
            // calls setInOptionsAndValue on each flag it fills.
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

            // Thirteen sport entries are stored globally and keyed by sport ID;
            // TBoardControlModule.getSportIDByPos maps positions 0-12 to those IDs.
            for (int i = 0; i < 13; i++) {
                loadOrSaveIntOptions(_bool_IsLoad, a_gameInt_Options_Sports[i], "Sports" + TCommonLib.intToStr(TBoardControlModule.getSportIDByPos(i), 0), true, true);
            }
        }
    }
    
    /**
     * Uses the current value as the default, so a missing key leaves the field unchanged. The key
     * depends on int_GameID, which must be set before loading.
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
    
    /**
     * Each timer reads and writes its own keys under the given prefix through its loadFromDB and
     * saveToDB.
     */
    private void loadOrSaveTimerGame(boolean _bool_IsLoad, TGameTimer _gameTimer, String _string_Name){
        if (_bool_IsLoad) {
            _gameTimer.loadFromDB(boardControlDB, TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name);
        } else {
            _gameTimer.saveToDB(boardControlDB, TCommonLib.intToStr(int_GameID, 0) + "_Game_" + _string_Name);
        }
    }
    
    /**
     * Three key forms: per profile <sport>_Options_<name>_<profile>, per sport
     * <sport>_Options_<name>, and global Options_<name>. Sport 3, profile 2 and IsClock give
     * 3_Options_IsClock_2. _bool_IsAllContests is ignored when _bool_IsCommon is true.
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
     * Always per profile, with one key per array element:
     * <sport>_Options_<name><index>_<element>_<profile>. Element 0 of period 4 in profile 1 gives
     * 3_Options_Sirens_Flags_Game_Period4_0_1.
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
    
    /**
     * Same three key forms and the same default rule as loadOrSaveIntOptions, for strings.
     */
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
     * Stores direction, format and seconds as per-profile ints under names such as
     * Game_Period4_Sec, plus the first 10 entries of each siren array. Each array must hold at
     * least 10 elements.
     */
    private void loadOrSaveTimerOptions(boolean _bool_IsLoad, TGameTimerOptions _gameTimerOptions, String _string_Name, int _int_Index) {
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_IsAsc, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_IsAsc", false, false);
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_IsHour, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_IsHour", false, false);
        loadOrSaveIntOptions(_bool_IsLoad, _gameTimerOptions.gameInt_Sec, _string_Name + TCommonLib.intToStr(_int_Index, 0) + "_Sec", false, false);
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_LenOpt, 10, "Sirens_LenOpt_" + _string_Name, _int_Index);
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_WhenDSec, 10, "Sirens_WhenDSec_" + _string_Name, _int_Index);
        loadOrSaveIntArrayOptions(_bool_IsLoad, _gameTimerOptions.int_Sirens_Flags, 10, "Sirens_Flags_" + _string_Name, _int_Index);
    }
        
    /**
     * Stored as 1 or 0 under <sport>_Options_<name><index>_<profile>. On load only a stored 1
     * gives true, and the passed value is the default when the key is absent.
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
        // The new profile ID is the highest registered ID plus one, so gaps are not reused: with
        // profiles 1, 2 and 4 registered, the new one is 5. The profile starts with IsSaved 0, so
        // selecting it later applies setDefaultOptions.
        int int_NewID;
        // Нужно получить следующий ID
        Cursor cursor1 = boardControlDB.sQLiteDatabase.rawQuery("SELECT MAX(int_value) max_id FROM t_options WHERE str_name = ?", new String[]{TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All"});
        cursor1.moveToFirst();
        int_NewID = cursor1.getInt(cursor1.getColumnIndex("max_id")) + 1;
        cursor1.close();

        // Each profile is one t_options row named <sport>_Options_ContestProfile_All with the
        // profile ID in int_value; several rows share that name.
        boardControlDB.execSimpleSQL("INSERT INTO t_options ( str_name, int_value ) VALUES ('" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All', " + TCommonLib.intToStr(int_NewID, 0) + ") ");
        boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_" + TCommonLib.intToStr(int_NewID, 0), _string_Sport);
        boardControlDB.setOptionsInt(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileIsSaved_" + TCommonLib.intToStr(int_NewID, 0), 0);
    }

    /**
     * Only the stored name changes. The in-memory name follows only when the renamed profile is
     * the active one.
     */
    public void editOptionsSport(String _string_Sport, int _int_ID) {
        boardControlDB.setOptionsString(TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_" + TCommonLib.intToStr(_int_ID, 0), _string_Sport);
        if (_int_ID == gameInt_Options_ContestProfile.getValue()){
            gameString_Options_ContestProfileName.setValue(_string_Sport);
        }
    }

    /**
     * If the active profile is being removed, selectOptionsSport(1) first saves it and loads
     * profile 1. Only the registration row matching both the name and the ID is deleted.
     */
    public void deleteOptionsSport(int _int_ID) {
        // 1-й профиль не подлежит удалению
        if (_int_ID != 1) {
            if (_int_ID == gameInt_Options_ContestProfile.getValue()){
                selectOptionsSport(1);
            }
            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_options WHERE str_name = ? AND int_value = ?", new Object[]{TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All", _int_ID});
        }
    }
    

    
    /**
     * Called with the milliseconds since the last call. The order is: game timer, time-out,
     * interval, shot timer, team Udal timers, siren timers, clock. A tick result with bit 0 set is
     * taken as the timer having finished, and any result above 1 is passed to siren together with
     * the four siren timers.
     */
    @Override
    public void tick(final long _long_Delta)
    {
        int int_State;
        // The period index is read once before any timer runs, and both the game-timer and
        // interval checks below use that value.
        int int_Period = gameInt_Period.getValue();
        
        //Перебираем игровые таймеры и срабатываем если в самый раз
        int_State = gameTimer_Game.tick(_long_Delta);
        if ((int_State & 1) == 1)
        {
            protocolAdd(3, -1, -1, -1);//Завершился программный таймер игры
            
            // A finished game timer starts the break only when the period asks for it; the
            // basketball defaults set this flag for periods 1 to 9.
            if(boardControlPeriods[int_Period].bool_IsIntervalInitAndStartOnTimerGameEnds)
            {
                runnableTimerIntervalInitAndStart.run();
            }
        }
        if (int_State > 1) gameTimer_Game.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
        
        int_State = gameTimer_TimeOut.tick(_long_Delta);
        if (int_State > 1) gameTimer_TimeOut.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
        
        int_State = gameTimer_Interval.tick(_long_Delta);
        if ((int_State & 1) == 1)
        {
            // With bool_IsPeriodPlusOnIntervalEnds, the period advances when the break ends.
            // period_Plus may then reload the game timer for the new period, which closes the
            // cycle of period, break and next period.
            if(boardControlPeriods[int_Period].bool_IsPeriodPlusOnIntervalEnds)
            {
                period_Plus();
            }
        }
        if (int_State > 1) gameTimer_Interval.siren(gameTimer_SirenMain, gameTimer_SirenTeams, gameTimer_SirenReferee, gameTimer_SirenShot,int_State);
         
        //Таймер подачи (секундомер)
        if (gameTimer_Game.gameInt_State.getValue() == 1 || gameInt_Options_IsTimerShotIndependent.getValue() == 1)
        {
            int int_SecPrev;
            int int_SecCur;

            // Whole seconds are read before and after the tick, so an award fires once, on the
            // tick where the second changes.
            int_SecPrev = gameTimer_Shot.gameInt_Sec.getValue();
            int_State = gameTimer_Shot.tick(_long_Delta);
            int_SecCur = gameTimer_Shot.gameInt_Sec.getValue();
            // The shot timer's finish logs event 18 and starts the shot siren;
            // gameTimer_SirenShot_Begin does nothing when the shot siren option is 0.
            if ((int_State & 1) == 1)
            {
               protocolAdd(18, -1, -1, -1);//Завершился таймер подачи
               gameTimer_SirenShot_Begin();
            }
            //0 - юко, 1 - вазаари, 2 - иппон
            if (int_SecPrev != int_SecCur && int_SecCur > 0) {
                // The checks go Yuko, WazaAri, Ippon, and only the first matching option acts.
                // With the judo defaults, the value becoming 10 adds a yuko, 15 a waza-ari and 20
                // an ippon, each for the team holding the serve.
                if (gameInt_Options_YukoIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(0);
                else if (gameInt_Options_WazaAriIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(1);
                else if (gameInt_Options_IpponIncOnShotSec.getValue() == int_SecCur) inc_YukoWazaAriIppon(2);
            }
        }
                
        //Перебираем команды
        if (gameTimer_Game.gameInt_State.getValue() == 1) {
            // The Udal timers of both teams advance only while the game timer runs.
            for (int int_Team = 0; int_Team < 2; int_Team++) {
                boardControlTeam[int_Team].tickUdal(_long_Delta);
            }
        }
                
        //Перебираем остальные ПРОГРАММНЫЕ таймеры (и их вспомогательные)
        gameTimer_SirenMain.tick(_long_Delta);
        gameTimer_SirenTeams.tick(_long_Delta);
        gameTimer_SirenReferee.tick(_long_Delta);
        gameTimer_SirenShot.tick(_long_Delta);
        
        //Часы
        tickClock();
               
    }
    //Часы
    public void tickClock()
    {
        // Copies the local hour (0-23) and minute into the clock fields only when the clock option
        // is 1; otherwise the fields keep their last values.
        if (gameInt_Options_IsClock.getValue() == 1) {
            final   Calendar cal = Calendar.getInstance();
                    gameInt_ClockHour.setValue(cal.get(Calendar.HOUR_OF_DAY));
                    gameInt_ClockMin.setValue(cal.get(Calendar.MINUTE));
        }
    }
 
    
    //Увеличить позицию периода на единицу
    public void     period_Plus()
    {
        // Nothing happens at period 9, the last index. The index moves first, so the reset flags
        // and bool_IsTimerGameInitOnPeriodBegins are read from the period just entered. Event 23
        // is logged last.
        if (gameInt_Period.getValue() < 9)
        {
            //Прибавляем позицию цикла
            gameInt_Period.incValue(1);

            //Сбрасываем очки игры
            if (gameInt_Options_IsScoreResetOnPeriodPlus.getValue() == 1)
            {
                //Начисляем цикл победившей команде
                if (boardControlTeam[0].gameInt_Score.getValue() > boardControlTeam[1].gameInt_Score.getValue()) {
                    // With scores 25 and 20, side 0 gains a period. With equal scores neither side
                    // does. Both scores then return to 0 in the loop below.
                    boardControlTeam[0].gameInt_PeriodsScore.incValue(1);
                } else if (boardControlTeam[1].gameInt_Score.getValue() > boardControlTeam[0].gameInt_Score.getValue()) {
                    boardControlTeam[1].gameInt_PeriodsScore.incValue(1);
                }

                // team_Score_Reset zeroes only the total; the gameInt_ScoreByPeriods entries keep
                // their values.
                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_Score_Reset(int_Team);
                    boardControlTeam[int_Team].gameInt_Points.setValue(0);
                    boardControlTeam[int_Team].gameInt_Replaces.setValue(0);
                }
                gameInt_IsTieBreak.setValue(0);
            }

            //Сбрасываем нарушения правил
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsClearFolsOnPeriodBegins)
            {
                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_Fols_Clear(int_Team);
                }
            }

            //Сбрасываем тайм-ауты
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsClearTimeOutsOnPeriodBegins)
            {
                for (int int_Team = 0; int_Team < 2; int_Team++) {
                    team_TimeOuts_Clear(int_Team);
                }
            }

            //Инициализируем внутренний таймер
            if (boardControlPeriods[gameInt_Period.getValue()].bool_IsTimerGameInitOnPeriodBegins)
            {
                runnableTimerGameInit.run();
            }
            
            protocolAdd(23, -1, -1, -1);//Позиция цикла увеличена
        }
   }
   
    
    //Увеличить на единицу число тайм-аутов команды
    public void     team_TimeOuts_Plus(final int _int_TeamNum)
    {
        // Nine time-outs is the cap. Each accepted time-out records the team in
        // gameInt_TimeOutTeamFlag, starts the time-out timer with the current period's settings,
        // and logs event 22, which can show the time-out message with the team name.
        if (boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() < 9) {
            //Прибавляем тайм-аут
            boardControlTeam[_int_TeamNum].gameInt_TimeOuts.setValue(boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() + 1);

            //Сохраняем  для какой команды был добавлен тайм-аут
            gameInt_TimeOutTeamFlag.setValue(_int_TeamNum);

            //Инициализируем и запускаем таймер тайм-аута
            runnableTimerTimeOutInitAndStart.run();

            protocolAdd(22, _int_TeamNum, -1, -1);//Новый тайм-аут
        }
    }

    //Сбрасываем число тайм-аутов команды
    public void team_TimeOuts_Clear(final int _int_TeamNum) {
        if (boardControlTeam[_int_TeamNum].gameInt_TimeOuts.getValue() > 0) {
            boardControlTeam[_int_TeamNum].gameInt_TimeOuts.setValue(0);
        }
    }

    //Прибавляем фол команде
    public void     team_Fols_Plus(final int _int_TeamNum)
    {
        // Capped at int_MaxFols: 9 by default and 5 with the basketball defaults, so a sixth
        // basketball foul leaves the count at 5.
        if(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() < int_MaxFols)
        {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() + 1);
        }
    }
    
    //Убавляем фол команды
    public void     team_Fols_Minus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() > 0)
        {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() - 1);
        }
    }

    //Сброс фолов команды
    public void team_Fols_Clear(final int _int_TeamNum) {
        if (boardControlTeam[_int_TeamNum].gameInt_Fols.getValue() > 0) {
            boardControlTeam[_int_TeamNum].gameInt_Fols.setValue(0);
        }
    }
    
    //Очки команды
    public void team_Score_Plus(final int _int_TeamNum, final int _int_Plus) {
        // The test keeps the total below 200: with a step of 2, a score of 197 becomes 199, but
        // 198 is left alone. The same amount is added to the current period's entry in
        // gameInt_ScoreByPeriods.
        if (boardControlTeam[_int_TeamNum].gameInt_Score.getValue() < 200 - _int_Plus) {
            //Прибавляем очки
            boardControlTeam[_int_TeamNum].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() + _int_Plus);
            //Прибавляем очки соответствующего цикла
            boardControlTeam[_int_TeamNum].gameInt_ScoreByPeriods[gameInt_Period.getValue()].incValue(_int_Plus);

            // The serve after a score follows gameInt_Options_IsIsShotOnScorePlus: 1 gives it to
            // the scorer through team_IsShot without the clear branch, and 2 switches it.
            if (gameInt_Options_IsIsShotOnScorePlus.getValue() == 1) {
                team_IsShot(_int_TeamNum, false);
            }
            if (gameInt_Options_IsIsShotOnScorePlus.getValue() == 2) {
                switch_IsShot();
            }
        }
    }
    
    //Убавляем очки команды
    public void     team_Score_Minus(final int _int_TeamNum, final int _int_Minus)
    {
        // Nothing changes if the total is below the amount, so the total never goes negative. When
        // it does change, the current period's entry is lowered by the same amount.
        if(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() >= _int_Minus)
        {
            //Убавляем очки
            boardControlTeam[_int_TeamNum].gameInt_Score.setValue(boardControlTeam[_int_TeamNum].gameInt_Score.getValue() + (-_int_Minus));
            //Убавляем очки соответствующего цикла
            boardControlTeam[_int_TeamNum].gameInt_ScoreByPeriods[gameInt_Period.getValue()].decValue(_int_Minus);
        }
    }
    
    //Сброс очков команды
    public void     team_Score_Reset(final int _int_TeamNum)
    {
        // Only the total is cleared; per-period scores and periods won stay.
        boardControlTeam[_int_TeamNum].gameInt_Score.setValue(0);
    }


    
    //Увеличить число выигранных периодов у команды
    public void     team_PeriodsScore_Plus(final int _int_TeamNum)
    {
        if (boardControlTeam[_int_TeamNum].gameInt_PeriodsScore.getValue() < 9)
        {
            //увеличиваем на единицу
            boardControlTeam[_int_TeamNum].gameInt_PeriodsScore.incValue(1);
        }
    }
    
    
    
    //Увеличить число точек у команды (теннис)
    public void     team_Points_Plus(final int _int_TeamNum)
    {
        // Points step 0, 15, 30, 40. At 40 against 40, the scorer gets advantage, stored as -1 and
        // shown as Ad by updateUIParamValue. At 40 against the opponent's -1, both return to 40.
        // At 40 against less, or from -1, the game is won: team_Score_Plus adds 1 and both points
        // go to 0.
        int int_Value = boardControlTeam[_int_TeamNum].gameInt_Points.getValue();
        int int_TeamNum_Other = _int_TeamNum == 0 ? 1 : 0;
        int int_Value_Other = boardControlTeam[int_TeamNum_Other].gameInt_Points.getValue();
        boolean bool_IsTieBreak = gameInt_IsTieBreak.getValue() == 1 ? true : false;
        
        
        if (!bool_IsTieBreak) {
            if (int_Value == 0) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(15);
            } else if (int_Value == 15) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(30);
            } else if (int_Value == 30) {
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(40);
            } else if (int_Value == 40) {
                if (int_Value_Other == 40) {
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(-1);
                } else if (int_Value_Other == -1) {
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(40);
                    boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(40);
                } else {
                    team_Score_Plus(_int_TeamNum, 1);
                    boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                    boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
                }
            } else if (int_Value == -1) {
                team_Score_Plus(_int_TeamNum, 1);
                boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
            }
        } else {//Тайбрейк
            // The tie-break target is 10 points when roster slot 1 of the scoring side holds a
            // number, and 7 otherwise. From target-1 on, each point checks for a two-point lead:
            // with target 7, 6-5 becomes 7-5 and wins the game, while 6-6 becomes 7-6 and play
            // goes on.
            int int_TieBreakMin = boardControlTeam[_int_TeamNum].boardControlPlayers[1].gameInt_Num.getValue() >= 0 ? 10 : 7;
               
            if (int_Value < int_TieBreakMin - 1) {
                boardControlTeam[_int_TeamNum].gameInt_Points.incValue(1);
            } else if (int_Value >= int_TieBreakMin - 1) {
                boardControlTeam[_int_TeamNum].gameInt_Points.incValue(1);
               
                // int_Value still holds the count before this point, hence the +1. A win also ends
                // tie-break mode.
                if (int_Value + 1 >= int_Value_Other + 2) {
                   team_Score_Plus(_int_TeamNum, 1);
                   boardControlTeam[_int_TeamNum].gameInt_Points.setValue(0);
                   boardControlTeam[int_TeamNum_Other].gameInt_Points.setValue(0);
                   gameInt_IsTieBreak.setValue(0);
                }
            }
        }
    }
    
    
    //Увеличить число замен у команды
    public void     team_Replaces_Plus(final int _int_TeamNum)
    {
        // No cap here, unlike the other counters in this class; team_UIParam_Edit limits manual
        // edits to 0-255.
        boardControlTeam[_int_TeamNum].gameInt_Replaces.incValue(1);
    }
    
    
    
    //увеличить число удалений (дзюдо)
    public void     team_Shido_Plus(final int _int_TeamNum)
    {
        // Capped at 9. Reaching exactly 4 sets the opponent's Ippon to 1, whatever it held before.
        if (boardControlTeam[_int_TeamNum].gameInt_Shido.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Shido.incValue(1);
            //При четвёртом удалении присуждаем иппон сопернику
            if (boardControlTeam[_int_TeamNum].gameInt_Shido.getValue() == 4 ) //4-тое удаление
            {
                boardControlTeam[_int_TeamNum == 0 ? 1 : 0].gameInt_Ippon.setValue(1);
            }
        }
    }
    
    //Начислить один юко (дзюдо)
    public void     team_Yuko_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Yuko.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Yuko.incValue(1);
        }
    }
    //Начислить один вазаари  (дзюдо)
    public void     team_WazaAri_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_WazaAri.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_WazaAri.incValue(1);
        }
    }
    //Начислить один иппон  (дзюдо)
    public void     team_Ippon_Plus(final int _int_TeamNum)
    {
        if(boardControlTeam[_int_TeamNum].gameInt_Ippon.getValue() < 9)
        {
            boardControlTeam[_int_TeamNum].gameInt_Ippon.incValue(1);
        }
    }
    
    
    //Изменить/обнулить подачу для команды
    public void     team_IsShot(final int _int_TeamNum, final boolean _bool_CanClear)
    {
        // With _bool_CanClear and the team already serving, the serve is taken away. Otherwise the
        // team serves and the other side stops. When gameInt_Options_IsSetResetShotTimerOnIsShot
        // is 1, clearing resets the shot timer, and giving the serve loads and starts Time1.
        if (_bool_CanClear && boardControlTeam[_int_TeamNum].gameInt_IsShot.getValue() == 1)
        {
            boardControlTeam[_int_TeamNum].gameInt_IsShot.setValue(0);
            if(gameInt_Options_IsSetResetShotTimerOnIsShot.getValue() == 1) gameTimer_Shot_Reset();
        }
        else
        {
            boardControlTeam[_int_TeamNum].gameInt_IsShot.setValue(1);
            boardControlTeam[_int_TeamNum == 0 ? 1 : 0].gameInt_IsShot.setValue(0);
            if(gameInt_Options_IsSetResetShotTimerOnIsShot.getValue() == 1) gameTimer_Shot_Time1();
        }
    }
    
    public void     switch_IsShot()
    {
        // Any state other than side 0 serving ends with side 0 serving, so when neither side
        // serves, side 0 gets the serve.
        if(boardControlTeam[0].gameInt_IsShot.getValue() == 1)
        {
            boardControlTeam[0].gameInt_IsShot.setValue(0);
            boardControlTeam[1].gameInt_IsShot.setValue(1);
        }
        else
        {
            boardControlTeam[1].gameInt_IsShot.setValue(0);
            boardControlTeam[0].gameInt_IsShot.setValue(1);
        }
    }

    
    /**
     * Toggles between 1 and 0; any value other than 1 becomes 1.
     */
    public void     switch_IsTieBreak()
    {
        if(gameInt_IsTieBreak.getValue() == 1)
        {
            gameInt_IsTieBreak.setValue(0);
        }
        else
        {
            gameInt_IsTieBreak.setValue(1);
        }
    }

    

    //Увеличить минуты основного таймера
    public void     gameTimer_Game_Min_Plus()
    {
        // Manual edits of the game clock are refused while it runs; otherwise the state is forced
        // to 0 before the change. Only the DSec steps log events, 11 and 12.
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incMin();
        }
    }
    //Уменьшить минуты основного таймера
    public void     gameTimer_Game_Min_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decMin();
        }
    }
    //Увеличить секунды основного таймер
    public void     gameTimer_Game_Sec_Plus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incSec();
        }
    }
    //Уменьшить секунды основного таймера
    public void     gameTimer_Game_Sec_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decSec();
        }
    }
    //Увеличить доли секунды основного таймера
    public void     gameTimer_Game_DSec_Plus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.incDSec();
            protocolAdd(11, -1, -1, -1);//Протокол. Event: Корректировка основной таймер
        }
    }
    //Уменьшить доли секунды основного таймера
    public void     gameTimer_Game_DSec_Minus()
    {
        if(gameTimer_Game.gameInt_State.getValue() != 1)
        {
            gameTimer_Game.gameInt_State.setValue(0);
            gameTimer_Game.decDSec();
            protocolAdd(12, -1, -1, -1);//Протокол. Event: Корректировка основной таймер
        }
    }

    //Запустить сирену для основного таймера
    public void     gameTimer_SirenMain_Begin()
    {
        // An option of 0 disables the main siren. Otherwise the siren timer is loaded with the
        // length getSirenMSecByOption gives for the option and started with state 1; every sport's
        // defaults set option 5.
        if(gameInt_Options_SirenMainOpt.getValue() > 0)
        {
            gameTimer_SirenMain.set(TGameTimerOptions.getSirenMSecByOption(gameInt_Options_SirenMainOpt.getValue()), 1, 0, 0, 0);
        }
    }

    //Запустить сирену для таймера подачи
    public void     gameTimer_SirenShot_Begin()
    {
        if(gameInt_Options_SirenShotOpt.getValue() > 0)
        {
            gameTimer_SirenShot.set(TGameTimerOptions.getSirenMSecByOption(gameInt_Options_SirenShotOpt.getValue()), 1, 0, 0, 0);
        }
    }

    //Сброс Таймера 2
    public void gameTimer_Shot_Reset() {
        gameTimer_Shot.setMSec(0, -1);
        protocolAdd(13, -1, -1, -1);//Протокол. Event: Сброс Таймера 2
    }

    //Разрешение и Время 2 Таймера 2
    public void gameTimer_Shot_Time2() {
        // Time2 loads Shot1's length. It starts running only when the shot timer is tied to the
        // game timer and stays paused in independent mode, while Time1 always starts with state 1.
        gameTimer_Shot.setSimple(gameTimerOptions_Shot1.gameInt_Sec.getValue() * 1000, gameInt_Options_IsTimerShotIndependent.getValue() == 1 ? 0 : 1, gameTimerOptions_Shot1.gameInt_IsAsc.getValue(), gameTimerOptions_Shot1.gameInt_IsHour.getValue());
        protocolAdd(14, -1, -1, -1);//Протокол. Event: Разрешение и Время 2 Таймера 2
    }

    //Разрешение и Время 1 Таймера 2
    public void gameTimer_Shot_Time1() {
        gameTimer_Shot.setSimple(gameTimerOptions_Shot0.gameInt_Sec.getValue() * 1000, 1, gameTimerOptions_Shot0.gameInt_IsAsc.getValue(), gameTimerOptions_Shot0.gameInt_IsHour.getValue());
        protocolAdd(15, -1, -1, -1);//Протокол. Event: Разрешение и Время 1 Таймера 2
    }

    //Запуск таймера подачи
    public void     gameTimer_Shot_Start()
    {
        // Starts without a check and always logs event 16, while gameTimer_Shot_Stop logs event 17
        // only on a real stop.
        gameTimer_Shot.gameInt_State.setValue(1);
        protocolAdd(16, -1, -1, -1);//Протокол. Event: Запуск Таймера 2
    }
    //Остановка таймера Таймера 2
    public void     gameTimer_Shot_Stop()
    {
        if(gameTimer_Shot.gameInt_State.getValue() == 1)
        {
            gameTimer_Shot.gameInt_State.setValue(0);
            protocolAdd(17, -1, -1, -1);//Протокол. Event: Остановка Таймера 2
        }
    }
    
    //Увеличить секунды Таймера 2
    public void     gameTimer_Shot_Sec_Plus()
    {
        // After the seconds step, the timer is reloaded from its hour, minute and second fields,
        // dropping any fraction: 0 h 0 min 25 s gives 25000 ms. A running timer keeps running;
        // otherwise the state is 0.
        gameTimer_Shot.incSec();
        gameTimer_Shot.setMSec(gameTimer_Shot.gameInt_Sec.getValue() * 1000
                + gameTimer_Shot.gameInt_Min.getValue() * 1000 * 60
                + gameTimer_Shot.gameInt_Hour.getValue() * 1000 * 60 * 60
            , gameTimer_Shot.gameInt_State.getValue() != 1 ? 0 : 1);
        protocolAdd(19, -1, -1, -1);//Протокол. Event: Корректировка Таймера 2
    }
    //Уменьшить секунды Таймера 2
    public void     gameTimer_Shot_Sec_Minus()
    {
        gameTimer_Shot.decSec();
        gameTimer_Shot.setMSec(gameTimer_Shot.gameInt_Sec.getValue() * 1000
                + gameTimer_Shot.gameInt_Min.getValue() * 1000 * 60
                + gameTimer_Shot.gameInt_Hour.getValue() * 1000 * 60 * 60
            , gameTimer_Shot.gameInt_State.getValue() != 1 ? 0 : 1);
        protocolAdd(20, -1, -1, -1);//Протокол. Event: Корректировка Таймера 2
    }
    





    // обновление списка видов спорта
    public int updateSportsList(android.widget.ListView _listView_Sports, ArrayList<Map<String, Object>> _arrayList_Sports, SimpleAdapter _simpleAdapter_Sports, boolean _bool_AfterAdd, int _int_ID) {
        // Fills the list with one map per profile, with keys id and name, sorted by name; an empty
        // name shows the translated main-competitions text. The returned position is the row to
        // select: the row whose id equals _int_ID, or, right after an add, the row with the
        // highest id, which addOptionsSport has just created. It returns -1 when no row matches.
        int int_SelectedPosition = -1;
        // очистка
        _arrayList_Sports.clear();
        // заполнение
        String string_SQL = "SELECT o.int_value, oo.str_value, (SELECT MAX(o2.int_value) FROM t_options o2 WHERE o2.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All') max_id FROM t_options o, t_options oo WHERE o.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfile_All' AND oo.str_name = '" + TCommonLib.intToStr(int_SportID, 0) + "_Options_ContestProfileName_' || o.int_value ORDER BY oo.str_value";
        // Each _All row is joined to the name row whose key ends with that profile ID, and a
        // subquery adds max_id to every row.
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery(string_SQL, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Sport = new HashMap<String, Object>();
                    map_Sport.put("id", cursor.getInt(cursor.getColumnIndex("int_value")));
                    String str_ProfileName = cursor.getString(cursor.getColumnIndex("str_value"));
                    if (TCommonLib.stringIsEmpty(str_ProfileName)) {
                        str_ProfileName = TTr.tr(TTr.const_MainCompetitions);
                    }
                    map_Sport.put("name", str_ProfileName);
                    // && binds before ||, so the test reads: (not after add, an ID given and this
                    // row matches) or (after add and this row has the highest id).
                    if (!_bool_AfterAdd && (_int_ID >= 0) && (cursor.getInt(cursor.getColumnIndex("int_value")) == _int_ID) || _bool_AfterAdd && (cursor.getInt(cursor.getColumnIndex("int_value")) == cursor.getInt(cursor.getColumnIndex("max_id")))) {
                        int_SelectedPosition = _arrayList_Sports.size();
                    }
                    _arrayList_Sports.add(map_Sport);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The adapter is notified before an item is checked, so the position refers to the rebuilt
        // list.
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
        // Does nothing when the profile is already active. Otherwise it saves the current
        // profile's options and stores the new ID, and loadOptionsFromDB reads that ID back and
        // loads its stored values or its defaults.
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
        // Holds the team object's monitor for the whole search and reorder. It finds the slot with
        // the given number; if that player is not already in game, it marks them, logs event 9,
        // and moves them up past out-of-game slots and in-game slots with higher numbers. For
        // example, [3 in, 7 out, 5 out] with 5 entering becomes [3 in, 5 in, 7 out]. A number of
        // -1 or one not on the roster changes nothing.
        synchronized (boardControlTeam[_int_TeamNum]) {
            if (_int_PlayerNum != -1) {
                for (int i = 0; i < 100 + 1; i++) {
                    if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_Num.getValue() == _int_PlayerNum) {
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.getValue() != 1) {
                            // игрок на корте
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.setValue(1);
                            // регистрируем в журнале
                            protocolAdd(9, _int_TeamNum, _int_PlayerNum, -1);
                            // проталкиваем его вперед
                            for (int j = i - 1; j >= 0; j--) {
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
                        // Moves the player down past in-game slots and out-of-game slots with
                        // lower numbers, stopping at an empty slot. For example, [3 in, 5 in, 7
                        // out] with 3 leaving becomes [5 in, 3 out, 7 out]. Together with
                        // player_InGame, this gathers in-game players at the front.
                        if (boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.getValue() != -1) {
                            // игрок не на корте
                            boardControlTeam[_int_TeamNum].boardControlPlayers[i].gameInt_InGame.setValue(-1);
                            // регистрируем в журнале
                            protocolAdd(10, _int_TeamNum, _int_PlayerNum, -1);
                            // проталкиваем его вниз
                            for (int j = i + 1; j < 100 + 1; j++) {
                                if (boardControlTeam[_int_TeamNum].boardControlPlayers[j].gameInt_Num.getValue() == -1)
                                    break;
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
                        // The player's count stops at int_MaxFols. Event 5 and the team foul are
                        // recorded whether or not a slot with that number exists.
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
                        // The player's score is raised only while it is below 999. The team total,
                        // the period score and the serve follow through team_Score_Plus, and event
                        // 4 carries the amount.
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
                        // Always one point: event 7 with amount 1, and team_Score_Minus by 1.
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
        // the shown callers already hold the team lock. All of a player's values move between the
        // slots.
        int int_Value;
        // номера
        int_Value = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1].gameInt_Num.getValue();
        // Numbers, in-game marks, fouls and scores are swapped one field at a time through
        // int_Value; the nine strings follow in the loop below.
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
        // фамилии, амплуа, год, пол, вес, прочее
        TBoardControlPlayer player1 = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex1];
        TBoardControlPlayer player2 = boardControlTeam[_int_TeamNum].boardControlPlayers[_int_PlayerIndex2];
        // The two arrays list the same nine fields in the same order, so index i pairs like with
        // like.
        TGameString[] a_gameString_1 = {player1.gameString_FIO, player1.gameString_Type, player1.gameString_Year, player1.gameString_Pol,
                player1.gameString_Weight, player1.gameString_Ext1, player1.gameString_Ext2, player1.gameString_Ext3, player1.gameString_Ext4};
        TGameString[] a_gameString_2 = {player2.gameString_FIO, player2.gameString_Type, player2.gameString_Year, player2.gameString_Pol,
                player2.gameString_Weight, player2.gameString_Ext1, player2.gameString_Ext2, player2.gameString_Ext3, player2.gameString_Ext4};
        for (int i = 0; i < a_gameString_1.length; i++) {
            String string_Value = a_gameString_1[i].getValue();
            a_gameString_1[i].setValue(a_gameString_2[i].getValue());
            a_gameString_2[i].setValue(string_Value);
        }
    }



	
	// Applies the default option settings for the sport selected by int_SportID.
	public void setDefaultOptions()
	{
		int i;
		// Every period is reset with init first, so each sport case only sets what differs. Fields
		// outside the periods keep their values from the constructor or from an earlier call.
		for (i=0 ; i<10 ; i++)
			boardControlPeriods[i].init();

		// Sports without a case get only the period resets. Each case sets period timers through
		// setInOptionsAndValue, fills siren slots, sets the flags that chain game timer, interval
		// and period_Plus, and turns on the messages protocolAdd can show.
		switch (int_SportID)
		{
		case TBoardControlModule.const_SportID_Basketball:
			bool_IsVisible_Options_NewGame = true;
			// In this case only, int_PeriodNums positions 5-9 are set to 13.
			for (i=5 ; i<10 ; i++)
				int_PeriodNums[i] = 13;
			int_MaxFols = 5;
			gameInt_Options_ScorePlusCount.setValue(2);
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_IsShowShotButtons.setInOptions();
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			// Periods 1-4 get 10*60 s game timers and periods 5-9 get 5*60 s, so
			// runnableTimerGameInit loads 600000 ms for periods 1-4. Siren slot 0 of each period's
			// game timer is filled below.
			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 10*60);
			boardControlPeriods[2].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 10*60);
			boardControlPeriods[3].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 10*60);
			boardControlPeriods[4].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 10*60);
			for (i=5 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 5*60);
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 0;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 0x11;
			}

			for (i=1 ; i<10 ; i++)
			{
				// Each time-out timer gets 60 s and two siren slots, with WhenDSec 100 and 0.
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[0] = 2;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[0] = 100;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[0] = 1;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[1] = 3;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[1] = 0;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[1] = 1;
			}

			// A period-0 interval of 0 s makes initGame go straight to period 1.
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[3].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			for (i=4 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 60);
			// Fouls are cleared when periods 2, 3 and 4 begin; time-outs are cleared when period 3
			// and periods 5-9 begin.
			boardControlPeriods[2].bool_IsClearFolsOnPeriodBegins = true;
			boardControlPeriods[3].bool_IsClearFolsOnPeriodBegins = true;
			boardControlPeriods[4].bool_IsClearFolsOnPeriodBegins = true;
			boardControlPeriods[3].bool_IsClearTimeOutsOnPeriodBegins = true;
			for (i=5 ; i<10 ; i++)
				boardControlPeriods[i].bool_IsClearTimeOutsOnPeriodBegins = true;
			boardControlPeriods[0].bool_IsPeriodPlusOnIntervalEnds = true;
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			// Both shot lengths are set: 24 s for Time1 and 14 s for Time2.
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 24);
			gameTimerOptions_Shot1.setInOptionsAndValue(0, 0, 14);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			// Messages are turned on for events 4 (player score), 5 (player foul), 22 (time-out)
			// and 24 (interval start), matching the numbers the methods of this class log.
			setMsg(4, TTr.tr(TTr.const_BallHandScorePlusMessageText));
			setMsg(5, TTr.tr(TTr.const_FoulMessageText));			
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_Futsal:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			// All game timers are 20*60 s, and siren slot 0 of each uses WhenDSec 200*60.
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 20*60);
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 200*60;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			}

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[0].bool_IsPeriodPlusOnIntervalEnds = true;
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			// Three Udal slots are active, with lengths 2*60 s and 2*2*60 s.
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 2*2*60);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_BallFootScorePlusMessageText));
			setMsg(5, TTr.tr(TTr.const_FoulMessageText));
			// Futsal also shows event 6, which addUdal logs.
			setMsg(6, TTr.tr(TTr.const_PenaltyMessageText));
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_Handball:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			// Periods 1-2 get 30*60 s and periods 3-9 get 5*60 s; the intervals are 10*60 s after
			// period 1, 5*60 s after period 2 and 60 s after the rest.
			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 30*60);
			boardControlPeriods[2].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 30*60);
			for (i=3 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 5*60);

			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 18000;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 18000;
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			for (i=3 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 3000;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			}

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 10*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 5*60);
			for (i=3 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 60);
			boardControlPeriods[0].bool_IsPeriodPlusOnIntervalEnds = true;
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 2*2*60);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_BallHandScorePlusMessageText));
			setMsg(5, TTr.tr(TTr.const_FoulMessageText));
			setMsg(6, TTr.tr(TTr.const_PenaltyMessageText));
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_Volleyball:
			bool_IsVisible_Options_NewGame = true;
			// Volleyball scores by sets: period_Plus awards the set and clears the scores, a score
			// gives the serve to the scorer, and slot 2 shows replaces (code 6).
			gameInt_Options_IsScoreResetOnPeriodPlus.setValue(1);
			gameInt_Options_IsIsShotOnScorePlus.setValue(1);
			gameInt_Options_IsPeriodsScoreInFols.setValue(1);
			gameInt_Options_PeriodTitle.setValue(TTr.const_VBSet);
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(6);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();
			gameInt_Options_IsClock.setInOptionsAndValue(1);

			// Every game timer here is 0 s, and only period 1 reloads it when it begins.
			for (i=0 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(2, 1, 0);

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 30);

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 3*60);

			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_Football:
			bool_IsVisible_Options_NewGame = true;
			// Football shows only the score slot, since UIParam1 and UIParam2 are 0, and titles
			// its periods as halves.
			gameInt_Options_PeriodTitle.setValue(TTr.const_Half);
			gameInt_Options_UIParam1.setValue(0);
			gameInt_Options_UIParam2.setValue(0);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();
			gameInt_Options_IsClock.setInOptionsAndValue(0);

			for (i=0 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(2, 0, 0);

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 30);

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 1*60);

			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_BallFootScorePlusMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_Hockey:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(0);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			// Periods 1-3 get 20*60 s and periods 4-9 get 5*60 s. The period-0 interval is 60*60 s
			// with four siren slots, so initGame holds the game in period 0 with that interval
			// loaded.
			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 20*60);
			boardControlPeriods[2].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 20*60);
			boardControlPeriods[3].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 20*60);
			for (i=4 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 5*60);
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 0;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			}

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 30);

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 60*60);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[3].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			for (i=4 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 3*60);
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_WhenDSec[0] = 600*60-1;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_Flags[0] = 7;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_LenOpt[1] = 5;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_WhenDSec[1] = 400*60;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_Flags[1] = 7;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_LenOpt[2] = 5;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_WhenDSec[2] = 200*60; 
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_Flags[2] = 7;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_LenOpt[3] = 5;
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_WhenDSec[3] = 47*60+30; 
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_Flags[3] = 6; //2+4
			// The intervals after periods 1-3 get two siren slots each.
			for (i=1 ; i<4 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_WhenDSec[0] = 30*60; 
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_Flags[0] = 0x6; //2+4
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_LenOpt[1] = 5;
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_WhenDSec[1] = 20*60;
				boardControlPeriods[i].gameTimerOptions_Interval.int_Sirens_Flags[1] = 2;
			}
			boardControlPeriods[0].bool_IsPeriodPlusOnIntervalEnds = true;
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			// Two Udal slots, 2*60 s and 5*60 s.
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(2);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 5*60);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_PuckScorePlusMessageText));
			setMsg(6, TTr.tr(TTr.const_PenaltyMessageText));
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_WaterPolo:
			bool_IsVisible_Options_NewGame = true;
			// Periods 1-4 get 8*60 s and periods 5-9 get 3*60 s, and period 4 gets a second
			// game-timer siren slot. The shot timer is 30 s and the Udal length is 20 s.
			gameInt_Options_IsShowShotButtons.setInOptions();
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(0);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			for (i=1 ; i<=4 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 8*60);
			for (i=5 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 3*60);
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 0;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			}
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_LenOpt[1] = 3;
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_WhenDSec[1] = 10*60;
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_Flags[1] = 1;

			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);

				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[0] = 2;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[0] = 150;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[0] = 1;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[1] = 3;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[1] = 0;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[1] = 1;
			}

			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 5*60);
			boardControlPeriods[3].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			boardControlPeriods[4].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 5*60);
			for (i=5 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			boardControlPeriods[0].bool_IsPeriodPlusOnIntervalEnds = true;
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 30);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 20);	    		
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_BallHandScorePlusMessageText));
			setMsg(5, TTr.tr(TTr.const_FoulMessageText));
			setMsg(6, TTr.tr(TTr.const_PenaltyMessageText));
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;

		case TBoardControlModule.const_SportID_ShotClock:
			// Only the shot timer is configured. It runs independently of the game timer, so Time2
			// stays paused after loading in this mode.
			gameInt_Options_IsTimerShotIndependent.setValue(1); 
			gameInt_Options_ContestProfile.setInOptions();
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 24);
			gameTimerOptions_Shot1.setInOptionsAndValue(0, 0, 14);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			break;



		case TBoardControlModule.const_SportID_RunningTextDisplay:
			// bool_IsWriteClearOnExit is cleared for this sport only, and only the running-text
			// column count is placed in options.
			bool_IsWriteClearOnExit = false;		    		
			gameInt_Options_MoveStrColCount.setInOptions();
			break;



		case TBoardControlModule.const_SportID_CustomSport:
			bool_IsVisible_Options_NewGame = true;
			// Period 0 also gets a 10*60 s game timer here. Periods 1-9 chain game timer, interval
			// and period_Plus, and shot and Udal lengths are both set.
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();
			gameInt_Options_IsClock.setInOptionsAndValue(0);

			for (i=0 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 10*60);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 5*60);
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 0;
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 0x1;
			}
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 2*2*60);
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 24);
			gameTimerOptions_Shot1.setInOptionsAndValue(0, 0, 14);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(TTr.const_BallHandScorePlusMessageText));
			setMsg(5, TTr.tr(TTr.const_FoulMessageText));
			setMsg(6, TTr.tr(TTr.const_PenaltyMessageText));
			setMsg(22, TTr.tr(TTr.const_TimeOutMessageText));
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;



		case TBoardControlModule.const_SportID_Tennis:
			bool_IsVisible_Options_NewGame = true;
			// Slot 1 shows sets won (code 4), slot 2 games as the score (code 3) and slot 3 points
			// (code 5). When team_Points_Plus wins a game it calls team_Score_Plus, and option 2
			// then switches the serve.
			gameInt_Options_IsScoreResetOnPeriodPlus.setValue(1);
			gameInt_Options_IsIsShotOnScorePlus.setValue(2);
			gameInt_Options_IsPeriodsScoreInFols.setValue(1);
			gameInt_Options_IsPointsInTimeOuts.setValue(1);
			gameInt_Options_IsSelectTeamOrPlayer.setValue(2);
			gameInt_Options_PeriodTitle.setValue(TTr.const_Set);
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_IsIsTieBreak.setValue(1);
			gameInt_Options_UIParam1.setValue(4);
			gameInt_Options_UIParam2.setValue(3);
			gameInt_Options_UIParam3.setValue(5);
			gameInt_Options_ContestProfile.setInOptions();
			gameInt_Options_IsClock.setInOptionsAndValue(0);

			for (i=0 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(2, 1, 0);
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			break;





		case TBoardControlModule.const_SportID_FreestyleWrestling:
			bool_IsVisible_Options_NewGame = true;
			// Fouls are titled cautions. Selection is by player, and every period has a 3*60 s
			// game timer followed by a 30 s interval.
			gameInt_Options_FolsTitle.setValue(TTr.const_Cautions);
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_IsSelectTeamOrPlayer.setValue(1);
			gameInt_Options_ContestProfile.setInOptions();

			for (i=0 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 3*60); 
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 30);
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0*60+30);
			for (i=0 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimeOutInTimerGame = true;
				boardControlPeriods[i].bool_IsIntervalInTimerGame = true;
			}
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].bool_IsTimerGameInitOnPeriodBegins = true;
				boardControlPeriods[i].bool_IsIntervalInitAndStartOnTimerGameEnds = true;
				boardControlPeriods[i].bool_IsPeriodPlusOnIntervalEnds = true;
			}
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(24, TTr.tr(TTr.const_IntervalMessageText));
			break;




		case TBoardControlModule.const_SportID_Judo:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_IsIsShot.setValue(1);
			// A single period of 5*60 s. The slots show Shido, Waza-ari and Yuko, and a 20 s shot
			// timer awards yuko, waza-ari and ippon at 10, 15 and 20 s.
			gameInt_Options_ShotClockTitle.setValue(288);
			gameInt_Options_IsSelectTeamOrPlayer.setValue(1);
			gameInt_Options_IsSetResetShotTimerOnIsShot.setValue(1);
			gameInt_Options_IsSide0White.setValue(1);
			gameInt_Options_IsOnly1Period.setValue(1);
			gameInt_Options_UIParam1.setValue(7);
			gameInt_Options_UIParam2.setValue(9);
			gameInt_Options_UIParam3.setValue(8);
			gameInt_Options_ContestProfile.setInOptions();

			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(0, 0, 5*60);
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 0;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;

			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameTimerOptions_Shot0.setInOptionsAndValue(1, 0, 20);

			gameInt_Options_YukoIncOnShotSec.setInOptionsAndValue(10);
			gameInt_Options_WazaAriIncOnShotSec.setInOptionsAndValue(15);
			gameInt_Options_IpponIncOnShotSec.setInOptionsAndValue(20);

			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
			break;

		case TBoardControlModule.const_SportID_KettlebellLifting:
			bool_IsVisible_Options_NewGame = true;
			// Periods 1-3 get game timers of 10*60, 2*60 and 20*60 s, each with one siren slot.
			// The platform count is placed in options, and no chaining flags are set here.
			gameInt_Options_IsOnly1Period.setValue(1);
			gameInt_Options_ContestProfile.setInOptions();

			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 10*60);
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 100*60;
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			boardControlPeriods[2].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 2*60);
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 20*60;
			boardControlPeriods[2].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;
			boardControlPeriods[3].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 20*60);
			boardControlPeriods[3].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			boardControlPeriods[3].gameTimerOptions_Game.int_Sirens_WhenDSec[0] = 200*60;
			boardControlPeriods[3].gameTimerOptions_Game.int_Sirens_Flags[0] = 1;

			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_PlatformsCount.setInOptions();
			gameInt_Options_MoveStrColCount.setInOptions();
			break;

		}
	}	

   /**
    * Turns on the message for an event number and sets its text; _int_MsgNum must be 0-24.
    */
   public void setMsg(int _int_MsgNum,String _string_Msg)
     {a_gameInt_Options_MsgFlag[_int_MsgNum].setInOptionsAndValue(1);
      a_gameString_Options_Msg[_int_MsgNum].setValue(_string_Msg);
     }

    /**
     * Every event is added to the protocol with the game clock's hour, minute, second and DSec and
     * the period index. If the message flag for the event number is 1, a running-string message is
     * built from its text. _int_EventNum must be 0-24, because it indexes the 25 message slots.
     */
    private void protocolAdd(int _int_EventNum, int _int_EventParam1, int _int_EventParam2, int _int_EventParam3)
      {boardControlProtocol.add(_int_EventNum,_int_EventParam1,_int_EventParam2,_int_EventParam3,-1,-1,gameTimer_Game.gameInt_Hour.getValue(),gameTimer_Game.gameInt_Min.getValue(),gameTimer_Game.gameInt_Sec.getValue(),gameTimer_Game.gameInt_DSec.getValue(),gameInt_Period.getValue());
        //Если включена опция на эту тему...
        if (a_gameInt_Options_MsgFlag[_int_EventNum].getValue()==1)
          {String string_Value=a_gameString_Options_Msg[_int_EventNum].getValue();
            //Замена слов
            if  ( (_int_EventNum==4) || (_int_EventNum==7) || (_int_EventNum==5) || (_int_EventNum==8) || (_int_EventNum==9) || (_int_EventNum==10)||(_int_EventNum==6)||(_int_EventNum==21)) //События по игроку команды
               {string_Value=TCommonLib.stringReplace(string_Value,"\\\\к" ,boardControlTeam[_int_EventParam1].gameString_Name .getValue());
                // For player events, the template markers are replaced by the team name, an ending
                // chosen by getIsPlayerMaleByNum, the player's name, and the player number, with
                // 100 printed as 00. _int_EventParam1 must be a team index.
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\а" ,TCommonLib.ifThen(boardControlTeam[_int_EventParam1].getIsPlayerMaleByNum(_int_EventParam2),"","а"));
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\и" ,boardControlTeam[_int_EventParam1].getPlayerFIOByNum(_int_EventParam2));
                string_Value=TCommonLib.stringReplace(string_Value,"\\\\ю" ,TCommonLib.ifThen(_int_EventParam2==100, "00", TCommonLib.intToStr(_int_EventParam2,0)));
               }
            // Event 22 replaces only the team marker. Afterward every message is padded on both
            // sides with MoveStrColCount/6+1 spaces, so 128 columns give 22 spaces.
            if  ((_int_EventNum==22)) //Событие команды
               {string_Value=TCommonLib.stringReplace(string_Value,"\\\\к" ,boardControlTeam[_int_EventParam1].gameString_Name.getValue());
               }

            //Отступы и, при необходимости, имена команд
            string_Value="\\б"+TCommonLib.stringOfChar(' ',(gameInt_Options_MoveStrColCount.getValue()/6)+1)+string_Value+TCommonLib.stringOfChar(' ',(gameInt_Options_MoveStrColCount.getValue()/6)+1)+TCommonLib.ifThen(gameInt_Options_MoveStrTeamsColCount.getValue()==0, getTeamsNamesForMoveStr(), "\\п");

            //Апдейтим строку-ход
            gameString_MoveStr.setValueAndForceSetFlags(string_Value);
          }
      }
    //Удаление
    public void addUdal(int _int_TeamNum, int _int_UdalNum, int _int_UdalTime)
      {if      (gameInt_Options_ActiveUdalCount.getValue()<=0) //Если не используется
         { }
       else if (_int_UdalTime==3)
         { protocolAdd(6,_int_TeamNum,_int_UdalNum,_int_UdalTime);  //Добавлем событие протокола
         }
       else //Удаляем игрока с поправкой на время, прошедшее с запуска таймера
         { if (boardControlTeam[_int_TeamNum].
               addUdal(_int_UdalNum,_int_UdalTime,(gameTimer_Game.gameInt_State.getValue()==1)?(int)(System.currentTimeMillis()-long_LastTimerStartTick):0))
             { protocolAdd(6,_int_TeamNum,_int_UdalNum,_int_UdalTime);  //Добавлем событие протокола
             }
         }
      }
    //Окончание удаления
    public void endUdal(int _int_TeamNum, int _int_UdalNum)
      {if (boardControlTeam[_int_TeamNum].endUdalByNum(_int_UdalNum))
         {protocolAdd(21,_int_TeamNum,_int_UdalNum,-1);
         }
      }

    //Вернет имена команд, разделенные пробелами
    public String getTeamsNamesForMoveStr()
       {String string_Team0_Name=boardControlTeam[0].gameString_Name.getValue();
        String string_Team1_Name=boardControlTeam[1].gameString_Name.getValue();
        // With 128 columns, 128/6 gives 21 characters in total and 10 per team name. Longer names
        // go through stringSubString with start 1 and that length.
        int int_CharsCount       =gameInt_Options_MoveStrColCount.getValue()/6;
        int int_TeamCharsCount=int_CharsCount/2;
        if (string_Team0_Name.length()>int_TeamCharsCount) string_Team0_Name=TCommonLib.stringSubString(string_Team0_Name,1,int_TeamCharsCount);
        if (string_Team1_Name.length()>int_TeamCharsCount) string_Team1_Name=TCommonLib.stringSubString(string_Team1_Name,1,int_TeamCharsCount);
        // The gap between the names is the total minus both lengths: 21 - 5 - 6 gives 10 spaces.
        int int_EmptyCharsCount=int_CharsCount-string_Team0_Name.length()-string_Team1_Name.length();
        // Each name is preceded by its team's colour code from getMoveStrColorString.
        return "\\б"+boardControlTeam[0].getMoveStrColorString()+string_Team0_Name+TCommonLib.stringOfChar(' ',int_EmptyCharsCount)+boardControlTeam[1].getMoveStrColorString()+string_Team1_Name+"\\п";
       }

    //Звук -------------------------------------------------------------------------------------------------------
    //   Основная сирена
    public void unloadSirenMainWav()
      {try
          {
           // Stops and releases the player and clears the field; exceptions are ignored, and a
           // second call finds null and does nothing.
           if (mediaPlayer_SirenMain!=null) {mediaPlayer_SirenMain.stop(); mediaPlayer_SirenMain.release(); mediaPlayer_SirenMain=null;}
          }
       catch(Exception e) { }
      }
    public void loadSirenMainWav(Context context)
      {unloadSirenMainWav();
       try
         {String string_Value=gameString_Options_SirenMainWav.getValue();
          // An empty path leaves no player loaded, so playSirenMainWav then does nothing. The path
          // is parsed as a Uri and prepared synchronously, and any exception is swallowed.
          if (!TCommonLib.stringIsEmpty(string_Value))
            {mediaPlayer_SirenMain= new MediaPlayer();
             mediaPlayer_SirenMain.setAudioStreamType(AudioManager.STREAM_MUSIC);
             mediaPlayer_SirenMain.setDataSource(context,Uri.parse(string_Value));
             mediaPlayer_SirenMain.prepare();
            }
         }
       catch(Exception e) { }
      }
    public void playSirenMainWav()
      {try
          {
           if (mediaPlayer_SirenMain!=null) {mediaPlayer_SirenMain.start();}
          }
       catch(Exception e) { }
      }
    public void stopSirenMainWav()
      {try
          {
           // Pause and seekTo(0), rather than stop, keep the prepared player ready, so the next
           // start plays from the beginning.
           if ((mediaPlayer_SirenMain!=null) && (mediaPlayer_SirenMain.isPlaying())) {mediaPlayer_SirenMain.pause(); mediaPlayer_SirenMain.seekTo(0);}
          }
       catch(Exception e) { }
      }
    //   Сирена Shot
    public void unloadSirenShotWav()
      {try
          {
           // The shot siren's methods follow the same steps as the main siren's, on their own
           // player and path.
           if (mediaPlayer_SirenShot!=null) {mediaPlayer_SirenShot.stop(); mediaPlayer_SirenShot.release(); mediaPlayer_SirenShot=null;}
          }
       catch(Exception e) { }
      }
    public void loadSirenShotWav(Context context)
      {unloadSirenShotWav();
       try
          {String string_Value=gameString_Options_SirenShotWav.getValue();
           if (!TCommonLib.stringIsEmpty(string_Value))
             {mediaPlayer_SirenShot= new MediaPlayer();
              mediaPlayer_SirenShot.setAudioStreamType(AudioManager.STREAM_MUSIC);
              mediaPlayer_SirenShot.setDataSource(context,Uri.parse(string_Value));
              mediaPlayer_SirenShot.prepare();
             }
          }
       catch(Exception e) { }
      }
    public void playSirenShotWav()
      {try
          {
           if (mediaPlayer_SirenShot!=null) {mediaPlayer_SirenShot.start();}
          }
       catch(Exception e) { }
      }
    public void stopSirenShotWav()
      {try
          {
           if ((mediaPlayer_SirenShot!=null) && (mediaPlayer_SirenShot.isPlaying())) {mediaPlayer_SirenShot.pause(); mediaPlayer_SirenShot.seekTo(0);}
          }
       catch(Exception e) { }
      }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //   Для режима программного управления
    // Конфигурация UI-элементов экрана
    //      _int_UIParam - 0 - значит выключить элемент
    //                     1 - таймауты
    //                     2 - фолы
    //                     3 - очки (1 тык - _int_ScorePlusCount очков)
    //                     4 - периоды  ( в частности партии)
    //                     5 - очки  (1 тык, обязательно +1)
    //                     6 - замены
    //                     7..10 - Shido, Yuko, Waza-ari, Ippon
    public void updateUIParamCfg(int _int_UIParam,
                                 int _int_PeriodTitle,
                                 int _int_ScorePlusCount,
                                 android.widget.Button button_UIParam_Plus,
                                 android.widget.TextView textView_UIParam_Param)
      {switch(_int_UIParam)
         {case 1:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(TTr.const_TimeOuts)+"\n+"); break;
          case 2:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(gameInt_Options_FolsTitle.getValue())+"\n+"); break;
          // The step is shown only when above 1: the basketball step 2 gives the score caption, a
          // new line and +2, while a step of 1 gives only +.
          case 3:  if (_int_ScorePlusCount>1) TCommonLib.setText(button_UIParam_Plus,TTr.tr(TTr.const_Score)+"\n+"+TCommonLib.intToStr(_int_ScorePlusCount,0)); else TCommonLib.setText(button_UIParam_Plus,TTr.tr(TTr.const_Score)+"\n+"); break;
          case 4:  TCommonLib.setText(button_UIParam_Plus,getPeriodsTitle(_int_PeriodTitle,0)+"\n+"); break;
          case 5:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(TTr.const_Points)+"\n+"); break;
          case 6:  TCommonLib.setText(button_UIParam_Plus,TTr.tr(TTr.const_Replaces)+"\n+"); break;
          case 7:  TCommonLib.setText(button_UIParam_Plus,"Shido"+"\n+"); break;
          case 8:  TCommonLib.setText(button_UIParam_Plus,"Yuko"+"\n+"); break;
          case 9:  TCommonLib.setText(button_UIParam_Plus,"Waza-ari"+"\n+"); break;
          case 10: TCommonLib.setText(button_UIParam_Plus,"Ippon"+"\n+"); break;
          default: TCommonLib.setText(button_UIParam_Plus,""); break;
         }
       // Code 0 hides both the button and the value view.
       TCommonLib.setVisible(button_UIParam_Plus,_int_UIParam!=0);
       TCommonLib.setVisible(textView_UIParam_Param,_int_UIParam!=0);
      }
   //Показать значение параметра в TextView, где этот параметр выводится
   public void updateUIParamValue(int _int_UIParam, int _int_Value, int _int_Team,
                                   android.widget.TextView textView_Team0_Param1,
                                   android.widget.TextView textView_Team1_Param1,
                                   android.widget.TextView textView_Team0_Param2,
                                   android.widget.TextView textView_Team1_Param2,
                                   android.widget.TextView textView_Team0_Param3,
                                   android.widget.TextView textView_Team1_Param3)
     {TextView textView_Param=null;
       // Slots are tried in the order 1, 2, 3, and the first slot with this code wins. A code in
       // no slot leaves textView_Param null, and nothing is shown. Negative values show Ad, the
       // tennis advantage that team_Points_Plus stores as -1.
       if  (gameInt_Options_UIParam1.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param1; else textView_Param=textView_Team1_Param1;
          }
       else
       if  (gameInt_Options_UIParam2.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param2; else textView_Param=textView_Team1_Param2;
          }
       else
       if  (gameInt_Options_UIParam3.getValue()==_int_UIParam)
          {if (_int_Team==0) textView_Param=textView_Team0_Param3; else textView_Param=textView_Team1_Param3;
          }
       if (textView_Param!=null) if (_int_Value<0) TCommonLib.setText(textView_Param,"Ad"); else TCommonLib.setText(textView_Param,TCommonLib.intToStr(_int_Value,0));
     }
   //Плюс для _int_Team-команды по _int_UIParamNum-номеру параметра UIParam
   public void team_UIParam_Plus(int _int_Team,int _int_UIParamNum)
     {int int_UIParam;
      // Slot numbers outside 1-3 map to code 0, which matches no branch below.
      if      (_int_UIParamNum==1) {int_UIParam=gameInt_Options_UIParam1.getValue();}
      else if (_int_UIParamNum==2) {int_UIParam=gameInt_Options_UIParam2.getValue();}
      else if (_int_UIParamNum==3) {int_UIParam=gameInt_Options_UIParam3.getValue();}
      else                         {int_UIParam=0;}
      // Score uses the configured step, so each press adds 2 with the basketball defaults.
      if      (int_UIParam==1) {team_TimeOuts_Plus(_int_Team);}
      else if (int_UIParam==2) {team_Fols_Plus(_int_Team);}
      else if (int_UIParam==3) {team_Score_Plus(_int_Team,gameInt_Options_ScorePlusCount.getValue());}
      else if (int_UIParam==4) {team_PeriodsScore_Plus(_int_Team);}
      else if (int_UIParam==5) {team_Points_Plus(_int_Team);}
      else if (int_UIParam==6) {team_Replaces_Plus(_int_Team);}
      else if (int_UIParam==7) {team_Shido_Plus(_int_Team);}
      else if (int_UIParam==8) {team_Yuko_Plus(_int_Team);}
      else if (int_UIParam==9) {team_WazaAri_Plus(_int_Team);}
      else if (int_UIParam==10){team_Ippon_Plus(_int_Team);}
     }
   //Редактор для _int_Team-команды по _int_UIParamNum-номеру параметра UIParam
   public void team_UIParam_Edit(AppCompatActivity _form, int _int_Team, int _int_UIParamNum)
     {int int_UIParam;
      if      (_int_UIParamNum==1) {int_UIParam=gameInt_Options_UIParam1.getValue();}
      else if (_int_UIParamNum==2) {int_UIParam=gameInt_Options_UIParam2.getValue();}
      else if (_int_UIParamNum==3) {int_UIParam=gameInt_Options_UIParam3.getValue();}
      else                         {int_UIParam=0;}
      // Each editor gets the counter object itself and its allowed range: 0-9 for most counters,
      // 0-199 for score, and 0-255 for points and replaces.
      if      (int_UIParam==1) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_TimeOuts,      0,9,          TTr.tr(TTr.const_TimeOuts)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==2) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Fols,          0,9,          TTr.tr(gameInt_Options_FolsTitle.getValue())+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==3) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Score,         0,199,        TTr.tr(TTr.const_Score)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==4) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_PeriodsScore,  0,9,          getPeriodsTitle(gameInt_Options_PeriodTitle.getValue(),0)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==5) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Points,        0,255,        TTr.tr(TTr.const_Points)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==6) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Replaces,      0,255,        TTr.tr(TTr.const_Replaces)+" ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==7) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Shido,         0,9,                       "Shido ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==8) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Yuko,          0,9,                       "Yuko ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==9) {TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_WazaAri,       0,9,                       "Waza-ari ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
      else if (int_UIParam==10){TuiGameInt.newInstance(_form,boardControlTeam[_int_Team].gameInt_Ippon,         0,9,                       "Ippon ("+boardControlTeam[_int_Team].gameString_Name.getValue()+")",null);}
     }
   /**
    * _int_Param 0 gives the plural caption and 1 the go-to-next caption for the known titles. Any
    * other param falls out of the inner switch and returns the title's own translation.
    */
   public static String getPeriodsTitle(int _int_PeriodTitle, int _int_Param)
     {switch (_int_PeriodTitle)
        { case TTr.const_VBSet: switch (_int_Param)
                     { case 0: return TTr.tr(TTr.const_VBSets); case 1: return TTr.tr(TTr.const_GoToNextVBSet);}
                   break;
          case TTr.const_Half: switch (_int_Param)
                     { case 0: return TTr.tr(TTr.const_Halves); case 1: return TTr.tr(TTr.const_GoToNextHalf);}
                   break;
          case TTr.const_Set: switch (_int_Param)
                     { case 0: return TTr.tr(TTr.const_Sets); case 1: return TTr.tr(TTr.const_GoToNextSet);}
                   break;
          default: switch (_int_Param)
                     { case 0: return TTr.tr(TTr.const_Periods); case 1: return TTr.tr(TTr.const_GoToNextPeriod);}
                   break;
        }
      return TTr.tr(_int_PeriodTitle);
     }


/*
 * Класс для управления игрой.
 * Содержит состояние таймеров, команд, спортсменов и т.д..
 * Так же может вести работу с БД.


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

        // Snapshot of the numbers, fouls and scores of all 101 slots, taken before the roster is
        // overwritten, so reloading the same team or player keeps what its players earned.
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
            // Both the comparison and the stored value use the negated ID, so selecting player 12
            // again while -12 is stored counts as unchanged.
            if (_boardControlTeam.gameInt_ID.getValue() != (0-_int_TeamOrPlayerID)) {
                bool_IsTeamChanged = true;
            } else {
                bool_IsTeamChanged = false;
            }
            _boardControlTeam.gameInt_ID.setValue( 0-_int_TeamOrPlayerID );
            _boardControlTeam.gameString_Name.setValue( _string_TeamOrPlayerName );
            _boardControlTeam.gameString_City.setValue( _string_TeamCity );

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


                    // Each loaded player starts out of game with 0 fouls and 0 score; only an
                    // unchanged team or player gets the old values back.
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_InGame.setValue(-1);
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_Fols.setValue(0);
                    _boardControlTeam.boardControlPlayers[int_Player].gameInt_Score.setValue(0);

                    //Если команда не сменилась, то присваиваем прежние значения очков и предупреждений
                    //(если номер игрока совпадает)
                    if (!bool_IsTeamChanged) {
                        // The snapshot search stops at the first slot with a negative number, the
                        // end of the old roster. A number that was not on the old roster keeps 0.
                        for (int i=0;i<101;i++) {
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

                    // At most 101 rows are used, the size of the roster array.
                    if (int_Player>=101) break; //ограничение от переполнения массива

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        for (int i=0;i<101;i++) {
            boardControlPlayers_Tmp[i].stopAndClear();
            boardControlPlayers_Tmp[i] = null;
        }


        //очищаем оставшиеся позиции, на которые спортсменов не получено
        for (int i=int_Player;i<101;i++) {
            // Slots past the last loaded row become empty: number -1, blank strings, and -1 for
            // in-game, fouls and score.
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
     * Dispatches a two-byte command. The first byte selects the action; the second is a player or
     * Udal number where one is used. Team 0 codes 1-22 have team 1 counterparts 32 higher, except
     * period_Plus at 8. Codes from 65 up control the game clock, sirens, Udal and the shot timer.
     * (34, 7) adds 2 points to player 7 of team 1, and unknown codes do nothing.
     */
    public void receive(int _int_Byte1, int _int_Byte2) {
        switch (_int_Byte1) {

            //+ очки
            case 1: { player_Score_Plus(0, _int_Byte2, 1); } break;
            case 2: { player_Score_Plus(0, _int_Byte2, 2); } break;
            case 3: { player_Score_Plus(0, _int_Byte2, 3); } break;

            //фолы
            case 4: { player_Fols_Plus(0, _int_Byte2); } break;

            case 5: { team_TimeOuts_Plus(0); } break;

            case 6: { player_InGame(0, _int_Byte2); } break;

            case 8: { period_Plus(); } break;

            //минус очки
            case 17: { player_Score_Minus(0, _int_Byte2); } break;

            case 20: { player_Fols_Minus(0, _int_Byte2); } break;

            case 22: { player_NotInGame(0, _int_Byte2); } break;

            case 33: { player_Score_Plus(1, _int_Byte2, 1); } break;

            case 34: { player_Score_Plus(1, _int_Byte2, 2); } break;

            case 35: { player_Score_Plus(1, _int_Byte2, 3); } break;

            case 36: { player_Fols_Plus(1, _int_Byte2); } break;

            case 37: { team_TimeOuts_Plus(1); } break;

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

            // Udal codes per team: 71 and 87 end a Udal, 73 and 89 use time option 1, 75 and 91
            // option 2, and 76 and 92 option 3, which addUdal only logs.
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
     * Applies to the team holding the serve, checking side 0 first; with no serve, nothing
     * changes. Judo sequence from 0/0/0: a yuko gives yuko 1; a waza-ari then takes the yuko back
     * and gives waza-ari 1; an ippon then takes the waza-ari back and gives ippon 1. A second
     * waza-ari while one is held turns it into an ippon instead.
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
                if (int_WazaAri>0) int_WazaAri--;
                // Ippon is set to 1 only when it is 0; an existing ippon is not raised here.
                if (int_Ippon==0) int_Ippon++;
            };

            boardControlTeam[int_Team].gameInt_Yuko.setValue (int_Yuko);
            boardControlTeam[int_Team].gameInt_WazaAri.setValue (int_WazaAri);
            boardControlTeam[int_Team].gameInt_Ippon.setValue (int_Ippon);
        }
    };








    /**
     * Platforms are numbered 1-12 and stored at index number-1. Numbers outside that range are
     * ignored, and the score stays within 0-999.
     */
    public void platform_Score_Plus(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
        if (a_boardControlPlayer[_int_Platform-1].gameInt_Score.getValue()<999)
        a_boardControlPlayer[_int_Platform-1].gameInt_Score.incValue(1);
    };

    public void platform_Score_Minus(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
        if (a_boardControlPlayer[_int_Platform-1].gameInt_Score.getValue()>0)
        a_boardControlPlayer[_int_Platform-1].gameInt_Score.decValue(1);
    };

    public void platform_Score_Reset(int _int_Platform) {
        if ((_int_Platform>0) && (_int_Platform<=12))
            a_boardControlPlayer[_int_Platform-1].gameInt_Score.setValue(0);
    };

}
