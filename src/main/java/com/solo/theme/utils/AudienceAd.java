package com.solo.theme.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.InterstitialListener;
import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;

/**
 * Loads and shows an interstitial, and loads several native ads at once.
 */
public class AudienceAd {
    private final Context mContext;
    private final AdManager mAdManager;
    private InterstitialListener mListener;

    public AudienceAd(Context context) {
        mContext = context;
        mAdManager = new AdManager(context);
    }

    public void loadInterstitial(InterstitialListener listener) {
        mListener = listener;
        mAdManager.loadAd(listener);
    }

    /** Shows the loaded interstitial; its listener hears when it opens and closes. */
    public void showInterstitial() {
        mAdManager.showInterstitial(mListener);
    }

    /** Loads count native ads and adds a view of each to container as it arrives. */
    public void loadMultiAds(final ViewGroup container, int count) {
        for (int i = 0; i < count; i++) {
            mAdManager.loadAd(new NativeListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    container.addView(PsNativeAd.createAdView(mContext, ad));
                }

                @Override
                public void onAdError() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }
    }
}
