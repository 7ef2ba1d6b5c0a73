/*
 * Holds one period's settings: three timer option sets for game time, time-outs and intervals,
 * plus flags that control how those timers and the period counter behave. The constructor and init
 * set every timer to its initial state and every flag to false. stopAndClear stops the timers and
 * releases them, after which the object cannot be used again.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TBoardControlPeriod {
	public TGameTimerOptions gameTimerOptions_Game = new TGameTimerOptions();
	public TGameTimerOptions gameTimerOptions_TimeOut = new TGameTimerOptions();
	public TGameTimerOptions gameTimerOptions_Interval = new TGameTimerOptions();

	public boolean bool_IsTimeOutInTimerGame;
	public boolean bool_IsIntervalInTimerGame;
	public boolean bool_IsClearFolsOnPeriodBegins;
	public boolean bool_IsClearTimeOutsOnPeriodBegins;

	public boolean bool_IsTimerGameInitOnPeriodBegins;
	public boolean bool_IsIntervalInitAndStartOnTimerGameEnds;
	public boolean bool_IsPeriodPlusOnIntervalEnds;

	/**
	 * Calls init so a new period starts with all timers initialised and all flags off.
	 */
	public TBoardControlPeriod() {
		super();

		init();
	}

	/**
	 * The timer fields are null afterwards, so neither init nor anything else that reads them may
	 * be called again on this object.
	 */
	public void stopAndClear() {
		gameTimerOptions_Interval.stopAndClear();
		gameTimerOptions_Interval = null;

		gameTimerOptions_TimeOut.stopAndClear();
		gameTimerOptions_TimeOut = null;

		gameTimerOptions_Game.stopAndClear();
		gameTimerOptions_Game = null;
	}

	/**
	 * Resets the existing timer objects in place instead of creating new ones, which is why it
	 * depends on stopAndClear not having run.
	 */
	public void init() {
		gameTimerOptions_Game.init();

		gameTimerOptions_TimeOut.init();

		gameTimerOptions_Interval.init();

		bool_IsTimeOutInTimerGame = false;
		bool_IsIntervalInTimerGame = false;
		bool_IsClearFolsOnPeriodBegins = false;
		bool_IsClearTimeOutsOnPeriodBegins = false;

		bool_IsTimerGameInitOnPeriodBegins = false;
		bool_IsIntervalInitAndStartOnTimerGameEnds = false;
		bool_IsPeriodPlusOnIntervalEnds = false;
	}
}
