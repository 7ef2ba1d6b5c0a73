/*
 * Shows the 13 sports as list rows with switches, each row bound to the same index in
 * game.a_gameInt_Options_Sports. newInstance opens the screen only on every third call and hands
 * the game over through a static slot; onCreate takes the retained game if there is one, otherwise
 * the handed-over one, and then empties the slot. A row click goes through listView_Options2Click
 * to TCommonLib.checkOptionClick, and runnableUpdateUI then rebuilds all 13 switches from the
 * option values. The main layout starts hidden and is scaled and shown on the first window focus
 * change.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBoardControlSportsOptionsUI extends AppCompatActivity {
    /**
     * Static, so the count survives across activity instances for the life of the process: calls 1
     * and 2 do nothing, and call 3 opens the screen because 3 % 3 == 0.
     */
    private static int int_VersionClickCount = 0;
    /**
     * Set just before startActivity and read once in onCreate.
     */
    private static TGame game_ForSend = null;

    public static void newInstance(AppCompatActivity _form, TGame _game) {
        // The increment comes before the test, so the first call counts as 1 and does not open the
        // screen.
        int_VersionClickCount++;
        if (int_VersionClickCount % 3 == 0) {
            game_ForSend = _game;
            Intent intent = new Intent(_form,TBoardControlSportsOptionsUI.class);
            _form.startActivity(intent);
        }
    }

    private ArrayList<Map<String, Object>> arrayList_Options;
    private ListView listView_Options;

    private SimpleAdapter simpleAdapter_Options;

    private boolean bool_IsScaled = false;

    private TGame game = null;

    /**
     * Handed to checkOptionClick as its callback, so the switches are redrawn from the option
     * values after a row is clicked.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);

        Object object_Retained = getLastCustomNonConfigurationInstance();
        // A game retained across a configuration change wins over the static slot, which is then
        // emptied so a later onCreate without a new newInstance call finds nothing.
        game = (object_Retained != null) ? (TGame) object_Retained : game_ForSend;
        game_ForSend = null;
        if (game == null) {
            finish();
            return;
        }

        listView_Options = (ListView) findViewById(R.id.listView_Options);

        // The Boolean stored under "option_switch" is applied by SimpleAdapter as the checked
        // state when the bound view is Checkable.
        String[] from = new String[]{"name","value","option_switch"};
        int[] to = new int[]{R.id.name,R.id.value,R.id.option_switch};

        arrayList_Options = new ArrayList<Map<String, Object>>();
        simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options,
                R.layout.layout_boardcontrol_options_ui_item, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // super.getView returns convertView when it reuses a row, so only newly inflated
                // rows have their switch made visible; reused rows keep the visibility set when
                // they were first built.
                if (v != convertView) {
                    View switchView = v.findViewById(R.id.option_switch);
                    switchView.setVisibility(View.VISIBLE);
                }
                return v;
            }
        };
        listView_Options.setAdapter(simpleAdapter_Options);
        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView_Options2Click(position);
            }
        });
        // Adds the rows and then sets their switch states, so the adapter is already attached when
        // the data arrives.
        fill_ListView();

        setTitle(TTr.tr(TTr.const_Sports));

        // The layout stays hidden until onWindowFocusChanged has scaled it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main),false);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returning the game lets a recreated instance get it back through
        // getLastCustomNonConfigurationInstance.
        return game;
    }

    @Override
    protected void onDestroy() {
        game = null;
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
        if (id == R.id.action_Close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void updateUI() {
        // Row i and option i share the same index, and the 13 here matches the row count in
        // fill_ListView.
        for (int i = 0; i < 13; i++) {
            int int_OptionPos = i;
            update_ListViewCheckItem(int_OptionPos, game.a_gameInt_Options_Sports[i].getValue());
        }
    }

    /**
     * When bool_IsMain is false the name is indented with five spaces; fill_ListView passes true
     * for every row.
     */
    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        // Заполняем Map обозначением ячейки и ее значением
        Map<String, Object> option = new HashMap<String, Object>();
        if (bool_IsMain)
            option.put("name", string_Name);
        else
            option.put("name", "     " + string_Name);

        arrayList_Options.add(option);
    }

    private void fill_ListView() {
        for (int i = 0; i < 13; i++) {
             // Row order follows getSportIDByPos(i), and listView_Options2Click relies on that
             // same mapping.
             add_ListViewItem(TBoardControlModule.getSportTitle(TBoardControlModule.getSportIDByPos(i)), true);
        }
        simpleAdapter_Options.notifyDataSetChanged();
        updateUI();
    }

    private void listView_Options2Click(int _int_Position) {
        // Rows whose sport ID equals const_SportID_CustomSport, or equals game.int_SportID, are
        // never toggled.
        if (_int_Position >= 0) {
            Map<String, Object> option = arrayList_Options.get(_int_Position);
            String name = (String)option.get("name");
            int int_Selected = _int_Position;
            if ((int_Selected >= 0) && (int_Selected <= 13)) {
                // The custom sport's row only shows a message and is never toggled. The row for
                // the current game's own sport also only shows a message. Any other row goes
                // through checkOptionClick with runnableUpdateUI, which re-reads all 13 values
                // into the list.
                if (TBoardControlModule.getSportIDByPos(int_Selected) == TBoardControlModule.const_SportID_CustomSport)
                    TCommonLib.showInfo(this, TTr.tr(TTr.const_SwitchingOffCustomSportProhibited));
                else
                    if (game.int_SportID != TBoardControlModule.getSportIDByPos(int_Selected))
                    TCommonLib.checkOptionClick(game.a_gameInt_Options_Sports[int_Selected],runnableUpdateUI);
                else
                    TCommonLib.showInfo(this, TTr.tr(TTr.const_SwitchingOffCurrentSportProhibited));
            }
        }
    }

    /**
     * Shows a text value and unchecks the switch on the row.
     */
    private void update_ListViewItem(int _int_Position, String _string_Value) {
        Map<String, Object> option = arrayList_Options.get(_int_Position);
        option.put("value", _string_Value);
        option.put("option_switch", false);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    /**
     * Blanks the text and checks the switch only when the value is exactly 1, so 0 or 2 both leave
     * it unchecked.
     */
    private void update_ListViewCheckItem(int _int_Position, int _int_Value) {
        Map<String, Object> option = arrayList_Options.get(_int_Position);
        option.put("value", "");
        option.put("option_switch", _int_Value == 1);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes happen many times, and the flag limits scaling and showing to once per
        // activity instance.
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }
}
