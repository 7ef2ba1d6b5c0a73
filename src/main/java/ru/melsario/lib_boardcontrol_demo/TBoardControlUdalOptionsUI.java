/*
 * Shows the penalty options of a board-control game as a list, and opens an editor for the row
 * that is tapped. The caller hands the game over through newInstance, which parks it in a static
 * field that onCreate reads and clears. After a configuration change the game comes back through
 * onRetainCustomNonConfigurationInstance instead. fill_ListView gives a row index to each option
 * the game marks as shown and builds the rows. updateUI then writes current values into them,
 * editors refresh the list through runnableUpdateUI, and onDestroy saves the options.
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

public class TBoardControlUdalOptionsUI extends AppCompatActivity {
    /**
     * Set after the first window focus change, so the layout is scaled and made visible once
     * rather than on every focus change.
     */
    private boolean bool_IsScaled = false;
    private SimpleAdapter simpleAdapter_Options;
    private ListView listView_Options;
    private ArrayList<Map<String, Object>> arrayList_Options;
    private int int_OptionsCount;
    /**
     * Row index of each option in arrayList_Options, or -1 when fill_ListView leaves that option
     * out; clicks and updates match list positions against these.
     */
    private int int_Options_ActiveUdalCount;
    private int int_Options_Udal0;
    private int int_Options_Udal1;
    /**
     * Static hand-off slot: newInstance fills it just before starting the activity, and onCreate
     * takes it and clears it, since the game object is not put into the Intent.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private TBoardControlGame boardControlGame = null;

    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame) {
        boardControlGame_ForSend = _boardControlGame;
        Intent intent = new Intent(_form, TBoardControlUdalOptionsUI.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);

        // Read and clear the hand-off first, so a later recreation with nothing handed over falls
        // through to the retained instance below.
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        if (boardControlGame == null) {
            // Recreated by the system: take the game kept across the configuration change.
            boardControlGame = (TBoardControlGame) getLastCustomNonConfigurationInstance();
        }
        // With no game from either source there is nothing to list or edit, so the screen closes
        // before any view is set up.
        if (boardControlGame == null) {
            finish();
            return;
        }

        listView_Options = (ListView) findViewById(R.id.listView_Options);
        final String[] from = {"name", "value"};
        final int[] to = { R.id.name, R.id.value};
        arrayList_Options = new ArrayList<Map<String, Object>>();
        // Each row map feeds key "name" to R.id.name and "value" to R.id.value. The adapter reads
        // arrayList_Options directly, so changes to that list show after notifyDataSetChanged.
        simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item,
                from, to);
        listView_Options.setAdapter(simpleAdapter_Options);
        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView_Options2Click(position);
            }
        });

        fill_ListView();

        setTitle(TTr.tr(TTr.const_Penalties));

        // Делаем невидимым отображение, чтобы не "мерцало"
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, including one caused by a configuration change, so options
        // are saved then too. The null check covers the early finish in onCreate, which left no
        // game.
        if (boardControlGame != null) {
            boardControlGame.saveOptionsToDB();
        }
        boardControlGame = null;
        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the game to the next instance when the activity is recreated; onCreate uses it
        // only when the static slot is empty.
        return boardControlGame;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;

        if (id == R.id.action_Close) {
            finish();
            result = true;
        } else result = super.onOptionsItemSelected(item);

        return result;
    }

    public void updateUI() {
        // A row is updated only if it was created; a -1 index means fill_ListView skipped that
        // option. A count of 0 shows the OFF text instead of the number, so 0 displays as OFF and
        // 2 displays as "2".
        if (int_Options_ActiveUdalCount >= 0) {
            final String string_Value;
            if (boardControlGame.gameInt_Options_ActiveUdalCount.getValue() == 0) {
                string_Value = TTr.tr(TTr.const_OFF);
            } else {
                string_Value = TCommonLib.intToStr(boardControlGame.gameInt_Options_ActiveUdalCount.getValue(), 0);
            }
            update_ListViewItem(int_Options_ActiveUdalCount, string_Value);
        }
        if (int_Options_Udal0 >= 0) {
            update_ListViewItem(int_Options_Udal0, boardControlGame.gameTimerOptions_Udal0.getString(false));
        }
        if (int_Options_Udal1 >= 0) {
            update_ListViewItem(int_Options_Udal1, boardControlGame.gameTimerOptions_Udal1.getString(false));
        }
    }

    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        final Map<String, Object> map_Option = new HashMap<String, Object>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        } else {
            // Sub-items get a five-space indent, but every call in this class passes true. The
            // "value" key stays unset until updateUI fills it.
            map_Option.put("name", "     " + string_Name);
        }
        arrayList_Options.add(map_Option);
    }

    /**
     * Passed to each editor, so the list can be refreshed with the new values through updateUI.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };

    private void fill_ListView() {
        int_OptionsCount = 0;

        // Positions are handed out in fixed order to options whose getInOptions() is true, and
        // skipped ones stay -1. Example: with the active-count option hidden and both timers
        // shown, ActiveUdalCount = -1, Udal0 = 0, Udal1 = 1, and the count ends at 2.
        int_Options_ActiveUdalCount = -1;
        if (boardControlGame.gameInt_Options_ActiveUdalCount.getInOptions()) {
            int_Options_ActiveUdalCount = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Udal0 = -1;
        if (boardControlGame.gameTimerOptions_Udal0.getInOptions()) {
            int_Options_Udal0 = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Udal1 = -1;
        if (boardControlGame.gameTimerOptions_Udal1.getInOptions()) {
            int_Options_Udal1 = int_OptionsCount;
            int_OptionsCount++;
        }

        // Rows are added in index order, so each row's list position equals the index stored for
        // its option.
        for (int indexI = 0; indexI < int_OptionsCount; indexI++) {
            if (indexI == int_Options_ActiveUdalCount) {
                add_ListViewItem(TTr.tr(TTr.const_ActivePenaltiesCount), true);
            } else if (indexI == int_Options_Udal0) {
                add_ListViewItem(TTr.tr(TTr.const_MinorPenalty), true);
            } else if (indexI == int_Options_Udal1) {
                add_ListViewItem(TTr.tr(TTr.const_MajorPenalty), true);
            }
        }
        simpleAdapter_Options.notifyDataSetChanged();

        // Rows exist only after the loop above, so their values can be written only from here.
        updateUI();
    }

    private void listView_Options2Click(int _int_Position) {
        // The label read back from the tapped row is passed on to the editor. The count editor
        // gets the value/label pairs 0 with the OFF text, 1, 2 and 3, followed by -1 pairs with
        // empty labels.
        if (_int_Position >= 0) {
            final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);
            final String string_Value = (String) map_Option.get("name");
            final int int_Selected = _int_Position;
            if (int_Selected == int_Options_ActiveUdalCount) {
                TuiGameIntSelect.newInstance(this, string_Value, boardControlGame.gameInt_Options_ActiveUdalCount, 0,
                        TTr.tr(TTr.const_OFF), 1, "1"
                        , 2, "2"
                        , 3, "3"
                        , -1, "", -1, "", -1, "", -1, "", -1, "", -1, ""
                        , runnableUpdateUI);
            } else if (int_Selected == int_Options_Udal0) {
                // Both timer rows open the same editor, each with its own timer options, four
                // false flags and the refresh runnable.
                TuiGameTimerOptions.newInstance(this, string_Value, boardControlGame.gameTimerOptions_Udal0, false, false, false, false, runnableUpdateUI);
            } else if (int_Selected == int_Options_Udal1) {
                TuiGameTimerOptions.newInstance(this, string_Value, boardControlGame.gameTimerOptions_Udal1, false, false, false, false, runnableUpdateUI);
            }
        }
    }

    private void update_ListViewItem(int _int_Position, String _string_Value) {
        // The position must be an existing row. Notifying after each write keeps the shown value
        // in step with the map.
        arrayList_Options.get(_int_Position).put("value", _string_Value);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The callback fires on every gain and loss of focus, and hasFocus is not checked, so only
        // the flag limits scaling to the first call. The layout hidden in onCreate becomes visible
        // only after it has been scaled.
        if (!bool_IsScaled) {
            // Форматируем отображение под окно
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            // Делаем видимым отображение
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled = true;
        }
    }
}
