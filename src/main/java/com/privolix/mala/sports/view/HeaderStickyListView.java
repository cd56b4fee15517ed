/*
 * Overlays a list with a pinned section header and a custom fading scrollbar. initView stacks
 * three children in a RelativeLayout: the InnerListView, then headerContainer over it, then
 * scrollbarLayout at the right edge. A StickyScrollListener installed on the list handles every
 * scroll. It forwards the callback to the listener given through setOnScrollListener, repositions
 * the scrollbar, and swaps, resizes or scrolls the header in headerContainer. To decide this it
 * uses the section queries of the ExpandableBaseAdapter passed to setAdapter, so setAdapter must
 * be called before the user scrolls.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privolix.mala.sports.R;

import app.ui.adapter.ExpandableBaseAdapter;
import app.util.AndroidUtils;

public class HeaderStickyListView extends RelativeLayout {

	public InnerListView listView;
	public RelativeLayout headerContainer;
	public FrameLayout scrollbarLayout;

	public ExpandableBaseAdapter<?, ?> adapter;
	public View headerView;
	// durations in milliseconds
	public static final int FADE_START_DELAY = 1000;
	public static final int FADE_DURATION = 2000;
	public AbsListView.OnScrollListener scrollListener;

	/**
	 * Tracks which section header is pinned. stickyPosition is the last anchor row seen,
	 * scrollDirection is the signed change of that row, and pinnedPosition is the section index
	 * whose header headerContainer holds. While needsLayout is set, each scroll interpolates the
	 * container height between the outgoing and incoming header heights.
	 */
	public class StickyScrollListener implements AbsListView.OnScrollListener {

		public int stickyPosition = -1, scrollDirection = 0, sectionIndex = 0;
		public boolean needsLayout = false, headerShown = false;
		public int pinnedPosition = -1, pinnedHeight, headerHeight;
		public AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		public View pinnedView, nextPinnedView;
		public boolean pushingOut = false;
		public boolean bScrollStarted = false;

		/**
		 * Sets needsLayout so the following scroll callbacks run the transition block in onScroll,
		 * and clears headerShown so measurePinnedHeader captures fresh heights; pinnedPosition -1
		 * matches no section.
		 */
		private void resetHeader() {
			needsLayout = true;
			headerShown = false;
			pinnedPosition = -1;
		}

		/**
		 * position is a section index, not a row; clearing needsLayout ends any running
		 * transition.
		 */
		private void refreshHeader(int position) {
			needsLayout = false;
			inflateHeader(position);
			headerContainer.requestLayout();
			pinnedPosition = position;
		}

		/**
		 * @param firstVisible
		 *            first visible view's position
		 * @param visibleCount
		 *            number of visible views
		 * @param totalItemCount
		 *            the adapter's item count
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisible,
				int visibleCount, int totalItemCount) {
			if (scrollListener != null) {
				scrollListener
						.onScroll(view, firstVisible, visibleCount, totalItemCount);
			}
			// ignore scroll callbacks until the scroll state has changed once
			if (!bScrollStarted) return;

			// A negative value means a view added through addHeaderView is still at the top, so no
			// section header is pinned.
			firstVisible = firstVisible - listView.getHeaderViewsCount();
			if (firstVisible < 0) {
				headerContainer.removeAllViews();
				return;
			}

			updateScrollbar();

			// On the first scroll at the first section the container can still be empty, so the
			// header of section 0 is inserted here.
			if (visibleCount > 0 && firstVisible == 0 && headerContainer.getChildAt(0) == null) {
				inflateHeader(0);
				pinnedPosition = 0;
			}

			// lastVisible is the row under the bottom edge of the pinned header, not the last row
			// on screen.
			int lastVisible = computeLastVisible(firstVisible, visibleCount);
			// Only a change of that anchor row re-evaluates the header. On the first pass
			// stickyPosition is -1, so scrollDirection becomes lastVisible + 1 and counts as
			// downward.
			if (totalItemCount > 0 && stickyPosition != lastVisible) { // changed
				scrollDirection = lastVisible - stickyPosition;
				sectionIndex = adapter.getSectionForPosition(lastVisible);

				boolean anchorIsHeader = adapter.isHeaderPosition(lastVisible);
				boolean prevAnchorIsHeader = adapter.hasSectionHeader(sectionIndex - 1);
				boolean nextAnchorIsHeader = adapter.hasSectionHeader(sectionIndex + 1);
				boolean currentAnchorIsHeader = adapter.hasSectionHeader(sectionIndex);
				boolean alcEndOfSection = adapter.getPositionInSection(lastVisible) == adapter.getSectionItemCount(sectionIndex) - 1;
				boolean buildUpEnabled = adapter.getSectionItemCount(sectionIndex - 1) > 0;

				// Push-in: the anchor is the first row of a section without a header, the section
				// before has one, and the anchor is not the top row.
				boolean pushInEnabled = (adapter.getPositionInSection(lastVisible) == 0) && !currentAnchorIsHeader && prevAnchorIsHeader
						&& (lastVisible != firstVisible);
				// Push-out: the anchor is the last row of a section with a header, the next
				// section has none, only one row lies under the header, and that row has scrolled
				// at least half its height off the top.
				boolean pushOutEnabled = alcEndOfSection && currentAnchorIsHeader && !nextAnchorIsHeader
						&& (lastVisible == firstVisible)
						&& (Math.abs(listView.getChildAt(0).getTop()) >= listView.getChildAt(0).getHeight() / 2);

				pushingOut = false;
				// The anchor is itself a header row following a section without a header: the
				// previous section is pinned when moving up, the current one when moving down.
				if (anchorIsHeader && !prevAnchorIsHeader && firstVisible >= 0) {
					/* if scrolled past header upwards, show the previous header else the current */
					refreshHeader(scrollDirection < 0 ? (sectionIndex - 1) : sectionIndex);
				} else if ((anchorIsHeader && firstVisible > 0) || pushInEnabled) {
					// With an empty previous section its header is pinned first; resetHeader then
					// starts the transition handled by the needsLayout block below.
					if (!buildUpEnabled) { // set previous
						refreshHeader(sectionIndex - 1);
					}
					resetHeader();
				} else if (pushOutEnabled) {
					pushingOut = true;
				} else if (pinnedPosition != sectionIndex) {	//相同SectionView不再次刷新
					refreshHeader(sectionIndex);
				}

				stickyPosition = lastVisible;
			}

			// Transition step, with y the top of the anchor row. Example scrolling down with
			// pinnedHeight 60, headerHeight 40 and y = -10: height = 1 * 20 * 10 / 60 + 40 = 43 in
			// integer arithmetic, and the container scrolls by -min(0, -10 - 43) = 53.
			if (needsLayout) {
				int y = (lastVisible >= firstVisible) ? listView.getChildAt(lastVisible
						- firstVisible).getTop()
						: 0;
				if (!headerShown)
					measurePinnedHeader(lastVisible, firstVisible);
				int height = (headerShown) ? Integer.signum(scrollDirection)
						* (pinnedHeight - headerHeight)
						* Math.abs(y)
						/ ((scrollDirection < 0) ? headerHeight : pinnedHeight)
						+ (scrollDirection > 0 ? headerHeight : pinnedHeight)
						: 0;

				headerContainer.scrollTo(0, -Math.min(0, y - height));

				// The container is resized only when the height changed; the header being shown
				// (nextPinnedView when moving up, pinnedView otherwise) gets its top margin from
				// the new height.
				if (headerShown && height != headerContainer.getLayoutParams().height) {
					RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ((scrollDirection < 0) ? nextPinnedView
							: pinnedView).getLayoutParams();
					l.topMargin = height - l.height;

					headerContainer.getLayoutParams().height = height;
					headerContainer.requestLayout();
				}
			}

			// Push-out moves the header up with the first row's bottom edge. Example: container
			// height 50 and first row bottom at 30 give a scroll of 20, hiding the top 20 pixels
			// of the header.
			if (pushingOut) {
				if (pinnedPosition != sectionIndex) {
					inflateHeader(sectionIndex);
					pinnedPosition = sectionIndex + 1;
				}
				View mainView = listView.getChildAt(0);
				int offset = mainView.getHeight() + mainView.getTop();
				int distance = headerContainer.getLayoutParams().height - offset;
				headerContainer.scrollTo(0, distance);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
			// Until the first state change arrives, onScroll only forwards callbacks and pins
			// nothing.
			bScrollStarted = true;
		}

		/**
		 * Replaces the single header child with the header of the given section, passing
		 * headerView to the adapter as the view to reuse. The view is measured at the container's
		 * exact width with unbounded height, and the container height is set to the result; a
		 * section without a header collapses the container to 0. Callers request layout
		 * themselves, as refreshHeader does. The scrollbar is brought to front so it stays drawn
		 * above the header.
		 */
		private void inflateHeader(int position) {
			if (headerContainer.getChildAt(0) != null) {
				headerContainer.removeViewAt(0);
			}

			if (adapter.hasSectionHeader(position)) { // section has a header
				headerView = adapter.getSectionHeaderView(position,
						headerView, headerContainer);
				headerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				headerView.measure(MeasureSpec.makeMeasureSpec(headerContainer.getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				headerContainer.getLayoutParams().height =  headerView.getMeasuredHeight();
				headerView.scrollTo(0, 0);
				headerContainer.scrollTo(0, 0);

				headerContainer.addView(headerView, 0); // add as the first child
			} else {
				headerContainer.getLayoutParams().height = 0;
				headerContainer.scrollTo(0, 0);
			}
			scrollbarLayout.bringToFront();
		}

		/**
		 * Captures the heights a transition runs between. Moving down, headerHeight is the
		 * measured height of the anchor row and pinnedHeight that of the current header. Moving
		 * up, the previous section's header is inflated unless already pinned, kept as
		 * nextPinnedView, and the container is scrolled by pinnedHeight. headerShown is set only
		 * when a header view exists and both heights are positive.
		 */
		private void measurePinnedHeader(int startPosition, int firstVisible) {
			if (scrollDirection > 0) {
				headerHeight = startPosition >= firstVisible ? listView.getChildAt(
						startPosition - firstVisible).getMeasuredHeight() : 0;
			}
			pinnedView = headerContainer.getChildAt(0);
			pinnedHeight = pinnedView != null ? pinnedView.getMeasuredHeight()
					: headerContainer.getHeight();
			if (scrollDirection < 0) {
				if (pinnedPosition != (sectionIndex - 1)) {
					inflateHeader(Math.max(0, sectionIndex - 1));
					nextPinnedView = headerContainer.getChildAt(0);
				}
				headerHeight = headerContainer.getChildCount() > 0 ? headerContainer
						.getChildAt(0).getMeasuredHeight() : 0;

				headerContainer.scrollTo(0, pinnedHeight);
			}
			headerShown = pinnedView != null && pinnedHeight > 0 && headerHeight > 0;
		}

		/**
		 * Positions and shows the custom scrollbar, then fades it out.
		 */
		private void updateScrollbar() {
			// The thumb is sized through padding. Example: list height 1000, range 4000, offset
			// 1000 and extent 1000 give top padding 250 and bottom padding 1000 - 500 = 500, so
			// the thumb spans pixels 250 to 500.
			if (headerContainer != null && listView != null && scrollbarLayout != null) {
				int offset = listView.computeVerticalScrollOffset();
				int range = listView.computeVerticalScrollRange();
				int extent = listView.computeVerticalScrollExtent();
				scrollbarLayout.setVisibility(extent >= range ? View.INVISIBLE : View.VISIBLE);
				if (extent >= range) {
					return;
				}
				int height = listView.getHeight();
				int top = range != 0 ? height * offset / range : height;
				int bottom = range == 0 ? 0
						: listView.getHeight() - listView.getHeight() * (offset + extent) / range;
				scrollbarLayout.setPadding(0, top, 0, bottom);
				// Restarting the fade on every scroll keeps the thumb visible for FADE_START_DELAY
				// ms after the last scroll, then fades it over FADE_DURATION ms; fill-after keeps
				// it transparent afterwards.
				fadeAnimation.reset();
				fadeAnimation.setFillBefore(true);
				fadeAnimation.setFillAfter(true);
				fadeAnimation.setStartOffset(FADE_START_DELAY);
				fadeAnimation.setDuration(FADE_DURATION);
				scrollbarLayout.clearAnimation();
				scrollbarLayout.startAnimation(fadeAnimation);
			}
		}

		/**
		 * Compute the last visible view position in list.
		 *
		 * @param firstVisible the first visible position
		 * @param visibleCount the visible count
		 * @return the position of last visible view of <tt>visibleCount</tt> views
		 */
		private int computeLastVisible(int firstVisible, int visibleCount) {
			// Walks the children from the first one's top, adding heights while the running edge
			// is above the header container's bottom. Example: header height 50, first row top -20
			// and height 40, second row height 60: the edge goes to 20, then 80, so index is 2 and
			// the result is firstVisible + 1. With a zero-height container the result is
			// firstVisible.
			if (visibleCount == 0) return -1;

			ListView listView = HeaderStickyListView.this.listView;
			int top = listView.getChildAt(0).getTop();
			int index = 0;
			while (index < visibleCount
					&& top < headerContainer.getHeight()) {
				View child = listView.getChildAt(index);
				top += child.getHeight();
				++index;
			}
			return Math.max(firstVisible, index + firstVisible - 1);
		}
	}

	public HeaderStickyListView(Context context) {
		this(context, null);
	}

	public HeaderStickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * The overrides widen View's protected scroll-metric methods to public so StickyScrollListener
	 * can read them for the scrollbar.
	 */
	public class InnerListView extends LoadMoreListView {

		public InnerListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public int computeVerticalScrollExtent() {
			return super.computeVerticalScrollExtent();
		}

		@Override
		public int computeVerticalScrollOffset() {
			return super.computeVerticalScrollOffset();
		}

		@Override
		public int computeVerticalScrollRange() {
			return super.computeVerticalScrollRange();
		}
	}

	/**
	 * Children are drawn in the order added, so the header container covers the top of the list
	 * and the scrollbar covers both. The list's own scrollbar is disabled because scrollbarLayout
	 * replaces it.
	 */
	private void initView(Context context, AttributeSet attrs) {
		listView = new InnerListView(getContext(), attrs);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		l.addRule(ALIGN_PARENT_TOP);
		listView.setLayoutParams(l);
		// The sticky listener takes the list's single scroll-listener slot; listeners from callers
		// go through setOnScrollListener and are forwarded.
		listView.setOnScrollListener(new StickyScrollListener());
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null) {
					adapter.onItemClick(parent, view, position, id);
				}
			}
		});
		addView(listView);

		headerContainer = new RelativeLayout(getContext());
		l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		l.addRule(ALIGN_PARENT_TOP);
		headerContainer.setLayoutParams(l);
		headerContainer.setGravity(Gravity.BOTTOM);
		addView(headerContainer);

		//initialize scrollbar drawable
		Drawable drawable = AndroidUtils.getDrawable(R.drawable.default_scrollbar_thumb);

		scrollbarLayout = new FrameLayout(getContext());
		int width = (int) dpToPx(4);
		l = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		l.addRule(ALIGN_PARENT_RIGHT);
		scrollbarLayout.setLayoutParams(l);

		ImageView scrollthumb = new ImageView(context);
		scrollthumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scrollthumb.setImageDrawable(drawable);
		scrollthumb.setScaleType(ImageView.ScaleType.FIT_XY);
		scrollbarLayout.addView(scrollthumb);

		// disable the scrollbar at the beginning
		scrollbarLayout.setVisibility(View.INVISIBLE);

		addView(scrollbarLayout);
	}

	public InnerListView getListView() {
		return listView;
	}

	public void setAdapter(ExpandableBaseAdapter<?, ?> adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * Does not replace the list's listener; the sticky listener calls l first on every callback.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	/**
	 * Converts dp to px
	 *
	 * @param dp
	 *            float
	 * @return float
	 */
	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	public void addHeaderView(View view) {
		listView.addHeaderView(view);
	}

	public void scrollToPosition(int position) {
		scrollToPositionFromTop(position, 0);
	}

	/**
	 * Returns early when the target row is already at the top or position is 0 or 1. Otherwise,
	 * after the next layout pass, it jumps to the row above and smooth-scrolls only the last step.
	 */
	public void scrollToPositionFromTop(final int position, final int offset) {
		if (listView == null) {
			return;
		}

		//position值为粘贴头在列表 包括列表头所在的位置
		View v = getChildAtPosition(listView, position);
		boolean isVisible = v != null && v.getTop() == 0;
		if (isVisible) return;
		if (position <= 1) return;

		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(position - 1);
				listView.smoothScrollToPositionFromTop(position, offset);
			}
		});
	}

	/**
	 * Converts an adapter position to a child index; rows not currently laid out give null.
	 */
	public View getChildAtPosition(AdapterView view, int position) {
		final int index = position - view.getFirstVisiblePosition();
		if (index >= 0 && index < view.getChildCount()) {
			return view.getChildAt(index);
		} else {
			return null;
		}
	}
}
