/*
 * Shows an ordered list of move strings stored in the SQLite table t_movestrs. From this list the
 * user can upload the selected string to the board-control game, move it up or down, add, edit or
 * delete entries, and import or export the whole list as a serialized ArrayList<String> file.
 * newInstance parks the game and activity in static fields, and onCreateView takes them over and
 * clears them, so newInstance has to be called before the view is created. TThread_MoveStrUI
 * blocks on the game's monitor and posts updateUI to the UI thread after each notification;
 * updateUI refreshes the WiFi/USB status lines and scales the layout once. Every change to the
 * database ends with update_MoveStrs, which rebuilds the list and keeps the selection on the same
 * row id.
 */
package ru.melsario.lib_boardcontrol_demo.movestr;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.melsario.lib_boardcontrol_demo.FileChooser;
import ru.melsario.lib_boardcontrol_demo.R;
import ru.melsario.lib_boardcontrol_demo.TBoardControlGame;
import ru.melsario.lib_boardcontrol_demo.TBoardControlMoveStrEditUI;
import ru.melsario.lib_boardcontrol_demo.TCommonLib;
import ru.melsario.lib_boardcontrol_demo.TGame;
import ru.melsario.lib_boardcontrol_demo.TTr;
import ru.melsario.lib_boardcontrol_demo.basketball.TBasketBallOptionsUI;

public class TMoveStrUI extends Fragment {

    /**
     * Hand-off slots between newInstance and onCreateView; onCreateView nulls them, so each pair
     * of values is consumed by exactly one view creation, and a second newInstance call before
     * that replaces the first pair.
     */
    private static TBoardControlGame boardControlGame_ForSend = null;
    private static AppCompatActivity form_ForSend = null;

    private MenuItem action_Options = null;

    private TextView textView_WiFiConnected;
    private TextView textView_COMConnected;

    private RelativeLayout relativeLayout_Main;
    private RelativeLayout relativeLayout_ForScale;

    private ListView listView_MoveStrs;

    private ArrayList<Map<String, Object>> arrayList_MoveStrs;
    private SimpleAdapter simpleAdapter_MoveStrs;
    /**
     * Index into arrayList_MoveStrs of the selected row, or -1 when nothing is selected; every
     * action that reads a row checks it is >= 0 first.
     */
    private int int_SelectedPosition = -1;

    /**
     * Set after the one-time scaling in updateUI, so scaling and showing the main layout happen
     * only once per view.
     */
    private boolean bool_IsScaled = false;

    private Button button_Write;
    private Button button_Open;
    private Button button_Save;
    private Button button_Up;
    private Button button_Down;
    private Button button_Add;
    private Button button_Edit;
    private Button button_Delete;

    private TextView label_Write;
    private TextView label_Open;
    private TextView label_Save;
    private TextView label_Up;
    private TextView label_Down;
    private TextView label_Add;
    private TextView label_Edit;
    private TextView label_Delete;

    private TBoardControlGame boardControlGame = null;
    private AppCompatActivity form = null;

    public static TMoveStrUI newInstance(TBoardControlGame _boardControlGame, AppCompatActivity _form) {
        boardControlGame_ForSend = _boardControlGame;
        form_ForSend = _form;

        return new TMoveStrUI();
    }

    @Override
    public View onCreateView(LayoutInflater _layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root_View = _layoutInflater.inflate(R.layout.layout_movestr_ui, container, false);

        // Take over the handed-off references and clear the static slots so they hold no activity
        // after this point.
        boardControlGame = boardControlGame_ForSend;
        boardControlGame_ForSend = null;
        form = form_ForSend;
        form_ForSend = null;

        textView_WiFiConnected = (TextView)root_View.findViewById(R.id.textView_WiFiConnected);
        textView_COMConnected = (TextView)root_View.findViewById(R.id.textView_COMConnected);

        relativeLayout_Main = (RelativeLayout)root_View.findViewById(R.id.relativeLayout_Main);
        relativeLayout_ForScale = (RelativeLayout)root_View.findViewById(R.id.relativeLayout_ForScale);

        listView_MoveStrs = (ListView)root_View.findViewById(R.id.listView_MoveStrs);

        button_Write = (Button)root_View.findViewById(R.id.button_Write);
        button_Open = (Button)root_View.findViewById(R.id.button_Open);
        button_Save = (Button)root_View.findViewById(R.id.button_Save);
        button_Up = (Button)root_View.findViewById(R.id.button_Up);
        button_Down = (Button)root_View.findViewById(R.id.button_Down);
        button_Add = (Button)root_View.findViewById(R.id.button_Add);
        button_Edit = (Button)root_View.findViewById(R.id.button_Edit);
        button_Delete = (Button)root_View.findViewById(R.id.button_Delete);

        label_Write = (TextView)root_View.findViewById(R.id.label_Write);
        label_Open = (TextView)root_View.findViewById(R.id.label_Open);
        label_Save = (TextView)root_View.findViewById(R.id.label_Save);
        label_Up = (TextView)root_View.findViewById(R.id.label_Up);
        label_Down = (TextView)root_View.findViewById(R.id.label_Down);
        label_Add = (TextView)root_View.findViewById(R.id.label_Add);
        label_Edit = (TextView)root_View.findViewById(R.id.label_Edit);
        label_Delete = (TextView)root_View.findViewById(R.id.label_Delete);

        // Each row map's "movestr" value is bound to R.id.movestr; the maps also carry "id" and
        // "num", which are used by the actions but not displayed.
        String[] arr_From = new String[]{"movestr"};
        int[] arr_To = new int[]{R.id.movestr};

        arrayList_MoveStrs = new ArrayList<>();
        // The adapter is bound to this very list object, which is why update_MoveStrs clears and
        // refills it and then calls notifyDataSetChanged instead of building a new list.
        simpleAdapter_MoveStrs = new SimpleAdapter(form, arrayList_MoveStrs, R.layout.layout_boardcontrol_movestr_list_ui_item, arr_From, arr_To);

        listView_MoveStrs.setAdapter(simpleAdapter_MoveStrs);

        // A long press selects and checks the row and then goes through button_click with the Edit
        // button, so the editor opens only if that button is enabled.
        listView_MoveStrs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> _adapterView, View _view, int _position, long _id) {
                int_SelectedPosition = _position;

                listView_MoveStrs.setItemChecked(int_SelectedPosition, true);

                button_click(button_Edit);

                return true;
            }
        });

        // A plain tap only records the position; the actions read the row from
        // int_SelectedPosition.
        listView_MoveStrs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> _adapterView, View _view, int _position, long _id) {
                int_SelectedPosition = _position;
            }
        });

        // Initial load: there is no selection yet, so no row is reselected.
        update_MoveStrs(false);

        // Kept hidden until updateUI has scaled it once the layout has a measured width.
        TCommonLib.setVisible(relativeLayout_Main, false);

        return root_View;
    }

    /**
     * Posted to the UI thread by TThread_MoveStrUI. Each status text is rewritten only when its
     * game value is flagged as changed, and getValueAndClearFlagUI clears that flag, so later runs
     * skip it until the value changes again.
     */
    private final Runnable updateUI = new Runnable() {
        public void run() {
            if (boardControlGame != null && boardControlGame.bool_IsWorking) {
                // SSID and connection count share one text line, so both are read and cleared when
                // either is flagged. Example: an empty SSID with count 0 gives "WiFi: " plus the
                // no-connection text, the Connections text, ": 0", drawn in color 3.
                if (boardControlGame.gameInt_WiFiConnected.getFlagUI() || boardControlGame.gameString_Ssid.getFlagUI()) {
                    int int_Value = boardControlGame.gameInt_WiFiConnected.getValueAndClearFlagUI();
                    String string_Value = boardControlGame.gameString_Ssid.getValueAndClearFlagUI();

                    TCommonLib.setText(textView_WiFiConnected, "WiFi: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value) + " " + TTr.tr(TTr.const_Connections) + ": " + TCommonLib.intToStr(int_Value, 0));

                    // Color 1 when at least one connection is reported, color 3 otherwise.
                    if (int_Value > 0)
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(1));
                    else
                        TCommonLib.setTextColor(textView_WiFiConnected, TCommonLib.getColor(3));
                }

                if (boardControlGame.gameString_COMConnected.getFlagUI()) {
                    String string_Value = boardControlGame.gameString_COMConnected.getValueAndClearFlagUI();

                    TCommonLib.setText(textView_COMConnected, "USB: " + (TCommonLib.stringIsEmpty(string_Value) ? TTr.tr(TTr.const_noConnection) : string_Value));
                }
            }

            // Width 0 means the layout has not been measured yet; the check is repeated on each
            // later run until it is.
            if (!bool_IsScaled && relativeLayout_ForScale.getWidth() > 0) {
                TCommonLib.scaleContents(relativeLayout_Main, relativeLayout_ForScale);
                
                TCommonLib.setVisible(relativeLayout_Main, true);
                
                bool_IsScaled = true;
            }
        }
    };

    /**
     * OK callback of the delete confirmation. It deletes by the row's movestr_id and reloads;
     * since that id is gone, update_MoveStrs finds no match and leaves the selection at -1.
     */
    private final Runnable deleteMoveStr = new Runnable() {
        public void run() {
            Map<String, Object> map_MoveStr;

            map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

            boardControlGame.boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_movestrs WHERE movestr_id = ?",
                    new Object[]{(Integer)map_MoveStr.get("id")});

            update_MoveStrs(false);
        }
    };

    /**
     * Path kept for runnable_saveToFile, because the overwrite dialog calls back through a
     * Runnable that takes no arguments.
     */
    private String str_FileNameForSave = "";

    private final Runnable runnable_saveToFile = new Runnable() {
        public void run() {
            saveToFile(str_FileNameForSave);
        }
    };

    /**
     * Picks the action by comparing the passed view with each button; a button reported as
     * disabled by TCommonLib.getEnabled does nothing. Also called from the long-press handler with
     * button_Edit.
     */
    public void button_click(View _button) {
        if (TCommonLib.getEnabled(_button)) {
            if (_button == button_Write) {
                if (int_SelectedPosition >= 0) {
                    Map<String, Object> map_MoveStr;

                    map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                    // Hands the selected row's text to the game's move-string value and reports
                    // the upload to the user.
                    boardControlGame.gameString_MoveStr.setValueAndForceSetFlags((String)map_MoveStr.get("movestr"));

                    TCommonLib.showInfo(form, TTr.tr(TTr.const_MessageUploaded));
                }
            }
            else if (_button == button_Add) {
                // An id of -1 opens the editor for a new entry; its add callback reloads with the
                // highest id selected.
                show_MoveStr(-1);
            }
            else if (_button == button_Edit) {
                // Passes the row's database id, not its list position.
                if (int_SelectedPosition >= 0)
                    show_MoveStr((Integer)arrayList_MoveStrs.get(int_SelectedPosition).get("id"));
            }
            else if (_button == button_Delete) {
                if (int_SelectedPosition >= 0)
                    TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_ConfirmMessageDelete), deleteMoveStr, null, false);
            }
            else if (_button == button_Up) {
                if (int_SelectedPosition >= 0) {
                    Map<String, Object> map_MoveStr;

                    map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                    // Swaps with the previous row in two steps. First the selected row takes the
                    // largest num below its own, but only if one exists, since MAX would otherwise
                    // give NULL. Then the other row now sharing that num gets the old value.
                    // Example: A has num 3 and selected B has 5. B becomes 3, then A (num 3, id
                    // not B) becomes 5. For the top row the first step matches nothing and the
                    // second finds no other row with its num.
                    boardControlGame.boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = (SELECT MAX(ms2.movestr_num) FROM t_movestrs ms2 WHERE ms2.movestr_num < ?) WHERE movestr_id = ? AND (SELECT COUNT(*) FROM t_movestrs ms3 WHERE ms3.movestr_num < ?) > 0",
                            new Object[]{(Integer)map_MoveStr.get("num"), (Integer)map_MoveStr.get("id"), (Integer)map_MoveStr.get("num")});

                    // The subquery reads the selected row's num after the first update, so these
                    // two statements must run in this order.
                    boardControlGame.boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = ? WHERE movestr_num = (SELECT ms2.movestr_num FROM t_movestrs ms2 WHERE ms2.movestr_id =?) AND movestr_id <> ?",
                            new Object[]{(Integer)map_MoveStr.get("num"), (Integer)map_MoveStr.get("id"), (Integer)map_MoveStr.get("id")});

                    update_MoveStrs(false);
                }
            }
            else if (_button == button_Down) {
                if (int_SelectedPosition >= 0) {
                    Map<String, Object> map_MoveStr;

                    map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                    // Mirror of Up: takes the smallest num above its own. Example: selected A has
                    // 3 and B has 5. A becomes 5, then B becomes 3. For the last row nothing
                    // changes.
                    boardControlGame.boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = (SELECT MIN(ms2.movestr_num) FROM t_movestrs ms2 WHERE ms2.movestr_num > ?) WHERE movestr_id = ? AND (SELECT COUNT(*) FROM t_movestrs ms3 WHERE ms3.movestr_num > ?) > 0",
                            new Object[]{(Integer)map_MoveStr.get("num"), (Integer)map_MoveStr.get("id"), (Integer)map_MoveStr.get("num")});

                    boardControlGame.boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = ? WHERE movestr_num = (SELECT ms2.movestr_num FROM t_movestrs ms2 WHERE ms2.movestr_id =?) AND movestr_id <> ?",
                            new Object[]{(Integer)map_MoveStr.get("num"), (Integer)map_MoveStr.get("id"), (Integer)map_MoveStr.get("id")});

                    // The reload reselects by id, so the selection follows the moved row.
                    update_MoveStrs(false);
                }
            }
            else if (_button == button_Open) {
                new FileChooser(form, true).setFileListener(new FileChooser.FileSelectedListener() {
                    @Override
                    public void fileSelected(String _str_FileName, boolean _bool_NewFile) {
                        openFromFile(_str_FileName);
                    }
                }).setExtension("rtx").showDialog();
            }
            else if (_button == button_Save) {
                new FileChooser(form, false).setFileListener(new FileChooser.FileSelectedListener() {
                    @Override
                    public void fileSelected(String _str_FileName, boolean _bool_NewFile) {
                        // Choosing an existing file goes through an overwrite confirmation; a new
                        // file is written at once.
                        if (!_bool_NewFile) {
                            str_FileNameForSave = _str_FileName;
                            //User selected an existing file - confirm overwrite
                            TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_FileAlreadyExistsReplaceIt), runnable_saveToFile, null, true);
                        } else {
                            //New file - just save it
                            saveToFile(_str_FileName);
                        }
                    }
                }).setExtension("rtx").showDialog();
            }
        }
    }

    /**
     * Reads one serialized object and checks that it is a list of strings. It then replaces every
     * row of t_movestrs with those strings in file order. The table is cleared only after the file
     * has been fully read and checked, so a bad file leaves the stored list as it was. Any
     * exception is shown to the user as a message.
     */
    private void openFromFile(String _str_FileName) {
        ArrayList<String> strings_MoveStrs = null;
        ObjectInput obj_Input;
        FileInputStream file_Input = null;
        String str_MoveStr;

        try {
            file_Input = new FileInputStream(_str_FileName);
            // Class resolution is limited to ArrayList and String, so the stream is refused before
            // any other class in it is resolved.
            obj_Input = new ObjectInputStream(file_Input) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass _desc) throws IOException, ClassNotFoundException {
                    String str_ClassName = _desc.getName();

                    if (!ArrayList.class.getName().equals(str_ClassName) && !String.class.getName().equals(str_ClassName))
                        throw new InvalidClassException(str_ClassName, "Unexpected class in move strings file");

                    return super.resolveClass(_desc);
                }
            };
            // The cast is unchecked; the element loop below does the real type check.
            strings_MoveStrs = (ArrayList<String>)obj_Input.readObject();
            obj_Input.close();

            // Iterating as ArrayList<?> catches non-String or null elements here as
            // InvalidClassException, before anything is deleted.
            for (Object obj_Item : (ArrayList<?>)strings_MoveStrs) {
                if (!(obj_Item instanceof String))
                    throw new InvalidClassException(obj_Item == null ? "null" : obj_Item.getClass().getName(), "Unexpected item in move strings file");
            }

            //Delete existent commands
            boardControlGame.boardControlDB.execSimpleSQL("DELETE FROM t_movestrs");

            //Insert commands
            for (int i = 0; i < strings_MoveStrs.size(); i++) {
                // Each insert takes num as the current maximum plus one, or 1 in the emptied
                // table, so n strings get nums 1 to n in file order.
                str_MoveStr = strings_MoveStrs.get(i);

                //Insert new command
                boardControlGame.boardControlDB.sQLiteDatabase.execSQL("INSERT INTO t_movestrs (movestr_num, movestr) VALUES ((SELECT CASE WHEN MAX(ms2.movestr_num) IS NULL THEN 1 ELSE MAX(ms2.movestr_num) + 1 END FROM t_movestrs ms2), ?)", new Object[]{str_MoveStr});
            }

            // The old selected id no longer exists after the replace, so the selection ends up
            // cleared.
            update_MoveStrs(false);
        } catch (Exception ex) {
            // Falls back to toString when the exception has no message.
            TCommonLib.showInfo(form, ex.getMessage() != null ? ex.getMessage() : ex.toString());
        } finally {
            // Also closes the stream when an exception skipped obj_Input.close.
            if (file_Input != null) {
                try {
                    file_Input.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Collects the strings ordered by movestr_num and writes them as one serialized
     * ArrayList<String>, the format openFromFile accepts. The database is read before the file is
     * opened, so a failure to open the file leaves the data untouched.
     */
    private void saveToFile(String _str_FileName) {
        Cursor cursor_CurrentMoveStrs = null;
        ObjectOutput obj_Output;
        FileOutputStream file_Output = null;
        ArrayList<String> strings_MoveStrs = new ArrayList<>();

        cursor_CurrentMoveStrs = boardControlGame.boardControlDB.sQLiteDatabase.rawQuery("SELECT movestr FROM t_movestrs ORDER BY movestr_num", null);

        //Fill currents
        if (cursor_CurrentMoveStrs != null) {
            if (cursor_CurrentMoveStrs.moveToFirst()) {
                do {
                    strings_MoveStrs.add(cursor_CurrentMoveStrs.getString(cursor_CurrentMoveStrs.getColumnIndex("movestr")));
                } while (cursor_CurrentMoveStrs.moveToNext());
            }

            cursor_CurrentMoveStrs.close();
        }

        try {
            // FileOutputStream truncates an existing file; overwriting one has already been
            // confirmed in the Save handler.
            file_Output = new FileOutputStream(_str_FileName);
            obj_Output = new ObjectOutputStream(file_Output);
            obj_Output.writeObject(strings_MoveStrs);
            obj_Output.close();

            TCommonLib.showInfo(form, TTr.tr(TTr.const_TheFileIsSaved));
        } catch (Exception ex) {
            TCommonLib.showInfo(form, ex.getMessage() != null ? ex.getMessage() : ex.toString());
        } finally {
            if (file_Output != null) {
                try {
                    file_Output.close();
                } catch (IOException ex) {
                }
            }
        }
    }
    
    /**
     * Only the Options menu item is handled; it opens the options screen for this game.
     */
    public void action_click(int id) {
        if (id == R.id.action_Options) {
            TBasketBallOptionsUI.newInstance(form, boardControlGame);
        }
    }
    
    /**
     * Rebuilds the list from the database ordered by movestr_num. With false, the row whose id was
     * selected before is reselected. With true, the row with the highest movestr_id in the table
     * is selected. If no row matches, the selection stays -1.
     */
    public void update_MoveStrs(boolean _bool_AfterAdd) {
        Cursor cursor_Teams;
        Map<String, Object> map_Team;
        int int_SelectedID = -1;

        //If selected, then store selected move string id
        if (int_SelectedPosition >= 0) {
            // The old position is unchecked before the rows move under it.
            listView_MoveStrs.setItemChecked(int_SelectedPosition, false);

            // Reads the id from the previous load, so int_SelectedPosition must still be valid for
            // the current contents of arrayList_MoveStrs.
            int_SelectedID = (Integer)arrayList_MoveStrs.get(int_SelectedPosition).get("id");
        }

        int_SelectedPosition = -1;

        arrayList_MoveStrs.clear();

        //Get move strings
        cursor_Teams = boardControlGame.boardControlDB.sQLiteDatabase.rawQuery("SELECT movestr_id, movestr_num, movestr, (SELECT MAX(ms2.movestr_id) FROM t_movestrs ms2) max_id FROM t_movestrs ORDER BY movestr_num", null);

        if (cursor_Teams != null) {
            if (cursor_Teams.moveToFirst()) {
                do {
                    map_Team = new HashMap<>();

                    map_Team.put("id", cursor_Teams.getInt(cursor_Teams.getColumnIndex("movestr_id")));
                    map_Team.put("num", cursor_Teams.getInt(cursor_Teams.getColumnIndex("movestr_num")));
                    map_Team.put("movestr", cursor_Teams.getString(cursor_Teams.getColumnIndex("movestr")));

                    //Reselect the previously selected move string; after adding, select the newest one (max id)
                    if (!_bool_AfterAdd && int_SelectedID >= 0 && cursor_Teams.getInt(cursor_Teams.getColumnIndex("movestr_id")) == int_SelectedID ||
                        _bool_AfterAdd && cursor_Teams.getInt(cursor_Teams.getColumnIndex("movestr_id")) == cursor_Teams.getInt(cursor_Teams.getColumnIndex("max_id"))) {

                        // The list size before this row is added is the index it will get.
                        // Example: for the third row the size is 2, so the position is 2.
                        int_SelectedPosition = arrayList_MoveStrs.size();
                    }

                    arrayList_MoveStrs.add(map_Team);
                } while (cursor_Teams.moveToNext());
            }

            cursor_Teams.close();
        }

        simpleAdapter_MoveStrs.notifyDataSetChanged();

        // The selection is checked and scrolled into view only when a row matched.
        if (int_SelectedPosition >= 0) {
            listView_MoveStrs.setItemChecked(int_SelectedPosition, true);

            listView_MoveStrs.smoothScrollToPosition(int_SelectedPosition);
        }
    }

    /**
     * Given to the editor as the callback after adding, so the newly added row becomes selected.
     */
    private final Runnable runnableUpdateAfterAdd = new Runnable() {
        public void run() {
            //Update
            update_MoveStrs(true);
        }
    };

    /**
     * Given to the editor as the callback after editing, so the edited row stays selected.
     */
    private final Runnable runnableUpdateAfterEdit = new Runnable() {
        public void run() {
            //Update
            update_MoveStrs(false);
        }
    };

    /**
     * Opens the editor on the game's move-string value, column-count option and database. An id of
     * -1 means a new entry, any other value is the movestr_id to edit.
     */
    private void show_MoveStr(int _int_MoveStrID) {
        TBoardControlMoveStrEditUI.newInstance(form, boardControlGame.gameString_MoveStr, boardControlGame.gameInt_Options_MoveStrColCount, boardControlGame.boardControlDB, runnableUpdateAfterAdd, runnableUpdateAfterEdit, _int_MoveStrID);
    }

    /**
     * changeLang dereferences action_Options, so this must have run first.
     */
    public void onUpdateMenu(Menu menu) {
        action_Options = menu.findItem(R.id.action_Options);
    }

    /**
     * Relabels the menu item and the button captions. It then forces the WiFi and USB change flags
     * so that the next updateUI rebuilds both status lines in the new language. Forcing the
     * connection count alone is enough for the WiFi line, because updateUI checks count OR SSID.
     */
    public void changeLang() {
        action_Options.setTitle(TTr.tr(TTr.const_Options));

        TCommonLib.setText(label_Write, TTr.tr(TTr.const_Upload));
        TCommonLib.setText(label_Open, TTr.tr(TTr.const_Open));
        TCommonLib.setText(label_Save, TTr.tr(TTr.const_Save));
        TCommonLib.setText(label_Up, TTr.tr(TTr.const_Up));
        TCommonLib.setText(label_Down, TTr.tr(TTr.const_Down));
        TCommonLib.setText(label_Add, TTr.tr(TTr.const_Add));
        TCommonLib.setText(label_Edit, TTr.tr(TTr.const_Edit));
        TCommonLib.setText(label_Delete, TTr.tr(TTr.const_Delete));

        boardControlGame.gameInt_WiFiConnected.forceSetFlags();
        boardControlGame.gameString_COMConnected.forceSetFlags();
    }

    /**
     * Background thread that turns each notify on the game object into one updateUI run on the UI
     * thread.
     */
    public static class TThread_MoveStrUI extends Thread
    {
        private TMoveStrUI moveStrUI = null;
        private AppCompatActivity form = null;
        private final TGame game;

        public TThread_MoveStrUI(TGame _game, TMoveStrUI _moveStrUI, AppCompatActivity _form)
        {
            game = _game;
            moveStrUI = _moveStrUI;
            form = _form;
        }

        @Override
        public void run()
        {
            // The condition is checked only after wait returns, so the thread ends after the first
            // notification that follows bool_IsWorking becoming false.
            while (game.bool_IsWorking) //runs while the game is working, waking on each game notification
            {
                boolean bool_Was = false;

                synchronized (game)
                {
                    try
                    {
                        // wait must be called while holding the game's monitor. An interrupt
                        // leaves bool_Was false, so no UI update is posted for that wake-up.
                        game.wait();

                        bool_Was = true;
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }

                //update UI
                if (bool_Was)
                    form.runOnUiThread(moveStrUI.updateUI);
            }

            //free resources
            form = null;
            moveStrUI = null;
        }
    }
}
