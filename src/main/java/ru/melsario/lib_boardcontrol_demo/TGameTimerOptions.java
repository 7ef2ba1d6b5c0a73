/*
 * Holds a game timer's settings (count direction, hour or minute display, a seconds value) plus
 * ten siren slots, and renders them as text. The constructor allocates the three TGameInt holders
 * and three parallel siren arrays, and init zeroes them. setInOptionsAndValue loads the timer
 * values and marks the object as configured. getString and getStringShort read the holders, and
 * the static siren helpers turn one slot into text. After stopAndClear every holder and array is
 * null, so init and the rendering methods fail on that instance.
 */
package ru.melsario.lib_boardcontrol_demo;

public class TGameTimerOptions {

    final static public int const_Sirens_Count = 10;
    final static public int const_Siren_MSec_Option_0 = 0;
    final static public int const_Siren_MSec_Option_1 = 250;
    final static public int const_Siren_MSec_Option_2 = 500;
    final static public int const_Siren_MSec_Option_3 = 1000;
    final static public int const_Siren_MSec_Option_4 = 1500;
    final static public int const_Siren_MSec_Option_5 = 2000;

    public TGameInt gameInt_IsAsc = null;
    public TGameInt gameInt_IsHour = null;
    public TGameInt gameInt_Sec = null;
    /**
     * Parallel arrays indexed by siren number 0..const_Sirens_Count-1. A slot whose length option
     * is 0 counts as off and is skipped when rendering.
     */
    public int[] int_Sirens_LenOpt = null;
    /**
     * Tenths of a second, so 754 means 75.4 seconds and prints as 1:15.4.
     */
    public int[] int_Sirens_WhenDSec = null;
    public int[] int_Sirens_Flags = null;
    /**
     * Only setInOptionsAndValue sets this true; init does not reset it, so a re-initialised object
     * still reports being in options.
     */
    private boolean bool_IsInOptions;

    public void stopAndClear() {
        int_Sirens_Flags = null;
        int_Sirens_WhenDSec = null;
        int_Sirens_LenOpt = null;
        gameInt_Sec = null;
        gameInt_IsHour = null;
        gameInt_IsAsc = null;
    }

    public TGameTimerOptions() {
        gameInt_IsAsc = new TGameInt(0);
        gameInt_IsHour = new TGameInt(0);
        gameInt_Sec = new TGameInt(0);
        int_Sirens_LenOpt = new int[const_Sirens_Count];
        int_Sirens_WhenDSec = new int[const_Sirens_Count];
        int_Sirens_Flags = new int[const_Sirens_Count];
        init();
        bool_IsInOptions = false;
    }

    /**
     * Zeroes values in place rather than reallocating, so the holders and arrays must still exist,
     * which is not the case after stopAndClear.
     */
    public void init() {
        gameInt_IsAsc.setValue(0);
        gameInt_IsHour.setValue(0);
        gameInt_Sec.setValue(0);
        for (int int_i = 0; int_i < const_Sirens_Count; int_i++) {
            int_Sirens_LenOpt[int_i] = 0; // sirenLen option
            int_Sirens_WhenDSec[int_i] = 0; // sec * 10
            int_Sirens_Flags[int_i] = 0; // sirenFlags
        }
    }

    public void setInOptionsAndValue(int _int_IsAsc, int _int_IsHour, int _int_Sec) {
        bool_IsInOptions = true;
        gameInt_IsAsc.setValue(_int_IsAsc);
        gameInt_IsHour.setValue(_int_IsHour);
        gameInt_Sec.setValue(_int_Sec);
    }

    public boolean getInOptions() {
        return bool_IsInOptions;
    }

    public String getString(boolean _bool_WithSirens) {
        int int_Sec = gameInt_Sec.getValue();
        int int_IsHour = gameInt_IsHour.getValue();
        int int_IsAsc = gameInt_IsAsc.getValue();
        String string_Value = "";
        // Only 1 selects the hours:minutes label; any other value falls back to minutes:seconds.
        if (int_IsHour == 1)
            string_Value = "(" + TTr.tr(TTr.const_HourFirstChar) + ":" + TTr.tr(TTr.const_MinFirstChar) + ") ";
        else
            string_Value = "(" + TTr.tr(TTr.const_MinFirstChar) + ":" + TTr.tr(TTr.const_SecFirstChar) + ") ";
        // 1 means counting up to int_Sec, 2 means counting up with no limit, and every other
        // value, including the default 0, means counting down from int_Sec.
        if (int_IsAsc == 1)
            string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_to) + " " + TCommonLib.secToStr(int_Sec, int_IsHour);
        else if (int_IsAsc == 2)
            string_Value = TTr.tr(TTr.const_AscendantCount) + " " + string_Value + TTr.tr(TTr.const_unlimited);
        else
            string_Value = TTr.tr(TTr.const_DescendantCount) + " " + string_Value + TTr.tr(TTr.const_from) + " " + TCommonLib.secToStr(int_Sec, int_IsHour);

        if (_bool_WithSirens) {
            String string_Sirens = "";
            for (int int_i = 0; int_i < const_Sirens_Count; int_i++) {
                if (int_Sirens_LenOpt[int_i] > 0) {
                    // The separator is added only once something is already present, giving "a, b"
                    // with no leading comma.
                    string_Sirens += (TCommonLib.stringIsEmpty(string_Sirens) ? "" : ", ") +
                            getSirenStr(int_i, int_Sirens_LenOpt, int_Sirens_WhenDSec, int_Sirens_Flags, false);
                }
            }
            if (!TCommonLib.stringIsEmpty(string_Sirens))
                string_Value += "\n" + TTr.tr(TTr.const_Sirens) +
                        ": " + string_Sirens;
        }

        return string_Value;
    }

    public String getStringShort() {
        int int_Sec = gameInt_Sec.getValue();
        int int_IsHour = gameInt_IsHour.getValue();
        int int_IsAsc = gameInt_IsAsc.getValue();
        String string_Value = "";
        // Same direction codes as getString: for example 2 yields just "+", and 0 yields "-"
        // followed by the short time.
        if (int_IsAsc == 1)
            string_Value = "+" +
                    TCommonLib.secToStrShort(int_Sec, int_IsHour);
        else if (int_IsAsc == 2)
            string_Value = "+";
        else
            string_Value = "-" +
                    TCommonLib.secToStrShort(int_Sec, int_IsHour);
        return string_Value;
    }

    /**
     * Any option outside 1..5 yields 0, which the title and siren helpers treat as off.
     */
    static public int getSirenMSecByOption(int _int_Option) {
        return (_int_Option == 1 ? 250 : (_int_Option == 2 ? 500 : (_int_Option == 3 ? 1000 :
                (_int_Option == 4 ? 1500 : (_int_Option == 5 ? 2000 : 0)))));
    }

    /**
     * Builds whole seconds, then tenths only if a remainder exists, then hundredths only if one
     * exists. So 1500 gives "1.5", 250 gives "0.25", and 2000 gives "2", each followed by the
     * short or long seconds unit.
     */
    static public String getSirenMSecTitleByOption(int _int_Option, boolean _bool_SecShort) {
        int int_MSec = getSirenMSecByOption(_int_Option);
        return (int_MSec > 0 ?
                TCommonLib.intToStr(int_MSec / 1000, 0) +
                TCommonLib.ifThen(int_MSec % 1000 > 0, "." + TCommonLib.intToStr(int_MSec % 1000 / 100, 0), "") +
                TCommonLib.ifThen(int_MSec % 100 > 0, TCommonLib.intToStr((int_MSec % 100) / 10, 0), "") +
                TCommonLib.ifThen(_bool_SecShort,
                        TTr.tr(TTr.const_secFirstChar), " " + TTr.tr(TTr.const_sec)) : TTr.tr(TTr.const_OFF));
    }

    static public String getSirenStr(int _int_Siren_Num, int[] _int_Sirens_LenOpt,
                                     int[] _int_Sirens_WhenDSec, int[] _int_Sirens_Flags,
                                     boolean _bool_TwoLines) {
        String string_Result = "";
        // An off slot returns the empty string.
        if (_int_Sirens_LenOpt[_int_Siren_Num] > 0) {
            // Flag bits 0, 1, 2 and 4 each append one letter and any other bit is ignored. The
            // time is whole seconds split into minutes and seconds, then the tenth digit, so 754
            // becomes "1:15.4". With _bool_TwoLines the "at" part starts on a new line.
            string_Result = getSirenMSecTitleByOption(_int_Sirens_LenOpt[_int_Siren_Num], true)
                    + " " +
                    ((_int_Sirens_Flags[_int_Siren_Num] & 0b00000001) > 0 ? "О" : "") +
                    ((_int_Sirens_Flags[_int_Siren_Num] & 0b00000010) > 0 ? "К" : "") +
                    ((_int_Sirens_Flags[_int_Siren_Num] & 0b00000100) > 0 ? "С" : "") +
                    ((_int_Sirens_Flags[_int_Siren_Num] & 0b00010000) > 0 ? "Б" : "") +
                    (_bool_TwoLines ? "\n" : " ")
                    + TTr.tr(TTr.const_at) + " " +
                    TCommonLib.intToStr((_int_Sirens_WhenDSec[_int_Siren_Num] / 10) / 60, 0)
                    + ":" +
                    TCommonLib.intToStr((_int_Sirens_WhenDSec[_int_Siren_Num] / 10) % 60, 2) +
                    "." +
                    TCommonLib.intToStr(_int_Sirens_WhenDSec[_int_Siren_Num] % 10, 0);
        }
        return string_Result;
    }

}
