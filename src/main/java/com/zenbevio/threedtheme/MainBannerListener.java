/*
 * Puts the loaded banner view into the activity's top banner layout and tells the preview adapter
 * to rebuild its pages at the smaller size. The view comes from the static
 * MainActivity.mPsNativeAd, and a null view leaves the layout and flag unchanged. An error only
 * clears isBannerShow.
 */
package com.zenbevio.threedtheme;

import android.view.View;
import android.widget.LinearLayout;

import com.pingstart.adsdk.BannerListener;
import com.pingstart.adsdk.model.Ad;

class MainBannerListener implements BannerListener {
        final MainActivity activity;

        MainBannerListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            LinearLayout topBannerLayout = activity.findViewById(R.id.theme_top_banner);

            activity.mBannerView = activity.mPsNativeAd.getBannerView();

            if (activity.mBannerView != null) {
                topBannerLayout.addView(activity.mBannerView);
                topBannerLayout.setVisibility(View.VISIBLE);
                activity.isBannerShow = true;
                // Because getItemPosition returns POSITION_NONE, this recreates both pages with
                // the banner height subtracted.
                activity.mPreviewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdError() {
            activity.isBannerShow = false;
        }

        @Override
        public void onAdClicked() {

        }
    }
