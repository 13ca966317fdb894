package com.zalridex.learn_english_words_hangman;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shown in the lower container once the current round is finished; it displays the card's example
 * sentence and moves on to the next word.
 */
public class AnswerFrg extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answer_frg, container, false);
        final MainActivity mainActivity = (MainActivity)  getActivity();
        final Game game = mainActivity.getGame();
        TextView tvExample = view.findViewById(R.id.tvExample);

        // After game over (e.g. on recreation) there is no card, and the example stays empty.
        String example =game.getWordCard() == null ? null : game.getWordCard().getExample();
        tvExample.setText(example);

        Button nextWordBtn = view.findViewById(R.id.nextWordBtn);
        // Order matters: the ad check runs first, then nextWord loads a new word and marks it
        // finished, and updateAll swaps this fragment back to the keyboard.
        nextWordBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                mainActivity.showInter();
                mainActivity.getGame().nextWord();
                mainActivity.updateAll();
            }
        });

        ImageButton playExample = view.findViewById(R.id.playExample);
        playExample.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Reads the example at click time instead of capturing `example`, so it speaks the
                // card the game holds now. QUEUE_FLUSH drops any speech still queued. After game
                // over there is no card.
                WordCard wordCard = mainActivity.getGame().getWordCard();
                if (wordCard != null)
                    mainActivity.getTts().speak(wordCard.getExample(),TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return view;
    }
}
