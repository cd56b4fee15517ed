/*
 * Builds the followed-league grid from two inputs that arrive independently: the catalog through
 * setCatalog, and the followed ids through loadFollowedIds, onFollowChanged or the login events.
 * Each arrival calls showFollowed, which draws only once both the adapter and the catalog exist,
 * so their order doesn't matter. Editing toggles the grid's deletable mode through onClick or a
 * long press, and leaving edit mode calls saveFollowed, which sends the new order and on success
 * adopts it as followedIds. The fragment registers on the event bus in initData and unregisters in
 * onDestroy.
 */
package app.data.cup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.LeagueMatch;
import com.privolix.mala.sports.databank.model.entity.DataLeagueFollowEntity;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.view.DragSortGridView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.LeagueMatchDragAdapter;
import app.base.fragment.BaseFragment;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ResultCallback;
import app.model.item.NameItem;
import app.util.AndroidUtils;

/**
 * "My leagues" on the data tab: the leagues the user follows (the default ones before login) as
 * a grid; a tap opens the league. A long press starts editing: leagues can be dragged into a new
 * order or removed (not below FootballLeagueActivity.MAX_FOLLOW_COUNT), and 完成 saves the list
 * for the signed-in user. It follows the league pages' follow changes (NameItem with the joined
 * ids) and login and logout (CODE_User_Login, CODE_User_UnLogin).
 */
public class FollowFragment extends BaseFragment {

    public DragSortGridView gridView;
    public TextView editButton;
    public LeagueMatchDragAdapter adapter;
    public DataBankMatchInfoEntity catalog;
    /**
     * null when signed out or not loaded yet; null and empty both make the grid fall back to the
     * catalog's defaults.
     */
    public List<String> followedIds;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    public void initData() {
        EventBusHelper.registerOnce(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data_follow_league, container, false);
        editButton = root.findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);
        gridView = root.findViewById(R.id.grid_league);
        // The grid starts empty and is filled by showFollowed.
        adapter = new LeagueMatchDragAdapter(new ArrayList<LeagueMatch>());
        gridView.setAdapter(adapter);
        gridView.setDragModel(DragSortGridView.DRAG_MODEL_TOUCH);
        gridView.setOnEditLisener(this::onEditStarted);
        gridView.setOnItemClickListener((parent, view, position, id) -> onLeagueClick(position));
        return root;
    }

    @Override
    public void onDataReady() {
        loadFollowedIds();
    }

    /**
     * The league catalog of the data tab; the grid shows the followed ids by its names.
     */
    public void setCatalog(DataBankMatchInfoEntity catalog) {
        this.catalog = catalog;
        showFollowed();
    }

    private void loadFollowedIds() {
        // When signed out, the ids are cleared so the defaults show.
        if (!UserSession.isLoginIn()) {
            followedIds = null;
            showFollowed();
            return;
        }
        FootballDataBankApi.requestFollowLeagueIdList(tag, UserSession.getUserId(), new ResultCallback<DataLeagueFollowEntity>() {
            @Override
            public void onSuccess(@NonNull DataLeagueFollowEntity entity, int type) {
                DataLeagueFollowEntity.DataLeagueFollowData data = entity.getData();
                // A success without data keeps the ids held so far.
                if (data != null) {
                    followedIds = data.getLeagueIdList();
                }
                showFollowed();
            }

            @Override
            public void onFailed(int code, String message, int type) {
                // A failed load still draws the grid, from the ids held so far or from the
                // defaults.
                showFollowed();
            }
        });
    }

    /**
     * The followed leagues in the user's order; the catalog's default leagues when the user
     * follows none or is not signed in.
     */
    private void showFollowed() {
        // Before the view or the catalog exists nothing is drawn; the next setCatalog call or load
        // result redraws.
        if (adapter == null || catalog == null) {
            return;
        }
        List<LeagueMatch> leagues = new ArrayList<>();
        List<String> ids = shownIds();
        if (ids != null) {
            for (String id : ids) {
                // Ids the catalog doesn't know are skipped, so the grid can hold fewer leagues
                // than the user follows.
                LeagueMatch league = findLeague(id);
                if (league != null) {
                    leagues.add(league);
                }
            }
        }
        adapter.setData(leagues);
    }

    private List<String> shownIds() {
        // E.g. ids [] or null give the default list, so an emptied follow list shows the defaults
        // again.
        return followedIds == null || followedIds.isEmpty() ? catalog.getDefaultLeagueIdList() : followedIds;
    }

    /**
     * The catalog's league of that id; null for a league the catalog doesn't hold (the catalog
     * is football's, so a followed basketball league has none).
     */
    private LeagueMatch findLeague(String id) {
        List<LeagueMatch> all = catalog == null ? null : catalog.getLeagueMatchList();
        if (all != null) {
            for (LeagueMatch league : all) {
                // The catalog's id is turned into text because the followed ids are strings.
                if (TextUtils.equals(id, String.valueOf(league.getLeagueId()))) {
                    return league;
                }
            }
        }
        return null;
    }

    private void onLeagueClick(int position) {
        LeagueMatch league = adapter.getItem(position);
        if (league == null) {
            return;
        }
        if (gridView.isDeletable()) {
            // The grid never shrinks below MAX_FOLLOW_COUNT: with exactly that many left a tap is
            // refused with a toast, and with one more the tap removes the league.
            if (adapter.getCount() <= FootballLeagueActivity.MAX_FOLLOW_COUNT) {
                AndroidUtils.showToast(AndroidUtils.formatString(R.string.data_bank_league_delete_limit_tips,
                        FootballLeagueActivity.MAX_FOLLOW_COUNT));
                return;
            }
            adapter.removeItem(position);
        } else {
            // Outside edit mode, a tap opens the league by its id and short name.
            FootballLeagueActivity.launch(getActivity(), String.valueOf(league.getLeagueId()), league.getNameShort());
        }
    }

    /**
     * Editing saves to the account, so it needs a signed-in user.
     */
    private void onEditStarted() {
        if (!UserSession.isLoginIn()) {
            // A long press while signed out leaves delete mode again and sends the user to log in
            // instead.
            gridView.setDeletable(false);
            LoginMainActivity.startLoginMain(getActivity());
            return;
        }
        editButton.setText(R.string.done);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_edit) {
            return;
        }
        // The button has three outcomes: finish editing and save, start editing when signed in, or
        // ask the user to log in.
        if (gridView.isDeletable()) {
            gridView.setDeletable(false);
            editButton.setText(R.string.data_bank_edit);
            saveFollowed();
        } else if (UserSession.isLoginIn()) {
            gridView.setDeletable(true);
            editButton.setText(R.string.done);
        } else {
            LoginMainActivity.startLoginMain(getActivity());
        }
    }

    /**
     * Sends the grid's leagues, in their order, and after them the followed leagues the grid
     * doesn't show, as the user's followed leagues; nothing when that list is the one shown.
     */
    private void saveFollowed() {
        if (!UserSession.isLoginIn() || catalog == null) {
            return;
        }
        final List<String> ids = new ArrayList<>();
        // The grid's current order, after drags and removals, comes first.
        for (LeagueMatch league : adapter.getMatches()) {
            ids.add(String.valueOf(league.getLeagueId()));
        }
        List<String> shown = shownIds();
        if (shown != null) {
            for (String id : shown) {
                // Followed ids the catalog doesn't know never reached the grid, and adding them
                // back keeps a save from dropping them. E.g. shown [a, b, x] with x unknown and
                // the grid dragged to [b, a] sends [b, a, x].
                if (findLeague(id) == null) {
                    ids.add(id);
                }
            }
        }
        // An unchanged list, including the defaults left as they were, sends no request.
        if (ids.equals(shown)) {
            return;
        }
        FootballDataBankApi.requestFollow(tag, UserSession.getUserId(),
                TextUtils.join(FootballLeagueActivity.LIST_SEPARATOR, ids), new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(@NonNull BaseEntity entity, int type) {
                        // Only a confirmed save becomes followedIds.
                        followedIds = ids;
                    }

                    @Override
                    public void onFailed(int code, String message, int type) {
                        AndroidUtils.showToastResource(R.string.request_error);
                        // Redrawing from followedIds undoes the local edit, so the grid again
                        // shows the last confirmed list.
                        showFollowed();
                    }
                });
    }

    /**
     * A league page changed the follow set; name holds the new ids joined by "!".
     */
    @Subscribe
    public void onFollowChanged(NameItem item) {
        if (item == null) {
            return;
        }
        String ids = item.getName();
        // An empty name means the user now follows nothing, which shows the defaults; otherwise
        // each id becomes one entry of a new list.
        followedIds = TextUtils.isEmpty(ids) ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(ids.split(FootballLeagueActivity.LIST_SEPARATOR)));
        showFollowed();
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        switch (envelope.getCode()) {
            case ResultCodes.CODE_User_Login:
                // After login, the user's own list replaces the defaults.
                loadFollowedIds();
                break;
            case ResultCodes.CODE_User_UnLogin:
                followedIds = null;
                // gridView is null before the view is built; edit mode ends here so no edit
                // outlives the session.
                if (gridView != null) {
                    gridView.setDeletable(false);
                    editButton.setText(R.string.data_bank_edit);
                }
                showFollowed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerOnce in initData so that no event reaches a destroyed
        // fragment.
        EventBusHelper.unregister(this);
    }
}
