/*
 * Checks the settings screen opened from the main menu and how the level choice limits the words
 * the game serves. The first test follows the menu intent into SettingsFragment and checks the
 * summaries, the refusal of an empty level set, and that a rate change reaches the speech engine
 * of the MainActivity that is still running. The second writes the preferences before launch, then
 * calls nextWord until getWordCard returns null.
 */
package com.zalridex.learn_english_words_hangman;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the settings screen and the levels it chooses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheMenuShowSummariesRefuseNoLevelAndPushTheRate() {
        Player p = new Player();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        p.initSpeech(TextToSpeech.SUCCESS);
        // The default rate of 1.0 shows as 100 before any setting is touched.
        assertEquals(100, Player.speechRate(p.activity.getTts()));

        shadowOf(p.activity).clickMenuItem(R.id.action_settings);
        // The menu only queues an intent that Robolectric does not start, so SettingsActivity is
        // built by hand from it.
        Intent intent = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);

        MultiSelectListPreference levels = fragment.findPreference("pref_level");
        assertEquals("A (elementary), B (intermediate), C (advanced)", levels.getSummary().toString());
        // For an empty set, callChangeListener returns false, so the change is refused, the stored
        // set keeps its three levels, and a dialog gives the reason.
        assertFalse(levels.callChangeListener(new HashSet<String>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Choose at least 1 level", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, Player.prefs().getStringSet("pref_level", null).size());
        // setValues skips the change listener, so this checks that the summary is rebuilt from the
        // stored values.
        levels.setValues(new HashSet<>(Arrays.asList("A", "C")));
        assertEquals("A (elementary), C (advanced)", levels.getSummary().toString());

        ListPreference rate = fragment.findPreference("pref_speechrate");
        assertEquals("Normal", rate.getSummary().toString());
        // The value 1.5 maps to the Fast entry and, through the preference change, to a rate of
        // 150 on the running activity's engine.
        rate.setValue("1.5");
        assertEquals("Fast", rate.getSummary().toString());
        assertEquals(150, Player.speechRate(p.activity.getTts()));
    }

    @Test
    public void onlyTheChosenLevelsAreServedEachWordOnceAndNoChoiceServesAny() {
        // commit writes at once, so the new Player reads the set at start-up.
        Player.prefs().edit().putStringSet("pref_level", new HashSet<>(Arrays.asList("A", "C"))).commit();
        Player p = new Player();
        List<String> levels = servedLevels(p);
        // With A and C chosen, the served levels are C1, C2, QA1 and QA2, two words each, and no B
        // word appears.
        assertEquals(Arrays.asList("C1", "C1", "C2", "C2", "QA1", "QA1", "QA2", "QA2"), levels);

        // With the choice removed, the only unfinished words left are the four B ones, because
        // every word served before is marked finished.
        Player.prefs().edit().remove("pref_level").commit();
        // nextWord is called again so the game picks from the changed preference.
        p.activity.getGame().nextWord();
        assertEquals(Arrays.asList("B1", "B1", "B2", "B2"), servedLevels(p));
    }

    /** The levels of the words served until none is left, sorted; fails if a word comes twice. */
    private static List<String> servedLevels(Player p) {
        Set<Integer> ids = new HashSet<>();
        List<String> levels = new ArrayList<>();
        // Ends on the null card that nextWord leaves once every matching word is finished.
        for (WordCard card = p.card(); card != null; card = p.card()) {
            // add returns false for an id already seen, failing the test if a word is served
            // twice.
            assertTrue(ids.add(card.getId()));
            levels.add(p.levelOf(card));
            p.activity.getGame().nextWord();
        }
        // A null comparator gives natural String order, so the expected list does not depend on
        // the order of serving.
        levels.sort(null);
        return levels;
    }
}
