/*
 * Supplies the two pages of the About screen: index 0 gives the information tab and index 1 the
 * changelog tab.
 */
package com.zaltanix.adambajguz.avrctoolbox.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AboutTabsPagerAdapter  extends FragmentPagerAdapter {

    public AboutTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if (i == 0) {
            //Tab: Information
            fragment = new AboutInfoTabFragment();
        }
        else if(i == 1) {
            //Tab: Changelog
             fragment = new AboutChangelogTabFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Kept at 2 so the pager never asks getItem for an index without a branch, which would
        // return null.
        return 2;
    }
}
