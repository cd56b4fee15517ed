/*
 * Changes two things for sub-pages nested in a host tab. The page loads as soon as its view is
 * ready and empty, without waiting to be selected. When it has no refresh layout of its own, it
 * sends spinner calls to the host tab, which getHostTab finds through the parent fragment.
 */
package app.basketball.list;

import android.support.v4.app.Fragment;

/**
 * A sub-page inside a detail tab (the data tab's basic analysis and model pages, the odds tab's
 * Europe, handicap and total pages). The host tab caches it and hands it the event id and params;
 * the page loads its data as soon as its view is ready, and shows its loading on the host's
 * refresh layout.
 */
public abstract class BasketballTabFragment extends BasketballTabBase {

    @Override
    public void onDataReady() {
        viewReady = true;
        // Unlike the base class, the selected flag is not checked, so the page loads even if
        // setSelected is never called.
        if (isEmpty()) {
            requestData();
        }
    }

    /**
     * The tab that hosts this page, or null.
     */
    public BasketballTabBase getHostTab() {
        Fragment parent = getParentFragment();
        return parent instanceof BasketballTabBase ? (BasketballTabBase) parent : null;
    }

    @Override
    public void startRefreshing() {
        BasketballTabBase host = getHostTab();
        // A refresh layout set on this page wins. With neither a layout nor a host, the null check
        // in super makes this call do nothing.
        if (refreshLayout == null && host != null) {
            host.startRefreshing();
        } else {
            super.startRefreshing();
        }
    }

    @Override
    public void stopRefreshing() {
        BasketballTabBase host = getHostTab();
        if (refreshLayout == null && host != null) {
            host.stopRefreshing();
        } else {
            super.stopRefreshing();
        }
    }
}
