/*
 * Shows live match notices in a popup at the bottom of the anchor's window, with sound and
 * vibration. Each kind of output is gated per hint type by its own AppPreferences switch.
 * showHints is the entry point: it shows one or two hints, then ranks their types to pick one type
 * and one sound for playSound and vibrate. The popup holds at most two rows, the newest last, and
 * closes five seconds after the latest hint. Rows that are removed are pooled, at most two, and
 * reused for the same sport.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;

import app.news.prefs.AppPreferences;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事消息
 */
public class MatchHintManager {

    /**
     * These colours are read once from resources; football rows use them to colour the score of
     * the side the event belongs to.
     */
    public int redColor;
    public int yellowColor;
    public int whiteColor;

    /**
     * The popup is shown in anchorView's window. When anchorView is null, rows are still added but
     * the popup is never shown.
     */
    public View anchorView;
    public PopupWindow popupWindow;
    public LinearLayout container;
    public Context context;
    public Handler handler;
    /**
     * dismissRunnable is posted on handler and reposted for each hint, so the popup closes 5000 ms
     * after the latest one.
     */
    public Runnable dismissRunnable;
    /**
     * A pool of at most two row views for reuse. A pooled row may have the football or the
     * basketball layout.
     */
    public List<View> recycledViews;

    //音效
    public SoundPool soundPool;
    public int doorbellSoundId;        //默认音效（门铃)
    public int yesSoundId;
    public int victorySoundId;
    public int whistleSoundId;         //吹哨声
    public int ballDingDongSoundId;    //进球（叮铃
    public int goalWhistleSoundId;     //进球（哨声
    public int goalCheerSoundId;       //进球（加油
    public int goalNotifySoundId;      //进球（通知


    public MatchHintManager(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;

        whiteColor = AndroidUtils.getColor(R.color.white);
        redColor = AndroidUtils.getColor(R.color.text_red_color);
        yellowColor = AndroidUtils.getColor(R.color.text_yellow_color);
        initView();
        // new Handler() binds to the constructing thread's Looper, so the manager must be built on
        // a thread that has one, normally the main thread.
        handler = new Handler();
        dismissRunnable = new Runnable() {

            @Override
            public void run() {
                popupWindow.dismiss();
            }
        };

        // On dismiss, the pool is topped up to two rows: an empty pool takes the first two
        // children, a pool of one takes the first child, and a full pool takes none. All rows are
        // then removed so the next show starts from an empty container.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                int size = recycledViews.size();
                int count = container.getChildCount();
                if (size == 1) {
                    if (count > 0) {
                        recycledViews.add(container.getChildAt(0));
                    }
                } else if (size == 0) {
                    if (count >= 2) {
                        recycledViews.add(container.getChildAt(0));
                        recycledViews.add(container.getChildAt(1));
                    } else if (count > 0) {
                        recycledViews.add(container.getChildAt(0));
                    }
                }
                container.removeAllViews();
            }
        });
        recycledViews = new ArrayList<>();

        // Sounds load here, and playSound loads them again if release has cleared soundPool.
        loadSounds();
    }

    /**
     * These static accessors return the colours read in the constructor.
     */
    public static int getRedColor(MatchHintManager obj) {
        return obj.redColor;
    }

    public static int getWhiteColor(MatchHintManager obj) {
        return obj.whiteColor;
    }

    public static int getYellowColor(MatchHintManager obj) {
        return obj.yellowColor;
    }

    private void initView() {
        container = (LinearLayout) AndroidUtils.inflateView(R.layout.match_hint);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    , true);
            popupWindow.setContentView(container);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.MatchHintPopu);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void loadSounds() {
        // The pool allows one stream on the system stream, so at most one notice sound plays at a
        // time.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        doorbellSoundId = soundPool.load(context, R.raw.doorbell, 1);
        yesSoundId = soundPool.load(context, R.raw.yes, 1);
        victorySoundId = soundPool.load(context, R.raw.victory, 1);
        whistleSoundId = soundPool.load(context, R.raw.whistle, 1);
        ballDingDongSoundId = soundPool.load(context, R.raw.football_goal_ding_dong, 1);
        goalWhistleSoundId = soundPool.load(context, R.raw.football_goal_whistle, 1);
        goalCheerSoundId = soundPool.load(context, R.raw.football_goal_cheer, 1);
        goalNotifySoundId = soundPool.load(context, R.raw.football_goal_notify, 1);
    }

    /**
     * Removing the callbacks stops a pending close from running later. The dismiss here also runs
     * the dismiss listener, which pools the current rows.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showHint(MatchHint matchHint) {
        // Only types 1 to 4 can be shown, each when its window switch is on. Any other type, such
        // as 0, returns before a row is built.
        switch (matchHint.hintType) {
            case 1://角球
                if (!AppPreferences.isHintCornerByWindow()) {
                    return;
                }
                break;
            case 2://红牌
                if (!AppPreferences.isHintRcardByWindow()) {
                    return;
                }
                break;
            case 3://进球
                if (!AppPreferences.isHintByWindow()) {
                    return;
                }
                break;
            case 4://篮球比分
                if (!AppPreferences.isBsktHintByWindow()) {
                    return;
                }
                break;
            default:
                return;
        }
        View recyledView = null;
        HintView hintView = null;
        int size = recycledViews.size();
        if (size > 0) {
            // Rows are reused oldest first. The basketball layout is the only one with a section
            // view, and that is how a row is told apart.
            recyledView = recycledViews.remove(0);
            // A pooled row of the other sport's layout is dropped and a new one inflated.
            if ((matchHint.hintType == 4) != (recyledView.findViewById(R.id.section) != null)) {
                recyledView = null;
            }
        }
        if (matchHint.hintType == 4) {//篮球
            hintView = new BasketballHintView(recyledView, matchHint);
        } else {
            hintView = new FootballHintView(recyledView, matchHint);
        }
        // While the popup is showing, the previous newest row moves to the top and the new one is
        // appended. For example, with rows A and B showing, when C arrives A goes to the pool if
        // the pool holds fewer than two, and the container becomes B, C.
        if (popupWindow.isShowing()) {
            if (container != null) {
                if (hintView.rootView != null) {
                    int count = container.getChildCount();
                    View secondView = null;
                    View addView = hintView.rootView;
                    if (count == 1) {
                        secondView = container.getChildAt(0);
                    } else if (count == 2) {
                        View firstView = container.getChildAt(0);
                        secondView = container.getChildAt(1);
                        if (recycledViews.size() < 2) {
                            recycledViews.add(firstView);
                        }
                    }
                    container.removeAllViews();
                    container.addView(secondView, 0, itemParams);
                    container.addView(addView, 1, itemParams);

                }
            }
        } else {
            // After a dismiss the listener has emptied the container, so the new row is the only
            // one.
            container.addView(hintView.rootView, 0, itemParams);
            if (anchorView != null) {
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        // Each hint restarts the five-second timer, so a steady stream of hints keeps the popup
        // open.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 5000);

    }

    /**
     * Holds one row's root view and the text views the sports share. Subclasses first set
     * rootView, inflating a layout when nothing was recycled, then call bindViews and then
     * bindData.
     */
    public class HintView {
        public View rootView;
        public TextView leagueView;
        public TextView homeTeamView;
        public TextView awayTeamView;
        public TextView homeScoreView;
        public TextView awayScoreView;
        public MatchHint hint;

        /**
         * Texts are copied unchanged from the hint. Subclasses set their colours and their own
         * fields before calling this.
         */
        public void bindData() {
            if (hint != null) {
                leagueView.setText(hint.leagueMatchName);
                homeTeamView.setText(hint.homeTeam);
                awayTeamView.setText(hint.awayTeam);
                homeScoreView.setText(hint.homeScore);
                awayScoreView.setText(hint.awayScore);
            }
        }

        /**
         * Looks up the shared text views by id, so both row layouts must contain these ids.
         */
        public void bindViews() {
            if (rootView != null) {
                leagueView = (TextView) rootView.findViewById(R.id.league_match_name);
                homeTeamView = (TextView) rootView.findViewById(R.id.home_team);
                awayTeamView = (TextView) rootView.findViewById(R.id.away_team);
                homeScoreView = (TextView) rootView.findViewById(R.id.home_score);
                awayScoreView = (TextView) rootView.findViewById(R.id.away_score);
            }
        }
    }

    public class BasketballHintView extends HintView {
        public TextView sectionView;

        /**
         * With a null hint the row gets no root view; showHint never passes null because it reads
         * hint.hintType first.
         */
        public BasketballHintView(View recyledView, MatchHint matchHint) {
            if (matchHint != null) {
                hint = matchHint;
                rootView = recyledView;
                bindViews();
                bindData();
            }

        }

        @Override
        public void bindViews() {
            // A recycled row only arrives here if it has the basketball layout, which showHint
            // checks through the section view.
            if (rootView == null) {
                rootView = AndroidUtils.inflateView(R.layout.match_hint_basketball);
            }
            sectionView = (TextView) rootView.findViewById(R.id.section);
            super.bindViews();
        }

        @Override
        public void bindData() {
            // When MatchSettingsHelper.isSwitchOn() is true, the away side is drawn in the home
            // slots and the home side in the away slots. The colours are computed on the swapped
            // scores, so the highlight follows the numbers shown.
            sectionView.setText(hint.section);
            if (MatchSettingsHelper.isSwitchOn()) {
                setScoreColors(TextUtil.parseIntOrZero(hint.awayScore), TextUtil.parseIntOrZero(hint.homeScore));
                if (hint != null) {
                    leagueView.setText(hint.leagueMatchName);
                    // 主队客队互换
                    homeTeamView.setText(hint.awayTeam);
                    awayTeamView.setText(hint.homeTeam);
                    homeScoreView.setText(hint.awayScore);
                    awayScoreView.setText(hint.homeScore);
                }
            } else {
                setScoreColors(TextUtil.parseIntOrZero(hint.homeScore), TextUtil.parseIntOrZero(hint.awayScore));
                super.bindData();
            }
        }

        private void setScoreColors(int home, int away) {
            // The higher shown score turns yellow and fake-bold, and a tie highlights the
            // right-hand slot. For example, 98 against 101 makes the right slot yellow. Both
            // scores go through TextUtil.parseIntOrZero before the comparison.
            if (home > away) {
                homeScoreView.setTextColor(AndroidUtils.getColor(R.color.text_yellow_color6));
                awayScoreView.setTextColor(AndroidUtils.getColor(R.color.text_white_color));
                homeScoreView.getPaint().setFakeBoldText(true);
            } else {
                homeScoreView.setTextColor(AndroidUtils.getColor(R.color.text_white_color));
                awayScoreView.setTextColor(AndroidUtils.getColor(R.color.text_yellow_color6));
                awayScoreView.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Set in initView and shared by every row added to the container, giving each row the
     * container's full width.
     */
    public LinearLayout.LayoutParams itemParams;

    public class FootballHintView extends HintView {
        public View personView;
        public View ballView;
        public TextView timeView;

        /**
         * Works like the basketball row: a recycled row arrives here only if it lacks the section
         * view.
         */
        public FootballHintView(View reclyView, MatchHint matchHint) {
            if (matchHint != null) {
                hint = matchHint;
                rootView = reclyView;
                bindViews();
                bindData();
            }
        }

        @Override
        public void bindViews() {
            if (rootView == null) {
                rootView = AndroidUtils.inflateView(R.layout.match_hint_football);
            }
            personView = rootView.findViewById(R.id.person);
            if (hint != null) {
                // 角球动画使用单独尺寸
                if (hint.hintType == 1) {
                    ViewGroup.LayoutParams layoutParams = personView.getLayoutParams();
                    layoutParams.width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_158px);
                    layoutParams.height = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_124px);
                    personView.setLayoutParams(layoutParams);
                }
            }
            ballView = rootView.findViewById(R.id.ball);
            timeView = (TextView) rootView.findViewById(R.id.time);
            super.bindViews();
        }

        @Override
        public void bindData() {
            // Each event sets and starts the person animation, except the goal, which shows and
            // starts the ball animation. Types other than 0 to 3 leave the person and ball views
            // as they were.
            switch (hint.hintType) {
                case 0://黄牌
                    personView.setBackgroundResource(R.drawable.match_yellow);
                    ballView.setVisibility(View.GONE);
                    AnimationDrawable drawable2 = (AnimationDrawable) personView.getBackground();
                    if (drawable2 != null) {
                        drawable2.start();
                    }
                    // A yellow card colours the target side's score yellow; corners, red cards and
                    // goals use red.
                    setTeamColors(yellowColor, whiteColor);
                    break;
                case 1://角球
                    personView.setBackgroundResource(R.drawable.match_corner);
                    ballView.setVisibility(View.GONE);
                    AnimationDrawable drawable = (AnimationDrawable) personView.getBackground();
                    if (drawable != null) {
                        drawable.start();
                    }
                    setTeamColors(redColor, whiteColor);
                    break;
                case 2://红牌
                    personView.setBackgroundResource(R.drawable.match_red);
                    ballView.setVisibility(View.GONE);
                    AnimationDrawable drawable3 = (AnimationDrawable) personView.getBackground();
                    if (drawable3 != null) {
                        drawable3.start();
                    }
                    setTeamColors(redColor, whiteColor);
                    break;
                case 3://进球
                    personView.setBackgroundResource(R.drawable.match_goal_person);
                    ballView.setVisibility(View.VISIBLE);
                    AnimationDrawable ballDrawable = (AnimationDrawable) ballView.getBackground();
                    if (ballDrawable != null) {
                        ballDrawable.start();
                    }
                    setTeamColors(redColor, whiteColor);
                    break;
            }
            timeView.setText(hint.time);
            super.bindData();
        }

        private void setTeamColors(int teamColor, int normalColor) {
            // hintTarget 1 marks the home side; any other value colours the away score instead.
            if (hint.hintTarget == 1) {
                homeScoreView.setTextColor(teamColor);
                awayScoreView.setTextColor(normalColor);
            } else {
                homeScoreView.setTextColor(normalColor);
                awayScoreView.setTextColor(teamColor);
            }
        }

        public void setBackgroundAndColor(int bgRes, int textColor) {
            homeScoreView.setBackgroundResource(bgRes);
            awayScoreView.setBackgroundResource(bgRes);
            homeScoreView.setTextColor(textColor);
            awayScoreView.setTextColor(textColor);
        }
    }

    public void playSound(int hintType, int soundId) {
        // Mirrors showHint: types 1 to 4 each play only if their voice switch is on, and any other
        // type stays silent.
        switch (hintType) {
            case 1://角球
                if (!AppPreferences.isHintCornerByVoice()) {
                    return;
                }
                break;
            case 2://红牌
                if (!AppPreferences.isHintRcardVoice()) {
                    return;
                }
                break;
            case 3://进球
                if (!AppPreferences.isHintVoice()) {
                    return;
                }
                break;
            case 4://篮球比分
                if (!AppPreferences.isBsktHintVoice()) {
                    return;
                }
                break;
            default:
                return;
        }

        if (soundPool == null) {
            //如果资源已经释放了就重新加载
            loadSounds();
        }
        //默认音效是门铃声
        int defaultSoundId = doorbellSoundId;
        // Maps the raw resource id chosen in showHints to the sample loaded for it. An id with no
        // case, including R.raw.doorbell itself, plays the doorbell sample; for example,
        // R.raw.football_goal_cheer plays goalCheerSoundId.
        switch (soundId) {
            case R.raw.victory:
                defaultSoundId = victorySoundId;
                break;
            case R.raw.yes:
                defaultSoundId = yesSoundId;
                break;
            case R.raw.whistle:
                defaultSoundId = whistleSoundId;
                break;
            case R.raw.football_goal_ding_dong:
                defaultSoundId = ballDingDongSoundId;
                break;
            case R.raw.football_goal_whistle:
                defaultSoundId = goalWhistleSoundId;
                break;
            case R.raw.football_goal_cheer:
                defaultSoundId = goalCheerSoundId;
                break;
            case R.raw.football_goal_notify:
                defaultSoundId = goalNotifySoundId;
                break;
        }
        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(defaultSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * 振动
     *
     * @param hintType 赛事消息类型
     */
    public void vibrate(int hintType) {
        // Uses the same type gating as showHint, with the shake switches.
        switch (hintType) {
            case 1://角球
                if (!AppPreferences.isHintCornerByShake()) {
                    return;
                }
                break;
            case 2://红牌
                if (!AppPreferences.isHintRcardByShake()) {
                    return;
                }
                break;
            case 3://进球
                if (!AppPreferences.isHintByShake()) {
                    return;
                }
                break;
            case 4://篮球比分
                if (!AppPreferences.isBsktHintByShake()) {
                    return;
                }
                break;
            default:
                return;
        }

        try {
            Context context = AndroidUtils.getContext();
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Any running vibration is cancelled before a fixed one-second one starts. An
                // exception from the service is printed and dropped.
                vibrator.cancel();
                long predefinedMilliseconds = 1000;
                vibrator.vibrate(predefinedMilliseconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With two or more hints, only the first two are shown. If pickHintType cannot rank the pair,
     * nothing is shown, played or vibrated. For example, a corner followed by a goal gives type 3
     * and the second hint's goal ring.
     */
    public static void showHints(MatchHintManager matchHintManager, List<MatchHint> matchHints) {
        if (matchHintManager == null || matchHints == null) {
            return;
        }
        int size = matchHints.size();
        if (size <= 0) {
            return;
        }
        int hintType = -1;//赛事消息类型
        int soundId = R.raw.football_goal_whistle;//音效
        if (size > 1) {
            MatchHint hint1 = matchHints.get(0);
            MatchHint hint2 = matchHints.get(1);
            if (hint1 == null || hint2 == null) {
                return;
            }
            soundId = pickSoundId(hint1, hint2);
            hintType = pickHintType(hint1, hint2);
            if (hintType == -1) {
                return;
            }
            matchHintManager.showHint(hint1);
            matchHintManager.showHint(hint2);
        } else {
            MatchHint firstHint = matchHints.get(0);
            // A single hint takes its own type and sound, with no ranking.
            soundId = getHintSoundId(firstHint);
            hintType = firstHint.hintType;
            matchHintManager.showHint(matchHints.get(0));
        }

        matchHintManager.playSound(hintType, soundId);
        matchHintManager.vibrate(hintType);
    }

    /**
     * 优先级: 篮球比分（仅看第一条） > 进球 > 红牌 > 角球
     */
    public static int pickHintType(MatchHint matchHint1, MatchHint matchHint2) {
        if (matchHint1 == null || matchHint2 == null) {
            return -1;
        }
        // Returns -1 when neither hint is a goal, red card or corner and the first is not
        // basketball, for example two yellow cards of type 0.
        int hintType = -1;
        if (matchHint1.hintType == 4) {
            hintType = 4;
        } else if (matchHint1.hintType == 3) {
            hintType = 3;
        } else if (matchHint2.hintType == 3) {
            hintType = 3;
        } else if (matchHint1.hintType == 2) {
            hintType = 2;
        } else if (matchHint2.hintType == 2) {
            hintType = 2;
        } else if (matchHint1.hintType == 1) {
            hintType = 1;
        } else if (matchHint2.hintType == 1) {
            hintType = 1;
        }
        return hintType;
    }

    /**
     * Corners and any other type keep the football_goal_whistle default. Basketball uses the
     * stored basketball ring, and goals and red cards pick their ring by side.
     */
    public static int getHintSoundId(MatchHint matchHint) {
        int result = R.raw.football_goal_whistle;
        if (matchHint.hintType == 4) {
            result = AppPreferences.getBsktRing();
        } else if (matchHint.hintType == 3) {
            result = getGoalSoundId(matchHint);
        } else if (matchHint.hintType == 2) {
            result = getRedCardSoundId(matchHint);
        }
        return result;
    }

    /**
     * Uses the same order as pickHintType so the sound matches the chosen type. A pair of corners
     * falls back to football_goal_whistle.
     */
    public static int pickSoundId(MatchHint matchHint1, MatchHint matchHint2) {
        if (matchHint1 == null || matchHint2 == null) {
            return R.raw.football_goal_whistle;
        }
        int result = R.raw.football_goal_whistle;
        if (matchHint1.hintType == 4) {
            result = AppPreferences.getBsktRing();
        } else if (matchHint1.hintType == 3) {
            result = getGoalSoundId(matchHint1);
        } else if (matchHint2.hintType == 3) {
            result = getGoalSoundId(matchHint2);
        } else if (matchHint1.hintType == 2) {
            result = getRedCardSoundId(matchHint1);
        } else if (matchHint2.hintType == 2) {
            result = getRedCardSoundId(matchHint2);
        }
        return result;
    }

    /**
     * hintTarget 1 picks the home ring and any other value picks the away ring; a null hint keeps
     * the whistle default.
     */
    public static int getRedCardSoundId(MatchHint matchHint) {
        int result = R.raw.football_goal_whistle;
        if (matchHint != null) {
            if (matchHint.hintTarget == 1) {
                result = AppPreferences.getRedHomeRing();
            } else {
                result = AppPreferences.getRedAwayRing();
            }
        }
        return result;
    }

    /**
     * Uses the same side rule as getRedCardSoundId, with the goal rings.
     */
    public static int getGoalSoundId(MatchHint matchHint) {
        int result = R.raw.football_goal_whistle;
        if (matchHint != null) {
            if (matchHint.hintTarget == 1) {
                result = AppPreferences.getFootballGoalHomeRing();
            } else {
                result = AppPreferences.getFootballGoalAwayRing();
            }
        }
        return result;
    }
}
