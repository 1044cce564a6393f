/*
 * A dialog without a title that holds the ad layout; its constructor starts a native ad load and
 * puts the ad's image into ad_image once the ad arrives. Errors, opens and clicks are ignored, so
 * after a failed load the image stays as the layout set it. Turning off cancelable also stops the
 * back key from closing the dialog.
 */
package com.solo.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;
import com.solo.theme.utils.PsNativeAd;
import com.zenbevio.threedtheme.R;

/**
 * Shows an ad, at the top of the screen when atTop, else centred; the back key closes it only
 * when backKeyValid.
 */
public class ShuffleDialog extends Dialog {

    public ShuffleDialog(Context context, boolean atTop, boolean backKeyValid) {
        super(context);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shuffle_ad_layout);
        getWindow().setGravity(atTop ? Gravity.TOP : Gravity.CENTER);
        setCancelable(backKeyValid);
        final ImageView image = findViewById(R.id.ad_image);
        new PsNativeAd(context).loadNativeAd(new NativeListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                image.setImageDrawable(ad.getImage());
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
