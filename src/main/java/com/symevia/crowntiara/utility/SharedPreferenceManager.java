/*
 * Opens the context's default shared preferences once, at construction, and answers every getter
 * from that one instance.
 */
package com.symevia.crowntiara.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences.
 */
public class SharedPreferenceManager {

    SharedPreferences sharedPreferences;

    public SharedPreferenceManager(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Whether ads are removed; false unless the "remove_ad" setting is true. */
    public boolean get_Remove_Ad() {
        return sharedPreferences.getBoolean("remove_ad", false);
    }
}
