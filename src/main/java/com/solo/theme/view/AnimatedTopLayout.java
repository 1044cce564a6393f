/*
 * A FrameLayout whose setAnimationParams scales every direct child by the given factors; its own
 * bounds stay unchanged, and deeper descendants scale only with their parent.
 */
package com.solo.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A header whose content is scaled as the page scrolls.
 */
public class AnimatedTopLayout extends FrameLayout {

    public AnimatedTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationParams(float scaleX, float scaleY) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scaleX);
            getChildAt(i).setScaleY(scaleY);
        }
    }
}
