package com.zenbevio.threedtheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solo.theme.utils.ThemeUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import themeconfig.ThemeConfigServer;

/** What the tests share: the stub configuration server, the launcher as an installed app, waiting. */
final class Host {
    static final String LAUNCHER = ThemeUtils.SOLO_LAUNCHER_PACKAGE + ".Launcher";

    /** Serves config from the stub server on 127.0.0.1 and points MainActivity at it. */
    static ThemeConfigServer serve(String config) throws IOException {
        ThemeConfigServer server = new ThemeConfigServer(config.getBytes(StandardCharsets.UTF_8));
        MainActivity.THEMEURL = server.url();
        return server;
    }

    /** Runs the main thread until Volley's reply and the ads have come. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The class of the next activity that from started, or its address when it names none; null if none. */
    static String next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /** Installs the launcher, as on a phone, and lists its process when it runs. */
    static void installLauncher(boolean running) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(ThemeUtils.SOLO_LAUNCHER_PACKAGE, LAUNCHER));
        if (running) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = ThemeUtils.SOLO_LAUNCHER_PACKAGE;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                    .setProcesses(Collections.singletonList(process));
        }
    }
}
