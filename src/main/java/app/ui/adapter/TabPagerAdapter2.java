/*
 * Serves pages from the fragments list by index, and titles from a separate list the adapter owns,
 * so titles can be set or changed after construction. Badges are kept in a SparseArray keyed by
 * tab position. Title changes call notifyDataSetChanged; badge changes do not.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.privolix.mala.sports.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragments in tabs: one fragment and one title per page. Titles and tab badges can change later;
 * the tab strip reads the badge through TabBadgeProvider.
 */
public class TabPagerAdapter2 extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabBadgeProvider {

    public final List<Fragment> fragments;
    /**
     * Filled by copying, so later edits to the array or list passed in do not show. Fewer titles
     * than fragments leave the remaining tabs untitled.
     */
    public final List<String> titles = new ArrayList<>();
    public final SparseArray<String> badges = new SparseArray<>();

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        this(fm, fragments, titles != null ? Arrays.asList(titles) : null);
    }

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The fragment list is kept as given, not copied.
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public Fragment getItem(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles read as an empty string, never null.
        return position >= 0 && position < titles.size() ? titles.get(position) : "";
    }

    public void setTitles(String[] titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(Arrays.asList(titles));
        }
        notifyDataSetChanged();
    }

    public void setPageTitle(int position, String title) {
        // Only replaces an existing title; it cannot add one past the end.
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty or null badge removes it.
     */
    public void setTabBadge(int position, String badge) {
        if (badge == null || badge.isEmpty()) {
            badges.remove(position);
        } else {
            badges.put(position, badge);
        }
    }

    @Override
    public String getTabBadge(int position) {
        // Null when the position has no badge.
        return badges.get(position);
    }
}
