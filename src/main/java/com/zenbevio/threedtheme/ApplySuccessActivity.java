/*
 * Shows the screen that follows a theme apply: a header that scales and fades as the page scrolls,
 * one native ad slot, a container of further ads and a rating button that opens a market page.
 * onCreate must build the views before initData, because initData resizes the ad image that
 * initView finds. The native ad loader is taken from MainActivity's static field, and a new load
 * with ApplySuccessNativeListener starts only when that field is null. Scroll callbacks store the
 * latest offset in mTempScrollY, and autoAnimate reads it when the finger lifts to snap the header
 * open or closed.
 */
package com.zenbevio.threedtheme;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingstart.adsdk.model.Ad;
import com.solo.theme.utils.AudienceAd;
import com.solo.theme.utils.PsNativeAd;
import com.solo.theme.utils.ThemeUtils;
import com.solo.theme.view.AnimatedTopLayout;
import com.solo.theme.view.MyScrollView;

@SuppressWarnings("PMD")
public class ApplySuccessActivity extends FragmentActivity implements View.OnClickListener ,MyScrollView.ScrollViewListener {

    private ImageView mSuccessImg;
    private ImageView mAdImage;

    /**
     * Inflated once in initView with no parent. It stays detached until setNativeAdLayout adds it
     * to mNativeAdContainer.
     */
    private View  nativeAdView;
    private LinearLayout mMultiAdsContainer;
    private LinearLayout mNativeAdContainer;
    /**
     * Header height in pixels. Offsets below it scale and fade the header, and autoAnimate snaps
     * between 0 and this value.
     */
    private int mMinHeaderTranslation;
    private AnimatedTopLayout mResultTopLayout;
    private TextView mResultView;
    private MyScrollView mHomePageScrollView;
    /**
     * Last vertical offset reported by onScrollChanged, read by autoAnimate.
     */
    private int mTempScrollY;

    /**
     * Either the instance shared through MainActivity.mPsNativeAd or one created by
     * loadPSNativeAd.
     */
    PsNativeAd mPsNativeAd;
    // Set by ApplySuccessNativeListener when a native ad has loaded
    Ad mPolymerAd;

    /**
     * Set true or false by ApplySuccessNativeListener's load and error callbacks.
     */
    boolean isAdLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can't be requested once content is added, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_success);
        initView();
        initData();
            
            // Reuses the loader created in MainActivity.initData. When it is present, no native
            // load is started here.
            mPsNativeAd = MainActivity.mPsNativeAd;
            if(mPsNativeAd == null){
                loadPSNativeAd();
            }
            loadAudienceMultiAds();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home brings the launcher forward if ThemeUtils reports it running, and back does nothing
        // extra. Both fall through to the superclass, so default key handling still runs.
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
            boolean isSoloRunning=ThemeUtils.isSoloLauncherRunning(this);
            if (isSoloRunning){
                ThemeUtils.startSoloLauncher(this);
            }
            break;
        case KeyEvent.KEYCODE_BACK:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
       
    }

    private void initView() {
        mResultTopLayout = findViewById(R.id.resultpage_top_diy_layout);
        mSuccessImg = findViewById(R.id.animated_logo);
        mHomePageScrollView = findViewById(R.id.homepage_scrollView);
        mResultView = mResultTopLayout.findViewById(R.id.animated_text);
        mHomePageScrollView.setScrollViewListener(this);
        mNativeAdContainer=findViewById(R.id.native_ad_container);
 
        mMultiAdsContainer = findViewById(R.id.mutil_native_ads_container);

            // ad_image is taken from this detached layout so initData can size it before any ad
            // arrives.
            nativeAdView = LayoutInflater.from(this).inflate(R.layout.shuffle_ad_layout, null);
            mAdImage=nativeAdView.findViewById(R.id.ad_image);
     
        findViewById(R.id.stars).setOnClickListener(this);

    }

    private void initData() {
        mMinHeaderTranslation = getResources().getDimensionPixelSize(
                R.dimen.animated_top_layout_height);
        // Window sizing follows: the ad image gets the full screen width and half that height, a
        // 2:1 box. On a 1080-pixel-wide display that is 1080 by 540.
        getIntent().getBooleanExtra("mBackShowInterstAd",true);
		Display display=getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics=new DisplayMetrics();
        display.getMetrics(outMetrics);
		ViewGroup.LayoutParams layoutParams=mAdImage.getLayoutParams();
        layoutParams.width=outMetrics.widthPixels;
        layoutParams.height=outMetrics.widthPixels/2;
		mAdImage.setLayoutParams(layoutParams);	 
    }

    /**
     * Creates a fresh loader and registers a listener that stores the ad and calls
     * setNativeAdLayout on success.
     */
    protected void loadPSNativeAd() {
        mPsNativeAd = new PsNativeAd(this);
        mPsNativeAd.loadNativeAd(new ApplySuccessNativeListener(this));
    }

    private void loadAudienceMultiAds() {
        // Passes the container and a count of 3 to AudienceAd, which fills mMultiAdsContainer.
        new AudienceAd(this).loadMultiAds(mMultiAdsContainer, 3);
    }

    /**
     * Requires mPolymerAd to be set first. nativeAdView can be added only once, because
     * ViewGroup.addView throws if the view already has a parent.
     */
    final void setNativeAdLayout() {
        mAdImage.setImageDrawable(mPolymerAd.getImage());
        mNativeAdContainer.addView(nativeAdView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stars:
                // Opens the market details page with ACTION_VIEW. When no installed app handles
                // market URIs, the ActivityNotFoundException is caught and a toast is shown
                // instead.
                try{  
                    Uri u = Uri.parse("market://details?id=home.solo.launcher.free");  
                    Intent market = new Intent(Intent.ACTION_VIEW, u);  
                    startActivity(market);  
                }catch(ActivityNotFoundException e){  
                    Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();  
                }  
                break;
            default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent ev) {

    }
    /**
     * Scales and fades the header by scale = (H - y) / H, where H is mMinHeaderTranslation. With H
     * = 200 and y = 50, scale is 0.75, and at y = 0 it is 1. Offsets at or past H change nothing,
     * so the header keeps the last scale it had.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y,
            int oldx, int oldy) {
        // Recorded for every offset, including those past the header, so autoAnimate can decide
        // whether to snap.
        mTempScrollY = y;
        if(y < mMinHeaderTranslation){
            float scale = (float)(mMinHeaderTranslation - y)/mMinHeaderTranslation;
            mResultTopLayout.setAnimationParams(scale, scale);
            mSuccessImg.setAlpha(scale);
            mResultView.setAlpha(scale);
        }
    }

    @Override
    public void onScrollTouchEvent(MotionEvent ev) {
        // Only a finger lift triggers the snap. Down and move events are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                autoAnimate();
                break;
            default:
                break;
        }
    }

    /**
     * When the scroll ends within the header range, a 200 ms eased animation scrolls toward the
     * nearer end. Each frame reads mTempScrollY afresh, and the scrolling it causes updates that
     * field through onScrollChanged, so each step is measured from the latest offset.
     */
    private void autoAnimate() {
        if(mTempScrollY <= mMinHeaderTranslation){
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float)animation.getAnimatedValue();
                    float tempY;
                    // Below half of H (integer division) the target is 0, otherwise H. With H =
                    // 200 and y = 80, the first frame at fraction 0.5 gives 40. With y = 150 it
                    // gives 150 + 50 * 0.5 = 175.
                    if(mTempScrollY < mMinHeaderTranslation/2){
                        tempY = mTempScrollY - mTempScrollY * fraction;
                    }else{
                        tempY = mTempScrollY + (mMinHeaderTranslation - mTempScrollY) * fraction;
                    }
                    mHomePageScrollView.smoothScrollTo(0,(int)tempY);

                }
            });
            valueAnimator.start();
        }
    }

}
