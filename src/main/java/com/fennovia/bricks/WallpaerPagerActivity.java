/*
 * Shows a swipeable pager over a list of image URLs passed in by the starting activity, opening at
 * the passed position, together with an adaptive banner, a store link and a back control. The
 * banner is loaded after its container has been laid out. Until it loads, a spacer sized to the
 * banner height holds its place, and the spacer is hidden once the ad arrives.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    ViewPager viewpager;
    /**
     * Index of the first page to open, read from the "pos" extra; it defaults to 0 when that extra
     * is absent.
     */
    int pos;
    ArrayList<String> allImageList = new ArrayList<>();

    private AdView adView;
    private FrameLayout adContainerViewFullWallpaper;

    public static final String TAG_GOOGLE = "CheckGoogleAds";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaer_pager);

        // ADMOB
        adContainerViewFullWallpaper = findViewById(R.id.ad_view_container_full_wallpaper);
        // Posting delays loadBanner until after layout, so getAdSize reads the container's real
        // width.
        adContainerViewFullWallpaper.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        TextView spaceBanner = findViewById(R.id.space_ad_full_wallpaper);
        ViewGroup.LayoutParams spaceParams = spaceBanner.getLayoutParams();
        // Before layout, getAdSize falls back to the screen width. The spacer takes the banner's
        // height so that the content already sits where it will be once the ad appears.
        spaceParams.height = getAdSize().getHeightInPixels(this);

        pos = getIntent().getIntExtra("pos", 0);
        // Replaces the empty list created when the field was initialised with the caller's list
        // from the "list" extra. The caller must supply this extra, because the adapter below
        // receives whatever this call returns.
        allImageList = getIntent().getStringArrayListExtra("list");

        viewpager = findViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = new PagerAdapter(this, allImageList);
        viewpager.setAdapter(pagerAdapter);
        // This must follow setAdapter, because the pager can only move to a page its adapter
        // provides. ViewPager clamps an out-of-range pos to the nearest valid index.
        viewpager.setCurrentItem(pos);

        Button btn_market = findViewById(R.id.textButton2);
        btn_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                // Restricted to the Play Store app. If that app is absent, the restriction is
                // dropped so that a browser shows the page.
                browserIntent.setPackage("com.android.vending");
                if (browserIntent.resolveActivity(getPackageManager()) == null) {
                    browserIntent.setPackage(null);
                }
                startActivity(browserIntent);
            }
        });

        LinearLayout backButtonClick = findViewById(R.id.linerImageBack);
        backButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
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
        adContainerViewFullWallpaper.removeAllViews();
        adContainerViewFullWallpaper.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "Adaptive banner is loaded on WallpaperPagerActivity");
                TextView spaceBanner = findViewById(R.id.space_ad_full_wallpaper);
                // Setting GONE removes the spacer from the layout, which frees the room it
                // reserved now that the banner is there.
                spaceBanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG_GOOGLE, "Adaptive banner is NOT loaded on WallpaperPagerActivity " + loadAdError.toString());
            }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerViewFullWallpaper.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Uses the same px-to-dp conversion as the grid screen: a 720 px width at density 2.0
        // gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
