/*
 * Adds no behaviour to TabPagerAdapter2. Each constructor passes the fragment manager, fragments
 * and titles straight to the matching parent constructor.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tab adapter of the detail and list screens; the same pages, titles and badges as
 * TabPagerAdapter2.
 */
public class TabPagerAdapter extends TabPagerAdapter2 {

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
