/*
 * Tracks, in a private preferences file, the first launch time, a launch count and an opt-out
 * flag. onStart must be called on each launch to feed the counters. showRateDialogIfNeeded then
 * shows the dialog when the user has not opted out and either threshold has been met. Rating or
 * declining sets the opt-out for good, while the later choice restarts both counters from now.
 */
package com.symevia.crowntiara.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.symevia.crowntiara.R;

/**
 * Asks the user to rate the app once it has been installed for 7 days or launched 10 times,
 * unless the user rated it or declined before.
 */
public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final long INSTALL_DAYS = 7;
    private static final int LAUNCH_TIMES = 10;

    /** Keeps the first launch time and counts this launch. */
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // 0 means no time stored yet, so only the very first call records one.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        // apply writes to disk in the background, but the new values are readable in this process
        // at once.
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // With no stored date the default is now, so installedFor is 0 and only the launch count
        // can trigger the dialog.
        long installedFor = System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        if (pref.getBoolean(KEY_OPT_OUT, false)
                || (pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES && installedFor < INSTALL_DAYS * 24 * 60 * 60 * 1000)) {
            return;
        }
        new AlertDialog.Builder(context, themeId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's store listing by package name through an ACTION_VIEW
                        // intent.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The count starts anew from now.
                        pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).apply();
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stores the same flag as rating, so after either choice the
                        // dialog is never shown again.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
