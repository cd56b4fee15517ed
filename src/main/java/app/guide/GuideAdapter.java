/*
 * Feeds a pager from a fixed list of prebuilt page views. instantiateItem attaches the view for a
 * position and returns the view itself as the page key. isViewFromObject then matches by identity,
 * and destroyItem detaches the view again.
 */
package app.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide: one prepared view per page. A click listener, when given, is set
 * on every page.
 */
public class GuideAdapter extends PagerAdapter {

    public final List<? extends View> pages;
    public final View.OnClickListener clickListener;

    public GuideAdapter(List<? extends View> pages, View.OnClickListener clickListener) {
        this.pages = pages;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page can still hang on an earlier container, and addView throws for a view that
        // already has a parent, so it is detached first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        if (clickListener != null) {
            page.setOnClickListener(clickListener);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
