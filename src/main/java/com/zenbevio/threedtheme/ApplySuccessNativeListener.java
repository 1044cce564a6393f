/*
 * Passes native ad callbacks to ApplySuccessActivity by writing its package-private fields. A
 * successful load stores the ad and triggers setNativeAdLayout, while an error clears isAdLoad.
 * Open and click events take no action.
 */
package com.zenbevio.threedtheme;

import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;

class ApplySuccessNativeListener implements NativeListener {
        final ApplySuccessActivity activity;

        ApplySuccessNativeListener(ApplySuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLoaded(Ad polymerAd) {
            if(activity.mPsNativeAd != null || polymerAd!= null){
                activity.isAdLoad = true;
                // Must be assigned before setNativeAdLayout, which reads this ad's image.
                activity.mPolymerAd = polymerAd;
                activity.setNativeAdLayout();
            }
        }

        @Override
        public void onAdError() {
            activity.isAdLoad = false;
        }

        @Override
        public void onAdClicked() {

        }
    }
