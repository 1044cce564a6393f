/*
 * Tests the app's launcher activity under Robolectric against a local configuration server fed
 * from the stub JSON. They cover a first start, with its agree button and terms link, and a later
 * start that moves on by itself. Each test gets a fresh server from serve and stops it in stop.
 * start finds the launcher class from the manifest's launch intent, runs it through setup and
 * returns the root view, whose children the tests click by position. Tests compare
 * Host.next(splash) with MainActivity's class name, or with null when nothing should have started.
 */
package com.zenbevio.threedtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import themeconfig.ThemeConfigServer;

/** The start: the launcher activity of the manifest, with the stub configuration server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ThemeConfigServer server;
    private Activity splash;
    private ActivityController<? extends Activity> controller;

    @Before
    public void serve() throws Exception {
        // The path is relative to the test's working directory, and the bytes are decoded as UTF-8
        // before being handed to Host.serve.
        server = Host.serve(new String(Files.readAllBytes(Paths.get("stubs/theme-config.json")), "UTF-8"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private ViewGroup start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        splash = controller.get();
        // The first child of android.R.id.content is the root of the layout the activity set. On a
        // first start, child 0 is the agree button and child 1 is the terms link, while an agreed
        // start shows no children.
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A later start: the user agreed on an earlier one. */
    private ViewGroup startAgreed() throws Exception {
        // commit is used rather than apply so the flag is written before start builds the activity
        // that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_agreed_policy", true).commit();
        return start();
    }

    @Test
    public void agreeOpensTheMainScreen() throws Exception {
        Button agree = (Button) start().getChildAt(0);
        assertEquals("I AGREE", agree.getText().toString());
        agree.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("is_agreed_policy", false));
        // peekNextStartedActivity reads the started intent without removing it from the queue,
        // unlike getNextStartedActivity in the terms test.
        Intent main = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), Host.next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(Robolectric.buildActivity(MainActivity.class, main).setup().get()
                .findViewById(R.id.theme_apply_btn).isShown());
    }

    @Test
    public void termsLinkOpensTheTermsPage() throws Exception {
        start().getChildAt(1).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://appterms.example/", browser.getDataString());
    }

    @Test
    public void laterStartMovesOnAfterTwoSeconds() throws Exception {
        assertEquals(0, startAgreed().getChildCount());
        // At 1900 ms nothing has started yet, and another 100 ms reaches the 2000 ms point after
        // which the later start opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(Host.next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), Host.next(splash));
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() throws Exception {
        startAgreed();
        splash.onBackPressed();
        // Back is pressed and the activity is destroyed while the wait is still running. Idling
        // through the full 2000 ms afterwards checks that the delayed start never happens.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(Host.next(splash));
    }
}
