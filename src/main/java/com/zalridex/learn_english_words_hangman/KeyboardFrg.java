/*
 * Letter keyboard for a round: each of the 26 letter buttons forwards its label to
 * MainActivity.userGuess. A button is disabled once its lowercase letter is among the round's
 * guesses. That state is recomputed whenever the view is built, so a recreated keyboard keeps used
 * letters disabled.
 */
package com.zalridex.learn_english_words_hangman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class KeyboardFrg extends Fragment implements View.OnClickListener {

    private ArrayList <Integer> keysArray = new ArrayList<Integer>();

    /**
     * Fills the resource ids of the letter buttons a to z, which onCreateView uses to wire and
     * refresh every key.
     */
    public KeyboardFrg() {
        keysArray.add(R.id.a);keysArray.add(R.id.b);keysArray.add(R.id.c);keysArray.add(R.id.d);keysArray.add(R.id.e);
        keysArray.add(R.id.f);keysArray.add(R.id.g);keysArray.add(R.id.h);keysArray.add(R.id.i);keysArray.add(R.id.j);
        keysArray.add(R.id.k);keysArray.add(R.id.l);keysArray.add(R.id.m);keysArray.add(R.id.n);keysArray.add(R.id.o);
        keysArray.add(R.id.p);keysArray.add(R.id.q);keysArray.add(R.id.r);keysArray.add(R.id.s);keysArray.add(R.id.t);
        keysArray.add(R.id.u);keysArray.add(R.id.v);keysArray.add(R.id.w);keysArray.add(R.id.x);keysArray.add(R.id.y);
        keysArray.add(R.id.z);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.keyboard_frg, container, false);

        for (int k:keysArray) {
            view.findViewById(k).setOnClickListener(this);
            updateKeyView (view.findViewById(k));
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        ((MainActivity) getActivity()).userGuess(b.getText().toString());
        // Runs after userGuess has recorded the letter, so the pressed key now turns disabled.
        updateKeyView(b);
    }

    public void updateKeyView (Button b) {
        // Guesses are stored lowercase, so the label is lowercased before the lookup.
        if (((MainActivity) getActivity()).getGame().getUserGuesses().contains(b.getText().toString().toLowerCase())) {
            b.setEnabled(false);
        } else {
            b.setEnabled(true);
        }
    }
}
