/*
 * An Android screen that shows the move strings stored in the SQLite table t_movestrs, sorted by
 * movestr_num. From it the user can copy one into a shared game string, add, edit or delete
 * entries, move an entry up or down, and load or save the whole list as a serialized file with the
 * rtx extension. Callers pass their data through static fields filled by newInstance, and onCreate
 * takes those values and clears the fields. Every change goes to the database first, and then
 * update_MoveStrs rebuilds the in-memory list from a fresh query, keeping the selection by row id
 * rather than by position.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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

/**
 * Works only while boardControlDB is set; list rows are copies of database rows and are thrown
 * away on each refresh.
 */
public class TBoardControlMoveStrListUI extends AppCompatActivity
{
    // Наша форма для открытия из других классов
    public static void newInstance(   AppCompatActivity _form,
                                      TGameString _gameString_MoveStr,
                                      TGameInt _gameInt_Options_MoveStrColCount,
                                      TBoardControlDB _boardControlDB)
    {
        // The Intent below carries no extras, so the three references travel through these static
        // fields and stay there until onCreate of the started activity picks them up.
        gameString_MoveStr_ForSend = _gameString_MoveStr;
        gameInt_Options_MoveStrColCount_ForSend = _gameInt_Options_MoveStrColCount;
        boardControlDB_ForSend = _boardControlDB;


        Intent intent = new Intent(_form, TBoardControlMoveStrListUI.class);
        _form.startActivity(intent);
    }
    /**
     * One-shot handoff slots: set by newInstance, read and reset to null in onCreate. When the
     * activity is re-created later, for example after a configuration change, they are already
     * null, so onCreate finishes the activity at once.
     */
    private static TGameString gameString_MoveStr_ForSend = null;
    private static TGameInt gameInt_Options_MoveStrColCount_ForSend = null;
    private static TBoardControlDB boardControlDB_ForSend = null;

    private ListView listView_MoveStrs;
    private SimpleAdapter simpleAdapter_MoveStrs;
    private ArrayList<Map<String, Object>> arrayList_MoveStrs;
    /**
     * Index into arrayList_MoveStrs, or -1 for no selection; update_MoveStrs resets it and sets it
     * again only if the remembered row is found.
     */
    private int int_SelectedPosition = -1;

    // Ссылки на кнопки
    private Button button_Write;
    private Button button_Open;
    private Button button_Save;
    private Button button_Up;
    private Button button_Down;
    private Button button_Add;
    private Button button_Edit;
    private Button button_Delete;
    // Ссылки на подписи
    private TextView label_Write;
    private TextView label_Open;
    private TextView label_Save;
    private TextView label_Up;
    private TextView label_Down;
    private TextView label_Add;
    private TextView label_Edit;
    private TextView label_Delete;

    /**
     * Makes the scaling in onWindowFocusChanged run only once per activity instance.
     */
    private boolean bool_IsScaled = false;

    // Внутренние ссылки на данные
    private TGameString gameString_MoveStr = null;
    private TGameInt gameInt_Options_MoveStrColCount = null;
    private TBoardControlDB boardControlDB = null;
    private AppCompatActivity form = null;

    /**
     * Takes the handed-off references, wires the list and its click handlers, fills the list and
     * sets the texts. The content stays hidden until the first focus gain scales it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_boardcontrol_movestr_list_ui);

        form = this;

        // Получим присланные данные
        gameString_MoveStr = gameString_MoveStr_ForSend;     gameString_MoveStr_ForSend = null;
        gameInt_Options_MoveStrColCount = gameInt_Options_MoveStrColCount_ForSend;     gameInt_Options_MoveStrColCount_ForSend = null;
        boardControlDB = boardControlDB_ForSend;   boardControlDB_ForSend = null;
        // Without a database there is nothing to list, so the activity closes before touching any
        // views.
        if (boardControlDB == null)
        {
            finish();
            return;
        }

        // Найдём все свои общие компоненты
        listView_MoveStrs = (ListView) findViewById(R.id.listView_MoveStrs);
        button_Write = (Button) findViewById(R.id.button_Write);
        button_Open = (Button) findViewById(R.id.button_Open);
        button_Save = (Button) findViewById(R.id.button_Save);
        button_Up = (Button) findViewById(R.id.button_Up);
        button_Down = (Button) findViewById(R.id.button_Down);
        button_Add = (Button) findViewById(R.id.button_Add);
        button_Edit = (Button) findViewById(R.id.button_Edit);
        button_Delete = (Button) findViewById(R.id.button_Delete);
        label_Write = (TextView) findViewById(R.id.label_Write);
        label_Open = (TextView) findViewById(R.id.label_Open);
        label_Save = (TextView) findViewById(R.id.label_Save);
        label_Up = (TextView) findViewById(R.id.label_Up);
        label_Down = (TextView) findViewById(R.id.label_Down);
        label_Add = (TextView) findViewById(R.id.label_Add);
        label_Edit = (TextView) findViewById(R.id.label_Edit);
        label_Delete = (TextView) findViewById(R.id.label_Delete);

        // Создадим свой ListView
        String[] from = new String[] {"movestr"};
        int[] to = new int[] {R.id.movestr};
        arrayList_MoveStrs = new ArrayList<Map<String, Object>>();
        simpleAdapter_MoveStrs = new SimpleAdapter(this, arrayList_MoveStrs, R.layout.layout_boardcontrol_movestr_list_ui_item, from, to);
        listView_MoveStrs.setAdapter(simpleAdapter_MoveStrs);
        listView_MoveStrs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A long press selects the row and then opens it in the editor through the same
                // path as the Edit button, so it is ignored if that button is disabled.
                int_SelectedPosition = position;
                listView_MoveStrs.setItemChecked(int_SelectedPosition, true);
                button_click(button_Edit);
                return true;
            }
        });
        listView_MoveStrs.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A short tap only records the position; any later button works on this row.
                int_SelectedPosition = position;
            }
        });

        // Заполним его
        update_MoveStrs(false);

        // Выведем тексты
        setTitle(TTr.tr(TTr.const_Messages));
        TCommonLib.setText(label_Write, TTr.tr(TTr.const_Upload));
        TCommonLib.setText(label_Open, TTr.tr(TTr.const_Open));
        TCommonLib.setText(label_Save, TTr.tr(TTr.const_Save));
        TCommonLib.setText(label_Up, TTr.tr(TTr.const_Up));
        TCommonLib.setText(label_Down, TTr.tr(TTr.const_Down));
        TCommonLib.setText(label_Add, TTr.tr(TTr.const_Add));
        TCommonLib.setText(label_Edit, TTr.tr(TTr.const_Edit));
        TCommonLib.setText(label_Delete, TTr.tr(TTr.const_Delete));

        // Скроем контент до масштабирования
        TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), false);
    }
    @Override
    protected void onDestroy()
    {
        // Очистим ссылки на всё
        boardControlDB = null;
        gameInt_Options_MoveStrColCount = null;
        gameString_MoveStr = null;

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu1);
        // Returning true makes the inflated close menu appear.
        return true;
    }

    // Масштабирование контента при первом получении фокуса
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Scaling is done on the first focus gain rather than in onCreate, and bool_IsScaled stops
        // later focus changes from scaling a second time.
        super.onWindowFocusChanged(hasFocus);
        if (!bool_IsScaled)
        {
            TCommonLib.scaleContents(    findViewById(R.id.relativeLayout_Main),
                    findViewById(R.id.relativeLayout_ForScale)  );
            TCommonLib.setVisible(findViewById(R.id.relativeLayout_Main), true);

            bool_IsScaled = true;
        }
    }
    // Обработчик удаления хода
    private final Runnable deleteMoveStr = new Runnable()
    {
        // Runs only when the delete confirmation is accepted, and reads int_SelectedPosition at
        // that moment.
        @Override
        public void run()
        {
            // update_MoveStrs below still reads the old list to remember this id, but the row is
            // gone, so after the refresh nothing is selected.
            Map<String, Object> map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

            boardControlDB.sQLiteDatabase.execSQL("DELETE FROM t_movestrs WHERE movestr_id = ?",
                    new Object[]{(int) map_MoveStr.get("id")});

            update_MoveStrs(false);
        }
    };
    // Нажатие на кнопку
    public void button_click(View _button)
    {
        // Single entry point for every button and for the long-press path. A button that reports
        // itself disabled does nothing, and each action that needs a row checks
        // int_SelectedPosition >= 0 first.
        if (TCommonLib.getEnabled(_button))
        {
            if (_button == button_Write)
            {
                if (int_SelectedPosition >= 0)
                {
                    Map<String, Object> map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                    // Скопируем ход в основное окно
                    gameString_MoveStr.setValueAndForceSetFlags((String)(map_MoveStr.get("movestr")));

                    // Факт записи сообщим
                    TCommonLib.showInfo(this, TTr.tr(TTr.const_MessageUploaded));
                }
            }
            else
                if (_button == button_Add)
                {
                    // Passes -1 instead of a real movestr_id, since there is no row yet.
                    show_MoveStr(-1);
                }
                else
                    if (_button == button_Edit)
                    {
                        if (int_SelectedPosition >= 0)
                        {
                            // Passes the database id of the selected row, not its position in the
                            // list.
                            show_MoveStr((int) (arrayList_MoveStrs.get(int_SelectedPosition).get("id")));
                        }
                    }
                    else
                        if (_button == button_Delete)
                        {
                            if (int_SelectedPosition >= 0)
                            {
                                // deleteMoveStr runs only if the user confirms; cancel does
                                // nothing.
                                TCommonLib.showOKCancelDialog(this, TTr.tr(TTr.const_ConfirmMessageDelete), deleteMoveStr, null, false);
                            }
                        }
                        else
                            if (_button == button_Up)
                            {
                                if (int_SelectedPosition >= 0)
                                {
                                    // The two UPDATEs swap movestr_num with the nearest smaller
                                    // number. For example, with nums 1, 3, 7 and the selected row
                                    // at 7, the first statement moves it to 3. The COUNT guard
                                    // skips this when no smaller number exists, because MAX would
                                    // give NULL.
                                    Map<String, Object> map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                                    // Нужно найти ближайшую позицию чуть выше
                                    boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = (SELECT MAX(ms2.movestr_num) FROM t_movestrs ms2 WHERE ms2.movestr_num < ?) WHERE movestr_id = ? AND (SELECT COUNT(*) FROM t_movestrs ms3 WHERE ms3.movestr_num < ?) > 0",
                                            new Object[]{(int) map_MoveStr.get("num"), (int) map_MoveStr.get("id"), (int) map_MoveStr.get("num")});
                                    // Runs after the first statement and looks up the selected
                                    // row's new number by id. Any other row with that number gets
                                    // the old one: in the example, the row at 3 moves to 7. For
                                    // the top row the number did not change, so if numbers are
                                    // unique no other row matches and nothing moves.
                                    boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = ? WHERE movestr_num = (SELECT ms2.movestr_num FROM t_movestrs ms2 WHERE ms2.movestr_id =?) AND movestr_id <> ?",
                                            new Object[]{(int) map_MoveStr.get("num"), (int) map_MoveStr.get("id"), (int) map_MoveStr.get("id")});

                                    // The selection is kept by id, so the highlight follows the
                                    // moved row to its new place.
                                    update_MoveStrs(false);
                                }
                            }
                            else
                                if (_button == button_Down)
                                {
                                    if (int_SelectedPosition >= 0)
                                    {
                                        // Mirror image of Up. With nums 1, 3, 7 and the selected
                                        // row at 3, it takes the smallest larger number, 7, and
                                        // the COUNT guard skips the bottom row.
                                        Map<String, Object> map_MoveStr = arrayList_MoveStrs.get(int_SelectedPosition);

                                        // Нужно найти ближайшую позицию чуть ниже
                                        boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = (SELECT MIN(ms2.movestr_num) FROM t_movestrs ms2 WHERE ms2.movestr_num > ?) WHERE movestr_id = ? AND (SELECT COUNT(*) FROM t_movestrs ms3 WHERE ms3.movestr_num > ?) > 0",
                                                new Object[]{(int) map_MoveStr.get("num"), (int) map_MoveStr.get("id"), (int) map_MoveStr.get("num")});
                                        // Same swap step as for Up: the other row that now shares
                                        // the selected row's number gets the selected row's old
                                        // number, 3 in the example.
                                        boardControlDB.sQLiteDatabase.execSQL("UPDATE t_movestrs SET movestr_num = ? WHERE movestr_num = (SELECT ms2.movestr_num FROM t_movestrs ms2 WHERE ms2.movestr_id =?) AND movestr_id <> ?",
                                                new Object[]{(int) map_MoveStr.get("num"), (int) map_MoveStr.get("id"), (int) map_MoveStr.get("id")});

                                        update_MoveStrs(false);
                                    }
                                }
                                else
                                    if (_button == button_Open)
                                    {
                                        // Opens a chooser limited to rtx files; the chosen path
                                        // goes to openFromFile, which replaces the whole list.
                                        new FileChooser(form, true).setFileListener(new FileChooser.FileSelectedListener()
                                        {
                                            @Override public void fileSelected(String _str_FileName, boolean _bool_NewFile)
                                            {
                                                // Перейдём к открытию
                                                openFromFile(_str_FileName);
                                            }
                                        }).setExtension("rtx").showDialog();
                                    }
                                    else
                                        if (_button == button_Save)
                                        {
                                            // Opens a chooser for the target file; the listener
                                            // also says whether the chosen file is new.
                                            new FileChooser(form, false).setFileListener(new FileChooser.FileSelectedListener()
                                            {
                                                @Override public void fileSelected(String _str_FileName, boolean _bool_NewFile)
                                                {
                                                    // Файл может быть существующим, тогда запросим подтверждение, иначе сохраним и всё
                                                    if (!_bool_NewFile)
                                                    {
                                                        // The Runnable takes no argument, so the path is
                                                        // kept in a field until the overwrite is confirmed.
                                                        str_FileNameForSave = _str_FileName;
                                                        TCommonLib.showOKCancelDialog(form, TTr.tr(TTr.const_FileAlreadyExistsReplaceIt), runnable_saveToFile, null, true);
                                                    }
                                                    else
                                                    {
                                                        // A new file needs no confirmation and is written at
                                                        // once.
                                                        saveToFile(_str_FileName);
                                                    }
                                                }
                                            }).setExtension("rtx").showDialog();
                                        }
        }
    }
    // Чтение списка ходов из файла через ObjectInputStream
    private void openFromFile(String _str_FileName)
    {
        // Reads a serialized list of strings and replaces every row of t_movestrs with it, in file
        // order. Any exception is shown as a message.
        try
        {
            // If reading fails, the exception comes before the DELETE below, so the table keeps
            // its old rows. The file is closed either way.
            FileInputStream fileInput = new FileInputStream(_str_FileName);
            @SuppressWarnings("unchecked")
            ArrayList<String> sl;
            try
            {
                // Restricts deserialization to ArrayList and String. Any other class in the stream
                // raises InvalidClassException, which reaches the catch below before the table is
                // touched.
                ObjectInput in = new ObjectInputStream(fileInput)
                {
                    // В файле допустим только список строк
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                    {
                        String name = desc.getName();
                        if (!name.equals(ArrayList.class.getName()) && !name.equals(String.class.getName()))
                            throw new InvalidClassException(name, "Unexpected class in file");
                        return super.resolveClass(desc);
                    }
                };
                // Unchecked cast: the file must hold a single ArrayList of strings, as written by
                // saveToFile.
                sl = (ArrayList<String>) in.readObject();
            }
            finally
            {
                fileInput.close();
            }

            // Приступим к заполнению данных
            boardControlDB.execSimpleSQL("DELETE FROM t_movestrs");

            for (int i = 0; i < sl.size(); i++)
            {
                // The INSERT numbers each row as the current maximum plus one, with 1 for an empty
                // table. Right after the DELETE, three strings therefore get 1, 2 and 3 in file
                // order.
                String str = sl.get(i);

                // Занесём их в БД
                boardControlDB.sQLiteDatabase.execSQL("INSERT INTO t_movestrs (movestr_num, movestr) VALUES ((SELECT CASE WHEN MAX(ms2.movestr_num) IS NULL THEN 1 ELSE MAX(ms2.movestr_num) + 1 END FROM t_movestrs ms2), ?)",
                        new Object[]{  str   });
            }
            // Все данные занесены - обновим список
            update_MoveStrs(false);
        }
        catch(Exception e)
        {
            // Some exceptions carry no message, so the class name and details from toString are
            // shown instead.
            TCommonLib.showInfo(this, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    // Имя файла для сохранения после подтверждения
    private String str_FileNameForSave = "";
    // Сохранение данных в файл с подтверждением
    private final Runnable runnable_saveToFile = new Runnable()
    {
        // Confirmation callback for overwriting an existing file.
        @Override
        public void run()
        {
            saveToFile(str_FileNameForSave);
        }
    };
    // Записывает все данные списка в файл
    private void saveToFile(String _str_FileName)
    {
        // Collects every movestr in movestr_num order, so the file keeps the on-screen order. An
        // empty table still produces a file holding an empty list.
        ArrayList<String> sl = new ArrayList<String>();

        // Переберём все строки из базы
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery("SELECT movestr FROM t_movestrs ORDER BY movestr_num",
                null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
                do
                {
                    sl.add(cursor.getString(cursor.getColumnIndex("movestr")));
                }
                while (cursor.moveToNext());

            // Closed before the write, so a failed write cannot leave the cursor open.
            cursor.close();
        }

        try
        {
            // Writes the list as one Java-serialized ArrayList, the format openFromFile reads
            // back. The finally block closes the file even if writeObject throws.
            FileOutputStream fileOutput = new FileOutputStream(_str_FileName);
            try
            {
                ObjectOutput out = new ObjectOutputStream(fileOutput);
                out.writeObject(sl);
                out.close();
            }
            finally
            {
                fileOutput.close();
            }

            // Всё записали, сообщим об этом
            TCommonLib.showInfo(this, TTr.tr(TTr.const_TheFileIsSaved));
        }
        catch(Exception e)
        {
            TCommonLib.showInfo(this, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    // Обработчик меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the close item is handled here; all other items go to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_Close)
        {
            this.finish();
        }
        else
            return super.onOptionsItemSelected(item);

        return true;
    }

    // Обновить список ходов
    public void update_MoveStrs(boolean _bool_AfterAdd)
    {
        // Сохраним ID выделенной позиции и будем искать такую же заново
        int int_SelectedID = -1;
        // Remembers the selected row's id before the list is cleared, because deletes, moves and
        // imports change positions. The lookup still uses the old list.
        if (int_SelectedPosition >= 0)
        {
            listView_MoveStrs.setItemChecked(int_SelectedPosition, false);
            int_SelectedID = (int)(arrayList_MoveStrs.get(int_SelectedPosition).get("id"));
        }

        // Очистим список
        int_SelectedPosition = -1;
        // The list is cleared and refilled in place because the adapter holds this same ArrayList
        // object; notifyDataSetChanged then redraws it.
        arrayList_MoveStrs.clear();

        // Заполним
        Cursor cursor = boardControlDB.sQLiteDatabase.rawQuery("SELECT movestr_id, movestr_num, movestr, (SELECT MAX(ms2.movestr_id) FROM t_movestrs ms2) max_id FROM t_movestrs ORDER BY movestr_num",
                null);
        // max_id is a scalar subquery, so every row carries the largest movestr_id in the table.
        // It is used to pick the row to select after an add.
        if (cursor != null)
        {
            // Перейдём на первую запись, если она есть
            if (cursor.moveToFirst())
            {
                do
                {
                    // The position of the next row is arrayList_MoveStrs.size() before it is
                    // added. After an edit, the row whose id equals the remembered one is
                    // selected. After an add, it is the row whose id equals max_id: with ids 4, 9,
                    // 2 in num order, that is position 1. If nothing matches, the position stays
                    // -1.
                    Map<String, Object> map_Team = new HashMap<String, Object>();

                    map_Team.put("id", cursor.getInt(cursor.getColumnIndex("movestr_id")));
                    map_Team.put("num", cursor.getInt(cursor.getColumnIndex("movestr_num")));
                    map_Team.put("movestr", cursor.getString(cursor.getColumnIndex("movestr")));

                    // Если задан старый ID, то элемент тот же; после добавления выделяем новый
                    if    ((!_bool_AfterAdd  &&  int_SelectedID >= 0  &&  cursor.getInt(cursor.getColumnIndex("movestr_id")) == int_SelectedID)
                            ||   (_bool_AfterAdd  &&  cursor.getInt(cursor.getColumnIndex("movestr_id")) == cursor.getInt(cursor.getColumnIndex("max_id")))
                            )
                        int_SelectedPosition = arrayList_MoveStrs.size();

                    // Добавим в список
                    arrayList_MoveStrs.add(map_Team);
                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }
        // Tells the list the data changed, before checking and scrolling, so the position refers
        // to the new rows.
        simpleAdapter_MoveStrs.notifyDataSetChanged();

        // Прокрутим к выделению
        if (int_SelectedPosition >= 0)
        {
            // Checks and scrolls only when the remembered or newest row was found.
            listView_MoveStrs.setItemChecked(int_SelectedPosition, true);
            listView_MoveStrs.smoothScrollToPosition(int_SelectedPosition);
        }
    }

    // Обновление списка после возврата из редактора
    private final Runnable runnableUpdateAfterAdd = new Runnable()
    {
        // Handed to the editor by show_MoveStr. The refresh selects the row with the largest id,
        // the one the editor just inserted.
        @Override
        public void run()
        {
            update_MoveStrs(true);
        }
    };
    /**
     * Also handed to the editor by show_MoveStr. The refresh keeps the selection on the edited row
     * by its id.
     */
    private final Runnable runnableUpdateAfterEdit = new Runnable()
    {
        @Override
        public void run()
        {
            update_MoveStrs(false);
        }
    };
    // Будем показывать нужный ход в редакторе
    private void show_MoveStr(int _int_MoveStrID)
    {
        // Результат мы получим при возврате
        TBoardControlMoveStrEditUI.newInstance(this,  gameString_MoveStr,  gameInt_Options_MoveStrColCount,   boardControlDB,
                runnableUpdateAfterAdd,  runnableUpdateAfterEdit,  _int_MoveStrID);
    }
}
