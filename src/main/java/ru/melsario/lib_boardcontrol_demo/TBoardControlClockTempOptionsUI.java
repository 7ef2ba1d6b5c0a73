/*
 * Lists four clock and temperature options of a TBoardControlGame and opens an integer editor for
 * the tapped one. The caller hands the game over through a static field in newInstance, and
 * onCreate takes and clears it; after a configuration change the retained game is used instead.
 * fill_ListView fixes each option's row index, which updateUI and the click handler map back to
 * game fields. The editor gets runnableUpdateUI so new values show in the list, and onDestroy
 * saves the options to the database.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlClockTempOptionsUI extends AppCompatActivity {
    /**
     * Hand-off slot: set by newInstance, read once and cleared in onCreate so the game is not held
     * after the screen opens.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    /**
     * Scaling runs once, on the first window focus change, when view sizes are known.
     */
    private boolean bool_IsScaled = false;
    private TBoardControlGame boardControlGame = null;

    private ListView listView_Options;
    private ArrayList<Map<String, Object>> arrayList_Options;
    private SimpleAdapter simpleAdapter_Options;
    /**
     * Row positions set in fill_ListView; the >= 0 checks in updateUI skip any option given a
     * negative index.
     */
    private int int_Options_TimeDelay;
    private int int_Options_DateDelay;
    private int int_Options_Temp1;
    private int int_Options_Temp2;
    private int int_OptionsCount;

    /**
     * Passed to each editor so edited values are written back into the list.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };

    public TBoardControlClockTempOptionsUI() {
        super();
    }

    /**
     * Start the screen only through this method. Otherwise boardControlGame is null and the screen
     * closes.
     */
    static public void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame) {
        TBoardControlClockTempOptionsUI.boardControlGame_ForSend = _boardControlGame;
        Intent intent = new Intent(_form, TBoardControlClockTempOptionsUI.class);
        _form.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);
        // Clearing the static right after reading means a second onCreate without newInstance sees
        // null here.
        boardControlGame = TBoardControlClockTempOptionsUI.boardControlGame_ForSend;
        if (boardControlGame == null) {
            // Recreated after a configuration change: the game was retained by the previous instance.
            boardControlGame = (TBoardControlGame) getLastCustomNonConfigurationInstance();
        }
        TBoardControlClockTempOptionsUI.boardControlGame_ForSend = null;
        if (boardControlGame == null) {
            // No game from either source means nothing to edit, so the screen closes at once.
            finish();
            return;
        }

        listView_Options = (ListView) findViewById(R.id.listView_Options);
        String[] from = new String[] { "name", "value" };
        int[] to = new int[] { R.id.name, R.id.value };
        arrayList_Options = new ArrayList<Map<String, Object>>();
        // Each row map has "name", and "value" once updateUI has run, bound to R.id.name and
        // R.id.value.
        simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item, from, to);
        listView_Options.setAdapter(simpleAdapter_Options);
        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView_Options2Click(position);
            }
        });
        fill_ListView();
        setTitle(TTr.tr(TTr.const_Clock) + "/" + TTr.tr(TTr.const_Temperature));

        // Hidden until onWindowFocusChanged has scaled the layout.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the same game across a configuration change, read back in onCreate.
        return boardControlGame;
    }

    @Override
    protected  void onDestroy() {
        // Runs on every destroy, including one caused by a configuration change, so options are
        // saved each time.
        if (boardControlGame != null)
            boardControlGame.saveOptionsToDB();
        boardControlGame = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean answer;
        if (id == R.id.action_Close) {
            finish();
            answer = true;
        } else {
            answer = super.onOptionsItemSelected(item);
        }
        return answer;
    }

    public void updateUI() {
        if (int_Options_TimeDelay >= 0) {
            // Each value is the game field's current value turned to text by intToStr with 0 as
            // the second argument.
            update_ListViewItem(int_Options_TimeDelay, TCommonLib.intToStr(boardControlGame.gameInt_Options_TimeDelay.getValue(), 0));
        }
        if (int_Options_DateDelay >= 0) {
            update_ListViewItem(int_Options_DateDelay, TCommonLib.intToStr(boardControlGame.gameInt_Options_DateDelay.getValue(), 0));
        }
        if (int_Options_Temp1 >= 0) {
            update_ListViewItem(int_Options_Temp1, TCommonLib.intToStr(boardControlGame.gameInt_Options_Temp1.getValue(), 0));
        }
        if (int_Options_Temp2 >= 0) {
            update_ListViewItem(int_Options_Temp2, TCommonLib.intToStr(boardControlGame.gameInt_Options_Temp2.getValue(), 0));
        }
    }


    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        Map<String, Object> map_Option = new HashMap<>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        } else {
            // Sub-items are indented by five spaces; all four rows here are main items.
            map_Option.put("name", "     " + string_Name);
        }
        arrayList_Options.add(map_Option);
    }

    private void fill_ListView() {
        int_OptionsCount = 0;
        // Indices are handed out in order from 0, so the loop below adds rows in the same order
        // and each index equals its list position, giving a count of 4.
        int_Options_TimeDelay = int_OptionsCount++;
        int_Options_DateDelay = int_OptionsCount++;
        int_Options_Temp1 = int_OptionsCount++;
        int_Options_Temp2 = int_OptionsCount++;

        for(int i = 0; i < int_OptionsCount; i++) {
            if (i == int_Options_TimeDelay) {
                add_ListViewItem(TTr.tr(TTr.const_TimeDisplayInterval), true);
            } else if (i == int_Options_DateDelay) {
                add_ListViewItem(TTr.tr(TTr.const_DateDisplayInterval), true);
            } else if (i == int_Options_Temp1) {
                add_ListViewItem(TTr.tr(TTr.const_Temperature) + " 1", true);
            } else if (i == int_Options_Temp2) {
                add_ListViewItem(TTr.tr(TTr.const_Temperature) + " 2", true);
            }
        }
        // Values are filled only after all rows exist, since update_ListViewItem reads the row at
        // each index.
        simpleAdapter_Options.notifyDataSetChanged();
        updateUI();
    }

    private void listView_Options2Click(int _int_Position) {
        if (_int_Position >= 0) {
            // The row name, without indent for main items, is passed to the editor as its label.
            String string_Value = (String) arrayList_Options.get(_int_Position).get("name");
            int int_Selected = _int_Position;
            if (int_Selected == int_Options_TimeDelay) {
                // Delays get range 0 to 59, temperatures -99 to 99.
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_TimeDelay, 0, 59, string_Value, runnableUpdateUI);
            } else if (int_Selected == int_Options_DateDelay) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_DateDelay, 0, 59, string_Value, runnableUpdateUI);
            } else if (int_Selected == int_Options_Temp1) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_Temp1, -99, 99, string_Value, runnableUpdateUI);
            } else if (int_Selected == int_Options_Temp2) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_Temp2, -99, 99, string_Value, runnableUpdateUI);
            }
        }
    }

    private void update_ListViewItem(int _int_Position, String _string_Value) {
        // Adds or replaces only "value"; the adapter is told after each change, so updateUI
        // triggers four refreshes.
        arrayList_Options.get(_int_Position).put("value", _string_Value);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled = true;
        }
    }
}
