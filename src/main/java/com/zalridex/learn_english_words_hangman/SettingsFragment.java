/*
 * Preference screen built from the pref_general resource that shows each preference's stored value
 * as its summary and keeps it current while visible. Summaries are set for the screen's
 * preferences on creation and again from the shared-preferences listener, which is registered in
 * onStart and removed in onStop. The level multi-select refuses an empty selection with a dialog,
 * and a change of speech rate is passed to the main activity held by MyApp.
 */
package com.zalridex.learn_english_words_hangman;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.Set;

public class SettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Turns the stored value into summary text; check boxes return early and keep the summary they
     * already have.
     */
    private void setPreferenceSummary(Preference preference,SharedPreferences sp) {
        if(preference instanceof CheckBoxPreference){
            return;
        }
        String key=preference.getKey();
        // One-element default so single-value preferences can write their string into index 0.
        String[] strParam ={""};
        final boolean isMultiList = preference instanceof  MultiSelectListPreference;
        if (isMultiList){
            // A null default means an unset key leaves the default array in place.
            Set<String> multiList=sp.getStringSet(key,null);
            if (multiList!=null)
                strParam=multiList.toArray(new String[0]);
        }else {
            strParam[0]=sp.getString(key, "");
        }

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // Set the summary to be the label of the selected value
            int prefIndex = listPreference.findIndexOfValue(strParam[0]);
            if (prefIndex >= 0) {
                preference.setSummary(listPreference.getEntries()[prefIndex]);
            }
        }else if (isMultiList){
            MultiSelectListPreference listPreference=(MultiSelectListPreference) preference;
            String summary="";
            // Each stored value is mapped to its entry label and joined with commas; unmatched
            // values are skipped. Example: values mapping to labels A and B give "A, B", in the
            // set's iteration order.
            for (int i=0;i<strParam.length;i++) {
                int prefIndex = listPreference.findIndexOfValue(strParam[i]);
                if (prefIndex >= 0) {
                    if (!summary.isEmpty()) summary += ", ";
                    summary += listPreference.getEntries()[prefIndex].toString();
                }
            }
            preference.setSummary(summary);
        }else {
            // Other preferences, such as text fields, show the raw stored string.
            preference.setSummary(strParam[0]);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_general);

        SharedPreferences sp=getPreferenceScreen().getSharedPreferences();
        PreferenceScreen prefScreen=getPreferenceScreen();

        // Only direct children of the screen are visited; preferences nested inside a category
        // would not get a summary here.
        int count=prefScreen.getPreferenceCount();
        for(int i=0;i<count;++i) {
            Preference preference = prefScreen.getPreference(i);
            setPreferenceSummary(preference, sp);
        }

        // Found by its string-resource key, which has to match the key used in pref_general.
        MultiSelectListPreference multiSelectListPreference = getPreferenceScreen().findPreference(getString(R.string.pref_level_key));

        multiSelectListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A MultiSelectListPreference hands its new value over as a Set of strings.
                Set<String> value = (Set<String>) newValue;
                Boolean isValid = true;
                if (value == null || value.isEmpty()) {
                    isValid = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Invalid Input");
                    builder.setMessage("Choose at least 1 level");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                // Returning false cancels the change, so the stored set keeps its previous
                // non-empty value.
                return isValid;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so summaries and speech rate are only updated
        // while the screen is visible.
        getPreferenceScreen().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getPreferenceScreen().getSharedPreferences().
                registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys with no preference on this screen are ignored.
        Preference preference = findPreference(key);
        if (preference!=null) {
            setPreferenceSummary(preference,sharedPreferences);

            // The main activity comes from MyApp, so setMainActivity must have been called before
            // a change arrives here.
            MainActivity mainActivity = ((MyApp) getActivity().getApplicationContext()).getMainActivity();
            // A speech-rate change makes the main activity reapply the TTS rate right away.
            if (key.equals(getString(R.string.pref_speechrate_key))) {
                mainActivity.updateTtsSpeechRate();
            }else if (key.equals(getString(R.string.pref_level_key))){

            }
        }
    }
}
