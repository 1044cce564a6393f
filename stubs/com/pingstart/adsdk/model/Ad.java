/* Stand-in for the ad network's SDK: a loaded ad, a title and an image. */
package com.pingstart.adsdk.model;

import android.graphics.drawable.Drawable;

public class Ad {
    private final String mTitle;
    private final Drawable mImage;

    public Ad(String title, Drawable image) {
        mTitle = title;
        mImage = image;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getImage() {
        return mImage;
    }
}
