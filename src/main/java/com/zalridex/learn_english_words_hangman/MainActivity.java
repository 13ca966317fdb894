/*
 * Ties the game to the screen: it creates the Game, restores a saved round, and through updateAll
 * decides whether the keyboard or the answer fragment fills the lower container below the quiz
 * fragment. Letter clicks come back through userGuess, and the next-word button goes through
 * showInter and Game.nextWord; both are followed by updateAll. It also owns the text-to-speech
 * engine, whose readiness flag is pushed to the quiz fragment's sound buttons, and an interstitial
 * ad that showInter shows only after a countdown of skipped calls.
 */
package com.zalridex.learn_english_words_hangman;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    private InterstitialAd mInterstitialAd;
    private Game game;
    /**
     * Set true only when onInit has set the US language successfully; onDestroy sets it false
     * again.
     */
    private Boolean ttsWorking = false;
    /**
     * Counts the showInter calls still to pass without an ad; it starts at 0, so the first call
     * may show one.
     */
    private Integer skipAdTimes = 0;
    static final String STATE_GAME = "game";
    public static final Integer SKIP_AD_TIMES = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((MyApp) getApplicationContext()).setMainActivity(this);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Each closed ad starts the next load and restores the skip count, so the next two
        // showInter calls return early.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Load the next one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                skipAdTimes = SKIP_AD_TIMES;
            }
        });

        setContentView(R.layout.activity_main);

        if (tts == null) {
            // The engine initialises asynchronously and calls onInit on this activity; until then
            // the flag stays false.
            tts = new TextToSpeech(this, this);
            updateTtsWorking(false);
        } else {
            updateTtsWorking(true);
        }

        // Game's constructor loads no word; updateAll loads the first one.
        if (game == null) {
            game = new Game(this);
        }

        // On recreation the saved round is restored, and no new word is loaded.
        if (savedInstanceState != null) {
            // Restoring replaces the empty progress, so updateAll below keeps the saved card and
            // guesses instead of drawing a new word.
            game.setGameProgress(savedInstanceState.getParcelable(STATE_GAME));
        }

        updateAll();

    }

    public void updateAll() {
        // Loads a word when the round has none: at start, or e.g. after levels changed in settings.
        // If the card is still null, a toast reports game over and the fragments are left as they
        // are.
        if (game.getWordCard() == null){
            game.nextWord();
        }
        if (game.getWordCard() == null){
            Toast toast = Toast.makeText(this,"GAME OVER \n No more words \n Try another level", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        }
        // Fragment commits run asynchronously, so on the first call the quiz fragment may not be
        // found yet and updateWord then does nothing.
        showQuizFrg();
        // A finished round shows the answer with its example in the lower container; a round still
        // in play shows the keyboard.
        if (game.isFinished()) {
            showAnswer();
        } else {
            showKeyboard();
        }
        updateWord();
    }

    private void updateTtsWorking(Boolean b) {
        ttsWorking = b;
        QuizFrg quizFrg = (QuizFrg) getSupportFragmentManager().findFragmentById(R.id.quizFrgContainer);
        if (quizFrg != null) {
            quizFrg.updateSoundButtons(findViewById(R.id.activityMain),game);
        }
    }

    public void userGuess(String letter) {
        game.userGuess(letter);
        updateAll();
    }

    public void showQuizFrg() {
        FragmentManager fm = getSupportFragmentManager();
        QuizFrg quizFrg = (QuizFrg) fm.findFragmentById(R.id.quizFrgContainer);
        if (quizFrg == null){
            quizFrg = new QuizFrg();
            fm.beginTransaction().add(R.id.quizFrgContainer, quizFrg).commit();
        }
    }

    public void updateWord(){
        QuizFrg quizFrg = (QuizFrg) getSupportFragmentManager().findFragmentById(R.id.quizFrgContainer);
        if (quizFrg != null){
            quizFrg.updateWord(quizFrg.getView());
        }
    }

    public void showKeyboard(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment keyboard = fm.findFragmentById(R.id.keyboardFrgContainer);
        // Replaces only when the container holds something else, so the updateAll after each guess
        // keeps the existing keyboard instead of rebuilding it.
        if (keyboard == null || (!(keyboard instanceof KeyboardFrg))){
            keyboard = new KeyboardFrg();
            fm.beginTransaction().replace(R.id.keyboardFrgContainer,keyboard).commit();
        }
    }

    public void showAnswer(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.keyboardFrgContainer);
        if (fragment == null || (!(fragment instanceof AnswerFrg))){
            fragment = new AnswerFrg();
            fm.beginTransaction().replace(R.id.keyboardFrgContainer,fragment).commit();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);
            // On missing or unsupported language data only a log entry is written, and the flag
            // stays false.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Извините, этот язык не поддерживается");
            } else {
                updateTtsWorking(true);
                updateTtsSpeechRate();
            }

        } else {
            Log.e("TTS", "Ошибка!");
        }
    }

    public void updateTtsSpeechRate(){
        if (tts == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference holds the rate as text; the default 1.0f parses as 1.0 because
        // Float.parseFloat accepts the float suffix, while a stored value that is not a number
        // would throw NumberFormatException.
        String strSpeed = prefs.getString(getString(R.string.pref_speechrate_key), "1.0f");
        float thisSpeed = Float.parseFloat(strSpeed);
        tts.setSpeechRate(thisSpeed);
    }

    @Override
    public void onDestroy() {
        // The flag is cleared first so the sound buttons are refreshed while the quiz fragment is
        // still present; the engine is then stopped, released and nulled, which
        // updateTtsSpeechRate checks for.
        updateTtsWorking(false);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        // The live progress object is saved; onCreate reads it back under the same key.
        outBundle.putParcelable(STATE_GAME, game.getGameProgress());
        super.onSaveInstanceState(outBundle);
    }

    public void showInter() {
        // E.g. with skipAdTimes at 2 after an ad, the first call leaves 1, the second leaves 0,
        // and the third tries to show an ad.
        if (skipAdTimes > 0) {
            skipAdTimes--;
            return;
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // When no ad is ready, nothing is shown and a new load starts for a later call.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent startSettingsActivity = new Intent(this, SettingsActivity.class);
            startActivity(startSettingsActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public TextToSpeech getTts() {
        return tts;
    }

    public Game getGame() {
        return game;
    }

    public Boolean getTtsWorking() {
        return ttsWorking;
    }
}
