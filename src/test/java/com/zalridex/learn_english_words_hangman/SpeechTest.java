/*
 * Checks that the play buttons speak the current card's definition, word and example once the
 * engine starts with US English available, and that they stay invisible otherwise. The rate is
 * stored before launch, so the activity applies it when the engine reports success.
 */
package com.zalridex.learn_english_words_hangman;

import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the play buttons speak the current card once the engine works. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    @Test
    public void thePlayButtonsSpeakTheCardAtTheStoredRate() {
        Player.prefs().edit().putString("pref_speechrate", "0.5").commit();
        Player p = new Player();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        p.initSpeech(TextToSpeech.SUCCESS);
        ShadowTextToSpeech tts = shadowOf(p.activity.getTts());
        // The stored 0.5 reaches the engine as 50.
        assertEquals(50, Player.speechRate(p.activity.getTts()));
        // The word button stays hidden until the round ends, even with speech working.
        assertEquals(View.INVISIBLE, p.visibility(R.id.playWord));
        p.press(R.id.playDefinition);
        assertEquals(p.card().getDefinition(), tts.getLastSpokenText());
        p.winRound();
        assertEquals(View.VISIBLE, p.visibility(R.id.playWord));
        p.press(R.id.playWord);
        assertEquals("apple", tts.getLastSpokenText());
        p.press(R.id.playExample);
        assertEquals("She ate an apple after lunch.", tts.getLastSpokenText());
    }

    @Test
    public void aFailedStartOrNoUsEnglishKeepsThePlayButtonsHidden() {
        Player p = new Player();
        assertEquals(View.INVISIBLE, p.visibility(R.id.playDefinition));
        // SUCCESS alone is not enough, because US English has not been made available yet.
        p.initSpeech(TextToSpeech.SUCCESS);
        assertEquals(View.INVISIBLE, p.visibility(R.id.playDefinition));
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // With the language available, an ERROR status still keeps the buttons hidden.
        p.initSpeech(TextToSpeech.ERROR);
        assertEquals(View.INVISIBLE, p.visibility(R.id.playDefinition));
        assertEquals(View.INVISIBLE, p.visibility(R.id.playWord));
    }
}
