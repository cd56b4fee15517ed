/*
 * Turns an expandable list (with load-more from its parent class) into a pull-to-refresh list
 * whose header row slides down from above the first item. onTouchEvent measures how far the finger
 * has moved below the point where the list reached its top, moves the header by changing its top
 * padding, and drives the state through isTypeExpand, which also swaps the arrow, spinner and
 * text. Releasing in the RELEASE state animates the header fully into view, sets LOADING and calls
 * the listener's onRefresh; hideHeader puts the header away again.
 */
package com.privolix.mala.sports.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privolix.mala.sports.R;

public class LoadMorePullRefreshExpandListView extends LoadMoreExpandListView  {

    public View headerView; // header view
    public TextView stateText;
    public ImageView arrowImage;
    public ProgressBar progressBar;

    /**头部高度*/
    public int headerHeight;
    
    //header view的滚动状态: 下拉 释放 正在加载 加载完成

    /** 当前状态 */
    public int state = -1;
    /**开始纵轴值*/
    public int startY;
    public PullRefreshListener refreshListener;


    public RotateAnimation pullUpAnimation;
    public RotateAnimation releaseDownAnimation;
    public ValueAnimator bounceAnimator;

    public boolean headerEnabled = true;
    /**
     * Last top padding given to the header: -headerHeight means fully hidden and 0 means fully
     * shown. Drags and animations start from this value.
     */
    public int headerPadding = 0;
    public boolean startRecorded = false;
    public int currentY;

    /**
     * Top offset used by the next setSelectionFromTop call that passes y <= 0; cleared after that
     * call.
     */
    public int pendingSelectionTop;

    public LoadMorePullRefreshExpandListView(Context context) {
        super(context);

        initHeader();
    }

    public LoadMorePullRefreshExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHeader();
    }
    
    private void initHeader() {

        headerView = inflate(getContext(),R.layout.app_load_header,null);
        stateText = (TextView) headerView.findViewById(R.id.tv_state_header);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_arrow_header);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_header);

        // Measuring before the header is attached gives its natural height, which then becomes a
        // negative top padding so the header sits entirely above the list.
        headerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerPadding = -headerHeight;

        addHeaderView(headerView);

        //初始化动画
        pullUpAnimation = new RotateAnimation(0, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullUpAnimation.setInterpolator(new LinearInterpolator());
        pullUpAnimation.setDuration(250);
        pullUpAnimation.setFillAfter(true);

        // Reverse of pullUpAnimation; fill-after on both keeps the arrow at its end angle between
        // transitions.
        releaseDownAnimation = new RotateAnimation(-180f, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseDownAnimation.setInterpolator(new LinearInterpolator());
        releaseDownAnimation.setDuration(250);
        releaseDownAnimation.setFillAfter(true);

        // Shows the pull prompt without any arrow animation, since state is still -1 here.
        resetHeader();
    }

    private void resetHeader() {
        isTypeExpand(RefreshState.STATE_PULL);
    }

    /**
     * 隐藏HeadView
     */
    public void hideHeader() {
        // A running bounce would keep writing padding after this, so it is stopped first.
        cancelBounce();
        headerView.setPadding(0, -headerHeight, 0, 0);
        isTypeExpand(RefreshState.STATE_IDLE);
    }

    /**
     * whether the pull-to-refresh header is enabled
     *
     * @return default is true
     */
    public boolean getHeaderEnabled() {
        return headerEnabled;
    }

    public boolean isLoading() {
        return state == RefreshState.STATE_LOADING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            // The pull only counts from a touch that starts while the first item is visible;
            // otherwise the start is taken later, in ACTION_MOVE.
            case MotionEvent.ACTION_DOWN:
                // 当前处于列表顶，更新
                if (getFirstVisiblePosition() == 0) {
                    startY = (int) ev.getY();
                    startRecorded = true;
                }else{
                    startY = 0;
                    startRecorded = false;
                }
                headerPadding = -headerHeight;
                break;

            case MotionEvent.ACTION_MOVE:

                currentY = (int) ev.getY();
                // 获得第一行的位置
                if(getFirstVisiblePosition() == 0){

                    // When the list scrolls up to its top during the gesture, the current move
                    // becomes the start, so the offset begins at zero instead of jumping.
                    if(!startRecorded){
                        startY = currentY;
                        startRecorded = true;
                    }

                    // Example with headerHeight 60: an offset of 30 gives padding -30 and PULL,
                    // 100 gives 40 and RELEASE, and 300 gives 240, drawn at the 180 cap. An offset
                    // of exactly 60 gives 0 and keeps the previous state.
                    int offset = currentY - startY;
                    // Upward drags, and any drag while loading, leave the header where it is.
                    if(offset > 0 && state != RefreshState.STATE_LOADING){

                        int paddingTop = offset - headerHeight;
                        if (paddingTop < 0 ) {
                            isTypeExpand(RefreshState.STATE_PULL);
                        } else if (paddingTop > 0 ) {
                            isTypeExpand(RefreshState.STATE_RELEASE);
                        }

                        if(paddingTop > 3 * headerHeight){
                            headerView.setPadding(0, 3 * headerHeight, 0, 0);
                        }else{
                            headerView.setPadding(0, paddingTop, 0, 0);
                        }

                        headerPadding = paddingTop;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Released past the header height, the header settles fully open and the refresh
                // starts; released short of it, the header slides back out of sight. In LOADING or
                // IDLE nothing moves.
                if(headerEnabled) {
                    if (state == RefreshState.STATE_RELEASE) {
                        animatePadding(headerPadding, 0);
                        isTypeExpand(RefreshState.STATE_LOADING);

                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }

                    } else if (state == RefreshState.STATE_PULL) {
                        animatePadding(headerPadding, -headerHeight);
                    }
                }else{
                    // With the header disabled, any partly pulled header is sent back up.
                    isTypeExpand(RefreshState.STATE_IDLE);
                    animatePadding(headerPadding, -headerHeight);
                }
                break;

            default:
                break;
        }

        // The event always continues to the parent list, so normal scrolling and taps still reach
        // it.
        return super.onTouchEvent(ev);
    }

    /**
     * Redraws the header through resetHeader only on a real change, showing either the "no more"
     * text or the pull prompt.
     */
    public void setLoadHeadMoreEnable(boolean enable){
        if(headerEnabled != enable){
            this.headerEnabled = enable;
            resetHeader();
        }
    }
    
    public void setOnPullRefreshListener(PullRefreshListener listener){
        this.refreshListener = listener;
    }
    
    /**
     * With the header disabled, every state shows only the "no more" text, though the state is
     * still recorded. The arrow animates only on a change from PULL to RELEASE or back, so
     * repeated move events in one state don't restart it.
     */
    private void isTypeExpand(int typeExpand) {
        if (!headerEnabled) {
            progressBar.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.no_more);
            state = typeExpand;
            return;
        }

        switch (typeExpand) {
            case RefreshState.STATE_PULL:
                progressBar.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                if (state == RefreshState.STATE_RELEASE) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(releaseDownAnimation);
                }
                stateText.setText(R.string.pull_refresh);
                break;
            case RefreshState.STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                if (state == RefreshState.STATE_PULL) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(pullUpAnimation);
                }
                stateText.setText(R.string.release_refresh);
                break;
            case RefreshState.STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                stateText.setText(R.string.loading);
                break;
            case RefreshState.STATE_IDLE:
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                stateText.setText(R.string.pull_refresh);
                break;
            default:
                break;
        }
        state = typeExpand;
    }



    /**
     * When the header is fully hidden the target is set at once. Otherwise the padding animates
     * over 300 ms, and each frame also updates headerPadding so the next gesture or animation
     * starts from where this one left the header.
     */
    private void animatePadding(int currentPadding, int targetPadding) {
        cancelBounce();

        if (currentPadding == -headerHeight) {
            headerView.setPadding(0, targetPadding, 0, 0);
        } else {
            bounceAnimator = ValueAnimator.ofInt(currentPadding, targetPadding);
            bounceAnimator.setDuration(300);
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    headerView.setPadding(0, value, 0, 0);
                    headerPadding = value;
                }
            });
            bounceAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the field marks that no bounce is running; a cancelled animator
                    // also reports its end, so cancelBounce clears it too.
                    bounceAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            bounceAnimator.start();
        }
    }

    private void cancelBounce() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
    }

    /**
     * Stores a top offset for the next setSelectionFromTop call whose own y is zero or negative.
     */
    public void setSelectionTop(int selectionTop) {
        this.pendingSelectionTop = selectionTop;
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        // Example: after setSelectionTop(40), setSelectionFromTop(5, 0) places item 5 at 40 px
        // from the top; the stored value is then reset, so later calls use their own y.
        super.setSelectionFromTop(position, y<=0? pendingSelectionTop : y);
        pendingSelectionTop = 0;
    }

    /**
     * Values kept in state and passed to isTypeExpand.
     */
    public interface RefreshState{
        /** 下拉*/
        int STATE_PULL = 0;
        /** 释放*/
        int STATE_RELEASE = 1;
        /** 正在加载*/
        int STATE_LOADING = 2;
        /** 加载完成*/
        int STATE_IDLE = 3;
        
    }

    /**
     * Receives onRefresh when a pull is released in the RELEASE state with the header enabled.
     */
    public interface PullRefreshListener {

        void onRefresh();

    }
}
