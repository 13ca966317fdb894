/*
 * Holds the SQLite table and column names for stored words, used by the database helper to build
 * its schema; the private constructor stops instantiation.
 */
package com.zalridex.learn_english_words_hangman;

import android.provider.BaseColumns;

public final class WordContract {
    private WordContract() {
    }

    /**
     * BaseColumns supplies the _ID name used as the primary key.
     */
    public static class WordEntry implements BaseColumns {
        public static final String TABLE_NAME = "word";
        public static final String COLUMN_NAME_WORD = "word";
        public static final String COLUMN_NAME_TRANSCRIPTION = "transcription";
        public static final String COLUMN_NAME_EXAMPLE = "example";
        public static final String COLUMN_NAME_DEFINITION = "definition";
        public static final String COLUMN_NAME_FINISHED = "finished";
        public static final String COLUMN_NAME_LEVEL="level";
    }
}
