/* Stand-in for the ad network's SDK: listener of an interstitial, which also reports its closing. */
package com.pingstart.adsdk;

public interface InterstitialListener extends AdListener {
    void onAdClosed();
}
