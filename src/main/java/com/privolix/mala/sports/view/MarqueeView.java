/*
 * Scrolls a row of item views across the screen one pixel per tick, like a ticker. addItem appends
 * views to one inner LinearLayout and adds each view's measured width plus margin to contentWidth.
 * start picks a starting offset from direction and posts this view as a Runnable. run moves the
 * inner layout one pixel and reposts itself until the content has passed through, then calls stop,
 * which also removes every item.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.util.ScreenUtils;

public class MarqueeView extends HorizontalScrollView implements Runnable {

    /** 向右 先右滚动, 然后向左移完毕.*/
    public final static int DIRECTION_RIGHT = 1;
    /** 向左 先左滚动, 然后向右移完毕*/
    public final static int DIRECTION_LEFT = 2;

	public int screenWidth;//屏幕的宽度
    public LinearLayout content;//scrollview下唯一的子LinearLayout
    /**
     * Current x passed to content.scrollTo; positive values shift the items left.
     */
    public int scrollOffset;//滚动的偏差值
    /**
     * Sum of item widths and margins; it is where a leftward run ends and a rightward run starts.
     */
    public int contentWidth;//所有内容的宽度
    public int direction = DIRECTION_LEFT;//滚动的方向


    public MarqueeListener listener;
    public int itemMargin = 20; //每个item的外边距
    /**
     * Each tick waits duration / 1000 ms, so the default 5000 gives 5 ms per pixel, and any value
     * below 1000 gives a 0 ms delay.
     */
    public long duration = 5000;
    public boolean running;//是否正在运行

    public MarqueeView(Context context) {
		this(context,null);
	}

    public MarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initView();
	}

    private void initView(){
        // 首先获取屏幕的宽度
        this.screenWidth = ScreenUtils.getScreenWidth();
        // 首先在在HorizontalScrollView内添加一个线性布局
        content = new LinearLayout(getContext());
        addView(content);
    }

    public void addItem(View view){
        if(content == null){
            return;
        }

        // The first item gets no left margin; each later one is spaced itemMargin from the one
        // before.
        int childMargin = 0;
        //若布局已存在item，则使用默认的外边距
        if(content.getChildCount() > 0){
            childMargin = itemMargin;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(childMargin,0,0,0);
        view.setLayoutParams(params);
        // Each item is at least a screen wide. measure(0, 0) asks for the item's natural width
        // with no limit, so contentWidth is known before any layout pass.
        view.setMinimumWidth(screenWidth);
        content.addView(view);

        view.measure(0,0);
        int measuredWidth = view.getMeasuredWidth();

        int totalChildWidth = childMargin + measuredWidth;

        contentWidth += totalChildWidth;
    }

    public void start(){

        if(running){
            return;
        }

        // Removing any queued run keeps a single chain of ticks.
        removeCallbacks(this);

        if (direction == DIRECTION_RIGHT) {
            //右内容可以滑动的最大距离
            scrollOffset = contentWidth;
        } else {
            //左边从负屏幕宽度开始滚动进入屏幕
            scrollOffset = -screenWidth;
        }

        //开始走马灯任务
        post(this);
        running = true;

        if(listener != null){
            listener.onStart();
        }
    }

    public void stop(){
        removeCallbacks(this);

        if (content != null) {
            content.removeAllViews();
        }
        
        scrollOffset = 0;
        contentWidth = 0;
        running = false;

        if(listener != null){
            listener.onStop();
        }
    }

    @Override
    public void run() {

        // Example for DIRECTION_LEFT with screenWidth 1080 and contentWidth 1500: the offset runs
        // from -1080 up to 1500, 2580 ticks or about 13 s at 5 ms each. DIRECTION_RIGHT counts
        // down from contentWidth until the offset reaches -screenWidth.
        switch (direction){
            case DIRECTION_LEFT :
                //先左then右
                content.scrollTo(scrollOffset, 0);
                scrollOffset++;
                if (scrollOffset >= contentWidth) {
                    //结束走马灯任务
                    stop();
                    return;
                }
                break;

            case DIRECTION_RIGHT :
                //先右then左
                content.scrollTo(scrollOffset, 0);
                scrollOffset--;
                if (-scrollOffset >= screenWidth) {
                    //结束走马灯任务
                    stop();
                    return;
                }
                break;
            default:
                break;
        }

        //每隔 duration/1000 毫秒滚动1像素
        postDelayed(this, duration / 1000);
    }

    /**
     * 设置marquee轮播滚动速度，每滚动1像素的间隔为 duration/1000 毫秒
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    /**
     * 设置轮播方向。{@link #DIRECTION_LEFT 向左} {@link #DIRECTION_RIGHT 向右}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMarqueeListener(MarqueeListener listener){
        this.listener = listener;
    }

    public interface MarqueeListener{
        void onStart();
        void onStop();
    }
}
