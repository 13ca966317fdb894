/*
 * Picks hangman words from the SQLite table word and holds the current round. nextWord clears the
 * round and queries rows whose finished column is still 0, filtered by the level preferences when
 * any are set. It takes the first row as the new card and marks that row finished in the database
 * at once, so this query does not offer the word again. Guesses and display state live in a
 * GameProgress, which MainActivity saves on recreation and puts back through setGameProgress; the
 * other getters just forward to it.
 */
package com.zalridex.learn_english_words_hangman;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Game {

    private SQLiteDatabase db;
    private WordDbHelper wordDbHelper;
    private MainActivity mainActivity;
    private GameProgress gameProgress;

    /**
     * The constructor loads no word: the word card stays null until nextWord, so a round restored
     * on recreation costs no word.
     */
    public Game (Activity activity) {
        super();
        mainActivity = (MainActivity) activity;
        wordDbHelper = new WordDbHelper(activity);
        // One writable handle is opened here and kept for the object's life; nextWord both reads
        // and updates through it.
        db = wordDbHelper.getWritableDatabase();
        gameProgress = new GameProgress();
    }

    public void nextWord(){
        List<String> selectionArgs = new ArrayList<>();

        // Clearing first means that when no row matches, the card stays null, which
        // MainActivity.updateAll reports as game over.
        gameProgress.clear();

        String selection = "";

        // This first argument binds the finished placeholder; level arguments follow in the order
        // their placeholders are appended.
        selectionArgs.add("0");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        Set<String> pref_levels = prefs.getStringSet(mainActivity.getString(R.string.pref_level_key), new HashSet<String>());
        // Each selected level adds two placeholders joined by OR. E.g. with the A and C levels
        // selected the final clause reads finished = ? and ( level = ? OR level = ? OR level = ?
        // OR level = ? ) with arguments 0, QA1, QA2, C1, C2; set iteration order may swap the
        // pairs, which does not change what matches.
        for(String pref_level : pref_levels) {
            if (!selection.isEmpty())  {
                selection += " OR ";
            }
            selection += "level = ? OR level = ? ";

            if (pref_level.equals(mainActivity.getString(R.string.pref_level_a))) {
                selectionArgs.add("QA1");
                selectionArgs.add("QA2");
            } else if (pref_level.equals(mainActivity.getString(R.string.pref_level_b))) {
                selectionArgs.add("B1");
                selectionArgs.add("B2");
            } else if (pref_level.equals(mainActivity.getString(R.string.pref_level_c))) {
                selectionArgs.add("C1");
                selectionArgs.add("C2");
            }
        }

        if (!selection.isEmpty()) {
            selection = "finished = ?  and ( " +
                    selection +
                    " )";
        } else {
            // With no level selected, every unfinished word of any level can match.
            selection = "finished = ? ";
        }

        String[] selectionArgsArray = selectionArgs.toArray(new String[selectionArgs.size()]);
        // No ordering is given, so the row taken is whichever one SQLite returns first.
        Cursor cursor = db.query(
                "word",
                null,
                selection,
                selectionArgsArray,
                null,
                null,
                null
        );

        try {
            cursor.moveToFirst();
            // An empty result leaves the cleared round without a card.
            if (!cursor.isAfterLast()) {
                WordCard wordCard = new WordCard (
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("word")),
                        cursor.getString(cursor.getColumnIndex("definition")),
                        cursor.getString(cursor.getColumnIndex("transcription")),
                        cursor.getString(cursor.getColumnIndex("example"))
                );
                gameProgress.setWordCard(wordCard);
                ContentValues values = new ContentValues();
                values.put("finished", 1);
                String updateSelection = "_id = ?";
                String[] selectionArg = { wordCard.getId().toString() };
                // The row is marked finished as soon as it is drawn, before any guess, so later
                // nextWord queries skip it even if the round is never played out.
                db.update("word",values,updateSelection,selectionArg);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a column throws.
            cursor.close();
        }
    }

    public void userGuess(String letter) {
        gameProgress.userGuess(letter);
    }

    public WordCard getWordCard() {
        return gameProgress.getWordCard();
    }

    public ArrayList<String> getUserGuesses() {
        return gameProgress.getUserGuesses();
    }

    public int getErrorNum() {
        return gameProgress.getErrorNum();
    }

    public String getWordToShow() {
        return gameProgress.getWordToShow();
    }

    public boolean isFinished() {
        return gameProgress.isFinished();
    }

    public GameProgress getGameProgress() {
        return gameProgress;
    }

    /**
     * Replaces the round wholesale; MainActivity uses it to put back the progress restored from
     * the saved state.
     */
    public void setGameProgress(GameProgress gameProgress) {
        this.gameProgress = gameProgress;
    }
}
