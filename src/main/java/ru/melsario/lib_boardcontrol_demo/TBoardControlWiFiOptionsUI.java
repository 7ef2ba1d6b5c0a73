/*
 * Lists a game's connection settings: the auto-connect network, an address to connect to when the
 * game marks it for options, and a connections-info entry. Tapping a row opens the matching
 * picker, editor or screen. The game arrives through a static slot set in newInstance, or from the
 * retained instance after a configuration change. fill_ListView assigns row positions and builds
 * the rows, updateUI writes values read from the game, and runnableUpdateUI lets editors refresh
 * the list after a change.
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

public class TBoardControlWiFiOptionsUI extends AppCompatActivity {
    private boolean bool_IsScaled = false;
    private SimpleAdapter simpleAdapter_Options;
    private ListView listView_Options;
    private ArrayList<Map<String, Object>> arrayList_Options;
    private int int_OptionsCount;
    /**
     * Row positions in arrayList_Options; only the IP row can be -1, because the other two rows
     * are always created.
     */
    private int int_Options_Ssid;
    private int int_Options_IP;
    private int int_Options_Info;
    /**
     * Hand-off slot filled by newInstance right before startActivity; onCreate clears it once it
     * has read it.
     */
    private static TGame game_ForSend = null;
    private TGame game = null;

    public static void newInstance(AppCompatActivity _form, TGame _game) {
        game_ForSend = _game;
        Intent intent = new Intent(_form, TBoardControlWiFiOptionsUI.class);
        _form.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);

        // After a configuration change, keep the retained game. Otherwise take the handed-over
        // game and clear the static, so the next launch starts empty.
        Object object_Retained = getLastCustomNonConfigurationInstance();
        if (object_Retained != null) {
            game = (TGame) object_Retained;
        } else {
            game = game_ForSend;
            game_ForSend = null;
        }
        // With no game from either source, the screen closes before building any views.
        if (game == null) {
            finish();
            return;
        }

        listView_Options = (ListView) findViewById(R.id.listView_Options);
        final String[] from = {"name", "value"};
        final int[] to = { R.id.name, R.id.value};
        arrayList_Options = new ArrayList<Map<String, Object>>();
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

        // Делаем невидимым отображение, чтобы не "мерцало"
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Gives the game to the recreated activity. onCreate checks this value before the static
        // slot.
        return game;
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped here; no options are written from this screen.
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
        boolean result;

        if (id == R.id.action_Close) {
            finish();
            result = true;
        } else result = super.onOptionsItemSelected(item);

        return result;
    }

    public void updateUI() {
        // An empty SSID value is shown as the OFF text rather than as a blank cell.
        if (int_Options_Ssid >= 0) {
            String string_Value = game.gameString_Options_Ssid.getValue();
            if (TCommonLib.stringIsEmpty(string_Value)) {
                string_Value = TTr.tr(TTr.const_OFF);
            }
            update_ListViewItem(int_Options_Ssid, string_Value);
        }
        if (int_Options_IP >= 0) {
            // The four address parts are each formatted with intToStr and joined with dots in IP1
            // to IP4 order.
            String string_Value = TCommonLib.intToStr(game.gameInt_Options_IP1.getValue(), 0) + "."
                    + TCommonLib.intToStr(game.gameInt_Options_IP2.getValue(), 0) + "."
                    + TCommonLib.intToStr(game.gameInt_Options_IP3.getValue(), 0) + "."
                    + TCommonLib.intToStr(game.gameInt_Options_IP4.getValue(), 0);
            update_ListViewItem(int_Options_IP, string_Value);
        }
        if (int_Options_Info >= 0) {
            // There is no stored value behind the info row, so it always shows a fixed "...".
            update_ListViewItem(int_Options_Info, "...");
        }
    }

    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        final Map<String, Object> map_Option = new HashMap<String, Object>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        } else {
            // Sub-items would get a five-space indent, but every call here passes true. The
            // "value" key stays unset until updateUI fills it.
            map_Option.put("name", "     " + string_Name);
        }
        arrayList_Options.add(map_Option);
    }

    /**
     * Handed to the SSID picker and the address editor, so the list can be refreshed with the new
     * values through updateUI.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };

    private void fill_ListView() {
        int_OptionsCount = 0;

        // Post-increment stores the current count and then raises it. Example: with IP shown, Ssid
        // = 0, IP = 1, Info = 2 and the count is 3; with IP hidden, Ssid = 0, Info = 1, IP = -1
        // and the count is 2.
        int_Options_Ssid = int_OptionsCount++;
        int_Options_IP = -1;
        if (game.gameInt_Options_IP1.getInOptions()) {
            int_Options_IP = int_OptionsCount++;
        }

        int_Options_Info = int_OptionsCount++;

        // Rows are added in index order, so each row's list position equals the index stored for
        // its option.
        for (int indexI = 0; indexI < int_OptionsCount; indexI++) {
            if (indexI == int_Options_Ssid) {
                add_ListViewItem(TTr.tr(TTr.const_AutoconnectToNetwork), true);
            } else if (indexI == int_Options_IP) {
                add_ListViewItem(TTr.tr(TTr.const_ConnectTo), true);
            } else if (indexI == int_Options_Info) {
                add_ListViewItem(TTr.tr(TTr.const_ConnectionsInfo), true);
            }
        }
        simpleAdapter_Options.notifyDataSetChanged();

        // Values can be written only after the rows exist.
        updateUI();
    }

    private void listView_Options2Click(int _int_Position) {
        if (_int_Position >= 0) {
            final Map<String, Object> map_Option = arrayList_Options.get(_int_Position);
            final String string_Value = (String) map_Option.get("name");
            final int int_Selected = _int_Position;
            if (int_Selected == int_Options_Ssid) {
                // The SSID choice goes through the shared TWiFiCheck object, which gets this
                // activity, the game, the row label and the refresh runnable.
                TWiFiCheck.getWiFiCheck_Global().selectWiFi(this, game, string_Value, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_IP) {
                // The editor receives all four address parts and the refresh runnable, so the
                // joined address shown in the row can be rebuilt by updateUI.
                TuiWiFiIP.newInstance(this
                        , game.gameInt_Options_IP1, game.gameInt_Options_IP2, game.gameInt_Options_IP3, game.gameInt_Options_IP4
                        , string_Value, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Info) {
                // The info screen is given no refresh runnable; its row shows a fixed value
                // anyway.
                TBoardControlConnectionsInfoUI.newInstance(this, game);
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
