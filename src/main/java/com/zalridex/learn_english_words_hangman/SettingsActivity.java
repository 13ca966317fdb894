/*
 * Puts SettingsFragment into the activity's content area.
 */
package com.zalridex.learn_english_words_hangman;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from MainActivity's menu; holds SettingsFragment.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means recreation: the fragment manager restores the existing fragment,
        // so adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
