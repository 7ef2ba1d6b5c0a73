/*
 * Shows the basketball options screen as a list whose rows depend on which settings the shared
 * game object marks as in-options, and opens a sub-screen or picker when a row is tapped.
 * newInstance hands the game object over through a static field, and onCreate takes it and builds
 * the list once through fill_ListView. fill_ListView gives each visible row a list position, and
 * updateUI and the click handler both match positions against those indexes, so the three must
 * stay in step. Child screens get runnableUpdateUI so the value column can be refreshed after they
 * change a setting. Options are saved to the database when the activity is destroyed.
 */
package ru.melsario.lib_boardcontrol_demo.basketball;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlClockTempOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TBoardControlModule;
import ru.melsario.lib_boardcontrol_demo.TBoardControlMoveStrOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlOptionsProfileUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlPeriodsListUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlShotOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlSirensOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlSportsOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlUdalOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TBoardControlWiFiOptionsUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGameInt;
import ru.melsario.lib_boardcontrol_demo.TNewGamesListUI;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.TuiGameInt;
import ru.melsario.lib_boardcontrol_demo.TuiGameIntSelect;
import ru.melsario.lib_boardcontrol_demo.TuiGameTimerOptions;

public class TBasketBallOptionsUI extends AppCompatActivity
{
    /**
     * Holds the game between newInstance and onCreate, because the Intent does not carry this
     * object; onCreate clears it right after reading.
     */
    private static TBoardControlGame boardControlGame_ForSend = null; // объект для передачи в конструктор


    /**
     * This is the way to open the screen: launching the activity any other way leaves the handoff
     * field null, and onCreate finishes at once.
     */
    public static void newInstance(AppCompatActivity _form, TBoardControlGame _boardControlGame)
    {
        boardControlGame_ForSend = _boardControlGame;

        Intent intent = new Intent(_form, TBasketBallOptionsUI.class);
        _form.startActivity(intent);
    }


    private ListView listView_Options = null;

    /**
     * Backing rows for the adapter. Each map gets a "name" key when it is added and a "value" key
     * from updateUI, bound to the R.id.name and R.id.value views.
     */
    private ArrayList<Map<String, Object>> arrayList_Options;
    private SimpleAdapter simpleAdapter_Options;

    /**
     * Number of rows built by fill_ListView; while that method runs it is also the next free
     * position.
     */
    private int int_OptionsCount;

    /**
     * List position of each option's row, or -1 when the row is hidden; set only by fill_ListView.
     */
    private int int_Options_ContestProfileName;
    private int int_Options_Periods;
    private int int_Options_Game1;
    private int int_Options_Game2;
    private int int_Options_Game3;
    private int int_Options_IsClock;
    private int int_Options_Udal;
    private int int_Options_Shot;
    private int int_Options_Sirens;
    private int int_Options_PlatformsCount;
    private int int_Options_ClockTemp;
    private int int_Options_MoveStr;
    private int int_Options_WiFi;
    private int int_Options_Brightness;
    private int int_Options_Version;
    private int int_Options_Web;

    /**
     * Guards the one-time scaling in onWindowFocusChanged, which can be called many times.
     */
    private boolean bool_IsScaled = false;

    private TBoardControlGame boardControlGame = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_basketball_options_ui);


        // Take the handed-over game and clear the static so it does not keep the object after this
        // screen. A recreated activity finds null here and closes.
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;

        // Without a game, every list builder and handler would dereference null, so the screen
        // closes before any view is wired.
        if (boardControlGame == null)
        {
            finish();
            return;
        }


        listView_Options = (ListView) findViewById(R.id.listView_Options);

        String[] from = { "name", "value" };
        int[] to = { R.id.name, R.id.value };


        arrayList_Options = new ArrayList<Map<String, Object>>();
        simpleAdapter_Options = new SimpleAdapter(this, arrayList_Options, R.layout.layout_boardcontrol_options_ui_item, from, to);
        listView_Options.setAdapter(simpleAdapter_Options);
        // Clicks are routed by position; listView_Options2Click compares it with the row indexes
        // from fill_ListView.
        listView_Options.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                listView_Options2Click(position);
            }
        });


        // Must run after the adapter is attached, since it adds rows to arrayList_Options and then
        // notifies the adapter.
        fill_ListView();


        setTitle(TTr.tr(TTr.const_Options));


        // The content stays hidden until onWindowFocusChanged has scaled it, so the unscaled
        // layout is never shown.
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }

    @Override
    protected void onDestroy()
    {
        // Persists the changes made through this screen and its sub-screens, then drops the
        // reference.
        if (boardControlGame != null)  boardControlGame.saveOptionsToDB();
        boardControlGame = null;

        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basketball_options_ui, menu);


        // Visibility and translated titles are applied only when a game exists; otherwise the menu
        // keeps its resource defaults. The Default item is visible only when the contest profile
        // is in options.
        if (boardControlGame != null)
        {
            menu.findItem(R.id.action_newgame).setVisible(boardControlGame.bool_IsVisible_Options_NewGame);
            menu.findItem(R.id.action_DefaultOptions).setVisible(boardControlGame.gameInt_Options_ContestProfile.getInOptions());


            // titles
            menu.findItem(R.id.action_newgame).setTitle(TTr.tr(TTr.const_NewGame));
            menu.findItem(R.id.action_SyncBoardClock).setTitle(TTr.tr(TTr.const_SynchronizeClock));
            menu.findItem(R.id.action_DefaultOptions).setTitle(TTr.tr(TTr.const_Default));
            menu.findItem(R.id.action_Close).setTitle(TTr.tr(TTr.const_Close));
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean bool_Result = true;


        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_newgame)
        {
            // Opens the new-game list for this game's sport, passing its database and the game
            // itself.
            TNewGamesListUI.newInstance(this, boardControlGame.int_SportID, boardControlGame.boardControlDB, boardControlGame);
        }
        else if (id == R.id.action_SyncBoardClock)
        {
            Calendar calendar = Calendar.getInstance();

            TGameInt gameInt_SyncBoardClock = boardControlGame.gameInt_SyncBoardClock;

            // seconds since the start of the century, counting 31-day months and 12-month years
            int int_Value = 0;
            // Worked example: at 10:30:15 on the first day of the first month of a year ending in
            // 00, the sum is 15 + 30*60 + 10*3600 = 37815.
            int_Value += calendar.get(Calendar.SECOND);
            int_Value += calendar.get(Calendar.MINUTE) * 60;
            int_Value += calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
            int_Value += (calendar.get(Calendar.DAY_OF_MONTH) - 1) * 60 * 60 * 24;
            // Calendar.MONTH is zero-based, so the +1 and -1 cancel and the first month adds
            // nothing; each later month adds 31 days, 2678400 seconds.
            int_Value += (calendar.get(Calendar.MONTH) + 1 - 1) * 60 * 60 * 24 * 31;
            // The % and * operators bind left to right, so the two-digit year is taken first; each
            // year then adds 12*31 days, 32140800 seconds.
            int_Value += calendar.get(Calendar.YEAR)%100 * 60 * 60 * 24 * 31 * 12;
            // The value is written into the game's sync field; this screen does nothing else with
            // it.
            gameInt_SyncBoardClock.setValue(int_Value);

            TCommonLib.showInfo(this, TTr.tr(TTr.const_ClockSynchronized));

            // Unlike the other handled items, this one still passes to the superclass and returns
            // that result.
            bool_Result = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_DefaultOptions)
        {
            // The reset happens only through the confirmation dialog, which is given the
            // setDefaultOptions runnable; that runnable also refreshes the value column.
            TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ConfirmDefault), setDefaultOptions, null, false);
        }
        else if (id == R.id.action_Close)
        {
            finish();
        }
        else
        {
            bool_Result = super.onOptionsItemSelected(item);
        }


        return bool_Result;
    }


    /**
     * Works in two passes. First it gives each option a position in a fixed order, skipping hidden
     * ones, which keep -1. Then it walks positions 0 to count-1 and adds the matching row, so rows
     * appear in the order the indexes were assigned.
     */
    private void fill_ListView()
    {
        int_OptionsCount = 0;

        int_Options_ContestProfileName = -1;
        if (boardControlGame.gameInt_Options_ContestProfile.getInOptions())
        {
            int_Options_ContestProfileName = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Periods = -1;
        // The periods row depends on period 1's interval flag. When that row is shown it replaces
        // the three timer rows below, which are added only when the flag is off.
        if (boardControlGame.boardControlPeriods[1].gameTimerOptions_Interval.getInOptions())
        {
            int_Options_Periods = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Game1 = -1;
        // Example: with the contest profile hidden, the interval flag off and all three game
        // timers in options, Timer 1, 2 and 3 get positions 0, 1 and 2.
        if ((!boardControlGame.boardControlPeriods[1].gameTimerOptions_Interval.getInOptions()) && (boardControlGame.boardControlPeriods[1].gameTimerOptions_Game.getInOptions()))
        {
            int_Options_Game1 = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Game2 = -1;
        if ((!boardControlGame.boardControlPeriods[1].gameTimerOptions_Interval.getInOptions()) && (boardControlGame.boardControlPeriods[2].gameTimerOptions_Game.getInOptions()))
        {
            int_Options_Game2 = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Game3 = -1;
        if ((!boardControlGame.boardControlPeriods[1].gameTimerOptions_Interval.getInOptions()) && (boardControlGame.boardControlPeriods[3].gameTimerOptions_Game.getInOptions()))
        {
            int_Options_Game3 = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_IsClock = -1;
        if (boardControlGame.gameInt_Options_IsClock.getInOptions())
        {
            int_Options_IsClock = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Udal = -1;
        if (boardControlGame.gameInt_Options_ActiveUdalCount.getInOptions())
        {
            int_Options_Udal = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Shot = -1;
        if (boardControlGame.gameTimerOptions_Shot0.getInOptions())
        {
            int_Options_Shot = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_Sirens = -1;
        // One Sirens row covers both the main and the shot siren settings, shown if either is in
        // options.
        if (boardControlGame.gameInt_Options_SirenMainOpt.getInOptions() || boardControlGame.gameInt_Options_SirenShotOpt.getInOptions())
        {
            int_Options_Sirens = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_PlatformsCount = -1;
        if (boardControlGame.gameInt_Options_PlatformsCount.getInOptions())
        {
            int_Options_PlatformsCount = int_OptionsCount;
            int_OptionsCount++;
        }

        // The clock/temperature, WiFi, brightness, version and website rows are always present, so
        // their indexes are never -1.
        int_Options_ClockTemp = int_OptionsCount;
        int_OptionsCount++;

        int_Options_MoveStr = -1;
        if (boardControlGame.gameInt_Options_MoveStrColCount.getInOptions())
        {
            int_Options_MoveStr = int_OptionsCount;
            int_OptionsCount++;
        }

        int_Options_WiFi = int_OptionsCount;
        int_OptionsCount++;

        int_Options_Brightness = int_OptionsCount;
        int_OptionsCount++;

        int_Options_Version = int_OptionsCount;
        int_OptionsCount++;

        int_Options_Web = int_OptionsCount;
        int_OptionsCount++;


        // Each index from 0 to count-1 was assigned to exactly one option, so every pass adds one
        // row and the list ends with int_OptionsCount entries.
        for (int i = 0; i < int_OptionsCount; i++)
        {
            if (i == int_Options_ContestProfileName)
            {
                // The second argument marks top-level rows; rows passed false are indented as
                // sub-items.
                add_ListViewItem(TTr.tr(TTr.const_CompetitionProfile), true);
            }
            else if (i == int_Options_Periods)
            {
                add_ListViewItem(TBoardControlGame.getPeriodsTitle(boardControlGame.gameInt_Options_PeriodTitle.getValue(), 0), false);
            }
            else if (i == int_Options_Game1)
            {
                add_ListViewItem(TTr.tr(TTr.const_Timer)+" 1", false);
            }
            else if (i == int_Options_Game2)
            {
                add_ListViewItem(TTr.tr(TTr.const_Timer)+" 2", false);
            }
            else if (i == int_Options_Game3)
            {
                add_ListViewItem(TTr.tr(TTr.const_Timer)+" 3", false);
            }
            else if (i == int_Options_IsClock)
            {
                add_ListViewItem(TTr.tr(TTr.const_TimeOnBoard), false);
            }
            else if (i == int_Options_Udal)
            {
                add_ListViewItem(TTr.tr(TTr.const_Penalties), false);
            }
            else if (i == int_Options_Shot)
            {
                // The shot row's label is the game's configurable shot-clock title value, passed
                // through translation.
                add_ListViewItem(TTr.tr(boardControlGame.gameInt_Options_ShotClockTitle.getValue()), false);
            }
            else if (i == int_Options_Sirens)
            {
                add_ListViewItem(TTr.tr(TTr.const_Sirens), true);
            }
            else if (i == int_Options_PlatformsCount)
            {
                add_ListViewItem(TTr.tr(TTr.const_PlatformsCount), true);
            }
            else if (i == int_Options_ClockTemp)
            {
                add_ListViewItem(TTr.tr(TTr.const_Clock)+"/"+TTr.tr(TTr.const_Temperature), true);
            }
            else if (i == int_Options_MoveStr)
            {
                add_ListViewItem(TTr.tr(TTr.const_RunningTextDisplay), true);
            }
            else if (i == int_Options_WiFi)
            {
                add_ListViewItem("WiFi", true);
            }
            else if (i == int_Options_Brightness)
            {
                add_ListViewItem(TTr.tr(TTr.const_BoardBrightness), true);
            }
            else if (i == int_Options_Version)
            {
                add_ListViewItem(TTr.tr(TTr.const_AppVersion), true);
            }
            else if (i == int_Options_Web)
            {
                add_ListViewItem(TTr.tr(TTr.const_Website), true);
            }
        }

        // Notifies the adapter once, after all rows are added; updateUI then fills in the value
        // column.
        simpleAdapter_Options.notifyDataSetChanged();

        updateUI();
    }

    /**
     * Only the "name" key is set here; "value" stays absent until updateUI. Non-main rows get a
     * five-space prefix, which also reaches sub-screen titles because the click handler reads this
     * "name".
     */
    private void add_ListViewItem(String string_Name, boolean bool_IsMain)
    {
        Map<String, Object>  map_Option = new HashMap<String, Object>();

        if (bool_IsMain)  map_Option.put("name", string_Name);  else  map_Option.put("name", "     "+string_Name);

        arrayList_Options.add(map_Option);
    }

    /**
     * Sets the value text of an existing row and notifies the adapter on every call. The position
     * must come from fill_ListView, because ArrayList.get throws for an index outside the list.
     */
    private void update_ListViewItem(int _int_Position, String _string_Value)
    {
        Map<String, Object>  map_Option = arrayList_Options.get(_int_Position);

        map_Option.put("value", _string_Value);

        simpleAdapter_Options.notifyDataSetChanged();
    }


    @Override
    public void onWindowFocusChanged(boolean _bool_HasFocus)
    {
        super.onWindowFocusChanged(_bool_HasFocus);


        // Scaling needs laid-out views, so it waits for the first window focus; the flag stops
        // later focus changes from scaling again.
        if (!bool_IsScaled)
        {
            TCommonLib.scaleContents(findViewById(R.id.relativeLayout_Main),
                                     findViewById(R.id.relativeLayout_ForScale));


            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }


    /**
     * Refreshes the value column of every visible row from the game's current settings. Rows whose
     * settings live on their own screen show "..." instead of a value. It is called after the list
     * is built, after defaults are restored, and through runnableUpdateUI.
     */
    public void updateUI()
    {
        // ContestProfileName
        if (int_Options_ContestProfileName >= 0)
        {
            String string_Value = boardControlGame.gameString_Options_ContestProfileName.getValue();
            // An empty profile name is shown as the main competitions label.
            if (TCommonLib.stringIsEmpty(string_Value))  string_Value = TTr.tr(TTr.const_MainCompetitions);

            update_ListViewItem(int_Options_ContestProfileName, string_Value);
        }

        // Periods
        if (int_Options_Periods >= 0)
        {
            update_ListViewItem(int_Options_Periods, "...");
        }

        // Game1
        if (int_Options_Game1 >= 0)
        {
            update_ListViewItem(int_Options_Game1, boardControlGame.boardControlPeriods[1].gameTimerOptions_Game.getString(false));
        }

        // Game2
        if (int_Options_Game2 >= 0)
        {
            update_ListViewItem(int_Options_Game2, boardControlGame.boardControlPeriods[2].gameTimerOptions_Game.getString(false));
        }

        // Game3
        if (int_Options_Game3 >= 0)
        {
            update_ListViewItem(int_Options_Game3, boardControlGame.boardControlPeriods[3].gameTimerOptions_Game.getString(false));
        }

        // IsClock
        if (int_Options_IsClock >= 0)
        {
            String string_Value = "";
            // Value 0 shows Timer and 1 shows Clock; any other value shows Don't show, matching
            // the three choices offered in the click handler.
            switch (boardControlGame.gameInt_Options_IsClock.getValue())
            {
                case    0  : string_Value = TTr.tr(TTr.const_Timer); break;
                case    1  : string_Value = TTr.tr(TTr.const_Clock); break;

                default: string_Value = TTr.tr(TTr.const_DontShow);
            }

            update_ListViewItem(int_Options_IsClock, string_Value);
        }

        // Udal
        if (int_Options_Udal >= 0)
        {
            update_ListViewItem(int_Options_Udal, "...");
        }

        // Shot
        if (int_Options_Shot >= 0)
        {
            update_ListViewItem(int_Options_Shot, "...");
        }

        // Sirens
        if (int_Options_Sirens >= 0)
        {
            update_ListViewItem(int_Options_Sirens, "...");
        }

        // PlatformsCount
        if (int_Options_PlatformsCount >= 0)
        {
            update_ListViewItem(int_Options_PlatformsCount, TCommonLib.intToStr(boardControlGame.gameInt_Options_PlatformsCount.getValue(), 0));
        }

        // ClockTemp
        if (int_Options_ClockTemp >= 0)
        {
            update_ListViewItem(int_Options_ClockTemp, "...");
        }

        // MoveStr
        if (int_Options_MoveStr >= 0)
        {
            update_ListViewItem(int_Options_MoveStr, "...");
        }

        // WiFi
        if (int_Options_WiFi >= 0)
        {
            update_ListViewItem(int_Options_WiFi, "...");
        }

        // Brightness
        if (int_Options_Brightness >= 0)
        {
            String string_Value = TCommonLib.intToStr(boardControlGame.gameInt_Options_Brightness.getValue(), 0);

            update_ListViewItem(int_Options_Brightness, string_Value);
        }

        // Version
        if (int_Options_Version >= 0)
        {
            update_ListViewItem(int_Options_Version, TBoardControlModule.getVersion());
        }

        // Web
        if (int_Options_Web >= 0)
        {
            update_ListViewItem(int_Options_Web, TCommonLib.getWWW());
        }
    }

    /**
     * Maps the tapped position back to an option by comparing it with the indexes from
     * fill_ListView. The row's "name" text, indent included, becomes the title of any picker
     * opened.
     */
    private void listView_Options2Click(int _int_Position)
    {
        if (_int_Position >= 0)
        {
            Map<String, Object> map_Option = arrayList_Options.get(_int_Position);

            String string_Option = (String) map_Option.get("name");


            int int_Selected = _int_Position;

            // Hidden options hold -1, which never equals a tapped position, so they can never be
            // matched.
            if (int_Selected == int_Options_ContestProfileName)
            {
                TBoardControlOptionsProfileUI.newInstance(this, boardControlGame, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Periods)
            {
                TBoardControlPeriodsListUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_Game1)
            {
                // Each timer editor gets its own period's game timer and runnableUpdateUI, so the
                // row's value can be refreshed.
                TuiGameTimerOptions.newInstance(this, string_Option, boardControlGame.boardControlPeriods[1].gameTimerOptions_Game, true, true, true, true, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Game2)
            {
                TuiGameTimerOptions.newInstance(this, string_Option, boardControlGame.boardControlPeriods[2].gameTimerOptions_Game, true, true, true, true, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Game3)
            {
                TuiGameTimerOptions.newInstance(this, string_Option, boardControlGame.boardControlPeriods[3].gameTimerOptions_Game, true, true, true, true, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_IsClock)
            {
                // Offers values 0, 1 and 2 with their labels; the remaining pairs are -1 with an
                // empty label.
                TuiGameIntSelect.newInstance(this, string_Option, boardControlGame.gameInt_Options_IsClock, 0, TTr.tr(TTr.const_Timer), 1, TTr.tr(TTr.const_Clock), 2, TTr.tr(TTr.const_DontShow), -1, "", -1, "", -1, "", -1, "", -1, "", -1, "", -1, "", runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Udal)
            {
                TBoardControlUdalOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_Shot)
            {
                TBoardControlShotOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_Sirens)
            {
                TBoardControlSirensOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_PlatformsCount)
            {
                // The platforms count is edited as an integer, with 1 and 12 passed as its bounds.
                TuiGameInt.newInstance(this, boardControlGame.gameInt_Options_PlatformsCount, 1, 12, string_Option, runnableUpdateUI);
            }
            else if (int_Selected == int_Options_ClockTemp)
            {
                TBoardControlClockTempOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_MoveStr)
            {
                TBoardControlMoveStrOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_WiFi)
            {
                TBoardControlWiFiOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_Brightness)
            {
                // Brightness choices are 0 through 7; the last two pairs are -1 with an empty
                // label.
                TuiGameIntSelect.newInstance(this, string_Option, boardControlGame.gameInt_Options_Brightness, 0, "0", 1, "1", 2, "2", 3, "3", 4, "4", 5, "5", 6, "6", 7, "7", -1, "", -1, "", runnableUpdateUI);
            }
            else if (int_Selected == int_Options_Version)
            {
                // The version row opens the sports options screen.
                TBoardControlSportsOptionsUI.newInstance(this, boardControlGame);
            }
            else if (int_Selected == int_Options_Web)
            {
                // The website row opens the address from TCommonLib.getWWW in whichever app
                // handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TCommonLib.getWWW()));
                startActivity(intent);
            }
        }
    }

    /**
     * Starts a new game on the shared object and closes this screen.
     */
    private final Runnable newGame = new Runnable()
    {
        public void run()
        {
            boardControlGame.newGame();
            finish();
        }
    };

    /**
     * Restores default options on the game object and refreshes the value column.
     */
    private final Runnable setDefaultOptions = new Runnable()
    {
        public void run()
        {
            boardControlGame.setDefaultOptions();
            updateUI();
        }
    };

    /**
     * Given to sub-screens and pickers so they can refresh this list's values after changing a
     * setting.
     */
    private final Runnable runnableUpdateUI = new Runnable()
    {
        public void run()
        {
            updateUI();
        }
    };
}
