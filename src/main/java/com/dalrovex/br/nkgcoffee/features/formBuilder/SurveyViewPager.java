package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of form pages that ignores swipes: the form moves between pages itself, through
 * setCurrentItem from its Next and Back buttons, after it has validated and saved the page.
 * Read-only pages have no such checks and turn by swipe: their layout (activity_survey) names
 * {@link Swipeable}, since FarmerDetailsContainerFragment's buttons both leave the screen.
 */
public class SurveyViewPager extends ViewPager {

    boolean swipeable;

    public SurveyViewPager(Context context) {
        super(context);
    }

    public SurveyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }

    /** The pager of read-only pages, turned by swipe. */
    public static class Swipeable extends SurveyViewPager {

        public Swipeable(Context context, AttributeSet attrs) {
            super(context, attrs);
            swipeable = true;
        }
    }
}
