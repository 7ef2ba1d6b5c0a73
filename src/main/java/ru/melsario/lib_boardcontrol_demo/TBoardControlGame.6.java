package ru.melsario.lib_boardcontrol_demo;

/**
 * Per-sport scoreboard settings. setDefaultOptions() dereferences every option object and both
 * arrays without null checks. So all of them must be created before it is called, even though each
 * field starts as null.
 */
public class TBoardControlGame extends TGame{

	public TGameInt gameInt_Options_ScorePlusCount = null;    
	public TGameInt gameInt_Options_UIParam1 = null;
	public TGameInt gameInt_Options_UIParam2 = null;
	public TGameInt gameInt_Options_UIParam3 = null;    
	public TGameInt gameInt_Options_IsIsShot = null;
	public TGameInt gameInt_Options_IsIsTieBreak = null;    
	public TGameInt gameInt_Options_IsScoreResetOnPeriodPlus = null;    
	public TGameInt gameInt_Options_IsIsShotOnScorePlus = null;  
	public TGameInt gameInt_Options_IsPeriodsScoreInFols = null;    
	public TGameInt gameInt_Options_IsPointsInTimeOuts = null;    
	public TGameInt gameInt_Options_IsSelectTeamOrPlayer = null;    
	public TGameInt gameInt_Options_PeriodTitle = null;
	public TGameInt gameInt_Options_FolsTitle = null;
	public TGameInt gameInt_Options_ShotClockTitle = null;
	public TGameInt gameInt_Options_IsTimerShotIndependent = null;
	public TGameInt gameInt_Options_IsSetResetShotTimerOnIsShot = null;
	public TGameInt gameInt_Options_IsSide0White = null;
	public TGameInt gameInt_Options_IsOnly1Period = null;
	public TGameInt gameInt_Options_IsShowShotButtons = null;
    public TGameInt gameInt_Options_ContestProfile = null;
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
	public TGameInt gameInt_Options_PlatformsCount = null;
    public TGameInt gameInt_Options_MoveStrColCount = null;
    public TGameInt gameInt_Options_MoveStrTeamsColCount = null;    
    /**
     * Ten period slots (0 to 9) and two teams (0 and 1) are indexed directly by
     * setDefaultOptions().
     */
    public TBoardControlPeriod[] boardControlPeriods = null;
    public TBoardControlTeam[] boardControlTeam = null;
    
	/**
	 * Set to true by most cases, but never set to false in this method. Cases 8 and 9 therefore
	 * leave it unchanged from the previous sport.
	 */
	public boolean bool_IsVisible_Options_NewGame;
	/**
	 * Written only in case 1, for slots 5 to 9, so that case needs this array to hold at least ten
	 * entries. Every other sport leaves its contents as they were.
	 */
	public int[] int_PeriodNums;
	/**
	 * Assigned only in case 1. Other sports keep whatever value was there before.
	 */
	public int int_MaxFols;
	
	// Applies the default option settings for the sport selected by int_SportID.
	public void setDefaultOptions()
	{
		int i;
		// Every period slot 0 to 9 is re-initialised before the switch, so each case only
		// overrides the settings it names. Because the code indexes up to 9 throughout,
		// boardControlPeriods needs at least ten non-null entries, or this throws.
		for (i=0 ; i<10 ; i++)
			boardControlPeriods[i].init();

		// An int_SportID with no case here (0, 10, or anything above 15) skips the switch. Only
		// the period re-initialisation above then takes effect, and every option keeps its
		// previous value.
		switch (int_SportID)
		{
		case 1:
			bool_IsVisible_Options_NewGame = true;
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

			// The last argument is written as minutes times 60, so 10*60 = 600. Period 0 gets no
			// game timer in this case; the loops start at 1.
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
				// Only case 1 uses 0x11 for this slot. Every other case uses 1.
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_Flags[0] = 0x11;
			}

			for (i=1 ; i<10 ; i++)
			{
				// The timeout lasts 60 s. Its two sirens are at 100 and then 0. As in every
				// multi-siren block here, the slots run from the larger WhenDSec to the smaller.
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[0] = 2;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[0] = 100;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[0] = 1;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[1] = 3;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_WhenDSec[1] = 0;
				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_Flags[1] = 1;
			}

			// Period 0 gets a zero-length interval. Together with bool_IsPeriodPlusOnIntervalEnds
			// below, this makes period 0 the slot from which play advances. Case 6 is the only one
			// that gives it a non-zero interval.
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 0);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[3].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 2*60);
			for (i=4 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 60);
			// Fouls are cleared only at the start of periods 2 to 4, and timeouts only at 3 and 5
			// to 9. Periods 1 and 5 to 9 keep whatever init() left for fouls.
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
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			// The two shot timers get 24 and 14. The same pair appears in cases 8 and 11.
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 24);
			gameTimerOptions_Shot1.setInOptionsAndValue(0, 0, 14);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			// Each team gets its own colour index, 0 and 1. The same pair appears in every case
			// that sets it.
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			// Case 12 sets no messages, and cases 4, 5 and 13 set only some of them. Indexes left
			// unset keep their earlier text.
			setMsg(4, TTr.tr(134));
			setMsg(5, TTr.tr(135));			
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 2:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			for (i=1 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 20*60);
			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
				// Same rule as the other count-up timers: 20*60 = 1200 s, times ten gives 200*60 =
				// 12000.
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
			// Udal1 is twice Udal0: 2*60 = 120 versus 2*2*60 = 240.
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 2*2*60);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(138));
			setMsg(5, TTr.tr(135));
			setMsg(6, TTr.tr(139));
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 3:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(2);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 30*60);
			boardControlPeriods[2].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 30*60);
			for (i=3 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 5*60);

			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			// For count-up timers (first argument 1) the first siren's WhenDSec is ten times the
			// period length in seconds: 30*60 = 1800 s, so 18000. Periods 3 to 9 follow the same
			// rule: 5*60 = 300 s, so 3000. If you change a length, change this value with it, or
			// the siren stays at the old point.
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
			setMsg(4, TTr.tr(134));
			setMsg(5, TTr.tr(135));
			setMsg(6, TTr.tr(139));
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 4:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_IsScoreResetOnPeriodPlus.setValue(1);
			gameInt_Options_IsIsShotOnScorePlus.setValue(1);
			gameInt_Options_IsPeriodsScoreInFols.setValue(1);
			gameInt_Options_PeriodTitle.setValue(26);
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(6);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();
			gameInt_Options_IsClock.setInOptionsAndValue(1);

			// Cases 4, 5 and 12 configure the game timer for all ten slots, including 0. They set
			// neither bool_IsIntervalInitAndStartOnTimerGameEnds nor
			// bool_IsPeriodPlusOnIntervalEnds, so nothing here links the end of a timer to the
			// next step.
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
			// In this case only period 1 re-initialises its game timer when it begins.
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 5:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_PeriodTitle.setValue(27);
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
			// As in case 4, only period 1 re-initialises its game timer on begin.
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(138));
			setMsg(24, TTr.tr(137));
			break;

		case 6:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(0);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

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

			// This is the only case with a non-zero interval for period 0: 60*60 = 3600.
			boardControlPeriods[0].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 60*60);
			boardControlPeriods[1].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[2].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			boardControlPeriods[3].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 15*60);
			for (i=4 ; i<10 ; i++)
				boardControlPeriods[i].gameTimerOptions_Interval.setInOptionsAndValue(0, 0, 3*60);
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_LenOpt[0] = 5;
			// The period 0 interval is 60*60 = 3600 s. Ten times that is 36000, and the first
			// siren sits one below it, at 35999. The later slots run downward: 24000, 12000, and
			// then 47*60+30 = 2850.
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
			// 6 is the 2+4 combination. Slots 0 to 2 above use 7, one more than this.
			boardControlPeriods[0].gameTimerOptions_Interval.int_Sirens_Flags[3] = 6; //2+4
			// Only periods 1 to 3, the ones with 15*60 intervals, get these two sirens, at 30*60 =
			// 1800 and 20*60 = 1200. Periods 4 to 9 (3-minute intervals) get none.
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
			// Two are active here, where cases 2, 3, 7 and 11 use 3. Udal1 is 5*60 = 300.
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(2);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 2*60);
			gameTimerOptions_Udal1.setInOptionsAndValue(0, 0, 5*60);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(140));
			setMsg(6, TTr.tr(139));
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 7:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_IsShowShotButtons.setInOptions();
			gameInt_Options_UIParam1.setValue(1);
			gameInt_Options_UIParam2.setValue(0);
			gameInt_Options_UIParam3.setValue(3);
			gameInt_Options_ContestProfile.setInOptions();

			// Periods 1 to 4 are 8*60 = 480. Periods 5 to 9 are 3*60 = 180.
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
			// Only period 4 gets a second siren, at 10*60 = 600. The other periods keep the single
			// siren at 0.
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_LenOpt[1] = 3;
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_WhenDSec[1] = 10*60;
			boardControlPeriods[4].gameTimerOptions_Game.int_Sirens_Flags[1] = 1;

			for (i=1 ; i<10 ; i++)
			{
				boardControlPeriods[i].gameTimerOptions_TimeOut.setInOptionsAndValue(0, 0, 60);

				boardControlPeriods[i].gameTimerOptions_TimeOut.int_Sirens_LenOpt[0] = 2;
				// Same 60 s timeout as case 1, but the first siren is at 150 instead of 100.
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
			// Three are active, but only Udal0 is given a value (20). Udal1 keeps what it already
			// held.
			gameInt_Options_ActiveUdalCount.setInOptionsAndValue(3);
			gameTimerOptions_Udal0.setInOptionsAndValue(0, 0, 20);	    		
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			setMsg(4, TTr.tr(134));
			setMsg(5, TTr.tr(135));
			setMsg(6, TTr.tr(139));
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;

		case 8:
			// This sport sets no period timers at all. The periods keep exactly what init() left,
			// and only the shot timers and their siren are configured.
			gameInt_Options_IsTimerShotIndependent.setValue(1); 
			gameInt_Options_ContestProfile.setInOptions();
			gameTimerOptions_Shot0.setInOptionsAndValue(0, 0, 24);
			gameTimerOptions_Shot1.setInOptionsAndValue(0, 0, 14);
			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			break;



		case 9:
			// Only these two settings change for this sport. bool_IsWriteClearOnExit is written
			// nowhere else in this method.
			bool_IsWriteClearOnExit = false;		    		
			gameInt_Options_MoveStrColCount.setInOptions();
			break;



		case 11:
			bool_IsVisible_Options_NewGame = true;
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
			setMsg(4, TTr.tr(134));
			setMsg(5, TTr.tr(135));
			setMsg(6, TTr.tr(139));
			setMsg(22, TTr.tr(136));
			setMsg(24, TTr.tr(137));
			break;



		case 12:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_IsScoreResetOnPeriodPlus.setValue(1);
			// These options take values beyond 0 and 1. Here IsIsShotOnScorePlus is 2 and
			// IsSelectTeamOrPlayer is 2, while other cases use 1.
			gameInt_Options_IsIsShotOnScorePlus.setValue(2);
			gameInt_Options_IsPeriodsScoreInFols.setValue(1);
			gameInt_Options_IsPointsInTimeOuts.setValue(1);
			gameInt_Options_IsSelectTeamOrPlayer.setValue(2);
			gameInt_Options_PeriodTitle.setValue(28);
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
			// As in cases 4 and 5, only period 1 re-initialises its game timer on begin.
			boardControlPeriods[1].bool_IsTimerGameInitOnPeriodBegins = true;
			gameInt_Options_SirenMainOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
            gameInt_Options_MoveStrTeamsColCount.setInOptions();
			boardControlTeam[0].gameInt_Options_MoveStrColor.setInOptionsAndValue(0);
			boardControlTeam[1].gameInt_Options_MoveStrColor.setInOptionsAndValue(1);
			break;





		case 13:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_FolsTitle.setValue(30);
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
			setMsg(24, TTr.tr(137));
			break;




		case 14:
			bool_IsVisible_Options_NewGame = true;
			gameInt_Options_IsIsShot.setValue(1);
			gameInt_Options_ShotClockTitle.setValue(288);
			gameInt_Options_IsSelectTeamOrPlayer.setValue(1);
			gameInt_Options_IsSetResetShotTimerOnIsShot.setValue(1);
			gameInt_Options_IsSide0White.setValue(1);
			// Only period 1 is configured below. Periods 2 to 9 keep what init() left.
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
			// Unlike the other shot timers, this one takes first argument 1.
			gameTimerOptions_Shot0.setInOptionsAndValue(1, 0, 20);

			// The three increments rise 10, 15, 20. The largest equals the 20 given to Shot0
			// above.
			gameInt_Options_YukoIncOnShotSec.setInOptionsAndValue(10);
			gameInt_Options_WazaAriIncOnShotSec.setInOptionsAndValue(15);
			gameInt_Options_IpponIncOnShotSec.setInOptionsAndValue(20);

			gameInt_Options_SirenShotOpt.setInOptionsAndValue(5);
			gameInt_Options_MoveStrColCount.setInOptions();
			break;

		case 15:
			bool_IsVisible_Options_NewGame = true;
			// IsOnly1Period is set here as in case 14, yet periods 1 to 3 are all configured
			// below.
			gameInt_Options_IsOnly1Period.setValue(1);
			gameInt_Options_ContestProfile.setInOptions();

			// Period lengths differ: 600 s, then 120 s, then 1200 s.
			boardControlPeriods[1].gameTimerOptions_Game.setInOptionsAndValue(1, 0, 10*60);
			boardControlPeriods[1].gameTimerOptions_Game.int_Sirens_LenOpt[0] = 5;
			// Each of the three periods pairs its length with ten times that length: 600 s with
			// 6000, 120 s with 1200, and 1200 s with 12000. Keep each pair in step when editing.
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
}
