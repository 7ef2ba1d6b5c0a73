/*
 * Shows a settings list for a TRemoteTimerGame: a Platform row only when that option is marked,
 * then WiFi, app version and website rows. newInstance parks the game in a static field for
 * onCreate to pick up, and across a configuration change the game is carried by
 * onRetainCustomNonConfigurationInstance instead. Tapping a row opens the Platform editor, the
 * WiFi screen or the browser. runnableUpdateUI is handed to the editor so it can refresh the shown
 * values. onDestroy writes the game's options to the database.
 */
package ru.melsario.lib_boardcontrol_demo.remotetimer;

import android.content.Intent;
import android.net.Uri;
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

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlModule;
import ru.melsario.lib_boardcontrol_demo.TBoardControlWiFiOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TuiGameInt;

public class TRemoteTimerOptionsUI extends AppCompatActivity {

    /**
     * Hand-over slot between newInstance and onCreate; onCreate clears it straight away, so the
     * static field does not keep holding the game.
     */
    private static TRemoteTimerGame remoteTimerGame_ForSend = null;

    //==============================================================================================
    private boolean bool_IsScaled = false;
    private ListView listView_Options = null;
    private SimpleAdapter simpleAdapter_Options = null;
    private ArrayList<Map<String, Object>> arrayList_Options = null;

    /**
     * Row count and the row indexes below are set by fill_ListView; an index of -1 means that row
     * was not added.
     */
    private int int_OptionsCount = 0;
    private int int_Options_Platform;
    private int int_Options_WiFi;
    private int int_Options_Version;
    private int int_Options_Web;

    private TRemoteTimerGame remoteTimerGame = null;

    //==============================================================================================
    public static void newInstance(AppCompatActivity _form, TRemoteTimerGame _remoteTimerGame) {
        // Must be set before startActivity, since the new instance reads it in onCreate.
        remoteTimerGame_ForSend = _remoteTimerGame;

        Intent i = new Intent(_form, TRemoteTimerOptionsUI.class);
        _form.startActivity(i);
    }

    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remotetimer_options_ui);

        remoteTimerGame = remoteTimerGame_ForSend;
        if (remoteTimerGame == null) {
            // Recreated after a configuration change: take the game kept by the previous instance.
            remoteTimerGame = (TRemoteTimerGame) getLastCustomNonConfigurationInstance();
        }
        // Cleared whether or not it was used, so a later launch that skips newInstance never picks
        // up an old game.
        remoteTimerGame_ForSend = null;
        if (remoteTimerGame == null) {
            // No game to show, for example after the process was restored.
            finish();
            return;
        }

        listView_Options = (ListView) findViewById(R.id.listView_Options);

        String[] from = {"name", "value"};
        int[] to = {R.id.name, R.id.value};
        arrayList_Options = new ArrayList<Map<String, Object>>();
        // Each row map feeds its "name" and "value" entries to the two text views of the item
        // layout; "value" is added later by update_ListViewItem.
        simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item, from, to);
        listView_Options.setAdapter(simpleAdapter_Options);

        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView_Options2Click(position);
            }
        });

        fill_ListView();

        setTitle(TTr.tr(TTr.const_Options));

        // Hidden until the contents are scaled in onWindowFocusChanged
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // Options are saved every time this screen is destroyed with a game, whichever way it was closed.
        if (remoteTimerGame != null) {
            remoteTimerGame.saveOptionsToDB();
        }
        remoteTimerGame = null;

        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The object returned here comes back through getLastCustomNonConfigurationInstance in the
        // onCreate of the recreated activity.
        return remoteTimerGame;
    }

    //==============================================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_remotetimer_options_ui, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Action_Close
        if (id == R.id.action_Close) {
            // Finishing leads to onDestroy, which saves the options.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //==============================================================================================
    public void updateUI() {
        // A row whose index is -1 was never added, so it is skipped; each update also calls
        // notifyDataSetChanged again.
        if (int_Options_Platform >= 0) {
            update_ListViewItem(int_Options_Platform, TCommonLib.intToStr(remoteTimerGame.gameInt_Options_Platform.getValue(), 0));
        }
        if (int_Options_WiFi >= 0) {
            update_ListViewItem(int_Options_WiFi, "...");
        }
        if (int_Options_Version >= 0) {
            update_ListViewItem(int_Options_Version, TBoardControlModule.getVersion());
        }
        if (int_Options_Web >= 0) {
            update_ListViewItem(int_Options_Web, TCommonLib.getWWW());
        }
    }

    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        Map<String, Object> map_Option = new HashMap<String, Object>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        } else {
            // Rows that are not main are indented by five spaces; every call in this class passes
            // true.
            map_Option.put("name", "     " + string_Name);
        }
        arrayList_Options.add(map_Option);
    }

    private void fill_ListView() {
        // Example: with Platform marked, the indexes are Platform 0, WiFi 1, Version 2, Web 3, and
        // the count is 4. Without it they are Platform -1, WiFi 0, Version 1, Web 2, and the count
        // is 3.
        int_OptionsCount = 0;
        int_Options_Platform = -1;
        if (remoteTimerGame.gameInt_Options_Platform.getInOptions()) {
            int_Options_Platform = int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_WiFi = int_OptionsCount;
        int_OptionsCount++;
        int_Options_Version = int_OptionsCount;
        int_OptionsCount++;
        int_Options_Web = int_OptionsCount;
        int_OptionsCount++;

        // Rows are appended in index order, so each list position matches the index stored for it.
        for (int i = 0; i < int_OptionsCount; i++) {
            if (i == int_Options_Platform) {
                add_ListViewItem(TTr.tr(TTr.const_Platform), true);
            } else if (i == int_Options_WiFi) {
                add_ListViewItem("WiFi", true);
            } else if (i == int_Options_Version) {
                add_ListViewItem(TTr.tr(TTr.const_AppVersion), true);
            } else if (i == int_Options_Web) {
                add_ListViewItem(TTr.tr(TTr.const_Website), true);
            }
        }
        simpleAdapter_Options.notifyDataSetChanged();

        // Values are filled only after the rows exist, because update_ListViewItem looks rows up
        // by position in arrayList_Options.
        updateUI();
    }

    private void listView_Options2Click(int _int_Position) {
        if (_int_Position >= 0) {
            // The row's name, including any indent, is passed on to TuiGameInt.
            String string_Value = (String) arrayList_Options.get(_int_Position).get("name");

            final int int_Selected = _int_Position;

            if (int_Selected == int_Options_Platform) {
                // Edits the game's own holder, so onDestroy saves the changed value;
                // runnableUpdateUI lets the row show the new value.
                TuiGameInt.newInstance(this, remoteTimerGame.gameInt_Options_Platform, 1, 12, string_Value, runnableUpdateUI);
            }

            else if (int_Selected == int_Options_WiFi) {
                TBoardControlWiFiOptionsUI.newInstance(this, remoteTimerGame);
            }

            else if (int_Selected == int_Options_Version) {
                // Version is display-only
            }

            else if (int_Selected == int_Options_Web) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TCommonLib.getWWW()));
                startActivity(intent);
            }
        }
    }

    private void update_ListViewItem(int _int_Position, String _string_Value) {
        arrayList_Options.get(_int_Position).put("value", _string_Value);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // bool_IsScaled stops later focus changes, such as returning from the editor, from scaling
        // the layout again.
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));

            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }

    /**
     * Kept as a field so every Platform editor launch gets the same runnable; it reads the current
     * values into all shown rows.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };

}
