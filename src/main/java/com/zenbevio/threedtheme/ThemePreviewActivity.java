/*
 * Fills a ViewPager with one ImageView for each entry of PREVIEWS. Each view is created when its
 * page is needed and removed when the page leaves. The pager then jumps to the page named by the
 * intent's index extra, or to the first page when the extra is absent.
 */
package com.zenbevio.threedtheme;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Full-screen preview of the theme's images, opened on the one at the extra "index".
 */
public class ThemePreviewActivity extends Activity {

    /**
     * The array order sets the page positions: index 0 shows theme_preview1 and index 1 shows
     * theme_preview2.
     */
    private static final int[] PREVIEWS = new int[] { R.drawable.theme_preview1, R.drawable.theme_preview2 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        ViewPager pager = findViewById(R.id.preview_full_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PREVIEWS.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ThemePreviewActivity.this);
                image.setImageResource(PREVIEWS[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }
        });
        // ViewPager clamps out-of-range positions, so an index past the end shows the last page
        // and a negative one shows the first.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
