/*
 * Shows a three-column grid of 96 brick image URLs together with an adaptive banner, a rating
 * prompt, a link to a store developer page and a link to InfoPage. The banner is built in
 * loadBanner only after its container has been laid out. getAdSize turns the container width, or
 * the screen width before layout, into a banner size, which also sets the height of a spacer view.
 * showInterstitial and reloadInterstitialAds share static state on MainActivity: its click counter
 * and its interstitial ad field.
 */
package com.fennovia.bricks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    RecyclerView rcvMain;
    /**
     * Filled once in onCreate with 96 URLs in numeric order and then handed to the grid adapter.
     * Because onCreate only appends, the list holds each URL exactly once only because each
     * activity instance starts with a fresh empty list.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();

    /**
     * Created in loadBanner, not in onCreate, so it stays null if the activity is destroyed before
     * the posted load runs; onDestroy checks for that case.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    public static final String TAG_GOOGLE = "CheckGoogleAds";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secong_page);

        // ADMOB
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after the container has been attached and measured, so
        // getAdSize inside it reads the container's real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        TextView spaceBanner = findViewById(R.id.SpaceAdsSecondPage);
        ViewGroup.LayoutParams spaceParams = spaceBanner.getLayoutParams();
        // This runs during onCreate, before layout, so getAdSize falls back to the screen width
        // here. The spacer gets the height the banner will take, which reserves room for the
        // banner before it loads.
        spaceParams.height = getAdSize().getHeightInPixels(this);

        // CALL RATE & DIALOG
        RateThisApp.Config config = new RateThisApp.Config(1,4);
        // RateThisApp.init stores the thresholds, RateThisApp.onCreate updates the library's
        // stored launch data, and only then does showRateDialogIfNeeded compare that data with the
        // config, so these three calls must stay in this order.
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        Button btn_more_app = findViewById(R.id.textGoMarketSecondPage);
        btn_more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                // Only the Play Store app may handle this intent. If that app is absent, the
                // restriction is dropped so that a browser shows the page.
                browserIntent.setPackage("com.android.vending");
                if (browserIntent.resolveActivity(getPackageManager()) == null) {
                    browserIntent.setPackage(null);
                }
                // Either the store app or any handler of the web link receives this intent. If
                // nothing can handle it even after the package is cleared, startActivity throws
                // ActivityNotFoundException.
                startActivity(browserIntent);
            }
        });

        LinearLayout privacyclick = findViewById(R.id.PrivacyClick);
        privacyclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens InfoPage on top of this activity, which stays on the back stack.
                Intent i = new Intent(SecongPage.this, InfoPage.class);
                startActivity(i);
            }
        });

        // URLs numbered 1 to 96 are added in order, so a list position equals the image number
        // minus one; for example, position 0 holds image 1 and position 95 holds image 96.
        imgArrylist.add("https://images.example/bricks/bricks1.jpg");
        imgArrylist.add("https://images.example/bricks/bricks2.jpg");
        imgArrylist.add("https://images.example/bricks/bricks3.jpg");
        imgArrylist.add("https://images.example/bricks/bricks4.jpg");
        imgArrylist.add("https://images.example/bricks/bricks5.jpg");
        imgArrylist.add("https://images.example/bricks/bricks6.jpg");
        imgArrylist.add("https://images.example/bricks/bricks7.jpg");
        imgArrylist.add("https://images.example/bricks/bricks8.jpg");
        imgArrylist.add("https://images.example/bricks/bricks9.jpg");
        imgArrylist.add("https://images.example/bricks/bricks10.jpg");
        imgArrylist.add("https://images.example/bricks/bricks11.jpg");
        imgArrylist.add("https://images.example/bricks/bricks12.jpg");
        imgArrylist.add("https://images.example/bricks/bricks13.jpg");
        imgArrylist.add("https://images.example/bricks/bricks14.jpg");
        imgArrylist.add("https://images.example/bricks/bricks15.jpg");
        imgArrylist.add("https://images.example/bricks/bricks16.jpg");
        imgArrylist.add("https://images.example/bricks/bricks17.jpg");
        imgArrylist.add("https://images.example/bricks/bricks18.jpg");
        imgArrylist.add("https://images.example/bricks/bricks19.jpg");
        imgArrylist.add("https://images.example/bricks/bricks20.jpg");
        imgArrylist.add("https://images.example/bricks/bricks21.jpg");
        imgArrylist.add("https://images.example/bricks/bricks22.jpg");
        imgArrylist.add("https://images.example/bricks/bricks23.jpg");
        imgArrylist.add("https://images.example/bricks/bricks24.jpg");
        imgArrylist.add("https://images.example/bricks/bricks25.jpg");
        imgArrylist.add("https://images.example/bricks/bricks26.jpg");
        imgArrylist.add("https://images.example/bricks/bricks27.jpg");
        imgArrylist.add("https://images.example/bricks/bricks28.jpg");
        imgArrylist.add("https://images.example/bricks/bricks29.jpg");
        imgArrylist.add("https://images.example/bricks/bricks30.jpg");
        imgArrylist.add("https://images.example/bricks/bricks31.jpg");
        imgArrylist.add("https://images.example/bricks/bricks32.jpg");
        imgArrylist.add("https://images.example/bricks/bricks33.jpg");
        imgArrylist.add("https://images.example/bricks/bricks34.jpg");
        imgArrylist.add("https://images.example/bricks/bricks35.jpg");
        imgArrylist.add("https://images.example/bricks/bricks36.jpg");
        imgArrylist.add("https://images.example/bricks/bricks37.jpg");
        imgArrylist.add("https://images.example/bricks/bricks38.jpg");
        imgArrylist.add("https://images.example/bricks/bricks39.jpg");
        imgArrylist.add("https://images.example/bricks/bricks40.jpg");
        imgArrylist.add("https://images.example/bricks/bricks41.jpg");
        imgArrylist.add("https://images.example/bricks/bricks42.jpg");
        imgArrylist.add("https://images.example/bricks/bricks43.jpg");
        imgArrylist.add("https://images.example/bricks/bricks44.jpg");
        imgArrylist.add("https://images.example/bricks/bricks45.jpg");
        imgArrylist.add("https://images.example/bricks/bricks46.jpg");
        imgArrylist.add("https://images.example/bricks/bricks47.jpg");
        imgArrylist.add("https://images.example/bricks/bricks48.jpg");
        imgArrylist.add("https://images.example/bricks/bricks49.jpg");
        imgArrylist.add("https://images.example/bricks/bricks50.jpg");
        imgArrylist.add("https://images.example/bricks/bricks51.jpg");
        imgArrylist.add("https://images.example/bricks/bricks52.jpg");
        imgArrylist.add("https://images.example/bricks/bricks53.jpg");
        imgArrylist.add("https://images.example/bricks/bricks54.jpg");
        imgArrylist.add("https://images.example/bricks/bricks55.jpg");
        imgArrylist.add("https://images.example/bricks/bricks56.jpg");
        imgArrylist.add("https://images.example/bricks/bricks57.jpg");
        imgArrylist.add("https://images.example/bricks/bricks58.jpg");
        imgArrylist.add("https://images.example/bricks/bricks59.jpg");
        imgArrylist.add("https://images.example/bricks/bricks60.jpg");
        imgArrylist.add("https://images.example/bricks/bricks61.jpg");
        imgArrylist.add("https://images.example/bricks/bricks62.jpg");
        imgArrylist.add("https://images.example/bricks/bricks63.jpg");
        imgArrylist.add("https://images.example/bricks/bricks64.jpg");
        imgArrylist.add("https://images.example/bricks/bricks65.jpg");
        imgArrylist.add("https://images.example/bricks/bricks66.jpg");
        imgArrylist.add("https://images.example/bricks/bricks67.jpg");
        imgArrylist.add("https://images.example/bricks/bricks68.jpg");
        imgArrylist.add("https://images.example/bricks/bricks69.jpg");
        imgArrylist.add("https://images.example/bricks/bricks70.jpg");
        imgArrylist.add("https://images.example/bricks/bricks71.jpg");
        imgArrylist.add("https://images.example/bricks/bricks72.jpg");
        imgArrylist.add("https://images.example/bricks/bricks73.jpg");
        imgArrylist.add("https://images.example/bricks/bricks74.jpg");
        imgArrylist.add("https://images.example/bricks/bricks75.jpg");
        imgArrylist.add("https://images.example/bricks/bricks76.jpg");
        imgArrylist.add("https://images.example/bricks/bricks77.jpg");
        imgArrylist.add("https://images.example/bricks/bricks78.jpg");
        imgArrylist.add("https://images.example/bricks/bricks79.jpg");
        imgArrylist.add("https://images.example/bricks/bricks80.jpg");
        imgArrylist.add("https://images.example/bricks/bricks81.jpg");
        imgArrylist.add("https://images.example/bricks/bricks82.jpg");
        imgArrylist.add("https://images.example/bricks/bricks83.jpg");
        imgArrylist.add("https://images.example/bricks/bricks84.jpg");
        imgArrylist.add("https://images.example/bricks/bricks85.jpg");
        imgArrylist.add("https://images.example/bricks/bricks86.jpg");
        imgArrylist.add("https://images.example/bricks/bricks87.jpg");
        imgArrylist.add("https://images.example/bricks/bricks88.jpg");
        imgArrylist.add("https://images.example/bricks/bricks89.jpg");
        imgArrylist.add("https://images.example/bricks/bricks90.jpg");
        imgArrylist.add("https://images.example/bricks/bricks91.jpg");
        imgArrylist.add("https://images.example/bricks/bricks92.jpg");
        imgArrylist.add("https://images.example/bricks/bricks93.jpg");
        imgArrylist.add("https://images.example/bricks/bricks94.jpg");
        imgArrylist.add("https://images.example/bricks/bricks95.jpg");
        imgArrylist.add("https://images.example/bricks/bricks96.jpg");

        rcvMain = findViewById(R.id.rcvMain);

        // With three columns, the 96 items fill exactly 32 full rows.
        rcvMain.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, imgArrylist);
        rcvMain.setAdapter(recyclerViewAdapter);



    }

    /**
     * Increments MainActivity's static counter on every call and acts only on even counts: calls
     * 1, 3 and 5 do nothing, while calls 2, 4 and 6 try to show an ad. Because the counter is
     * static, any other increment of it shifts which calls here land on an even number.
     */
    public void showInterstitial() {
        MainActivity.clickCounterAd++;
        if(MainActivity.clickCounterAd%2 == 0) {

            // The shared slot is null while no ad has loaded or after a failed load; in that case
            // nothing is shown, but a reload is still requested below.
            if(MainActivity.mInterstitialAdSplash != null) {
                MainActivity.mInterstitialAdSplash.show(SecongPage.this);
            }
            // Requested after every even-count call, whether or not an ad was shown, so that the
            // slot can hold a fresh ad by the next even count.
            reloadInterstitialAds();
        }
    }

    /**
     * The load is asynchronous, and its result reaches MainActivity's static slot only when a
     * callback fires. A showInterstitial call made before then still sees the old value.
     */
    public void reloadInterstitialAds() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        String ad_id = getResources().getString(R.string.interstitial);
        InterstitialAd.load(SecongPage.this, ad_id, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Replaces whatever ad was in the shared slot, including one that has already been
                // shown.
                MainActivity.mInterstitialAdSplash = interstitialAd;
                Log.i(TAG_GOOGLE, "LOAD INTERSTITIAL (RELOAD)");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG_GOOGLE, "DON'T LOAD INTERSTITIAL (RELOAD) " + loadAdError.toString());
                // Clearing the slot makes the next even-count showInterstitial skip showing and
                // request another load.
                MainActivity.mInterstitialAdSplash = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner so it holds no reference to this activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_admob));
        // Clears the container first so that only the new AdView is inside it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // Sized from the container's measured width, because this method runs from the posted
        // Runnable after layout.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG_GOOGLE, "ADAPTIVE BANNER ISN'T LOADED ON MAIN ACTIVITY: " + loadAdError.toString());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "ADAPTIVE BANNER IS LOADING SUCCESSFULLY ON MAIN ACTIVITY");
            }
        });
    }

    /**
     * Converts a pixel width into the dp width that the adaptive size call expects, preferring the
     * container's width and falling back to the screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The division and the int cast truncate the width: for example, 1080 px at density 2.75
        // gives 392.7, which becomes 392 dp. The SDK then chooses a banner height for that width
        // in the current orientation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
