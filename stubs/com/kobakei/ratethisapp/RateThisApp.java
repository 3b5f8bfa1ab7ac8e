// Small working replacement for RateThisApp (not served here): counts launches, keeps the first
// launch's time, and asks for a rating once both criteria of the config are met.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    private static final String PREFS = "RateThisApp";
    private static final String INSTALL_TIME = "install_time";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config = new Config(10, 10);

    public static class Config {
        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(INSTALL_TIME)) {
            editor.putLong(INSTALL_TIME, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_COUNT, prefs.getInt(LAUNCH_COUNT, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        long installedFor = System.currentTimeMillis() - prefs.getLong(INSTALL_TIME, System.currentTimeMillis());
        if (prefs.getBoolean(OPT_OUT, false)
                || prefs.getInt(LAUNCH_COUNT, 0) < config.launchTimes
                || installedFor < config.installDays * DAY_MILLIS) {
            return;
        }
        // The title, message and button labels are fixed English text here, whereas the library
        // takes them from its own string resources.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        stopAsking(context);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopAsking(context);
                    }
                })
                .show();
    }

    private static void stopAsking(Context context) {
        prefs(context).edit().putBoolean(OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
