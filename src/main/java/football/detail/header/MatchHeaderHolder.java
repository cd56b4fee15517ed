/*
 * Fills a match header and lineup view and turns it into a shareable bitmap. The constructor looks
 * up header widgets under head_root_view, and the lineup title and injury views under the passed
 * root. captureShareImage drives everything. First updateContent fills the header through
 * updateHeader, setWeatherBackground and updateLiveIcons. It then lets the lineup renderer draw
 * into the root, binds the injury list through InjuredAdapter and shows the QR code. One second
 * later the root is captured and handed to the listener. rootView is shared state: renderLineup
 * may replace it, and every later step, including the delayed capture, reads the replaced value.
 */
package football.detail.header;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailTeamEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.view.NoScrollListView;

import app.ui.adapter.BaseListAdapter;
import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.ui.binding.ViewBinder;
import app.football.live.adapter.FootballTeamExpandAdapter;
import image.glide.ImageLoader;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;
import app.share.ShareQrLoader;

import java.util.List;

public class MatchHeaderHolder extends ShareQrLoader {
    /**
     * Match data read by updateHeader and updateContent. When it is null, the header fields stay
     * as inflated and a null share URL is passed on.
     */
    public MatchDetailInfoEntity.MatchDetailInfo matchInfo;
    /**
     * This is the root that is captured for sharing. updateContent replaces it with whatever
     * renderLineup returns.
     */
    public View rootView;
    /**
     * Supplies the lineup title, renders the lineup into the root, and provides the injury pairs
     * and their header binding. updateContent uses it without a null check, so it must be set.
     */
    public FootballTeamExpandAdapter.LineupData lineupRenderer;
    /**
     * Container for the header widgets; its background is chosen from the weather text.
     */
    public View headRootView;
    public ImageView homeLogo;

    public TextView leagueName;

    public TextView matchTime;

    public TextView score;

    public TextView matchState;

    public TextView matchStateFlag;

    public ImageView awayLogo;

    public TextView homeName;

    public TextView awayName;

    public View liveLayout;

    public View liveLine;

    public View videoLive;

    public View animLive;

    public TextView lineupTitle;

    public View injuredLayout;

    public NoScrollListView injuredList;

    /**
     * Binds one row per InjuryPair, with the home player in the left columns and the away player
     * in the right. It is an inner class so it can reach the outer setPlayerText.
     */
    public class InjuredAdapter extends BaseListAdapter<FootballTeamExpandAdapter.InjuryPair> {
        public InjuredAdapter(List<FootballTeamExpandAdapter.InjuryPair> list) {
            super(list);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View itemView = view;
            if (view == null) {
                itemView = inflater.inflate(R.layout.football_team_injured_situation_item, viewGroup, false);
            }
            // A null pair, or a pair whose two sides are both null, returns the view without
            // binding any field.
            FootballTeamExpandAdapter.InjuryPair pair = (FootballTeamExpandAdapter.InjuryPair) getItem(position);
            if (pair == null) {
                return itemView;
            }
            FootballDetailTeamEntity.InJury homeInjury = pair.home;
            FootballDetailTeamEntity.InJury awayInjury = pair.away;
            if (homeInjury == null && awayInjury == null) {
                return itemView;
            }
            if (homeInjury != null) {
                ViewBinder.setVisibility(itemView, R.id.miv_home_player_picture, View.VISIBLE);
                // Each side passes its own placeholder drawable to the image load, and the circle
                // avatar background is applied behind the picture.
                ViewBinder.loadImageNoCheck(itemView, R.id.miv_home_player_picture, homeInjury.getLogo(), R.drawable.home_empty_image, false);
                ViewBinder.setBackgroundRes(itemView, R.id.miv_home_player_picture, R.drawable.circle_avatar_default);
                ViewBinder.setTextString(itemView, R.id.mtv_home_player_name, homeInjury.getName_j());
                MatchHeaderHolder.this.setPlayerText(itemView, R.id.mtv_home_player_number, homeInjury.getNumber(), R.id.mtv_home_player_position, homeInjury.getPlace());
                ViewBinder.setTextString(itemView, R.id.mtv_home_player_score, homeInjury.getReason());
            } else {
                // A missing side is blanked rather than skipped because the row view may be
                // recycled. INVISIBLE keeps the picture's space in the layout.
                ViewBinder.setVisibility(itemView, R.id.miv_home_player_picture, View.INVISIBLE);
                ViewBinder.setTextString(itemView, R.id.mtv_home_player_name, "");
                MatchHeaderHolder.this.setPlayerText(itemView, R.id.mtv_home_player_number, "", R.id.mtv_home_player_position, "");
                ViewBinder.setTextString(itemView, R.id.mtv_home_player_score, "");
            }
            if (awayInjury != null) {
                ViewBinder.setVisibility(itemView, R.id.miv_away_player_picture, View.VISIBLE);
                ViewBinder.loadImageNoCheck(itemView, R.id.miv_away_player_picture, awayInjury.getLogo(), R.drawable.away_empty_image, false);
                ViewBinder.setBackgroundRes(itemView, R.id.miv_away_player_picture, R.drawable.circle_avatar_default);
                ViewBinder.setTextString(itemView, R.id.mtv_away_player_name, awayInjury.getName_j());
                MatchHeaderHolder.this.setPlayerText(itemView, R.id.mtv_away_player_number, awayInjury.getNumber(), R.id.mtv_away_player_position, awayInjury.getPlace());
                ViewBinder.setTextString(itemView, R.id.mtv_away_player_score, awayInjury.getReason());
                // Returning here skips the away blanking below, which runs only when awayInjury is
                // null.
                return itemView;
            }
            ViewBinder.setVisibility(itemView, R.id.miv_away_player_picture, View.INVISIBLE);
            ViewBinder.setTextString(itemView, R.id.mtv_away_player_name, "");
            MatchHeaderHolder.this.setPlayerText(itemView, R.id.mtv_away_player_number, "", R.id.mtv_away_player_position, "");
            ViewBinder.setTextString(itemView, R.id.mtv_away_player_score, "");
            return itemView;
        }
    }

    /**
     * Only stores references; nothing is drawn until captureShareImage runs updateContent.
     */
    public MatchHeaderHolder(View view, MatchDetailInfoEntity.MatchDetailInfo matchInfo, FootballTeamExpandAdapter.LineupData lineupRenderer) {
        this.matchInfo = matchInfo;
        this.lineupRenderer = lineupRenderer;
        this.rootView = view;
        this.headRootView = view.findViewById(R.id.head_root_view);
        this.homeLogo = (ImageView) this.headRootView.findViewById(R.id.head_home_logo);
        this.leagueName = (TextView) this.headRootView.findViewById(R.id.tv_league_name);
        this.matchTime = (TextView) this.headRootView.findViewById(R.id.time);
        this.score = (TextView) this.headRootView.findViewById(R.id.score);
        this.matchState = (TextView) this.headRootView.findViewById(R.id.match_state);
        this.matchStateFlag = (TextView) this.headRootView.findViewById(R.id.match_state_flag);
        this.awayLogo = (ImageView) this.headRootView.findViewById(R.id.head_away_logo);
        this.homeName = (TextView) this.headRootView.findViewById(R.id.head_home_name);
        this.awayName = (TextView) this.headRootView.findViewById(R.id.head_away_name);
        this.liveLayout = this.headRootView.findViewById(R.id.ll_live);
        this.liveLine = this.headRootView.findViewById(R.id.live_line);
        this.videoLive = this.headRootView.findViewById(R.id.video_live);
        this.animLive = this.headRootView.findViewById(R.id.anim_live);
        this.lineupTitle = (TextView) this.rootView.findViewById(R.id.tv_lineup_title);
        this.injuredLayout = this.rootView.findViewById(R.id.layout_injured);
        this.injuredList = (NoScrollListView) this.rootView.findViewById(R.id.injured_list);
    }

    /**
     * Static accessor for the current root. After updateContent has run, this may differ from the
     * view passed to the constructor.
     */
    public static View rootViewOf(MatchHeaderHolder holder) {
        return holder.rootView;
    }

    /**
     * Picks one drawable by exact string match on the weather text, with several case labels
     * sharing each drawable. Null or empty text sets the default at once. Any unlisted text also
     * ends with the default, because backgroundRes starts there.
     */
    private void setWeatherBackground(String weather) {
        int backgroundRes = R.drawable.match_football_default_bg;
        if (TextUtils.isEmpty(weather)) {
            this.headRootView.setBackgroundResource(R.drawable.match_football_default_bg);
            return;
        }
        switch (weather) {
            case "\u4e0b\u96ea":
            case "\u96ea":
                backgroundRes = R.drawable.weather_snowy_bg;
                break;
            case "\u4e2d\u96e8":
            case "\u5730\u533a\u6027\u96f7\u66b4":
            case "\u5730\u5340\u6027\u96f7\u66b4":
            case "\u5927\u96e8":
            case "\u5fae\u96e8":
            case "\u6709\u96e8":
            case "\u96f7\u66b4":
            case "\u96f7\u9635\u96e8":
            case "\u96f7\u9663\u96e8":
                backgroundRes = R.drawable.weather_rainy_bg;
                break;
            case "\u591a\u4e91":
            case "\u591a\u8553":
            case "\u6709\u4e91":
            case "\u6709\u8553":
            case "\u95f4\u4e2d\u6709\u4e91":
            case "\u9593\u4e2d\u6709\u4e91":
            case "\u9634\u5929":
                backgroundRes = R.drawable.weather_cloudy_bg;
                break;
            case "\u5927\u81f4\u5929\u6674":
            case "\u5929\u6674":
                backgroundRes = R.drawable.weather_sunny_bg;
                break;
            case "\u6709\u96fe":
            case "\u6709\u9727":
                backgroundRes = R.drawable.weather_hazy_bg;
                break;
            default:
                break;
        }
        this.headRootView.setBackgroundResource(backgroundRes);
    }

    private void updateHeader() {
        MatchDetailInfoEntity.MatchDetailInfo info = this.matchInfo;
        if (info == null) {
            return;
        }
        // The match state drives the live flag here and the score and minute formatting below.
        int state = info.getMatch_state();
        setWeatherBackground(this.matchInfo.getWeather());
        TextView textView = this.matchStateFlag;
        if (textView != null) {
            // The flag shows only in the first or second half. Every other state uses INVISIBLE,
            // which keeps its space.
            if (state == MatchTextHelper.STATUS_FIRST_HALF || state == MatchTextHelper.STATUS_SECOND_HALF) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
        // Only these three views are null-checked. If any of them is null, the names, score, time,
        // minute, logos and live icons are all left unset.
        if (this.leagueName != null && this.homeName != null && this.awayName != null) {
            if (TextUtils.isEmpty(this.matchInfo.getLeague_extra())) {
                this.leagueName.setText(this.matchInfo.getLeagueName());
            } else {
                // The extra league text is appended after two spaces; when it is empty, only the
                // league name shows.
                this.leagueName.setText(this.matchInfo.getLeagueName() + "  " + this.matchInfo.getLeague_extra());
            }
            this.homeName.setText(this.matchInfo.getHomeName());
            this.awayName.setText(this.matchInfo.getAwayName());
            this.score.setText(MatchTextHelper.formatScoreText(state, this.matchInfo.getHome_whole_goals(), this.matchInfo.getAway_whole_goals()));
            // Match time arrives with dashes and seconds and is cut to month, day, hour and
            // minute.
            this.matchTime.setText(DateUtil.reformatDate(this.matchInfo.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            this.matchState.setText(MatchTextHelper.getMinuteText(this.matchInfo.getMatchTimeData(), state, this.matchInfo.getActualStartTimeMillis(), 0));
            String home_icon = this.matchInfo.getHome_icon();
            // A logo is requested only for a non-empty URL; otherwise the view keeps its current
            // drawable. The home and away calls differ only in placeholder and circle color.
            if (!TextUtils.isEmpty(home_icon)) {
                ImageLoader.loadWithCorners(this.homeLogo, home_icon, R.drawable.team_logo_home, ImageView.ScaleType.FIT_CENTER, AndroidUtils.getColor(R.color.match_home_logo_circle), 4.0f, null, false);
            }
            String away_icon = this.matchInfo.getAway_icon();
            if (!TextUtils.isEmpty(away_icon)) {
                ImageLoader.loadWithCorners(this.awayLogo, away_icon, R.drawable.team_logo_away, ImageView.ScaleType.FIT_CENTER, AndroidUtils.getColor(R.color.match_away_logo_circle), 4.0f, null, false);
            }
            updateLiveIcons(this.matchInfo);
        }
    }

    /**
     * Video shows only with the video switch on and live addresses. Animation shows only when
     * ads are enabled and an animation value is present. With neither, the whole live layout is
     * GONE.
     */
    private void updateLiveIcons(MatchDetailInfoEntity.MatchDetailInfo info) {
        int showVideo;
        int showAnimation = 0;
        if (info != null) {
            // The flags are plain 0 or 1 ints. A null info leaves both at 0, which hides the whole
            // live layout.
            showVideo = (!MatchListState.zqLive || !info.hasMatchLiveAddressList()) ? 0 : 1;
            if (MatchListState.isAdEnabled() && !TextUtils.isEmpty(info.getAnimation())) {
                showAnimation = 1;
            }
        } else {
            showVideo = 0;
            showAnimation = 0;
        }
        if (showVideo == 0 && showAnimation == 0) {
            this.liveLayout.setVisibility(View.GONE);
            return;
        }
        this.liveLayout.setVisibility(View.VISIBLE);
        // When exactly one flag is set, that icon shows, the other is GONE, and the divider line
        // is GONE because there is nothing to separate. Reaching the end of the method means both
        // flags are set, so all three views show.
        if (showVideo == 0 || showAnimation == 0) {
            if (showVideo != 0) {
                this.videoLive.setVisibility(View.VISIBLE);
                this.animLive.setVisibility(View.GONE);
            } else {
                this.videoLive.setVisibility(View.GONE);
                this.animLive.setVisibility(View.VISIBLE);
            }
            this.liveLine.setVisibility(View.GONE);
            return;
        }
        this.videoLive.setVisibility(View.VISIBLE);
        this.animLive.setVisibility(View.VISIBLE);
        this.liveLine.setVisibility(View.VISIBLE);
    }

    // Shows the bold shirt number and the position, hiding each view when its text is blank.
    private void setPlayerText(View view, int numberId, String number, int positionId, String position) {
        // The null check runs before trim, so null, empty and whitespace-only text all hide the
        // view. INVISIBLE keeps its space, so the player columns stay aligned.
        if (number != null && !TextUtils.isEmpty(number.trim())) {
            ViewBinder.setVisibility(view, numberId, View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The number is placed into a string resource before the span is applied, so the bold
            // covers the formatted text rather than only the raw number.
            builder.append(AndroidUtils.formatString(R.string.match_details_player_num, number));
            // The span ends one character before the end, so the last character of the formatted
            // number is not bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ViewBinder.setCharSequenceText(view, numberId, builder);
        } else {
            ViewBinder.setVisibility(view, numberId, View.INVISIBLE);
        }
        if (position != null && !TextUtils.isEmpty(position.trim())) {
            ViewBinder.setVisibility(view, positionId, View.VISIBLE);
            ViewBinder.setTextString(view, positionId, position);
        } else {
            ViewBinder.setVisibility(view, positionId, View.INVISIBLE);
        }
    }

    private void updateContent() {
        updateHeader();
        MatchDetailInfoEntity.MatchDetailInfo info = this.matchInfo;
        // The share URL is read before rendering; a null info yields a null URL for
        // showShareQrCode.
        String app_share_url = info != null ? info.getApp_share_url() : null;
        if (this.lineupTitle != null) {
            this.lineupTitle.setText(this.lineupRenderer.getTitleText());
        }
        // Later steps must use the returned root: bindHeader, the QR lookup and the delayed
        // capture all read this.rootView after this assignment.
        this.rootView = this.lineupRenderer.renderLineup(this.rootView);
        // With no injuries the section is GONE and no new adapter is set. Otherwise the header is
        // bound first and a fresh InjuredAdapter is attached to the list.
        if (AndroidUtils.isListEmpty(this.lineupRenderer.getInjuries())) {
            this.injuredLayout.setVisibility(View.GONE);
        } else {
            this.injuredLayout.setVisibility(View.VISIBLE);
            this.lineupRenderer.bindHeader(this.rootView);
            this.injuredList.setAdapter(new InjuredAdapter(this.lineupRenderer.getInjuries()));
        }
        showShareQrCode((ImageView) this.rootView.findViewById(R.id.iv_qr_code), app_share_url);
    }

    /**
     * Static entry to the private setPlayerText for callers outside the class, with the same blank
     * handling.
     */
    public static void bindPlayerText(MatchHeaderHolder matchHeaderHolder, View view, int numberId, String number, int positionId, String position) {
        matchHeaderHolder.setPlayerText(view, numberId, number, positionId, position);
    }

    /**
     * Each call re-renders the content and schedules its own capture, so two calls deliver two
     * bitmaps when both captures succeed.
     */
    public void captureShareImage() {
        updateContent();
        // Gives the layout time to measure before it is drawn into a bitmap.
        AndroidUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The width is the full screen width and the height is the root's measured height
                // at capture time. A null listener or null bitmap ends the run with no callback,
                // so the caller gets no failure signal.
                Bitmap captureBitmap = BitmapUtils.captureView(MatchHeaderHolder.this.rootView, ScreenUtils.getScreenWidth(), MatchHeaderHolder.this.rootView.getMeasuredHeight());
                ShareQrLoader.QrLoadCallback listener = MatchHeaderHolder.this.getListener();
                if (listener == null || captureBitmap == null) {
                    return;
                }
                listener.onBitmapReady(captureBitmap);
            }
        }, 1000L);
    }
}
