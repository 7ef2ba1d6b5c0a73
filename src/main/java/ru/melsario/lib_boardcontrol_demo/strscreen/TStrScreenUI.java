/*
 * Shows and manages a list of text screens kept in the SQLite table t_strscreens, and uploads the
 * switched-on ones into the game's screen strings. The list of maps in arrayList_StrScreens backs
 * the ListView, and update_StrScreens rebuilds it from the table after every database change,
 * keeping the selection by row id. Buttons route through button_click to reorder, copy, add, edit,
 * delete, import and export rows, or to upload screens once or on a repeating Timer. A
 * TThread_StrScreenUI waits on the game object and posts updateUI to refresh connection labels
 * and, once, scale the layout. newInstance passes the game and activity through static fields that
 * onCreateView reads, so it must run before the view is created.
 */
package ru.melsario.lib_boardcontrol_demo.strscreen;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ru.melsario.lib_boardcontrol_demo.FileChooser;
import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlMoveStrListUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;

public class TStrScreenUI extends Fragment {

    private TextView textView_WiFiConnected = null, textView_COMConnected = null;
    private ListView listView_StrScreens = null;
    private Button button_Write = null, button_Open = null, button_Save = null, button_Up = null, button_Down = null, button_Copy = null, button_Add = null, button_Edit = null, button_Delete = null, button_StopWrite = null;
    private TextView label_Write = null, label_Open = null, label_Save = null, label_Up = null, label_Down = null, label_Copy = null, label_Add = null, label_Edit = null, label_Delete = null;
    private RelativeLayout layout_Main = null, relativeLayout_Main = null, relativeLayout_ForScale = null;
    private MenuItem action_Options = null, action_Messages = null;
    private SimpleAdapter simpleAdapter_StrScreens = null;
    /**
     * Each map holds id, num, movestr (the short text) and screen_switch; the adapter keeps this
     * same list object, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<Map<String, Object>> arrayList_StrScreens = null;
    /**
     * Index into arrayList_StrScreens of the selected row, or -1 when nothing is selected.
     */
    private int int_SelectedPosition = -1;
    /**
     * Set once the contents have been scaled to relativeLayout_ForScale, so scaling happens a
     * single time.
     */
    private boolean bool_IsScaled = false;
    /**
     * Cleared by TThread_StrScreenUI when the game stops; write then cancels the upload timer
     * instead of writing.
     */
    private boolean bool_IsWorking = true;

    private TStrScreenGame strScreenGame = null;
    private AppCompatActivity form = null;

    /**
     * Hand-off slots filled by newInstance and emptied in onCreateView; a second newInstance
     * before the first fragment's view is created overwrites them.
     */
    private static TStrScreenGame strScreenGame_ForSend = null;
    private static AppCompatActivity form_ForSend = null;

    public static TStrScreenUI newInstance(TStrScreenGame _strScreenGame, AppCompatActivity _form) {
        strScreenGame_ForSend = _strScreenGame;
        form_ForSend = _form;
        return new TStrScreenUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Take the handed-off references and null the static slots so they no longer hold the
        // activity.
        strScreenGame = strScreenGame_ForSend;
        strScreenGame_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;

        View rootView = inflater.inflate(R.layout.layout_strscreen_ui, container, false);

        textView_WiFiConnected = (TextView) rootView.findViewById(R.id.textView_WiFiConnected);
        textView_COMConnected = (TextView) rootView.findViewById(R.id.textView_COMConnected);
        listView_StrScreens = (ListView) rootView.findViewById(R.id.listView_StrScreens);
        button_Write = (Button) rootView.findViewById(R.id.button_Write);
        button_Open = (Button) rootView.findViewById(R.id.button_Open);
        button_Save = (Button) rootView.findViewById(R.id.button_Save);
        button_Up = (Button) rootView.findViewById(R.id.button_Up);
        button_Down = (Button) rootView.findViewById(R.id.button_Down);
        button_Copy = (Button) rootView.findViewById(R.id.button_Copy);
        button_Add = (Button) rootView.findViewById(R.id.button_Add);
        button_Edit = (Button) rootView.findViewById(R.id.button_Edit);
        button_Delete = (Button) rootView.findViewById(R.id.button_Delete);
        label_Write = (TextView) rootView.findViewById(R.id.label_Write);
        label_Open = (TextView) rootView.findViewById(R.id.label_Open);
        label_Save = (TextView) rootView.findViewById(R.id.label_Save);
        label_Up = (TextView) rootView.findViewById(R.id.label_Up);
        label_Down = (TextView) rootView.findViewById(R.id.label_Down);
        label_Copy = (TextView) rootView.findViewById(R.id.label_Copy);
        label_Add = (TextView) rootView.findViewById(R.id.label_Add);
        label_Edit = (TextView) rootView.findViewById(R.id.label_Edit);
        label_Delete = (TextView) rootView.findViewById(R.id.label_Delete);
        button_StopWrite = (Button) rootView.findViewById(R.id.button_StopWrite);
        layout_Main = (RelativeLayout) rootView.findViewById(R.id.layout_Main);
        relativeLayout_Main = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_ForScale);

        // SimpleAdapter binds each map key in from1 to the view with the matching id in to1 in
        // every row of layout_strscreen_item.
        String[] from1 = {"movestr", "screen_switch"};
        int[] to1 = {R.id.movestr, R.id.screen_switch};
        arrayList_StrScreens = new ArrayList<Map<String, Object>>();
        simpleAdapter_StrScreens = new SimpleAdapter(form, arrayList_StrScreens, R.layout.layout_strscreen_item, from1, to1);
        listView_StrScreens.setAdapter(simpleAdapter_StrScreens);

        // A long press selects and checks the row, then goes through the Edit button path, so it
        // does nothing if that button is disabled.
        listView_StrScreens.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int_SelectedPosition = position;
                listView_StrScreens.setItemChecked(int_SelectedPosition, true);
                button_click(button_Edit);
                return true;
            }
        });

        listView_StrScreens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int_SelectedPosition = position;

                // A tap on the left half of the row toggles the screen's switch
                if (int_SelectedPosition >= 0) {
                    // float_X comes from the touch listener's ACTION_DOWN, which arrives before
                    // the click; it starts at -1 so no toggle happens before any touch. With a 400
                    // px wide layout a tap at x 150 toggles the switch, a tap at x 250 only
                    // selects.
                    if (float_X >= 0 && float_X <= (relativeLayout_ForScale.getWidth() / 2)) {
                        Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);
                        // The Boolean is always present because update_StrScreens stores false for
                        // every row.
                        map_StrScreen.put("screen_switch", !((Boolean) map_StrScreen.get("screen_switch")).booleanValue());
                        simpleAdapter_StrScreens.notifyDataSetChanged();
                    }
                }
            }
        });

        listView_StrScreens.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the ListView still process the touch as a click or long
                // click.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    float_X = event.getX();
                return false;
            }
        });

        update_StrScreens(false);

        // Kept hidden until updateUI has scaled it, so the unscaled layout is never shown.
        TCommonLib.setVisible(relativeLayout_Main, false);

        return rootView;
    }

    /**
     * X of the last touch-down on the list, read by the click listener; -1 until the first touch.
     */
    private float float_X = -1;

    /**
     * Posted to the UI thread by TThread_StrScreenUI after each notify on the game. It also keeps
     * retrying the one-time scaling until the layout has a width.
     */
    private final Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            if (strScreenGame != null) {
                if (strScreenGame.bool_IsWorking) {
                    // If either flag is set, both values are read and both flags cleared, so the
                    // label always shows the current SSID and connection count together.
                    if (strScreenGame.gameInt_WiFiConnected.getFlagUI() || strScreenGame.gameString_Ssid.getFlagUI()){
                        int int_Connected = strScreenGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                        String str_SSID = strScreenGame.gameString_Ssid.getValueAndClearFlagUI();

                        TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(str_SSID) ? TTr.tr(TTr.const_noConnection) : str_SSID) + " " + TTr.tr(TTr.const_Connections) + ": " + TCommonLib.intToStr(int_Connected, 0));
                        // Colour 1 when at least one connection exists, colour 3 when there are
                        // none.
                        if (int_Connected > 0) TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                        else TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                    }
                    if (strScreenGame.gameString_COMConnected.getFlagUI()) {
                        String str_PortName = strScreenGame.gameString_COMConnected.getValueAndClearFlagUI();
                        TCommonLib.setText(textView_COMConnected, "USB: " + (TCommonLib.stringIsEmpty(str_PortName) ? TTr.tr(TTr.const_noConnection) : str_PortName));
                    }

                }
            }

            if (!bool_IsScaled) {
                // Before layout the width is 0, so scaling waits for a later notify.
                if (relativeLayout_ForScale.getWidth() > 0) {
                    TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                    TCommonLib.setVisible(relativeLayout_Main, true);
                    bool_IsScaled = true;
                }
            }
        }
    };

    /**
     * Run from the Delete confirmation. After the row is gone, update_StrScreens looks for its id,
     * does not find it, and leaves the selection at -1.
     */
    private final Runnable deleteStrScreen = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);
            strScreenGame.boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_strscreens WHERE strscreen_id = ?", new Object[]{(Integer) map_StrScreen.get("id")});
            update_StrScreens(false);
        }
    };


    /**
     * Run from the Copy confirmation. The copy gets number MAX(strscreen_num)+1, or 1 if the table
     * is empty, so it sorts last; with numbers 1..4 the copy gets 5. update_StrScreens(true) then
     * selects the row with the highest strscreen_id.
     */
    private final Runnable copyStrScreen = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);
            strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                    "INSERT INTO t_strscreens (strscreen_num, strscreen, strscreen_short, strscreen_rows, strscreen_cols) " +
                    "SELECT (SELECT CASE WHEN MAX(ms2.strscreen_num) IS NULL THEN 1 ELSE MAX(ms2.strscreen_num) + 1 END FROM t_strscreens ms2), strscreen, strscreen_short, strscreen_rows, strscreen_cols " +
                    "FROM t_strscreens " +
                    "WHERE strscreen_id = ?", new Object[]{(Integer) map_StrScreen.get("id")});

            update_StrScreens(true);
        }
    };

    /**
     * Single checked screen: upload it once and show the confirmation message.
     */
    private final Runnable runnableWriteOneSelected = new Runnable() {
        @Override
        public void run() {
            write(true);
        }
    };

    /**
     * Several checked screens: the timer fires at once and then every ScreenInterval seconds (for
     * example 5 gives 5000 ms), each tick uploading the next checked screen. The main layout is
     * disabled and the stop button shown until button_StopWrite is pressed.
     */
    private final Runnable runnableWriteManySelected = new Runnable() {
        @Override
        public void run() {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer callbacks run on a background thread, and write touches views, so the
                    // tick is posted to the UI thread.
                    form.runOnUiThread(timer_WriteTimer);
                }
            };
            timer.scheduleAtFixedRate(timerTask, 0, strScreenGame.gameInt_Options_ScreenInterval.getValue() * 1000);
            TCommonLib.setVisible(button_StopWrite, true);
            TCommonLib.setEnabled(layout_Main, false);
        }
    };


    /**
     * Timer tick: upload the next checked screen without a message.
     */
    private final Runnable timer_WriteTimer = new Runnable() {
        @Override
        public void run() {
            write(false);
        }
    };


    /**
     * Picks the next switched-on row after int_SelectedPosition, wrapping to the start, selects it
     * and copies its text into the game's screen strings. With switches on at rows 1 and 3 and the
     * selection at 3, the first loop finds nothing and the second finds 1; the next call finds 3.
     * If only one row is on, the same row is chosen every time.
     */
    private void write(boolean _bool_ShowEndMsg) {
        boolean bool_FoundSelected = false;

        if (bool_IsWorking) {
            int i = -1;

            // Next switched-on screen after the current one, wrapping around to the start
            for (i = int_SelectedPosition + 1; i < arrayList_StrScreens.size(); i++) {
                Map<String, Object> map_StrScreen = arrayList_StrScreens.get(i);

                if ((Boolean) map_StrScreen.get("screen_switch")) {
                    listView_StrScreens.setSelection(i);
                    listView_StrScreens.setItemChecked(i, true);
                    int_SelectedPosition = i;
                    bool_FoundSelected = true;
                    break;
                }
            }

            if (!bool_FoundSelected) {
                // The bound includes the current row so a lone switched-on row is found again;
                // with a selection of -1 this loop does not run.
                for (i = 0; i <= int_SelectedPosition; i++) {
                    Map<String, Object> map_StrScreen = arrayList_StrScreens.get(i);

                    if ((Boolean) map_StrScreen.get("screen_switch")) {
                        listView_StrScreens.setSelection(i);
                        listView_StrScreens.setItemChecked(i, true);
                        int_SelectedPosition = i;
                        bool_FoundSelected = true;
                        break;
                    }
                }
            }

            if (bool_FoundSelected && int_SelectedPosition >= 0) {
                Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);
                // rawQuery takes String arguments, so the integer id is converted.
                Cursor cursor = strScreenGame.boardControlDB.sQLiteDatabase.rawQuery("SELECT strscreen_num, strscreen, strscreen_rows, strscreen_cols FROM t_strscreens WHERE strscreen_id = ?", new String[]{Integer.toString((Integer) map_StrScreen.get("id"))});

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String str_StrScreen = cursor.getString(cursor.getColumnIndex("strscreen"));
                        int int_Rows = cursor.getInt(cursor.getColumnIndex("strscreen_rows"));
                        int int_Cols = cursor.getInt(cursor.getColumnIndex("strscreen_cols"));

                        // Each row is padded to 70 characters; rows beyond the screen's own are blanked
                        if (int_Cols <= 70) {
                            for (i = 0; i < int_Rows; i++) {
                                // Only the first 20 rows are written; further rows of the screen
                                // are skipped.
                                if (i < 20) {
                                    strScreenGame.gameStrings_Screen[i].setValueAndForceSetFlags(TCommonLib.stringSubString(str_StrScreen, i * int_Cols + 1, int_Cols) + TCommonLib.stringOfChar(' ', 70 - int_Cols));
                                }
                            }

                            // Rows the screen does not have are filled with 70 spaces, so text
                            // from an earlier, taller screen does not remain.
                            if (int_Rows < 20) {
                                for (i = int_Rows; i < 20; i++) {
                                    strScreenGame.gameStrings_Screen[i].setValueAndForceSetFlags(TCommonLib.stringOfChar(' ', 70));
                                }
                            }
                        }
                    }

                    cursor.close();
                }

                // Only the one-time upload reports completion; timer ticks stay silent.
                if (_bool_ShowEndMsg) TCommonLib.showInfo(form, TTr.tr(TTr.const_ScreenUploaded));
            }
        } else {
            // Once the game has stopped, the repeating upload ends itself here.
            stopTimer();
        }
    }

    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Cancelling and nulling the timer makes repeated calls harmless; the cancelled timer runs no
     * further ticks.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Dispatches on which view was passed; disabled views are ignored, so the buttons are inert
     * while a repeating upload has layout_Main disabled.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_StopWrite) {
                stopTimer();

                TCommonLib.setVisible(button_StopWrite, false);
                TCommonLib.setEnabled(layout_Main, true);
            } else if (_button == button_Write) {
                // Collects the short texts of all checked rows for the confirmation text and
                // leaves the selection on the last checked row. That makes write's wrap-around
                // search start at the first checked row.
                String str_SelMsgs = "";
                int int_SelectedCount = 0;

                for (int i = 0; i < arrayList_StrScreens.size(); i++) {
                    Map<String, Object> map_StrScreen = arrayList_StrScreens.get(i);

                    if ((Boolean) map_StrScreen.get("screen_switch")) {
                        str_SelMsgs += "\n" + map_StrScreen.get("movestr").toString();
                        int_SelectedCount++;
                        listView_StrScreens.setSelection(i);
                        listView_StrScreens.setItemChecked(i, true);
                        int_SelectedPosition = i;
                    }
                }

                // No checked rows shows a hint, one uploads once, more than one starts the
                // repeating upload; both uploads wait for OK.
                if (int_SelectedCount == 0) TCommonLib.showInfo(form, TTr.tr(TTr.const_AtLeastOneTextScreenMustBeChecked));
                else if (int_SelectedCount == 1) TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_CheckedTextScreenWillBeUploaded) + str_SelMsgs, runnableWriteOneSelected, null, false);
                else if (int_SelectedCount > 1) TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_CheckedTextScreensWillBeUploaded) + str_SelMsgs, runnableWriteManySelected, null, false);
            } else if (_button == button_Add) show_StrScreen(-1);
            else if (_button == button_Edit) {
                // Editing passes the row's database id; Add passes -1 to mean a new screen.
                if (int_SelectedPosition >= 0) show_StrScreen((Integer)arrayList_StrScreens.get(int_SelectedPosition).get("id"));
            }
            else if (_button == button_Delete) {
                if (int_SelectedPosition >= 0) TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_SelectedTextScreenWillBeDeleted), deleteStrScreen, null, false);
            }
            else if (_button == button_Up) {
                if (int_SelectedPosition >= 0) {
                    Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);

                    // Moves the row up in two steps. First the selected row takes the largest
                    // number below its own, but only if such a row exists. Then any other row that
                    // now has the same number takes the selected row's old number. With numbers 1,
                    // 2, 3 and row 3 selected, the selected row becomes 2 and the former 2 becomes
                    // 3. For the top row neither statement changes anything.
                    strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                            "UPDATE t_strscreens SET strscreen_num = " +
                            "(SELECT MAX(ms2.strscreen_num) FROM t_strscreens ms2 WHERE ms2.strscreen_num < ?) " +
                            "WHERE strscreen_id = ? AND " +
                            "(SELECT COUNT(*) FROM t_strscreens ms3 WHERE ms3.strscreen_num < ?) > 0",
                            new Object[]{(Integer) map_StrScreen.get("num"), (Integer) map_StrScreen.get("id"), (Integer) map_StrScreen.get("num")});

                    strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                            "UPDATE t_strscreens SET strscreen_num = ? " +
                            "WHERE strscreen_num = (SELECT ms2.strscreen_num FROM t_strscreens ms2 WHERE ms2.strscreen_id =?) AND " +
                            "strscreen_id <> ?",
                            new Object[]{(Integer) map_StrScreen.get("num"), (Integer) map_StrScreen.get("id"), (Integer) map_StrScreen.get("id")});

                    // The reload reselects by id, so the selection follows the moved row.
                    update_StrScreens(false);
                }
            }
            else if (_button == button_Down) {
                if (int_SelectedPosition >= 0) {
                    Map<String, Object> map_StrScreen = arrayList_StrScreens.get(int_SelectedPosition);

                    // Mirror of the Up case: take the smallest larger number, then give the
                    // displaced row the old number; the last row stays put.
                    strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                            "UPDATE t_strscreens SET strscreen_num = " +
                            "(SELECT MIN(ms2.strscreen_num) FROM t_strscreens ms2 WHERE ms2.strscreen_num > ?) " +
                            "WHERE strscreen_id = ? AND " +
                            "(SELECT COUNT(*) FROM t_strscreens ms3 WHERE ms3.strscreen_num > ?) > 0",
                            new Object[]{(Integer) map_StrScreen.get("num"), (Integer) map_StrScreen.get("id"), (Integer) map_StrScreen.get("num")});

                    strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                            "UPDATE t_strscreens SET strscreen_num = ? WHERE strscreen_num = " +
                            "(SELECT ms2.strscreen_num FROM t_strscreens ms2 WHERE ms2.strscreen_id =?) AND " +
                            "strscreen_id <> ?",
                            new Object[]{(Integer) map_StrScreen.get("num"), (Integer) map_StrScreen.get("id"), (Integer) map_StrScreen.get("id")});

                    update_StrScreens(false);
                }
            }
            else if (_button == button_Copy) {
                if (int_SelectedPosition >= 0) TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_SelectedTextScreenWillBeCopied), copyStrScreen, null, false);
            }
            else if (_button == button_Open) {
                // Lets the user pick a .tsc file and replaces all screens with its contents.
                new FileChooser(form, true).setFileListener(new FileChooser.FileSelectedListener() {
                    @Override
                    public void fileSelected(String _str_FileName, boolean _bool_NewFile) {
                        openFromFile(_str_FileName);
                    }
                }).setExtension("tsc").showDialog();
            }
            else if (_button == button_Save) {
                // An existing file needs confirmation first. Its name is stored in
                // str_FileNameForSave because the confirmation runs a Runnable with no arguments;
                // a new file is written directly.
                new FileChooser(form, false).setFileListener(new FileChooser.FileSelectedListener() {
                    @Override
                    public void fileSelected(String _str_FileName, boolean _bool_NewFile) {
                        if (!_bool_NewFile) {
                            str_FileNameForSave = _str_FileName;
                            TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_FileAlreadyExistsReplaceIt), runnable_saveToFile, null, true);
                        } else {
                            saveToFile(_str_FileName);
                        }
                    }
                }).setExtension("tsc").showDialog();
            }
        }
    }

    // The file holds a serialized list of strings, five per screen: num, text, short text, rows, cols
    private void openFromFile(String _str_FileName) {
        // Any failure, including an unexpected class or a short file, ends in the catch below and
        // is shown to the user.
        try {
            FileInputStream fileInput = new FileInputStream(_str_FileName);
            ArrayList<String> arrayList_Data;
            try {
                // resolveClass lets only ArrayList and String classes be loaded from the stream;
                // any other class stops the read with InvalidClassException.
                ObjectInput input = new ObjectInputStream(fileInput) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String str_ClassName = desc.getName();
                        if (!str_ClassName.equals(ArrayList.class.getName()) && !str_ClassName.equals(String.class.getName()))
                            throw new InvalidClassException(str_ClassName, "Unexpected class in file");
                        return super.resolveClass(desc);
                    }
                };
                arrayList_Data = (ArrayList<String>) input.readObject();
                input.close();
            } finally {
                fileInput.close();
            }

            int int_StrScreenNum = 0;
            String str_StrScreen = "";
            String str_StrScreenShort = "";
            int int_StrScreenRows = 0;
            int int_StrScreenCols = 0;

            // Existing rows are deleted only after the file has been read, so a file that cannot
            // be read leaves the table unchanged.
            strScreenGame.boardControlDB.execSimpleSQL("DELETE FROM t_strscreens");

            // Integer division drops a trailing incomplete group: 12 strings give 2 screens and
            // the last 2 strings are ignored.
            for (int i = 0; i < arrayList_Data.size() / 5; i++) {
                // An unparsable number falls back to the group index, and unparsable rows or
                // columns fall back to the options' row and column counts.
                int_StrScreenNum = TCommonLib.strToIntDef(arrayList_Data.get(i * 5), i);
                str_StrScreen = arrayList_Data.get(i * 5 + 1);
                str_StrScreenShort = arrayList_Data.get(i * 5 + 2);
                int_StrScreenRows = TCommonLib.strToIntDef(arrayList_Data.get(i * 5 + 3), strScreenGame.gameInt_Options_ScreenRowCount.getValue());
                int_StrScreenCols = TCommonLib.strToIntDef(arrayList_Data.get(i * 5 + 4), strScreenGame.gameInt_Options_ScreenColCount.getValue());

                strScreenGame.boardControlDB.sQLiteDatabase.execSQL(
                        "INSERT INTO t_strscreens (strscreen_num, strscreen, strscreen_short, strscreen_rows, strscreen_cols) VALUES (?, ?, ?, ?, ?) ",
                        new Object[]{int_StrScreenNum, str_StrScreen, str_StrScreenShort, int_StrScreenRows, int_StrScreenCols});
            }

            update_StrScreens(false);
        } catch (Exception e) {
            // Some exceptions have no message, so their toString is shown instead.
            TCommonLib.showInfo(form, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * File name chosen in the Save dialog, read by runnable_saveToFile after the user confirms
     * overwriting.
     */
    private String str_FileNameForSave = "";
    private final Runnable runnable_saveToFile = new Runnable() {
        @Override
        public void run() {
            saveToFile(str_FileNameForSave);
        }
    };

    /**
     * Writes every row, ordered by number, as five strings (num, text, short text, rows, cols),
     * the same layout openFromFile reads back. An empty table saves an empty list.
     */
    private void saveToFile(String _str_FileName) {
        ArrayList<String> arrayList_Data = new ArrayList<String>();

        Cursor cursor = strScreenGame.boardControlDB.sQLiteDatabase.rawQuery(
                "SELECT strscreen_num, strscreen, strscreen_short, strscreen_rows, strscreen_cols FROM t_strscreens ORDER BY strscreen_num", null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    arrayList_Data.add(Integer.toString(cursor.getInt(cursor.getColumnIndex("strscreen_num"))));
                    arrayList_Data.add(cursor.getString(cursor.getColumnIndex("strscreen")));
                    arrayList_Data.add(cursor.getString(cursor.getColumnIndex("strscreen_short")));
                    arrayList_Data.add(Integer.toString(cursor.getInt(cursor.getColumnIndex("strscreen_rows"))));
                    arrayList_Data.add(Integer.toString(cursor.getInt(cursor.getColumnIndex("strscreen_cols"))));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        try {
            FileOutputStream fileOutput = new FileOutputStream(_str_FileName);
            try {
                ObjectOutput output = new ObjectOutputStream(fileOutput);
                output.writeObject(arrayList_Data);
                output.close();
            } finally {
                fileOutput.close();
            }
            TCommonLib.showInfo(form, TTr.tr(TTr.const_TheFileIsSaved));
        } catch (Exception e) {
            TCommonLib.showInfo(form, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    public void action_click(int id) {
        // Opens the options screen or the running-message list, handing over this fragment's game
        // and activity.
        if (id == R.id.action_Options) TStrScreenOptionsUI.newInstance(form, strScreenGame);
        else if (id == R.id.action_Messages) TBoardControlMoveStrListUI.newInstance(form, strScreenGame.gameString_MoveStr, strScreenGame.gameInt_Options_MoveStrColCount, strScreenGame.boardControlDB);
    }

    /**
     * Rebuilds the list from the table ordered by strscreen_num and restores the selection by id,
     * not by position. With _bool_AfterAdd it selects the row with the highest strscreen_id
     * instead. Every row comes back with its switch off, so any reload clears the user's checks.
     */
    public void update_StrScreens(boolean _bool_AfterAdd) {
        int int_SelectedID = -1;

        if (int_SelectedPosition >= 0) {
            // The old position is unchecked before the list changes, since it may point to a
            // different row afterwards.
            listView_StrScreens.setItemChecked(int_SelectedPosition, false);
            int_SelectedID = (Integer)arrayList_StrScreens.get(int_SelectedPosition).get("id");
        }

        // Reset now; it stays -1 unless the loop finds the row to select.
        int_SelectedPosition = -1;

        arrayList_StrScreens.clear();

        // max_id repeats the table's highest id on every row so the after-add match needs no
        // second query.
        Cursor cursor = strScreenGame.boardControlDB.sQLiteDatabase.rawQuery(
                "SELECT strscreen_id, strscreen_num, strscreen_short, " +
                "(SELECT MAX(ms2.strscreen_id) FROM t_strscreens ms2) max_id " +
                "FROM t_strscreens " +
                "ORDER BY strscreen_num", null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map_Team = new HashMap<String, Object>();

                    map_Team.put("id", cursor.getInt(cursor.getColumnIndex("strscreen_id")));
                    map_Team.put("num", cursor.getInt(cursor.getColumnIndex("strscreen_num")));
                    map_Team.put("movestr", cursor.getString(cursor.getColumnIndex("strscreen_short")));
                    map_Team.put("screen_switch", false);

                    // Reselect the previously selected row, or the newest one after an add
                    if ((!_bool_AfterAdd && int_SelectedID >= 0 && cursor.getInt(cursor.getColumnIndex("strscreen_id")) == int_SelectedID) ||
                        (_bool_AfterAdd && cursor.getInt(cursor.getColumnIndex("strscreen_id")) == cursor.getInt(cursor.getColumnIndex("max_id")))) {
                        // The list size before this row is added equals the index the row will
                        // get.
                        int_SelectedPosition = arrayList_StrScreens.size();
                    }

                    arrayList_StrScreens.add(map_Team);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        simpleAdapter_StrScreens.notifyDataSetChanged();

        // Check the restored row and scroll it into view; if it was not found nothing is selected.
        if (int_SelectedPosition >= 0) {
            listView_StrScreens.setItemChecked(int_SelectedPosition, true);
            listView_StrScreens.smoothScrollToPosition(int_SelectedPosition);
        }
    }


    /**
     * Passed to the edit screen and run after a new screen is saved, so the new row is selected.
     */
    private final Runnable runnableUpdateAfterAdd = new Runnable() {
        @Override
        public void run() {
            update_StrScreens(true);
        }
    };

    /**
     * Run after an existing screen is saved, keeping the edited row selected by id.
     */
    private final Runnable runnableUpdateAfterEdit = new Runnable() {
        @Override
        public void run() {
            update_StrScreens(false);
        }
    };


    private void show_StrScreen(int _int_StrScreenID) {
        TStrScreenEditUI.newInstance(form, strScreenGame, runnableUpdateAfterAdd, runnableUpdateAfterEdit, _int_StrScreenID);
    }

    /**
     * Must run before changeLang, which sets titles on these two menu items.
     */
    public void onUpdateMenu(Menu menu) {
        action_Options = menu.findItem(R.id.action_Options);
        action_Messages = menu.findItem(R.id.action_Messages);
    }

    public void changeLang() {
        action_Options.setTitle(TTr.tr(TTr.const_Options));
        action_Messages.setTitle(TTr.tr(TTr.const_Messages));

        TCommonLib.setText(button_StopWrite, TTr.tr(TTr.const_StopUploading));
        TCommonLib.setText(label_Write, TTr.tr(TTr.const_Upload));
        TCommonLib.setText(label_Open, TTr.tr(TTr.const_Open));
        TCommonLib.setText(label_Save, TTr.tr(TTr.const_Save));
        TCommonLib.setText(label_Up, TTr.tr(TTr.const_Up));
        TCommonLib.setText(label_Down, TTr.tr(TTr.const_Down));
        TCommonLib.setText(label_Copy, TTr.tr(TTr.const_Copy));
        TCommonLib.setText(label_Add, TTr.tr(TTr.const_Add));
        TCommonLib.setText(label_Edit, TTr.tr(TTr.const_Edit));
        TCommonLib.setText(label_Delete, TTr.tr(TTr.const_Delete));

        // Forcing the flags makes the next updateUI rebuild both connection labels with the new
        // language's texts; the Wi-Fi flag alone is enough because updateUI reads the SSID
        // whenever either flag is set.
        strScreenGame.gameInt_WiFiConnected.forceSetFlags();
        strScreenGame.gameString_COMConnected.forceSetFlags();
    }

    /**
     * Background thread that turns each notify on the game object into an updateUI call on the UI
     * thread. It runs until game.bool_IsWorking is cleared.
     */
    public static class TThread_StrScreenUI extends Thread {
        private TStrScreenUI strScreenUI = null;
        private AppCompatActivity form = null;
        private final TGame game;

        public TThread_StrScreenUI(TGame _game, TStrScreenUI _strScreenUI, AppCompatActivity _form) {
            game = _game;
            strScreenUI = _strScreenUI;
            form = _form;
        }

        @Override
        public void run() {
            boolean bool_WasNotify;

            while (game.bool_IsWorking) {
                bool_WasNotify = false;

                // wait must be called while holding the game's monitor, hence the synchronized
                // block.
                synchronized (game) {
                    try {
                        game.wait();
                        bool_WasNotify = true;
                    }
                    catch (InterruptedException e) {}
                }

                // An interrupted wait sets no flag, so no UI update is posted for it; the loop
                // condition is checked again.
                if (bool_WasNotify) {
                    form.runOnUiThread(strScreenUI.updateUI);
                }
            }

            // Tells the fragment the game has stopped so write cancels the timer, then drops the
            // references to the fragment and activity.
            strScreenUI.bool_IsWorking = false;
            form = null;
            strScreenUI = null;
        }
    }
}
