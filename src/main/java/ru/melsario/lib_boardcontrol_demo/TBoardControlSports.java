package ru.melsario.lib_boardcontrol_demo;

/**
 * The sport IDs and their order in the lists, moved out of TBoardControlModule (which extends this
 * class, so every TBoardControlModule.const_SportID_* and getSportIDByPos call still holds) so that
 * the games can read them without the module and its screens.
 */
public
class                                TBoardControlSports
  {
    /**
     * Counts the sports that getSportIDByPos can return, not the sport IDs. There are 15 IDs, from
     * 1 to 15, but RunningTextDisplay and TextScreen have no position, so 13 positions cover the
     * rest. Keep this equal to the number of cases in getSportIDByPos, or the lookups below stop
     * short or run into the default that returns 0.
     */
    public static final int           const_Sport_Count = 13;
    /**
     * Sport IDs are positive and run densely from 1. The constructor, getSportTitle, updateMenu,
     * action_Click, button_Click and changeLang each switch on them, so a new ID needs a case in
     * every one of these.
     */
    public static final int           const_SportID_Basketball = 1;
    public static final int           const_SportID_Futsal = 2;
    public static final int           const_SportID_Handball = 3;
    public static final int           const_SportID_Volleyball = 4;
    public static final int           const_SportID_Football = 5;
    public static final int           const_SportID_Hockey = 6;
    public static final int           const_SportID_WaterPolo = 7;
    public static final int           const_SportID_ShotClock = 8;
    public static final int           const_SportID_RunningTextDisplay = 9;
    public static final int           const_SportID_TextScreen = 10;
    public static final int           const_SportID_CustomSport = 11;
    public static final int           const_SportID_Tennis = 12;
    public static final int           const_SportID_FreestyleWrestling = 13;
    public static final int           const_SportID_Judo = 14;
    public static final int           const_SportID_KettlebellLifting = 15;

    /**
     * Maps a list position to a sport ID. The order is not ID order: Tennis (12) sits at 7,
     * CustomSport (11) at 11 and ShotClock (8) last at 12. RunningTextDisplay and TextScreen are
     * absent. Any other position, negative or above 12, gives 0, which the constructor treats as
     * no selection.
     */
    public static
    int                  getSportIDByPos(final int _int_Pos)
      {
        int              int_Result;

        switch ( _int_Pos )
          {
            case 0:
              int_Result = const_SportID_Basketball;
              break;
            case 1:
              int_Result = const_SportID_Futsal;
              break;
            case 2:
              int_Result = const_SportID_Handball;
              break;
            case 3:
              int_Result = const_SportID_Volleyball;
              break;
            case 4:
              int_Result = const_SportID_Football;
              break;
            case 5:
              int_Result = const_SportID_Hockey;
              break;
            case 6:
              int_Result = const_SportID_WaterPolo;
              break;
            case 7:
              int_Result = const_SportID_Tennis;
              break;
            case 8:
              int_Result = const_SportID_FreestyleWrestling;
              break;
            case 9:
              int_Result = const_SportID_Judo;
              break;
            case 10:
              int_Result = const_SportID_KettlebellLifting;
              break;
            case 11:
              int_Result = const_SportID_CustomSport;
              break;
            case 12:
              int_Result = const_SportID_ShotClock;
              break;
            default:
              int_Result = 0;
              break;
          }
        return int_Result;
      }
  }
