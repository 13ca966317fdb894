/*
 * Plays the game screen through Player under Robolectric and checks what each step shows: the
 * masked word, the definition, how many gallows parts DrawView is told to draw, which letter keys
 * stay enabled, and what the word table records. Each Player launches a fresh MainActivity, and
 * the checks rely on the default word list serving "apple" first. Together the tests cover the
 * start, guessing, winning, losing on the eighth error, running out of words, surviving recreation
 * and the next-word button's count of ad skips.
 */
package com.zalridex.learn_english_words_hangman;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1-4, 8 and 9: the game screen played through its keys and buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void startShowsTheFirstWordMaskedWithItsDefinitionEmptyGallowsAndKeyboard() {
        Player p = new Player();
        assertEquals("apple", p.card().getWord());
        // Each hidden letter shows as an underscore and a space, so five letters give ten
        // characters.
        assertEquals("_ _ _ _ _ ", p.text(R.id.tvWord));
        assertEquals("a round fruit with red or green skin and white flesh", p.text(R.id.tvDefinition));
        assertEquals(0, p.drawnErrors());
        for (char letter = 'a'; letter <= 'z'; letter++) {
            assertTrue(p.key(letter).isEnabled());
        }
        // The served word is marked finished as soon as it is shown, before any guess, and it is
        // the only such row.
        try (Cursor cursor = new WordDbHelper(p.activity).getReadableDatabase().rawQuery(
                "SELECT word FROM word WHERE finished = ?", new String[] {"1"})) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("apple", cursor.getString(0));
        }
    }

    @Test
    public void aRightLetterIsRevealedEverywhereAndAWrongOneDrawsAPart() {
        Player p = new Player();
        p.guess("p");
        // Revealed letters are written without the trailing space that hidden ones keep, so "p"
        // turns the middle of "_ _ _ _ _ " into "pp".
        assertEquals("_ pp_ _ ", p.text(R.id.tvWord));
        assertEquals(0, p.drawnErrors());
        assertFalse(p.key('p').isEnabled());
        p.guess("z");
        assertEquals("_ pp_ _ ", p.text(R.id.tvWord));
        assertEquals(1, p.drawnErrors());
        assertFalse(p.key('z').isEnabled());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theWholeFigureStaysInsideAViewSmallerThan150dp() {
        // A one-element array lets the anonymous Canvas update it; it keeps the largest coordinate
        // of any line drawn.
        float[] farthest = {0};
        // Only drawLine is intercepted; the 200-pixel bitmap just gives the canvas a size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                farthest[0] = Math.max(farthest[0], Math.max(Math.max(startX, stopX), Math.max(startY, stopY)));
            }
        };
        DrawView drawView = new DrawView(RuntimeEnvironment.getApplication());
        drawView.setErrorNum(8);
        drawView.onDraw(canvas);
        // xxhdpi has three pixels per dp, so 200 pixels is about 67 dp; the lower bound of 100
        // pixels checks that the full eight-error figure is not squeezed into a corner.
        assertTrue(farthest[0] > 100 && farthest[0] <= 200);
    }

    @Test
    public void guessingEveryLetterShowsTheWordTranscriptionAndExample() {
        Player p = new Player();
        p.winRound();
        // Once the round ends, the transcription follows the word after a space, and the letter
        // keys are gone from the layout, so a lookup returns null.
        assertEquals("apple /ˈæpl/", p.text(R.id.tvWord));
        assertEquals("She ate an apple after lunch.", p.text(R.id.tvExample));
        assertNull(p.key('a'));
    }

    @Test
    public void theEighthErrorEndsTheRoundAndTheSeventhDoesNot() {
        Player p = new Player();
        // wrongLetters takes letters missing from the word in alphabetical order; for "apple" the
        // first seven are b, c, d, f, g, h, i.
        p.guess(p.wrongLetters(7));
        assertEquals(7, p.drawnErrors());
        // After seven errors the round is still open, so the example view is not in the layout
        // yet.
        assertNull(p.activity.findViewById(R.id.tvExample));
        // substring(7) keeps only the eighth letter, j, so the seven already pressed are not
        // pressed again.
        p.guess(p.wrongLetters(8).substring(7));
        assertEquals(8, p.drawnErrors());
        assertEquals("apple /ˈæpl/", p.text(R.id.tvWord));
        assertEquals("She ate an apple after lunch.", p.text(R.id.tvExample));
    }

    @Test
    public void nextWordBringsAFreshRoundUntilNoWordIsLeft() {
        Player p = new Player();
        // Speech must be running for the play buttons pressed at the end.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        p.initSpeech(TextToSpeech.SUCCESS);
        p.winRound();
        p.press(R.id.nextWordBtn);
        assertNotEquals("apple", p.card().getWord());
        assertEquals("_ ".repeat(p.card().getWord().length()), p.text(R.id.tvWord));
        assertEquals(0, p.drawnErrors());
        for (char letter = 'a'; letter <= 'z'; letter++) {
            assertTrue(p.key(letter).isEnabled());
        }
        // Words 2 to 12 are won and passed here; after the last one, the next-word press finds no
        // word left and shows the game-over toast instead.
        for (int word = 2; word <= 12; word++) {
            p.winRound();
            p.press(R.id.nextWordBtn);
        }
        assertEquals("GAME OVER \n No more words \n Try another level", ShadowToast.getTextOfLatestToast());
        // With no new word, the finished word stays on screen, its transcription closing with a
        // slash.
        assertTrue(p.text(R.id.tvWord).endsWith("/"));
        assertEquals(View.VISIBLE, p.visibility(R.id.playWord));
        // Pressing the play buttons and recreating after the game ends must not throw.
        p.press(R.id.playDefinition);
        p.press(R.id.playWord);
        p.press(R.id.playExample);
        p.recreate();
    }

    @Test
    public void theRoundInProgressAndTheFinishedRoundSurviveRecreation() {
        Player p = new Player();
        // p is in the word and z is not, so one error is carried across recreation.
        p.guess("pz");
        p.recreate();
        // The round must come back from saved state rather than serving another word, so apple
        // stays the only finished row.
        assertEquals(1, p.finishedWords());
        assertEquals("_ pp_ _ ", p.text(R.id.tvWord));
        assertEquals(1, p.drawnErrors());
        assertFalse(p.key('p').isEnabled());
        assertFalse(p.key('z').isEnabled());
        assertTrue(p.key('a').isEnabled());
        // "ale" supplies the remaining letters, so the round ends before the second recreation.
        p.guess("ale");
        p.recreate();
        assertEquals("apple /ˈæpl/", p.text(R.id.tvWord));
        assertEquals("She ate an apple after lunch.", p.text(R.id.tvExample));
    }

    @Test
    public void afterAnAdTwoNextWordPressesSkipItAndAMissingAdIsRequested() {
        Player p = new Player();
        // The ad is read through its private field name, so renaming that field in MainActivity
        // breaks this test.
        InterstitialAd ad = ReflectionHelpers.getField(p.activity, "mInterstitialAd");
        // Unloading the ad first makes the first press find no ad, so it requests one instead of
        // showing one.
        ReflectionHelpers.setField(ad, "loaded", false);
        // Trace: the first press only loads an ad and the count stays 0; the second shows it and
        // sets two skips; the next two use them up, 1 then 0; the fifth shows it again and resets
        // to 2.
        int[] skipsLeftAfterEachPress = {0, 2, 1, 0, 2};
        for (int skipsLeft : skipsLeftAfterEachPress) {
            p.winRound();
            p.press(R.id.nextWordBtn);
            // This holds after every press, so an ad that was shown is loaded again before the
            // press returns.
            assertTrue(ad.isLoaded());
            assertEquals(skipsLeft, (int) ReflectionHelpers.<Integer>getField(p.activity, "skipAdTimes"));
        }
    }
}
