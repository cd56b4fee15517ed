/*
 * Runs a two-sided support vote widget. If a session is logged in, a tap on either team's
 * background highlights that side and adds one pending vote; otherwise it opens the login screen.
 * Each vote launches two animations: a plus icon drifting up a random Bezier path in addLayer, and
 * a bubble sliding across airLayer toward the split point that includes the new vote. When the
 * last bubble in airLayer finishes, pending votes are folded into the committed totals and
 * reported through SupportListener. measure() must run after layout and before any tap, because
 * the animation geometry reads the sizes it stores.
 */
package app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.util.AndroidUtils;
import app.util.TextUtil;
import app.ui.widget.BezierEvaluator;

import java.util.Random;

public class TeamSupportPanel implements View.OnClickListener {

    /**
     * Width and height of addLayer, filled in by measure(); the plus-icon path and its random
     * control points are computed from them.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Horizontal shift that moves a path computed for the home side over to the away side:
     * containerWidth - 2 * addMargin - addWidth. A 1000px layer with a 42px margin and a 38px icon
     * gives 878, so the away start x is 878 + 42 = 920, exactly where the right-aligned plus icon
     * sits.
     */
    public int awayOffset;
    public SupportListener listener;
    /**
     * Committed vote totals; setVotes overwrites them and applyPending adds pending taps to them.
     */
    public int homeVotes;
    public int awayVotes;
    /**
     * Last split applied by refreshRatios; the two always sum to 1 once it has run.
     */
    public float homeRatio = 0F;
    public float awayRatio = 0F;
    /**
     * Half the vs icon's width as a fraction of vsLayout's width, set by measure(); it is
     * subtracted from cover weights and from each bubble's travel distance.
     */
    public float overlapRatio = 0F;
    /**
     * Taps not yet folded into the committed totals. They count toward the shown numbers and
     * ratios at once, but they reach the listener only after every bubble in airLayer has
     * finished.
     */
    public int pendingHomeVotes;
    public int pendingAwayVotes;
    public final int airWidth = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_70px);
    public final int airHeight = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_50px);
    public final Random random = new Random();
    public final int addWidth = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_38px);
    public final int addHeight = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_22px);
    public final int addMargin = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_42px);
    /**
     * Exclusive upper bound for the random x of the path's end point and control points.
     */
    public final int randomRange = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_100px);
    public Activity activity;
    public View homeView;
    public View awayView;
    public TextView homeCountText;
    public TextView awayCountText;
    public View homeCover;
    public View awayCover;
    public View vsLayout;
    public View vsIcon;
    public ImageView homeBg;
    public ImageView awayBg;
    public ImageView homeIcon;
    public ImageView awayIcon;
    public RelativeLayout airLayer;
    public FrameLayout addLayer;

    /**
     * Throws IllegalArgumentException on a null activity or view, then looks up every child by id.
     * Only the two background images are registered as click targets.
     */
    public TeamSupportPanel(Activity activity, View view) {
        if (view == null || activity == null) {
            throw new IllegalArgumentException();
        }
        this.activity = activity;
        homeView = view.findViewById(R.id.home);
        awayView = view.findViewById(R.id.away);
        homeCountText = view.findViewById(R.id.tv_home);
        awayCountText = view.findViewById(R.id.tv_away);
        homeCover = view.findViewById(R.id.home_cover);
        awayCover = view.findViewById(R.id.away_cover);
        vsLayout = view.findViewById(R.id.ly_vs);
        vsIcon = view.findViewById(R.id.iv_vs);
        homeBg = view.findViewById(R.id.iv_home_bg);
        homeBg.setOnClickListener(this);
        awayBg = view.findViewById(R.id.iv_away_bg);
        awayBg.setOnClickListener(this);
        homeIcon = view.findViewById(R.id.iv_home);
        awayIcon = view.findViewById(R.id.iv_away);
        airLayer = view.findViewById(R.id.ly_air);
        addLayer = view.findViewById(R.id.ly_add);
    }

    /**
     * Static accessors used from the anonymous animation listeners below to reach this panel's
     * layers and methods.
     */
    public static RelativeLayout getAirLayer(TeamSupportPanel panel) {
        return panel.airLayer;
    }

    public static void applyPendingOf(TeamSupportPanel panel) {
        panel.applyPending();
    }

    public static View getVsIcon(TeamSupportPanel panel) {
        return panel.vsIcon;
    }

    public static FrameLayout getAddLayer(TeamSupportPanel panel) {
        return panel.addLayer;
    }

    /**
     * Reports each side's pending count to the listener as an increment, not a total, then adds it
     * to the committed total and clears it. Sides with nothing pending are skipped, so the
     * listener is never called with zero. Because the listener runs first, it still sees the old
     * committed value in homeVotes or awayVotes.
     */
    private void applyPending() {
        if (pendingHomeVotes > 0) {
            SupportListener listener = this.listener;
            if (listener != null) {
                listener.onCountChanged(true, pendingHomeVotes);
            }
            homeVotes += pendingHomeVotes;
            pendingHomeVotes = 0;
        }
        if (pendingAwayVotes > 0) {
            SupportListener listener = this.listener;
            if (listener != null) {
                listener.onCountChanged(false, pendingAwayVotes);
            }
            awayVotes += pendingAwayVotes;
            pendingAwayVotes = 0;
        }
    }

    /**
     * Shows committed plus pending votes, so a tap is visible at once even though it is not yet
     * committed.
     */
    public void updateCounts() {
        homeCountText.setText(formatCount(homeVotes + pendingHomeVotes));
        awayCountText.setText(formatCount(awayVotes + pendingAwayVotes));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_home_bg:
                if (UserSession.isLoginIn()) {
                    setSelection(TeamSupportPanel.SupportSide.HOME);
                    animateVote(homeIcon, homeBg, true);
                } else {
                    LoginMainActivity.startLoginMainForResult(activity, 102);
                }
                break;
            case R.id.iv_away_bg:
                if (UserSession.isLoginIn()) {
                    setSelection(TeamSupportPanel.SupportSide.AWAY);
                    animateVote(awayIcon, awayBg, false);
                } else {
                    LoginMainActivity.startLoginMainForResult(activity, 102);
                }
                break;
        }
    }

    public static void applyRatiosOf(TeamSupportPanel panel, float homeRatio, float awayRatio) {
        panel.applyRatios(homeRatio, awayRatio);
    }

    /**
     * Wraps the single path animator in an AnimatorSet so startPlusAnimation can attach an end
     * listener to the set.
     */
    private AnimatorSet createAddAnimatorSet(View view, boolean home) {
        AnimatorSet set = new AnimatorSet();
        set.play(createAirAnimator(view, home));
        set.setTarget(view);
        return set;
    }

    /**
     * Builds an 800 ms animation from the bottom icon position up to a random x at the top edge,
     * along the curve BezierEvaluator produces with one control point in the lower half and one in
     * the upper half of the layer. The away side reuses the same path shifted by awayOffset. Scale
     * grows from 0.2 to 1 over the first tenth of the fraction (0.05 gives 0.2 + 0.4 = 0.6). Alpha
     * drops to 0 over the final tenth (0.95 gives 0.05 * 10 = 0.5).
     */
    private ValueAnimator createAirAnimator(View view, boolean home) {
        PointF p1 = new PointF(addMargin, containerHeight - addHeight);
        PointF c1 = randomPoint(true);
        PointF c2 = randomPoint(false);
        PointF p2 = new PointF(random.nextInt(randomRange), 0);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), p1, p2);
        animator.addUpdateListener(valueAnimator -> {
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            if (home) {
                view.setX(pointF.x);
            } else {
                view.setX(awayOffset + pointF.x);
            }
            view.setY(pointF.y);
            float rate = valueAnimator.getAnimatedFraction();
            if (rate < 0.1) {
                float scale = 0.2f + rate * 8;
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
            }
            float alpha = 1 - rate;
            if (alpha < 0.15) {
                view.setAlpha(alpha * 10);
            } else {
                view.setAlpha(1);
            }
        });
        animator.setDuration(800);
        return animator;
    }

    // 记录布局尺寸，供动画计算位置
    public void measure() {
        // Widths read here are 0 before layout, so this must run once the views are laid out. For
        // example, a 60px vs icon in a 300px vsLayout gives overlapRatio 60 / 600 = 0.1.
        overlapRatio = (0f + vsIcon.getWidth()) / (vsLayout.getWidth() * 2);
        containerWidth = addLayer.getWidth();
        containerHeight = addLayer.getHeight();
        awayOffset = containerWidth - addMargin * 2 - addWidth;
    }

    /**
     * Pulses the side's icon at once and its background 100 ms later, then adds a plus icon,
     * counts one pending vote, refreshes the text and launches a bubble. The pending counts passed
     * to addAir already include this tap, so its bubble aims at the split after the vote.
     */
    private void animateVote(View header, View bg, boolean home) {
        ScaleAnimation headerAnim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        headerAnim.setDuration(400);
        header.startAnimation(headerAnim);
        AndroidUtils.getHandler().postDelayed(new Runnable() {
            public void run() {
                ScaleAnimation bgAnim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                bgAnim.setDuration(300);
                bgAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                bg.startAnimation(bgAnim);
            }
        }, 100);

        addPlusIcon(home);
        if (home) {
            pendingHomeVotes++;
        } else {
            pendingAwayVotes++;
        }
        updateCounts();
        addAir(home, pendingHomeVotes, pendingAwayVotes);
    }


    public int getContainerHeight() {
        return containerHeight;
    }

    /**
     * Empty for zero and plain digits up to 9999. Above that, count / 10000 is passed to
     * TextUtil.formatDoubleWithOptions with a trailing "w", so 25000 becomes 2.5 before
     * formatting.
     */
    private String formatCount(int count) {
        String text;
        if (count == 0) {
            return "";
        } else if (count > 9999) {
            text = TextUtil.formatDoubleWithOptions((double) (count / 10000F), 1, false) + "w";
            return text;
        } else {
            text = count + "";
            return text;
        }
    }

    /**
     * Random control point: x in [0, randomRange), and y in the lower half of the travel height
     * when first is true, otherwise in the upper half, so the curve heads upward from the bottom.
     * Random.nextInt throws IllegalArgumentException for a bound of zero or less. containerHeight
     * - addHeight must therefore be at least 2, which needs measure() to have run on a laid-out
     * layer.
     */
    private PointF randomPoint(boolean first) {
        PointF p = new PointF();
        p.x = random.nextInt(randomRange);
        int rangeHeight = containerHeight - addHeight;
        if (first) {
            p.y = rangeHeight / 2 + random.nextInt(rangeHeight / 2);
        } else {
            p.y = random.nextInt(rangeHeight / 2);
        }
        return p;
    }

    /**
     * Adds a bubble of airWidth by airHeight, vertically centered and pinned to its own side of
     * airLayer. offsetHome and offsetAway are the votes added on top of the committed totals when
     * working out where it stops.
     */
    public void addAir(boolean home, int offsetHome, int offsetAway) {
        View view = new View(activity);
        if (home) {
            view.setBackgroundResource(R.drawable.team_support_home_air);
        } else {
            view.setBackgroundResource(R.drawable.team_support_away_air);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(airWidth, airHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (home) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        airLayer.addView(view, params);
        floatAir(view, home, offsetHome, offsetAway);
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    // 气泡飞向比例分界处，结束后刷新比例
    private void floatAir(View view, boolean home, int offsetHome, int offsetAway) {
        float homeRatio;
        // Computes the split including the offsets: 30 home and 10 away with offsets 2 and 0 give
        // a total of 42 and a homeRatio of 32 / 42 ≈ 0.76. An empty total gives an even split.
        int totalVotes = homeVotes + offsetHome + awayVotes + offsetAway;
        if (totalVotes > 0) {
            homeRatio = (0f + homeVotes + offsetHome) / totalVotes;
        } else {
            homeRatio = 0.5F;
        }

        float awayRatio = 1 - homeRatio;
        // Translation is relative to airLayer's width. A home bubble moves right by its ratio less
        // overlapRatio, and an away bubble moves left by its own. With homeRatio 0.76 and
        // overlapRatio 0.1, a home bubble travels 0.66 of the width.
        float offsetRatio = home ? homeRatio - overlapRatio : -(awayRatio - overlapRatio);
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, offsetRatio, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            // Each finished bubble is removed first, so the child count shows whether others are
            // still in flight. Only the last one refreshes the bars from the full totals and
            // commits pending votes. Earlier ones apply the split captured when they started, held
            // in the local homeRatio and awayRatio that shadow the fields.
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                getAirLayer(TeamSupportPanel.this).removeView(view);
                if (getAirLayer(TeamSupportPanel.this).getChildCount() == 0) {
                    refreshRatios();
                    applyPendingOf(TeamSupportPanel.this);
                } else {
                    applyRatiosOf(TeamSupportPanel.this, homeRatio, awayRatio);
                }

                // The vs icon's background must be an AnimationDrawable or null, or this cast
                // throws. setVisible with restart true rewinds it to the first frame before it
                // starts again.
                AnimationDrawable vsBg = (AnimationDrawable) getVsIcon(TeamSupportPanel.this).getBackground();
                if (vsBg != null) {
                    vsBg.setVisible(true, true);
                    vsBg.start();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Places a plus icon in the bottom corner of addLayer on the tapped side, inset by addMargin,
     * which is where createAirAnimator's path begins.
     */
    public void addPlusIcon(boolean home) {
        View view = new View(activity);
        view.setBackgroundResource(R.drawable.team_support_add);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(addWidth, addHeight);
        if (home) {
            params.leftMargin = addMargin;
            params.gravity = Gravity.START | Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.END | Gravity.BOTTOM;
            params.rightMargin = addMargin;
        }
        addLayer.addView(view, params);
        startPlusAnimation(view, home);
    }

    /**
     * Removes the icon from addLayer when its animation ends, so icons from repeated taps do not
     * accumulate.
     */
    public synchronized void startPlusAnimation(View view, boolean home) {
        if (view != null) {
            AnimatorSet set = createAddAnimatorSet(view, home);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                    getAddLayer(TeamSupportPanel.this).removeView(view);
                }
            });
            set.start();
        }
    }

    /**
     * Any value other than HOME or AWAY, NONE included, shows both icons unselected.
     */
    public void setSelection(int side) {
        if (side == SupportSide.HOME) {
            homeIcon.setImageResource(R.drawable.team_support_home_selected);
            awayIcon.setImageResource(R.drawable.team_support_away);
        } else if (side == SupportSide.AWAY) {
            homeIcon.setImageResource(R.drawable.team_support_home);
            awayIcon.setImageResource(R.drawable.team_support_away_selected);
        } else {
            homeIcon.setImageResource(R.drawable.team_support_home);
            awayIcon.setImageResource(R.drawable.team_support_away);
        }
    }

    /**
     * Recomputes the split from committed plus pending votes, falling back to 0.5 each when there
     * are none. It then stores the split in the fields and applies it.
     */
    public void refreshRatios() {
        int totalVotes = homeVotes + pendingHomeVotes + awayVotes + pendingAwayVotes;
        if (totalVotes > 0) {
            homeRatio = (homeVotes + pendingHomeVotes + 0F) / totalVotes;
        } else {
            homeRatio = 0.5F;
        }
        awayRatio = 1F - homeRatio;
        applyRatios(homeRatio, awayRatio);
    }

    /**
     * Home and away bars get the plain ratios, and each cover gets its ratio minus overlapRatio.
     * setWeight floors that at 0, so 0.05 - 0.1 gives 0.
     */
    private void applyRatios(float homeRatio, float awayRatio) {
        setWeight(homeView, homeRatio);
        setWeight(awayView, awayRatio);
        setWeight(homeCover, homeRatio - overlapRatio);
        setWeight(awayCover, awayRatio - overlapRatio);
    }

    /**
     * Takes effect only for views inside a LinearLayout; other layout params are left alone.
     * Passing the params back through setLayoutParams makes the new weight trigger a relayout.
     */
    private void setWeight(View view, float weight) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.weight = weight < 0F ? 0F : weight;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Replaces the committed totals without touching pending taps or the count text, then redraws
     * the bars.
     */
    public void setVotes(int homeVotes, int awayVotes) {
        this.homeVotes = homeVotes;
        this.awayVotes = awayVotes;
        refreshRatios();
    }

    public void setListener(SupportListener listener) {
        this.listener = listener;
    }

    /**
     * count is the number of votes just committed for that side, not the running total.
     */
    public interface SupportListener {
        void onCountChanged(boolean home, int count);
    }

    /**
     * Values accepted by setSelection.
     */
    public interface SupportSide {
        int HOME = 1;
        int AWAY = -1;
        int NONE = 0;
    }
}
