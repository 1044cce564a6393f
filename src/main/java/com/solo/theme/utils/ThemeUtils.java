/*
 * Static helpers for the launcher that applies this theme: they read an installed version code,
 * check whether the launcher process is running, start its activity, and broadcast the theme's
 * package and name for it to apply. One method sets a shared-preference flag to false. Another
 * writes the first preview drawable to a file on external storage, and ShareDialog later attaches
 * that same file by path.
 */
package com.solo.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zenbevio.threedtheme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Talks to the launcher that applies this theme, and keeps the image that the theme is shared with.
 */
public class ThemeUtils {

    /**
     * Package of the launcher, used as the broadcast target, in the activity class name, for the
     * process name match and in the market link.
     */
    public static final String SOLO_LAUNCHER_PACKAGE = "home.solo.launcher.free";
    /** Asks the launcher to apply the theme named in the extras. */
    public static final String ACTION_APPLY_THEME = SOLO_LAUNCHER_PACKAGE + ".ACTION_APPLY_THEME";
    public static final String EXTRA_THEME_PACKAGE = "theme_package_name";
    public static final String EXTRA_THEME_NAME = "theme_name";
    /**
     * Preference key that inactiveApplyThemeFlag sets to false in the default shared preferences.
     */
    public static final String APPLY_THEME_FLAG = "apply_theme_flag";

    /** The installed version code of packageName, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isSoloLauncherRunning(Context context) {
        // getRunningAppProcesses may return null; the null check treats that case as not running.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (SOLO_LAUNCHER_PACKAGE.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startSoloLauncher(Context context) {
        Intent intent = new Intent();
        // Explicit component naming the Launcher activity inside the launcher package.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
        intent.setClassName(SOLO_LAUNCHER_PACKAGE, SOLO_LAUNCHER_PACKAGE + ".Launcher");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void inactiveApplyThemeFlag(Context context) {
        // apply() writes asynchronously, so this method returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(APPLY_THEME_FLAG, false).apply();
    }

    public static void sendApplyThemeBroadcast(Context context, String packageName, String themeName) {
        Intent intent = new Intent(ACTION_APPLY_THEME);
        // setPackage limits delivery to receivers inside the launcher package.
        intent.setPackage(SOLO_LAUNCHER_PACKAGE);
        intent.putExtra(EXTRA_THEME_PACKAGE, packageName);
        intent.putExtra(EXTRA_THEME_NAME, themeName);
        context.sendBroadcast(intent);
    }

    /** The image that ShareDialog shares, on external storage. */
    public static File getShareImageFile(Context context) {
        // The file name is this app's package plus _share.png, so two themes' share images never
        // share a file.
        return new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "_share.png");
    }

    public static boolean isShareImagePath(Context context) {
        return getShareImageFile(context).exists();
    }

    /** Writes the theme's first preview image as the share image. */
    public static void saveShareImageToSDCard(Context context) {
        // PNG ignores the quality value of 100. An IOException is only printed and the method
        // returns normally, so callers never see the failure.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.theme_preview1);
        try {
            FileOutputStream out = new FileOutputStream(getShareImageFile(context));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
