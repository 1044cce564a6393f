/* Stand-in for the ad network's SDK: listener of a native ad load. */
package com.pingstart.adsdk;

public interface NativeListener extends AdListener {
}
