package com.solo.theme.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.BannerListener;
import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;
import com.zenbevio.threedtheme.R;

/**
 * Loads a banner or a native ad from the ad network.
 */
public class PsNativeAd {
    private final Context mContext;
    private final AdManager mAdManager;

    public PsNativeAd(Context context) {
        mContext = context;
        mAdManager = new AdManager(context);
    }

    public void loadBannerAd(BannerListener listener) {
        mAdManager.loadAd(listener);
    }

    public void loadNativeAd(NativeListener listener) {
        mAdManager.loadAd(listener);
    }

    /** A view of the loaded ad, or null before one has loaded. */
    public View getBannerView() {
        Ad ad = mAdManager.getAd();
        return ad == null ? null : createAdView(mContext, ad);
    }

    /** The ad's title on its image, banner_height high. */
    static View createAdView(Context context, Ad ad) {
        TextView view = new TextView(context);
        view.setText(ad.getTitle());
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(ad.getImage());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.banner_height)));
        return view;
    }
}
