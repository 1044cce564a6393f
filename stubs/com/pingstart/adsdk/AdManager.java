/*
 * Stand-in for the ad network's SDK. No network: a load hands a placeholder ad (a title and a
 * solid amber image) to the listener on the main thread 300 ms later, as a reply would come, and an interstitial is a plain
 * full-screen dialog that reports opened and, when dismissed, closed.
 */
package com.pingstart.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pingstart.adsdk.model.Ad;

public class AdManager {
    private final Context mContext;
    private Ad mAd;

    public AdManager(Context context) {
        mContext = context;
    }

    /** The last ad loaded, or null before one has loaded. */
    public Ad getAd() {
        return mAd;
    }

    public void loadAd(final AdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mAd = new Ad("Ad", new ColorDrawable(0xFFFFC107));
                listener.onAdLoaded(mAd);
            }
        }, 300);
    }

    public void showInterstitial(final InterstitialListener listener) {
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(mContext);
        image.setImageDrawable(mAd.getImage());
        dialog.setContentView(image);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdOpened();
    }
}
