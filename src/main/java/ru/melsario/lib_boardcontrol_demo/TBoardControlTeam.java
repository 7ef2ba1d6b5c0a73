/*
 * Keeps one team's scoreboard state (name, city, counters, ten per-period scores, 101 player
 * slots, three removal slots and a colour option) as holder objects that the constructor builds
 * and stopAndClear releases. Removal slots work as a queue: addUdal fills a free slot or extends
 * one, tickUdal advances the timers of the first active slots, and updateIfEndUdal runs after each
 * change to start a queued time or free a slot and pull the next one forward. The active-slot
 * count and the two timer option objects are passed in by reference and read at each use. The
 * player getters look players up by number under the same lock.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TBoardControlTeam
{
  /**
   * Every player slot exists from the start, so the lookups scan them in order and stop at the
   * first number that matches.
   */
  public static final int const_PlayersCount = 101;
  /**
   * Only the first gameInt_Options_ActiveUdalCount slots are ticked by tickUdal; the others hold
   * entries that wait.
   */
  public static final int const_UdalCount = 3;

  /**
   * Read on every add and tick, so changing its value moves the boundary between ticking and
   * waiting slots without rebuilding the team.
   */
  private TGameInt gameInt_Options_ActiveUdalCount = null;
  /**
   * Supplies the seconds when a queued removal time equals 1; gameTimerOptions_Udal1 supplies them
   * for any other queued value.
   */
  private TGameTimerOptions gameTimerOptions_Udal0 = null;
  private TGameTimerOptions gameTimerOptions_Udal1 = null;
  public TBoardControlUdal[] boardControlUdal = null;
  public TBoardControlPlayer[] boardControlPlayers = null;
  public TGameString gameString_Name = null;
  public TGameString gameString_City = null;
  public TGameInt gameInt_ID = null;
  public TGameInt gameInt_Score = null;
  public TGameInt gameInt_PeriodsScore = null;
  public TGameInt gameInt_Points = null;
  public TGameInt gameInt_Replaces = null;
  public TGameInt gameInt_Shido = null;
  public TGameInt gameInt_Yuko = null;
  public TGameInt gameInt_WazaAri = null;
  public TGameInt gameInt_Ippon = null;
  public TGameInt gameInt_Fols = null;
  public TGameInt gameInt_TimeOuts = null;
  public TGameInt gameInt_IsShot = null;
  /**
   * Ten entries; the constructor and stopAndClear both hard-code 10, so a size change must update
   * both loops.
   */
  public TGameInt[] gameInt_ScoreByPeriods = null;
  /**
   * 1 means green, 2 yellow, and 0 or any other value red, as read by the three getMoveStrColor
   * methods.
   */
  public TGameInt gameInt_Options_MoveStrColor = null;

  public TBoardControlTeam(TGameInt _gameInt_Options_ActiveUdalCount,
                           TGameTimerOptions _gameTimerOptions_Udal0,
                           TGameTimerOptions _gameTimerOptions_Udal1)
  {
    int i = 0;

    this.gameInt_Options_ActiveUdalCount = _gameInt_Options_ActiveUdalCount;
    this.gameTimerOptions_Udal0 = _gameTimerOptions_Udal0;
    this.gameTimerOptions_Udal1 = _gameTimerOptions_Udal1;

    // All slot objects are built up front, so other code may index any slot without a null check
    // until stopAndClear runs.
    this.boardControlUdal = new TBoardControlUdal[const_UdalCount];
    for (i = 0; i < const_UdalCount; i++) {
      this.boardControlUdal[i] = new TBoardControlUdal();
    }

    this.boardControlPlayers = new TBoardControlPlayer[const_PlayersCount];
    for (i = 0; i < const_PlayersCount; i++) {
      this.boardControlPlayers[i] = new TBoardControlPlayer();
    }

    this.gameString_Name = new TGameString("");
    this.gameString_City = new TGameString("");
    this.gameInt_ID = new TGameInt(-1);
    this.gameInt_Score = new TGameInt(0);
    this.gameInt_PeriodsScore = new TGameInt(0);
    this.gameInt_Points = new TGameInt(0);
    this.gameInt_Replaces = new TGameInt(0);
    this.gameInt_Shido = new TGameInt(0);
    this.gameInt_Yuko = new TGameInt(0);
    this.gameInt_WazaAri = new TGameInt(0);
    this.gameInt_Ippon = new TGameInt(0);
    this.gameInt_Fols = new TGameInt(0);
    this.gameInt_TimeOuts = new TGameInt(0);
    this.gameInt_IsShot = new TGameInt(0);

    this.gameInt_ScoreByPeriods = new TGameInt[10];
    for (i = 0; i < 10; i++) {
      this.gameInt_ScoreByPeriods[i] = new TGameInt(0);
    }

    this.gameInt_Options_MoveStrColor = new TGameInt(0);
  }

  /**
   * Releases everything the constructor built and lets each player and removal slot stop itself
   * first. Afterwards every field is null, so any further call on this object, including tickUdal
   * and the colour getters, throws NullPointerException.
   */
  public void stopAndClear()
  {
    int i = 0;

    this.gameInt_Options_MoveStrColor = null;

    for (i = 0; i < 10; i++) {
      this.gameInt_ScoreByPeriods[i] = null;
    }
    this.gameInt_ScoreByPeriods = null;

    this.gameInt_IsShot = null;
    this.gameInt_TimeOuts = null;
    this.gameInt_Fols = null;
    this.gameInt_Ippon = null;
    this.gameInt_WazaAri = null;
    this.gameInt_Yuko = null;
    this.gameInt_Shido = null;
    this.gameInt_Replaces = null;
    this.gameInt_Points = null;
    this.gameInt_PeriodsScore = null;
    this.gameInt_Score = null;
    this.gameInt_ID = null;
    this.gameString_City = null;
    this.gameString_Name = null;

    // Each slot's own stopAndClear runs before its reference is dropped, so the arrays must still
    // be intact at this point.
    for (i = 0; i < const_PlayersCount; i++) {
      this.boardControlPlayers[i].stopAndClear();
      this.boardControlPlayers[i] = null;
    }
    this.boardControlPlayers = null;

    for (i = 0; i < const_UdalCount; i++) {
      this.boardControlUdal[i].stopAndClear();
      this.boardControlUdal[i] = null;
    }
    this.boardControlUdal = null;

    this.gameTimerOptions_Udal1 = null;
    this.gameTimerOptions_Udal0 = null;
    this.gameInt_Options_ActiveUdalCount = null;
  }

  /**
   * Queues a removal of the given length for the given number and returns true only if it was
   * stored. A slot already holding the number gets the time appended to its pending digits;
   * otherwise the first free slot met in the scan is taken. A negative number, a time of 0 or
   * less, a full queue, or no slot at all leaves things unchanged and returns false.
   */
  public synchronized boolean addUdal(int _int_UdalNum, int _int_UdalTime, int _int_MSecToDec)
  {
    boolean bool_Result = false;
    int int_Udal = 0;
    int int_SuspendedUdals = 0;

    // A negative number would look like a free slot, and a time of 0 would look like an empty
    // queue, which is stored as 0.
    if ((_int_UdalNum >= 0) && (_int_UdalTime > 0)) {
      for (int_Udal = 0; int_Udal < const_UdalCount; int_Udal++) {
        if (this.boardControlUdal[int_Udal].gameInt_Num.getValue() == _int_UdalNum) {
          int_SuspendedUdals = this.boardControlUdal[int_Udal].gameInt_SuspendedUdals.getValue();
          // The pending queue is a decimal number read digit by digit, with 0 meaning empty.
          if (int_SuspendedUdals == 0) {
            this.boardControlUdal[int_Udal].gameInt_SuspendedUdals.setValue(_int_UdalTime);
            bool_Result = true;
          } else {
            // A time below 10 takes one digit and a time from 10 to 99 takes two. For example,
            // pending 2 plus time 1 gives 21, and adding time 2 gives 212. A further time 1 would
            // give 2121, which fails the check below, so the slot keeps 212 and false is returned.
            if (_int_UdalTime < 10) {
              int_SuspendedUdals = int_SuspendedUdals * 10 + _int_UdalTime;
            } else if (_int_UdalTime < 100) {
              int_SuspendedUdals = int_SuspendedUdals * 100 + _int_UdalTime;
            }
            // This cap limits the queue to three digits.
            if (int_SuspendedUdals < 1000) {
              this.boardControlUdal[int_Udal].gameInt_SuspendedUdals.setValue(int_SuspendedUdals);
              bool_Result = true;
            }
          }
          // A matching slot ends the scan, so a full queue yields false instead of opening a
          // second slot for the same number.
          break;
        } else if (this.boardControlUdal[int_Udal].gameInt_Num.getValue() < 0) {
          this.boardControlUdal[int_Udal].gameInt_Num.setValue(_int_UdalNum);
          this.boardControlUdal[int_Udal].gameInt_SuspendedUdals.setValue(_int_UdalTime);
          // Slots at or past the active count do not tick, so they carry no deduction. A stored
          // deduction is spent when the slot's next queued time starts in updateIfEndUdal.
          this.boardControlUdal[int_Udal].int_MSecToDec = (int_Udal >= this.gameInt_Options_ActiveUdalCount.getValue())
            ? 0 : _int_MSecToDec;
          bool_Result = true;
          break;
        }
      }
      // Runs the end check at once, so a slot whose timer already reads state -1 starts its next
      // queued time straight away.
      this.updateIfEndUdal();
    }

    return bool_Result;
  }

  // Это обработчик на тике таймера, при котором двигаются таймеры удалений игроков
  public synchronized void tickUdal(long _long_Delta)
  {
    // Waiting slots past the active count advance only after the shift in updateIfEndUdal moves
    // them forward.
    for (int int_Udal = 0; int_Udal < gameInt_Options_ActiveUdalCount.getValue(); int_Udal++) {
      this.boardControlUdal[int_Udal].gameTimer_Udal.tick(_long_Delta);
    }
    // Timers that expired during this tick are resolved within the same locked call.
    this.updateIfEndUdal();
  }

  // Это метод для очистки всех удалений команды
  public synchronized void clearAllUdals()
  {
    for (int int_Udal = 0; int_Udal < const_UdalCount; int_Udal++) {
      this.boardControlUdal[int_Udal].clearUdal();
    }
  }

  // Это механизм для автоматического обновления данных об удалениях команды по окончании таймеров
  private void updateIfEndUdal()
  {
    int int_Udal = 0;
    int int_UdalTime = 0;
    int int_MSec = 0;
    boolean bool_PrevLifted = false;

    int_Udal = 0;
    // The walk stops at the first free slot unless the previous step has just shifted an entry, so
    // it relies on occupied slots being at the front.
    while ((int_Udal < const_UdalCount) &&
           ((this.boardControlUdal[int_Udal].gameInt_Num.getValue() >= 0) || bool_PrevLifted)) {
      bool_PrevLifted = false;
      if (this.boardControlUdal[int_Udal].gameTimer_Udal.gameInt_State.getValue() == -1) { // То есть, таймер для удаления игрока дошёл до нуля
        if (this.boardControlUdal[int_Udal].gameInt_SuspendedUdals.getValue() > 0) { // и это не последний таймер для удаления игрока
          // Игрок был удалён несколько раз: запускается следующее отложенное удаление
          int_UdalTime = this.boardControlUdal[int_Udal].extractSuspendedUdal();
          // A queued time of 1 uses the Udal0 seconds and any other digit the Udal1 seconds,
          // converted to milliseconds. For example, 120 s gives 120000 ms, and with int_MSecToDec
          // at 30000 the timer starts at 90000.
          int_MSec = ((int_UdalTime == 1) ? this.gameTimerOptions_Udal0.gameInt_Sec.getValue()
                                          : this.gameTimerOptions_Udal1.gameInt_Sec.getValue()) * 1000;
          // The deduction is applied only if it leaves a positive time; otherwise the full length
          // runs. In either case it is used once, because it is reset below.
          if ((this.boardControlUdal[int_Udal].int_MSecToDec > 0) &&
              (int_MSec-this.boardControlUdal[int_Udal].int_MSecToDec > 0)) {
            int_MSec -= this.boardControlUdal[int_Udal].int_MSecToDec;
          }
          this.boardControlUdal[int_Udal].int_MSecToDec = 0;
          // Restarts the timer in state 1, the state that updateUdalTime requires.
          this.boardControlUdal[int_Udal].gameTimer_Udal.setMSec(int_MSec, 1);
        } else { // удаление закончилось: слот освобождается, следующее удаление сдвигается на его место
          this.boardControlUdal[int_Udal].gameInt_Num.setValue(-1);
          // Only one neighbour is pulled forward for each freed slot. The moved entry is not
          // checked again in this pass, so if its timer has also ended, the next tick or add
          // resolves it.
          if ((int_Udal < const_UdalCount-1) &&
              (this.boardControlUdal[int_Udal+1].gameInt_Num.getValue() >= 0)) {
            // Keeps the walk going into the slot just cleared, whatever number it now reads, so
            // the entries behind it are still checked.
            bool_PrevLifted = true;
            this.boardControlUdal[int_Udal].copyFrom(this.boardControlUdal[int_Udal+1]);
            this.boardControlUdal[int_Udal+1].clearUdal();
          }
        }
      }
      int_Udal++;
    }
  }

  // Это метод для обновления состояний удалений
  public synchronized void updateUdalNum(TBoardControlUdal _boardControlUdal, int _int_Num)
  {
    // Edits to a free slot are ignored; the slot must already hold a number.
    if (_boardControlUdal.gameInt_Num.getValue() >= 0) {
      _boardControlUdal.gameInt_Num.setValue(_int_Num);
    }
  }

  public synchronized void updateSuspendedUdals(TBoardControlUdal _boardControlUdal, int _int_SuspendedUdals)
  {
    if (_boardControlUdal.gameInt_Num.getValue() >= 0) {
      _boardControlUdal.gameInt_SuspendedUdals.setValue(_int_SuspendedUdals);
    }
  }

  public synchronized void updateUdalTime(TBoardControlUdal _boardControlUdal, int _int_MSec)
  {
    // Only a running timer (state 1) can be reset, so an ended one keeps state -1 and
    // updateIfEndUdal still sees it.
    if ((_boardControlUdal.gameInt_Num.getValue() >= 0) &&
        (_boardControlUdal.gameTimer_Udal.gameInt_State.getValue() == 1)) {
      _boardControlUdal.gameTimer_Udal.setMSec(_int_MSec, 1);
    }
  }

  public synchronized boolean endUdalByObject(TBoardControlUdal _boardControlUdal)
  {
    boolean bool_Result = false;

    if (_boardControlUdal.gameInt_Num.getValue() >= 0) {
      // Zeroing the timer with state -1 makes it look expired, so the call below either starts the
      // next queued time or frees the slot and shifts the following one.
      _boardControlUdal.gameTimer_Udal.setMSec(0, -1);
      bool_Result = true;
    }

    // Runs even when the slot was already free.
    this.updateIfEndUdal();

    return bool_Result;
  }

  /**
   * Ends the first slot holding that number. Passing -1 matches a free slot, for which
   * endUdalByObject returns false, and no match also returns false. Calling the synchronized
   * endUdalByObject from here works because Java monitors are reentrant.
   */
  public synchronized boolean endUdalByNum(int _int_UdalNum)
  {
    boolean bool_Result = false;

    for (int j = 0; j < const_UdalCount; j++) {
      if (this.boardControlUdal[j].gameInt_Num.getValue() == _int_UdalNum) {
        bool_Result = this.endUdalByObject(this.boardControlUdal[j]);
        break;
      }
    }

    return bool_Result;
  }

  // Это методы по работе с данными игроков команды
  public String getPlayerFIOByNum(int _int_PlayerNum)
  {
    // Returns "" when the number is -1 or no slot carries it. The -1 check comes first, so -1
    // never matches a slot.
    synchronized (this) {
      if (_int_PlayerNum != -1) {
        for (int int_Player = 0; int_Player < const_PlayersCount; int_Player++) {
          if (this.boardControlPlayers[int_Player].gameInt_Num.getValue() == _int_PlayerNum) {
            return this.boardControlPlayers[int_Player].gameString_FIO.getValue();
          }
        }
      }

      return "";
    }
  }

  /**
   * Selector 0 returns the in-game value, 1 the fouls and 2 the score. Any other selector, -1 or
   * an unknown number leaves the result at -1, which cannot be told apart from a stored -1.
   */
  public int getPlayerInGameFolsScoreByNum(int _int_PlayerNum, int _int_InGameFolsScore)
  {
    int result = -1;

    synchronized (this) {
      if (_int_PlayerNum != -1) {
        loop1:
        for (int int_Player = 0; int_Player < const_PlayersCount; int_Player++) {
          if (this.boardControlPlayers[int_Player].gameInt_Num.getValue() == _int_PlayerNum) {
            if (_int_InGameFolsScore == 0) {
              result = this.boardControlPlayers[int_Player].gameInt_InGame.getValue();
            } else if (_int_InGameFolsScore == 1) {
              result = this.boardControlPlayers[int_Player].gameInt_Fols.getValue();
            } else if (_int_InGameFolsScore == 2) {
              result = this.boardControlPlayers[int_Player].gameInt_Score.getValue();
            }
            break loop1;
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns false only when the stored text matches one of the listed spellings. Any other text,
   * an unknown number and -1 all give true.
   */
  public boolean getIsPlayerMaleByNum(int _int_PlayerNum)
  {
    synchronized (this) {
      if (_int_PlayerNum != -1) {
        for (int int_Player = 0; int_Player < const_PlayersCount; int_Player++) {
          if (this.boardControlPlayers[int_Player].gameInt_Num.getValue() == _int_PlayerNum) {
            String string_Pol = this.boardControlPlayers[int_Player].gameString_Pol.getValue();
            return !(TCommonLib.stringIsEquals(string_Pol, "Ж") ||
                     TCommonLib.stringIsEquals(string_Pol, "ж") ||
                     TCommonLib.stringIsEquals(string_Pol, "Ж.") ||
                     TCommonLib.stringIsEquals(string_Pol, "ж.") ||
                     TCommonLib.stringIsEquals(string_Pol, "женский") ||
                     TCommonLib.stringIsEquals(string_Pol, "Женский") ||
                     TCommonLib.stringIsEquals(string_Pol, "жен") ||
                     TCommonLib.stringIsEquals(string_Pol, "Жен") ||
                     TCommonLib.stringIsEquals(string_Pol, "жен.") ||
                     TCommonLib.stringIsEquals(string_Pol, "Жен.") ||
                     TCommonLib.stringIsEquals(string_Pol, "F") ||
                     TCommonLib.stringIsEquals(string_Pol, "f") ||
                     TCommonLib.stringIsEquals(string_Pol, "F.") ||
                     TCommonLib.stringIsEquals(string_Pol, "f.") ||
                     TCommonLib.stringIsEquals(string_Pol, "female") ||
                     TCommonLib.stringIsEquals(string_Pol, "Female") ||
                     TCommonLib.stringIsEquals(string_Pol, "fem") ||
                     TCommonLib.stringIsEquals(string_Pol, "Fem") ||
                     TCommonLib.stringIsEquals(string_Pol, "fem.") ||
                     TCommonLib.stringIsEquals(string_Pol, "Fem."));
          }
        }
      }

      return true;
    }
  }

  // Это методы по работе с параметром, задающим цвет бегущей строки
  public String getMoveStrColorString()
  {
    // These three getters share one mapping and must change together: 1 green, 2 yellow, and 0 or
    // any other value red.
    switch (this.gameInt_Options_MoveStrColor.getValue())
    {
    case 1: return "\\g";
    case 2: return "\\y";
    case 0: default: return "\\r";
    }
  }

  public byte getMoveStrColorByte()
  {
    switch (this.gameInt_Options_MoveStrColor.getValue())
    {
    case 1: return (byte) 0x89;
    case 2: return (byte) 0x8A;
    case 0: default: return (byte) 0x88;
    }
  }

  public String getMoveStrColorTitle()
  {
    switch (this.gameInt_Options_MoveStrColor.getValue())
    {
    case 1: return TTr.tr(TTr.const_green);
    case 2: return TTr.tr(TTr.const_yellow);
    case 0: default : return TTr.tr(TTr.const_red);
    }
  }

}
