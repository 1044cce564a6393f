/* Stand-in for the ad network's SDK: listener of a banner load. */
package com.pingstart.adsdk;

public interface BannerListener extends AdListener {
}
