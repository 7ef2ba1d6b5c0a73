/*
 * Implements an on-screen keyboard view with Russian, English and digits-and-symbols modes that
 * edits an EditText supplied by the caller on each click. The constructors inflate a layout and
 * look up every key. After that, the caller passes each tapped view to button_click. That method
 * either changes the mode or shift state and relabels keys through updateButtons, or edits text at
 * the selection. getSymb maps a key to its string for the current mode and shift state through
 * symb; both updateButtons and put_Symb use it, so letter labels match what gets inserted. After
 * every click the optional runnableOnKeyPress callback runs.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Клавиатура
 */
public class TKeyBoardView extends RelativeLayout {

    /**
     * Callback run at the end of every button_click call, including mode and shift changes, after
     * the text has been edited; null means no callback.
     */
    public Runnable runnableOnKeyPress = null;

    /**
     * Values stored in int_Mode; symb picks the English, Russian or fifth (symbols) argument from
     * them, and any value other than the first two counts as symbols.
     */
    public static final int const_ModeRus = 1;
    public static final int const_ModeEng = 2;
    public static final int const_Mode123 = 3;

    private int int_IsShift;//0-нет, 1-да, 2-залочен

    private int int_Mode;//1-русский, 2-английский, 3-цифры и символы

    /**
     * Last clicked view that edited text or moved the cursor; button_click resets it to null
     * first, and mode and shift keys leave it null.
     */
    public View button_Last = null;
    /**
     * String inserted by the latest put_Symb call; backspace, arrow, mode and shift keys do not
     * clear it, and an unmatched view sets it to an empty string.
     */
    public String string_LastSymb = "";

    /**
     * Digit keys return the same string in every mode and are not relabeled by updateButtons, so
     * their labels come from the layout.
     */
    private Button button_0, button_1, button_2, button_3, button_4, button_5, button_6, button_7, button_8, button_9;

    /**
     * The Ru keys have no English letter (empty strings in getSymb) and are hidden in English mode
     * by updateButtons.
     */
    private Button button_Q, button_W, button_E, button_R, button_T, button_Y, button_U, button_I, button_O, button_P, button_RuH, button_RuTvZn;
    private Button button_A, button_S, button_D, button_F, button_G, button_H, button_J, button_K, button_L, button_RuZh, button_RuE;
    private Button button_Z, button_X, button_C, button_V, button_B, button_N, button_M, button_RuB, button_RuYu;
    /**
     * Punctuation keys insert the same character in every mode and shift state and keep their
     * layout labels.
     */
    private Button button_Comma, button_Dot, button_DotComma, button_DotDot, button_Quot, button_Minus;

    public Button button_Layout1, button_Layout2, button_Space;
    /**
     * The _Lock variants are shown instead of the plain shift keys while shift is locked (state
     * 2); any of the four advances the shift cycle in button_click.
     */
    public Button button_ShiftLeft, button_ShiftRight,button_ShiftLeft_Lock, button_ShiftRight_Lock;
    public Button button_Left, button_Right;
    /**
     * Shift indicators; updateButtons shows exactly one of each side's three to match int_IsShift,
     * and hides all of them in symbols mode.
     */
    private TextView image_LeftShiftOff, image_LeftShiftOn, image_LeftShiftLocked;
    private TextView image_RightShiftOff, image_RightShiftOn, image_RightShiftLocked;
    public ImageButton button_BackSpace;


    /**
     * Each constructor delegates to init, so the view is usable whether created in code or from
     * XML.
     */
    public TKeyBoardView(Context context) {
        super(context);
        init();
    }


    public TKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the keyboard layout into this view and caches the keys; the fields must be set
     * before updateButtons, because getSymb identifies keys by comparing view references against
     * them.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_tkeyboardview, this);

        button_1 = findViewById(R.id.button_1);
        button_2 = findViewById(R.id.button_2);
        button_3 = findViewById(R.id.button_3);
        button_4 = findViewById(R.id.button_4);
        button_5 = findViewById(R.id.button_5);
        button_6 = findViewById(R.id.button_6);
        button_7 = findViewById(R.id.button_7);
        button_8 = findViewById(R.id.button_8);
        button_9 = findViewById(R.id.button_9);
        button_0 = findViewById(R.id.button_0);

        button_Q = findViewById(R.id.button_Q);
        button_W = findViewById(R.id.button_W);
        button_E = findViewById(R.id.button_E);
        button_R = findViewById(R.id.button_R);
        button_T = findViewById(R.id.button_T);
        button_Y = findViewById(R.id.button_Y);
        button_U = findViewById(R.id.button_U);
        button_I = findViewById(R.id.button_I);
        button_O = findViewById(R.id.button_O);
        button_P = findViewById(R.id.button_P);
        button_RuH = findViewById(R.id.button_RuH);
        button_RuTvZn = findViewById(R.id.button_RuTvZn);

        button_A = findViewById(R.id.button_A);
        button_S = findViewById(R.id.button_S);
        button_D = findViewById(R.id.button_D);
        button_F = findViewById(R.id.button_F);
        button_G = findViewById(R.id.button_G);
        button_H = findViewById(R.id.button_H);
        button_J = findViewById(R.id.button_J);
        button_K = findViewById(R.id.button_K);
        button_L = findViewById(R.id.button_L);
        button_RuZh = findViewById(R.id.button_RuZh);
        button_RuE = findViewById(R.id.button_RuE);

        button_Z = findViewById(R.id.button_Z);
        button_X = findViewById(R.id.button_X);
        button_C = findViewById(R.id.button_C);
        button_V = findViewById(R.id.button_V);
        button_B = findViewById(R.id.button_B);
        button_N = findViewById(R.id.button_N);
        button_M = findViewById(R.id.button_M);
        button_RuB = findViewById(R.id.button_RuB);
        button_RuYu = findViewById(R.id.button_RuYu);

        button_Layout1 = findViewById(R.id.button_Layout1);
        button_Layout2 = findViewById(R.id.button_Layout2);
        button_Left = findViewById(R.id.button_Left);
        button_Right = findViewById(R.id.button_Right);
        button_Space = findViewById(R.id.button_Space);
        button_BackSpace = findViewById(R.id.button_BackSpace);
        button_ShiftLeft = findViewById(R.id.button_ShiftLeft);
        button_ShiftRight = findViewById(R.id.button_ShiftRight);
        button_ShiftLeft_Lock = findViewById(R.id.button_ShiftLeft_Lock);
        button_ShiftRight_Lock = findViewById(R.id.button_ShiftRight_Lock);
        image_LeftShiftOff = findViewById(R.id.image_LeftShiftOff);
        image_LeftShiftOn = findViewById(R.id.image_LeftShiftOn);
        image_LeftShiftLocked = findViewById(R.id.image_LeftShiftLocked);
        image_RightShiftOff = findViewById(R.id.image_RightShiftOff);
        image_RightShiftOn = findViewById(R.id.image_RightShiftOn);
        image_RightShiftLocked = findViewById(R.id.image_RightShiftLocked);

        button_Comma = findViewById(R.id.button_Comma);
        button_Dot = findViewById(R.id.button_Dot);
        button_DotComma = findViewById(R.id.button_DotComma);
        button_DotDot = findViewById(R.id.button_DotDot);
        button_Quot = findViewById(R.id.button_Quot);
        button_Minus = findViewById(R.id.button_Minus);


        // Starting with one-shot shift means the first letter typed is capital, after which
        // button_click drops shift back to 0.
        int_IsShift = 1;
        // The starting mode depends on TTr.getLang() being compared with "en": English for that
        // case, Russian for anything else.
        if (TCommonLib.stringIsEquals(TTr.getLang(), "en")) {
            int_Mode = const_ModeEng;
        } else {
            int_Mode = const_ModeRus;
        }

        // Applies labels and visibility for the initial mode and shift state.
        updateButtons();
    }


    /**
     * Replaces the current selection (or inserts at the cursor when it is empty) with the key's
     * string. With a null EditText it only records string_LastSymb.
     */
    private void put_Symb(View _button, EditText _editText) {
        string_LastSymb = getSymb(_button);
        if (_editText != null) {
            int start = _editText.getSelectionStart();
            // getSelectionStart and getSelectionEnd can return -1 when there is no cursor;
            // clamping makes the insert go to the start of the text.
            if (start < 0) start = 0;
            int end = _editText.getSelectionEnd();
            if (end < 0) end = 0;

            // min and max are needed because the selection can be reversed (start after end).
            // Example: text "abcd", selection 3..1, key "x" gives "axd". An empty string from an
            // unmatched key only deletes the selection.
            _editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    string_LastSymb, 0, string_LastSymb.length());
        }
    }

    /**
     * Deletes the selection if there is one; otherwise deletes the one char before the cursor.
     * Does nothing for a null EditText or a cursor at position 0.
     */
    private void backSpace(EditText _editText) {
        if (_editText != null) {
            int start = _editText.getSelectionStart();
            if (start < 0) start = 0;
            int end = _editText.getSelectionEnd();
            if (end < 0) end = 0;

            if (start != end) {
                _editText.getText().replace(Math.min(start, end), Math.max(start, end),
                        "", 0, 0);
            } else {
                if (start > 0) {
                    start = start - 1;
                    // Here start is end minus one, so this removes exactly one char: text "abc"
                    // with cursor at 2 becomes "ac".
                    _editText.getText().replace(Math.min(start, end), Math.max(start, end),
                            "", 0, 0);
                }
            }

        }
    }

    /**
     * Collapses the selection to one cursor one position before its lower end. At position 0
     * nothing changes, so a selection starting at 0 stays selected.
     */
    private void left(EditText _editText) {
        if (_editText != null) {
            int start = _editText.getSelectionStart();
            if (start < 0) start = 0;
            int end = _editText.getSelectionEnd();
            if (end < 0) end = 0;

            start = Math.min(start, end);

            if (start > 0) {
                _editText.setSelection(start - 1);
            }

        }
    }

    /**
     * Collapses the selection to one cursor one position after its lower end, not its upper end:
     * selection 2..5 becomes cursor 3. A cursor already at length() does not move.
     */
    private void right(EditText _editText) {
        if (_editText != null) {
            int start = _editText.getSelectionStart();
            if (start < 0) start = 0;
            int end = _editText.getSelectionEnd();
            if (end < 0) end = 0;

            start = Math.min(start, end);

            if (start >= 0 && start < _editText.length()) {
                _editText.setSelection(start + 1);
            }

        }
    }


    /**
     * Returns one of the five strings from int_Mode and int_IsShift; shift states 1 and 2 both
     * pick the capital forms, and symbols mode ignores shift. Example: Russian mode with shift 0
     * and arguments for Q returns "й".
     */
    private String symb(String _string_SymbEngH, String _string_SymbEngL, String _string_SymbRusH, String _string_SymbRusL, String _string_Symb123) {
        String r = "";
        if (int_Mode == const_ModeEng) {
            if (int_IsShift == 0) {
                r = _string_SymbEngL;
            } else {
                r = _string_SymbEngH;
            }
        } else if (int_Mode == const_ModeRus) {
            if (int_IsShift == 0) {
                r = _string_SymbRusL;
            } else {
                r = _string_SymbRusH;
            }
        } else {
            r = _string_Symb123;
        }
        return r;
    }


    /**
     * Maps a view to its string by reference comparison, first match wins; it serves both as the
     * label source in updateButtons and as the inserted text in put_Symb.
     */
    private String getSymb(View _button) {
        if (_button == button_1) return symb("1", "1", "1", "1", "1");
        if (_button == button_2) return symb("2", "2", "2", "2", "2");
        if (_button == button_3) return symb("3", "3", "3", "3", "3");
        if (_button == button_4) return symb("4", "4", "4", "4", "4");
        if (_button == button_5) return symb("5", "5", "5", "5", "5");
        if (_button == button_6) return symb("6", "6", "6", "6", "6");
        if (_button == button_7) return symb("7", "7", "7", "7", "7");
        if (_button == button_8) return symb("8", "8", "8", "8", "8");
        if (_button == button_9) return symb("9", "9", "9", "9", "9");
        if (_button == button_0) return symb("0", "0", "0", "0", "0");

        if (_button == button_Q) return symb("Q", "q", "Й", "й", "!");
        if (_button == button_W) return symb("W", "w", "Ц", "ц", "@");
        if (_button == button_E) return symb("E", "e", "У", "у", "#");
        if (_button == button_R) return symb("R", "r", "К", "к", "$");
        if (_button == button_T) return symb("T", "t", "Е", "е", "%");
        if (_button == button_Y) return symb("Y", "y", "Н", "н", "^");
        if (_button == button_U) return symb("U", "u", "Г", "г", "&");
        if (_button == button_I) return symb("I", "i", "Ш", "ш", "*");
        if (_button == button_O) return symb("O", "o", "Щ", "щ", "(");
        if (_button == button_P) return symb("P", "p", "З", "з", ")");
        // Empty English strings match these keys being hidden in English mode, while in symbols
        // mode they stay visible and type the symbol.
        if (_button == button_RuH) return symb("", "", "Х", "х", "_");
        if (_button == button_RuTvZn) return symb("", "", "Ъ", "ъ", "+");

        if (_button == button_A) return symb("A", "a", "Ф", "ф", "?");
        if (_button == button_S) return symb("S", "s", "Ы", "ы", "=");
        if (_button == button_D) return symb("D", "d", "В", "в", "{");
        if (_button == button_F) return symb("F", "f", "А", "а", "}");
        if (_button == button_G) return symb("G", "g", "П", "п", "'");
        if (_button == button_H) return symb("H", "h", "Р", "р", "\\");
        if (_button == button_J) return symb("J", "j", "О", "о", "/");
        if (_button == button_K) return symb("K", "k", "Л", "л", "|");
        if (_button == button_L) return symb("L", "l", "Д", "д", "~");
        if (_button == button_RuZh) return symb("", "", "Ж", "ж", "[");
        if (_button == button_RuE) return symb("", "", "Э", "э", "]");

        // Empty symbol strings match this row being hidden in symbols mode; RuB and RuYu are also
        // hidden there and in English mode.
        if (_button == button_Z) return symb("Z", "z", "Я", "я", "");
        if (_button == button_X) return symb("X", "x", "Ч", "ч", "");
        if (_button == button_C) return symb("C", "c", "С", "с", "");
        if (_button == button_V) return symb("V", "v", "М", "м", "");
        if (_button == button_B) return symb("B", "b", "И", "и", "");
        if (_button == button_N) return symb("N", "n", "Т", "т", "");
        if (_button == button_M) return symb("M", "m", "Ь", "ь", "");
        if (_button == button_RuB) return symb("", "", "Б", "б", "");
        if (_button == button_RuYu) return symb("", "", "Ю", "ю", "");

        // Space types the same character in all modes, but updateButtons still relabels it from
        // here.
        if (_button == button_Space) return symb(" ", " ", " ", " ", " ");

        if (_button == button_Comma) return symb(",", ",", ",", ",", ",");
        if (_button == button_Dot) return symb(".", ".", ".", ".", ".");
        if (_button == button_DotComma) return symb(";", ";", ";", ";", ";");
        if (_button == button_DotDot) return symb(":", ":", ":", ":", ":");

        if (_button == button_Quot) return symb("\"", "\"", "\"", "\"", "\"");

        if (_button == button_Minus) return symb("-", "-", "-", "-", "-");

        // Any unmatched view, including arrows or unknown views, maps to an empty string.
        return symb("", "", "", "", "");
    }



    /**
     * Re-derives the key labels and visibility from int_Mode and int_IsShift; it must be called
     * after every change to either, or labels would show the old case or alphabet.
     */
    private void updateButtons() {
        TCommonLib.setText(button_Q, getSymb(button_Q));
        TCommonLib.setText(button_W, getSymb(button_W));
        TCommonLib.setText(button_E, getSymb(button_E));
        TCommonLib.setText(button_R, getSymb(button_R));
        TCommonLib.setText(button_T, getSymb(button_T));
        TCommonLib.setText(button_Y, getSymb(button_Y));
        TCommonLib.setText(button_U, getSymb(button_U));
        TCommonLib.setText(button_I, getSymb(button_I));
        TCommonLib.setText(button_O, getSymb(button_O));
        TCommonLib.setText(button_P, getSymb(button_P));
        TCommonLib.setText(button_RuH, getSymb(button_RuH));
        TCommonLib.setText(button_RuTvZn, getSymb(button_RuTvZn));

        TCommonLib.setText(button_A, getSymb(button_A));
        TCommonLib.setText(button_S, getSymb(button_S));
        TCommonLib.setText(button_D, getSymb(button_D));
        TCommonLib.setText(button_F, getSymb(button_F));
        TCommonLib.setText(button_G, getSymb(button_G));
        TCommonLib.setText(button_H, getSymb(button_H));
        TCommonLib.setText(button_J, getSymb(button_J));
        TCommonLib.setText(button_K, getSymb(button_K));
        TCommonLib.setText(button_L, getSymb(button_L));
        TCommonLib.setText(button_RuZh, getSymb(button_RuZh));
        TCommonLib.setText(button_RuE, getSymb(button_RuE));

        TCommonLib.setText(button_Z, getSymb(button_Z));
        TCommonLib.setText(button_X, getSymb(button_X));
        TCommonLib.setText(button_C, getSymb(button_C));
        TCommonLib.setText(button_V, getSymb(button_V));
        TCommonLib.setText(button_B, getSymb(button_B));
        TCommonLib.setText(button_N, getSymb(button_N));
        TCommonLib.setText(button_M, getSymb(button_M));
        TCommonLib.setText(button_RuB, getSymb(button_RuB));
        TCommonLib.setText(button_RuYu, getSymb(button_RuYu));

        TCommonLib.setText(button_Space, getSymb(button_Space));

        // Four Ru keys are shown in Russian and symbols modes, where they type letters or _ + [ ];
        // RuB and RuYu appear only in Russian.
        TCommonLib.setVisible(button_RuH, !(int_Mode == const_ModeEng));
        TCommonLib.setVisible(button_RuTvZn, !(int_Mode == const_ModeEng));
        TCommonLib.setVisible(button_RuZh, !(int_Mode == const_ModeEng));
        TCommonLib.setVisible(button_RuE, !(int_Mode == const_ModeEng));
        TCommonLib.setVisible(button_RuB, int_Mode == const_ModeRus);
        TCommonLib.setVisible(button_RuYu, int_Mode == const_ModeRus);

        TCommonLib.setVisible(button_Z, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_X, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_C, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_V, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_B, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_N, !(int_Mode == const_Mode123));
        TCommonLib.setVisible(button_M, !(int_Mode == const_Mode123));


        // Shift is hidden entirely in symbols mode, where symb ignores it; otherwise the plain and
        // lock key pairs are mutually exclusive on int_IsShift == 2.
        TCommonLib.setVisible(button_ShiftLeft, !(int_Mode == const_Mode123) && !(int_IsShift == 2));
        TCommonLib.setVisible(button_ShiftRight, !(int_Mode == const_Mode123) && !(int_IsShift == 2));

        TCommonLib.setVisible(button_ShiftLeft_Lock, !(int_Mode == const_Mode123) && (int_IsShift == 2));
        TCommonLib.setVisible(button_ShiftRight_Lock, !(int_Mode == const_Mode123) && (int_IsShift == 2));


        TCommonLib.setVisible(image_LeftShiftOff, !(int_Mode == const_Mode123) && (int_IsShift == 0));
        TCommonLib.setVisible(image_RightShiftOff, !(int_Mode == const_Mode123) && (int_IsShift == 0));

        TCommonLib.setVisible(image_LeftShiftOn, !(int_Mode == const_Mode123) && (int_IsShift == 1));
        TCommonLib.setVisible(image_RightShiftOn, !(int_Mode == const_Mode123) && (int_IsShift == 1));

        TCommonLib.setVisible(image_LeftShiftLocked, !(int_Mode == const_Mode123) && (int_IsShift == 2));
        TCommonLib.setVisible(image_RightShiftLocked, !(int_Mode == const_Mode123) && (int_IsShift == 2));

        // Layout1 label names the mode it will switch to: from Russian it goes to English, from
        // English or symbols to Russian.
        if (int_Mode == const_ModeRus) {
            TCommonLib.setText(button_Layout1, "ENG");
        } else {
            TCommonLib.setText(button_Layout1, "RUS");
        }
        // Layout2 toggles symbols mode; leaving symbols always lands in English, even if the
        // keyboard was in Russian before.
        if (int_Mode == const_Mode123) {
            TCommonLib.setText(button_Layout2, "ENG");
        } else {
            TCommonLib.setText(button_Layout2, "1@#");
        }

    }

    /**
     * Single entry point for key presses: init sets no click listeners, so the tapped view and the
     * target EditText must be passed in, and the EditText may be null.
     */
    public void button_click(View _button, EditText _editText) {
        button_Last = null;
        if (_button == button_Layout1) {
            if (int_Mode == const_ModeRus) {
                int_Mode = const_ModeEng;
            } else {
                int_Mode = const_ModeRus;
            }
            updateButtons();
        } else if (_button == button_Layout2) {
            if (int_Mode == const_Mode123) {
                int_Mode = const_ModeEng;
            } else {
                int_Mode = const_Mode123;
            }
            updateButtons();
        } else if (_button == button_ShiftLeft || _button == button_ShiftRight || _button == button_ShiftLeft_Lock || _button == button_ShiftRight_Lock) {
            if (int_IsShift == 1) {
                int_IsShift = 2;
            } else if (int_IsShift == 0) {
                int_IsShift = 1;
            } else {
                int_IsShift = 0;
            }
            updateButtons();
        } else if (_button == button_BackSpace) {
            button_Last = _button;
            backSpace(_editText);
        } else if (_button == button_Left) {
            button_Last = _button;
            left(_editText);
        } else if (_button == button_Right) {
            button_Last = _button;
            right(_editText);
        } else {
            button_Last = _button;
            put_Symb(_button, _editText);
            // One-shot shift (1) is dropped after one typed key and the labels switch back to
            // lower case; locked shift (2) is kept.
            if (int_IsShift == 1) {
                int_IsShift = 0;
                updateButtons();
            }
        }

        if (runnableOnKeyPress != null) runnableOnKeyPress.run();
    }


}
