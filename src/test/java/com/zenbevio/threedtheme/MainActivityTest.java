/*
 * Drives MainActivity against a local stub configuration server. Each test serves a JSON config
 * through Host.serve, starts the activity and idles until the reply and the ads arrive. The tests
 * cover config flags for the shuffle dialog and the share interstitial, page sizing around the
 * banner, indicators, the full-screen preview, the share intent, and the apply sequence.
 */
package com.zenbevio.threedtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solo.theme.utils.ThemeUtils;
import com.solo.theme.view.DownloadDialog;
import com.solo.theme.view.ShareDialog;
import com.solo.theme.view.ShuffleDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import themeconfig.ThemeConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three flags, all set to true. Each config either adds or leaves out
     * back_show_interstitial_ad.
     */
    private static final String FLAGS = "\"share_show_interstitial_ad\":true,\"shuffle_dialog_at_top\":true,"
            + "\"shuffle_dialog_back_key_valid\":true";
    private ThemeConfigServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Every test sets server, either through start or directly, because stop dereferences it.
     */
    @After
    public void stop() {
        server.stop();
    }

    /**
     * Keeps the controller so later lifecycle steps such as pause can be driven, then waits for
     * the config reply.
     */
    private void start(String config) throws Exception {
        server = Host.serve(config);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Host.idle();
    }

    /**
     * Returns the latest dialog shown anywhere, which may be an older one if the click opened
     * none.
     */
    private Dialog click(int id) {
        main.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The drawable resource id that Robolectric recorded for the image view's drawable.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * With the flags on, the shuffle dialog sits at the top, shows an ad image and closes on back.
     * Sharing sets mIsShareLoadAd, and after the wait an interstitial is showing. Dismissing the
     * interstitial clears mIsShareLoadAd again.
     */
    @Test
    public void configurationSetsShareAdAndShuffleDialog() throws Exception {
        start("{\"back_show_interstitial_ad\":false," + FLAGS + "}");
        Dialog shuffle = click(R.id.shuffle_button);
        Host.idle();
        assertTrue(shuffle instanceof ShuffleDialog);
        assertEquals(Gravity.TOP, shuffle.getWindow().getAttributes().gravity);
        assertNotNull(((ImageView) shuffle.findViewById(R.id.ad_image)).getDrawable());
        shuffle.onBackPressed();
        assertFalse(shuffle.isShowing());

        assertTrue(click(R.id.theme_share_layout) instanceof ShareDialog);
        assertTrue(main.mIsShareLoadAd);
        Host.idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertFalse(interstitial instanceof ShareDialog);
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();
        Host.idle();
        assertFalse(main.mIsShareLoadAd);
    }

    /**
     * The config holds the three flags as true but lacks back_show_interstitial_ad. The test
     * expects none of them applied: the dialog is centred, back does not close it, and sharing
     * loads no ad.
     */
    @Test
    public void replyWithoutBackKeyFlagLeavesAllFalse() throws Exception {
        start("{" + FLAGS + "}");
        Dialog shuffle = click(R.id.shuffle_button);
        assertEquals(Gravity.CENTER, shuffle.getWindow().getAttributes().gravity);
        shuffle.onBackPressed();
        assertTrue(shuffle.isShowing());
        click(R.id.theme_share_layout);
        assertFalse(main.mIsShareLoadAd);
    }

    /** The page of the pager that shows the preview image preview. */
    private static View page(ViewPager pager, int preview) {
        // Pages are matched by drawable id and not by index, because the pager's child order need
        // not follow page position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.page_item_img);
            if (resId(image) == preview) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int pageHeight(ViewPager pager, int preview) {
        return page(pager, preview).findViewById(R.id.page_layout).getLayoutParams().height;
    }

    /**
     * Each page_layout must be as wide as 0.75 of the height left beside the banner, times 0.5625.
     * For example, an 800 px screen with a 50 px banner gives 750 * 0.75 * 0.5625 = 316.4, which
     * truncates to 316.
     */
    @Test
    public void previewPagesAndIndicators() throws Exception {
        start("{}");
        ViewPager pager = main.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getChildCount());
        float free = main.getResources().getDisplayMetrics().heightPixels
                - main.getResources().getDimension(R.dimen.banner_height);
        for (int preview : new int[] { R.drawable.theme_preview1, R.drawable.theme_preview2 }) {
            assertEquals((int) (free * 0.75 * 0.5625),
                    page(pager, preview).findViewById(R.id.page_layout).getLayoutParams().width);
        }
        ImageView first = main.findViewById(R.id.indicator_first);
        ImageView second = main.findViewById(R.id.indicator_second);
        pager.setCurrentItem(1);
        assertEquals(R.drawable.theme_indicator_unselected, resId(first));
        assertEquals(R.drawable.theme_indicator_selected, resId(second));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.theme_indicator_selected, resId(first));
        assertEquals(R.drawable.theme_indicator_unselected, resId(second));
    }

    /**
     * The test skips Host.idle at first, so the first checks see the state before the banner
     * loads: the banner is gone and pages are 0.75 of the full height. After the wait the banner
     * shows mBannerView, and pages shrink to 0.75 of the height minus banner_height.
     */
    @Test
    public void bannerShrinksThePreviewPages() throws Exception {
        server = Host.serve("{}");
        main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.preview_pager);
        ViewGroup banner = main.findViewById(R.id.theme_top_banner);
        int height = main.getResources().getDisplayMetrics().heightPixels;
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals((int) (height * 0.75), pageHeight(pager, R.drawable.theme_preview1));
        Host.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.mBannerView, banner.getChildAt(0));
        assertEquals((int) ((height - main.getResources().getDimension(R.dimen.banner_height)) * 0.75),
                pageHeight(pager, R.drawable.theme_preview1));
    }

    /**
     * A tap on the second preview must start ThemePreviewActivity with index 1. Building that
     * activity from the same intent must open on page 1 with both pages attached.
     */
    @Test
    public void tapOnAPreviewOpensTheFullPreview() throws Exception {
        start("{}");
        ViewPager pager = main.findViewById(R.id.preview_pager);
        page(pager, R.drawable.theme_preview2).findViewById(R.id.page_item_img).performClick();
        // Peeking leaves the intent queued, so Host.next can still consume it on the next line.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), Host.next(main));
        assertEquals(1, intent.getIntExtra("index", -1));
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        ViewPager full = preview.findViewById(R.id.preview_full_pager);
        assertEquals(1, full.getCurrentItem());
        assertEquals(2, full.getChildCount());
    }

    /**
     * Deleting the image first proves that starting the activity writes it. The share button must
     * then send a chooser that wraps ACTION_SEND with the file's URI and text ending in this app's
     * market link.
     */
    @Test
    public void shareSendsTheImageAndTheMarketPage() throws Exception {
        File image = ThemeUtils.getShareImageFile(RuntimeEnvironment.getApplication());
        image.delete();
        start("{}");
        assertTrue(image.exists());
        ((AlertDialog) click(R.id.theme_share_layout)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button posts before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=" + main.getPackageName()));
    }

    /**
     * With the launcher installed but not running, apply shows progress, clears the flag and
     * starts the launcher. The apply broadcast comes after 500 ms. ApplySuccessActivity starts
     * after another 500 ms and main finishes. Pausing hides the progress layout.
     */
    @Test
    public void applyStartsTheLauncherThenBroadcastsThenShowsSuccess() throws Exception {
        Host.installLauncher(false);
        start("{}");
        click(R.id.theme_apply_btn);
        View applying = main.findViewById(R.id.applying_progress_layout);
        assertEquals(View.VISIBLE, applying.getVisibility());
        // The read defaults to true, so false proves the value was written and not merely absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(ThemeUtils.APPLY_THEME_FLAG, true));
        assertEquals(Host.LAUNCHER, Host.next(main));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(500));
        List<Intent> broadcasts = shadowOf(main.getApplication()).getBroadcastIntents();
        Intent apply = broadcasts.get(broadcasts.size() - 1);
        assertEquals(ThemeUtils.ACTION_APPLY_THEME, apply.getAction());
        assertEquals(ThemeUtils.SOLO_LAUNCHER_PACKAGE, apply.getPackage());
        assertEquals(main.getPackageName(), apply.getStringExtra(ThemeUtils.EXTRA_THEME_PACKAGE));
        assertEquals("3D Theme", apply.getStringExtra(ThemeUtils.EXTRA_THEME_NAME));
        assertNull(Host.next(main));
        looper.idleFor(Duration.ofMillis(500));
        assertEquals(ApplySuccessActivity.class.getName(), Host.next(main));
        assertTrue(main.isFinishing());
        controller.pause();
        assertEquals(View.GONE, applying.getVisibility());
    }

    @Test
    public void runningLauncherIsNotStartedAgain() throws Exception {
        Host.installLauncher(true);
        start("{}");
        click(R.id.theme_apply_btn);
        assertNull(Host.next(main));
    }

    /**
     * With no launcher installed, apply shows DownloadDialog and its button opens the market page.
     * Once started activities must resolve, the same click starts nothing and shows the toast.
     */
    @Test
    public void withoutTheLauncherDownloadDialogOffersTheMarket() throws Exception {
        start("{}");
        Dialog dialog = click(R.id.theme_apply_btn);
        assertTrue(dialog instanceof DownloadDialog);
        Button download = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        download.performClick();
        assertEquals("market://details?id=home.solo.launcher.free", Host.next(main));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, as on a device without a market app.
        shadowOf(main.getApplication()).checkActivities(true);
        download.performClick();
        assertNull(Host.next(main));
        assertEquals("No market app found", ShadowToast.getTextOfLatestToast());
    }
}
