/*
 * Keeps the app's SQLite store. onCreate builds five tables, onUpgrade rebuilds only the
 * conversation and recent tables, and the helper methods write and read recent contacts and chat
 * messages. Each method gets the writable database through SQLiteOpenHelper, which creates or
 * upgrades the file on first access. Recent entries are keyed by receiver id, so saving a contact
 * again replaces its row and refreshes its date. Query methods return cursors that the caller owns
 * and should close.
 */
package com.cyleRix.TranSpeak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyleRix.TranSpeak.language.DateUtils;
import com.cyleRix.TranSpeak.model.Messages;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "spokesman.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
     * stored messages and recent contacts.
     */
    private static final int DATABASE_VERSION = 5;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        new PrefsManager(context);
    }

    //Insert recent
    public long insertRecent(String receiver_id, String receiver_name, String receiver_dp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("receiver_id", receiver_id);
        values.put("receiver_name", receiver_name);
        values.put("receiver_dp", receiver_dp);
        values.put("last_date", DateUtils.getCurrentDateTime());

        // CONFLICT_REPLACE on the receiver_id primary key deletes any existing row for that
        // receiver and writes a new one with the current date. It returns the new row id, or -1 on
        // failure.
        return db.insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insertMessages(List<Messages> list) {
        // Starts at -1, so an empty list returns -1, the same value as a failed insert.
        long row = -1;
        for (Messages messages : list) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("msg_id", messages.getMessageID());
            values.put("sender", messages.getFrom());
            values.put("receiver_id", messages.getTo());
            values.put("message", messages.getMessage());
            row = db.insert("conversation", null, values);
            // Stops at the first failed insert, but rows already written stay, since no
            // transaction wraps the loop. On success the result is the last row id; for example,
            // three messages give the id of the third.
            if (row == -1)
                break;
        }

        return row;
    }

    //get recent
    public Cursor getRecent() {
        // No ORDER BY is applied, so rows are not sorted by last_date.
        String whereClause = "SELECT * FROM recent";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(whereClause, null);
        return cur;
    }


    //get conversation
    public Cursor getConversation(String sender, String receiver) {
        try {
            // Rows are filtered by receiver_id alone and sorted by the autoincrement id, which
            // gives insertion order.
            String whereClause = "SELECT * FROM conversation WHERE receiver_id = ? ORDER BY id ASC";
            Log.e("sr_", sender);
            Log.e("sr_", receiver);
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery(whereClause, new String[]{receiver});
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and turned into a null return, so callers must check for
            // null before using the cursor.
            return null;
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. onUpgrade never touches the first
        // three tables, so they keep their rows and schema across versions.
        db.execSQL("CREATE TABLE categories_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, category_name TEXT NOT NULL, category_note TEXT NOT NULL, category_status TEXT NOT NULL, category_req_id INTEGER NOT NULL, category_dec_id INTEGER NOT NULL, category_hide_status TEXT NOT NULL, category_language TEXT );");
        db.execSQL("CREATE TABLE items(item_id INTEGER PRIMARY KEY AUTOINCREMENT, item_name TEXT NOT NULL, synonym TEXT NOT NULL, item_description TEXT NOT NULL, item_status TEXT NOT NULL, item_req_id INTEGER NOT NULL, " +
                "category_id INTEGER NOT NULL," +
                "item_optional_1 TEXT, item_optional_2 TEXT, item_optional_3 TEXT, item_optional_4 TEXT, item_optional_5 TEXT, item_optional_6 TEXT " +
                ");");
        db.execSQL("CREATE TABLE decs(dec_id INTEGER PRIMARY KEY AUTOINCREMENT, dec_name TEXT NOT NULL, dec_category TEXT NOT NULL, dec_status TEXT NOT NULL, dec_req_id INTEGER NOT NULL " +
                ");");


        db.execSQL("CREATE TABLE conversation( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msg_id varchar(255), sender varchar(255)," +
                "receiver_id varchar(255), message varchar(255))");

        // receiver_id as the primary key is what lets insertRecent replace an existing contact
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE recent ( receiver_id VARCHAR(100) PRIMARY KEY , receiver_name varchar(120) ," +
                "receiver_dp TEXT ,last_date VARCHAR)");

    }//onCreate


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the conversation and recent tables are dropped and recreated
        Log.w("DBHelper", "Upgrading the database from version " + oldVersion + " to " + newVersion);

        // This runs for every version change whatever oldVersion is, since no step checks it, so
        // all messages and recent contacts are lost.
        db.execSQL("DROP TABLE IF EXISTS conversation");
        db.execSQL("DROP TABLE IF EXISTS recent");
        db.execSQL("CREATE TABLE conversation( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msg_id varchar(255), sender varchar(255)," +
                "receiver_id varchar(255), message varchar(255))");

        db.execSQL("CREATE TABLE recent ( receiver_id VARCHAR(100) PRIMARY KEY , receiver_name varchar(120) ," +
                "receiver_dp TEXT ,last_date VARCHAR)");
    }


}
