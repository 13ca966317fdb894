/*
 * Carries one word entry between components by writing its five fields into a Parcel and
 * rebuilding it through CREATOR. Parcel values are read back by position, so the read order in
 * createFromParcel must match the write order in writeToParcel field for field, or the fields come
 * back swapped.
 */
package com.zalridex.learn_english_words_hangman;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the word table: the word to guess with its transcription, definition and example.
 */
class WordCard implements Parcelable {
    /**
     * Boxed, but the constructor takes an int, so it is never null after construction; writeInt
     * unboxes it.
     */
    private Integer id;
    private String word;
    private String definition;
    private String transcription;
    private String example;

    public WordCard(int id, String word, String definition, String transcription, String example) {
        super();
        this.id = id;
        this.word = word;
        this.definition = definition;
        this.transcription = transcription;
        this.example = example;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no contents flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing definition, transcription or example survives the
        // round trip.
        dest.writeInt(id);
        dest.writeString(word);
        dest.writeString(definition);
        dest.writeString(transcription);
        dest.writeString(example);
    }

    public static final Parcelable.Creator<WordCard> CREATOR = new Parcelable.Creator<WordCard>() {
        public WordCard createFromParcel(Parcel in) {
            return new WordCard(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString());
        }

        public WordCard[] newArray(int size) {
            return new WordCard[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }

    public String getTranscription() {
        return transcription;
    }

    public String getExample() {
        return example;
    }
}
