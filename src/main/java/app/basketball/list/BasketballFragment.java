/*
 * Hosts the basketball score screen's four tabs (live, results, upcoming, followed) and keeps one
 * shared live match list in step with polled server data. Match lists arrive through setEntities
 * and setSecondaryEntities, and each is indexed by match id so that live scores, narrate counts,
 * disclose text and follow flags can be written onto the right entity in place.
 * refreshWhenLoggedIn polls live data, merges it, broadcasts it and then shows or broadcasts the
 * resulting hints. The set of followed ids is shared state: loadFollowedMatches replaces it, while
 * FollowReceiver and onFollowChanged edit it, and every change is marked onto both lists before
 * their adapters are told to redraw.
 */
package app.basketball.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.ScoreEventTracker;
import app.ui.adapter.TabPagerAdapter2;
import app.ui.adapter.TabPagerAdapter;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.basketball.adapter.BasketballExpandAdapter;
import app.basketball.adapter.BasketballMatchAdapter;
import app.basketball.adapter.BasketballResultAdapter;
import app.callback.EntityCallback;
import app.callback.ListCallback;
import app.config.ApiConfig;
import app.match.fragment.MatchMainFragment;
import app.match.fragment.MatchTabFragment;
import app.match.helper.ScoreFormatter;
import app.net.http.request.MatchNewsRequest;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.DateUtil;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveListEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballApi;
import com.privolix.mala.sports.score.match.model.custom.MatchHint;
import com.privolix.mala.sports.score.match.model.entity.ImmediateDiscloseEntity;
import com.privolix.mala.sports.score.match.model.entity.ImmediateDiscloseListEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowIdsEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchNarrateEntity;

import okhttp3.Request;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base-class fields used here but declared elsewhere include followedMatchIds, firstFollowCounts,
 * secondFollowCounts, hintList, hintShown and initialTab; the two count maps actually hold match
 * id to list position.
 */
public class BasketballFragment extends MatchTabFragment implements FollowParentCallback {
    
    /**
     * The broadcast actions are built on the app package name, so senders and receivers inside the
     * app agree on them without a hard-coded package.
     */
    public static final String LIVE_ACTION = AndroidUtils.getPackageName() + ".live.basketball";
    public static final String FOLLOW_ACTION = AndroidUtils.getPackageName() + ".follow.basketball";

    /**
     * Extra keys under which the live list and the hint list travel in the LIVE_ACTION and
     * HINT_ACTION broadcasts.
     */
    public static final String MATCH_LIVE_LIST_KEY = "match_live_list";
    public static final String BASKETBALL_HINT_LIST_KEY = "basketball_hint_list";
    public static final String HINT_ACTION = AndroidUtils.getPackageName() + ".hint.basketball";

    /**
     * Live-tab matches. Positions in this list are what firstFollowCounts stores, so replacing it
     * without calling rebuildFollowIndex leaves lookups pointing at old positions.
     */
    public List<BasketballEntity> entities;
    /**
     * Only stored and cleared here; nothing in this class reads it.
     */
    public List<BasketballEntity> backupEntities;
    /**
     * Results-page matches, indexed by secondFollowCounts in the same way that entities is indexed
     * by firstFollowCounts.
     */
    public List<BasketballEntity> secondaryEntities;

    /**
     * Latest narrate counts per match, copied onto live entities by applyNarrates and handed out
     * again through refreshByState.
     */
    public List<MatchNarrateEntity.MatchNarrate> narrates;

    public BasketballMatchAdapter entityAdapter;
    public BasketballResultAdapter secondaryAdapter;
    public BasketballExpandAdapter hintAdapter;

    /**
     * Registered in registerFollowReceiver and unregistered in onDestroy.
     */
    public FollowReceiver followReceiver;

    /**
     * Refresh period this tab reports to its base class: 2000 ms.
     */
    @Override
    public long getRefreshIntervalMs() {
        return 2000L;
    }

    /**
     * Hands hints to other receivers of HINT_ACTION when this fragment is not resumed and cannot
     * show them itself.
     */
    private void sendHintBroadcast(List<MatchHint> hints) {
        Intent intent = new Intent();
        intent.setAction(HINT_ACTION);
        // The raw cast requires the list passed in to be an ArrayList at runtime, otherwise it
        // throws ClassCastException; the elements must be Parcelable to fit in the extra.
        intent.putParcelableArrayListExtra(BASKETBALL_HINT_LIST_KEY, (ArrayList) hints);
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Listens for follow changes made on other screens; when there is no activity the receiver is
     * created but never registered.
     */
    @Override
    public void registerFollowReceiver() {
        followReceiver = new FollowReceiver();
        IntentFilter filter = new IntentFilter(FOLLOW_ACTION);
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(followReceiver, filter);
        }
    }

    /**
     * Clears every follow mark, for example after logout. The followed-id set is emptied and the
     * tab badge recomputed before the per-entity flags are reset.
     */
    @Override
    public void refreshMatchList() {
        // The map is emptied rather than dropped, so later puts in onFollowChanged still have a
        // map to write to.
        if (followedMatchIds != null) {
            followedMatchIds.clear();
        }
        updateTabBadge();
        // Adapters are notified only when their list had items, because an empty list has no flags
        // to redraw.
        if (entities != null && entities.size() > 0) {
            int ia = entities.size();
            for (int i = 0; i < ia; i++) {
                BasketballEntity entity = entities.get(i);
                entity.isFollow = false;
            }

            if (entityAdapter != null) {
                entityAdapter.notifyDataSetChanged();
            }
        }

        if (secondaryEntities != null && secondaryEntities.size() > 0) {
            int size = secondaryEntities.size();
            for (int j = 0; j < size; j++) {
                BasketballEntity item = secondaryEntities.get(j);
                item.isFollow = false;
            }
            if (secondaryAdapter != null) {
                secondaryAdapter.notifyDataSetChanged();
            }
        }
    }

    private void sendLiveBroadcast(List<BasketballLiveEntity> entities) {
        Intent intent = new Intent();
        intent.setAction(LIVE_ACTION);
        intent.putParcelableArrayListExtra(MATCH_LIVE_LIST_KEY, (ArrayList) entities);
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Tab order sets the indexes used elsewhere: 0 live, 1 results, 2 upcoming, 3 followed.
     * onActivityResult and onPageSelected depend on the followed tab being at index 3.
     */
    @Override
    public TabPagerAdapter2 createPagerAdapter() {
        List<Fragment> fragments = new ArrayList<>();

        // Only the live page is given this fragment as its host.
        BasketballListFragmentBase<BasketballMatchAdapter, BasketballEntity> liveFragment = new BasketballLiveFragment();
        liveFragment.setHost(this);
        fragments.add(liveFragment);

        BasketballListFragmentBase<BasketballResultAdapter, BasketballEntity> resultFragment = new BasketballResultFragment();
        // The results and upcoming pages, and the follow listener, are handed null here.
        resultFragment.setHost((BasketballFragment) null);
        fragments.add(resultFragment);

        BasketballListFragmentBase<BasketballResultAdapter, BasketballEntity> futureFragment = new BasketballFutureListFragment();
        futureFragment.setHost((BasketballFragment) null);
        fragments.add(futureFragment);

        BasketballFollowFragment followFragment = new BasketballFollowFragment();
        followFragment.setListener((BasketballFragment) null);
        fragments.add(followFragment);

        // The adapter is kept in the pagerAdapter field as well as returned, so onDestroy can drop
        // it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        return pagerAdapter;
    }

    /**
     * Acts only while the remembered tab is the live tab (0) and its adapter exists. It redraws
     * that adapter, then fetches disclose data for the listed matches.
     */
    @Override
    public void refreshOnResume() {
        if (initialTab == 0) {
            if (entityAdapter == null) {
                return;
            }
            entityAdapter.notifyDataSetChanged();
            loadDisclose();
        }
    }

    /**
     * Polls live scores, merges them into the live list, broadcasts the raw update and then
     * decides whether to surface score hints. Nothing happens when the response has no live items.
     */
    @Override
    public void refreshWhenLoggedIn() {
        BasketballApi.requestLiveData(getRequestTag(), new ListCallback<BasketballLiveListEntity>(null, false) {
            @Override
            public void onDataLoadSuccess(@NonNull BasketballLiveListEntity data, int requestType) {
                // The merge happens before the broadcast, so in-fragment adapters and outside
                // receivers see the same polling round.
                List<BasketballLiveEntity> liveEntities = data.getMatchLiveList();
                if (liveEntities != null && liveEntities.size() > 0) {
                    List<MatchHint> hints = updateLiveEntities(liveEntities);
                    sendLiveBroadcast(liveEntities);
                    // Records the server time of this update in a static field of ScoreFormatter.
                    ScoreFormatter.lastClickTime = DateUtil.currentServerMillis();
                    // setEntities sets hintShown, so the first poll after a new list is loaded
                    // updates scores but shows no hints; this step clears the flag for later
                    // polls.
                    if (hintShown) {
                        hintShown = false;
                        return;
                    }
                    // hints is the shared hintList itself, so the filtering below removes entries
                    // from that list too.
                    if (hints != null && hints.size() > 0) {
                        // When the preference limits hints to followed matches, hints for
                        // unfollowed matches are dropped. With no followed ids at all, nothing is
                        // shown. For example, followed {m1} and hints for m1 and m2 leave only the
                        // m1 hint.
                        if (AppPreferences.isHintBsktFollowed()) {
                            if (followedMatchIds == null || followedMatchIds.size() <= 0) {
                                return;
                            }
                            // Null entries are skipped and kept; only non-null hints whose match
                            // id is not among the followed values are removed.
                            Iterator<MatchHint> it = hints.iterator();
                            while (it.hasNext()) {
                                MatchHint next = it.next();
                                if (next != null) {
                                    if (!followedMatchIds.containsValue(next.matchId)) {
                                        it.remove();
                                    }
                                }
                            }
                            if (hints.size() == 0) {
                                return;
                            }
                        }
                        // A resumed fragment shows the hints itself; otherwise they are broadcast
                        // for whichever screen is in front.
                        if (isResumed()) {
                            onHintsUpdated(hints);
                        } else {
                            sendHintBroadcast(hints);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's followed match ids, replaces the local set with them, and marks those
     * matches in both lists.
     */
    @Override
    public void loadFollowedMatches() {
        // Requests the current follow list for the stored basketball odds company id; the callback
        // is built with null as its first argument.
        BasketballApi.requestFollowIdList(getRequestTag(), "current", AppPreferences.getBasketballOddsCompanyId(), new ListCallback<MatchFollowIdsEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull MatchFollowIdsEntity data, int requestType) {
                List<MatchFollowIdsEntity.MatchFollowId> followIds = data.getData();
                List<String> ids = new ArrayList<>();
                if (followIds != null && followIds.size() > 0) {
                    int size = followIds.size();
                    for (int i = 0; i < size; i++) {
                        MatchFollowIdsEntity.MatchFollowId id = followIds.get(i);
                        if (id != null) {
                            String matchId = id.getEvent_id();
                            if (!TextUtils.isEmpty(matchId)) {
                                ids.add(matchId);
                            }
                        }
                    }
                }
                // setFollowedMatches must run before the two mark passes, because they read
                // followedMatchIds. The mark passes only set flags to true and do not clear flags
                // on other matches.
                setFollowedMatches(ids);
                // Each list is marked and then its adapter is notified, and the badge is updated
                // last so it reflects the new set.
                markFollowedEntities();
                if (entityAdapter != null) {
                    entityAdapter.notifyDataSetChanged();
                }
                markFollowedSecondary();
                if (secondaryAdapter != null) {
                    secondaryAdapter.notifyDataSetChanged();
                }
                updateTabBadge();
            }
        });
    }

    /**
     * Starts the base-class refresh timer every time this tab is selected.
     */
    @Override
    public void onTabSelected() {
        startRefreshTimer();
        // An immediate tick fires only when there are live matches to update; with an empty list
        // the timer waits for its normal period.
        if (refreshTimer != null) {
            if (entities != null && entities.size() > 0) {
                refreshTimer.startNow();
            }
        }
    }

    /**
     * The filter bar shows only on the followed page and hides on every other page; with no
     * current page it is left unchanged.
     */
    @Override
    public void onPageAttached() {
        MatchMainFragment.MatchPageCallback currentPage = getCurrentPage();
        if (currentPage != null) {
            if (currentPage instanceof BasketballFollowFragment) {
                setFilterBarVisible(true);
            } else {
                setFilterBarVisible(false);
            }
        }
    }

    /**
     * Returns the stored narrate list unchanged, or null before setNarrates is first called.
     */
    @Override
    public List<MatchNarrateEntity.MatchNarrate> refreshByState() {
        return narrates;
    }

    /**
     * Fetches disclose text and writes it onto live entities. It is skipped while the live adapter
     * is missing or empty, because disclose data is matched onto listed matches only.
     */
    public void loadDisclose() {
        if (entityAdapter != null) {
            if (!entityAdapter.isEmpty()) {
                ImmediateDiscloseListEntity responseEntity = new ImmediateDiscloseListEntity();
                // The URL is the score base URL joined with a fixed file path; the base class's
                // request tag and the shared public params go with it.
                String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL, "/match_news_lq.txt"});
                HashMap<String, String> params = BaseEntity.createPublicParams();
                new MatchNewsRequest(url, tag, params, responseEntity, 0).build().enqueue(new EntityCallback() {
                    @Override
                    public void onStart(Request call, int type) {}

                    @Override
                    public void onFinish(int type) {
                        // onDismiss runs when the request finishes, on success or failure;
                        // failures are otherwise ignored.
                        onDismiss();
                    }

                    @Override
                    public void onResponse(IEntity entity, int type) {
                        ImmediateDiscloseListEntity discloseListEntity = (ImmediateDiscloseListEntity) entity;
                        if (discloseListEntity == null) {
                            return;
                        }
                        List<ImmediateDiscloseEntity> list = discloseListEntity.getMatchDiscloseList();
                        // A null or empty disclose list leaves the entities and the adapter
                        // untouched.
                        if (list != null) {
                            if (list.size() != 0) {
                                applyDisclose(list);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Call call, Exception e, int type) {}
                });
            }
        }
    }

    /**
     * Switches the pager back to the live tab; nothing happens once the pager has been released.
     */
    public void resetPage() {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Rebuilds secondFollowCounts from secondaryEntities and re-marks followed results. A null or
     * empty list returns before the map is touched, so the previous index is kept.
     */
    public void rebuildLiveIndex() {
        if (secondaryEntities == null || secondaryEntities.size() <= 0) {
            return;
        }

        // The map is reused when it exists, so every holder of the reference sees the rebuilt
        // index.
        if (secondFollowCounts == null) {
            secondFollowCounts = new HashMap<>();
        } else {
            secondFollowCounts.clear();
        }

        // A later duplicate id overwrites an earlier one; for ids [a, b, a] the map becomes {a: 2,
        // b: 1}.
        int size = secondaryEntities.size();
        for (int i = 0; i < size; i++) {
            BasketballEntity entity = getSecondaryEntity(i);
            if (entity != null) {
                // getSecondaryEntity here never sees an out-of-range index, but it can return a
                // null element, and null elements are skipped.
                secondFollowCounts.put(entity.getMatchId(), i);
            }
        }
        markFollowedSecondary();
    }

    /**
     * Same as rebuildLiveIndex but for the live list: fills firstFollowCounts with match id to
     * position in entities, then re-marks followed live matches.
     */
    public void rebuildFollowIndex() {
        if (entities == null || entities.size() <= 0) {
            return;
        }

        if (firstFollowCounts == null) {
            firstFollowCounts = new HashMap<>();
        } else {
            firstFollowCounts.clear();
        }

        // For entities [a, b, c] the map becomes {a: 0, b: 1, c: 2}, which findLiveEntityById and
        // applyNarrates then use.
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            BasketballEntity entity = getLiveEntity(i);
            if (entity != null) {
                firstFollowCounts.put(entity.getMatchId(), i);
            }
        }
        markFollowedEntities();
    }

    /**
     * Copies each narrate's count onto the live entity with the same match id. It needs both lists
     * to be non-empty and the live index to be built.
     */
    public void applyNarrates() {
        if (AndroidUtils.isListEmpty(entities)) {
            return;
        }
        if (AndroidUtils.isListEmpty(narrates)) {
            return;
        }
        if (firstFollowCounts == null) {
            return;
        }
        Iterator<MatchNarrateEntity.MatchNarrate> iter = narrates.iterator();
        while (iter.hasNext()) {
            MatchNarrateEntity.MatchNarrate narrate = iter.next();
            String narrateId = narrate.getMatch_id();
            // Narrates for matches not in the live list are ignored.
            if (firstFollowCounts.containsKey(narrateId)) {
                Integer index = firstFollowCounts.get(narrateId);
                if (index == null) {
                    continue;
                }
                BasketballEntity entity = getLiveEntity(index);
                if (entity != null) {
                    entity.setNarrate(narrate.getNum());
                }
            }
        }
        // Redraws, and on the live tab also reloads disclose data, so the new counts appear.
        refreshOnResume();
    }

    /**
     * Handles the return from the login screen that onPageSelected starts when the followed tab is
     * chosen while logged out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 501 for request 148, the code passed to startLoginMainFromFragment, jumps
        // straight to the followed tab (index 3) without animation.
        if (resultCode == 501) {
            if (requestCode == 148) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(3, false);
                }
            }
        }
    }

    /**
     * Tears down in order: hint dialog, receiver, timer, views, data, then adapters, with
     * super.onDestroy last.
     */
    @Override
    public void onDestroy() {
        if (hintDialog != null) {
            hintDialog.release();
        }
        // unregisterReceiver throws if the receiver was never registered, for example when there
        // was no activity at registration, so the exception is caught and logged.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(followReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timer is cancelled before the lists are cleared, so no tick runs against emptied
        // data.
        cancelRefreshTimer();
        tabStrip = null;
        viewPager.clearAnimation();
        viewPager = null;
        pagerAdapter = null;

        // The lists and maps are emptied in place, which also empties them for any other holder of
        // the same references.
        AndroidUtils.clearList(entities);
        AndroidUtils.clearList(backupEntities);
        AndroidUtils.clearList(secondaryEntities);
        AndroidUtils.clearMap(firstFollowCounts);
        AndroidUtils.clearMap(secondFollowCounts);
        AndroidUtils.clearList(hintList);
        AndroidUtils.clearMap(followedMatchIds);
        if (entityAdapter != null) {
            entityAdapter.clear();
            entityAdapter = null;
        }

        if (secondaryAdapter != null) {
            secondaryAdapter.clear();
            secondaryAdapter = null;
        }

        if (hintAdapter != null) {
            hintAdapter.clear();
            hintAdapter = null;
        }
        // The base class is destroyed last, after this class's state that depends on it has been
        // released.
        super.onDestroy();
    }

    /**
     * Replaces the live list and refreshes everything derived from it.
     */
    public void setEntities(List<BasketballEntity> entities) {
        if (this.entities != null) {
            this.entities.clear();
        }
        // Callers must pass a new list. The old one is cleared first, so passing the same instance
        // again would empty it before it is stored.
        this.entities = entities;
        hintShown = true;
        // The index must be rebuilt before applyNarrates, which looks entities up by it; setting
        // hintShown first suppresses hints for the next poll.
        rebuildFollowIndex();
        applyNarrates();
        // The list is now set, so onTabSelected also fires the refresh timer at once when the list
        // is non-empty.
        onTabSelected();
    }

    /**
     * Stores narrate counts, applies them to the live list and posts an event-bus envelope with
     * FLAG_4229 so subscribers can react.
     */
    public void setNarrates(List<MatchNarrateEntity.MatchNarrate> narrates) {
        this.narrates = narrates;
        applyNarrates();
        // The event is posted even when the counts could not be applied, for example while the
        // live list is still empty.
        EventBusHelper.post(new Envelope(ResultCodes.FLAG_4229));
    }

    /**
     * Replaces the results list without clearing the previous one, then reindexes and re-marks it.
     */
    @Override
    public void setSecondaryEntities(List<BasketballEntity> secondaryEntities) {
        this.secondaryEntities = secondaryEntities;
        rebuildLiveIndex();
    }

    /**
     * Writes each disclose value onto the live entity with the same match id, then redraws once.
     * The list passed in must not be null.
     */
    public void applyDisclose(List<ImmediateDiscloseEntity> responseList) {
        int size = responseList.size();
        for (int i = 0; i < size; i++) {
            ImmediateDiscloseEntity entity = responseList.get(i);
            if (entity != null) {
                String mid = entity.getMatchId();
                if (!TextUtils.isEmpty(mid)) {
                    // The lookup goes through firstFollowCounts, so matches missing from the live
                    // index, and null or empty ids, are skipped.
                    BasketballEntity item = findLiveEntityById(mid);
                    if (item != null) {
                        item.setDisclose(entity.getDisclose());
                    }
                }
            }
        }

        // One notify after the whole loop, rather than one per match.
        if (entityAdapter != null) {
            entityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges one polling round into the live entities and collects a hint from each entity whose
     * update produced one. Returns the shared hintList, sorted by hintComparator.
     */
    public List<MatchHint> updateLiveEntities(List<BasketballLiveEntity> liveEntities) {
        if (hintList != null) {
            hintList.clear();
        }
        boolean updated = false;
        int size = liveEntities.size();
        for (int j = 0; j < size; j++) {
            BasketballLiveEntity liveItem = liveEntities.get(j);
            if (liveItem != null) {
                String mid = liveItem.getMatchId();
                if (!TextUtils.isEmpty(mid)) {
                    BasketballEntity playEntity = findLiveEntityById(mid);
                    if (playEntity != null) {
                        // updateLiveProperty changes the entity in place; a null result means that
                        // update has no hint.
                        MatchHint hint = playEntity.updateLiveProperty(liveItem);
                        if (hint != null) {
                            hintList.add(hint);
                        }
                        // A match counts as updated even when it produced no hint, so the adapters
                        // below still receive the new state.
                        updated = true;
                    }
                }
            }
        }
        // The adapters are fed only when at least one live item matched a listed entity; size > 0
        // always holds whenever updated is true.
        if (updated) {
            if (size > 0) {
                if (entityAdapter != null) {
                    entityAdapter.setMatchHints(hintList);
                }
                if (hintAdapter != null) {
                    hintAdapter.setMatchHints(hintList);
                    hintAdapter.applyLiveUpdates(liveEntities);
                }
            }
        }
        // Sorting happens after the list has been handed to the adapters.
        if (hintList.size() > 0) {
            Collections.sort(hintList, hintComparator);
        }
        return hintList;
    }

    /**
     * Sets isFollow on each live entity whose id is in the followed set. It only sets flags to
     * true and does nothing when any of the three inputs is missing or empty.
     */
    private void markFollowedEntities() {
        if (entities == null || entities.size() <= 0) {
            return;
        }
        if (followedMatchIds == null || followedMatchIds.size() == 0) {
            return;
        }
        if (firstFollowCounts == null) {
            return;
        }
        // The map stores each id as both key and value, so walking the values gives the ids.
        Iterator iterator = followedMatchIds.values().iterator();
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            if (firstFollowCounts.containsKey(id)) {
                Integer index = firstFollowCounts.get(id);
                if (index == null) {
                    continue;
                }
                BasketballEntity entity = getLiveEntity(index);
                if (entity != null) {
                    entity.isFollow = true;
                }
            }
        }
    }

    /**
     * Marks followed matches in the results list through findSecondaryEntityById; like
     * markFollowedEntities it never clears a flag.
     */
    private void markFollowedSecondary() {
        if (secondaryEntities == null || secondaryEntities.size() <= 0) {
            return;
        }
        if (followedMatchIds == null || followedMatchIds.size() == 0) {
            return;
        }
        if (secondFollowCounts == null) {
            return;
        }
        Iterator iterator = followedMatchIds.values().iterator();
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            BasketballEntity entity = findSecondaryEntityById(id);
            if (entity != null) {
                entity.isFollow = true;
            }
        }
    }

    /**
     * Records one score-click analytics event for tab positions 0 to 3; any other position records
     * nothing.
     */
    private void setFilterVisibility(int position) {
        switch (position) {
            case 0: {
                ScoreEventTracker.trackScoreClick(getContext(), "", "");
                break;
            }
            case 1: {
                ScoreEventTracker.trackScoreClick(getContext(), "", "");
                break;
            }
            case 2: {
                ScoreEventTracker.trackScoreClick(getContext(), "", "");
                break;
            }
            case 3: {
                ScoreEventTracker.trackScoreClick(getContext(), "", "");
                break;
            }
        }
    }

    /**
     * Applies a follow change announced by broadcast, then refreshes the follow display on
     * whichever page is showing.
     */
    public class FollowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String matchId = intent.getStringExtra("match_id");
            // A missing extra reads as -1, which changes no follow state; only 0 (unfollow) and 1
            // (follow) do.
            int flag = intent.getIntExtra("is_follow_match", -1);
            if (flag == 0) {
                onFollowChanged(matchId, false);
            } else if (flag == 1) {
                onFollowChanged(matchId, true);
            }
            // The page refresh runs even when the flag was missing, so any FOLLOW_ACTION broadcast
            // refreshes the visible page.
            MatchMainFragment.MatchPageCallback currentPage = getCurrentPage();
            if (currentPage != null) {
                if (currentPage instanceof BasketballLiveFragment) {
                    ((BasketballLiveFragment) currentPage).refreshFollowState();
                } else if (currentPage instanceof BasketballFollowFragment) {
                    ((BasketballFollowFragment) currentPage).loadFollowList();
                } else if (currentPage instanceof BasketballFutureListFragment) {
                    ((BasketballFutureListFragment) currentPage).refreshFollowState();
                }
            }
        }
    }

    /**
     * Stores the list reference as given; it is only read again in onDestroy.
     */
    public void setBackupEntities(List<BasketballEntity> entities) {
        backupEntities = entities;
    }

    /**
     * Range-checked access to entities that returns null rather than throwing when an index is
     * null, negative or past the end, which can happen when the index is older than the list.
     */
    private BasketballEntity getLiveEntity(Integer index) {
        if (index == null || index < 0 || entities == null || index >= entities.size()) {
            return null;
        }
        return entities.get(index);
    }

    /**
     * Looks up a live entity by match id through firstFollowCounts; returns null until
     * rebuildFollowIndex has run or when the id is unknown.
     */
    public BasketballEntity findLiveEntityById(String id) {
        if (firstFollowCounts == null) {
            return null;
        }
        if (!firstFollowCounts.containsKey(id)) {
            return null;
        }
        return getLiveEntity(firstFollowCounts.get(id));
    }

    public void setEntityAdapter(BasketballMatchAdapter adapter) {
        this.entityAdapter = adapter;
    }

    /**
     * Same lookup against the results list through secondFollowCounts and getSecondaryEntity.
     */
    public BasketballEntity findSecondaryEntityById(String id) {
        if (secondFollowCounts == null) {
            return null;
        }
        if (!secondFollowCounts.containsKey(id)) {
            return null;
        }
        return getSecondaryEntity(secondFollowCounts.get(id));
    }

    /**
     * Replaces the followed-id set with the given ids and marks follow data as loaded, even when
     * the list is null or empty.
     */
    @Override
    public void setFollowedMatches(List<String> matchIds) {
        if (followedMatchIds == null) {
            followedMatchIds = new HashMap<>();
        } else {
            followedMatchIds.clear();
        }
        if (matchIds != null) {
            if (matchIds.size() > 0) {
                for (String matchId : matchIds) {
                    // Each id is used as both key and value, so repeated ids collapse into one
                    // entry.
                    followedMatchIds.put(matchId, matchId);
                }
            }
        }
        // followLoaded is set even when no ids were given, so an empty follow list still counts as
        // loaded.
        followLoaded = true;
    }

    @Override
    public void setSecondaryAdapter(BasketballResultAdapter adapter) {
        this.secondaryAdapter = adapter;
    }

    /**
     * Lets child pages ask for a redraw of the results adapter only.
     */
    @Override
    public void notifyChanged() {
        if (secondaryAdapter != null) {
            secondaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Range-checked access to secondaryEntities that returns null for a null, negative or
     * too-large index, or when the list is missing.
     */
    private BasketballEntity getSecondaryEntity(Integer index) {
        if (index == null || index < 0) {
            return null;
        }
        if (secondaryEntities != null) {
            if (index >= secondaryEntities.size()) {
                return null;
            }
            return secondaryEntities.get(index);
        }
        return null;
    }

    /**
     * Stores the adapter that updateLiveEntities feeds hints and live updates to.
     */
    public void setHintAdapter(BasketballExpandAdapter adapter) {
        this.hintAdapter = adapter;
    }

    /**
     * Adds or removes one match id in the followed set, updates the badge, and flips that match's
     * flag in both lists. It expects followedMatchIds to exist already.
     */
    @Override
    public void onFollowChanged(String matchId, boolean isFollow) {
        if (isFollow) {
            followedMatchIds.put(matchId, matchId);
        } else {
            followedMatchIds.remove(matchId);
        }
        updateTabBadge();
        // A match can appear in both lists, so both are checked, and each adapter is notified only
        // if its list held the match.
        BasketballEntity item = findLiveEntityById(matchId);
        if (item != null) {
            item.isFollow = isFollow;
            if (entityAdapter != null) {
                entityAdapter.notifyDataSetChanged();
            }
        }
        item = findSecondaryEntityById(matchId);
        if (item != null) {
            item.isFollow = isFollow;
            if (secondaryAdapter != null) {
                secondaryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the base view first, because that creates tabStrip, and then attaches the page-change
     * handling.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                boolean selected = true;
                // The follow tab needs a logged-in user; fall back to the previous tab if login is not completed
                if (position == 3) {
                    // While logged out, the tab change is not remembered and login is started with
                    // request code 148. If still not logged in after 500 ms, the pager goes back
                    // to initialTab, the last tab that was accepted.
                    if (!UserSession.isLoginIn()) {
                        selected = false;
                        LoginMainActivity.startLoginMainFromFragment(BasketballFragment.this, 148);
                        // The delay lets the login screen open before the check; a quick login
                        // within 500 ms keeps the followed tab.
                        tabStrip.postDelayed(() -> {
                            if (!UserSession.isLoginIn()) {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(initialTab);
                                }
                            }
                        }, 500L);
                    }
                }
                // initialTab tracks the last accepted tab and is read by refreshOnResume and the
                // login fallback above.
                if (selected) {
                    initialTab = position;
                }
                // Each page type gets its own delayed refresh: the live page reloads live data,
                // follow ids and disclose data; list pages call refreshIfEmpty; the followed page
                // reloads its list.
                MatchMainFragment.MatchPageCallback currentPage = getCurrentPage();
                if (currentPage instanceof BasketballLiveFragment) {
                    tabStrip.postDelayed(() -> {
                        ((BasketballLiveFragment) currentPage).refreshLiveData();
                        if (UserSession.isLoginIn()) {
                            loadFollowedMatches();
                        }
                        refreshOnResume();
                    }, 500L);
                } else if (currentPage instanceof BasketballMatchListFragment) {
                    tabStrip.postDelayed(() -> ((BasketballMatchListFragment) currentPage).refreshIfEmpty(), 500L);
                } else if (currentPage instanceof BasketballFollowFragment) {
                    tabStrip.postDelayed(() -> ((BasketballFollowFragment) currentPage).loadFollowList(), 500L);
                }
                // These run at once, without waiting for the delayed refreshes, so page state, the
                // filter bar and analytics follow the new position.
                updatePageSelection();
                onPageAttached();
                setFilterVisibility(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        return view;
    }
}
