/*
 * Keeps a floating support panel in step with a match page and relays the user's support taps to
 * the server. Scroll, page-state and header-height updates all store their value and then call
 * placePanel, which works from the shared scrollY, headerHeight and pageState fields. setHomeId
 * and setAwayId must run before setSupportTeam and before any tap, because both compare against
 * those ids. The panel reports taps through onCountChanged. release detaches the panel and drops
 * the views, after which the update methods do nothing.
 */
package app.live.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.match.model.entity.SuportTeam;
import com.privolix.mala.sports.score.match.model.network.MatchApi;

import java.util.List;

import app.callback.ResultCallback;

/**
 * The fans' support bar of a match detail page (football and basketball): a TeamSupportPanel
 * floating at the foot of the page header. It follows the header while the page scrolls, hides
 * once the header is scrolled away, fades while the tabs are swiped, shows the teams' support
 * counts and sends the user's taps to the server ("/match/supportMatchTeam").
 */
public class TeamSupportHolder implements TeamSupportPanel.SupportListener {

    public Activity activity;
    public View rootView;
    public TeamSupportPanel panel;
    public String matchId;
    public int sportId;
    /**
     * Zero until set; setSupportTeam matches vote entries against it and onCountChanged sends it
     * for a home-side tap.
     */
    public int homeId;
    public int awayId;
    /**
     * Header height in pixels; placePanel uses it as the bottom edge the panel rests on.
     */
    public int headerHeight;
    public int scrollY;
    /**
     * 1 while the panel follows the header; any other state keeps it hidden.
     */
    public int pageState;

    public TeamSupportHolder(Activity activity, View rootView, String matchId, int sportId) {
        this.activity = activity;
        this.rootView = rootView;
        this.matchId = matchId;
        this.sportId = sportId;
        panel = new TeamSupportPanel(activity, rootView);
        // Registering the holder is what routes panel taps into onCountChanged.
        panel.setListener(this);
    }

    public void updatePanel(int scrollY, int visibility) {
        this.scrollY = scrollY;
        if (rootView != null) {
            // The visibility argument only counts while pageState is 1. In any other state the
            // panel is GONE whatever was passed, so setPageState(2, y) hides it even though it
            // passes VISIBLE.
            rootView.setVisibility(pageState == 1 ? visibility : View.GONE);
        }
        placePanel();
    }

    public void setPageState(int state, int scrollY) {
        pageState = state;
        updatePanel(scrollY, View.VISIBLE);
    }

    public void updateLayout(int state, int scrollY) {
        setPageState(state, scrollY);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        placePanel();
    }

    public void setContentHeight(int height) {
        setHeaderHeight(height);
    }

    /**
     * The panel's bottom stays on the header's bottom edge as the header scrolls up.
     */
    private void placePanel() {
        if (rootView == null) {
            return;
        }
        // Example: header 600, scrollY 200 and panel 100 tall give top 300. At scrollY 550, top is
        // -50 and is clamped to 0, so the panel never moves above its layout position.
        int top = headerHeight - scrollY - rootView.getHeight();
        rootView.setTranslationY(Math.max(0, top));
    }

    /**
     * Dimmed halfway through a swipe between two tabs, opaque when a tab rests.
     */
    public void onScroll(float positionOffset) {
        if (rootView != null) {
            // The distance to the nearer resting tab becomes alpha. Offset 0 gives 1, offset 0.25
            // gives 0.5, and offset 0.5 gives 0, fully transparent.
            float distance = Math.min(positionOffset, 1f - positionOffset);
            rootView.setAlpha(1f - 2f * Math.max(0f, distance));
        }
    }

    public void onTabScrolled(float positionOffset) {
        onScroll(positionOffset);
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setAwayId(int awayId) {
        this.awayId = awayId;
    }

    public void setHomeTeamId(int homeId) {
        setHomeId(homeId);
    }

    public void setAwayTeamId(int awayId) {
        setAwayId(awayId);
    }

    /**
     * The support counts per team and the side the user supports (TeamSupportPanel.SupportSide).
     */
    public void setSupportTeam(SuportTeam supportTeam) {
        if (supportTeam == null || panel == null) {
            return;
        }
        // A team with no entry in the list counts as 0 votes. If a team appears twice, its last
        // entry wins. With equal home and away ids, every match goes to home because of the
        // else-if.
        int homeVotes = 0;
        int awayVotes = 0;
        List<SuportTeam.SupportTeamItem> items = supportTeam.getMatch();
        if (items != null) {
            for (SuportTeam.SupportTeamItem item : items) {
                if (item == null) {
                    continue;
                }
                if (item.getTeam_id() == homeId) {
                    homeVotes = item.getNum();
                } else if (item.getTeam_id() == awayId) {
                    awayVotes = item.getNum();
                }
            }
        }
        // Votes are set before updateCounts so the refreshed counts use them, and the user's side
        // is applied last.
        panel.setVotes(homeVotes, awayVotes);
        panel.updateCounts();
        panel.setSelection(supportTeam.getSupport());
    }

    @Override
    public void onCountChanged(boolean home, int count) {
        // Taps from a user who is not logged in are never sent to the server.
        if (!UserSession.isLoginIn()) {
            return;
        }
        // The side of the tap picks which team id is sent, together with the panel's count.
        MatchApi.getInstance().requestSupportTeam("TeamSupportHolder", UserSession.getUserId(), sportId, matchId,
                home ? homeId : awayId, count, new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(@NonNull BaseEntity entity, int requestType) {
                    }

                    @Override
                    public void onFailed(int code, String message, int requestType) {
                    }
                });
    }

    public void release() {
        if (panel != null) {
            // The listener is cleared before the panel reference is dropped, so later panel taps
            // no longer reach this holder. The null fields then make placePanel, onScroll and
            // setSupportTeam return early.
            panel.setListener(null);
            panel = null;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            rootView = null;
        }
        activity = null;
    }
}
