/*
 * Drives one MainActivity for the tests: it builds the activity through an ActivityController,
 * presses views by id or by letter, and reads back text, visibility, the current card, the error
 * count given to DrawView and rows of the word table. recreate replaces both the controller and
 * activity fields, so callers must read p.activity again afterwards rather than keep an old
 * reference.
 */
package com.zalridex.learn_english_words_hangman;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: launches MainActivity as Android does and presses its keys and buttons. */
class Player {
    /**
     * setup runs create, start, post-create, resume and visible, so the activity is on screen as
     * soon as a Player exists.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    void press(int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click queued on the main thread before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    View key(char letter) {
        // Keys are found through an id resource named after the letter; when the keys are not in
        // the current layout, findViewById returns null.
        return activity.findViewById(activity.getResources().getIdentifier(String.valueOf(letter), "id", activity.getPackageName()));
    }

    void guess(String letters) {
        for (char letter : letters.toCharArray()) {
            click(key(letter));
        }
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    WordCard card() {
        return activity.getGame().getWordCard();
    }

    int drawnErrors() {
        // Reads DrawView's private errorNum field, so this is the count the view was told to draw,
        // not what was painted.
        return ReflectionHelpers.getField(activity.findViewById(R.id.drawView), "errorNum");
    }

    String wrongLetters(int count) {
        StringBuilder letters = new StringBuilder();
        // Walks up from a, so the word must leave at least count letters of the alphabet unused.
        for (char letter = 'a'; letters.length() < count; letter++) {
            if (card().getWord().indexOf(letter) < 0) letters.append(letter);
        }
        return letters.toString();
    }

    void winRound() {
        StringBuilder letters = new StringBuilder();
        // distinct keeps each letter's first occurrence, so "apple" is guessed as a, p, l, e, and
        // no key that is already disabled is pressed again.
        card().getWord().chars().distinct().forEach(letter -> letters.append((char) letter));
        guess(letters.toString());
    }

    String levelOf(WordCard card) {
        try (Cursor cursor = new WordDbHelper(activity).getReadableDatabase().rawQuery(
                "SELECT level FROM word WHERE _id = ?", new String[] {card.getId().toString()})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    int finishedWords() {
        try (Cursor cursor = new WordDbHelper(activity).getReadableDatabase().rawQuery(
                "SELECT _id FROM word WHERE finished = ?", new String[] {"1"})) {
            return cursor.getCount();
        }
    }

    /** Acts as the speech engine finishing its start-up. */
    void initSpeech(int status) {
        shadowOf(activity.getTts()).getOnInitListener().onInit(status);
    }

    static int speechRate(TextToSpeech tts) {
        // The rate sits in the engine's private parameter bundle as a percentage: 1.0 gives 100
        // and 0.5 gives 50.
        return ReflectionHelpers.<Bundle>getField(tts, "mParams").getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    /** Recreates the activity as Android does on rotation, the saved state going through a Parcel. */
    void recreate() {
        Bundle state = new Bundle();
        // State is saved after stop and before destroy, in the order Android uses, into state.
        controller.pause().stop().saveInstanceState(state).destroy();
        // Sending the bundle through a Parcel forces every saved value, WordCard included, to be
        // written and read back, so a value that is not Parcelable or is read out of order fails
        // here.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        // The class loader lets the Parcel rebuild app classes such as WordCard inside the bundle.
        controller = Robolectric.buildActivity(MainActivity.class).setup(parcel.readBundle(MainActivity.class.getClassLoader()));
        activity = controller.get();
        parcel.recycle();
    }
}
