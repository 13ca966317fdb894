/*
 * SQLite helper that creates the word table the first time the database is made and fills it from
 * the words.json asset inside one transaction. The JSON is read whole into a string and parsed as
 * an object whose Writing array holds one entry per word, with short keys for word, transcription,
 * definition, example and level. Each row starts with finished set to 0.
 */
package com.zalridex.learn_english_words_hangman;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalridex.learn_english_words_hangman.WordContract.WordEntry;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordDbHelper extends SQLiteOpenHelper {
    /**
     * finished is an integer column, inserted as 0 for every word; level is kept as text.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + WordEntry.TABLE_NAME + " (" +
                    WordEntry._ID + " INTEGER PRIMARY KEY autoincrement," +
                    WordEntry.COLUMN_NAME_WORD + " TEXT," +
                    WordEntry.COLUMN_NAME_TRANSCRIPTION + " TEXT," +
                    WordEntry.COLUMN_NAME_DEFINITION + " TEXT," +
                    WordEntry.COLUMN_NAME_EXAMPLE + " TEXT," +
                    WordEntry.COLUMN_NAME_FINISHED + " INTEGER," +
                    WordEntry.COLUMN_NAME_LEVEL+" TEXT)";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + WordEntry.TABLE_NAME;

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Hangman.db";
    private Activity activity;

    /**
     * The activity serves both as the context for the helper and as the source of the assets read
     * in loadJSONFromAsset.
     */
    public WordDbHelper(Activity activity) {
        super(activity, DATABASE_NAME, null, DATABASE_VERSION);
        this.activity = activity;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is new, so the import runs once per
     * fresh database.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        fillData(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }


    private void fillData(SQLiteDatabase db) {
        String jsonWordData = loadJSONFromAsset();
        // All inserts share one transaction, so the import is all or nothing.
        db.beginTransaction();
        try {
            JSONArray wordsArray = new JSONObject(jsonWordData).getJSONArray("Writing");

            for (int i = 0; i < wordsArray.length(); i++) {
                JSONObject wordJson = wordsArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                // getString throws on a missing key, which drops to the catch and skips
                // setTransactionSuccessful. Every insert is then rolled back and the table stays
                // empty.
                values.put(WordEntry.COLUMN_NAME_WORD, wordJson.getString("w"));
                values.put(WordEntry.COLUMN_NAME_TRANSCRIPTION, wordJson.getString("t"));
                values.put(WordEntry.COLUMN_NAME_DEFINITION, wordJson.getString("d"));
                values.put(WordEntry.COLUMN_NAME_EXAMPLE, wordJson.getString("e"));
                values.put(WordEntry.COLUMN_NAME_FINISHED, 0);
                values.put(WordEntry.COLUMN_NAME_LEVEL,wordJson.getString("l"));

                db.insert(WordEntry.TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.d("ERR", "DBERR");
        } finally {
            db.endTransaction();
        }
    }

    private String loadJSONFromAsset() {
        String jsonWordData = null;
        try {
            InputStream is = activity.getAssets().open("words.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonWordData = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error the stack trace is printed and null is returned, so the caller gets
            // no data.
            return null;
        }
        return jsonWordData;
    }
}
