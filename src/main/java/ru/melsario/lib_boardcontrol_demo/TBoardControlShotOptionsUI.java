/*
 * Shows the shot-clock options of a TBoardControlGame as a list and lets the user edit them. The
 * game object is passed through a static field that newInstance sets just before starting the
 * activity; onCreate takes it and clears the field. fill_ListView gives each option that is
 * flagged for display a row index, builds the row labels in that order, then calls updateUI to
 * write current values into the rows. Clicking a row opens an editor or toggles a switch, and each
 * editor calls runnableUpdateUI afterwards so the rows show the new value. The options are saved
 * to the database when the activity is destroyed.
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

public class TBoardControlShotOptionsUI extends AppCompatActivity {
    /**
     * Ensures the one-time scaling in onWindowFocusChanged runs only on the first focus change of
     * this instance.
     */
    private boolean bool_IsScaled=false;

    private TBoardControlGame boardControlGame=null;
    /**
     * Holds the game only between newInstance and the next onCreate, which reads it and resets it
     * to null.
     */
    private static TBoardControlGame boardControlGame_ForSend=null;

    private ListView listView_Options;
    private SimpleAdapter simpleAdapter_Options;
    private ArrayList<Map<String,Object>> arrayList_Options;

    /**
     * Number of visible rows; it is rebuilt by fill_ListView and bounds the row-building loop.
     */
    private int int_OptionsCount;

    /**
     * Each of these index fields holds the option's row position in the list, or -1 when the
     * option is hidden. They are assigned consecutively in a fixed order, so if Shot1 is hidden
     * the rows are Shot0=0, Yuko=1, WazaAri=2, Ippon=3, ShowShotButtons=4 and Shot1=-1.
     */
    private int int_Options_Shot0;
    private int int_Options_Shot1;

    private int int_Options_YukoIncOnShotSec;
    private int int_Options_WazaAriIncOnShotSec;
    private int int_Options_IpponIncOnShotSec;

    private int int_Options_IsShowShotButtons;

    /**
     * Stores the game in the static field before the intent is started, because onCreate reads it
     * from there and not from the intent.
     */
    public static void newInstance(AppCompatActivity _Activity,TBoardControlGame _BoardControlGame) {
        boardControlGame_ForSend=_BoardControlGame;
        Intent intent=new Intent(_Activity,TBoardControlShotOptionsUI.class);
        _Activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);

        boardControlGame=boardControlGame_ForSend;
        boardControlGame_ForSend=null;
        // Without a game there is nothing to show, so the activity closes. Because the field is
        // cleared right after reading, a second creation that is not preceded by newInstance also
        // lands here.
        if (boardControlGame==null) {
            finish();
            return;
        }

        listView_Options=(ListView)findViewById(R.id.listView_Options);
        String[] fromText={"name", "value", "option_switch"};
        int[] toView={R.id.name, R.id.value, R.id.option_switch};
        arrayList_Options=new ArrayList<>();
        simpleAdapter_Options=new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item,
                fromText, toView) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v=super.getView(position, convertView, parent);
                // The switch is visible only on its on/off row, on new and reused views alike.
                if (position==int_Options_IsShowShotButtons)
                    v.findViewById(R.id.option_switch).setVisibility(View.VISIBLE);
                else
                    v.findViewById(R.id.option_switch).setVisibility(View.GONE);
                return v;
            }
        };
        listView_Options.setAdapter(simpleAdapter_Options);
        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView_Options2Click(position);
            }
        });

        fill_ListView();
        // The title uses the same translated shot-clock name that prefixes the first two rows.
        setTitle(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue()));

        // The main layout stays hidden until onWindowFocusChanged has scaled it.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate finished early without a game.
        if (boardControlGame!=null)
            boardControlGame.saveOptionsToDB();
        boardControlGame=null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturn=false;

        // Handle item selection
        switch (item.getItemId()) {
            // Only the close item is handled here. Any other item is passed to the superclass, and
            // its result is returned.
            case R.id.action_Close: {
                finish();
                bReturn=true;
                break;
            }
        }
        if (!bReturn)
            bReturn=super.onOptionsItemSelected(item);
        return bReturn;
    }

    /**
     * Refreshes the value shown in every visible row from the game's current settings. Hidden
     * options (index -1) are skipped. The rows must already exist, because the update helpers
     * index straight into arrayList_Options.
     */
    public void updateUI() {
        if (int_Options_Shot0>=0)
            update_ListViewItem(int_Options_Shot0, boardControlGame.gameTimerOptions_Shot0.getString(false));
        if (int_Options_Shot1>=0)
            update_ListViewItem(int_Options_Shot1, boardControlGame.gameTimerOptions_Shot1.getString(false));

        if (int_Options_YukoIncOnShotSec>=0) {
            int int_Value=boardControlGame.gameInt_Options_YukoIncOnShotSec.getValue();
            String string_Value;
            // A positive number of seconds is shown with the translated unit; for example, 3
            // becomes "3 " followed by the seconds word. Zero or a negative value shows the
            // translated OFF text.
            if (int_Value>0)
                string_Value=TCommonLib.intToStr(int_Value, 0) + " " + TTr.tr(TTr.const_sec);
            else
                string_Value=TTr.tr(TTr.const_OFF);
            update_ListViewItem(int_Options_YukoIncOnShotSec, string_Value);
        }
        if (int_Options_WazaAriIncOnShotSec>=0) {
            int int_Value=boardControlGame.gameInt_Options_WazaAriIncOnShotSec.getValue();
            String string_Value;
            if (int_Value>0)
                string_Value=TCommonLib.intToStr(int_Value, 0) + " " + TTr.tr(TTr.const_sec);
            else
                string_Value=TTr.tr(TTr.const_OFF);
            update_ListViewItem(int_Options_WazaAriIncOnShotSec, string_Value);
        }
        if (int_Options_IpponIncOnShotSec>=0) {
            int int_Value=boardControlGame.gameInt_Options_IpponIncOnShotSec.getValue();
            String string_Value;
            if (int_Value>0)
                string_Value=TCommonLib.intToStr(int_Value, 0) + " " + TTr.tr(TTr.const_sec);
            else
                string_Value=TTr.tr(TTr.const_OFF);
            update_ListViewItem(int_Options_IpponIncOnShotSec, string_Value);
        }

        if (int_Options_IsShowShotButtons >= 0) {
            update_ListViewCheckItem(int_Options_IsShowShotButtons, boardControlGame.gameInt_Options_IsShowShotButtons.getValue());
        }
    }

    /**
     * Adds a row with only a name. A non-main row gets a five-space prefix that indents it under
     * the row above.
     */
    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        Map<String,Object> map_Option=new HashMap<String,Object>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        }else{
            map_Option.put("name", "     " + string_Name);
        }
        arrayList_Options.add(map_Option);
    }
    /**
     * Gives row indexes in a fixed order, then builds the rows and fills in their values. It must
     * run before updateUI, and before any click, since both use the indexes and the list.
     */
    private void fill_ListView() {
        int_OptionsCount=0;

        int_Options_Shot0=-1;
        if (boardControlGame.gameTimerOptions_Shot0.getInOptions()) {
            int_Options_Shot0=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_Shot1=-1;
        if (boardControlGame.gameTimerOptions_Shot1.getInOptions()) {
            int_Options_Shot1=int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_YukoIncOnShotSec=-1;
        if (boardControlGame.gameInt_Options_YukoIncOnShotSec.getInOptions()) {
            int_Options_YukoIncOnShotSec = int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_WazaAriIncOnShotSec=-1;
        if (boardControlGame.gameInt_Options_WazaAriIncOnShotSec.getInOptions()) {
            int_Options_WazaAriIncOnShotSec = int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_IpponIncOnShotSec =-1;
        if (boardControlGame.gameInt_Options_IpponIncOnShotSec.getInOptions()) {
            int_Options_IpponIncOnShotSec = int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_IsShowShotButtons=-1;
        if (boardControlGame.gameInt_Options_IsShowShotButtons.getInOptions()) {
            int_Options_IsShowShotButtons = int_OptionsCount;
            int_OptionsCount++;
        }

        // The indexes run from 0 to count-1 with no gaps, so each pass matches exactly one option,
        // and the list order follows the index order.
        for (int i=0; i<int_OptionsCount; i++) {
            if (i==int_Options_Shot0) {
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue()) + ". " + TTr.tr(TTr.const_ShotClockMainTime), true);
            }else if (i==int_Options_Shot1) {
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue()) + ". " + TTr.tr(TTr.const_ShotClockShortTime), true);
            }else if (i==int_Options_YukoIncOnShotSec) {
                add_ListViewItem("Yuko +", true);
            }else if (i==int_Options_WazaAriIncOnShotSec) {
                add_ListViewItem("Waza-ari +", true);
            }else if (i==int_Options_IpponIncOnShotSec) {
                add_ListViewItem("Ippon +", true);
            }else if (i==int_Options_IsShowShotButtons) {
                add_ListViewItem(TTr.tr(TTr.const_ShowShotControls), true);
            }
        }

        // Tells the adapter about the new rows; updateUI then fills in their values.
        simpleAdapter_Options.notifyDataSetChanged();
        updateUI();
    }

    /**
     * Finds which option the clicked position belongs to by comparing it with the row indexes. A
     * position of -1 never matches, because it is filtered out first.
     */
    private void listView_Options2Click(int _int_Position) {
        if (_int_Position>=0) {
            Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
            // The row label, including any indentation, is passed to the editor as its title.
            String string_Value=(String)map_Option.get("name");

            int int_Selected=_int_Position;
            if (int_Selected==int_Options_Shot0) {
                // Each numeric option is edited in the range 0 to 59. For the two shot timers,
                // only the seconds part of the timer is edited.
                TuiGameInt.newInstance(this, boardControlGame.gameTimerOptions_Shot0.gameInt_Sec, 0, 59, string_Value, runnableUpdateUI);
            }else if (int_Selected==int_Options_Shot1) {
                TuiGameInt.newInstance(this, boardControlGame.gameTimerOptions_Shot1.gameInt_Sec, 0, 59, string_Value, runnableUpdateUI);
            }else if (int_Selected==int_Options_YukoIncOnShotSec) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_YukoIncOnShotSec, 0, 59, string_Value, runnableUpdateUI);
            }else if (int_Selected==int_Options_WazaAriIncOnShotSec) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_WazaAriIncOnShotSec, 0, 59, string_Value, runnableUpdateUI);
            }else if (int_Selected == int_Options_IpponIncOnShotSec) {
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_IpponIncOnShotSec, 0, 59, string_Value, runnableUpdateUI);
            }else if (int_Selected==int_Options_IsShowShotButtons) {
                // The on/off option is changed directly, with no dialog, and updateUI then runs
                // through the callback.
                TCommonLib.checkOptionClick(boardControlGame.gameInt_Options_IsShowShotButtons, runnableUpdateUI);
            }
        }
    }

    /**
     * Writes a text value into a row. It also sets the switch key to false so that the switch
     * binding always has a Boolean, even on rows where the switch is hidden.
     */
    private void update_ListViewItem(int _int_Position, String _string_Value) {
        Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
        map_Option.put("value", _string_Value);
        map_Option.put("option_switch", false);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    /**
     * Clears the text value and checks the switch only when the setting equals exactly 1; for
     * example, a value of 2 shows as unchecked.
     */
    private void update_ListViewCheckItem(int _int_Position, int _int_Value) {
        Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
        map_Option.put("value", "");
        map_Option.put("option_switch", _int_Value==1);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    /**
     * Scaling is done on the first focus change, after the layout has been laid out. The main
     * layout, which was hidden in onCreate, is then made visible.
     */
    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled) {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main), findViewById(R.id.relativeLayout_ForScale));
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);
            bool_IsScaled =true;
        }
    }

    /**
     * Created with the instance, so it exists before onCreate. It is handed to the editors as the
     * refresh callback.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        public void run() {
            updateUI();
        }
    };

}
