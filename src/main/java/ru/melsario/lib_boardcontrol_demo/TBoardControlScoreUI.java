/*
 * Shows a numeric pad for entering a player number, displays that player's in-game mark, fouls,
 * score and name for each of two teams, and sends one command for the player to a
 * TBoardControlGame before closing. The game object is handed over through a static field that
 * newInstance sets and onCreate reads once and clears. Every tap goes through button_click, which
 * updates int_Player_Num or sends a command, then calls updateUI. updateUI redraws a view only
 * when its cached value has changed. The main layout stays hidden until the first window focus
 * gain, when it is scaled and shown.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class TBoardControlScoreUI extends AppCompatActivity {


    private TextView textView_WiFiConnected;

    private TextView textView_Player_Num_Title;
    private TextView textView_Team0_InGame;
    private TextView textView_Team1_InGame;

    private TextView textView_Team0_Name;

    private TextView rectangle_Team0_InGame;
    private TextView circle_Team0_InGame;

    private Button button_Team0_Fols_Plus;
    private Button button_Team0_Fols_Minus;
    private TextView textView_Team0_Fols;

    private Button button_Team0_Score_Plus;
    private Button button_Team0_Score_Plus2;
    private Button button_Team0_Score_Plus3;
    private Button button_Team0_Score_Minus;
    private TextView textView_Team0_Score;

    private TextView textView_Team0_FIO;



    private TextView textView_Team1_Name;

    private TextView rectangle_Team1_InGame;
    private TextView circle_Team1_InGame;

    private Button button_Team1_Fols_Plus;
    private Button button_Team1_Fols_Minus;
    private TextView textView_Team1_Fols;

    private Button button_Team1_Score_Plus;
    private Button button_Team1_Score_Plus2;
    private Button button_Team1_Score_Plus3;
    private Button button_Team1_Score_Minus;
    private TextView textView_Team1_Score;

    private TextView textView_Team1_FIO;


    private TextView textView_Player_Num;

    private Button button_7;
    private Button button_8;
    private Button button_9;

    private Button button_4;
    private Button button_5;
    private Button button_6;

    private Button button_1;
    private Button button_2;
    private Button button_3;

    private Button button_0;
    private Button button_Reset;
    private ImageButton button_Clear;




    /**
     * Set after the first scaling in onWindowFocusChanged, so scaling and showing the layout
     * happen once per activity instance.
     */
    private boolean bool_IsScaled = false;

    /**
     * Entered player number: -1 means nothing entered, 0 to 99 are numbers typed on the pad, and
     * 100 stands for "00".
     */
    private int int_Player_Num;
    /**
     * Number that updateUI last drew. It starts at 0 while int_Player_Num starts at -1, so the
     * first updateUI sees a change and sets the number text and all enable states.
     */
    private int int_Player_Num_Prev;
    /**
     * Cached values that are currently shown for the selected player of team 0 and team 1. They
     * start at 1, 0, 0 and "", which differ from the -1 that updateUI computes with no number, so
     * the first pass hides the circles and blanks the foul and score texts.
     */
    private int int_Team0_Player_InGame;
    private int int_Team0_Player_Fols;
    private int int_Team0_Player_Score;
    private String string_Team0_Player_FIO;
    private int int_Team1_Player_InGame;
    private int int_Team1_Player_Fols;
    private int int_Team1_Player_Score;
    private String string_Team1_Player_FIO;





    /**
     * Game whose two teams supply player data and whose receive method takes the command sent from
     * this screen.
     */
    private TBoardControlGame boardControlGame = null;
    /**
     * One-shot handoff slot, because an Intent cannot carry the game object directly. It is
     * written by newInstance and emptied by onCreate.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;

    /**
     * Stores the game in the static slot before starting the activity, so onCreate can find it
     * there.
     */
    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame) {
        boardControlGame_ForSend = _boardControlGame;

        Intent intent = new Intent(_form, TBoardControlScoreUI.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remotescore_ui);

        // Takes the handed-over game and clears the slot at once, so a later launch cannot pick up
        // a stale object. If the slot was already empty, for example when onCreate runs again
        // after the handoff was used, the screen closes at once because every later step needs the
        // game.
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        if (boardControlGame == null) {
            finish();
            return;
        }

        textView_WiFiConnected = findViewById(R.id.textView_WiFiConnected);

        textView_Player_Num_Title = findViewById(R.id.textView_Player_Num_Title);

        textView_Team0_InGame = findViewById(R.id.textView_Team0_InGame);
        textView_Team1_InGame = findViewById(R.id.textView_Team1_InGame);


        textView_Team0_Name = findViewById(R.id.textView_Team0_Name);

        rectangle_Team0_InGame = findViewById(R.id.rectangle_Team0_InGame);
        circle_Team0_InGame = findViewById(R.id.circle_Team0_InGame);

        button_Team0_Fols_Plus = findViewById(R.id.button_Team0_Fols_Plus);
        button_Team0_Fols_Minus = findViewById(R.id.button_Team0_Fols_Minus);
        textView_Team0_Fols = findViewById(R.id.textView_Team0_Fols);

        button_Team0_Score_Plus = findViewById(R.id.button_Team0_Score_Plus);
        button_Team0_Score_Plus2 = findViewById(R.id.button_Team0_Score_Plus2);
        button_Team0_Score_Plus3 = findViewById(R.id.button_Team0_Score_Plus3);
        button_Team0_Score_Minus = findViewById(R.id.button_Team0_Score_Minus);
        textView_Team0_Score = findViewById(R.id.textView_Team0_Score);

        textView_Team0_FIO = findViewById(R.id.textView_Team0_FIO);



        textView_Team1_Name = findViewById(R.id.textView_Team1_Name);

        rectangle_Team1_InGame = findViewById(R.id.rectangle_Team1_InGame);
        circle_Team1_InGame = findViewById(R.id.circle_Team1_InGame);

        button_Team1_Fols_Plus = findViewById(R.id.button_Team1_Fols_Plus);
        button_Team1_Fols_Minus = findViewById(R.id.button_Team1_Fols_Minus);
        textView_Team1_Fols = findViewById(R.id.textView_Team1_Fols);

        button_Team1_Score_Plus = findViewById(R.id.button_Team1_Score_Plus);
        button_Team1_Score_Plus2 = findViewById(R.id.button_Team1_Score_Plus2);
        button_Team1_Score_Plus3 = findViewById(R.id.button_Team1_Score_Plus3);
        button_Team1_Score_Minus = findViewById(R.id.button_Team1_Score_Minus);
        textView_Team1_Score = findViewById(R.id.textView_Team1_Score);

        textView_Team1_FIO = findViewById(R.id.textView_Team1_FIO);


        textView_Player_Num = findViewById(R.id.textView_Player_Num);
        button_7 = findViewById(R.id.button_7);
        button_8 = findViewById(R.id.button_8);
        button_9 = findViewById(R.id.button_9);
        button_4 = findViewById(R.id.button_4);
        button_5 = findViewById(R.id.button_5);
        button_6 = findViewById(R.id.button_6);
        button_1 = findViewById(R.id.button_1);
        button_2 = findViewById(R.id.button_2);
        button_3 = findViewById(R.id.button_3);
        button_0 = findViewById(R.id.button_0);
        button_Reset = findViewById(R.id.button_Reset);
        button_Clear = findViewById(R.id.button_Clear);


        // Loads one digit font and applies it only to the number, foul and score displays.
        Typeface typeface_Digits = TTypefaceClassFix.get(getApplicationContext(), "fonts/DianDigits.otf");

        textView_Player_Num.setTypeface(typeface_Digits);

        textView_Team0_Fols.setTypeface(typeface_Digits);
        textView_Team0_Score.setTypeface(typeface_Digits);

        textView_Team1_Fols.setTypeface(typeface_Digits);
        textView_Team1_Score.setTypeface(typeface_Digits);



        // Sets labels from TTr translations. The team names are read once here from the game and
        // are not refreshed while the screen is open.
        setTitle(TTr.tr(TTr.const_Players));

        TCommonLib.setText(textView_WiFiConnected, "");

        TCommonLib.setText(button_Reset, TTr.tr(TTr.const_Reset));

        TCommonLib.setText(button_Team0_Fols_Plus, TTr.tr(TTr.const_Foul));
        TCommonLib.setText(button_Team1_Fols_Plus, TTr.tr(TTr.const_Foul));
        TCommonLib.setText(button_Team0_Score_Plus2, TTr.tr(TTr.const_Points)+"\n+2");
        TCommonLib.setText(button_Team1_Score_Plus2, TTr.tr(TTr.const_Points)+"\n+2");
        TCommonLib.setText(button_Team0_Score_Plus, TTr.tr(TTr.const_Points)+"\n+");
        TCommonLib.setText(button_Team1_Score_Plus, TTr.tr(TTr.const_Points)+"\n+");

        TCommonLib.setText(textView_Player_Num_Title, TTr.tr(TTr.const_PlayerNumber));

        TCommonLib.setText(textView_Team0_InGame, TTr.tr(TTr.const_InGame));
        TCommonLib.setText(textView_Team1_InGame, TTr.tr(TTr.const_InGame));

        TCommonLib.setText(textView_Team0_Name, boardControlGame.boardControlTeam[0].gameString_Name.getValue());
        TCommonLib.setText(textView_Team1_Name, boardControlGame.boardControlTeam[1].gameString_Name.getValue());


        // Starts with no player number, so updateUI disables the team buttons and enables the
        // digit buttons.
        int_Player_Num = -1;
        int_Player_Num_Prev = 0;
        int_Team0_Player_InGame = 1;
        int_Team0_Player_Fols = 0;
        int_Team0_Player_Score = 0;
        string_Team0_Player_FIO = "";
        int_Team1_Player_InGame = 1;
        int_Team1_Player_Fols = 0;
        int_Team1_Player_Score = 0;
        string_Team1_Player_FIO = "";



        // First draw, before any tap.
        updateUI();

        // Keeps the unscaled layout invisible until onWindowFocusChanged has scaled it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Drops the game reference when the activity is destroyed.
        boardControlGame = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The close menu item ends the screen without sending anything.
        if (id == R.id.action_Close) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Handles every tap by comparing the view with the stored fields. Views that TCommonLib
     * reports as disabled are ignored, so the team buttons do nothing until a number is entered.
     * Each team 1 command code equals the matching team 0 code plus 32, for example 4 and 36 or 17
     * and 49.
     */
    public void button_click(View _button) {
        if (!TCommonLib.getEnabled(_button)) {
            return;
        }

        // Foul and score buttons each map to a fixed command code. sendFolsScoreInGame sends the
        // code together with int_Player_Num.
        if (_button == button_Team0_Fols_Plus) {
           sendFolsScoreInGame(0, 4);
        }
        else if (_button == button_Team0_Fols_Minus) {
           sendFolsScoreInGame(0, 20);
        }
        else if (_button == rectangle_Team0_InGame) {
            if (int_Team0_Player_InGame == 1) {
                sendFolsScoreInGame(0, 22);
            }
            else {
                sendFolsScoreInGame(0, 6);
            }
        }
        else if (_button == button_Team0_Score_Plus) {
           sendFolsScoreInGame(0, 1);
        }
        else if (_button == button_Team0_Score_Plus2) {
           sendFolsScoreInGame(0, 2);
        }
        else if (_button == button_Team0_Score_Plus3) {
           sendFolsScoreInGame(0, 3);
        }
        else if (_button == button_Team0_Score_Minus) {
           sendFolsScoreInGame(0, 17);
        }
        else if (_button == button_Team1_Fols_Plus) {
           sendFolsScoreInGame(1, 36);
        }
        else if (_button == button_Team1_Fols_Minus) {
           sendFolsScoreInGame(1, 52);
        }
        else if (_button == rectangle_Team1_InGame) {
            if (int_Team1_Player_InGame == 1) {
                sendFolsScoreInGame(1, 54);
            }
            else {
                sendFolsScoreInGame(1, 38);
            }
        }
        else if (_button == button_Team1_Score_Plus) {
           sendFolsScoreInGame(1, 33);
        }
        else if (_button == button_Team1_Score_Plus2) {
           sendFolsScoreInGame(1, 34);
        }
        else if (_button == button_Team1_Score_Plus3) {
           sendFolsScoreInGame(1, 35);
        }
        else if (_button == button_Team1_Score_Minus) {
           sendFolsScoreInGame(1, 49);
        }
        else if (_button == button_9) {
            numPad(9);
        }
        else if (_button == button_8) {
            numPad(8);
        }
        else if (_button == button_7) {
            numPad(7);
        }
        else if (_button == button_6) {
            numPad(6);
        }
        else if (_button == button_5) {
            numPad(5);
        }
        else if (_button == button_4) {
            numPad(4);
        }
        else if (_button == button_3) {
            numPad(3);
        }
        else if (_button == button_2) {
            numPad(2);
        }
        else if (_button == button_1) {
            numPad(1);
        }
        else if (_button == button_0) {
            numPad(0);
        }
        else if (_button == button_Clear) {
            // Clear removes the last digit: 100 ("00") becomes 0, one digit becomes -1 (empty),
            // and 47 becomes 4 by integer division.
            if (int_Player_Num == 100) {
                int_Player_Num = 0;
            }
            else if (int_Player_Num < 10) {
                int_Player_Num = -1;
            }
            else {
                int_Player_Num = (int_Player_Num / 10);
            }
        }
        else if (_button == button_Reset) {
            // Reset empties the number in one step.
            int_Player_Num = -1;
        }

        // Runs after every branch. After a command has been sent, finish() has already been
        // called, but the views still refresh for this last pass.
        updateUI();
    }


    /**
     * Refreshes the screen from int_Player_Num and the game's current data. Text and enable
     * changes are applied only to values that differ from the cached fields, so repeated calls
     * with no change touch no views.
     */
    private void updateUI() {
        if (int_Player_Num_Prev != int_Player_Num) {
            int_Player_Num_Prev = int_Player_Num;

            // 100 is drawn as "00". Other non-negative numbers are drawn as plain integers, and -1
            // is drawn as empty text.
            if (int_Player_Num == 100) {
                TCommonLib.setText(textView_Player_Num, "00");
            }
            else if (int_Player_Num >= 0) {
                TCommonLib.setText(textView_Player_Num, TCommonLib.intToStr(int_Player_Num, 0));
            }
            else {
                TCommonLib.setText(textView_Player_Num, "");
            }

            // Foul and score buttons are enabled only while a number is entered. The in-game
            // rectangles are not in this list, so for them the int_Player_Num check in
            // sendFolsScoreInGame is what blocks sending without a number.
            TCommonLib.setEnabled(button_Team0_Fols_Plus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team0_Fols_Minus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team0_Score_Plus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team0_Score_Plus2, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team0_Score_Plus3, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team0_Score_Minus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Fols_Plus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Fols_Minus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Score_Plus, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Score_Plus2, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Score_Plus3, (int_Player_Num >= 0));
            TCommonLib.setEnabled(button_Team1_Score_Minus, (int_Player_Num >= 0));

             // Digits stay enabled while the number is below 10, which limits input to two digits.
             // The largest value is 99, and after "00" (100) the digits are disabled.
             TCommonLib.setEnabled(button_9, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_8, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_7, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_6, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_5, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_4, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_3, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_2, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_1, (int_Player_Num < 10));
             TCommonLib.setEnabled(button_0, (int_Player_Num < 10));
        }

        // With no number, the displays get -1 and "", which show as a hidden circle and blank
        // texts. With a number, the second argument 0, 1 or 2 selects in-game, fouls or score.
        int int_Player_InGame = -1;
        int int_Player_Fols = -1;
        int int_Player_Score = -1;
        String string_PlayerFIO = "";
        if (int_Player_Num >= 0) {
            int_Player_InGame = boardControlGame.boardControlTeam[0].getPlayerInGameFolsScoreByNum(int_Player_Num, 0);
            int_Player_Fols = boardControlGame.boardControlTeam[0].getPlayerInGameFolsScoreByNum(int_Player_Num, 1);
            int_Player_Score = boardControlGame.boardControlTeam[0].getPlayerInGameFolsScoreByNum(int_Player_Num, 2);
            string_PlayerFIO = boardControlGame.boardControlTeam[0].getPlayerFIOByNum(int_Player_Num);
        }

        if (int_Team0_Player_InGame != int_Player_InGame) {
            int_Team0_Player_InGame = int_Player_InGame;
            // The in-game circle is visible only when the team reports exactly 1 for this player.
            TCommonLib.setVisible(circle_Team0_InGame, (int_Team0_Player_InGame == 1));
        }

        if (int_Team0_Player_Fols != int_Player_Fols) {
            int_Team0_Player_Fols = int_Player_Fols;
            // Negative counts, such as the -1 for no number, are shown as empty text instead of
            // "-1".
            TCommonLib.setText(textView_Team0_Fols, TCommonLib.ifThen((int_Team0_Player_Fols >= 0), TCommonLib.intToStr(int_Team0_Player_Fols, 0), ""));
        }
        if (int_Team0_Player_Score != int_Player_Score) {
            int_Team0_Player_Score = int_Player_Score;
            TCommonLib.setText(textView_Team0_Score, TCommonLib.ifThen((int_Team0_Player_Score >= 0), TCommonLib.intToStr(int_Team0_Player_Score, 0), ""));
        }

        // Name change is detected on the untrimmed string, and only the displayed text is trimmed.
        if (!TCommonLib.stringIsEquals(string_Team0_Player_FIO, string_PlayerFIO)) {
            string_Team0_Player_FIO = string_PlayerFIO;
            TCommonLib.setText(textView_Team0_FIO, TCommonLib.stringTrim(string_Team0_Player_FIO));
        }



        // Same lookup and refresh for team 1, reusing the locals after resetting them to the
        // no-number defaults.
        int_Player_InGame = -1;
        int_Player_Fols = -1;
        int_Player_Score = -1;
        string_PlayerFIO = "";
        if (int_Player_Num >= 0) {
            int_Player_InGame = boardControlGame.boardControlTeam[1].getPlayerInGameFolsScoreByNum(int_Player_Num, 0);
            int_Player_Fols = boardControlGame.boardControlTeam[1].getPlayerInGameFolsScoreByNum(int_Player_Num, 1);
            int_Player_Score = boardControlGame.boardControlTeam[1].getPlayerInGameFolsScoreByNum(int_Player_Num, 2);
            string_PlayerFIO = boardControlGame.boardControlTeam[1].getPlayerFIOByNum(int_Player_Num);
        }

        if (int_Team1_Player_InGame != int_Player_InGame) {
            int_Team1_Player_InGame = int_Player_InGame;
            TCommonLib.setVisible(circle_Team1_InGame, (int_Team1_Player_InGame == 1));
        }

        if (int_Team1_Player_Fols != int_Player_Fols) {
            int_Team1_Player_Fols = int_Player_Fols;
            TCommonLib.setText(textView_Team1_Fols, TCommonLib.ifThen((int_Team1_Player_Fols >= 0), TCommonLib.intToStr(int_Team1_Player_Fols, 0), ""));
        }
        if (int_Team1_Player_Score != int_Player_Score) {
            int_Team1_Player_Score = int_Player_Score;
            TCommonLib.setText(textView_Team1_Score, TCommonLib.ifThen((int_Team1_Player_Score >= 0), TCommonLib.intToStr(int_Team1_Player_Score, 0), ""));
        }

        if (!TCommonLib.stringIsEquals(string_Team1_Player_FIO, string_PlayerFIO)) {
            string_Team1_Player_FIO = string_PlayerFIO;
            TCommonLib.setText(textView_Team1_FIO, TCommonLib.stringTrim(string_Team1_Player_FIO));
        }


    }


    // Player number "00" is stored as 100
    private void numPad(int _int_Num) {
        // A second 0 after a single 0 gives 100, so "00" stays distinct from "0". From empty, the
        // digit becomes the number. Otherwise the digit is appended, for example 4 then 7 gives
        // 47, and 0 then 5 gives 5 because 10*0+5 is 5.
        if ((int_Player_Num == 0) && (_int_Num == 0)) {
            int_Player_Num = 100;
        }
        else if (int_Player_Num < 0) {
            int_Player_Num = _int_Num;
        }
        else {
            int_Player_Num = 10*int_Player_Num + _int_Num;
        }
    }

    /**
     * Sends one command for the entered player and closes the screen, so each opening of this
     * screen sends at most one command. With no number entered, nothing is sent and the screen
     * stays open.
     */
    private void sendFolsScoreInGame(int int_Team, int int_CmndNum) {
        if (int_Player_Num >= 0) {
            boardControlGame.receive(int_CmndNum, int_Player_Num);

            finish();
        }
    }




    /**
     * Window focus arrives after the first layout pass, so the views have sizes to scale from at
     * this point.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!bool_IsScaled) {
            // Fits relativeLayout_Main to relativeLayout_ForScale and only then makes it visible,
            // so the unscaled layout is never seen.
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));

            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }

}
