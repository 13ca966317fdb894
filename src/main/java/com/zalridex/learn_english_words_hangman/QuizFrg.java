/*
 * Fragment that shows the current round of the game: the word text the Game supplies, its
 * definition, the error drawing and two text-to-speech buttons. All data is read from the Game
 * owned by the hosting MainActivity, so the fragment keeps no game state of its own. onCreateView
 * wires the buttons and then fills the views through updateWord, which can be run again on the
 * same root view to refresh it.
 */
package com.zalridex.learn_english_words_hangman;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class QuizFrg extends Fragment {

    public QuizFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_frg, container, false);
        // The cast requires the host to be a MainActivity; both click listeners capture this
        // reference.
        final MainActivity mainActivity = (MainActivity) getActivity();
        ImageButton imageButton = rootView.findViewById(R.id.playDefinition);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is read at click time, so the button follows the current word.
                // QUEUE_FLUSH drops any speech still playing. After game over there is no card.
                WordCard wordCard = mainActivity.getGame().getWordCard();
                if (wordCard != null)
                    mainActivity.getTts().
                            speak(wordCard.getDefinition(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        ImageButton playWordBtn = rootView.findViewById(R.id.playWord);
        playWordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the definition button, the card is fetched on each click and is null once
                // the game is over.
                WordCard wordCard = mainActivity.getGame().getWordCard();
                if (wordCard != null)
                    mainActivity.getTts().
                            speak(wordCard.getWord(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        // First fill of the freshly inflated views; later refreshes pass this same root view to
        // updateWord.
        updateWord(rootView);
        return rootView;
    }

    public void updateWord(View rootView) {
        // With no view to refresh, the call does nothing.
        if (rootView == null)
            return;
        MainActivity mainActivity = (MainActivity) getActivity();
        Game game = mainActivity.getGame();
        TextView tvWord = rootView.findViewById(R.id.tvWord);
        // The word is set before the null-card check, so after game over it still updates while
        // the definition, drawing and buttons keep what they last showed.
        tvWord.setText(game.getWordToShow());


        TextView tvDefinition = rootView.findViewById(R.id.tvDefinition);
        WordCard wordCard = game.getWordCard();
        if (wordCard == null)
            return;

        tvDefinition.setText(wordCard.getDefinition());

        DrawView drawView = rootView.findViewById(R.id.drawView);
        drawView.setErrorNum(game.getErrorNum());
        // invalidate schedules a redraw so the drawing reflects the error count just set.
        drawView.invalidate();

        updateSoundButtons(rootView, game);
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden button keeps its place in the layout; the null
     * checks let a root without a button pass through.
     */
    public void updateSoundButtons(View rootView, Game game) {
        MainActivity mainActivity = (MainActivity) getActivity();
        ImageButton playWordBtn = rootView.findViewById(R.id.playWord);
        // the word can be played only once the game is finished and TTS is working
        if (playWordBtn != null) {
            // Example: TTS working and game not finished hides the word button while the
            // definition button stays visible.
            if (mainActivity.getTtsWorking() && game.isFinished()) {
                playWordBtn.setVisibility(View.VISIBLE);
            } else {
                playWordBtn.setVisibility(View.INVISIBLE);
            }
        }

        ImageButton playDefinitionBtn = rootView.findViewById(R.id.playDefinition);
        // the definition can be played whenever TTS is working
        if (playDefinitionBtn != null) {
            if (mainActivity.getTtsWorking()) {
                playDefinitionBtn.setVisibility(View.VISIBLE);
            } else {
                playDefinitionBtn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
