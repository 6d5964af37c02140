/*
 * Feeds a ViewPager from a list of fragments that are already built and held by reference.
 * getCount is the list size, and getItem returns the stored instance rather than creating a new
 * one, so callers can cast it to their own page type.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrovex.buzzdroid.utility.Print;

import java.util.ArrayList;
import java.util.List;


public class SurveyPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> mFrags = new ArrayList<>();

    public SurveyPagerAdapter(FragmentManager fragmentManager, List<Fragment> mFrags) {
        super(fragmentManager);
        this.mFrags = mFrags;
    }

    @Override
    public int getCount() {
        return mFrags.size();
    }

    @Override
    public Fragment getItem(int position) {
        Print.d("pager", "position " + position);
        position = position % mFrags.size();
        return mFrags.get(position);
    }
}
