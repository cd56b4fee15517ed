/*
 * Container that hosts a single NewsTabFragment in its child fragment manager under the tag
 * "tag_news". On view creation the child is either built from the source and position held by the
 * SourceTracker singleton or, if it already exists, shown again. Any source still pending
 * afterwards, or at onDataReady, goes to the child's selectCategory and is then reset. A
 * tab-reselect event on the bus calls the child's onPageShown.
 */
package news.list.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;

import app.base.fragment.BaseSwipeRefreshFragment;
import app.extras.SourceTracker;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.util.AndroidUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class NewsContainerFragment
        extends BaseSwipeRefreshFragment {

    /**
     * The child shown most recently; onDataReady and the event handler act on it.
     */
    public Fragment newsFragment;

    public static NewsContainerFragment newInstance() {
        Bundle bundle = new Bundle();
        NewsContainerFragment fragment = new NewsContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showNewsFragment() {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragmentManager.findFragmentByTag("tag_news");

        // Every added child is hidden first, so only the target is visible after the show or add.
        final List<Fragment> fragments = fragmentManager.getFragments();if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }

        // The source is read only when a new child is built, and reset right after so that
        // syncChild does not apply it a second time.
        if (targetFragment == null) {
            SourceTracker tracker = SourceTracker.getInstance();
            String type = tracker.getSource();
            int position = tracker.getSourcePosition();
            targetFragment = NewsTabFragment.newInstance(type, position);
            transaction.add(R.id.fragment_content, targetFragment, "tag_news");
            tracker.reset();
        } else {
            transaction.show(targetFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved; the
        // commit is not immediate, so the child may not be attached yet when newsFragment is set.
        transaction.commitAllowingStateLoss();
        newsFragment = targetFragment;
    }

    @Override
    public void initData() {
        super.initData();
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        if (getActivity() == null) {
            return;
        }
        // Applies a source set while the container was already showing.
        if (newsFragment != null && newsFragment.isAdded()) {
            syncChild(newsFragment);
        }
    }

    @Override
    public void onViewCreated(final View parent, final LayoutInflater inflater,
                              final ViewGroup container, final Bundle savedInstanceState) {
        showNewsFragment();
        syncChild(newsFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe
    public void onEventMainThread(final Envelope envelope) {
        // Only the news tab reselect is handled. It forwards onPageShown to the tab child.
        switch (envelope.getCode()) {
            case ResultCodes.CODE_News_Tab_Reselect: {
                if (newsFragment instanceof NewsTabFragment) {
                    NewsTabFragment newsTabFragment = (NewsTabFragment) newsFragment;
                    newsTabFragment.onPageShown();
                }
                break;
            }
        }
    }

    /**
     * Acts only when a source is pending. The tracker is reset whether or not the child is a
     * NewsTabFragment, so each source is used at most once.
     */
    private void syncChild(Fragment fragment) {
        SourceTracker tracker = SourceTracker.getInstance();
        if (tracker.hasSource()) {
            int position = tracker.getSourcePosition();
            if (fragment instanceof NewsTabFragment) {
                ((NewsTabFragment) fragment).selectCategory(tracker.getSource(), position);
            }
            tracker.reset();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hi_lottery_main_layout;
    }
}
