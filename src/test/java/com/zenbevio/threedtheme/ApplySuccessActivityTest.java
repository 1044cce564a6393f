/*
 * Starts ApplySuccessActivity under Robolectric and checks four things: the native ad's size, the
 * extra native ads, the header that scales and fades with the scroll and snaps on release, and the
 * launcher links. Each test gets a fresh activity and waits for the ads through Host.idle.
 */
package com.zenbevio.threedtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {
    private ApplySuccessActivity success;

    @Before
    public void start() throws Exception {
        // MainActivity's static ad field outlives a single test in the same JVM, so it is reset to
        // null before each launch.
        MainActivity.mPsNativeAd = null;
        success = Robolectric.setupActivity(ApplySuccessActivity.class);
        Host.idle();
    }

    @Test
    public void showsTheNativeAdAndMoreAds() {
        ImageView image = success.findViewById(R.id.native_ad_container).findViewById(R.id.ad_image);
        int width = success.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, image.getLayoutParams().width);
        // The ad image must fill the screen width and be half that tall, a 2:1 ratio.
        assertEquals(width / 2, image.getLayoutParams().height);
        assertNotNull(image.getDrawable());
        assertTrue(((ViewGroup) success.findViewById(R.id.mutil_native_ads_container)).getChildCount() > 1);
    }

    private int lift(View scroll, int y) {
        scroll.scrollTo(0, y);
        // ACTION_UP ends the drag so the view snaps. Idling 300 ms lets the snap finish before
        // scrollY is read.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return scroll.getScrollY();
    }

    /**
     * Scrolling half the header height must set the logo's scale and the alpha of the logo and the
     * text to 0.5. A release one pixel short of half snaps back to 0, and a release at exactly
     * half snaps to the full header height.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void headerFollowsTheScrollAndSnaps() {
        View scroll = success.findViewById(R.id.homepage_scrollView);
        View logo = success.findViewById(R.id.animated_logo);
        int header = success.getResources().getDimensionPixelSize(R.dimen.animated_top_layout_height);
        scroll.scrollTo(0, header / 2);
        assertEquals(0.5f, logo.getScaleX(), 0.01f);
        assertEquals(0.5f, logo.getAlpha(), 0.01f);
        assertEquals(0.5f, success.findViewById(R.id.animated_text).getAlpha(), 0.01f);
        assertEquals(0, lift(scroll, header / 2 - 1));
        assertEquals(header, lift(scroll, header / 2));
    }

    @Test
    public void starsAndHomeKeyGoToTheLauncher() {
        success.findViewById(R.id.stars).performClick();
        // Before the launcher is installed, stars opens its market page; once it is installed and
        // running, the home key starts its Launcher activity.
        assertEquals("market://details?id=home.solo.launcher.free", Host.next(success));
        Host.installLauncher(true);
        success.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals(Host.LAUNCHER, Host.next(success));
    }
}
