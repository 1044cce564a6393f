/*
 * Runs the main theme screen: a two-page preview pager with indicator dots, share, shuffle and
 * apply actions, and a top banner ad. initData creates the static ad objects, starts the banner
 * load and fetches a JSON configuration with Volley. That configuration's flags decide whether
 * sharing loads an interstitial and how the shuffle dialog behaves, and they stay false until a
 * response parses. Applying checks that the launcher is installed and starts it if needed. It then
 * sends the apply broadcast after 500 ms and opens ApplySuccessActivity after 1000 ms. The
 * listener classes write back into isBannerShow, mBannerView and mIsShareLoadAd.
 */
package com.zenbevio.threedtheme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solo.theme.utils.AudienceAd;
import com.solo.theme.utils.CharsetJsonRequest;
import com.solo.theme.utils.PsNativeAd;
import com.solo.theme.utils.ThemeUtils;
import com.solo.theme.view.DownloadDialog;
import com.solo.theme.view.MultiViewPager;
import com.solo.theme.view.ShareDialog;
import com.solo.theme.view.ShuffleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("PMD")
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Static so the listeners and ApplySuccessActivity can reach the loader created in initData.
     */
    public static PsNativeAd mPsNativeAd;
    public static AudienceAd mInterstitialAd;

    private LinearLayout mShareLayout;
    private Button mApplyBtn;
    private LinearLayout mApplyingLayout;
    private ImageView mIndicator1View;
    private ImageView mIndicator2View;

    private MultiViewPager mViewPager;
    PreviewAdapter mPreviewAdapter;
    View mBannerView;
    private ImageView mShuffleBtn;
    private ImageView mSearchBtn;
    /**
     * Set by MainBannerListener. PreviewAdapter reads it together with mBannerView to shrink pages
     * by the banner height.
     */
    boolean isBannerShow;

    private boolean isSoloRunning;

    /**
     * Filled from the configuration response and passed to ShuffleDialog. Both stay false when the
     * request fails.
     */
    private boolean mShuffDialogAtTop;
    private boolean mShuffDialogBackKeyValid;


    /**
     * True from a share tap that loads an interstitial until MainInterstitialListener sees the ad
     * closed.
     */
    boolean mIsShareLoadAd;
    private boolean mShareInterstAd;

    /**
     * Base of the configuration request. initData appends this app's version code to it.
     */
    public static String THEMEURL = "http://api1.themeconfig.example/v0/theme/configuration?version_code=";
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
       


    }

    @Override
    protected void onResume() {
        super.onResume();
     
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the applying progress layout so it is not left showing when the screen comes back
        // before applyTheme's delayed steps finish.
        if (mApplyingLayout.getVisibility() == View.VISIBLE) {
            mApplyingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       
    }

    private void initView() {
        mViewPager = findViewById(R.id.preview_pager);
        mApplyBtn = findViewById(R.id.theme_apply_btn);
        mApplyingLayout = findViewById(R.id.applying_progress_layout);
        mIndicator1View = findViewById(R.id.indicator_first);
        mIndicator2View = findViewById(R.id.indicator_second);
        mPreviewAdapter = new PreviewAdapter();

        mShareLayout = findViewById(R.id.theme_share_layout);
        mShuffleBtn = findViewById(R.id.shuffle_button);

        mViewPager.setAdapter(mPreviewAdapter);
        mApplyBtn.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mShuffleBtn.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Two indicators serve two pages: position 0 lights the first, and any other position
            // lights the second.
            @Override
            public void onPageSelected(int position) {
                mIndicator1View.setImageResource(R.drawable.theme_indicator_unselected);
                mIndicator2View.setImageResource(R.drawable.theme_indicator_unselected);
                if (position == 0) {
                    mIndicator1View.setImageResource(R.drawable.theme_indicator_selected);
                } else {
                    mIndicator2View.setImageResource(R.drawable.theme_indicator_selected);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        mInterstitialAd = new AudienceAd(this);
      
        mPsNativeAd = new PsNativeAd(this);
        loadBannerAd();

        // Saves the share image only when ThemeUtils reports no stored path, so later launches
        // skip the write.
        if (!ThemeUtils.isShareImagePath(this)) {
            ThemeUtils.saveShareImageToSDCard(this);
        }

        mRequestQueue = Volley.newRequestQueue(this);
        String url = THEMEURL + ThemeUtils.getVersionCode(this, this.getPackageName());
        CharsetJsonRequest jsonObjectRequest = new CharsetJsonRequest(url,null, 
                new Response.Listener<JSONObject>() {    
                    @Override
                    public void onResponse(JSONObject response) {
                        // Flags are read in order, and a missing key throws JSONException at that
                        // point. The flags after it then keep their earlier values, which are
                        // false by default.
                        try {
                            response.getBoolean("back_show_interstitial_ad");
                            mShareInterstAd = response.getBoolean("share_show_interstitial_ad");
                            mShuffDialogAtTop = response.getBoolean("shuffle_dialog_at_top");
                            mShuffDialogBackKeyValid = response.getBoolean("shuffle_dialog_back_key_valid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() { 
                    // On failure the flags keep their defaults, so sharing loads no interstitial.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        mRequestQueue.add(jsonObjectRequest);
    }

    private void loadBannerAd() {
        mPsNativeAd.loadBannerAd(new MainBannerListener(this));
    }

    private void loadInterstitialAd() {
        mInterstitialAd.loadInterstitial(new MainInterstitialListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_share_layout:
                // The share dialog opens at once either way, without waiting for the interstitial
                // to load.
                if (mShareInterstAd) {
                    mIsShareLoadAd = true;
                    loadInterstitialAd();
               
                }
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                break;
            case R.id.shuffle_button:
                ShuffleDialog dialog = new ShuffleDialog(this, mShuffDialogAtTop, mShuffDialogBackKeyValid);
                dialog.show();
                break;
            case R.id.theme_apply_btn:
                // Without the launcher installed, a download dialog is offered instead of
                // applying.
                if (installedSoloLauncher()) {
                    applyTheme();
                } else {
                    DownloadDialog downloadDialog = new DownloadDialog(this);
                    downloadDialog.show();
                }
                break;
        }

    }

    /**
     * Shows the progress layout, clears the apply flag through ThemeUtils and starts the launcher
     * if it isn't running. Both delayed steps are posted to the same main-thread handler, so the
     * broadcast at 500 ms always comes before the switch at 1000 ms.
     */
    private void applyTheme() {
        mApplyingLayout.setVisibility(View.VISIBLE);
        ThemeUtils.inactiveApplyThemeFlag(this);
        isSoloRunning = ThemeUtils.isSoloLauncherRunning(this);
        if (!isSoloRunning) {
            ThemeUtils.startSoloLauncher(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ThemeUtils
                        .sendApplyThemeBroadcast(MainActivity.this, MainActivity.this.getPackageName(),
                                MainActivity.this.getResources().getString(R.string.app_name));

            }
        }, 500);

        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(MainActivity.this, ApplySuccessActivity.class);
                MainActivity.this.startActivity(intent);
                // Finishing means the main screen is not left under the success screen.
                MainActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * Asks PackageManager whether any activity resolves for the launcher's explicit component. An
     * empty list means it is not installed.
     */
    private boolean installedSoloLauncher() {
        Intent intent = new Intent();
        PackageManager pm = getPackageManager();
        intent.setClassName("home.solo.launcher.free", "home.solo.launcher.free.Launcher");
        List<ResolveInfo> activities = pm.queryIntentActivities(
                intent, 0);
        return activities.size() > 0;
    }

    /**
     * Inflates pages on demand, sized to 75% of the screen height at a 0.5625 width-to-height
     * ratio, less the banner height once a banner is shown.
     */
    class PreviewAdapter extends PagerAdapter {
        private final int[] PREVIEWS = new int[] { R.drawable.theme_preview1, R.drawable.theme_preview2};
        /**
         * Pages are appended in creation order, and destroyItem removes them by index from this
         * list.
         */
        private List<View> mViews = new ArrayList<View>();
        private int mHeight;
        public PreviewAdapter() {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mHeight = dm.heightPixels;
        }

        @Override
        public int getCount() {
            return PREVIEWS.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View viewroot = LayoutInflater.from(MainActivity.this).inflate(R.layout.theme_preview_item, null);
            ImageView image = viewroot.findViewById(R.id.page_item_img);
            FrameLayout pageLayout= viewroot.findViewById(R.id.page_layout);
            image.setImageResource(PREVIEWS[position]);
            ViewGroup.LayoutParams layoutParams = pageLayout.getLayoutParams();
            // With a 1920 px screen and no banner, a page is 1440 by 810. With a 100 px banner it
            // is (1920 - 100) * 0.75 = 1365 high and (int) 767.8 = 767 wide.
            if(isBannerShow && mBannerView != null){
                layoutParams.height = (int)((mHeight-getResources().getDimension(R.dimen.banner_height))*0.75);
                layoutParams.width = (int)((mHeight-getResources().getDimension(R.dimen.banner_height))*0.75*0.5625);
            }else{
                layoutParams.height = (int) (mHeight*0.75);
                layoutParams.width = (int)(mHeight*0.75*0.5625);
            }
            pageLayout.setLayoutParams(layoutParams);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ThemePreviewActivity.class);
                    // Passes the tapped page index to ThemePreviewActivity as "index".
                    intent.putExtra("index", position);
                    MainActivity.this.startActivity(intent);
                }
            });
            mViews.add(viewroot);
            container.addView(viewroot);
            return viewroot;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check matches page and
            // key.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged, which is called when the banner loads,
            // rebuild every page so the banner-aware sizes apply.
            return POSITION_NONE;
        }
    }
}
