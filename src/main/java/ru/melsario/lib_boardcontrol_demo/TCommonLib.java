/*
 * Static helpers for the app's UI and text: number and time formatting, string wrappers, recursive
 * enabling and scaling of view trees, a fixed colour palette, and two dialog fragments for
 * messages and confirmations. Most helpers wrap a single Android or Java call and share no state.
 * The confirmation path is the exception. showOKCancelDialog stores its callbacks in static fields
 * of DialogFragment_OKCancel, and the button and cancel handlers read and clear them, so only one
 * confirmation's callbacks are held at a time.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TCommonLib {

    public static final int const_Color_White = 1;
    public static final int const_Color_Yellow = 2;
    public static final int const_Color_Red = 3;
    public static final int const_Color_Grey = 4;
    public static final int const_Color_Aqua = 5;
    public static final int const_Color_Green = 6;
    public static final int const_Color_Lime = 7;
    public static final int const_Color_Blue = 8;

    static public final int const_RunningTextBufSize = 1000;

    /**
     * Zero padding is applied only for widths 2 and 3; any other width returns the plain digits.
     * For example, (7, 2) gives "07", (7, 3) gives "007", (42, 3) gives "042", (123, 2) gives
     * "123" and (5, 0) gives "5".
     */
    static public String intToStr(int _int_Value, int _int_Length) {
        if ((_int_Length == 2) && (_int_Value < 10)) {
            return "0" + Integer.toString(_int_Value);
        } else {
            if ((_int_Length == 3) && (_int_Value < 10)) {
                return "00" + Integer.toString(_int_Value);
            } else {
                if ((_int_Length == 3) && (_int_Value < 100)) {
                    return "0" + Integer.toString(_int_Value);
                } else {
                    return Integer.toString(_int_Value);
                }
            }
        }
    } // intToStr

    /**
     * Any parse failure returns the default, including null, surrounding spaces or a value out of
     * int range. For example, ("12", 0) gives 12 and ("1 2", -1) gives -1.
     */
    static public int strToIntDef(String _str, int _int_Def) {
        try {
            return Integer.parseInt(_str);
        } catch (Exception ex) {
            return _int_Def;
        }
    } // strToIntDef

    /**
     * Values above 9 give an empty string; 0 to 9 and negatives are printed as they are.
     */
    static public String digitToStr(int _int_Value) {
        return (_int_Value <= 9 ? Integer.toString(_int_Value) : "");
    }

    /**
     * Hidden views use INVISIBLE, so they keep their space in the layout rather than collapsing as
     * with GONE.
     */
    static public void setVisible(View _control, boolean _bool_IsVisible) {
        _control.setVisibility(_bool_IsVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The state is applied to the view and then to every descendant, so disabling a container also
     * disables the controls inside it. A ListView is switched itself, but its children are not
     * visited.
     */
    static public void setEnabled(View _control, boolean _bool_IsEnabled) {
        _control.setEnabled(_bool_IsEnabled);
        if (_control instanceof ViewGroup && !(_control instanceof ListView)) {
            for (int cnt = 0; cnt < ((ViewGroup) _control).getChildCount(); cnt++) {
                setEnabled(((ViewGroup) _control).getChildAt(cnt), _bool_IsEnabled);
            }
        }
    } // TCommonLib.setEnabled

    static public boolean getEnabled(View _control) {
        return _control.isEnabled();
    }

    static public String getText(TextView _control) {
        return _control.getText().toString();
    }

    static public void setText(TextView _control, String _string_Text) {
        _control.setText(_string_Text);
    }

    static public void setEditText(EditText _editText, String _string_Text) {
        _editText.setText(_string_Text);
    }

    static public void setTextColor(TextView _control, int _int_Color) {
        _control.setTextColor(_int_Color);
    }

    /**
     * Both views must already be laid out, because getWidth and getHeight return 0 before layout.
     * The root size is divided by ten times the reference size; a 1080 px root and a 54 px
     * reference give 1080 / 540 = 2.0. The division is in float, so a zero-sized reference gives
     * Infinity or NaN rather than an exception.
     */
    static public void scaleContents(View view_Root, View view_ForScale) {
        // Compute the scaling ratio
        float xScale = (float) view_Root.getWidth() / (view_ForScale.getWidth() * 10);
        float yScale = (float) view_Root.getHeight() / (view_ForScale.getHeight() * 10);

        scaleViewAndChildren(view_Root, xScale, yScale);
    }

    /**
     * Every view reached must have layout parameters, since they are read without a null check.
     * Recursion does not enter the children of a ListView.
     */
    static private void scaleViewAndChildren(View _view, float xScale, float yScale) {
        // Get the view's layout parameters
        ViewGroup.LayoutParams layoutParams = _view.getLayoutParams();

        // Scale the view itself
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT &&
                layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MATCH_PARENT and WRAP_CONTENT are negative sentinel values, so only fixed sizes are
            // scaled. The compound assignment truncates the float product to int: 100 px at 1.5
            // becomes 150, and 33 px becomes 49.
            layoutParams.width *= xScale;
        }

        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT &&
                layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height *= yScale;
        }
        // If this is a MarginLayoutParam, also adjust the margins
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Horizontal margins use xScale and vertical ones use yScale, truncated like the size.
            marginParams.leftMargin *= xScale;
            marginParams.rightMargin *= xScale;
            marginParams.topMargin *= yScale;
            marginParams.bottomMargin *= yScale;
        }
        // Set the layout parameters again
        _view.setLayoutParams(layoutParams);

        // Adjust padding
        _view.setPadding(
                (int) (_view.getPaddingLeft() * xScale),
                (int) (_view.getPaddingTop() * yScale),
                (int) (_view.getPaddingRight() * xScale),
                (int) (_view.getPaddingBottom() * yScale));

        // If the view is a TextView then scale the text size
        if (_view instanceof TextView) {
            TextView textView = (TextView) _view;
            // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a
            // second density conversion. The smaller scale is used, so scales of 2.0 and 1.5
            // multiply the text by 1.5.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * Math.min(xScale, yScale));
        }
        // Also scale the children
        if (_view instanceof ViewGroup && !(_view instanceof ListView)) {
            ViewGroup viewGroup = (ViewGroup) _view;
            for (int cnt = 0; cnt < viewGroup.getChildCount(); cnt++) {
                scaleViewAndChildren(viewGroup.getChildAt(cnt), xScale, yScale);
            }
        }
    } // TCommonLib.scaleViewAndChildren

    /**
     * Hours are split out only when _int_IsHour is 1 and are shown only when above zero. Unit
     * words come from TTr.tr. With hours, 3725 gives 1 hour, 02 minutes and 05 seconds. Without
     * hours, the same input keeps 62 minutes.
     */
    static public String secToStr(int _int_Sec, int _int_IsHour) {
        int int_Sec;
        int int_Min;
        int int_Hour;
        String string_Result;

        int_Sec = _int_Sec % 60;
        int_Min = _int_Sec / 60;
        int_Hour = 0;
        if (_int_IsHour == 1) {
            int_Hour = int_Min / 60;
            int_Min = int_Min % 60;
        }
        if (int_Hour > 0) {
            string_Result = intToStr(int_Hour, 0) + " " + TTr.tr(TTr.const_h) + " " + intToStr(int_Min, 2) + " " + TTr.tr(TTr.const_min) + " " + intToStr(int_Sec, 2) + " " + TTr.tr(TTr.const_sec);
        } else {
            string_Result = intToStr(int_Min, 0) + " " + TTr.tr(TTr.const_min) + " " + intToStr(int_Sec, 2) + " " + TTr.tr(TTr.const_sec);
        }

        return string_Result;
    } // TCommonLib.secToStr

    /**
     * The split is the same as in secToStr, but joined with colons and with minutes always padded.
     * With hours, 3725 gives "1:02:05" and 125 gives "02:05"; without hours, 3725 gives "62:05".
     */
    static public String secToStrShort(int _int_Sec, int _int_IsHour) {
        int int_Sec;
        int int_Min;
        int int_Hour;
        String string_Result;

        int_Sec = _int_Sec % 60;
        int_Min = _int_Sec / 60;
        int_Hour = 0;
        if (_int_IsHour == 1) {
            int_Hour = int_Min / 60;
            int_Min = int_Min % 60;
        }
        if (int_Hour > 0) {
            string_Result = intToStr(int_Hour, 0) + ":" + intToStr(int_Min, 2) + ":" + intToStr(int_Sec, 2);
        } else {
            string_Result = intToStr(int_Min, 2) + ":" + intToStr(int_Sec, 2);
        }

        return string_Result;
    } // TCommonLib.secToStrShort

    /**
     * Returns an opaque ARGB int; unknown codes, including 0, give black.
     */
    static public int getColor(int _int_Color) {
        switch (_int_Color) {
            case const_Color_White:
                return Color.rgb(255, 255, 255);
            case const_Color_Yellow:
                return Color.rgb(255, 255, 0);
            case const_Color_Red:
                return Color.rgb(255, 0, 0);
            case const_Color_Grey:
                return Color.rgb(127, 127, 127);
            case const_Color_Aqua:
                return Color.rgb(0, 255, 255);
            case const_Color_Green:
                return Color.rgb(0, 127, 0);
            case const_Color_Lime:
                return Color.rgb(0, 255, 0);
            case const_Color_Blue:
                return Color.rgb(0, 0, 255);
            default:
                return Color.rgb(0, 0, 0);
        }
    } // TCommonLib.getColor

    /**
     * The runnables are kept in static fields rather than in the fragment's arguments. A second
     * call made before the first dialog is answered therefore replaces the first dialog's
     * callbacks. _bool_IsYesNo switches the captions from OK/Cancel to Yes/No.
     */
    static public void showOKCancelDialog(Activity _activity, String _title, Runnable _runnableOK, Runnable _runnableCancel, boolean _bool_IsYesNo) {
        DialogFragment newFragment;

        newFragment = DialogFragment_OKCancel.newInstance(_title, _runnableOK, _runnableCancel, _bool_IsYesNo);
        newFragment.show(_activity.getFragmentManager(), "dialog");
    } // TCommonLib.showOKCancelDialog

    /**
     * The text passed here becomes the message body; the title is a fixed translated caption, and
     * the only button just closes the dialog.
     */
    static public void showInfo(final Activity _activity, String _title) {
        DialogFragment newFragment;

        newFragment = DialogFragment_OK.newInstance(_title);
        newFragment.show(_activity.getFragmentManager(), "dialog");
    } // TCommonLib.showInfo

    /**
     * The first string must be non-null; a null second string compares as unequal.
     */
    static public boolean stringIsEquals(String _string_1, String _string_2) {
        return _string_1.equals(_string_2);
    }

    static public boolean stringIsEmpty(String _string) {
        return _string.isEmpty();
    }

    /**
     * replaceAll treats _string_From as a regular expression and _string_To as a replacement
     * pattern, so '.', '$' and '\' have special meaning. For example, ("a.b", ".", "-") gives
     * "---".
     */
    static public String stringReplace(String _string, String _string_From, String _string_To) {
        return _string.replaceAll(_string_From, _string_To);
    }

    static public String stringTrim(String _string) {
        return _string.trim();
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale. A new formatter per call means
     * no SimpleDateFormat instance, which is not thread-safe, is shared between callers.
     */
    static public String dateToSQL(Date _date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        return sdf.format(_date);
    }

    /**
     * This uses the default locale, unlike dateToSQL, so the digits may follow local conventions.
     */
    static public String timeToStr(Date _date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        return sdf.format(_date);
    }

    static public String ifThen(boolean _bool_If, String _string_True, String _string_False) {
        return (!_bool_If ? _string_False : _string_True);
    }

    /**
     * A count of zero or less returns an empty string; each step builds a new string, so the cost
     * grows with the square of the count.
     */
    static public String stringOfChar(char _char, int _int_Count) {
        String string_Result;

        string_Result = "";
        for (int i = 0; i < _int_Count; i++) {
            string_Result = string_Result + _char;
        }
        return string_Result;
    }

    /**
     * For example, ("abcdef", 2, 3) becomes substring(1, 4) and returns "bcd"; an index below 1 or
     * a range past the end throws StringIndexOutOfBoundsException.
     */
    static public String stringSubString(String _string, int _int_IndexFrom1, int _int_Count) {
        // нумерация индексов в ДельфИ -  с 1, а в Java - с 0
        return _string.substring(_int_IndexFrom1 - 1, _int_IndexFrom1 - 1 + _int_Count);
    }

    static public String stringUpperCase(String _str) {
        return _str.toUpperCase();
    }

    /**
     * A value of 1 becomes 0, and any other value, such as 2, becomes 1. The optional callback
     * runs afterwards, so it sees the new value.
     */
    static public void checkOptionClick(TGameInt _gameInt, Runnable _runnableUpdateUI) {
        if (_gameInt.getValue() == 1) {
            _gameInt.setValue(0);
        } else {
            _gameInt.setValue(1);
        }

        if (_runnableUpdateUI != null) {
            _runnableUpdateUI.run();
        }
    } // TCommonLib.checkOptionClick

    /**
     * Each pattern starts with an escaped backslash, so it matches a literal backslash followed by
     * the given character and replaces that pair with one marker character. Pairs not listed are
     * left as they are.
     */
    static public String encodeMoveStr(String _string) {
        String string_Value;

        // Escape sequences (backslash + character) are replaced by single marker characters
        string_Value = _string;
        string_Value = string_Value.replaceAll("\\\\1", "\u2021").replaceAll("\\\\2", "\u2020").replaceAll("\\\\3", "\u2026").replaceAll("\\\\4", "\u201e");
        string_Value = string_Value.replaceAll("\\\\\u043e", "\u040c").replaceAll("\\\\\u043f", "\u201d").replaceAll("\\\\\u0443", "\u0403").replaceAll("\\\\\u0448", "\u201a");
        string_Value = string_Value.replaceAll("\\\\\u0431", "\u045a").replaceAll("\\\\\u043d", "\u040f").replaceAll("\\\\\u0445", "\u040b").replaceAll("\\\\\u0433", "\u2022");
        string_Value = string_Value.replaceAll("\\\\\u0432", "\u2019").replaceAll("\\\\q", "\u00bb").replaceAll("\\\\r", "\u20ac").replaceAll("\\\\g", "\u2030");
        string_Value = string_Value.replaceAll("\\\\y", "\u0409").replaceAll("\\\\b", "\u2039");
        // these markers additionally get a suffix appended after them
        string_Value = string_Value.replaceAll("\\\\\u0447", "\\\\\u044700").replaceAll("\\\\\u0447", "\u0098");
        string_Value = string_Value.replaceAll("\\\\\u0442", "\\\\\u044200").replaceAll("\\\\\u0442", "\u2014");

        string_Value = string_Value.replaceAll("\\\\\u0434", "\\\\\u043400").replaceAll("\\\\\u0434", "\u2122");
        string_Value = string_Value.replaceAll("\\\\\u043c", "\\\\\u043c00").replaceAll("\\\\\u043c", "\u0459");
        string_Value = string_Value.replaceAll("\\\\\u044f", "\\\\\u044f00").replaceAll("\\\\\u044f", "\u203a");
        string_Value = string_Value.replaceAll("\\\\\u0446", "\\\\\u0446-00-").replaceAll("\\\\\u0446", "\u00a0");
        string_Value = string_Value.replaceAll("\\\\\u0435", "\\\\\u0435700").replaceAll("\\\\\u0435", "\u040e");
        string_Value = string_Value.replaceAll("\\\\\u0440", "\\\\\u044000").replaceAll("\\\\\u0440", "\u045e");

        return string_Value;
    } // TCommonLib.encodeMoveStr

    static private final int[] array_WWW = {121, 135, 137, 135, 83, 74, 76,
            132, 141, 147, 147, 85, 155, 160, 92};

    /**
     * Each character is the table entry minus (index + 3) * 2 minus 11, for indices 0 to 14. The
     * count is fixed at 15, not taken from the array length.
     */
    static public String getWWW() {
        String string_Result = "";
        int int_Index;

        for (int_Index = 0; int_Index < 15; int_Index++) {
            string_Result = string_Result + (char) (array_WWW[int_Index] - (int_Index + 3) * 2 - 11);
        }

        return string_Result;
    }

    /**
     * The message is stored in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static class DialogFragment_OK extends DialogFragment {

        public static DialogFragment_OK newInstance(String _title) {
            DialogFragment_OK frag;
            Bundle args;

            frag = new DialogFragment_OK();
            args = new Bundle();
            args.putString("title", _title);
            frag.setArguments(args);

            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title;

            title = getArguments().getString("title");

            return new AlertDialog.Builder(getActivity())
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle(TTr.tr(TTr.const_Message))
                    .setMessage(title)
                    .setPositiveButton("ОК", null)
                    .create();
        }
    } // TCommonLib.DialogFragment_OK

    public static class DialogFragment_OKCancel extends DialogFragment {
        /**
         * Both button handlers and onCancel clear these fields, so each callback can run at most
         * once per newInstance call.
         */
        public static Runnable runnableOK = null;
        public static Runnable runnableCancel = null;
        public static boolean bool_IsYesNo = false;

        static public DialogFragment_OKCancel newInstance(String _title, Runnable _runnableOK, Runnable _runnableCancel, boolean _bool_IsYesNo) {
            DialogFragment_OKCancel frag;
            Bundle args;

            frag = new DialogFragment_OKCancel();
            args = new Bundle();
            args.putString("title", _title);
            frag.setArguments(args);
            runnableOK = _runnableOK;
            runnableCancel = _runnableCancel;
            bool_IsYesNo = _bool_IsYesNo;

            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title;

            title = getArguments().getString("title");

            return new AlertDialog.Builder(getActivity())
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle(TTr.tr(TTr.const_Confirm))
                    .setMessage(title)
                    .setPositiveButton(bool_IsYesNo ? TTr.tr(TTr.const_Yes) : "ОК", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Both fields are cleared before the saved callback runs.
                            // runOnUiThread runs it at once on the UI thread, so a callback that
                            // opens a new confirmation keeps the callbacks it just stored.
                            Runnable runnable = runnableOK;
                            runnableOK = null;
                            runnableCancel = null;
                            if (runnable != null) {
                                getActivity().runOnUiThread(runnable);
                            }
                        }
                    }
                    )
                    .setNegativeButton(bool_IsYesNo ? TTr.tr(TTr.const_No) : TTr.tr(TTr.const_Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Runnable runnable = runnableCancel;
                            runnableOK = null;
                            runnableCancel = null;
                            if (runnable != null) {
                                getActivity().runOnUiThread(runnable);
                            }
                        }
                    }
                    )
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or an outside touch closes the dialog without a button, so both callbacks are
            // dropped and neither runs.
            runnableOK = null;
            runnableCancel = null;
            super.onCancel(dialog);
        }
    } // TCommonLib.DialogFragment_OKCancel
}
