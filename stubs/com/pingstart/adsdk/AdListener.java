/* Stand-in for the ad network's SDK: the callbacks that every ad listener has. */
package com.pingstart.adsdk;

import com.pingstart.adsdk.model.Ad;

public interface AdListener {
    void onAdOpened();

    void onAdLoaded(Ad ad);

    void onAdError();

    void onAdClicked();
}
