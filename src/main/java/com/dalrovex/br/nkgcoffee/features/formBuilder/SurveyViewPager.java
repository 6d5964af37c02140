package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of form pages that ignores swipes: the form moves between pages itself, through
 * setCurrentItem from its Next and Back buttons, after it has validated and saved the page.
 */
public class SurveyViewPager extends ViewPager {

    public SurveyViewPager(Context context) {
        super(context);
    }

    public SurveyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
