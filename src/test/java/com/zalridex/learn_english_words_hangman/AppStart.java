package com.zalridex.learn_english_words_hangman;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does (MainActivity from the manifest, under Robolectric) and prints
 * what the screen shows. Not named like a test, so the plain test run leaves it out; run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Word:       " + ((TextView) activity.findViewById(R.id.tvWord)).getText());
        System.out.println("Definition: " + ((TextView) activity.findViewById(R.id.tvDefinition)).getText());
    }
}
