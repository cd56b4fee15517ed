/*
 * Runs a four-page swipeable intro shown on first launch or after an upgrade, then opens the main
 * tab screen. onActivityCreate binds the pager, the indicator row, the focus dot and the start
 * button. initData then builds one ImageView per drawable and one indicator dot per page, and
 * hooks a page listener that slides the focus dot and shows the start button only on the last
 * page. Pressing start records that the guide has been seen for the current version code, so the
 * splash screen stops routing here.
 */
package com.privolix.mala.sports.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privolix.mala.sports.R;

import app.guide.GuideAdapter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.LogRecorder;

import java.util.ArrayList;

public class GuideMainActivity extends BaseFragmentActivity
{
    public ViewPager viewPager;
    public ArrayList<ImageView> guideImages;
    /**
     * Drives both the page count and the dot count; the last index (3 here) is the page that
     * reveals the start button.
     */
    public final int[] guideImageIds
            = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };
    public LinearLayout pointGroup;
    public View focusPoint;
    /**
     * Pixel distance between the left edges of the first two dots, set by the layout listener;
     * stays 0 until that listener runs.
     */
    public int pageWidth;
    public Button startButton;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an instance already on the stack and clears
     * everything above it, instead of stacking a second guide. A null context is ignored.
     */
    public static void start(Context context)
    {
        if (context == null) return;
        Intent intent = new Intent(context, GuideMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.guide_main);
        viewPager = findViewById(R.id.view_pager);
        pointGroup = findViewById(R.id.ll_point_group);
        focusPoint = findViewById(R.id.view_focus_point);
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        // Kept GONE from creation until the user swipes to the last page.
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void initData()
    {
        setupGuidePages();
    }

    @Override
    public void onLoadComplete()
    {
    }

    /**
     * Must run after onActivityCreate, because it uses pointGroup, focusPoint and viewPager, which
     * are bound there.
     */
    private void setupGuidePages()
    {
        guideImages = new ArrayList<>();
        for (int resId : guideImageIds)
        {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(resId);
            guideImages.add(imageView);
        }

        for (int i = 0; i < guideImageIds.length; i++)
        {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.circle_guide_main);
            int size = AndroidUtils.getDimensionPixelOffset(R.dimen.guide_point_size);
            int margin = AndroidUtils.getDimensionPixelOffset(R.dimen.guide_point_margin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only dots after the first get a left margin, so the row has no leading gap; the
            // spacing is read back later as pageWidth.
            if (i > 0)
            {
                params.leftMargin = margin;
            }
            pointView.setLayoutParams(params);
            pointGroup.addView(pointView);
        }

        // Measure the distance between two indicator points once they are laid out.
        pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself on the first callback, so the measurement is taken
                // once. It reads children 0 and 1, so it needs at least two dots.
                pointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pageWidth = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
            }
        });
        // Both the dot row and the focus dot are hidden, so the measuring and sliding below have
        // no visible effect.
        focusPoint.setVisibility(View.GONE);
        pointGroup.setVisibility(View.GONE);
        GuideAdapter adapter = new GuideAdapter(guideImages, null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // The dot's offset is the whole pages passed plus the fraction of the current
                // page, times the dot spacing. With pageWidth 30, position 1 and offset 0.5, this
                // gives 30 + 15 = 45 px.
                int leftMargin = (int)(pageWidth * positionOffset) + position * pageWidth;
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams)focusPoint.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                focusPoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position)
            {
                // Any page other than the last sets INVISIBLE rather than GONE, so the button
                // keeps its space in the layout once it has been shown.
                if (position == guideImageIds.length - 1)
                {
                    startButton.setVisibility(View.VISIBLE);
                } else
                {
                    startButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    // The back key is consumed while the guide is shown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keys other than back return false without being passed to super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each page's bitmap is recycled before the list is dropped. The null checks let onDestroy
        // run even if setupGuidePages never ran.
        if (guideImages != null)
        {
            for (int i = 0, size = guideImages.size(); i < size; i++)
            {
                ImageView rollBanner = guideImages.get(i);
                AndroidUtils.recycleBitmap(rollBanner);
            }
            guideImages.clear();
            guideImages = null;
        }
        if (viewPager != null)
        {
            viewPager.removeAllViews();
            viewPager = null;
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.btn_start)
        {
            // The seen-flag and version are saved before leaving. SplashActivity.routeNext
            // compares this stored version with the current one to decide whether to show the
            // guide again.
            AppPreferences.setFirstRun(false);
            AppPreferences.setAppVer(AppInfoUtils.getVersionCode());
            MainTabActivity.start(this);
            LogRecorder.reset();
            finish();
        }
    }
}
