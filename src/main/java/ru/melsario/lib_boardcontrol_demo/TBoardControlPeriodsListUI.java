/*
 * Edits the game's per-period settings: a fixed list of ten periods, numbered 0 to 9, where
 * tapping a row loads that entry of boardControlPeriods into three timer buttons and five
 * checkboxes. Buttons open a timer-options editor on the chosen period's timer, and
 * runnableUpdateUI refreshes the screen when the editor returns. Checkbox changes are written
 * straight into the period object. While update_Period fills the widgets, bool_IsUpdating is set,
 * so checkBox_Change does not write half-loaded values back.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlPeriodsListUI extends AppCompatActivity {
    /**
     * Handoff slot set by newInstance and emptied in onCreate; it is used instead of putting the
     * game object into the Intent.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;

    private ArrayList<Map<String, Object>> arrayList_Periods;
    private SimpleAdapter simpleAdapter_Periods;
    private ListView listView_Periods;
    /**
     * Selected list row, which is also the index into boardControlPeriods.
     */
    private int int_SelectedPeriodsPosition = -1;

    private Button button_Game;
    private Button button_TimeOut;
    private Button button_Interval;
    private CheckBox checkBox_IsTimeOutInTimerGame;
    private CheckBox checkBox_IsIntervalInTimerGame;
    private CheckBox checkBox_IsTimerGameInitOnPeriodBegins;
    private CheckBox checkBox_IsIntervalInitAndStartOnTimerGameEnds;
    private CheckBox checkBox_IsPeriodPlusOnIntervalEnds;

    /**
     * Index of the period being shown and edited, copied from the selected row in update_Period.
     */
    private int int_Period_Num;
    /**
     * True while update_Period writes to the checkboxes, so checkBox_Change ignores those changes.
     */
    private boolean bool_IsUpdating;

    private boolean bool_IsScaled = false;

    //Входящие параметры
    private TBoardControlGame boardControlGame = null;

    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame) {
        boardControlGame_ForSend = _boardControlGame;

        Intent intent = new Intent(_form, TBoardControlPeriodsListUI.class);

        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_boardcontrol_periods_list_ui);

        //Инициализации
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        // Without a handed-over game there is nothing to edit, so the activity closes, for example
        // when it is created again after the slot was emptied.
        if (boardControlGame == null) {
            finish();
            return;
        }

        listView_Periods = (ListView) findViewById(R.id.listView_Periods);

        button_Game = (Button) findViewById(R.id.button_Game);
        button_TimeOut = (Button) findViewById(R.id.button_TimeOut);
        button_Interval = (Button) findViewById(R.id.button_Interval);

        checkBox_IsTimeOutInTimerGame = (CheckBox) findViewById(R.id.checkBox_IsTimeOutInTimerGame);
        checkBox_IsIntervalInTimerGame = (CheckBox) findViewById(R.id.checkBox_IsIntervalInTimerGame);
        checkBox_IsTimerGameInitOnPeriodBegins = (CheckBox) findViewById(R.id.checkBox_IsTimerGameInitOnPeriodBegins);
        checkBox_IsIntervalInitAndStartOnTimerGameEnds = (CheckBox) findViewById(R.id.checkBox_IsIntervalInitAndStartOnTimerGameEnds);
        checkBox_IsPeriodPlusOnIntervalEnds = (CheckBox) findViewById(R.id.checkBox_IsPeriodPlusOnIntervalEnds);

        TCommonLib.setText(checkBox_IsTimeOutInTimerGame, TTr.tr(TTr.const_TimeOutInGameTimer));
        TCommonLib.setText(checkBox_IsIntervalInTimerGame, TTr.tr(TTr.const_IntervalInGameTimer));
        TCommonLib.setText(checkBox_IsTimerGameInitOnPeriodBegins, TTr.tr(TTr.const_GameTimerInitOnPeriodBegins));
        TCommonLib.setText(checkBox_IsIntervalInitAndStartOnTimerGameEnds, TTr.tr(TTr.const_IntervalStartsOnPeriodEnds));
        TCommonLib.setText(checkBox_IsPeriodPlusOnIntervalEnds, TTr.tr(TTr.const_NextPeriodOnIntervalEnds));

        // Picks the plural title that matches the configured period name (volleyball sets, halves
        // or sets) and falls back to the generic periods title.
        if (boardControlGame.gameInt_Options_PeriodTitle.getValue() == TTr.const_VBSet)
            setTitle(TTr.tr(TTr.const_VBSets));
        else if (boardControlGame.gameInt_Options_PeriodTitle.getValue() == TTr.const_Half)
            setTitle(TTr.tr(TTr.const_Halves));
        else if (boardControlGame.gameInt_Options_PeriodTitle.getValue() == TTr.const_Set)
            setTitle(TTr.tr(TTr.const_Sets));
        else
            setTitle(TTr.tr(TTr.const_Periods));

        bool_IsUpdating = false;

        String[] from_Periods = {"movestr",};
        int[] to_Periods = {R.id.movestr,};

        arrayList_Periods = new ArrayList<>();
        simpleAdapter_Periods = new SimpleAdapter(this, arrayList_Periods, R.layout.layout_boardcontrol_movestr_list_ui_item, from_Periods, to_Periods);
        listView_Periods.setAdapter(simpleAdapter_Periods);

        // A tap only moves the selection and reloads the widgets; nothing is saved here, because
        // checkbox changes are saved as they happen.
        listView_Periods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int_SelectedPeriodsPosition = position;
                update_Period();
            }
        });

        update_Periods();
        // Hidden until onWindowFocusChanged has scaled the layout.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        //Освобождения
        boardControlGame = null;

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    /**
     * Close is the only item handled here; anything else goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_Close) {
            this.finish();
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    public void update_Periods() {
        // Always builds ten rows, so boardControlPeriods must have at least ten entries, and row i
        // maps to period i; for example, row 3 is labelled with the period title plus " 3" and
        // edits boardControlPeriods[3].
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map_Periods = new HashMap<String, Object>();
            map_Periods.put("movestr", TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue()) + " " + TCommonLib.intToStr(i, 0));

            arrayList_Periods.add(map_Periods);
        }
        simpleAdapter_Periods.notifyDataSetChanged();

        // Period 1 is selected first rather than period 0.
        int_SelectedPeriodsPosition = 1;
        listView_Periods.setItemChecked(int_SelectedPeriodsPosition, true);

        update_Period();
    }

    public void update_Period() {
        bool_IsUpdating = true;

        int_Period_Num = int_SelectedPeriodsPosition;

        // Period 0 shows only the interval button, the interval-in-timer flag and the next-period
        // flag. The last period, 9, hides only the next-period flag, since no period follows it.
        TCommonLib.setVisible(button_Game, int_Period_Num > 0);
        TCommonLib.setVisible(button_TimeOut, int_Period_Num > 0);
        TCommonLib.setVisible(checkBox_IsTimeOutInTimerGame, int_Period_Num > 0);
        TCommonLib.setVisible(checkBox_IsTimerGameInitOnPeriodBegins, int_Period_Num > 0);
        TCommonLib.setVisible(checkBox_IsIntervalInitAndStartOnTimerGameEnds, int_Period_Num > 0);
        TCommonLib.setVisible(checkBox_IsPeriodPlusOnIntervalEnds, int_Period_Num < 9);

        // Each button shows its label on one line and the timer's summary text below it.
        TCommonLib.setText(button_Game, TTr.tr(TTr.const_Game) + "\n" + boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_Game.getString(true));
        TCommonLib.setText(button_TimeOut, TTr.tr(TTr.const_TimeOut) + "\n" + boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut.getString(true));
        TCommonLib.setText(button_Interval, TTr.tr(TTr.const_Interval) + "\n" + boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_Interval.getString(true));

        checkBox_IsTimeOutInTimerGame.setChecked(boardControlGame.boardControlPeriods[int_Period_Num].bool_IsTimeOutInTimerGame);
        checkBox_IsIntervalInTimerGame.setChecked(boardControlGame.boardControlPeriods[int_Period_Num].bool_IsIntervalInTimerGame);
        checkBox_IsTimerGameInitOnPeriodBegins.setChecked(boardControlGame.boardControlPeriods[int_Period_Num].bool_IsTimerGameInitOnPeriodBegins);
        checkBox_IsIntervalInitAndStartOnTimerGameEnds.setChecked(boardControlGame.boardControlPeriods[int_Period_Num].bool_IsIntervalInitAndStartOnTimerGameEnds);
        checkBox_IsPeriodPlusOnIntervalEnds.setChecked(boardControlGame.boardControlPeriods[int_Period_Num].bool_IsPeriodPlusOnIntervalEnds);

        bool_IsUpdating = false;
    }

    /**
     * Disabled buttons are ignored. The editor title combines the period title, its number and the
     * timer kind (for example, the title plus "2. " and the game label), and each timer kind
     * passes a different set of boolean options.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button))
            if (_button == button_Game)
                TuiGameTimerOptions.newInstance(this, TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue()) + " " + TCommonLib.intToStr(int_Period_Num, 0) + ". " + TTr.tr(TTr.const_Game), boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_Game, true, true, true, true, runnableUpdateUI);
            else if (_button == button_TimeOut)
                TuiGameTimerOptions.newInstance(this, TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue()) + " " + TCommonLib.intToStr(int_Period_Num, 0) + ". " + TTr.tr(TTr.const_TimeOut), boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_TimeOut, false, false, false, true, runnableUpdateUI);
            else if (_button == button_Interval)
                TuiGameTimerOptions.newInstance(this, TTr.tr(boardControlGame.gameInt_Options_PeriodTitle.getValue()) + " " + TCommonLib.intToStr(int_Period_Num, 0) + ". " + TTr.tr(TTr.const_Interval), boardControlGame.boardControlPeriods[int_Period_Num].gameTimerOptions_Interval, true, false, false, true, runnableUpdateUI);
    }

    /**
     * Writes all five checkboxes into the current period on any change. Hidden boxes still hold
     * the values loaded by update_Period, so writing them back leaves those fields unchanged.
     */
    public void checkBox_Change(View _button) {
        if (!bool_IsUpdating) {
            boardControlGame.boardControlPeriods[int_Period_Num].bool_IsTimeOutInTimerGame = checkBox_IsTimeOutInTimerGame.isChecked();
            boardControlGame.boardControlPeriods[int_Period_Num].bool_IsIntervalInTimerGame = checkBox_IsIntervalInTimerGame.isChecked();
            boardControlGame.boardControlPeriods[int_Period_Num].bool_IsTimerGameInitOnPeriodBegins = checkBox_IsTimerGameInitOnPeriodBegins.isChecked();
            boardControlGame.boardControlPeriods[int_Period_Num].bool_IsIntervalInitAndStartOnTimerGameEnds = checkBox_IsIntervalInitAndStartOnTimerGameEnds.isChecked();
            boardControlGame.boardControlPeriods[int_Period_Num].bool_IsPeriodPlusOnIntervalEnds = checkBox_IsPeriodPlusOnIntervalEnds.isChecked();
        }
    }

    /**
     * Callback for the timer editor, so the button texts show the edited timer settings when it
     * returns.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            update_Period();
        }
    };

    /**
     * On first focus the content is scaled once to the available space, then shown.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }
}
