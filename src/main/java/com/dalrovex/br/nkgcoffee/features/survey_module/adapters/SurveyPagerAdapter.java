/*
 * Feeds a ViewPager from a list of fragments built in advance, so page n returns the nth list
 * entry and the page count is the list size. Each lookup logs the requested position under the
 * pager tag.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrovex.buzzdroid.utility.Print;

import java.util.ArrayList;
import java.util.List;

public class SurveyPagerAdapter extends FragmentStatePagerAdapter {

      List<Fragment> mFrags = new ArrayList<>();


    public SurveyPagerAdapter(FragmentManager fm, List<Fragment> mFrags) {
        super(fm);
        this.mFrags = mFrags;

    }

    @Override
    public int getCount() {
        return mFrags.size();
    }

    @Override
    public Fragment getItem(int pos) {
        Print.d("pager", "position " + pos);
        pos = pos % mFrags.size();
        return mFrags.get(pos);
    }
}
