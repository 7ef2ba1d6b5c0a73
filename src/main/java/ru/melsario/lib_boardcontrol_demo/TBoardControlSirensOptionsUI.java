/*
 * Shows the siren options of a TBoardControlGame as a list: a duration choice, a play-file switch
 * and a sound file, for both the main siren and the shot-clock siren. The game comes either from
 * the instance kept across a configuration change or from the static field that newInstance sets;
 * the static field is cleared in either case. fill_ListView gives the visible rows their indexes
 * and labels, then updateUI writes current values into them. Clicking a row opens a choice dialog,
 * toggles a switch or opens a file chooser, and each of these refreshes the rows afterwards
 * through runnableUpdateUI.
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

public class TBoardControlSirensOptionsUI extends AppCompatActivity {
    /**
     * Ensures the one-time scaling in onWindowFocusChanged runs only once per instance.
     */
    private boolean bool_IsScaled=false;

    private TBoardControlGame boardControlGame=null;
    /**
     * Carries the game from newInstance to the first onCreate. After a configuration change, the
     * retained instance is used instead.
     */
    private static TBoardControlGame boardControlGame_ForSend=null;

    private ListView listView_Options;
    private SimpleAdapter simpleAdapter_Options;
    private ArrayList<Map<String,Object>> arrayList_Options;

    /**
     * Row indexes start at -1, so before fill_ListView runs no position matches a row, and getView
     * shows no switch.
     */
    private int int_OptionsCount;
    private int int_Options_SirenMainOpt=-1;
    private int int_Options_IsSirenMainWav=-1;
    private int int_Options_SirenMainWav=-1;
    private int int_Options_SirenShotOpt=-1;
    private int int_Options_IsSirenShotWav=-1;
    private int int_Options_SirenShotWav=-1;

    /**
     * Stores the game in the static field for onCreate, then starts the activity.
     */
    public static void newInstance(AppCompatActivity _Activity,TBoardControlGame _BoardControlGame) {
        boardControlGame_ForSend=_BoardControlGame;
        Intent intent=new Intent(_Activity,TBoardControlSirensOptionsUI.class);
        _Activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basketball_options_ui);

        // After a configuration change, the game returned by
        // onRetainCustomNonConfigurationInstance is reused. The static field is used only when
        // nothing was retained.
        boardControlGame=(TBoardControlGame)getLastCustomNonConfigurationInstance();
        if (boardControlGame==null)
            boardControlGame=boardControlGame_ForSend;
        // The static field is cleared in both cases, so it never outlives the handoff.
        boardControlGame_ForSend=null;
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
                // The switch is visible only on the two on/off rows, on new and reused views alike.
                if ((position==int_Options_IsSirenMainWav) || (position==int_Options_IsSirenShotWav))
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
        // The title is the translated sirens text.
        setTitle(TTr.tr(TTr.const_Sirens)); //Сирены

        // The main layout stays hidden until it is scaled in onWindowFocusChanged.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Keeps the game across configuration changes. onCreate reads it back through
        // getLastCustomNonConfigurationInstance.
        return boardControlGame;
    }
    @Override
    protected void onDestroy() {
        // Only drops the reference; this screen does not save options itself.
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
            // Only the close item is handled here. Any other item goes to the superclass, and its
            // result is returned.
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
     * Refreshes each visible row from the game. The duration rows show the title for the stored
     * option number, the switch rows show checked only for the value 1, and the file rows show the
     * stored file name as it is.
     */
    public void updateUI() {
        if (int_Options_SirenMainOpt>=0)
            update_ListViewItem(int_Options_SirenMainOpt, TGameTimerOptions.getSirenMSecTitleByOption(boardControlGame.gameInt_Options_SirenMainOpt.getValue(), false));
        if (int_Options_IsSirenMainWav>=0)
            update_ListViewCheckItem(int_Options_IsSirenMainWav, boardControlGame.gameInt_Options_IsSirenMainWav.getValue());
        if (int_Options_SirenMainWav>=0)
            update_ListViewItem(int_Options_SirenMainWav, boardControlGame.gameString_Options_SirenMainWav.getValue());

        if (int_Options_SirenShotOpt>=0)
            update_ListViewItem(int_Options_SirenShotOpt, TGameTimerOptions.getSirenMSecTitleByOption(boardControlGame.gameInt_Options_SirenShotOpt.getValue(), false));
        if (int_Options_IsSirenShotWav>=0)
            update_ListViewCheckItem(int_Options_IsSirenShotWav, boardControlGame.gameInt_Options_IsSirenShotWav.getValue());
        if (int_Options_SirenShotWav>=0)
            update_ListViewItem(int_Options_SirenShotWav, boardControlGame.gameString_Options_SirenShotWav.getValue());
    }

    /**
     * Adds a row with only a name. Non-main rows get a five-space indent.
     */
    private void add_ListViewItem(String string_Name, boolean bool_IsMain) {
        Map<String,Object> map_Option=new HashMap<String,Object>();
        if (bool_IsMain) {
            map_Option.put("name", string_Name);
        }else{
            map_Option.put("name", "     "+string_Name);
        }
        arrayList_Options.add(map_Option);
    }
    /**
     * Gives row indexes in order: the three main-siren rows, then the three shot-siren rows. All
     * three rows of each group are gated by that group's duration option flag, so they appear or
     * disappear together. If the main group is hidden, for example, the shot rows take indexes 0,
     * 1 and 2.
     */
    private void fill_ListView() {
        int_OptionsCount=0;
        int_Options_SirenMainOpt=-1;
        if (boardControlGame.gameInt_Options_SirenMainOpt.getInOptions()) {
            int_Options_SirenMainOpt=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_IsSirenMainWav=-1;
        if (boardControlGame.gameInt_Options_SirenMainOpt.getInOptions()) {
            int_Options_IsSirenMainWav=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_SirenMainWav=-1;
        if (boardControlGame.gameInt_Options_SirenMainOpt.getInOptions()) {
            int_Options_SirenMainWav=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_SirenShotOpt=-1;
        if (boardControlGame.gameInt_Options_SirenShotOpt.getInOptions()) {
            int_Options_SirenShotOpt=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_IsSirenShotWav=-1;
        if (boardControlGame.gameInt_Options_SirenShotOpt.getInOptions()) {
            int_Options_IsSirenShotWav=int_OptionsCount;
            int_OptionsCount++;
        }
        int_Options_SirenShotWav=-1;
        if (boardControlGame.gameInt_Options_SirenShotOpt.getInOptions()) {
            int_Options_SirenShotWav=int_OptionsCount;
            int_OptionsCount++;
        }

        // The indexes have no gaps, so each pass matches exactly one row, and list order follows
        // index order.
        for (int i=0; i<int_OptionsCount; i++) {
            if (i==int_Options_SirenMainOpt) {
                add_ListViewItem(TTr.tr(TTr.const_ManualSiren), true); //Основная сирена
            }else if (i==int_Options_IsSirenMainWav) {
                add_ListViewItem(TTr.tr(TTr.const_PlayFileForMainSiren), true);
            }else if (i==int_Options_SirenMainWav) {
                add_ListViewItem(TTr.tr(TTr.const_FileForMainSiren), true);
            }else if (i==int_Options_SirenShotOpt) {
                // The shot-siren labels are prefixed with the translated shot-clock title,
                // followed by a period and a space.
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue())+". "+TTr.tr(TTr.const_Siren), true);
            }else if (i==int_Options_IsSirenShotWav) {
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue())+". "+TTr.tr(TTr.const_PlayFile), true);
            }else if (i==int_Options_SirenShotWav) {
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue())+". "+TTr.tr(TTr.const_File), true);
            }
        }

        // Notifies the adapter of the new rows, then fills in their values.
        simpleAdapter_Options.notifyDataSetChanged();
        updateUI();
    }

    /**
     * Maps the clicked position to an option by comparing it with the row indexes.
     */
    private void listView_Options2Click(int _int_Position) {
        if (_int_Position>=0) {
            Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
            // The row label is used as the title of the choice dialog.
            String string_Value=(String)map_Option.get("name");

            int int_Selected=_int_Position;
            if (int_Selected==int_Options_SirenMainOpt) {
                // Offers option values 0 to 5, each labelled with its own title. The remaining
                // four value/title pairs are passed as -1 with empty titles.
                TuiGameIntSelect.newInstance(this, string_Value, boardControlGame.gameInt_Options_SirenMainOpt,
                        0, TGameTimerOptions.getSirenMSecTitleByOption(0,false),
                        1, TGameTimerOptions.getSirenMSecTitleByOption(1,false),
                        2, TGameTimerOptions.getSirenMSecTitleByOption(2,false),
                        3, TGameTimerOptions.getSirenMSecTitleByOption(3,false),
                        4, TGameTimerOptions.getSirenMSecTitleByOption(4,false),
                        5, TGameTimerOptions.getSirenMSecTitleByOption(5,false),
                        -1, "", -1, "", -1, "", -1, "", runnableUpdateUI);
            }else if (int_Selected==int_Options_IsSirenMainWav) {
                TCommonLib.checkOptionClick(boardControlGame.gameInt_Options_IsSirenMainWav, runnableUpdateUI);
            }else if (int_Selected==int_Options_SirenMainWav) {
                // The chooser lists files with the wav, mp3 and ogg extensions. The chosen name is
                // stored as given, and the rows are then refreshed.
                new FileChooser(this, true)
                        .setFileListener(new FileChooser.FileSelectedListener() {
                            @Override
                            public void fileSelected(final String _str_FileName, boolean _bool_NewFile) {
                                boardControlGame.gameString_Options_SirenMainWav.setValue(_str_FileName);
                                runnableUpdateUI.run();
                            }
                        })
                        .setExtension("wav")
                        .setExtension2("mp3")
                        .setExtension3("ogg")
                        .showDialog();
            }else if (int_Selected==int_Options_SirenShotOpt) {
                TuiGameIntSelect.newInstance(this, string_Value, boardControlGame.gameInt_Options_SirenShotOpt,
                        0, TGameTimerOptions.getSirenMSecTitleByOption(0,false),
                        1, TGameTimerOptions.getSirenMSecTitleByOption(1,false),
                        2, TGameTimerOptions.getSirenMSecTitleByOption(2,false),
                        3, TGameTimerOptions.getSirenMSecTitleByOption(3,false),
                        4, TGameTimerOptions.getSirenMSecTitleByOption(4,false),
                        5, TGameTimerOptions.getSirenMSecTitleByOption(5,false),
                        -1, "", -1, "", -1, "", -1, "", runnableUpdateUI);
            }else if (int_Selected==int_Options_IsSirenShotWav) {
                TCommonLib.checkOptionClick(boardControlGame.gameInt_Options_IsSirenShotWav, runnableUpdateUI);
            }else if (int_Selected==int_Options_SirenShotWav) {
                new FileChooser(this, true)
                        .setFileListener(new FileChooser.FileSelectedListener() {
                            @Override
                            public void fileSelected(final String _str_FileName, boolean _bool_NewFile) {
                                boardControlGame.gameString_Options_SirenShotWav.setValue(_str_FileName);
                                runnableUpdateUI.run();
                            }
                        })
                        .setExtension("wav")
                        .setExtension2("mp3")
                        .setExtension3("ogg")
                        .showDialog();
            }
        }
    }

    /**
     * Writes a text value into a row and sets the switch key to false, so the switch binding
     * always has a Boolean.
     */
    private void update_ListViewItem(int _int_Position, String _string_Value) {
        Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
        map_Option.put("value", _string_Value);
        map_Option.put("option_switch", false);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    /**
     * Clears the text and checks the switch only when the setting equals exactly 1.
     */
    private void update_ListViewCheckItem(int _int_Position, int _int_Value) {
        Map<String,Object> map_Option=arrayList_Options.get(_int_Position);
        map_Option.put("value", "");
        map_Option.put("option_switch", _int_Value==1);
        simpleAdapter_Options.notifyDataSetChanged();
    }

    /**
     * Scales the layout once, on the first focus change when the layout has its size, then shows
     * the layout that onCreate hid.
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
     * Built with the instance and passed to every editor, so the rows are refreshed after each
     * change.
     */
    private final Runnable runnableUpdateUI = new Runnable() {
        public void run() {
            updateUI();
        }
    };

}
