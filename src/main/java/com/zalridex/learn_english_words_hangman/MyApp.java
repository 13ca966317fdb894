/*
 * Application object that holds a reference to the main activity, so fragments can reach it
 * through the application context; the reference stays null until setMainActivity is called.
 */
package com.zalridex.learn_english_words_hangman;

import androidx.multidex.MultiDexApplication;

public class MyApp extends MultiDexApplication {
    private MainActivity mainActivity;

    public MyApp() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
