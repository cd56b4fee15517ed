/*
 * Builds the groups and rows of an expandable list that shows one football match's team data: the
 * starting lineup (as a pitch drawing or as paired player rows), substitutions, bench, injuries, a
 * formation model and the previous match's starters. bindData turns one FootballDetailTeamEntity
 * into matching lists of groups and typed child items and passes them to setData. getChildView
 * then picks a binder by each item's child type. The builders and binders share the adapter fields
 * lineupData, the bench lists and matchDetail, so setMatchDetail has to run before bindData for
 * the match state to count. lineupData is also what ShareListener receives when a share area is
 * tapped.
 */
package app.football.live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseExpandGroup;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailTeamEntity;
import com.privolix.mala.sports.view.IconTextView;
import com.privolix.mala.sports.view.RingProgressBar;
import com.privolix.mala.sports.view.StickyTopExpandableListView;

import app.ui.adapter.BaseExpandAdapter;
import app.ui.binding.ViewBinder;
import app.match.helper.MatchTextHelper;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Groups are NormalExpandGroup instances and children are BaseTypeItem subclasses. Both lists are
 * built afresh on each bindData call and handed to the base class through setData. The binders
 * read them back with getGroup and getChild.
 */
public class FootballTeamExpandAdapter extends BaseExpandAdapter {
    /**
     * Child type codes tag each BaseTypeItem and select the binder in getChildView. Each binder
     * casts its item to the class its builder used for that code: CHILD_TYPE_LAST_LINEUP rows hold
     * BenchPlayerItem and CHILD_TYPE_LINEUP rows hold StartingPlayerItem. A code and its item
     * class therefore have to change together.
     */
    public static final int CHILD_TYPE_MATCH_TITLE = 0;
    public static final int CHILD_TYPE_FIRST_ITEM = 1;
    public static final int CHILD_TYPE_SUBSTITUTION = 2;
    public static final int CHILD_TYPE_BENCH = 3;
    public static final int CHILD_TYPE_INJURY = 4;
    public static final int CHILD_TYPE_FORMATION_GRAPH = 5;
    public static final int CHILD_TYPE_FORMATION_TITLE = 6;
    public static final int CHILD_TYPE_FORMATION_MODEL = 7;
    public static final int CHILD_TYPE_LINEUP = 8;
    public static final int CHILD_TYPE_LINEUP_FOOTER = 9;
    public static final int CHILD_TYPE_CHANGE_HEADER = 10;
    public static final int CHILD_TYPE_NOT_STARTED = 11;
    public static final int CHILD_TYPE_LAST_LINEUP = 12;
    /**
     * getGroupTypeCount returns the literal 2, which matches this value.
     */
    public static final int GROUP_TYPE_COUNT = 2;
    public static final int CHILD_TYPE_COUNT = 14;
    /**
     * Group type 1 makes getGroupView and updateHeader show the share area in the header. In this
     * class only the pitch-style lineup group is created with 1 as NormalExpandGroup's second
     * argument; every other group uses 0.
     */
    public static final int GROUP_TYPE_BASIC = 0;
    public static final int GROUP_TYPE_SHARE = 1;
    /**
     * These colors are looked up once, when the class is initialised, through
     * AndroidUtils.getColor. The formation graph uses them for its no-data and 0% labels.
     */
    public static final int PROGRESS_BG_COLOR = AndroidUtils.getColor(R.color.match_progress_bg);
    public static final int ODDS_RED_COLOR = AndroidUtils.getColor(R.color.odds_red_color);
    public static final int ODDS_BLUE_COLOR = AndroidUtils.getColor(R.color.odds_blue_color);
    /**
     * Placeholder drawables for substitution avatars, chosen by the item's isHome flag.
     */
    public static final int HOME_EMPTY_IMAGE_RES = R.drawable.home_empty_image;
    public static final int AWAY_EMPTY_IMAGE_RES = R.drawable.away_empty_image;

    /**
     * Shared lineup snapshot: the builders in bindData fill it, the pitch and title binders read
     * it, and the share click passes it on. It is final and reused. bindData overwrites its fields
     * without clearing them first, so a field such as homeRows keeps its value from an earlier
     * call until a later call sets it again.
     */
    public final LineupData lineupData = new LineupData();
    /**
     * Set through setMatchDetail. addLineupGroups reads its match state and falls back to -100
     * when this is null.
     */
    public FootballDetailActivity.MatchDisplayData matchDetail;
    public ShareListener shareListener;

    /**
     * Stored at the start of bindData so that SubstitutionItem constructors, which run later in
     * the same call, can look up positions of substituted players.
     */
    public List<FootballDetailTeamEntity.PlayerInformation> homeBenchPlayers;
    public List<FootballDetailTeamEntity.PlayerInformation> awayBenchPlayers;

    /**
     * Static accessors used by the inner SubstitutionItem through FootballTeamExpandAdapter.this.
     * They return the live fields, not copies.
     */
    public static LineupData getLineupData(FootballTeamExpandAdapter adapter) {
        return adapter.lineupData;
    }

    public static List<FootballDetailTeamEntity.PlayerInformation> getHomeBenchPlayers(FootballTeamExpandAdapter adapter) {
        return adapter.homeBenchPlayers;
    }

    public static List<FootballDetailTeamEntity.PlayerInformation> getAwayBenchPlayers(FootballTeamExpandAdapter adapter) {
        return adapter.awayBenchPlayers;
    }

    /**
     * Invoked from the share area's click handler with the adapter's lineupData instance.
     */
    public interface ShareListener {
        void onShare(LineupData lineupData);
    }

    /**
     * Holds both teams' names, logos, formations, starters, pitch rows and injury pairs, and draws
     * the pitch-style lineup into a row view. It implements Serializable and is the object handed
     * to ShareListener. Its static getters and setters mirror the public fields.
     */
    public static class LineupData implements Serializable {
        public static final int HOME_PLACEHOLDER_RES = R.drawable.home_empty_image;
        public static final int AWAY_PLACEHOLDER_RES = R.drawable.away_empty_image;
        /**
         * Text size in sp for the small labels added by addTextView, which hold goal counts and
         * change minutes.
         */
        public static final float TEXT_SIZE_SMALL = 9.56F;
        public String homeName;
        public String awayName;
        public String homeLogo;
        public String awayLogo;
        /**
         * Outfield rows for the pitch drawing; each inner list is one line of the formation.
         * fillLineupRows builds them from the starters after index 0, so they never contain the
         * first starter.
         */
        public List<List<FootballDetailTeamEntity.PlayerInformation>> homeRows;
        public List<List<FootballDetailTeamEntity.PlayerInformation>> awayRows;
        /**
         * Starting players as received. renderLineup and bindGoalie draw element 0 in the goalie
         * view, and fillLineupRows spreads the rest over the rows.
         */
        public List<FootballDetailTeamEntity.PlayerInformation> homeStarters;
        public List<FootballDetailTeamEntity.PlayerInformation> awayStarters;
        public List<InjuryPair> injuries;
        public String homeFormation;
        public String awayFormation;
        public String titleText;
        public String matchId;
        /**
         * Pitch height in pixels, 1.45 times the screen's short side, fixed when the LineupData is
         * created. For a 1080-pixel short side this gives (int) 1566.0 = 1566.
         */
        public int lineupHeight = (int) (ScreenUtils.getScreenShortSide() * 1.45f);

        public static String getHomeName(LineupData data) {
            return data.homeName;
        }

        public static String getAwayName(LineupData data) {
            return data.awayName;
        }

        public static List<List<FootballDetailTeamEntity.PlayerInformation>> getHomeRows(LineupData data) {
            return data.homeRows;
        }

        public static List<List<FootballDetailTeamEntity.PlayerInformation>> getAwayRows(LineupData data) {
            return data.awayRows;
        }

        public static String getHomeLogo(LineupData data) {
            return data.homeLogo;
        }

        public static String getAwayLogo(LineupData data) {
            return data.awayLogo;
        }

        public static List<FootballDetailTeamEntity.PlayerInformation> getHomeStarters(LineupData data) {
            return data.homeStarters;
        }

        public static List<FootballDetailTeamEntity.PlayerInformation> getAwayStarters(LineupData data) {
            return data.awayStarters;
        }

        public static String getHomeFormation(LineupData data) {
            return data.homeFormation;
        }

        public static String getAwayFormation(LineupData data) {
            return data.awayFormation;
        }

        /**
         * Each static setter stores its argument on the given instance and returns that same
         * argument, so a call can also be used as an expression.
         */
        public static String setHomeName(LineupData data, String homeName) {
            data.homeName = homeName;
            return homeName;
        }

        public static String setAwayName(LineupData data, String awayName) {
            data.awayName = awayName;
            return awayName;
        }

        public static String setHomeLogo(LineupData data, String homeLogo) {
            data.homeLogo = homeLogo;
            return homeLogo;
        }

        public static String setAwayLogo(LineupData data, String awayLogo) {
            data.awayLogo = awayLogo;
            return awayLogo;
        }

        public static List<FootballDetailTeamEntity.PlayerInformation> setAwayStarters(LineupData data,
                List<FootballDetailTeamEntity.PlayerInformation> awayStarters) {
            data.awayStarters = awayStarters;
            return awayStarters;
        }

        public static String setAwayFormation(LineupData data, String awayFormation) {
            data.awayFormation = awayFormation;
            return awayFormation;
        }

        public static List<List<FootballDetailTeamEntity.PlayerInformation>> setHomeRows(LineupData data,
                List<List<FootballDetailTeamEntity.PlayerInformation>> homeRows) {
            data.homeRows = homeRows;
            return homeRows;
        }

        public static List<List<FootballDetailTeamEntity.PlayerInformation>> setAwayRows(LineupData data,
                List<List<FootballDetailTeamEntity.PlayerInformation>> awayRows) {
            data.awayRows = awayRows;
            return awayRows;
        }

        public static List<InjuryPair> setInjuries(LineupData data, List<InjuryPair> injuries) {
            data.injuries = injuries;
            return injuries;
        }

        public static List<FootballDetailTeamEntity.PlayerInformation> setHomeStarters(LineupData data,
                List<FootballDetailTeamEntity.PlayerInformation> homeStarters) {
            data.homeStarters = homeStarters;
            return homeStarters;
        }

        public static String setHomeFormation(LineupData data, String homeFormation) {
            data.homeFormation = homeFormation;
            return homeFormation;
        }

        /**
         * Static entry point that lets the adapter's binders reuse the private icon builder. It
         * only adds views and never removes any, so callers clear the target layout first.
         */
        public static void renderPlayerEvents(LineupData data, Context context, View view,
                List<FootballDetailTeamEntity.PlayerEvent> events, boolean hasGoalIcon, boolean showDetails) {
            data.addPlayerEventIcons(context, view, events, hasGoalIcon, showDetails);
        }

        /**
         * Fills the pitch view. It sizes the player_view container to lineupHeight, rebuilds one
         * weighted row per formation line for each side, then binds logos, names, dashed formation
         * text and the two goalie views. The rows are removed and added again on every call
         * because the view may be a recycled convertView.
         */
        public View renderLineup(View view) {
            // Returns the view unchanged only when both row lists exist and are empty. Null row
            // lists still go on to bind names, logos and goalies.
            if (homeRows != null && homeRows.isEmpty() && awayRows != null && awayRows.isEmpty()) {
                return view;
            }

            LinearLayout root = (LinearLayout) ViewBinder.findCachedView(view, R.id.player_view);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // Layout params are reset only when the height differs, so setLayoutParams, and the
            // layout request it triggers, is not repeated on every bind.
            if (params.height != lineupHeight) {
                params.height = lineupHeight;
                root.setLayoutParams(params);
            }

            Context context = view.getContext();

            LinearLayout homePositions = (LinearLayout) ViewBinder.findCachedView(view, R.id.home_player_position);
            homePositions.removeAllViews();
            if (homeRows != null && !homeRows.isEmpty()) {
                for (int i = 0; i < homeRows.size(); i++) {
                    addPlayerRow(context, homePositions, homeRows.get(i), true);
                }
            }

            LinearLayout awayPositions = (LinearLayout) ViewBinder.findCachedView(view, R.id.away_player_position);
            awayPositions.removeAllViews();
            if (awayRows != null && !awayRows.isEmpty()) {
                // The away side is drawn bottom to top: rows are added in reverse, and
                // addPlayerRow also reverses the players within a row. With 4-3-3 the home
                // container gets rows of 4, 3, 3 and the away container gets 3, 3, 4, mirroring
                // the home half.
                for (int i = awayRows.size() - 1; i >= 0; i--) {
                    addPlayerRow(context, awayPositions, awayRows.get(i), false);
                }
            }

            ViewBinder.loadImageNoCheck(view, R.id.home_logo, homeLogo, R.drawable.home, false);
            ViewBinder.setTextString(view, R.id.home_name, homeName);
            if (homeFormation != null) {
                // "433" becomes "-4-3-3-", the outer dashes are cut off
                String formation = homeFormation.replace("", "-");
                ViewBinder.setTextString(view, R.id.home_formation, formation.substring(1, formation.length() - 1));
            }
            // Only a non-null first starter is bound into the goalie view; otherwise that view
            // keeps what it showed before.
            if (homeStarters != null && !homeStarters.isEmpty()) {
                FootballDetailTeamEntity.PlayerInformation first = homeStarters.get(0);
                if (first != null) {
                    bindGoalie(context, ViewBinder.findCachedView(view, R.id.home_goalie_view), first, true);
                }
            }

            // The away side repeats the home steps with its own view ids and the away placeholder
            // logo.
            ViewBinder.loadImageNoCheck(view, R.id.away_logo, awayLogo, R.drawable.away, false);
            ViewBinder.setTextString(view, R.id.away_name, awayName);
            if (awayFormation != null) {
                String formation = awayFormation.replace("", "-");
                ViewBinder.setTextString(view, R.id.away_formation, formation.substring(1, formation.length() - 1));
            }
            if (awayStarters != null && !awayStarters.isEmpty()) {
                FootballDetailTeamEntity.PlayerInformation first = awayStarters.get(0);
                if (first != null) {
                    bindGoalie(context, ViewBinder.findCachedView(view, R.id.away_goalie_view), first, false);
                }
            }

            return view;
        }

        /**
         * Binds only logos and names into the miv_ and mtv_ ids of a title-style row, leaving
         * formation and player views untouched.
         */
        public void bindHeader(View view) {
            ViewBinder.loadImage(view, R.id.miv_home_logo, homeLogo, R.drawable.home, false);
            ViewBinder.loadImage(view, R.id.miv_away_logo, awayLogo, R.drawable.away, false);
            ViewBinder.setTextString(view, R.id.mtv_home_name, homeName);
            ViewBinder.setTextString(view, R.id.mtv_away_name, awayName);
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public List<InjuryPair> getInjuries() {
            return injuries;
        }

        public String getTitleText() {
            return titleText;
        }

        /**
         * Each row gets height 0 and weight 1, so the formation lines share the container's height
         * equally. A null or empty row adds nothing, which leaves the container with fewer lines.
         */
        private void addPlayerRow(Context context, LinearLayout container, List<FootballDetailTeamEntity.PlayerInformation> players, boolean isHome) {
            if (players == null || players.isEmpty()) {
                return;
            }

            int emptyImage = isHome ? HOME_PLACEHOLDER_RES : AWAY_PLACEHOLDER_RES;
            int avatarBg = isHome ? R.drawable.circle_avatar_home : R.drawable.circle_avatar_away;

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            // Null players are skipped rather than leaving a gap, so a row with a null entry draws
            // fewer, wider player cells.
            if (isHome) {
                for (int i = 0, size = players.size(); i < size; i++) {
                    FootballDetailTeamEntity.PlayerInformation player = players.get(i);
                    if (player != null) {
                        addPlayerView(context, row, player, emptyImage, avatarBg);
                    }
                }
            } else {
                for (int i = players.size() - 1; i >= 0; i--) {
                    FootballDetailTeamEntity.PlayerInformation player = players.get(i);
                    if (player != null) {
                        addPlayerView(context, row, player, emptyImage, avatarBg);
                    }
                }
            }

            container.addView(row);
        }

        /**
         * Inflates one player cell with width 0 and weight 1, so in a row of four players each
         * cell gets a quarter of the row width. It then binds the picture, the side's avatar
         * background and the "num-name" text. Events are added with hasGoalIcon and showDetails
         * both true, so goals use the cell's own football icon.
         */
        private void addPlayerView(Context context, LinearLayout parent, FootballDetailTeamEntity.PlayerInformation player, int emptyImage, int avatarBg) {
            View view = AndroidUtils.inflateView(R.layout.match_team_first_player_view);
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ViewBinder.loadImageNoCheck(view, R.id.miv_player_picture, player.getPicture(), emptyImage, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_player_picture, avatarBg);
            ViewBinder.setTextString(view, R.id.mtv_player_num_and_name, player.getNum() + "-" + player.getName());

            addPlayerEventIcons(context, view, player.getPlayerEventList(), true, true);

            parent.addView(view);
        }

        /**
         * Adds icons, and sometimes text, for each event in list order, either into the given
         * layout itself or into the cell's mll_player_event_view_group. Null entries are skipped,
         * and event codes without a case add nothing.
         */
        private void addPlayerEventIcons(Context context, View root, List<FootballDetailTeamEntity.PlayerEvent> events, boolean hasGoalIcon, boolean showDetails) {
            if (events == null || events.isEmpty()) {
                return;
            }

            // With hasGoalIcon false, the root must itself be a LinearLayout, and it receives the
            // icons. With hasGoalIcon true, the root is searched for the event group.
            // View.findViewById also matches the root itself when it carries that id, as it does
            // when called from bindGoalie.
            LinearLayout eventLayout = !hasGoalIcon ? (LinearLayout) root : (LinearLayout) root.findViewById(R.id.mll_player_event_view_group);

            boolean goalDisplayed = false;
            int eventCount = events.size();

            for (int i = 0; i < eventCount; i++) {
                FootballDetailTeamEntity.PlayerEvent entity = events.get(i);
                if (entity == null) {
                    continue;
                }

                String type = entity.getPlayerEvent();
                switch (type) {
                    case "1":
                        // only the first goal event is drawn
                        if (!goalDisplayed) {
                            // With hasGoalIcon true, the cell's miv_football is shown, plus
                            // mtv_goal_num for a goal count above 1. With it false, a small
                            // football drawable and a hint-colored count text are added to the
                            // event layout instead. A goal count of 1 shows the icon alone.
                            if (hasGoalIcon) {
                                ViewBinder.setVisibility(root, R.id.miv_football, View.VISIBLE);
                                if (entity.getGoalNum() > 1) {
                                    ViewBinder.setVisibilityText(root, R.id.mtv_goal_num, AndroidUtils.formatString(R.string.match_details_goal_num, String.valueOf(entity.getGoalNum())), View.VISIBLE);
                                }
                            } else {
                                addImageView(context, eventLayout, R.drawable.football_goal_little);
                                if (entity.getGoalNum() > 1) {
                                    addTextView(context, eventLayout, AndroidUtils.formatString(R.string.match_details_goal_num, String.valueOf(entity.getGoalNum())), R.color.text_hint_color);
                                }
                            }
                            goalDisplayed = true;
                        }
                        break;
                    // Codes "2", "3" and "9" each add one card drawable and make the event layout
                    // visible, so two events with code "3" draw two icons, unlike goals.
                    case "2":
                        eventLayout.setVisibility(View.VISIBLE);
                        addImageView(context, eventLayout, R.drawable.red_card);
                        break;
                    case "3":
                        eventLayout.setVisibility(View.VISIBLE);
                        addImageView(context, eventLayout, R.drawable.yellow_card);
                        break;
                    case "9":
                        eventLayout.setVisibility(View.VISIBLE);
                        addImageView(context, eventLayout, R.drawable.match_hong_huang_card);
                        break;
                    // Codes "11" and "-11" draw the player_start_ or player_end_ icon plus the
                    // formatted change minute, but only when showDetails is true. Substitution
                    // rows pass false, so they show goals and cards only. Pitch cells use white
                    // text; list rows use the hint color.
                    case "11":
                        if (showDetails) {
                            eventLayout.setVisibility(View.VISIBLE);
                            if (hasGoalIcon) {
                                addImageView(context, eventLayout, R.drawable.player_start_first);
                                addTextView(context, eventLayout, AndroidUtils.formatString(R.string.match_details_change_time, entity.getTime()), R.color.white);
                            } else {
                                addImageView(context, eventLayout, R.drawable.player_start_item);
                                addTextView(context, eventLayout, AndroidUtils.formatString(R.string.match_details_change_time, entity.getTime()), R.color.text_hint_color);
                            }
                        }
                        break;
                    case "-11":
                        if (showDetails) {
                            eventLayout.setVisibility(View.VISIBLE);
                            if (hasGoalIcon) {
                                addImageView(context, eventLayout, R.drawable.player_end_first);
                                addTextView(context, eventLayout, AndroidUtils.formatString(R.string.match_details_change_time, entity.getTime()), R.color.white);
                            } else {
                                addImageView(context, eventLayout, R.drawable.player_end_item);
                                addTextView(context, eventLayout, AndroidUtils.formatString(R.string.match_details_change_time, entity.getTime()), R.color.text_hint_color);
                            }
                        }
                        break;
                }
            }
        }

        /**
         * Wrap-content image, appended after any views already in the parent.
         */
        private void addImageView(Context context, LinearLayout parent, int resId) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(resId);
            parent.addView(imageView);
        }

        /**
         * Wrap-content, centered label at TEXT_SIZE_SMALL sp, with its color resolved from
         * colorRes.
         */
        private void addTextView(Context context, LinearLayout parent, CharSequence text, int colorRes) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
            textView.setTextColor(AndroidUtils.getColor(colorRes));
            parent.addView(textView);
        }

        /**
         * Binds a starter into a fixed goalie view instead of inflating a cell. It uses the same
         * picture, avatar background and "num-name" text as addPlayerView. Its event group is
         * cleared before the icons are added.
         */
        private void bindGoalie(Context context, View view, FootballDetailTeamEntity.PlayerInformation player, boolean isHome) {
            int emptyImage = isHome ? HOME_PLACEHOLDER_RES : AWAY_PLACEHOLDER_RES;
            int avatarBg = isHome ? R.drawable.circle_avatar_home : R.drawable.circle_avatar_away;

            ViewBinder.loadImageNoCheck(view, R.id.miv_player_picture, player.getPicture(), emptyImage, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_player_picture, avatarBg);
            ViewBinder.setTextString(view, R.id.mtv_player_num_and_name, player.getNum() + "-" + player.getName());

            List<FootballDetailTeamEntity.PlayerEvent> events = player.getPlayerEventList();
            if (events == null || events.isEmpty()) {
                return;
            }

            LinearLayout eventLayout = (LinearLayout) ViewBinder.findCachedView(view, R.id.mll_player_event_view_group);
            eventLayout.removeAllViews();
            addPlayerEventIcons(context, eventLayout, events, true, true);
        }
    }

    /**
     * Child item that opens one team's block of changes; isHome picks which team's logo and name
     * getTeamHeaderView shows.
     */
    public static class ChangeHeaderItem extends BaseTypeItem {
        public boolean isHome;

        public ChangeHeaderItem(int type, boolean isHome) {
            super(type);
            this.isHome = isHome;
        }
    }

    /**
     * Row item for the previous-match lineup list. Either side may be null when one team has more
     * players. The constructors sort each given player's event list in place, so the entity's own
     * list is reordered.
     */
    public static class StartingPlayerItem extends BaseTypeItem {
        public FootballDetailTeamEntity.PlayerInformation homePlayer = null;
        public FootballDetailTeamEntity.PlayerInformation awayPlayer = null;

        public StartingPlayerItem(int type, FootballDetailTeamEntity.PlayerInformation player, boolean isHome) {
            super(type);
            if (isHome) {
                sortEvents(player.getPlayerEventList());
                homePlayer = player;
            } else {
                sortEvents(player.getPlayerEventList());
                awayPlayer = player;
            }
        }

        /**
         * Takes away first, then home, and every builder calls it in that order.
         */
        public StartingPlayerItem(int type, FootballDetailTeamEntity.PlayerInformation away, FootballDetailTeamEntity.PlayerInformation home) {
            super(type);
            sortEvents(home.getPlayerEventList());
            sortEvents(away.getPlayerEventList());
            homePlayer = home;
            awayPlayer = away;
        }
    }

    /**
     * An inner, non-static class because its constructor reads the adapter's lineupData starters
     * and bench lists. It must be created after bindData has stored those, and the call order in
     * bindData makes sure of that.
     */
    public class SubstitutionItem extends BaseTypeItem {
        public FootballDetailTeamEntity.Player homePlayer;
        public FootballDetailTeamEntity.Player awayPlayer;
        public String homePosition = null;
        public String awayPosition = null;
        public String time;
        public String times;
        public boolean isHome;

        /**
         * As built by addChangePlayers, home is the start player and away the end player of one
         * change, not the two teams; isHome names the team. The events of both players are sorted
         * in place before positions are looked up.
         */
        public SubstitutionItem(int type, FootballDetailTeamEntity.Player home, FootballDetailTeamEntity.Player away, String time, String times, boolean isHome) {
            super(type);
            this.isHome = isHome;
            if (home != null) {
                sortEvents(home.getPlayerEventList());
            }
            if (away != null) {
                sortEvents(away.getPlayerEventList());
            }

            // Positions are looked up only in the named team's starters and bench; the other
            // team's lists are never searched.
            if (isHome) {
                updatePositions(LineupData.getHomeStarters(getLineupData(FootballTeamExpandAdapter.this)), getHomeBenchPlayers(FootballTeamExpandAdapter.this), home, away);
            } else {
                updatePositions(LineupData.getAwayStarters(getLineupData(FootballTeamExpandAdapter.this)), getAwayBenchPlayers(FootballTeamExpandAdapter.this), home, away);
            }

            this.homePlayer = home;
            this.awayPlayer = away;
            this.time = time;
            this.times = times;
        }

        /**
         * The end player is searched among the starters and then the bench; the start player is
         * searched among the bench only. A bench match for the end player overwrites a starter
         * match.
         */
        private void updatePositions(List<FootballDetailTeamEntity.PlayerInformation> starters, List<FootballDetailTeamEntity.PlayerInformation> bench, FootballDetailTeamEntity.Player home, FootballDetailTeamEntity.Player away) {
            findPosition(starters, away, false);
            findPosition(bench, home, true);
            findPosition(bench, away, false);
        }

        /**
         * Matches on a non-empty id using String.equals. Entries that are null, or where either id
         * is empty, are skipped. A null or empty source, or a null player, leaves the position
         * unchanged.
         */
        private void findPosition(List<FootballDetailTeamEntity.PlayerInformation> source, FootballDetailTeamEntity.Player player, boolean isHome) {
            if (source == null || source.isEmpty() || player == null) {
                return;
            }

            for (int i = 0; i < source.size(); i++) {
                FootballDetailTeamEntity.PlayerInformation information = source.get(i);
                if (information == null) {
                    continue;
                }
                if (TextUtils.isEmpty(information.getId()) || TextUtils.isEmpty(player.getId())) {
                    continue;
                }
                // For the home slot the first match wins and the method returns. For the away slot
                // the loop continues, so the last matching entry's position is kept.
                if (information.getId().equals(player.getId())) {
                    if (isHome) {
                        homePosition = information.getPosition();
                        return;
                    }
                    awayPosition = information.getPosition();
                }
            }
        }
    }

    /**
     * One row of the injury table; either side may be null when the teams' injury counts differ.
     */
    public static class InjuryItem extends BaseTypeItem {
        public FootballDetailTeamEntity.InJury home;
        public FootballDetailTeamEntity.InJury away;

        public InjuryItem(int type, FootballDetailTeamEntity.InJury home, FootballDetailTeamEntity.InJury away) {
            super(type);
            this.home = home;
            this.away = away;
        }
    }

    /**
     * The same pair as InjuryItem but Serializable and without a child type; these pairs are
     * stored in LineupData's injuries list.
     */
    public static class InjuryPair implements Serializable {
        public FootballDetailTeamEntity.InJury home;
        public FootballDetailTeamEntity.InJury away;
    }

    /**
     * Two-sided row item used for bench rows and also for current-lineup list rows tagged
     * CHILD_TYPE_LAST_LINEUP. Like StartingPlayerItem, it sorts each player's events in place, and
     * its two-player constructor takes away before home.
     */
    public static class BenchPlayerItem extends BaseTypeItem {
        public FootballDetailTeamEntity.PlayerInformation homePlayer = null;
        public FootballDetailTeamEntity.PlayerInformation awayPlayer = null;

        public BenchPlayerItem(int type, FootballDetailTeamEntity.PlayerInformation player, boolean isHome) {
            super(type);
            if (isHome) {
                sortEvents(player.getPlayerEventList());
                homePlayer = player;
            } else {
                sortEvents(player.getPlayerEventList());
                awayPlayer = player;
            }
        }

        public BenchPlayerItem(int type, FootballDetailTeamEntity.PlayerInformation away, FootballDetailTeamEntity.PlayerInformation home) {
            super(type);
            sortEvents(home.getPlayerEventList());
            sortEvents(away.getPlayerEventList());
            homePlayer = home;
            awayPlayer = away;
        }
    }

    /**
     * The same TeamModel instance is carried into both the graph row and the table row.
     */
    public static class FormationItem extends BaseTypeItem {
        public FootballDetailTeamEntity.TeamModel teamModel;

        public FormationItem(int type, FootballDetailTeamEntity.TeamModel model) {
            super(type);
            teamModel = model;
        }
    }

    /**
     * Title row data. Bench and injury groups pass null for both formations, which hides both
     * formation labels in getMatchTitleView.
     */
    public static class FormationHeaderItem extends BaseTypeItem {
        public String homeFormation;
        public String awayFormation;

        public FormationHeaderItem(int type, String home, String away) {
            super(type);
            homeFormation = home;
            awayFormation = away;
        }
    }

    /**
     * Rebuilds every group from one entity. A null entity or null data returns without calling
     * setData, so the list keeps its previous contents.
     */
    public void bindData(FootballDetailTeamEntity entity) {
        if (entity == null) {
            return;
        }

        FootballDetailTeamEntity.MatchDetailTeamData data = entity.getData();
        if (data == null) {
            return;
        }

        ArrayList<BaseExpandGroup> groups = new ArrayList<>();
        ArrayList<List<BaseTypeItem>> items = new ArrayList<>();

        // Order matters: the bench lists are stored here and addLineupGroups stores the starters
        // in lineupData before addChangePlayerGroup builds substitution items that look positions
        // up in them. The call order is also the order of the groups on screen.
        homeBenchPlayers = data.getHomeBenchPlayerInformation();
        awayBenchPlayers = data.getAwayBenchPlayerInformation();
        addLineupGroups(data, groups, items, hasAnyData(data));
        addChangePlayerGroup(data, groups, items);
        addBenchGroups(data, groups, items);
        addInjuryGroups(data, groups, items);
        addFormationGroup(data, groups, items);
        addLastLineupGroups(data, groups, items);

        // Each builder adds a group and its child list together, so index i of groups always
        // matches index i of items.
        setData(groups, items);
    }

    /**
     * Stores the match, then copies its id and four display strings into lineupData's name and
     * logo fields, which the title rows and the pitch view read. A null match leaves lineupData
     * untouched.
     */
    public void setMatchDetail(FootballDetailActivity.MatchDisplayData matchDetail) {
        this.matchDetail = matchDetail;
        if (matchDetail != null) {
            lineupData.matchId = matchDetail.getMatchId();
            LineupData.setHomeName(lineupData, matchDetail.getSupportDesc());
            LineupData.setAwayName(lineupData, matchDetail.getSubTitle());
            LineupData.setHomeLogo(lineupData, matchDetail.getMatchTime());
            LineupData.setAwayLogo(lineupData, matchDetail.getTeamName());
        }
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Dispatches on the child type tag. An unknown tag returns convertView as is, which may be
        // null.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case CHILD_TYPE_MATCH_TITLE:
                return getMatchTitleView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_FIRST_ITEM:
                return getFirstItemView(convertView);
            case CHILD_TYPE_SUBSTITUTION:
                return getSubstitutionView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_BENCH:
                return getBenchesView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_INJURY:
                return getInjuryView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_FORMATION_GRAPH:
                return getFormationGraphView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_LAST_LINEUP:
                return getLastLineupView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_FORMATION_TITLE:
                return getFormationTitleView(convertView);
            case CHILD_TYPE_FORMATION_MODEL:
                return getFormationModelView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_LINEUP:
                return getLineupView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_LINEUP_FOOTER:
                return getLineupFooterView(convertView);
            case CHILD_TYPE_CHANGE_HEADER:
                return getTeamHeaderView(groupPosition, childPosition, convertView);
            case CHILD_TYPE_NOT_STARTED:
                return getNotStartedView(convertView);
            default:
                return convertView;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Both group types use one layout. The share type also makes group_middle visible and
        // turns it into the share area; the basic type keeps group_middle INVISIBLE.
        View view = obtainView(convertView, R.layout.match_list_analyze_basic_group);
        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_BASIC:
                ViewBinder.setVisibility(view, R.id.normal_group, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.group_middle, View.INVISIBLE);
                break;
            case GROUP_TYPE_SHARE:
                ViewBinder.setVisibility(view, R.id.normal_group, View.VISIBLE);
                ViewBinder.setVisibility(view, R.id.group_middle, View.VISIBLE);
                setupShareLayout(view);
                break;
            default:
                break;
        }

        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group != null) {
            IconTextView icon = (IconTextView) ViewBinder.findCachedView(view, R.id.expand);
            if (icon != null) {
                // The icon here follows the group's own isExpand flag, whereas updateHeader uses
                // the isExpand argument it is given.
                if (group.isExpand) {
                    icon.setIconText(R.string.ic_group_expand);
                    icon.setTextSize(expandIconTextSize);
                } else {
                    icon.setIconText(R.string.ic_group_close);
                    icon.setTextSize(closeIconTextSize);
                }
            }
            ViewBinder.setTextString(view, R.id.title, group.title);
            ViewBinder.setTextOrHide(view, R.id.subtitle, group.subTitle);
        }

        return view;
    }

    @Override
    public void updateHeader(StickyTopExpandableListView stickyView, View headerView, int groupPosition, int childOfGroupPosition, int offst, boolean isExpand) {
        // Mirrors getGroupView for the sticky header. After the base update, it registers the
        // share area as the header's button for share groups, clears the header buttons for basic
        // groups, and sets the title through setCharSequenceOrHide.
        super.updateHeader(stickyView, headerView, groupPosition, childOfGroupPosition, offst, isExpand);
        if (headerView == null) {
            return;
        }

        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_BASIC:
                stickyView.setHeaderButtons(null, null, null);
                ViewBinder.setVisibility(headerView, R.id.normal_group, View.VISIBLE);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.INVISIBLE);
                break;
            case GROUP_TYPE_SHARE:
                stickyView.setHeaderButtons(ViewBinder.findCachedView(headerView, R.id.layout_item_share), null, null);
                ViewBinder.setVisibility(headerView, R.id.normal_group, View.VISIBLE);
                ViewBinder.setVisibility(headerView, R.id.group_middle, View.VISIBLE);
                setupShareLayout(headerView);
                break;
            default:
                break;
        }

        NormalExpandGroup group = (NormalExpandGroup) getGroup(groupPosition);
        if (group != null) {
            IconTextView icon = (IconTextView) ViewBinder.findCachedView(headerView, R.id.expand);
            if (icon != null) {
                if (isExpand) {
                    icon.setIconText(R.string.ic_group_expand);
                    icon.setTextSize(expandIconTextSize);
                } else {
                    icon.setIconText(R.string.ic_group_close);
                    icon.setTextSize(closeIconTextSize);
                }
            }
            ViewBinder.setCharSequenceOrHide(headerView, R.id.title, group.title);
            ViewBinder.setTextOrHide(headerView, R.id.subtitle, group.subTitle);
        }
    }

    /**
     * Hides the other sections that the shared group layout contains, shows only layout_share, and
     * wires its click.
     */
    private void setupShareLayout(View view) {
        ViewBinder.setVisibility(view, R.id.detail_and_same_home_away_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.jin_qi_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.data_comparison, View.GONE);
        ViewBinder.setVisibility(view, R.id.tong_pei_title_view, View.GONE);
        ViewBinder.setVisibility(view, R.id.pan_lu_all_half, View.GONE);
        ViewBinder.setVisibility(view, R.id.linear_detail_layout, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_ability_model, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_before_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_same_odds, View.GONE);
        ViewBinder.setVisibility(view, R.id.layout_share, View.VISIBLE);
        // The listener field is read when the click happens, so a listener set after binding is
        // still used, and a null one makes the click do nothing.
        ViewBinder.setOnClickListener(view, R.id.layout_item_share, item -> {
            ShareListener listener = shareListener;
            if (listener != null) {
                listener.onShare(lineupData);
            }
        });
    }

    /**
     * The pitch row has no item data of its own; everything comes from lineupData.
     */
    private View getFirstItemView(View view) {
        view = obtainView(view, R.layout.football_team_first_item);
        return lineupData.renderLineup(view);
    }

    /**
     * Binds the current-lineup list rows built by addLineupItems. A missing side is blanked by the
     * bind helpers.
     */
    private View getLastLineupView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.football_team_last_starting_lineup_item);
        BenchPlayerItem item = (BenchPlayerItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        FootballDetailTeamEntity.PlayerInformation home = item.homePlayer;
        FootballDetailTeamEntity.PlayerInformation away = item.awayPlayer;
        Context context = view.getContext();
        bindHomeLineupPlayer(view, home, context);
        bindAwayLineupPlayer(view, away, context);
        return view;
    }

    /**
     * Binds the previous-match lineup rows built by addLastLineupGroups. It uses the same layout
     * and helpers as getLastLineupView, but with a StartingPlayerItem.
     */
    private View getLineupView(int groupPosition, int childPosition, View convertView) {
        View view = obtainView(convertView, R.layout.football_team_last_starting_lineup_item);
        StartingPlayerItem item = (StartingPlayerItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        FootballDetailTeamEntity.PlayerInformation home = item.homePlayer;
        FootballDetailTeamEntity.PlayerInformation away = item.awayPlayer;
        Context context = view.getContext();
        bindHomeLineupPlayer(view, home, context);
        bindAwayLineupPlayer(view, away, context);
        return view;
    }

    private View getLineupFooterView(View view) {
        return obtainView(view, R.layout.football_team_last_starting_lineup_footer);
    }

    private View getNotStartedView(View view) {
        return obtainView(view, R.layout.match_team_not_start_item);
    }

    /**
     * Reuses the two-team title layout for one team. The chosen team goes into the home slots, and
     * the away slots are set INVISIBLE, so they keep their space.
     */
    private View getTeamHeaderView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.match_team_title_item);
        ChangeHeaderItem item = (ChangeHeaderItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        if (item.isHome) {
            ViewBinder.loadImage(view, R.id.miv_home_logo, LineupData.getHomeLogo(lineupData), R.drawable.home, false);
            ViewBinder.setTextString(view, R.id.mtv_home_name, LineupData.getHomeName(lineupData));
        } else {
            ViewBinder.loadImage(view, R.id.miv_home_logo, LineupData.getAwayLogo(lineupData), R.drawable.away, false);
            ViewBinder.setTextString(view, R.id.mtv_home_name, LineupData.getAwayName(lineupData));
        }
        ViewBinder.setVisibility(view, R.id.miv_away_logo, View.INVISIBLE);
        ViewBinder.setVisibility(view, R.id.mtv_away_name, View.INVISIBLE);
        return view;
    }

    /**
     * Both teams' logos and names come from lineupData on every call; the formations come from the
     * item. Each formation is shown as "x-y-z" inside the match_details_last_formation string, or
     * hidden when null or blank. Bench and injury title rows pass null, so they show neither.
     */
    private View getMatchTitleView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.match_team_title_item);
        ViewBinder.loadImage(view, R.id.miv_home_logo, LineupData.getHomeLogo(lineupData), R.drawable.home, false);
        ViewBinder.loadImage(view, R.id.miv_away_logo, LineupData.getAwayLogo(lineupData), R.drawable.away, false);
        ViewBinder.setTextString(view, R.id.mtv_home_name, LineupData.getHomeName(lineupData));
        ViewBinder.setTextString(view, R.id.mtv_away_name, LineupData.getAwayName(lineupData));

        FormationHeaderItem item = (FormationHeaderItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        String awayFormation = item.awayFormation;
        if (awayFormation == null || TextUtils.isEmpty(awayFormation.trim())) {
            ViewBinder.setVisibility(view, R.id.mtv_away_formation, View.INVISIBLE);
        } else {
            String formation = awayFormation.replace("", "-");
            if (formation.length() > 2) {
                String text = formation.substring(1, formation.length() - 1);
                ViewBinder.setVisibility(view, R.id.mtv_away_formation, View.VISIBLE);
                ViewBinder.setTextString(view, R.id.mtv_away_formation, AndroidUtils.formatString(R.string.match_details_last_formation, text));
            }
        }

        String homeFormation = item.homeFormation;
        if (homeFormation == null || TextUtils.isEmpty(homeFormation.trim())) {
            ViewBinder.setVisibility(view, R.id.mtv_home_formation, View.INVISIBLE);
        } else {
            String formation = item.homeFormation.replace("", "-");
            String text = formation.substring(1, formation.length() - 1);
            ViewBinder.setVisibility(view, R.id.mtv_home_formation, View.VISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_home_formation, AndroidUtils.formatString(R.string.match_details_last_formation, text));
        }
        return view;
    }

    /**
     * Draws one change with the end player (item.awayPlayer) in the mtv_home_ and miv_home_ views
     * and the start player (item.homePlayer) in the away views. Both avatars use the placeholder
     * of the item's team.
     */
    private View getSubstitutionView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.football_team_this_substitution_item);
        SubstitutionItem item = (SubstitutionItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        // A row with neither player is returned without being rebound.
        if (item.awayPlayer == null && item.homePlayer == null) {
            return view;
        }

        FootballDetailTeamEntity.Player home = item.homePlayer;
        FootballDetailTeamEntity.Player away = item.awayPlayer;
        int emptyPicture;
        if (item.isHome) {
            emptyPicture = HOME_EMPTY_IMAGE_RES;
        } else {
            emptyPicture = AWAY_EMPTY_IMAGE_RES;
        }

        Context context = view.getContext();
        if (away != null) {
            ViewBinder.loadImageNoCheck(view, R.id.miv_home_player_picture, away.getPicture(), emptyPicture, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_home_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, away.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, away.getNum(), R.id.mtv_home_player_position, item.awayPosition);

            LinearLayout eventLayout = (LinearLayout) ViewBinder.findCachedView(view, R.id.linear_end_player_event_group);
            // Cleared first because the event group may hold icons from a recycled row. Events
            // here are drawn with false, false, so only goals and cards appear.
            eventLayout.removeAllViews();
            LineupData.renderPlayerEvents(lineupData, context, eventLayout, away.getPlayerEventList(), false, false);

            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.VISIBLE);
            ViewBinder.setVisibility(view, R.id.linear_end_player_event_group, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.linear_end_player_event_group, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, "", R.id.mtv_home_player_position, "");
        }

        // The time label uses the end player's time, or the start player's time when there is no
        // end player. home cannot be null here, because a row with both players null returned
        // earlier.
        if (away != null) {
            ViewBinder.setTextString(view, R.id.mtv_next_time, AndroidUtils.formatString(R.string.match_details_change_time, away.getTime()));
        } else {
            ViewBinder.setTextString(view, R.id.mtv_next_time, AndroidUtils.formatString(R.string.match_details_change_time, home.getTime()));
        }

        if (home != null) {
            ViewBinder.loadImageNoCheck(view, R.id.miv_away_player_picture, home.getPicture(), emptyPicture, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_away_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, home.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, home.getNum(), R.id.mtv_away_player_position, item.homePosition);

            LinearLayout eventLayout = (LinearLayout) ViewBinder.findCachedView(view, R.id.linear_start_player_event_group);
            eventLayout.removeAllViews();
            LineupData.renderPlayerEvents(lineupData, context, eventLayout, home.getPlayerEventList(), false, false);

            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.VISIBLE);
            ViewBinder.setVisibility(view, R.id.linear_start_player_event_group, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.linear_start_player_event_group, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, "", R.id.mtv_away_player_position, "");
        }

        return view;
    }

    /**
     * Each side is filled or blanked on its own. Blanking sets the texts to empty and hides the
     * picture with INVISIBLE, so the picture keeps its space in the layout.
     */
    private View getBenchesView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.football_team_benches_item);
        BenchPlayerItem item = (BenchPlayerItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        FootballDetailTeamEntity.PlayerInformation home = item.homePlayer;
        FootballDetailTeamEntity.PlayerInformation away = item.awayPlayer;
        if (home != null) {
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, home.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, home.getNum(), R.id.mtv_home_player_position, home.getPosition());
            ViewBinder.loadImageNoCheck(view, R.id.miv_home_player_picture, home.getPicture(), R.drawable.home_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_home_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.VISIBLE);
        } else {
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, "", R.id.mtv_home_player_position, "");
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.INVISIBLE);
        }
        if (away != null) {
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, away.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, away.getNum(), R.id.mtv_away_player_position, away.getPosition());
            ViewBinder.loadImageNoCheck(view, R.id.miv_away_player_picture, away.getPicture(), R.drawable.away_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_away_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.VISIBLE);
        } else {
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, "", R.id.mtv_away_player_position, "");
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.INVISIBLE);
        }
        return view;
    }

    /**
     * Same two-column pattern as the bench row, reading logo, getName_j, number, place and reason
     * from each InJury. A row with both sides null returns without being rebound.
     */
    private View getInjuryView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.football_team_injured_situation_item);
        InjuryItem item = (InjuryItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        FootballDetailTeamEntity.InJury home = item.home;
        FootballDetailTeamEntity.InJury away = item.away;
        if (home == null && away == null) {
            return view;
        }
        if (home != null) {
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.VISIBLE);
            ViewBinder.loadImageNoCheck(view, R.id.miv_home_player_picture, home.getLogo(), R.drawable.home_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_home_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, home.getName_j());
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, home.getNumber(), R.id.mtv_home_player_position, home.getPlace());
            ViewBinder.setTextString(view, R.id.mtv_home_player_score, home.getReason());
        } else {
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, "", R.id.mtv_home_player_position, "");
            ViewBinder.setTextString(view, R.id.mtv_home_player_score, "");
        }
        if (away != null) {
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.VISIBLE);
            ViewBinder.loadImageNoCheck(view, R.id.miv_away_player_picture, away.getLogo(), R.drawable.away_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_away_player_picture, R.drawable.circle_avatar_default);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, away.getName_j());
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, away.getNumber(), R.id.mtv_away_player_position, away.getPlace());
            ViewBinder.setTextString(view, R.id.mtv_away_player_score, away.getReason());
        } else {
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.INVISIBLE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, "", R.id.mtv_away_player_position, "");
            ViewBinder.setTextString(view, R.id.mtv_away_player_score, "");
        }
        return view;
    }

    /**
     * Draws each team's win-ratio ring. The label wraps the dashed formation in fixed text, or is
     * GONE when the formation is empty. A win value of -1 hides the ring and shows a no-data text.
     * A value of 0 shows the ring without its small text, plus a "0%" label in the team color. Any
     * other value is set as progress out of 100.
     */
    private View getFormationGraphView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.football_team_formation_model_graph_item);
        FormationItem formationItem = (FormationItem) getChild(groupPosition, childPosition);
        if (formationItem == null) {
            return view;
        }
        FootballDetailTeamEntity.TeamModel model = formationItem.teamModel;
        if (model == null) {
            return view;
        }

        if (TextUtils.isEmpty(model.getHomeFormation())) {
            ViewBinder.setVisibility(view, R.id.mtv_home_win, View.GONE);
        } else {
            String formation = model.getHomeFormation().replace("", "-");
            ViewBinder.setTextString(view, R.id.mtv_home_win, "主队" + formation.substring(1, formation.length() - 1) + "阵型赢盘率");
        }

        RingProgressBar homeRing = (RingProgressBar) ViewBinder.findCachedView(view, R.id.home_ratio_view);
        float homeValue = model.getHomeWin();
        // -1 means there is no data
        if (homeValue == -1f) {
            homeRing.setVisibility(View.INVISIBLE);
            ViewBinder.setTextColor(view, R.id.mtv_home_empty, PROGRESS_BG_COLOR);
            ViewBinder.setTextToggleView(view, R.id.mtv_home_empty, "暂无数据", View.VISIBLE);
        } else {
            homeRing.setVisibility(View.VISIBLE);
            homeRing.setProgress(homeValue, 100f);
            // Example: with homeWin 0, the ring stays visible with setProgress(0, 100) and its
            // small text off, and mtv_home_empty reads "0%" in ODDS_RED_COLOR. With homeWin 62.5,
            // the small text is on and the label is hidden.
            if (homeValue == 0f) {
                homeRing.setShowSmallText(false);
                ViewBinder.setTextColor(view, R.id.mtv_home_empty, ODDS_RED_COLOR);
                ViewBinder.setCharSequenceOrHide(view, R.id.mtv_home_empty, "0%");
            } else {
                homeRing.setShowSmallText(true);
                ViewBinder.setVisibility(view, R.id.mtv_home_empty, View.INVISIBLE);
            }
        }

        if (TextUtils.isEmpty(model.getAwayFormation())) {
            ViewBinder.setVisibility(view, R.id.mtv_away_win, View.GONE);
        } else {
            String formation = model.getAwayFormation().replace("", "-");
            ViewBinder.setTextString(view, R.id.mtv_away_win, "客队" + formation.substring(1, formation.length() - 1) + "阵型赢盘率");
        }

        RingProgressBar awayRing = (RingProgressBar) ViewBinder.findCachedView(view, R.id.away_ratio_view);
        float awayValue = model.getAwayWin();
        if (awayValue == -1f) {
            awayRing.setVisibility(View.INVISIBLE);
            ViewBinder.setTextColor(view, R.id.mtv_away_empty, PROGRESS_BG_COLOR);
            ViewBinder.setCharSequenceOrHide(view, R.id.mtv_away_empty, "暂无数据");
        } else {
            awayRing.setVisibility(View.VISIBLE);
            awayRing.setProgress(awayValue, 100f);
            if (awayValue == 0f) {
                awayRing.setShowSmallText(false);
                ViewBinder.setTextColor(view, R.id.mtv_away_empty, ODDS_BLUE_COLOR);
                ViewBinder.setTextOrHide(view, R.id.mtv_away_empty, "0%");
            } else {
                awayRing.setShowSmallText(true);
                ViewBinder.setVisibility(view, R.id.mtv_away_empty, View.INVISIBLE);
            }
        }

        return view;
    }

    private View getFormationTitleView(View view) {
        return obtainView(view, R.layout.football_team_formation_model_title_item);
    }

    /**
     * Fills the formation table: the dashed formations (empty text when missing), the six win, zou
     * and fail strings as given, and four score values formatted to one decimal place.
     */
    private View getFormationModelView(int groupPosition, int childPosition, View view) {
        view = obtainView(view, R.layout.football_team_formation_model_item);
        FormationItem item = (FormationItem) getChild(groupPosition, childPosition);
        if (item == null) {
            return view;
        }
        FootballDetailTeamEntity.TeamModel model = item.teamModel;
        if (model == null) {
            return view;
        }

        if (TextUtils.isEmpty(model.getHomeFormation())) {
            ViewBinder.setTextString(view, R.id.mtv_home_formation, "");
        } else {
            String formation = model.getHomeFormation().replace("", "-");
            ViewBinder.setTextString(view, R.id.mtv_home_formation, formation.substring(1, formation.length() - 1));
        }

        if (TextUtils.isEmpty(model.getAwayFormation())) {
            ViewBinder.setTextString(view, R.id.mtv_away_formation, "");
        } else {
            String formation = model.getAwayFormation().replace("", "-");
            ViewBinder.setTextString(view, R.id.mtv_away_formation, formation.substring(1, formation.length() - 1));
        }

        ViewBinder.setTextString(view, R.id.mtv_home_win, model.getH_win());
        ViewBinder.setTextString(view, R.id.mtv_away_win, model.getG_win());
        ViewBinder.setTextString(view, R.id.mtv_home_go, model.getH_zou());
        ViewBinder.setTextString(view, R.id.mtv_away_go, model.getG_zou());
        ViewBinder.setTextString(view, R.id.mtv_home_lose, model.getH_fail());
        ViewBinder.setTextString(view, R.id.mtv_away_lose, model.getG_fail());

        // Score strings that are null or do not parse fall back to 0.0 through
        // parseDoubleOrDefault before formatting. The loss values go into the mtv_*_pass views.
        double homeGoal = TextUtil.parseDoubleOrDefault(model.getH_score_get(), 0.0);
        double awayGoal = TextUtil.parseDoubleOrDefault(model.getG_score_get(), 0.0);
        double homeLose = TextUtil.parseDoubleOrDefault(model.getH_score_loss(), 0.0);
        double awayLose = TextUtil.parseDoubleOrDefault(model.getG_score_loss(), 0.0);

        ViewBinder.setTextString(view, R.id.mtv_home_goal, TextUtil.formatDouble(homeGoal, 1));
        ViewBinder.setTextString(view, R.id.mtv_away_goal, TextUtil.formatDouble(awayGoal, 1));
        ViewBinder.setTextString(view, R.id.mtv_home_pass, TextUtil.formatDouble(homeLose, 1));
        ViewBinder.setTextString(view, R.id.mtv_away_pass, TextUtil.formatDouble(awayLose, 1));
        return view;
    }

    /**
     * Alias of sortPlayerEvents; the given list is sorted in place.
     */
    public static void sortEvents(List<FootballDetailTeamEntity.PlayerEvent> events) {
        sortPlayerEvents(events);
    }

    /**
     * Orders events by minute, parsed as an int, then by eventTimes; values that do not parse
     * count as 0. Example: minutes "45", "12", "12", with eventTimes "2" and "1" on the two 12s,
     * give 12/1, 12/2, 45. A null or empty list is left alone.
     */
    public static void sortPlayerEvents(List<FootballDetailTeamEntity.PlayerEvent> events) {
        if (events != null && !events.isEmpty()) {
            // by minute, then by the order within the same minute
            Collections.sort(events, (first, second) -> {
                int firstTime = TextUtil.parseIntOrDefault(first.getTime(), 0);
                int secondTime = TextUtil.parseIntOrDefault(second.getTime(), 0);
                if (firstTime == secondTime) {
                    return TextUtil.parseIntOrDefault(first.getEventTimes(), 0) - TextUtil.parseIntOrDefault(second.getEventTimes(), 0);
                }
                return firstTime - secondTime;
            });
        }
    }

    /**
     * Orders one team's changes by the time string, then by the times string, both compared with
     * String.compareTo. Null items or empty keys compare as equal. An exception thrown by the sort
     * is caught and printed, so bindData carries on.
     */
    private void sortSubstitutions(List<SubstitutionItem> items) {
        try {
            Collections.sort(items, (first, second) -> {
                if (first == null || second == null) {
                    return 0;
                }
                String timeA = first.time;
                String timeB = second.time;
                if (TextUtils.isEmpty(timeA) || TextUtils.isEmpty(timeB)) {
                    return 0;
                }
                if (TextUtils.equals(timeA, timeB)) {
                    String timesA = first.times;
                    String timesB = second.times;
                    if (TextUtils.isEmpty(timesA) || TextUtils.isEmpty(timesB)) {
                        return 0;
                    }
                    return timesA.compareTo(timesB);
                }
                return timeA.compareTo(timeB);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the home column of a lineup row. It clears and redraws the event icons with details
     * on, shows miv_home_player_state only for first players, and binds the name, number, position
     * and picture. A null player blanks the column and hides the state icon with GONE.
     */
    private void bindHomeLineupPlayer(View view, FootballDetailTeamEntity.PlayerInformation player, Context context) {
        if (player != null) {
            LinearLayout eventLayout = (LinearLayout) ViewBinder.findCachedView(view, R.id.linear_home_player_event_group);
            eventLayout.removeAllViews();
            List<FootballDetailTeamEntity.PlayerEvent> events = player.getPlayerEventList();
            LineupData.renderPlayerEvents(lineupData, context, eventLayout, events, false, true);

            ViewBinder.setVisibility(view, R.id.miv_home_player_state, player.isFirstPlayer() ? View.VISIBLE : View.GONE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, player.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, player.getNum(), R.id.mtv_home_player_position, player.getPosition());
            ViewBinder.loadImageNoCheck(view, R.id.miv_home_player_picture, player.getPicture(), R.drawable.home_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_home_player_picture, R.drawable.circle_avatar_default);

            ViewBinder.setVisibility(view, R.id.linear_home_player_event_group, View.VISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.linear_home_player_event_group, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_home_player_picture, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_home_player_state, View.GONE);
            ViewBinder.setTextString(view, R.id.mtv_home_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_home_player_number, "", R.id.mtv_home_player_position, "");
        }
    }

    /**
     * Away counterpart of bindHomeLineupPlayer, with the away ids and the away placeholder.
     */
    private void bindAwayLineupPlayer(View view, FootballDetailTeamEntity.PlayerInformation player, Context context) {
        if (player != null) {
            LinearLayout eventLayout = (LinearLayout) ViewBinder.findCachedView(view, R.id.linear_away_player_event_group);
            eventLayout.removeAllViews();
            List<FootballDetailTeamEntity.PlayerEvent> events = player.getPlayerEventList();
            LineupData.renderPlayerEvents(lineupData, context, eventLayout, events, false, true);

            ViewBinder.setVisibility(view, R.id.miv_away_player_state, player.isFirstPlayer() ? View.VISIBLE : View.GONE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, player.getName());
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, player.getNum(), R.id.mtv_away_player_position, player.getPosition());
            ViewBinder.loadImageNoCheck(view, R.id.miv_away_player_picture, player.getPicture(), R.drawable.away_empty_image, false);
            ViewBinder.setBackgroundRes(view, R.id.miv_away_player_picture, R.drawable.circle_avatar_default);

            ViewBinder.setVisibility(view, R.id.linear_away_player_event_group, View.VISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.VISIBLE);
        } else {
            ViewBinder.setVisibility(view, R.id.linear_away_player_event_group, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_away_player_picture, View.INVISIBLE);
            ViewBinder.setVisibility(view, R.id.miv_away_player_state, View.GONE);
            ViewBinder.setTextString(view, R.id.mtv_away_player_name, "");
            setPlayerNumberAndPosition(view, R.id.mtv_away_player_number, "", R.id.mtv_away_player_position, "");
        }
    }

    /**
     * True when any of these is present: a change list, a bench list, an injury list, a getLvpre
     * model, or a previous-match lineup. It is used only to decide whether the not-started
     * placeholder group is shown.
     */
    private boolean hasAnyData(FootballDetailTeamEntity.MatchDetailTeamData data) {
        boolean hasData = false;
        if (hasItems(data.getHomeChangePlayer()) || hasItems(data.getAwayChangePlayer())) {
            hasData = true;
        }
        if (!hasData) {
            if (hasItems(data.getHomeBenchPlayerInformation()) || hasItems(data.getAwayBenchPlayerInformation())) {
                hasData = true;
            }
        }
        if (!hasData && (hasItems(data.getInjury()) || data.getLvpre() != null)) {
            hasData = true;
        }
        if (!hasData && (hasItems(data.getHomeLastFirstPlayerInformation()) || hasItems(data.getAwayLastFirstPlayerInformation()))) {
            hasData = true;
        }
        return hasData;
    }

    private boolean hasItems(List<?> data) {
        return !AndroidUtils.isListEmpty(data);
    }

    /**
     * Bounds-checked get. It returns null for a null list or for an index outside 0..size-1, which
     * lets addInjuryGroups pad the shorter side.
     */
    private FootballDetailTeamEntity.InJury getInjuryAt(List<FootballDetailTeamEntity.InJury> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Shows the number through the match_details_player_num format and the position as given.
     * Either one that is null or blank is made INVISIBLE, keeping its space.
     */
    private void setPlayerNumberAndPosition(View view, int numberViewId, String number, int positionViewId, String position) {
        if (number != null && !TextUtils.isEmpty(number.trim())) {
            ViewBinder.setVisibility(view, numberViewId, View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(AndroidUtils.formatString(R.string.match_details_player_num, number));
            // The bold span covers every character of the formatted text except the last, so the
            // final character stays regular weight.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ViewBinder.setCharSequenceText(view, numberViewId, builder);
        } else {
            ViewBinder.setVisibility(view, numberViewId, View.INVISIBLE);
        }

        if (position != null && !TextUtils.isEmpty(position.trim())) {
            ViewBinder.setVisibility(view, positionViewId, View.VISIBLE);
            ViewBinder.setTextString(view, positionViewId, position);
        } else {
            ViewBinder.setVisibility(view, positionViewId, View.INVISIBLE);
        }
    }

    /**
     * Stores the starters and formations in lineupData. It then adds either the not-started
     * placeholder group or, when the stage allows, the lineup group from addLineupItems.
     */
    private void addLineupGroups(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items, boolean hasData) {
        if (data == null) {
            return;
        }

        LineupData.setHomeStarters(lineupData, data.getHomeFirstPlayerInformation());
        LineupData.setAwayStarters(lineupData, data.getAwayFirstPlayerInformation());
        LineupData.setHomeFormation(lineupData, data.getHome_formation());
        LineupData.setAwayFormation(lineupData, data.getAway_formation());

        List<BaseTypeItem> baseItems = new ArrayList<>();
        boolean addGroup = true;
        // -100 is what MatchTextHelper receives when no matchDetail has been set.
        int matchState = -100;
        if (matchDetail != null) {
            matchState = matchDetail.getMatchState();
        }

        // The placeholder is used when the match has not started, other team data exists, both
        // formations are empty and both starter lists are null. It then blocks the lineup group.
        if (MatchTextHelper.isNotStarted(matchState) && hasData && TextUtils.isEmpty(LineupData.getHomeFormation(lineupData))
                && TextUtils.isEmpty(LineupData.getAwayFormation(lineupData))
                && LineupData.getHomeStarters(lineupData) == null && LineupData.getAwayStarters(lineupData) == null) {
            baseItems.add(new BaseTypeItem(CHILD_TYPE_NOT_STARTED));
            items.add(baseItems);
            groups.add(new NormalExpandGroup("首发阵容", 0));
            addGroup = false;
        }

        // A preview value of 2 gets the preview title, and such a lineup is built only while the
        // match has not started; any other preview value is built at every match state.
        boolean isPreviewStage = data.getPreview() == 2;
        boolean isLineupStage = !isPreviewStage || !MatchTextHelper.isMatchStarted(matchState);
        if (addGroup && isLineupStage) {
            addLineupItems(baseItems, groups, items, data.getSort(), data.getHome_formation(), data.getAway_formation(), isPreviewStage);
        }
    }

    /**
     * Builds the group for the previous match's starters: a title row with the formations from
     * data.getLast(), lineup rows pairing players by index, and a footer.
     */
    private void addLastLineupGroups(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items) {
        if (data == null) {
            return;
        }

        List<FootballDetailTeamEntity.PlayerInformation> homePlayers = data.getHomeLastFirstPlayerInformation();
        List<FootballDetailTeamEntity.PlayerInformation> awayPlayers = data.getAwayLastFirstPlayerInformation();
        List<BaseTypeItem> group = new ArrayList<>();

        if (homePlayers != null && !homePlayers.isEmpty() && awayPlayers != null && !awayPlayers.isEmpty()) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, data.getLast().getHome_formation(), data.getLast().getAway_formation()));

            int homeCount = homePlayers.size();
            int awayCount = awayPlayers.size();

            // Example: 11 home and 10 away starters give 10 paired rows and one home-only row.
            // Equal counts give paired rows only.
            if (homeCount > awayCount) {
                for (int i = 0; i < awayCount; i++) {
                    group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, awayPlayers.get(i), homePlayers.get(i)));
                }
                while (awayCount < homeCount) {
                    group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, homePlayers.get(awayCount), true));
                    awayCount++;
                }
            } else if (homeCount < awayCount) {
                for (int i = 0; i < homeCount; i++) {
                    group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, awayPlayers.get(i), homePlayers.get(i)));
                }
                while (homeCount < awayCount) {
                    group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, awayPlayers.get(homeCount), false));
                    homeCount++;
                }
            } else {
                for (int i = 0; i < homeCount; i++) {
                    group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, awayPlayers.get(i), homePlayers.get(i)));
                }
            }
            group.add(new BaseTypeItem(CHILD_TYPE_LINEUP_FOOTER));
        } else if (homePlayers != null && !homePlayers.isEmpty() && awayPlayers == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, data.getLast().getHome_formation(), data.getLast().getAway_formation()));
            int homeCount = homePlayers.size();
            for (int i = 0; i < homeCount; i++) {
                group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, homePlayers.get(i), true));
            }
            group.add(new BaseTypeItem(CHILD_TYPE_LINEUP_FOOTER));
        } else if (awayPlayers != null && !awayPlayers.isEmpty() && homePlayers == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, data.getLast().getHome_formation(), data.getLast().getAway_formation()));
            int awayCount = awayPlayers.size();
            for (int i = 0; i < awayCount; i++) {
                group.add(new StartingPlayerItem(CHILD_TYPE_LINEUP, awayPlayers.get(i), false));
            }
            group.add(new BaseTypeItem(CHILD_TYPE_LINEUP_FOOTER));
        }

        if (group.size() > 0) {
            NormalExpandGroup expandGroup = new NormalExpandGroup("上一场首发阵容", 0);
            expandGroup.subTitle = AndroidUtils.formatString(R.string.match_details_last_formation, AndroidUtils.getString(R.string.match_details_last_team_manifestation));
            groups.add(expandGroup);
            items.add(group);
        }
    }

    /**
     * Home changes come first, and each team's block sits under its own ChangeHeaderItem. A team
     * with no paired changes adds nothing, and the group is added only if either team added rows.
     */
    private void addChangePlayerGroup(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items) {
        if (data == null) {
            return;
        }

        List<BaseTypeItem> group = new ArrayList<>();
        addChangePlayers(group, data.getHomeChangePlayer(), true);
        addChangePlayers(group, data.getAwayChangePlayer(), false);
        if (group.size() > 0) {
            items.add(group);
            groups.add(new NormalExpandGroup("本场换人", 0));
        }
    }

    /**
     * Builds the bench group: a title row, then rows pairing home and away bench players by index,
     * with the shorter side padded by one-sided rows.
     */
    private void addBenchGroups(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items) {
        if (data == null) {
            return;
        }

        // Reassigns the same lists that were stored at the start of bindData.
        homeBenchPlayers = data.getHomeBenchPlayerInformation();
        awayBenchPlayers = data.getAwayBenchPlayerInformation();
        List<BaseTypeItem> group = new ArrayList<>();

        if (awayBenchPlayers != null && !awayBenchPlayers.isEmpty() && homeBenchPlayers != null && !homeBenchPlayers.isEmpty()) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, null, null));
            int homeCount = homeBenchPlayers.size();
            int awayCount = awayBenchPlayers.size();
            if (homeCount > awayCount) {
                for (int i = 0; i < awayCount; i++) {
                    group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, awayBenchPlayers.get(i), homeBenchPlayers.get(i)));
                }
                while (awayCount < homeCount) {
                    group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, homeBenchPlayers.get(awayCount), true));
                    awayCount++;
                }
            } else if (homeCount < awayCount) {
                for (int i = 0; i < homeCount; i++) {
                    group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, awayBenchPlayers.get(i), homeBenchPlayers.get(i)));
                }
                while (homeCount < awayCount) {
                    group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, awayBenchPlayers.get(homeCount), false));
                    homeCount++;
                }
            } else {
                for (int i = 0; i < homeCount; i++) {
                    group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, awayBenchPlayers.get(i), homeBenchPlayers.get(i)));
                }
            }
        } else if (awayBenchPlayers != null && !awayBenchPlayers.isEmpty() && homeBenchPlayers == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, null, null));
            int awayCount = awayBenchPlayers.size();
            for (int i = 0; i < awayCount; i++) {
                group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, awayBenchPlayers.get(i), false));
            }
        } else if (homeBenchPlayers != null && !homeBenchPlayers.isEmpty() && awayBenchPlayers == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, null, null));
            int homeCount = homeBenchPlayers.size();
            for (int i = 0; i < homeCount; i++) {
                group.add(new BenchPlayerItem(CHILD_TYPE_BENCH, homeBenchPlayers.get(i), true));
            }
        }

        if (group.size() > 0) {
            groups.add(new NormalExpandGroup("替补阵容", 0));
            items.add(group);
        }
    }

    /**
     * Builds the injury group from the BeInJury entries and also stores the pairs in lineupData.
     * It returns without a group when there are no entries or when none of them has either side
     * set.
     */
    private void addInjuryGroups(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items) {
        if (data == null) {
            return;
        }

        List<FootballDetailTeamEntity.BeInJury> injuries = data.getBeInJury();
        if (injuries == null || injuries.isEmpty()) {
            return;
        }

        List<FootballDetailTeamEntity.InJury> homeInjuries = new ArrayList<>();
        List<FootballDetailTeamEntity.InJury> awayInjuries = new ArrayList<>();
        // Entries are split into two compacted lists, so pairing goes by position in each list,
        // not by entry. Example: entries (A, none), (none, X), (B, Y) give home [A, B] and away
        // [X, Y], and rows A|X and B|Y.
        for (int i = 0; i < injuries.size(); i++) {
            FootballDetailTeamEntity.BeInJury injury = injuries.get(i);
            if (injury.getHomeInJury() != null) {
                homeInjuries.add(injury.getHomeInJury());
            }
            if (injury.getAwayInJury() != null) {
                awayInjuries.add(injury.getAwayInJury());
            }
        }

        // count is the length of the longer list, so getInjuryAt returns null for the shorter
        // side's missing slots.
        int count = Math.max(homeInjuries.size(), awayInjuries.size());
        if (count <= 0) {
            return;
        }

        List<BaseTypeItem> group = new ArrayList<>();
        group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, null, null));

        List<InjuryPair> pairs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            FootballDetailTeamEntity.InJury home = getInjuryAt(homeInjuries, i);
            FootballDetailTeamEntity.InJury away = getInjuryAt(awayInjuries, i);
            group.add(new InjuryItem(CHILD_TYPE_INJURY, home, away));

            InjuryPair pair = new InjuryPair();
            pair.home = home;
            pair.away = away;
            pairs.add(pair);
        }

        // The pairs go into lineupData before the group is added. count is positive here, so the
        // group always has rows.
        LineupData.setInjuries(lineupData, pairs);
        if (group.size() > 0) {
            groups.add(new NormalExpandGroup("伤停情况", 0));
            items.add(group);
        }
    }

    /**
     * Adds the formation model group only when both model formations are non-blank. The group
     * holds a graph row, a table title row and a table row, all reading the same TeamModel.
     */
    private void addFormationGroup(FootballDetailTeamEntity.MatchDetailTeamData data, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items) {
        if (data == null) {
            return;
        }

        FootballDetailTeamEntity.TeamModel model = data.getLvpre();
        if (model == null) {
            return;
        }

        List<BaseTypeItem> group = new ArrayList<>();
        if (model.getHomeFormation() != null && model.getAwayFormation() != null
                && !TextUtils.isEmpty(model.getHomeFormation().trim()) && !TextUtils.isEmpty(model.getAwayFormation().trim())) {
            group.add(new FormationItem(CHILD_TYPE_FORMATION_GRAPH, model));
            group.add(new BaseTypeItem(CHILD_TYPE_FORMATION_TITLE));
            group.add(new FormationItem(CHILD_TYPE_FORMATION_MODEL, model));
        }

        if (group.size() > 0) {
            NormalExpandGroup expandGroup = new NormalExpandGroup("阵型模型", 0);
            expandGroup.subTitle = AndroidUtils.formatString(R.string.match_details_last_formation, AndroidUtils.getString(R.string.match_details_model_title));
            groups.add(expandGroup);
            items.add(group);
        }
    }

    /**
     * Sets the lineup title (preview or starting text, depending on isPreview). It then builds
     * either the pitch group (sort 2) or a list group that pairs starters by index and pads the
     * shorter side with one-sided rows.
     */
    private void addLineupItems(List<BaseTypeItem> group, List<BaseExpandGroup> groups, List<List<BaseTypeItem>> items, int sort, String homeFormation, String awayFormation, boolean isPreview) {
        String title;
        if (isPreview) {
            title = "赛前预测阵容";
        } else {
            title = "首发阵容";
        }

        lineupData.setTitleText(title);
        if (LineupData.getHomeStarters(lineupData) != null && !LineupData.getHomeStarters(lineupData).isEmpty() && LineupData.getAwayStarters(lineupData) != null && !LineupData.getAwayStarters(lineupData).isEmpty()) {
            int awayCount = LineupData.getAwayStarters(lineupData).size();
            int homeCount = LineupData.getHomeStarters(lineupData).size();
            // With sort 2, the pitch is built only for 11 against 11 with both formations set and
            // row lists produced. In every other sort-2 case the method returns or falls through
            // with an empty group, so no lineup group is added.
            if (sort == 2) {
                // pitch layout only for two full elevens with known formations
                if (homeCount == awayCount && homeCount == 11) {
                    if (TextUtils.isEmpty(homeFormation) || TextUtils.isEmpty(awayFormation)) {
                        return;
                    }
                    List<String> homeSplit = splitFormation(homeFormation.trim());
                    List<String> awaySplit = splitFormation(awayFormation.trim());
                    ArrayList<List<FootballDetailTeamEntity.PlayerInformation>> homeRows = new ArrayList<>();
                    ArrayList<List<FootballDetailTeamEntity.PlayerInformation>> awayRows = new ArrayList<>();
                    // Rows start at index 1 because index 0 is drawn in the goalie view. For 433,
                    // the rows take starters 1–4, 5–7 and 8–10.
                    LineupData.setHomeRows(lineupData, fillLineupRows(homeSplit, LineupData.getHomeStarters(lineupData), homeRows, 1));
                    LineupData.setAwayRows(lineupData, fillLineupRows(awaySplit, LineupData.getAwayStarters(lineupData), awayRows, 1));
                    // If either side yields no rows, the method returns before any group is added.
                    if (LineupData.getHomeRows(lineupData) == null || LineupData.getHomeRows(lineupData).isEmpty() || LineupData.getAwayRows(lineupData) == null || LineupData.getAwayRows(lineupData).isEmpty()) {
                        return;
                    }

                    group.add(new BaseTypeItem(CHILD_TYPE_FIRST_ITEM));
                    items.add(group);
                    // Created with 1 as the second argument, unlike every other group here.
                    groups.add(new NormalExpandGroup(title, 1));
                    return;
                }
            } else {
                // List mode: a title row with the current formations, then CHILD_TYPE_LAST_LINEUP
                // rows built from the starters. For example, 11 home and 9 away starters give 9
                // paired rows and 2 home-only rows.
                group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, homeFormation, awayFormation));
                if (homeCount > awayCount) {
                    for (int i = 0; i < awayCount; i++) {
                        group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getAwayStarters(lineupData).get(i), LineupData.getHomeStarters(lineupData).get(i)));
                    }
                    while (awayCount < homeCount) {
                        group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getHomeStarters(lineupData).get(awayCount), true));
                        awayCount++;
                    }
                } else if (homeCount < awayCount) {
                    for (int i = 0; i < homeCount; i++) {
                        group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getAwayStarters(lineupData).get(i), LineupData.getHomeStarters(lineupData).get(i)));
                    }
                    while (homeCount < awayCount) {
                        group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getAwayStarters(lineupData).get(homeCount), false));
                        homeCount++;
                    }
                } else {
                    for (int i = 0; i < awayCount; i++) {
                        group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getAwayStarters(lineupData).get(i), LineupData.getHomeStarters(lineupData).get(i)));
                    }
                }
            }
        } else if (LineupData.getAwayStarters(lineupData) != null && !LineupData.getAwayStarters(lineupData).isEmpty() && LineupData.getHomeStarters(lineupData) == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, homeFormation, awayFormation));
            int awayCount = LineupData.getAwayStarters(lineupData).size();
            for (int i = 0; i < awayCount; i++) {
                group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getAwayStarters(lineupData).get(i), false));
            }
        } else if (LineupData.getHomeStarters(lineupData) != null && !LineupData.getHomeStarters(lineupData).isEmpty() && LineupData.getAwayStarters(lineupData) == null) {
            group.add(new FormationHeaderItem(CHILD_TYPE_MATCH_TITLE, homeFormation, awayFormation));
            int homeCount = LineupData.getHomeStarters(lineupData).size();
            for (int i = 0; i < homeCount; i++) {
                group.add(new BenchPlayerItem(CHILD_TYPE_LAST_LINEUP, LineupData.getHomeStarters(lineupData).get(i), true));
            }
        }

        if (group.size() > 0) {
            groups.add(new NormalExpandGroup(title, 0));
            items.add(group);
        }
    }

    /**
     * Splits a formation into one-character strings, e.g. "4231" gives ["4","2","3","1"]. An empty
     * or null formation gives null, which makes fillLineupRows return null and stops the pitch
     * from being built.
     */
    private List<String> splitFormation(String formation) {
        if (TextUtils.isEmpty(formation)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < formation.length(); i++) {
            list.add(formation.substring(i, i + 1));
        }
        return list;
    }

    /**
     * Appends one row per formation digit, taking that many players in order from startIndex
     * onward. A digit that does not parse counts as 0 and yields an empty row. Returns output
     * itself, or null when the formation list is null or empty.
     */
    private List<List<FootballDetailTeamEntity.PlayerInformation>> fillLineupRows(List<String> formation, List<FootballDetailTeamEntity.PlayerInformation> players, ArrayList<List<FootballDetailTeamEntity.PlayerInformation>> output, int startIndex) {
        if (formation == null || formation.isEmpty()) {
            return null;
        }
        int rowCount = formation.size();
        int index = startIndex;
        for (int i = 0; i < rowCount; i++) {
            List<FootballDetailTeamEntity.PlayerInformation> row = new ArrayList<>();
            int playersInRow = TextUtil.parseIntOrZero(formation.get(i));
            for (int j = 0; j < playersInRow; j++) {
                row.add(players.get(index));
                index++;
            }
            output.add(row);
        }
        return output;
    }

    /**
     * For each change whose start player has both time and times set, finds the first end player
     * anywhere in the same list with equal time and times, and makes one SubstitutionItem from the
     * pair. Start players with no match are dropped. The items are sorted and then added after a
     * ChangeHeaderItem; with no items, nothing is added.
     */
    private void addChangePlayers(List<BaseTypeItem> tempItems, List<FootballDetailTeamEntity.ChangePlayer> result, boolean isHome) {
        if (result == null || result.isEmpty()) {
            return;
        }

        List<SubstitutionItem> substitutionItems = new ArrayList<>();
        int size = result.size();
        for (int i = 0; i < size; i++) {
            FootballDetailTeamEntity.Player start = result.get(i).getStartPlayer();
            if (start == null) {
                continue;
            }

            String time = start.getTime();
            String times = start.getTimes();
            // A start player without time or times cannot be matched, so it is skipped.
            if (TextUtils.isEmpty(time) || TextUtils.isEmpty(times)) {
                continue;
            }

            // pair the player coming on with the player going off at the same moment
            for (int j = 0; j < size; j++) {
                FootballDetailTeamEntity.Player end = result.get(j).getEndPlayer();
                if (end == null) {
                    continue;
                }
                // Example: a start player at time "60" and times "1" pairs with the first end
                // player that also has "60" and "1", even when that end player sits in a different
                // list entry.
                if (TextUtils.equals(time, end.getTime()) && TextUtils.equals(times, end.getTimes())) {
                    substitutionItems.add(new SubstitutionItem(CHILD_TYPE_SUBSTITUTION, start, end, time, times, isHome));
                    break;
                }
            }
        }
        if (substitutionItems.isEmpty()) {
            return;
        }
        sortSubstitutions(substitutionItems);
        tempItems.add(new ChangeHeaderItem(CHILD_TYPE_CHANGE_HEADER, isHome));
        tempItems.addAll(substitutionItems);
    }
}
