/*
 * Robolectric tests that drive the app's screens: the launcher, the grid, the pager, the info page
 * and the rating prompt. Each test starts activities through start(), which runs the full setup
 * lifecycle and then idles the main looper, so callbacks posted there (ad loads, banner placement,
 * image delivery) run before the assertions. freshProcess resets the static ad state and the
 * rating config before every test, because statics survive between tests in the same JVM. Screens
 * that an activity opens are mostly checked through the intent it recorded, not by running them.
 */
package com.fennovia.bricks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kobakei.ratethisapp.RateThisApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The developer page that both "more apps" buttons must open, either in the store app or in a
     * browser.
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Also called inside the rating test to mimic a new process between launches: statics are
     * reset while the shared preferences are kept.
     */
    @Before
    public void freshProcess() {
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAdSplash = null;
        RateThisApp.init(new RateThisApp.Config(10, 10));
    }

    /**
     * setup() drives create, start, post-create, resume and visible, and idling then runs anything
     * those steps posted to the main thread.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the same "pos" and "list" extras that a grid tap sends.
     */
    private WallpaerPagerActivity openPager(ArrayList<String> list, int pos) {
        Intent intent = new Intent(app, WallpaerPagerActivity.class).putExtra("pos", pos).putStringArrayListExtra("list", list);
        return start(WallpaerPagerActivity.class, intent);
    }

    @Test
    public void launchLoadsInterstitialAndOpensGrid() {
        // The interstitial load callback is posted to the main looper, which start() idles, so the
        // field is set by the time of the assertion.
        MainActivity launcher = start(MainActivity.class, null);
        assertNotNull(MainActivity.mInterstitialAdSplash);
        assertEquals(SecongPage.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /**
     * The grid is expected to show 96 cells in three columns. The cell at position 4 must request
     * bricks5.jpg, so the file numbers run one ahead of the positions. The banner container should
     * hold one view, with the spacer taking that banner's height, and a first launch must not show
     * the rating dialog.
     */
    @Test
    public void gridLoadsEachUrlInThreeColumnsAndSpacerTakesBannerHeight() {
        SecongPage grid = start(SecongPage.class, null);
        RecyclerView cells = grid.findViewById(R.id.rcvMain);
        assertEquals(96, cells.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        // Glide keeps its request on the view under this tag, and the test relies on the request's
        // text naming the loaded URL.
        Object request = cells.getChildAt(4).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(request.toString().contains("bricks5.jpg"));
        ViewGroup banner = grid.findViewById(R.id.ad_view_container);
        assertEquals(1, banner.getChildCount());
        assertEquals(banner.getChildAt(0).getHeight(), grid.findViewById(R.id.SpaceAdsSecondPage).getHeight());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tapShowsInterstitialOnEvenTapsAndOpensPagerAtThatPosition() {
        // The launcher runs first so that an interstitial is already loaded when the grid is
        // tapped.
        start(MainActivity.class, null);
        SecongPage grid = start(SecongPage.class, null);
        View cell = ((RecyclerView) grid.findViewById(R.id.rcvMain)).getChildAt(4);

        // The first tap is odd (count 1), so no ad dialog may appear, and the pager must be opened
        // at position 4 with the grid's own list.
        cell.performClick();
        assertEquals(1, MainActivity.clickCounterAd);
        assertNull(ShadowDialog.getLatestDialog());
        Intent pager = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(4, pager.getIntExtra("pos", -1));
        assertEquals(grid.imgArrylist, pager.getStringArrayListExtra("list"));

        InterstitialAd first = MainActivity.mInterstitialAdSplash;
        // The second tap (count 2) must show the ad dialog. After idling, the field must hold a
        // different ad, meaning a new one was loaded in place of the one shown.
        cell.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, MainActivity.mInterstitialAdSplash);
    }

    @Test
    public void pagerShowsEveryImageFromPosAndHidesSpacerOnceBannerLoads() throws Exception {
        // Three real 8x8 PNG files give Glide local images it can decode without network access.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("brick", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(Uri.fromFile(file).toString());
        }
        // Opening at position 2 of 3 checks that the pager honours "pos". Once the banner has
        // loaded, the spacer must be GONE.
        WallpaerPagerActivity pager = openPager(list, 2);
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        assertEquals(1, ((ViewGroup) pager.findViewById(R.id.ad_view_container_full_wallpaper)).getChildCount());
        assertEquals(View.GONE, pager.findViewById(R.id.space_ad_full_wallpaper).getVisibility());

        // Takes the last page view the pager added. The loop then waits up to 200 rounds of 10 ms
        // (about 2 s) for Glide's background decode, idling the main looper each round so Glide's
        // main-thread delivery can set the drawable.
        ImageView shown = (ImageView) pages.getChildAt(pages.getChildCount() - 1);
        for (int i = 0; i < 200 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void backClosesPager() {
        // An empty list suffices here, since only the back button is exercised.
        WallpaerPagerActivity pager = openPager(new ArrayList<String>(), 0);
        pager.findViewById(R.id.linerImageBack).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void moreAppsOpensPlayStoreWhereItIsInstalled() {
        // Registering a resolver for this intent makes the package manager report the store app as
        // installed. filterEquals then compares action, data and package, among others, with what
        // the grid starts.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE)).setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        SecongPage grid = start(SecongPage.class, null);
        grid.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertTrue(store.filterEquals(shadowOf(grid).getNextStartedActivity()));
    }

    @Test
    public void moreAppsFallsBackToBrowserWithoutPlayStore() {
        // With no store registered, the pager must open the page with no package set, so any
        // browser can take it, and the pager itself must stay open.
        WallpaerPagerActivity pager = openPager(new ArrayList<String>(), 0);
        pager.findViewById(R.id.textButton2).performClick();
        Intent opened = shadowOf(pager).getNextStartedActivity();
        assertEquals(DEVELOPER_PAGE, opened.getDataString());
        assertNull(opened.getPackage());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void privacyOpensInfoPageOverGridAndBackReturns() {
        SecongPage grid = start(SecongPage.class, null);
        grid.findViewById(R.id.PrivacyClick).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is started explicitly because Robolectric does not launch started
        // activities by itself.
        InfoPage info = start(InfoPage.class, opened);
        assertEquals(info.getString(R.string.privacy_text), ((TextView) info.findViewById(R.id.textPrivacy)).getText().toString());
        info.onBackPressed();
        assertTrue(info.isFinishing());
        assertFalse(grid.isFinishing());
    }

    @Test
    public void rateDialogShowsOnFreshStartAtFourthLaunchAfterADayUntilDeclined() {
        // Install time is set two days back and the launch count preset to 2. The first start
        // below is expected to count as the third launch and stay quiet; the second, as the
        // fourth, must show the prompt.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
                .putInt("launch_count", 2).commit();
        start(SecongPage.class, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        freshProcess();
        start(SecongPage.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // "No, thanks" must stop further prompts. The third start therefore leaves the same dialog
        // as the latest one, meaning no new dialog was created.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        freshProcess();
        start(SecongPage.class, null);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
