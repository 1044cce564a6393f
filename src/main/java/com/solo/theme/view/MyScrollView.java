/*
 * Passes scroll offset changes, intercepted touches and its own touches to the one listener given
 * to setScrollViewListener, then lets ScrollView handle each as usual. The listener only observes
 * and cannot consume events. Every callback dereferences the listener, so it must be set before
 * the view scrolls or is touched.
 */
package com.solo.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that passes its scroll changes and touch events to a listener.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onInterceptTouchEvent(MotionEvent ev);

        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollTouchEvent(MotionEvent ev);
    }

    private ScrollViewListener mScrollViewListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs after super, so the view's scroll position already equals y when the listener is
        // called.
        mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mScrollViewListener.onInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScrollViewListener.onScrollTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
