/*
 * Holds one hangman round: the word card, the guessed letters in lowercase, the error count, the
 * masked text shown to the player and whether the round has ended. setWordCard starts a round with
 * every letter hidden, userGuess updates the guesses, errors, text and end flag after each letter,
 * and clear resets them all. The class is Parcelable so the activity can keep a round across
 * recreation; writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zalridex.learn_english_words_hangman;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class GameProgress implements Parcelable {
    private WordCard wordCard;
    private ArrayList<String> userGuesses;
    private int errorNum;
    private String wordToShow;
    private boolean finished;

    public GameProgress() {
        super();
        userGuesses = new ArrayList<>();
        // userGuesses must exist before clear runs, because clear empties it.
        clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wordCard, flags);
        dest.writeStringList(userGuesses);
        dest.writeInt(errorNum);
        dest.writeString(wordToShow);
        dest.writeInt(finished ? 1 : 0);
    }

    public static final Parcelable.Creator<GameProgress> CREATOR = new Parcelable.Creator<GameProgress>() {
        public GameProgress createFromParcel(Parcel in) {
            return new GameProgress(in);
        }

        public GameProgress[] newArray(int size) {
            return new GameProgress[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    private GameProgress(Parcel par) {
        wordCard = par.readParcelable(WordCard.class.getClassLoader());
        if (userGuesses == null) {
            userGuesses = new ArrayList<>();
        } else {
            userGuesses.clear();
        }
        par.readStringList(userGuesses);
        errorNum = par.readInt();
        wordToShow = par.readString();
        finished = par.readInt() != 0;
    }

    public void clear() {
        wordCard = null;
        userGuesses.clear();
        errorNum = 0;
        wordToShow = null;
        finished = false;
    }

    public void userGuess(String letter) {
        letter = letter.toLowerCase();
        userGuesses.add(letter);
        wordToShow = wordToShow();
        if (!wordCard.getWord().contains(letter)) {
            errorNum = errorNum + 1;
        }

        // The masked text equals the word only when no letter is hidden, and eight errors matches
        // the eight stages DrawView draws. E.g. for cat after guesses c and t the text is c_ t and
        // the round goes on; once a is guessed it becomes cat, and the text is replaced by the
        // word plus its transcription between slashes.
        if (wordToShow.equals(wordCard.getWord()) || errorNum == 8) {
            finished = true;
            wordToShow = wordCard.getWord() + " /" + wordCard.getTranscription() + "/" ;
        }
    }

    /**
     * Builds the masked text: each guessed character as it is, each other one as an underscore and
     * a space. E.g. cat with only a guessed gives _ a_ .
     */
    private String wordToShow(){
        String res = "";
        for (char c: wordCard.getWord().toCharArray()) {
            if (userGuesses.contains(String.valueOf(c))) {
                res += c;
            } else {
                res = res + "_ ";
            }
        }
        return res;
    }

    public WordCard getWordCard() {
        return wordCard;
    }

    public ArrayList<String> getUserGuesses() {
        return userGuesses;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public String getWordToShow() {
        return wordToShow;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setWordCard(WordCard wordCard) {
        this.wordCard = wordCard;
        wordToShow = wordToShow();
    }

}
