/*
 * Records game events in a bounded in-memory queue, drains them oldest first into the database,
 * and turns an event code into display text. Callers append with add, which stamps each event with
 * the current time and stores its fields at the same index across parallel arrays. save later pops
 * events one at a time and hands each to TBoardControlDB.saveProtocolEvent with a game id. add and
 * save both lock on the instance, so one thread can keep adding while another saves, and
 * stopAndClear nulls every array, so add and save belong before it.
 */
package ru.melsario.lib_boardcontrol_demo;

import java.util.Calendar;
import java.util.Date;

//  Класс для протоколирования событий
public class TBoardControlProtocol
{
    /**
     * Parallel arrays: index i in every buffer describes the same event, and only indices below
     * int_CurBufTmpSize hold live data, with the oldest event at index 0.
     */
    private Date[] bufEventDateTime = null;
    private int[] bufEventNum = null;
    private int[] bufEventParam1 = null;
    private int[] bufEventParam2 = null;
    private int[] bufEventParam3 = null;
    private int[] bufEventParam4 = null;
    private int[] bufEventParam5 = null;
    private int[] bufTimerHour = null;
    private int[] bufTimerMin = null;
    private int[] bufTimerSec = null;
    private int[] bufTimerDSec = null;
    private int[] bufPeriodNum = null;

    /**
     * Capacity used once by the constructor to size every array; add stops storing when the count
     * reaches it.
     */
    private int int_BufTmpSize = 1000;
    /**
     * Number of filled slots, changed only inside synchronized blocks in add and save.
     */
    private int int_CurBufTmpSize = 0;

    /**
     * Code 0 has no case in getEventStr, so it always renders as an empty string.
     */
    public final static int const_Protocol_NULL = 0;
    public final static int const_Protocol_Timer_Main_Resume = 1;
    public final static int const_Protocol_Timer_Main_Pause = 2;
    public final static int const_Protocol_Timer_Main_End = 3;
    public final static int const_Protocol_Player_Score_Plus = 4;
    public final static int const_Protocol_Player_Fols_Plus = 5;
    public final static int const_Protocol_Player_Udal_Add = 6;
    public final static int const_Protocol_Player_Score_Minus = 7;
    public final static int const_Protocol_Player_Fols_Minus = 8;
    public final static int const_Protocol_Player_InGame = 9;
    public final static int const_Protocol_Player_NotInGame = 10;
    public final static int const_Protocol_Timer_Main_DSec_Plus = 11;
    public final static int const_Protocol_Timer_Main_DSec_Minus = 12;
    public final static int const_Protocol_Timer_Shot_Reset = 13;
    public final static int const_Protocol_Timer_Shot_Time2 = 14;
    public final static int const_Protocol_Timer_Shot_Time1 = 15;
    public final static int const_Protocol_Timer_Shot_Start = 16;
    public final static int const_Protocol_Timer_Shot_Stop = 17;
    public final static int const_Protocol_Timer_Shot_End = 18;
    public final static int const_Protocol_Timer_Shot_Sec_Plus = 19;
    public final static int const_Protocol_Timer_Shot_Sec_Minus = 20;
    public final static int const_Protocol_Player_Udal_End = 21;
    public final static int const_Protocol_TimeOuts_Plus = 22;
    public final static int const_Protocol_Period_Plus = 23;
    public final static int const_Protocol_Timer_Interval_Start = 24;
    /**
     * One past the highest event code, 24; getEventStr has no case for it.
     */
    public final static int const_Protocol_Count = 25;

    // Тип события в строковом виде
    public static String getEventStr(int _int_Team, int _int_EventNum, int _int_EventParam1, int _int_EventParam2, int _int_EventParam3)
    {
        // Two filters decide the output: match-wide events render only when _int_Team is -1, while
        // player and timeout events render only when _int_Team equals _int_EventParam1, so a
        // caller can ask for each team's column separately and get "" for the other team.
        switch(_int_EventNum)
        {
            case const_Protocol_Timer_Main_Resume:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolTimerStart);
                break;
            case const_Protocol_Timer_Main_Pause:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolTimerStop);
                break;
            case const_Protocol_Timer_Main_End:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolTimerEnd);
                break;
            case const_Protocol_Timer_Main_DSec_Plus:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolTimerPlusDSec);
                break;
            case const_Protocol_Timer_Main_DSec_Minus:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolTimerMinusDSec);
                break;
            case const_Protocol_Player_Score_Plus:
                // Param2 is the player number, where 100 is printed as "00"; param3 is the score
                // delta, so team 0, event 4, params (0, 7, 2) gives the short number label, the
                // intToStr form of 7, the score label and "+2".
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_score) + " +" + TCommonLib.intToStr(_int_EventParam3, 0);
                break;
            case const_Protocol_Player_Fols_Plus:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_foul);
                break;
            case const_Protocol_Player_Udal_Add:
                if (_int_Team == _int_EventParam1)
                {
                    // Param3 selects the penalty label: 1 gives the minor one, 2 the major one,
                    // and any other value, including 0 or negatives, falls to the misconduct
                    // label.
                    if (_int_EventParam3 == 1)
                        return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_minorPenalty);
                    else if (_int_EventParam3 == 2)
                        return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_majorPenalty);
                    else
                        return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_misconductPenalty);
                }
                break;
            case const_Protocol_Player_Score_Minus:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_score) + " -" + TCommonLib.intToStr(_int_EventParam3, 0);
                break;
            case const_Protocol_Player_Fols_Minus:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " +TTr.tr(TTr.const_foulCancel);
                break;
            case const_Protocol_Player_InGame:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_inGame);
                break;
            case const_Protocol_Player_NotInGame:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_notInGame);
                break;
            case const_Protocol_Timer_Shot_Reset:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockReset);
                break;
            case const_Protocol_Timer_Shot_Time2:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockSetShortTime);
                break;
            case const_Protocol_Timer_Shot_Time1:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockSetMainTime);
                break;
            case const_Protocol_Timer_Shot_Start:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockStart);
                break;
            case const_Protocol_Timer_Shot_Stop:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockStop);
                break;
            case const_Protocol_Timer_Shot_End:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockEnd);
                break;
            case const_Protocol_Timer_Shot_Sec_Plus:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockPlusSec);
                break;
            case const_Protocol_Timer_Shot_Sec_Minus:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_ProtocolShotClockMinusSec);
                break;
            case const_Protocol_Player_Udal_End:
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_NumberShort) + " " + (_int_EventParam2 == 100 ? "00" : TCommonLib.intToStr(_int_EventParam2, 0)) + " " + TTr.tr(TTr.const_penaltyCancel);
                break;
            case const_Protocol_TimeOuts_Plus:
                // Only the team check uses the parameters; the text is the same for every player
                // and count.
                if (_int_Team == _int_EventParam1)
                    return TTr.tr(TTr.const_TimeOut);
                break;
            case const_Protocol_Period_Plus:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_Period) + " +1";
                break;
            case const_Protocol_Timer_Interval_Start:
                if (_int_Team == -1)
                    return TTr.tr(TTr.const_Interval);
                break;
        }
        // Reached for unknown codes, code 0, code 25, and events filtered out by the team check.
        return "";
    }

    // Конструктор
    public TBoardControlProtocol()
    {
        // All twelve arrays get the same length, which keeps index-for-index alignment valid.
        bufEventDateTime = new Date[int_BufTmpSize];
        bufEventNum = new int[int_BufTmpSize];
        bufEventParam1 = new int[int_BufTmpSize];
        bufEventParam2 = new int[int_BufTmpSize];
        bufEventParam3 = new int[int_BufTmpSize];
        bufEventParam4 = new int[int_BufTmpSize];
        bufEventParam5 = new int[int_BufTmpSize];
        bufTimerHour = new int[int_BufTmpSize];
        bufTimerMin = new int[int_BufTmpSize];
        bufTimerSec = new int[int_BufTmpSize];
        bufTimerDSec = new int[int_BufTmpSize];
        bufPeriodNum = new int[int_BufTmpSize];
        int_CurBufTmpSize = 0;
    }

    /**
     * Clears stored dates in the live range and drops every array reference; int_CurBufTmpSize is
     * left as it was.
     */
    public void stopAndClear()
    {
        // Only slots below the count can hold dates, because save sets the vacated slot to null
        // while shifting.
        for(int i = 0; i < int_CurBufTmpSize; i++)
            bufEventDateTime[i] = null;
        bufEventDateTime = null;
        bufEventNum = null;
        bufEventParam1 = null;
        bufEventParam2 = null;
        bufEventParam3 = null;
        bufEventParam4 = null;
        bufEventParam5 = null;
        bufTimerHour = null;
        bufTimerMin = null;
        bufTimerSec = null;
        bufTimerDSec = null;
        bufPeriodNum = null;
    }

    /**
     * Appends one event at the tail; parameter meaning depends on the event code, as getEventStr
     * shows for params 1 to 3.
     */
    public void add(int _int_EventNum, int _int_EventParam1, int _int_EventParam2, int _int_EventParam3, int _int_EventParam4, int _int_EventParam5, int _int_TimerHour, int _int_TimerMin, int _int_TimerSec, int _int_TimerDSec, int _int_PeriodNum)
    {
        // Locks on the instance, the same monitor save uses, so the tail index and the shift in
        // save never interleave.
        synchronized (this)
        {
            // When the buffer already holds 1000 events, the call returns without storing
            // anything, so the event is dropped with no error.
            if (int_CurBufTmpSize < int_BufTmpSize)
            {
                Calendar calendar = Calendar.getInstance();
                // The timestamp is the moment of add, not of save, so a delayed save still records
                // when the event happened.
                bufEventDateTime[int_CurBufTmpSize] = calendar.getTime();
                bufEventNum[int_CurBufTmpSize] = _int_EventNum;
                bufEventParam1[int_CurBufTmpSize] = _int_EventParam1;
                bufEventParam2[int_CurBufTmpSize] = _int_EventParam2;
                bufEventParam3[int_CurBufTmpSize] = _int_EventParam3;
                bufEventParam4[int_CurBufTmpSize] = _int_EventParam4;
                bufEventParam5[int_CurBufTmpSize] = _int_EventParam5;
                bufTimerHour[int_CurBufTmpSize] = _int_TimerHour;
                bufTimerMin[int_CurBufTmpSize] = _int_TimerMin;
                bufTimerSec[int_CurBufTmpSize] = _int_TimerSec;
                bufTimerDSec[int_CurBufTmpSize] = _int_TimerDSec;
                bufPeriodNum[int_CurBufTmpSize] = _int_PeriodNum;
                // Incremented last, after every array slot is written, so a locked reader never
                // sees a count that covers half-filled slots.
                int_CurBufTmpSize++;
            }
        }
    }

    /**
     * Repeats pop-then-write until the buffer is empty, so events added by other threads while
     * saving are also written in this call.
     */
    public void save(TBoardControlDB _boardControlDB, int _int_GameID)
    {
        // Starts true so the loop body runs at least once; an empty buffer flips it to false on
        // the first pass.
        boolean bool_IsExists = true;
        Date dateTime_Event = null;
        // The -1 defaults are never written, because the database call runs only after these
        // locals are loaded from a real event.
        int int_EventNum = -1, int_EventParam1 = -1, int_EventParam2 = -1, int_EventParam3 = -1, int_EventParam4 = -1, int_EventParam5 = -1;
        int int_TimerHour = -1, int_TimerMin = -1, int_TimerSec = -1, int_TimerDSec = -1, int_PeriodNum = -1;
        while (bool_IsExists)
        {
            // The lock covers only the copy and shift, not the database call, so add is blocked
            // just for the shift and not for each database write.
            synchronized (this)
            {
                if (int_CurBufTmpSize > 0)
                {
                    bool_IsExists = true;
                    // Always takes index 0, so events reach the database in the order add stored
                    // them.
                    dateTime_Event = bufEventDateTime[0];
                    int_EventNum = bufEventNum[0];
                    int_EventParam1 = bufEventParam1[0];
                    int_EventParam2 = bufEventParam2[0];
                    int_EventParam3 = bufEventParam3[0];
                    int_EventParam4 = bufEventParam4[0];
                    int_EventParam5 = bufEventParam5[0];
                    int_TimerHour = bufTimerHour[0];
                    int_TimerMin = bufTimerMin[0];
                    int_TimerSec = bufTimerSec[0];
                    int_TimerDSec = bufTimerDSec[0];
                    int_PeriodNum = bufPeriodNum[0];
                    // Уменьшаем количество событий в буфере
                    int_CurBufTmpSize -= 1;
                    // Сдвиг массивов событий
                    for(int int_i = 0; int_i < int_CurBufTmpSize; int_i++)
                    {
                        // Each shift is linear in the number of queued events, so draining n
                        // events costs on the order of n squared copies.
                        bufEventDateTime[int_i] = bufEventDateTime[int_i + 1];
                        // Nulling the slot just moved from leaves the old last slot null, keeping
                        // the rule that dates exist only below the count.
                        bufEventDateTime[int_i + 1] = null;
                        bufEventNum[int_i] = bufEventNum[int_i + 1];
                        bufEventParam1[int_i] = bufEventParam1[int_i + 1];
                        bufEventParam2[int_i] = bufEventParam2[int_i + 1];
                        bufEventParam3[int_i] = bufEventParam3[int_i + 1];
                        bufEventParam4[int_i] = bufEventParam4[int_i + 1];
                        bufEventParam5[int_i] = bufEventParam5[int_i + 1];
                        bufTimerHour[int_i] = bufTimerHour[int_i + 1];
                        bufTimerMin[int_i] = bufTimerMin[int_i + 1];
                        bufTimerSec[int_i] = bufTimerSec[int_i + 1];
                        bufTimerDSec[int_i] = bufTimerDSec[int_i + 1];
                        bufPeriodNum[int_i] = bufPeriodNum[int_i + 1];
                    }
                }
                else
                    bool_IsExists = false;
            }

            // Skips the write on the final pass, where the lock found the buffer empty.
            if (bool_IsExists)
            {
                // The event is already removed from the buffer here, so if this call throws, that
                // event is not retried and the loop ends.
                _boardControlDB.saveProtocolEvent(_int_GameID, dateTime_Event, int_EventNum, int_EventParam1, int_EventParam2, int_EventParam3, int_EventParam4, int_EventParam5, int_TimerHour, int_TimerMin, int_TimerSec, int_TimerDSec, int_PeriodNum);
            }
        }
    }
}
