/*
 * Shows the interstitial straight from the load callback, so it appears whenever the load
 * finishes, even after the share dialog has opened. When the ad is closed, the share marker is
 * reset to false so the next share tap starts clean. The other callbacks take no action.
 */
package com.zenbevio.threedtheme;

import com.pingstart.adsdk.InterstitialListener;
import com.pingstart.adsdk.model.Ad;

class MainInterstitialListener implements InterstitialListener {
        final MainActivity activity;

        MainInterstitialListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdOpened() {

            if(activity.mIsShareLoadAd) {

            }
        }

        @Override
        public void onAdLoaded(Ad ad) {

            /* Call this API to show interstitial directly */
            activity.mInterstitialAd.showInterstitial();

            if (activity.mIsShareLoadAd) {

            }
        }

        @Override
        public void onAdError() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdClosed() {
            if (activity.mIsShareLoadAd) {
                activity.mIsShareLoadAd = false;

            }
        }
    }
