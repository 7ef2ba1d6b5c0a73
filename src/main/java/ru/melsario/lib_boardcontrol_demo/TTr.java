/*
 * Turns integer message IDs into user-facing text in English or Russian, using one shared static
 * language holder. createAll builds the holder from a language string, setLang and getLang write
 * and read its value, and deleteAll drops it. On each call, tr reads the holder, takes the English
 * branch when the stored value matches "en" and the Russian branch otherwise, and picks the text
 * with a switch over the const_ IDs. Each constant used as a case label needs its own value and a
 * matching case, and an ID with no case yields the empty string. createAll has to run before
 * getLang or setLang.
 */
package ru.melsario.lib_boardcontrol_demo;

/**
 * Every member is static and the holder field is shared, so the class works as one process-wide
 * translation table that needs no instance. A language change made through setLang is seen by
 * every later tr call from any caller.
 */
public class TTr {
    // these fields for translations
    private static TGameString gameString_Lang = null;

    /**
     * A compile-time constant true. Because it is static final with a constant initializer, Java
     * copies its value into each class that reads it, so a change here only reaches those classes
     * once they are recompiled as well. No code in this class reads it.
     */
    public final static boolean bTmpVisible = true;

    /**
     * Builds a fresh TGameString holding the given language and stores it in the shared field,
     * replacing any holder from an earlier call. Until this has run, tr returns the empty string
     * for every ID, and getLang and setLang throw NullPointerException, so it belongs at startup
     * before any of them. A value that TCommonLib.stringIsEquals reports equal to "en" selects
     * English in tr; any other value selects Russian.
     */
    public static void createAll(String _str_Lang) {
        // Any earlier holder is simply dropped and its value is not carried over, so a language
        // set through setLang before this call is lost unless _str_Lang repeats it.
        gameString_Lang = new TGameString(_str_Lang);
    }

    /**
     * Returns the class to its state before createAll. Afterwards tr gives "" for every ID, and
     * getLang and setLang throw NullPointerException until createAll runs again. A second call in
     * a row only assigns null again, so repeating it has no further effect.
     */
    public static void deleteAll() {
        gameString_Lang = null;
    }

    /**
     * Returns the language value currently stored in the holder, as set by createAll or by the
     * last setLang. There is no null check, so createAll must have run and deleteAll must not have
     * run since; otherwise the dereference throws NullPointerException.
     */
    public static String getLang() {
        return gameString_Lang.getValue();
    }

    /**
     * Changes the language in place on the existing holder rather than creating a new one, so it
     * needs createAll first and throws NullPointerException after deleteAll. Only later tr calls
     * see the change. Strings already returned by tr are plain String values that keep the
     * language they were produced in, so text already on screen has to be fetched again from tr to
     * switch language.
     */
    public static void setLang(String _str_Lang) {
        gameString_Lang.setValue(_str_Lang);
    }

    // these constants & methods for translations
    public final static int const_Exit = 1;
    /**
     * The IDs are compile-time int constants, which is what lets tr use them directly as case
     * labels; making one of them non-final or computed at run time would stop tr from compiling.
     * Their values are also inlined into each class that uses them, so renumbering one requires
     * recompiling those classes, or they keep passing the old number and get other text or "" back
     * from tr.
     */
    public final static int const_Options = 2;
    public final static int const_Start = 3;
    public final static int const_Help = 4;

    /**
     * No two constants in this class share a value. tr uses them as case labels, and Java rejects
     * a switch with two equal labels, so a new constant must take a value that no other constant
     * has. The highest value in use is 328.
     */
    public final static int const_Scale = 5;
    public final static int const_Stop = 6;
    public final static int const_Statistics = 7;
    public final static int const_Messages = 8;

    /**
     * const_UploadTeamsNames is the label for the action; the notice that follows it is a separate
     * ID, const_TeamsNamesUploaded at 263.
     */
    public final static int const_UploadTeamsNames = 9;
    /**
     * The sport names are not kept in one block. Besides 10 to 16 there are const_Tennis (21),
     * const_FreestyleWrestling (22), const_Judo (45) and const_KettlebellLifting (293), so code
     * that needs every sport name cannot rely on a single numeric range.
     */
    public final static int const_Basketball = 10;
    public final static int const_Futsal = 11;
    public final static int const_Handball = 12;
    public final static int const_Volleyball = 13;
    public final static int const_Football = 14;
    public final static int const_Hockey = 15;
    public final static int const_WaterPolo = 16;
    public final static int const_ShotClock = 17;
    public final static int const_RunningTextDisplay = 18;
    public final static int const_TextScreen = 19;
    public final static int const_CustomSport = 20;
    public final static int const_Tennis = 21;
    public final static int const_FreestyleWrestling = 22;
    public final static int const_BoardControl = 23;
    public final static int const_FullScreen = 24;

    /**
     * const_Period, const_VBSet, const_Half and const_Set (25 to 28) have plural forms at 31 to 34
     * and question forms at 35 to 38, in the same order. In the current numbering the plural is
     * the singular plus 6 and the question is the singular plus 10; for example const_Half 27 goes
     * to const_Halves 33 and const_GoToNextHalf 37. tr matches each ID by its own case, not by
     * this arithmetic.
     */
    public final static int const_Period = 25;
    /**
     * const_VBSet and const_Set both give "Set" in English but different words in Russian, and the
     * same holds for their plural and question forms. The English output therefore cannot tell
     * them apart, and editing the English text of one does not change the other.
     */
    public final static int const_VBSet = 26;
    public final static int const_Half = 27;
    public final static int const_Set = 28;
    public final static int const_Fouls = 29;
    public final static int const_Cautions = 30;
    public final static int const_Periods = 31;
    public final static int const_VBSets = 32;
    public final static int const_Halves = 33;
    public final static int const_Sets = 34;
    public final static int const_GoToNextPeriod = 35;
    public final static int const_GoToNextVBSet = 36;
    public final static int const_GoToNextHalf = 37;
    public final static int const_GoToNextSet = 38;
    public final static int const_TimeOuts = 39;
    public final static int const_Score = 40;
    public final static int const_Points = 41;
    public final static int const_TieBreak = 42;
    public final static int const_Interval = 43;
    public final static int const_TimeOut = 44;
    public final static int const_Judo = 45;
    public final static int const_Penalties = 46;
    /**
     * The lower-case const_hours, const_minutes and const_seconds (47 to 49) are separate from the
     * capitalised const_Hours and const_Minutes (162, 163). Java names are case-sensitive, so
     * const_hours and const_Hours are two different constants with their own text.
     */
    public final static int const_hours = 47;
    public final static int const_minutes = 48;
    public final static int const_seconds = 49;
    public final static int const_AscendantCount = 50;
    public final static int const_DescendantCount = 51;
    public final static int const_to = 52;
    public final static int const_unlimited = 53;
    /**
     * const_h, const_min and const_sec return abbreviations that already end in a period in both
     * languages, for example "min." and "мин.", so appending another period would produce two.
     */
    public final static int const_h = 54;
    public final static int const_min = 55;
    public final static int const_sec = 56;
    public final static int const_noConnection = 57;
    public final static int const_Connections = 58;
    public final static int const_Siren = 59;
    public final static int const_Reset = 60;
    public final static int const_Upload = 61;
    public final static int const_StopUploading = 62;
    /**
     * The remote-control labels 63 to 68 each name one console. const_RemotePlatformScore, a
     * further console label, sits far away at 294.
     */
    public final static int const_RemoteControl = 63;
    public final static int const_RemoteGameTimerControl = 64;
    public final static int const_RemoteShotClockControl = 65;
    public final static int const_RemoteGameTimerAndShotClockControl = 66;
    public final static int const_RemoteScoreControl = 67;
    public final static int const_RemotePenaltiesControl = 68;
    public final static int const_GameTimer = 69;
    public final static int const_Foul = 70;
    public final static int const_PlayerNumber = 71;
    /**
     * The lower-case colour words const_green, const_yellow and const_red (101 to 103) are
     * separate from the capitalised const_Green, const_Yellow and const_Red (145 to 147). tr
     * returns a different literal for each, differing only in the case of the first letter.
     */
    public final static int const_InGame = 72;
    public final static int const_Replaces = 73;
    public final static int const_NewGame = 74;
    public final static int const_SynchronizeClock = 75;
    public final static int const_Close = 76;
    public final static int const_Default = 77;
    public final static int const_Clock = 78;
    public final static int const_Timer = 79;
    public final static int const_DontShow = 80;
    public final static int const_TimeOnBoard = 81;
    public final static int const_ClockSynchronized = 82;
    public final static int const_ConfirmDefault = 83;
    public final static int const_CompetitionProfile = 84;
    public final static int const_Sirens = 85;

    /**
     * const_Select, const_Add, const_Edit and const_Delete (92 to 95) are bare verbs with no
     * object in either language, unlike the longer action labels elsewhere in the table.
     */
    public final static int const_BoardBrightness = 86;
    public final static int const_InterfaceTheme = 87;
    public final static int const_AppVersion = 88;
    public final static int const_Website = 89;
    public final static int const_Auto = 90;
    public final static int const_MainCompetitions = 91;
    public final static int const_Select = 92;
    public final static int const_Add = 93;
    public final static int const_Edit = 94;

    public final static int const_Delete = 95;
    public final static int const_noSeparateDisplayForTeams = 96;
    public final static int const_RunningTextDisplaySize = 97;
    public final static int const_DisplayForTeamsSize = 98;
    public final static int const_LeftSideColor = 99;
    public final static int const_RightSideColor = 100;
    public final static int const_green = 101;
    public final static int const_yellow = 102;
    public final static int const_red = 103;
    /**
     * const_ChangingDefaultProfileNameProhibited and const_DeletingDefaultProfileProhibited hold
     * refusal texts. const_ConfirmCompetitionProfileDelete holds the prompt, whose English text is
     * a statement and whose Russian text is a question.
     */
    public final static int const_CompetitionProfileAddition = 104;
    public final static int const_ChangingDefaultProfileNameProhibited = 105;
    public final static int const_CompetitionProfileRename = 106;
    public final static int const_DeletingDefaultProfileProhibited = 107;
    public final static int const_ConfirmCompetitionProfileDelete = 108;
    /**
     * const_GameTimerStartMessage through const_IntervalMessage (109 to 132) are labels for
     * message options. Their English text names the event, while the Russian text describes
     * outputting a message about it, so the two branches are not word-for-word matches. The
     * message bodies themselves are separate IDs from 134 on.
     */
    public final static int const_GameTimerStartMessage = 109;
    public final static int const_GameTimerStopMessage = 110;
    public final static int const_GameTimerEndMessage = 111;
    public final static int const_ScorePlusMessage = 112;
    public final static int const_FoulMessage = 113;
    public final static int const_PenaltyMessage = 114;
    public final static int const_ScoreMinusMessage = 115;
    public final static int const_FoulCancelMessage = 116;
    public final static int const_PlayerInGameMessage = 117;
    public final static int const_PlayerNotInGameMessage = 118;
    public final static int const_GameTimerDSecPlusMessage = 119;
    public final static int const_GameTimerDSecMinusMessage = 120;
    public final static int const_ShotClockResetMessage = 121;
    public final static int const_ShotClockSetShortTimeMessage = 122;
    public final static int const_ShotClockSetTimeMessage = 123;
    public final static int const_ShotClockStartMessage = 124;
    public final static int const_ShotClockStopMessage = 125;
    public final static int const_ShotClockEndMessage = 126;
    public final static int const_ShotClockSecPlusMessage = 127;
    public final static int const_ShotClockSecMinusMessage = 128;
    public final static int const_PenaltyCancelMessage = 129;
    public final static int const_TimeOutMessage = 130;
    public final static int const_PeriodPlusMessage = 131;
    public final static int const_IntervalMessage = 132;
    public final static int const_ConnectionsInfo = 133;
    /**
     * IDs 134 to 140 are message bodies with embedded markers rather than labels. tr returns them
     * with the markers unchanged.
     */
    public final static int const_BallHandScorePlusMessageText = 134;
    public final static int const_FoulMessageText = 135;
    public final static int const_TimeOutMessageText = 136;
    public final static int const_IntervalMessageText = 137;
    public final static int const_BallFootScorePlusMessageText = 138;
    public final static int const_PenaltyMessageText = 139;
    public final static int const_PuckScorePlusMessageText = 140;
    /**
     * const_Protocol and const_Message are single nouns, and const_Save and const_Cancel are
     * single verbs in both languages.
     */
    public final static int const_Protocol = 141;
    public final static int const_Message = 142;
    public final static int const_Save = 143;
    public final static int const_Cancel = 144;
    /**
     * The capitalised colours const_Red, const_Green, const_Yellow and const_Blue run from 145 to
     * 148. Only the first three have lower-case twins (101 to 103); there is no lower-case
     * constant for blue.
     */
    public final static int const_Red = 145;
    public final static int const_Green = 146;
    public final static int const_Yellow = 147;
    public final static int const_Blue = 148;
    public final static int const_Replace = 149;
    public final static int const_ReplaceDown = 150;
    public final static int const_ReplaceUp = 151;
    public final static int const_ReplaceHoriz = 152;
    public final static int const_ReplaceVertic = 153;
    public final static int const_FontNarrow = 154;
    public final static int const_FontBold = 155;
    public final static int const_Speed = 156;
    public final static int const_Pause2sec = 157;
    public final static int const_TotalStop = 158;
    /**
     * The date, time and weather field names (159 to 166) are plain nouns in both languages.
     * const_Hours and const_Minutes here are the capitalised counterparts of const_hours and
     * const_minutes at 47 and 48.
     */
    public final static int const_Day = 159;
    public final static int const_Month = 160;
    public final static int const_Year = 161;
    public final static int const_Hours = 162;
    public final static int const_Minutes = 163;
    public final static int const_Temperature = 164;
    public final static int const_Pressure = 165;
    public final static int const_Humidity = 166;
    public final static int const_MessageUploaded = 167;
    public final static int const_ConfirmMessageDelete = 168;
    /**
     * This one pairs with const_SecFirstChar (180), which returns the upper-case letter. The two
     * names differ only in the case of their first letter, so picking the wrong one changes the
     * case of the returned letter.
     */
    public final static int const_secFirstChar = 169; // s
    public final static int const_ON = 170;
    public final static int const_OFF = 171;
    public final static int const_at = 172; // в
    /**
     * const_TimeOutInGameTimer and const_IntervalInGameTimer, together with the three options
     * after them (175 to 177), carry the longest option labels. In tr their text is written across
     * several source lines.
     */
    public final static int const_TimeOutInGameTimer = 173;
    public final static int const_IntervalInGameTimer = 174;
    public final static int const_GameTimerInitOnPeriodBegins = 175; // устанавливать таймер игры на начало отсчета в начале периода
    public final static int const_IntervalStartsOnPeriodEnds = 176; // начинать перерыв при окончании отсчета таймера игры
    public final static int const_NextPeriodOnIntervalEnds = 177; // переходить на следующий период в окончании перерыва
    public final static int const_Game = 178; // матч
    public final static int const_from = 179; // от (дате)
    public final static int const_SecFirstChar = 180; // С
    public final static int const_MinFirstChar = 181; // М
    public final static int const_HourFirstChar = 182; // Ч
    public final static int const_Player = 183; // game player
    /**
     * const_Number through const_Gender (184 to 188) are single field names in both languages,
     * apart from const_BirthYear, which is two words.
     */
    public final static int const_Number = 184;
    public final static int const_FullName = 185;
    public final static int const_PlayerType = 186;
    public final static int const_BirthYear = 187;
    public final static int const_Gender = 188;
    /**
     * The protocol entries for the game timer (189 to 193) are separate from the message-option
     * labels at 109 and later. They give a short event description, such as "Timer start", instead
     * of naming an option.
     */
    public final static int const_ProtocolTimerStart = 189;
    public final static int const_ProtocolTimerStop = 190;
    public final static int const_ProtocolTimerEnd = 191;
    public final static int const_ProtocolTimerPlusDSec = 192;
    public final static int const_ProtocolTimerMinusDSec = 193;
    public final static int const_NumberShort = 194; // №
    /**
     * The lower-case event words from const_score to const_penaltyCancel (195 to 203) are separate
     * from capitalised IDs such as const_Score (40), const_Foul (70) and const_MinorPenalty (247),
     * and tr returns text in the matching case for each.
     */
    public final static int const_score = 195;
    public final static int const_foul = 196;
    public final static int const_foulCancel = 197; // отмена фола
    public final static int const_inGame = 198;
    public final static int const_notInGame = 199;
    public final static int const_minorPenalty = 200;
    public final static int const_majorPenalty = 201;
    public final static int const_misconductPenalty = 202;
    public final static int const_penaltyCancel = 203; // отмена удаления
    /**
     * The protocol entries for the shot clock (204 to 211) mirror the timer entries at 189 to 193,
     * but they step by whole seconds ("+1 sec.") instead of tenths ("+0.1 sec.").
     */
    public final static int const_ProtocolShotClockReset = 204;
    public final static int const_ProtocolShotClockSetShortTime = 205;
    public final static int const_ProtocolShotClockSetMainTime = 206;
    public final static int const_ProtocolShotClockStart = 207;
    public final static int const_ProtocolShotClockStop = 208;
    public final static int const_ProtocolShotClockEnd = 209;
    public final static int const_ProtocolShotClockPlusSec = 210;
    public final static int const_ProtocolShotClockMinusSec = 211;
    public final static int const_ShotClockMainTime = 212;
    public final static int const_ShotClockShortTime = 213;
    /**
     * The siren labels here (214 to 219) are separate from const_MainSiren, const_TeamSiren and
     * const_RefereeSiren at 283 to 285, which name individual sirens.
     */
    public final static int const_ManualSiren = 214;
    public final static int const_PlayFileForMainSiren = 215;
    public final static int const_FileForMainSiren = 216;
    public final static int const_ShotClockSiren = 217;
    public final static int const_PlayFile = 218;
    public final static int const_File = 219;
    public final static int const_DeletingCurrentGameStatisticsProhibited = 220;
    public final static int const_SelectedGameStatisticsWillBeDeleted = 221;
    public final static int const_Team = 222;
    public final static int const_Name = 223;
    public final static int const_CountryCity = 224;
    /**
     * The text states the valid player-number range, 0 to 99 or "00"; tr itself checks no numbers.
     */
    public final static int const_NumberMustBeFrom0To99Or00 = 225;
    public final static int const_NumberExistsInTeam = 226;
    public final static int const_Teams = 227;
    public final static int const_Players = 228;
    public final static int const_SelectTeam = 229;
    public final static int const_SelectPlayer = 230;
    /**
     * No constant has the value 231, so tr(231) reaches the default case and returns "".
     */
    public final static int const_SelectedTeamWillBeDeleted = 232;
    public final static int const_SelectedPlayerWillBeDeleted = 233;
    public final static int const_PlayerNumberColumnNotSelected = 234;
    public final static int const_PlayerNumberRepeat = 235;
    public final static int const_OnlyFirstWithThisNumberWillBeLoaded = 236;
    /**
     * The penalty labels 237 to 248 include const_Minor, const_Major and const_Misconduct as bare
     * adjectives, plus the fuller const_MinorPenalty and const_MajorPenalty. No full-form constant
     * exists for a misconduct penalty at this level of capitalisation.
     */
    public final static int const_PenaltyAddition = 237;
    public final static int const_Minor = 238;
    public final static int const_Major = 239;
    public final static int const_Misconduct = 240;
    public final static int const_PenaltyEdit = 241;
    public final static int const_PenaltyCurrentTime = 242;
    public final static int const_PlayerNextPenalties = 243;
    public final static int const_PenaltyCancel = 244;
    public final static int const_CurrentPenaltyWillBeCanceled = 245;
    public final static int const_ActivePenaltiesCount = 246;
    public final static int const_MinorPenalty = 247;
    public final static int const_MajorPenalty = 248;
    public final static int const_ProgramWillBeClosed = 249;
    /**
     * The connection labels 250 to 262 are column or field names. const_Send's Russian text is a
     * past participle, while its English text is a bare verb.
     */
    public final static int const_AutoconnectToNetwork = 250;
    public final static int const_ConnectTo = 251;
    public final static int const_Confirm = 252;
    public final static int const_Yes = 253;
    public final static int const_No = 254;
    public final static int const_LocalIP = 255;
    public final static int const_ConnectType = 256;
    public final static int const_RemoteIP = 257;
    public final static int const_ConnectBegin = 258;
    public final static int const_TotalTime = 259;
    public final static int const_Received = 260;
    public final static int const_MaxDelay = 261;
    public final static int const_Send = 262;
    public final static int const_TeamsNamesUploaded = 263;

    /**
     * The setup and game labels 264 to 271 again pair English statements with Russian questions in
     * the confirmation entries const_NewGameWillBeStarted and const_SelectedGameWillBeDeleted.
     */
    public final static int const_Setup = 264;
    public final static int const_ToBegin = 265;
    public final static int const_Games = 266;
    public final static int const_StartNewGame = 267;
    public final static int const_LeftSide = 268;
    public final static int const_RightSide = 269;
    public final static int const_NewGameWillBeStarted = 270;
    public final static int const_SelectedGameWillBeDeleted = 271;

    public final static int const_RowsCount = 272;
    public final static int const_CharsInRowCount = 273;
    public final static int const_ScreenReplaceDelay = 274;

    public final static int const_ScreenUploaded = 275;
    public final static int const_AtLeastOneTextScreenMustBeChecked = 276;
    /**
     * const_CheckedTextScreenWillBeUploaded and const_CheckedTextScreensWillBeUploaded differ only
     * by the plural "s" in the name, and tr gives each its own text; choosing between them by the
     * number of checked screens is up to the caller.
     */
    public final static int const_CheckedTextScreenWillBeUploaded = 277;
    public final static int const_CheckedTextScreensWillBeUploaded = 278;
    public final static int const_SelectedTextScreenWillBeDeleted = 279;
    public final static int const_SelectedTextScreenWillBeCopied = 280;
    public final static int const_ValueMustBeGreaterThan = 281;
    public final static int const_NoValue = 282;

    /**
     * const_ThisComputer and const_HelpFile share this block with the siren names, but
     * const_HelpFile returns a name suffix, not a label.
     */
    public final static int const_MainSiren = 283;
    public final static int const_TeamSiren = 284;
    public final static int const_RefereeSiren = 285;
    public final static int const_ThisComputer = 286;
    public final static int const_HelpFile = 287;

    /**
     * const_Osaekomi returns the same text in both languages, while const_Weight returns an
     * abbreviation in both.
     */
    public final static int const_Osaekomi = 288;
    public final static int const_Weight = 289;

    /**
     * The sport-list labels 290 to 297 sit together with the platform texts const_Platform,
     * const_RemotePlatformScore and const_PlatformsCount.
     */
    public final static int const_Sports = 290;
    public final static int const_SwitchingOffCurrentSportProhibited = 291;
    public final static int const_DIAN = 292;
    public final static int const_KettlebellLifting = 293;
    public final static int const_RemotePlatformScore = 294;
    public final static int const_Platform = 295;
    public final static int const_ScoreWillBeReseted = 296;
    public final static int const_PlatformsCount = 297;

    /**
     * No constant has a value from 298 to 302, nor 313, nor 315 to 322. tr returns "" for each of
     * those numbers, as it does for any other unknown ID.
     */
    public final static int const_ExtInfo = 303;
    public final static int const_Column = 304;
    public final static int const_Open = 305; // открыть
    public final static int const_Up = 306; // вверх
    public final static int const_Down = 307; // вниз
    public final static int const_Copy = 308; // копировать
    public final static int const_FileAlreadyExistsReplaceIt = 309;
    public final static int const_TheFileIsSaved = 310;
    public final static int const_LoadFromExcelFile = 311;
    public final static int const_SendToExcel = 312;
    /**
     * const_SwitchingOffCustomSportProhibited at 314 follows the same pattern as
     * const_SwitchingOffCurrentSportProhibited at 291: both are refusal texts, not prompts.
     */
    public final static int const_SwitchingOffCustomSportProhibited = 314;

    /**
     * The display and control options 323 to 326 are the last settings labels before the two
     * constants at 327 and 328.
     */
    public final static int const_TimeDisplayInterval = 323;
    public final static int const_DateDisplayInterval = 324;
    public final static int const_TextCursorPosition = 325;
    public final static int const_ShowShotControls = 326; // показывать кнопки управления временем для броска

    // тут начинается текст для демо-версии
    public final static int const_DemoVersion = 327;
    /**
     * const_ThisIsDemoVersion holds the longest text in the table, and it is the only text that
     * has a line break in both languages.
     */
    public final static int const_ThisIsDemoVersion = 328;



    /**
     * Looks up the text for one ID in the current language. The language is read from the holder
     * at the start of each call, so a setLang between two calls changes the second result. Every
     * path assigns a string literal to str_Result, so the method returns a non-null String: the
     * English or Russian literal for a known ID, or "" when the ID has no case or the holder is
     * missing. For example, tr(const_Exit) gives "Exit" on the English branch and "Выход" on the
     * other.
     */
    public static String tr(int _int_ID) {
        // Without a holder there is no language to choose, so every ID, known or not, maps to ""
        // here. This is why tr can be called before createAll and after deleteAll, while getLang
        // and setLang cannot. The field is read once for this test and again on the next line, so
        // deleteAll must not run in between from another thread.
        if (gameString_Lang == null) return "";
        // Only a stored value that TCommonLib.stringIsEquals reports equal to "en" selects
        // English; every other stored value takes the Russian branch of each case. The flag is
        // worked out once, before the switch, so all cases in one call use the same language.
        boolean bool_IsEn = TCommonLib.stringIsEquals(gameString_Lang.getValue(), "en");
        // This starting value is overwritten by whichever case runs; the default case sets the
        // same empty value again.
        String str_Result = "";

        // Each case label is one of the const_ fields above, which is allowed only because they
        // are compile-time constants with distinct values. Adding a string means adding a constant
        // with an unused value and a case here. A constant with no case still compiles, but tr
        // returns "" for it.
        switch(_int_ID) {
            // Each case follows the same pattern: a conditional expression picks the English or
            // Russian literal, assigns it and breaks. Leaving out a break would fall through into
            // the next case and overwrite the result with that case's text.
            case const_Exit: str_Result = bool_IsEn ? "Exit" : "Выход"; break;
            case const_Options: str_Result = bool_IsEn ? "Options" : "Настройки"; break;
            case const_Start: str_Result = bool_IsEn ? "Start" : "Старт"; break;
            case const_Help: str_Result = bool_IsEn ? "Help" : "Справка"; break;

            case const_Scale: str_Result = bool_IsEn ? "Scale" : "Масштаб"; break;
            case const_Stop: str_Result = bool_IsEn ? "Stop" : "Стоп"; break;
            case const_Statistics: str_Result = bool_IsEn ? "Statistics" : "Статистика"; break;
            case const_Messages: str_Result = bool_IsEn ? "Messages" : "Сообщения"; break;

            case const_UploadTeamsNames: str_Result = bool_IsEn ? "Upload teams' names" : "Выгрузить названия команд"; break;
            case const_Basketball: str_Result = bool_IsEn ? "Basketball" : "Баскетбол"; break;
            case const_Futsal: str_Result = bool_IsEn ? "Futsal" : "Футзал"; break;
            case const_Handball: str_Result = bool_IsEn ? "Handball" : "Гандбол"; break;
            case const_Volleyball: str_Result = bool_IsEn ? "Volleyball" : "Волейбол"; break;
            case const_Football: str_Result = bool_IsEn ? "Football" : "Футбол"; break;
            case const_Hockey: str_Result = bool_IsEn ? "Hockey" : "Хоккей"; break;
            case const_WaterPolo: str_Result = bool_IsEn ? "Water polo" : "Водное поло"; break;
            case const_ShotClock: str_Result = bool_IsEn ? "Shot clock" : "Время для броска"; break;
            case const_RunningTextDisplay: str_Result = bool_IsEn ? "Running text display" : "Бегущая строка"; break;
            case const_TextScreen: str_Result = bool_IsEn ? "Text screen" : "Текстовый экран"; break;
            case const_CustomSport: str_Result = bool_IsEn ? "Custom sport" : "Настраиваемый вид спорта"; break;
            case const_Tennis: str_Result = bool_IsEn ? "Tennis" : "Теннис"; break;
            case const_FreestyleWrestling: str_Result = bool_IsEn ? "Freestyle wrestling" : "Вольная борьба"; break;
            case const_BoardControl: str_Result = bool_IsEn ? "Board Control" : "Управление табло"; break;
            case const_FullScreen: str_Result = bool_IsEn ? "Full screen" : "Во весь экран"; break;
            case const_Period: str_Result = bool_IsEn ? "Period" : "Период"; break;
            // const_VBSet and const_Set both yield "Set" on the English branch; only the Russian
            // branch tells them apart, so changing one English literal does not change the other.
            case const_VBSet: str_Result = bool_IsEn ? "Set" : "Партия"; break;
            case const_Half: str_Result = bool_IsEn ? "Half" : "Тайм"; break;
            case const_Set: str_Result = bool_IsEn ? "Set" : "Сет"; break;
            case const_Fouls: str_Result = bool_IsEn ? "Fouls" : "Фолы"; break;
            case const_Cautions: str_Result = bool_IsEn ? "Cautions" : "Предупреждения"; break;
            case const_Periods: str_Result = bool_IsEn ? "Periods" : "Периоды"; break;
            case const_VBSets: str_Result = bool_IsEn ? "Sets" : "Партии"; break;
            case const_Halves: str_Result = bool_IsEn ? "Halves" : "Таймы"; break;
            case const_Sets: str_Result = bool_IsEn ? "Sets" : "Сеты"; break;
            // The question forms end with "?" in both languages, so they are returned as
            // ready-made prompts, and tr adds nothing around them.
            case const_GoToNextPeriod: str_Result = bool_IsEn ? "Go to next period?" : "Перейти к следующему периоду?"; break;
            case const_GoToNextVBSet: str_Result = bool_IsEn ? "Go to next set?" : "Перейти к следующей партии?"; break;
            case const_GoToNextHalf: str_Result = bool_IsEn ? "Go to next half?" : "Перейти к следующему тайму?"; break;
            case const_GoToNextSet: str_Result = bool_IsEn ? "Go to next set?" : "Перейти к следующему сету?"; break;
            case const_TimeOuts: str_Result = bool_IsEn ? "Time-outs" : "Таймауты"; break;
            case const_Score: str_Result = bool_IsEn ? "Score" : "Счет"; break;
            case const_Points: str_Result = bool_IsEn ? "Points" : "Очки"; break;
            case const_TieBreak: str_Result = bool_IsEn ? "Tie-break" : "Тай-брейк"; break;
            case const_Interval: str_Result = bool_IsEn ? "Interval" : "Перерыв"; break;
            case const_TimeOut: str_Result = bool_IsEn ? "Time-out" : "Таймаут"; break;
            case const_Judo: str_Result = bool_IsEn ? "Judo" : "Дзюдо"; break;
            case const_Penalties: str_Result = bool_IsEn ? "Penalties" : "Удаления"; break;
            case const_hours: str_Result = bool_IsEn ? "hours" : "часы"; break;
            case const_minutes: str_Result = bool_IsEn ? "minutes" : "минуты"; break;
            case const_seconds: str_Result = bool_IsEn ? "seconds" : "секунды"; break;
            case const_AscendantCount: str_Result = bool_IsEn ? "Ascendant count" : "Прямой отсчет"; break;
            case const_DescendantCount: str_Result = bool_IsEn ? "Descendant count" : "Обратный отсчет"; break;
            case const_to: str_Result = bool_IsEn ? "to" : "до"; break;
            case const_unlimited: str_Result = bool_IsEn ? "unlimited" : "без ограничения"; break;
            case const_h: str_Result = bool_IsEn ? "h." : "ч."; break;
            case const_min: str_Result = bool_IsEn ? "min." : "мин."; break;
            case const_sec: str_Result = bool_IsEn ? "sec." : "сек."; break;
            case const_noConnection: str_Result = bool_IsEn ? "no connection" : "нет связи"; break;
            case const_Connections: str_Result = bool_IsEn ? "Connections" : "Подключения"; break;
            case const_Siren: str_Result = bool_IsEn ? "Siren" : "Сирена"; break;
            case const_Reset: str_Result = bool_IsEn ? "Reset" : "Сброс"; break;
            case const_Upload: str_Result = bool_IsEn ? "Upload" : "Выгрузить"; break;
            case const_StopUploading: str_Result = bool_IsEn ? "Stop uploading" : "Закончить выгрузку"; break;
            case const_RemoteControl: str_Result = bool_IsEn ? "Remote control" : "Пульт"; break;
            case const_RemoteGameTimerControl: str_Result = bool_IsEn ? "Remote game timer control" : "Пульт таймера игры"; break;
            case const_RemoteShotClockControl: str_Result = bool_IsEn ? "Remote shot clock control" : "Пульт времени для броска"; break;
            case const_RemoteGameTimerAndShotClockControl: str_Result = bool_IsEn ? "Remote game timer and shot clock control" : "Пульт таймера игры и времени для броска"; break;
            case const_RemoteScoreControl: str_Result = bool_IsEn ? "Remote score control" : "Пульт счета"; break;
            case const_RemotePenaltiesControl: str_Result = bool_IsEn ? "Remote penalties control" : "Пульт удалений"; break;
            case const_GameTimer: str_Result = bool_IsEn ? "Game timer" : "Таймер игры"; break;
            case const_Foul: str_Result = bool_IsEn ? "Foul" : "Фол"; break;
            case const_PlayerNumber: str_Result = bool_IsEn ? "Player #" : "№ игрока"; break;
            case const_InGame: str_Result = bool_IsEn ? "In game" : "В игре"; break;
            case const_Replaces: str_Result = bool_IsEn ? "Replaces" : "Замены"; break;
            case const_NewGame: str_Result = bool_IsEn ? "New game" : "Новая игра"; break;
            case const_SynchronizeClock: str_Result = bool_IsEn ? "Synchronize clock" : "Синхронизировать часы"; break;
            case const_Close: str_Result = bool_IsEn ? "Close" : "Закрыть"; break;
            case const_Default: str_Result = bool_IsEn ? "Default" : "По умолчанию"; break;
            case const_Clock: str_Result = bool_IsEn ? "Clock" : "Часы"; break;
            case const_Timer: str_Result = bool_IsEn ? "Timer" : "Таймер"; break;
            case const_DontShow: str_Result = bool_IsEn ? "Don't show" : "Не показывать"; break;
            case const_TimeOnBoard: str_Result = bool_IsEn ? "Time on board" : "Время на табло"; break;
            case const_ClockSynchronized: str_Result = bool_IsEn ? "Clock synchronized" : "Часы синхронизированы"; break;
            // Here the English text states what will happen, while the Russian text asks a
            // question ending in "?". The same split recurs in other confirmation IDs below, such
            // as const_ConfirmCompetitionProfileDelete, const_ConfirmMessageDelete and the "will
            // be deleted" entries, so the two languages do not match in form.
            case const_ConfirmDefault: str_Result = bool_IsEn ? "Current competition profile will be set to default" : "Сбросить настройки текущего профиля соревнований к установкам по умолчанию?"; break;
            case const_CompetitionProfile: str_Result = bool_IsEn ? "Competition profile" : "Профиль соревнований"; break;
            case const_Sirens: str_Result = bool_IsEn ? "Sirens" : "Cирены"; break;
            case const_BoardBrightness: str_Result = bool_IsEn ? "Board brightness" : "Яркость табло"; break;
            case const_InterfaceTheme: str_Result = bool_IsEn ? "Interface theme" : "Тема"; break;
            case const_AppVersion: str_Result = bool_IsEn ? "App version" : "Версия программы"; break;
            case const_Website: str_Result = bool_IsEn ? "Website" : "Сайт"; break;
            case const_Auto: str_Result = bool_IsEn ? "Auto" : "Автоматически"; break;
            case const_MainCompetitions: str_Result = bool_IsEn ? "Main competitions" : "Основные соревнования"; break;
            case const_Select: str_Result = bool_IsEn ? "Select" : "Выбрать"; break;
            case const_Add: str_Result = bool_IsEn ? "Add" : "Добавить"; break;
            case const_Edit: str_Result = bool_IsEn ? "Edit" : "Изменить"; break;
            case const_Delete: str_Result = bool_IsEn ? "Delete" : "Удалить"; break;
            case const_noSeparateDisplayForTeams: str_Result = bool_IsEn ? "no separate display for teams" : "нет отдельной строки для команд"; break;
            case const_RunningTextDisplaySize: str_Result = bool_IsEn ? "Running text display size" : "Размер бегущей строки"; break;
            case const_DisplayForTeamsSize: str_Result = bool_IsEn ? "Display for teams size" : "Размер строки для названий команд"; break;
            case const_LeftSideColor: str_Result = bool_IsEn ? "Left side color" : "Цвет левой стороны"; break;
            case const_RightSideColor: str_Result = bool_IsEn ? "Right side color" : "Цвет правой стороны"; break;
            case const_green: str_Result = bool_IsEn ? "green" : "зеленый"; break;
            case const_yellow: str_Result = bool_IsEn ? "yellow" : "желтый"; break;
            case const_red: str_Result = bool_IsEn ? "red" : "красный"; break;
            case const_CompetitionProfileAddition: str_Result = bool_IsEn ? "Competition profile addition" : "Добавление профиля соревнований"; break;
            case const_ChangingDefaultProfileNameProhibited: str_Result = bool_IsEn ? "Changing default profile name prohibited" : "Названия предустановленных профилей соревнований изменять нельзя"; break;
            case const_CompetitionProfileRename: str_Result = bool_IsEn ? "Competition profile rename" : "Изменение профиля соревнований"; break;
            case const_DeletingDefaultProfileProhibited: str_Result = bool_IsEn ? "Deleting default profile prohibited" : "Предустановленные профили соревнований удалять нельзя"; break;
            case const_ConfirmCompetitionProfileDelete: str_Result = bool_IsEn ? "Selected competition profile will be deleted" : "Удалить профиль соревнований?"; break;
            case const_GameTimerStartMessage: str_Result = bool_IsEn ? "Game timer start message" : "Вывод сообщения о запуске таймера"; break;
            case const_GameTimerStopMessage: str_Result = bool_IsEn ? "Game timer stop message" : "Вывод сообщения об остановке таймера"; break;
            case const_GameTimerEndMessage: str_Result = bool_IsEn ? "Game timer end message" : "Вывод сообщения об окончании времени таймера"; break;
            case const_ScorePlusMessage: str_Result = bool_IsEn ? "Score plus message" : "Вывод сообщения об увеличении счета"; break;
            case const_FoulMessage: str_Result = bool_IsEn ? "Foul message" : "Вывод сообщения о фоле"; break;
            case const_PenaltyMessage: str_Result = bool_IsEn ? "Penalty message" : "Вывод сообщения об удалении"; break;
            case const_ScoreMinusMessage: str_Result = bool_IsEn ? "Score minus message" : "Вывод сообщения об уменьшении счета"; break;
            case const_FoulCancelMessage: str_Result = bool_IsEn ? "Foul cancel message" : "Вывод сообщения об отмене фола"; break;
            case const_PlayerInGameMessage: str_Result = bool_IsEn ? "Player in game message" : "Вывод сообщения о входе игрока в игру"; break;
            case const_PlayerNotInGameMessage: str_Result = bool_IsEn ? "Player not in game message" : "Вывод сообщения о выходе игрока из игры"; break;
            case const_GameTimerDSecPlusMessage: str_Result = bool_IsEn ? "Game timer 0.1 sec. plus message" : "Вывод сообщения об увеличении таймера на 0.1 сек."; break;
            case const_GameTimerDSecMinusMessage: str_Result = bool_IsEn ? "Game timer 0.1 sec. minus message" : "Вывод сообщения об уменьшении таймера на 0.1 сек."; break;
            case const_ShotClockResetMessage: str_Result = bool_IsEn ? "Shot clock reset message" : "Вывод сообщения о сбросе таймера времени для броска"; break;
            case const_ShotClockSetShortTimeMessage: str_Result = bool_IsEn ? "Shot clock set short time message" : "Вывод сообщения об установке таймера времени для броска на короткое время"; break;
            case const_ShotClockSetTimeMessage: str_Result = bool_IsEn ? "Shot clock set time message" : "Вывод сообщения об установке таймера времени для броска на начало отсчета"; break;
            case const_ShotClockStartMessage: str_Result = bool_IsEn ? "Shot clock start message" : "Вывод сообщения о запуске таймера времени для броска"; break;
            case const_ShotClockStopMessage: str_Result = bool_IsEn ? "Shot clock stop message" : "Вывод сообщения об остановке таймера времени для броска"; break;
            case const_ShotClockEndMessage: str_Result = bool_IsEn ? "Shot clock end message" : "Вывод сообщения об окончании времени таймера времени для броска"; break;
            case const_ShotClockSecPlusMessage: str_Result = bool_IsEn ? "Shot clock sec. plus message" : "Вывод сообщения об увеличении таймера времени для броска на 1 сек."; break;
            case const_ShotClockSecMinusMessage: str_Result = bool_IsEn ? "Shot clock sec. minus message" : "Вывод сообщения об уменьшении таймера времени для броска на 1 сек."; break;
            case const_PenaltyCancelMessage: str_Result = bool_IsEn ? "Penalty cancel message" : "Вывод сообщения об отмене удаления"; break;
            case const_TimeOutMessage: str_Result = bool_IsEn ? "Time-out message" : "Вывод сообщения о таймауте"; break;
            case const_PeriodPlusMessage: str_Result = bool_IsEn ? "Period plus message" : "Вывод сообщения об увеличении периода"; break;
            case const_IntervalMessage: str_Result = bool_IsEn ? "Interval message" : "Вывод сообщения о перерыве"; break;
            case const_ConnectionsInfo: str_Result = bool_IsEn ? "Connections info" : "Информация о подключениях"; break;
            // The text contains markers written in source as "\\к", "\\и" and "\\ю"; the Java
            // escape turns each into a backslash followed by one Cyrillic letter, and tr returns
            // them unchanged. The Russian branch also carries "\\а" directly after the verb, which
            // the English branch lacks, so these texts contain different sets of markers depending
            // on the language.
            case const_BallHandScorePlusMessageText: str_Result = bool_IsEn ? "Ball in team \\к scored by \\и number \\ю." : "Мяч в команде \\к забросил\\а \\и номер \\ю."; break;
            case const_FoulMessageText: str_Result = bool_IsEn ? "Foul in team \\к got by \\и number \\ю." : "Фол в команде \\к получил\\а \\и номер \\ю."; break;
            // Only the "\\к" marker appears here, and const_IntervalMessageText in the next case
            // has none, so the message texts do not all share one marker set.
            case const_TimeOutMessageText: str_Result = bool_IsEn ? "Team \\к got time-out." : "Команда \\к взяла таймаут."; break;
            case const_IntervalMessageText: str_Result = bool_IsEn ? "Interval." : "Перерыв."; break;
            // This entry has the same English text as const_BallHandScorePlusMessageText; the two
            // IDs differ only in the Russian verb, which keeps the "\\а" marker after it.
            case const_BallFootScorePlusMessageText: str_Result = bool_IsEn ? "Ball in team \\к scored by \\и number \\ю." : "Мяч в команде \\к забил\\а \\и номер \\ю."; break;
            // The English marker order matches the other bodies: "\\к", then "\\и", then "\\ю".
            // The Russian branch again adds "\\а" after the verb.
            case const_PenaltyMessageText: str_Result = bool_IsEn ? "Penalty in team \\к got \\и number \\ю." : "В команде \\к удален\\а \\и номер \\ю."; break;
            case const_PuckScorePlusMessageText: str_Result = bool_IsEn ? "Puck in team \\к scored by \\и number \\ю." : "Шайбу в команде \\к забросил\\а \\и номер \\ю."; break;
            case const_Protocol: str_Result = bool_IsEn ? "Protocol" : "Протокол"; break;
            case const_Message: str_Result = bool_IsEn ? "Message" : "Сообщение"; break;
            case const_Save: str_Result = bool_IsEn ? "Save" : "Сохранить"; break;
            case const_Cancel: str_Result = bool_IsEn ? "Cancel" : "Отмена"; break;
            case const_Red: str_Result = bool_IsEn ? "Red" : "Красный"; break;
            case const_Green: str_Result = bool_IsEn ? "Green" : "Зеленый"; break;
            case const_Yellow: str_Result = bool_IsEn ? "Yellow" : "Желтый"; break;
            case const_Blue: str_Result = bool_IsEn ? "Blue" : "Синий"; break;
            case const_Replace: str_Result = bool_IsEn ? "Replace" : "Замена"; break;
            case const_ReplaceDown: str_Result = bool_IsEn ? "Replace down" : "Замена вниз"; break;
            case const_ReplaceUp: str_Result = bool_IsEn ? "Replace up" : "Замена вверх"; break;
            case const_ReplaceHoriz: str_Result = bool_IsEn ? "Horiz. replace" : "Гориз. замена"; break;
            case const_ReplaceVertic: str_Result = bool_IsEn ? "Vertic. replace" : "Вертик. замена"; break;
            case const_FontNarrow: str_Result = bool_IsEn ? "Narrow font" : "Узкий шрифт"; break;
            case const_FontBold: str_Result = bool_IsEn ? "Bold font" : "Широкий шрифт"; break;
            case const_Speed: str_Result = bool_IsEn ? "Speed" : "Скорость"; break;
            case const_Pause2sec: str_Result = bool_IsEn ? "2 sec. pause" : "Остановка 2 сек."; break;
            case const_TotalStop: str_Result = bool_IsEn ? "Total stop" : "Полная остановка"; break;
            case const_Day: str_Result = bool_IsEn ? "Day" : "День"; break;
            case const_Month: str_Result = bool_IsEn ? "Month" : "Месяц"; break;
            case const_Year: str_Result = bool_IsEn ? "Year" : "Год"; break;
            case const_Hours: str_Result = bool_IsEn ? "Hours" : "Часы"; break;
            case const_Minutes: str_Result = bool_IsEn ? "Minutes" : "Минуты"; break;
            case const_Temperature: str_Result = bool_IsEn ? "Temperature" : "Температура"; break;
            case const_Pressure: str_Result = bool_IsEn ? "Pressure" : "Давление"; break;
            case const_Humidity: str_Result = bool_IsEn ? "Humidity" : "Влажность"; break;
            case const_MessageUploaded: str_Result = bool_IsEn ? "Message uploaded" : "Сообщение выгружено"; break;
            case const_ConfirmMessageDelete: str_Result = bool_IsEn ? "Selected message will be deleted" : "Удалить сообщение?"; break;
            // Returns a single lower-case letter; const_SecFirstChar further down returns the
            // upper-case form.
            case const_secFirstChar: str_Result = bool_IsEn ? "s" : "с"; break;
            case const_ON: str_Result = bool_IsEn ? "ON" : "ВКЛ"; break;
            case const_OFF: str_Result = bool_IsEn ? "OFF" : "ВЫКЛ"; break;
            case const_at: str_Result = bool_IsEn ? "at" : "в"; break;
            // The long option labels are split over two or three source lines. The line breaks
            // fall inside the Java expression, not inside the string, so the returned text has no
            // newline.
            case const_TimeOutInGameTimer: str_Result = bool_IsEn ?
                    "Show time-out on board in game timer" : "Таймаут на табло в поле таймера игры"; break;
            case const_IntervalInGameTimer: str_Result = bool_IsEn ?
                    "Show interval on board in game timer" : "Перерыв на табло в поле таймера игры"; break;
            // The English text lists three game parts, "period/half/set", while the Russian lists
            // four. An edit to either language needs checking against the other.
            case const_GameTimerInitOnPeriodBegins: str_Result = bool_IsEn ?
                    "Set game timer when period/half/set begins" :
                    "Установка таймера игры на начало отсчета в начале периода/партии/тайма/сета"; break;
            case const_IntervalStartsOnPeriodEnds: str_Result = bool_IsEn ?
                    "Start interval when period/half/set ends" :
                    "Запуск перерыва при окончании отсчета таймера игры"; break;
            case const_NextPeriodOnIntervalEnds: str_Result = bool_IsEn ?
                    "Go to next period/half/set when interval ends" :
                    "Переход на следующий период/партию/тайм/сет при окончании перерыва"; break;
            case const_Game: str_Result = bool_IsEn ? "Game" : "Игра"; break;
            case const_from: str_Result = bool_IsEn ? "from" : "от"; break;
            // Together with const_MinFirstChar and const_HourFirstChar, this gives one-letter
            // upper-case unit marks, one ID for each unit.
            case const_SecFirstChar: str_Result = bool_IsEn ? "S" : "С"; break;
            case const_MinFirstChar: str_Result = bool_IsEn ? "M" : "М"; break;
            case const_HourFirstChar: str_Result = bool_IsEn ? "H" : "Ч"; break;
            case const_Player: str_Result = bool_IsEn ? "Player" : "Игрок"; break;
            case const_Number: str_Result = bool_IsEn ? "Number" : "Номер"; break;
            case const_FullName: str_Result = bool_IsEn ? "Full name" : "ФИО"; break;
            case const_PlayerType: str_Result = bool_IsEn ? "Type" : "Амплуа"; break;
            case const_BirthYear: str_Result = bool_IsEn ? "Birth year" : "Год рождения"; break;
            case const_Gender: str_Result = bool_IsEn ? "Gender" : "Пол"; break;
            case const_ProtocolTimerStart: str_Result = bool_IsEn ? "Timer start" : "Таймер запущен"; break;
            case const_ProtocolTimerStop: str_Result = bool_IsEn ? "Timer stop" : "Таймер остановлен"; break;
            case const_ProtocolTimerEnd: str_Result = bool_IsEn ? "Timer end" : "Таймер достиг конца отсчета"; break;
            case const_ProtocolTimerPlusDSec: str_Result = bool_IsEn ? "Timer +0.1 sec." : "Таймер +0.1 сек."; break;
            case const_ProtocolTimerMinusDSec: str_Result = bool_IsEn ? "Timer -0.1 sec." : "Таймер -0.1 сек."; break;
            // const_NumberShort returns a one-character number sign that differs between the two
            // languages; const_PlayerNumber above places the same sign inside a longer label.
            case const_NumberShort: str_Result = bool_IsEn ? "#" : "№"; break;
            case const_score: str_Result = bool_IsEn ? "score" : "счет"; break;
            case const_foul: str_Result = bool_IsEn ? "foul" : "фол"; break;
            case const_foulCancel: str_Result = bool_IsEn ? "foul cancel" : "отмена фола"; break;
            case const_inGame: str_Result = bool_IsEn ? "in game" : "в игре"; break;
            case const_notInGame: str_Result = bool_IsEn ? "not in game" : "не в игре"; break;
            case const_minorPenalty: str_Result = bool_IsEn ? "minor penalty" : "малое удаление"; break;
            case const_majorPenalty: str_Result = bool_IsEn ? "major penalty" : "большое удаление"; break;
            case const_misconductPenalty: str_Result = bool_IsEn ? "misconduct penalty" : "дисциплинарное удаление"; break;
            case const_penaltyCancel: str_Result = bool_IsEn ? "penalty cancel" : "отмена удаления"; break;
            case const_ProtocolShotClockReset: str_Result = bool_IsEn ? "Shot clock reset" : "Таймер броска сброшен"; break;
            case const_ProtocolShotClockSetShortTime: str_Result = bool_IsEn ? "Shot clock set short time" : "Таймер броска установка короткого времени"; break;
            case const_ProtocolShotClockSetMainTime: str_Result = bool_IsEn ? "Shot clock set main time" : "Таймер броска установка основного времени"; break;

            case const_ProtocolShotClockStart: str_Result = bool_IsEn ? "Shot clock start" : "Таймер броска запущен"; break;
            case const_ProtocolShotClockStop: str_Result = bool_IsEn ? "Shot clock stop" : "Таймер броска остановлен"; break;
            case const_ProtocolShotClockEnd: str_Result = bool_IsEn ? "Shot clock end" : "Таймер броска достиг конца отсчета"; break;
            case const_ProtocolShotClockPlusSec: str_Result = bool_IsEn ? "Shot clock +1 sec." : "Таймер броска +1 сек."; break;
            case const_ProtocolShotClockMinusSec: str_Result = bool_IsEn ? "Shot clock -1 sec." : "Таймер броска -1 сек."; break;
            case const_ShotClockMainTime: str_Result = bool_IsEn ? "Main time" : "Основное время"; break;
            case const_ShotClockShortTime: str_Result = bool_IsEn ? "Short time" : "Короткое время"; break;
            case const_ManualSiren: str_Result = bool_IsEn ? "Manual siren" : "Сирена вручную"; break;
            case const_PlayFileForMainSiren: str_Result = bool_IsEn ? "Play file for main siren" : "Играть файл для основной сирены"; break;
            case const_FileForMainSiren: str_Result = bool_IsEn ? "File for main siren" : "Файл для основной сирены"; break;
            case const_ShotClockSiren: str_Result = bool_IsEn ? "Shot clock siren" : "Сирена времени для броска"; break;
            case const_PlayFile: str_Result = bool_IsEn ? "Play file" : "Играть файл"; break;
            case const_File: str_Result = bool_IsEn ? "File" : "Файл"; break;
            case const_DeletingCurrentGameStatisticsProhibited: str_Result = bool_IsEn ? "Deleting current game statistics prohibited" : "Статистику текущей игры удалять нельзя"; break;
            case const_SelectedGameStatisticsWillBeDeleted: str_Result = bool_IsEn ? "Selected game statistics will be deleted" : "Удалить статистику выбранной игры?"; break;
            case const_Team: str_Result = bool_IsEn ? "Team" : "Команда"; break;
            case const_Name: str_Result = bool_IsEn ? "Name" : "Название"; break;
            case const_CountryCity: str_Result = bool_IsEn ? "Country/city" : "Страна/город"; break;
            case const_NumberMustBeFrom0To99Or00: str_Result = bool_IsEn ? "Number must be from 0 to 99 or 00" : "Номер должен быть от 0 до 99 или 00"; break;
            case const_NumberExistsInTeam: str_Result = bool_IsEn ? "Number exists in team" : "Такой номер в команде уже есть"; break;
            case const_Teams: str_Result = bool_IsEn ? "Teams" : "Команды"; break;
            case const_Players: str_Result = bool_IsEn ? "Players" : "Игроки"; break;
            // Unlike the English text, both Russian select labels contain "\n", so the Russian
            // result spans two lines where the English result stays on one.
            case const_SelectTeam: str_Result = bool_IsEn ? "Select team" : "Выбрать\nкоманду"; break;
            case const_SelectPlayer: str_Result = bool_IsEn ? "Select player" : "Выбрать\nигрока"; break;
            case const_SelectedTeamWillBeDeleted: str_Result = bool_IsEn ? "Selected team will be deleted" : "Удалить команду?"; break;
            case const_SelectedPlayerWillBeDeleted: str_Result = bool_IsEn ? "Selected player will be deleted" : "Удалить игрока?"; break;
            case const_PlayerNumberColumnNotSelected: str_Result = bool_IsEn ? "Player number column not selected" : "Не выбрана колонка с номером игрока"; break;
            case const_PlayerNumberRepeat: str_Result = bool_IsEn ? "Player number repeat" : "Повтор номера спортсмена"; break;
            case const_OnlyFirstWithThisNumberWillBeLoaded: str_Result = bool_IsEn ? "Only first with this number will be loaded" : "Будет загружен только первый с этим номером"; break;

            case const_PenaltyAddition: str_Result = bool_IsEn ? "Penalty addition" : "Добавление удаления"; break;
            case const_Minor: str_Result = bool_IsEn ? "Minor" : "Малое"; break;
            case const_Major: str_Result = bool_IsEn ? "Major" : "Большое"; break;
            case const_Misconduct: str_Result = bool_IsEn ? "Misconduct" : "Дисциплинарное"; break;
            case const_PenaltyEdit: str_Result = bool_IsEn ? "Penalty edit" : "Изменение удаления"; break;
            case const_PenaltyCurrentTime: str_Result = bool_IsEn ? "Penalty current time" : "Текущее время удаления"; break;
            case const_PlayerNextPenalties: str_Result = bool_IsEn ? "Player next penalties" : "Следующие удаления игрока"; break;
            case const_PenaltyCancel: str_Result = bool_IsEn ? "Penalty cancel" : "Отменить удаление"; break;
            case const_CurrentPenaltyWillBeCanceled: str_Result = bool_IsEn ? "Current penalty will be canceled" : "Отменить текущее удаление?"; break;
            case const_ActivePenaltiesCount: str_Result = bool_IsEn ? "Active penalties count" : "Кол-во активных удалений"; break;
            case const_MinorPenalty: str_Result = bool_IsEn ? "Minor penalty" : "Малое удаление"; break;
            case const_MajorPenalty: str_Result = bool_IsEn ? "Major penalty" : "Большое удаление"; break;
            case const_ProgramWillBeClosed: str_Result = bool_IsEn ? "Program will be closed" : "Закрыть программу?"; break;
            case const_AutoconnectToNetwork: str_Result = bool_IsEn ? "Autoconnect to network" : "Автоматическое подключение к сети"; break;
            case const_ConnectTo: str_Result = bool_IsEn ? "Connect to" : "Подключение к"; break;
            case const_Confirm: str_Result = bool_IsEn ? "Confirm" : "Запрос подтверждения"; break;
            case const_Yes: str_Result = bool_IsEn ? "Yes" : "Да"; break;
            case const_No: str_Result = bool_IsEn ? "No" : "Нет"; break;
            case const_LocalIP: str_Result = bool_IsEn ? "Local IP" : "Локальный IP"; break;
            case const_ConnectType: str_Result = bool_IsEn ? "Connect type" : "Тип подключения"; break;
            case const_RemoteIP: str_Result = bool_IsEn ? "Remote IP" : "Удаленный IP"; break;
            case const_ConnectBegin: str_Result = bool_IsEn ? "Connect begin" : "Начало связи"; break;
            case const_TotalTime: str_Result = bool_IsEn ? "Total time" : "Общее время"; break;
            case const_Received: str_Result = bool_IsEn ? "Received" : "Получено"; break;
            case const_MaxDelay: str_Result = bool_IsEn ? "Max delay" : "Макс. задержка"; break;
            case const_Send: str_Result = bool_IsEn ? "Send" : "Передано"; break;
            case const_TeamsNamesUploaded: str_Result = bool_IsEn ? "Teams' names uploaded" : "Названия команд выгружены"; break;
            case const_Setup: str_Result = bool_IsEn ? "Setup" : "Установка"; break;
            case const_ToBegin: str_Result = bool_IsEn ? "To begin" : "На начало"; break;
            case const_Games: str_Result = bool_IsEn ? "Games" : "Игры"; break;
            case const_StartNewGame: str_Result = bool_IsEn ? "Start new game" : "Начать новую игру"; break;
            case const_LeftSide: str_Result = bool_IsEn ? "Left side" : "Левая сторона"; break;
            case const_RightSide: str_Result = bool_IsEn ? "Right side" : "Правая сторона"; break;

            case const_NewGameWillBeStarted: str_Result = bool_IsEn ? "New game will be started" : "Начать новую игру?"; break;
            case const_SelectedGameWillBeDeleted: str_Result = bool_IsEn ? "Selected game will be deleted" : "Удалить игру?"; break;
            case const_RowsCount: str_Result = bool_IsEn ? "Rows count" : "Количество строк"; break;
            case const_CharsInRowCount: str_Result = bool_IsEn ? "Chars in row count" : "Количество букв в строке"; break;
            case const_ScreenReplaceDelay: str_Result = bool_IsEn ? "Screen replace delay" : "Интервал прокрутки экранов"; break;
            case const_ScreenUploaded: str_Result = bool_IsEn ? "Screen uploaded" : "Экран выгружен"; break;
            case const_AtLeastOneTextScreenMustBeChecked: str_Result = bool_IsEn ?
                    "At least one text screen must be checked" : "Необходимо пометить экраны для выгрузки в табло"; break;
            case const_CheckedTextScreenWillBeUploaded: str_Result = bool_IsEn ? "Checked text screen will be uploaded" : "Выгрузить в табло помеченный экран?"; break;
            case const_CheckedTextScreensWillBeUploaded: str_Result = bool_IsEn ? "Checked text screens will be uploaded" : "Начать выгрузку в табло помеченных экранов?"; break;
            case const_SelectedTextScreenWillBeDeleted: str_Result = bool_IsEn ? "Selected text screen will be deleted" : "Удалить выбранную запись?"; break;
            case const_SelectedTextScreenWillBeCopied: str_Result = bool_IsEn ? "Selected text screen will be copied" : "Создать копию выбранной записи?"; break;
            case const_ValueMustBeGreaterThan: str_Result = bool_IsEn ? "Value must be greater than" : "Значение должно быть больше"; break;
            case const_NoValue: str_Result = bool_IsEn ? "No value" : "Не указано значение"; break;
            case const_MainSiren: str_Result = bool_IsEn ? "Main siren" : "Сирена основная"; break;
            case const_TeamSiren: str_Result = bool_IsEn ? "Team siren" : "Сирена для команд"; break;
            case const_RefereeSiren: str_Result = bool_IsEn ? "Referee siren" : "Сирена для судей"; break;
            case const_ThisComputer: str_Result = bool_IsEn ? "This computer" : "Этот компьютер"; break;
            // const_HelpFile returns a suffix rather than a label: "_en" on the English branch and
            // "" on the Russian one. Because "" is also the result for an unknown ID and for a
            // missing holder, a caller cannot tell the Russian case apart from those two by this
            // value alone.
            case const_HelpFile: str_Result = bool_IsEn ? "_en" : ""; break;
            // Both branches return the same text, so this ID gives identical output whatever the
            // language.
            case const_Osaekomi: str_Result = bool_IsEn ? "Osaekomi" : "Osaekomi"; break;
            case const_Weight: str_Result = bool_IsEn ? "Weight cat." : "Вес. кат."; break; // весовая категория
            case const_Sports: str_Result = bool_IsEn ? "Sports" : "Виды спорта"; break;
            case const_SwitchingOffCurrentSportProhibited: str_Result = bool_IsEn ? "Switching off current sport prohibited" : "Текущий вид спорта отключать нельзя"; break;
            case const_DIAN: str_Result = bool_IsEn ? "ACME" : "АКМЕ"; break;
            case const_KettlebellLifting: str_Result = bool_IsEn ? "Kettlebell lifting" : "Гиревой спорт"; break;
            case const_RemotePlatformScore: str_Result = bool_IsEn ? "Remote platform score control" : "Пульт счета помоста"; break;
            case const_Platform: str_Result = bool_IsEn ? "Platform" : "Помост"; break;
            case const_ScoreWillBeReseted: str_Result = bool_IsEn ? "Score will be reseted" : "Сбросить счет?"; break;
            case const_PlatformsCount: str_Result = bool_IsEn ? "Platforms count" : "Количество помостов"; break;
            case const_ExtInfo: str_Result = bool_IsEn ? "Ext. info" : "Доп. инф."; break;
            case const_Column: str_Result = bool_IsEn ? "Column" : "Столбец"; break;
            case const_Open: str_Result = bool_IsEn ? "Open" : "Открыть"; break;
            case const_Up: str_Result = bool_IsEn ? "Up" : "Вверх"; break;
            case const_Down: str_Result = bool_IsEn ? "Down" : "Вниз"; break;
            case const_Copy: str_Result = bool_IsEn ? "Copy" : "Копировать"; break;
            // Both branches are yes/no questions here, unlike const_ConfirmDefault and similar
            // entries, where only the Russian text is a question.
            case const_FileAlreadyExistsReplaceIt: str_Result = bool_IsEn ? "File already exists. Do you want replace it?" : "Файл уже существует. Заменить его?"; break;
            case const_TheFileIsSaved: str_Result = bool_IsEn ? "The file is saved" : "Файл сохранен"; break;
            case const_LoadFromExcelFile: str_Result = bool_IsEn ? "Load from Excel file" : "Загрузить из файла Excel"; break;
            case const_SendToExcel: str_Result = bool_IsEn ? "Send to Excel" : "Выгрузить в Excel"; break;
            case const_SwitchingOffCustomSportProhibited: str_Result = bool_IsEn ? "Switching off custom sport prohibited" : "Настраиваемый вид спорта отключать нельзя"; break;

            case const_TimeDisplayInterval: str_Result = bool_IsEn ? "Time display interval" : "Интервал отображения времени"; break;
            case const_DateDisplayInterval: str_Result = bool_IsEn ? "Date display interval" : "Интервал отображения даты"; break;
            case const_TextCursorPosition: str_Result = bool_IsEn ? "Text cursor position" : "Позиция текстового курсора"; break;
            case const_ShowShotControls: str_Result = bool_IsEn ? "Show shot controls" : "Отображать кнопки управления временем для броска"; break;

            case const_DemoVersion: str_Result = bool_IsEn ? "Demo version" : "Демонстрационная версия"; break;
            // The message is built from literals joined with "+", which Java folds at compile
            // time, so each branch is one constant string. Both branches have one "\n" after the
            // first sentence and end with a question, so they show as a notice line followed by a
            // line that asks whether to go to the catalog.
            case const_ThisIsDemoVersion: str_Result = bool_IsEn ?
                "This is demo version of the program without uploading to the board.\n" +
                "The full version is included in the contents of delivery with any sports scoreboard from our catalog. " +
                "Go to the catalog?" :
                "Это демонстрационная версия программы без выгрузки в табло.\n" +
                "Полная версия входит в комплект поставки с любым спортивным табло из нашего каталога. " +
            "Перейти в каталог?"; break;

            // Catches every int that has no case above: 0, negative values, unassigned values such
            // as 231 or 300, and anything above 328. All of them yield "" instead of an exception,
            // so a wrong ID shows up as blank text.
            default: str_Result = ""; break;
        }
        // The single return after the switch relies on each case assigning str_Result before its
        // break. The value returned here is never null.
        return str_Result;
    }
}
