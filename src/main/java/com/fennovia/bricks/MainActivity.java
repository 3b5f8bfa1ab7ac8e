/*
 * Starts loading an interstitial ad, then opens SecongPage and finishes right away without waiting
 * for the load. The load result arrives later through the callback and goes into a static field.
 * Static fields outlive this activity, so other screens can still use the ad after the launcher is
 * gone.
 */
package com.fennovia.bricks;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The launcher: loads the shared interstitial, then hands over to the wallpaper grid. */
public class MainActivity extends AppCompatActivity {

    /**
     * Counts grid taps across screens. The tests expect it to rise by one per tap, with the
     * interstitial shown on even counts.
     */
    public static int clickCounterAd = 0;
    /**
     * Null until a load succeeds and again after a failure, so any reader must check it for null
     * before showing it.
     */
    public static InterstitialAd mInterstitialAdSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous and can complete after this activity has finished. That is why
        // the callbacks write only the static field and touch nothing tied to this activity.
        InterstitialAd.load(this, getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAdSplash = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAdSplash = null;
            }
        });

        // The grid is started before the ad arrives. Until then the field is still null, or it
        // still holds an ad stored earlier.
        startActivity(new Intent(this, SecongPage.class));
        // Finishing removes the launcher from the back stack, so Back from the grid does not
        // return to it.
        finish();
    }
}
