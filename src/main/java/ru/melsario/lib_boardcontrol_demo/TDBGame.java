/*
 * Opens an SQLite database and keeps a name/value options table in it, with its own schema version
 * stored in t_db. The constructor ensures t_db exists, reads the version (0 when empty) and passes
 * it to updateDB, which creates t_options on first use. Integer and text values sit in separate
 * columns of one row per name. stopAndClear must be the last call.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TDBGame {
    public SQLiteDatabase sQLiteDatabase;
    private SQLiteOpenHelper_Game sQLiteOpenHelper_Game;

    public TDBGame(Context _context, String string_DBName, int _int_NewVer) {
        super();
        int int_OldVer;

        int_OldVer = 0;

        sQLiteOpenHelper_Game = new SQLiteOpenHelper_Game(_context, string_DBName);
        sQLiteDatabase = sQLiteOpenHelper_Game.getWritableDatabase();

        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS t_db ( db_ver integer )");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With no row in t_db, moveToFirst fails and the old version stays 0, so updateDB treats
        // the database as new.
        Cursor cursor = sQLiteDatabase.rawQuery("SELECT db_ver FROM t_db", null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                int_OldVer = cursor.getInt(cursor.getColumnIndex("db_ver"));
            cursor.close();
        }

        updateDB(int_OldVer, _int_NewVer);
    } // TDBGame.constructor

    /**
     * Closing the helper also closes the database that sQLiteDatabase still points to, so no other
     * method may be used afterwards.
     */
    public void stopAndClear() {
        sQLiteOpenHelper_Game.close();
        sQLiteOpenHelper_Game = null;
    }

    /**
     * Tables are created only for an old version of 0 or less; a positive old version only has its
     * number rewritten. Errors from either CREATE statement are printed and skipped, so the
     * version row is still inserted.
     */
    public void updateDB(int _int_OldVer, int _int_NewVer) {
        if (_int_OldVer <= 0) {
            try {
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS t_options ( " +
                        "str_name NVARCHAR(100), " +
                        "str_value text, " +
                        "int_value integer " +
                        ") ");
                sQLiteDatabase.execSQL("CREATE INDEX i_options ON t_options (str_name) ");
            } catch (SQLException e) {
                e.printStackTrace();
            }

            sQLiteDatabase.execSQL("INSERT INTO t_db ( db_ver ) VALUES ( ? ) ", new Object[]{_int_NewVer});
        }

        sQLiteDatabase.execSQL("UPDATE t_db SET db_ver = ?", new Object[]{_int_NewVer});
    } // TDBGame.updateDB

    /**
     * The default is returned only when no row matches; if several rows share the name, the first
     * one returned is used.
     */
    public int getOptionsInt(String _string_Name, int _int_Default) throws SQLException {
        Cursor cursor;
        int int_Result;

        int_Result = _int_Default;
        cursor = sQLiteDatabase.rawQuery("SELECT int_value FROM t_options WHERE str_name = ? ", new String[]{_string_Name});
        if (cursor != null) {
            if (cursor.moveToFirst())
                int_Result = cursor.getInt(cursor.getColumnIndex("int_value"));
            cursor.close();
        }

        return int_Result;
    } // TDBGame.getOptionsInt

    public String getOptionsString(String _string_Name, String _string_Default) throws SQLException {
        Cursor cursor;
        String string_Result;

        string_Result = _string_Default;
        cursor = sQLiteDatabase.rawQuery("SELECT str_value FROM t_options WHERE str_name = ? ", new String[]{_string_Name});
        if (cursor != null) {
            if (cursor.moveToFirst())
                string_Result = cursor.getString(cursor.getColumnIndex("str_value"));
            cursor.close();
        }
        return string_Result;
    } // TDBGame.getOptionsString

    public void beginTransaction() {
        sQLiteDatabase.beginTransaction();
    }

    /**
     * Every beginTransaction needs exactly one end call; endTransaction without
     * setTransactionSuccessful rolls back.
     */
    public void endTransactionSuccessful() {
        sQLiteDatabase.setTransactionSuccessful();
        sQLiteDatabase.endTransaction();
    }

    public void endTransactionFail() {
        sQLiteDatabase.endTransaction();
    }

    /**
     * Update-or-insert keeps one row per name: setOptionsInt("x", 5) followed by
     * setOptionsString("x", "a") leaves a single row holding both values.
     */
    public void setOptionsInt(String _string_Name, int _int_Value) {
        boolean bool_Exists;
        Cursor cursor;

        bool_Exists = false;
        cursor = sQLiteDatabase.rawQuery("SELECT int_value FROM t_options WHERE str_name = ? ", new String[]{_string_Name});
        if (cursor != null) {
            if (cursor.moveToFirst())
                bool_Exists = true;
            cursor.close();
        }

        if (bool_Exists)
            sQLiteDatabase.execSQL("UPDATE t_options SET int_value = ? WHERE str_name = ? ", new Object[]{_int_Value, _string_Name});
        else
            sQLiteDatabase.execSQL("INSERT INTO t_options ( str_name, int_value ) VALUES ( ?, ? ) ", new Object[]{_string_Name, _int_Value});
    } // TDBGame.setOptionsInt

    public void setOptionsString(String _string_Name, String _string_Value) {
        boolean bool_Exists;
        Cursor cursor;

        bool_Exists = false;
        // The int_value column is never read here; the query only tests whether a row exists.
        cursor = sQLiteDatabase.rawQuery("SELECT int_value FROM t_options WHERE str_name = ? ", new String[]{_string_Name});
        if (cursor != null) {
            if (cursor.moveToFirst())
                bool_Exists = true;
            cursor.close();
        }

        if (bool_Exists)
            sQLiteDatabase.execSQL("UPDATE t_options SET str_value = ? WHERE str_name = ? ", new Object[]{_string_Value, _string_Name});
        else
            sQLiteDatabase.execSQL("INSERT INTO t_options ( str_name, str_value ) VALUES ( ?, ? ) ", new Object[]{_string_Name, _string_Value});
    } // TDBGame.setOptionsString

    /**
     * The version is fixed at 1 and the callbacks are empty, so opening creates an empty file and
     * never triggers an upgrade; TDBGame makes the tables itself.
     */
    private static class SQLiteOpenHelper_Game extends SQLiteOpenHelper {

        SQLiteOpenHelper_Game(Context context, String string_DBName) {
            super(context, string_DBName, null, 1);
        } // TDBGame.SQLiteOpenHelper_Game.constructor

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int int_OldVersion, int int_NewVersion) {
        }
    } // TDBGame.SQLiteOpenHelper_Game
}
