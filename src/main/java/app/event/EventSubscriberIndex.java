/*
 * Supplies EventBus with a prebuilt table of which classes receive events, the handler method
 * names they declare and the event type each handler takes, so registration can look handlers up
 * instead of scanning every method by reflection. A static initializer fills one shared map keyed
 * by subscriber class. putIndex is the single write path into that map, and getSubscriberInfo is
 * the read path the library calls for each class while registering a subscriber. Entries must
 * match the real handler methods exactly, because the library resolves each name and parameter
 * type on the class itself.
 */
package app.event;

import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.service.VideoPlayerService;
import com.privolix.mala.sports.mine.settings.activity.AboutActivity;
import com.privolix.mala.sports.mine.user.activity.MessageCenterActivity;
import com.privolix.mala.sports.news.activity.NewsColumnActivity;
import com.privolix.mala.sports.news.activity.NewsPaidUserActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballFollowHistoryActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballPushSetActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballSetActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballPushSetActivity;
import com.privolix.mala.sports.score.football.activity.FootballSetActivity;
import com.privolix.mala.sports.score.match.activity.MatchVideoNativeActivity;

import app.bus.Envelope;
import app.data.cup.FollowFragment;
import app.data.cup.TeamScheduleFragment;
import app.mine.ui.FansFragment;
import app.mine.ui.FollowTeamFragment;
import app.mine.ui.FollowUserFragment;
import app.mine.ui.FollowedAuthorFragment;
import app.basketball.list.BasketballFollowFragment;
import app.basketball.list.BasketballListFragmentBase;
import app.basketball.list.BasketballMatchListFragment;
import app.basketball.list.HistoryFragment;
import app.football.detail.tab.BaseMatchListFragment;
import app.football.detail.tab.FootballFollowFragment;
import app.football.detail.tab.MatchInfoTabFragment;
import app.football.detail.tab.MatchListFragment;
import app.football.detail.tab.MatchRecommendFragment;
import app.match.fragment.MatchTabFragment;
import app.match.fragment.MatchVideoFragment;
import app.model.item.ItemInfo;
import app.model.item.NameItem;
import app.model.item.StatusItem;
import app.model.item.TextItem;
import find.bigdata.BigDataFragment;
import news.list.ui.NewsColumnFollowFragment;
import news.list.ui.NewsContainerFragment;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Shared by every instance of the index and keyed by the exact subscriber class. It is a plain
     * HashMap, so a second entry for the same class replaces the first rather than merging the two
     * handler lists.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call in this block, since putIndex writes
        // straight into the map; moving any entry above this line would hit a null map.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry passes true as the second argument, which tells EventBus to keep walking up
        // to the superclass after this class. Handlers use the two-argument SubscriberMethodInfo
        // constructor, which takes the library's default thread mode, priority and stickiness.
        // MainTabActivity receives two unrelated event types, each through its own method.
        putIndex(new SimpleSubscriberInfo(MainTabActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
                new SubscriberMethodInfo("onInstallPermissionEvent", TextItem.class),
        }));

        // Like most entries in this table, this one lists a single handler taking Envelope, the
        // event type shared by most subscribers here.
        putIndex(new SimpleSubscriberInfo(FootballDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(FootballPushSetActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballFollowHistoryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchVideoNativeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // Because every entry sets the superclass flag, this entry is consulted both when this
        // class registers directly and when the library climbs to it from a subclass.
        putIndex(new SimpleSubscriberInfo(BaseMatchListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballPushSetActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewsColumnFollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // FollowFragment takes Envelope and NameItem through two different method names. Both
        // names must exist on the class with exactly these parameter types, or the library fails
        // while registering this fragment.
        putIndex(new SimpleSubscriberInfo(FollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
                new SubscriberMethodInfo("onFollowChanged", NameItem.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballFollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballMatchListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchRecommendFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // AboutActivity lists only the TextItem handler, so through this entry it receives
        // TextItem posts only.
        putIndex(new SimpleSubscriberInfo(AboutActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onInstallPermissionEvent", TextItem.class),
        }));

        putIndex(new SimpleSubscriberInfo(FollowUserFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // VideoPlayerService subscribes only to StatusItem, the same event type as
        // MatchVideoFragment further down. One StatusItem post therefore reaches whichever
        // instances of the two are registered at that moment.
        putIndex(new SimpleSubscriberInfo(VideoPlayerService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", StatusItem.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchInfoTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // Like AboutActivity, BrowserActivity only takes TextItem. Together with MainTabActivity,
        // these three are the subscribers a TextItem post can reach through this index.
        putIndex(new SimpleSubscriberInfo(BrowserActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onInstallPermissionEvent", TextItem.class),
        }));

        putIndex(new SimpleSubscriberInfo(FootballFollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(MessageCenterActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // TeamScheduleFragment overloads one method name for two event types. The index tells the
        // overloads apart only by their parameter class, so each overload needs its own
        // SubscriberMethodInfo here.
        putIndex(new SimpleSubscriberInfo(TeamScheduleFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
                new SubscriberMethodInfo("onEventMainThread", ItemInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewsColumnActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballSetActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(FansFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewsPaidUserActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballListFragmentBase.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(HistoryFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BasketballDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(MatchVideoFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", StatusItem.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewsContainerFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(FollowedAuthorFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(FootballSetActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        putIndex(new SimpleSubscriberInfo(BigDataFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

        // Adding a subscriber means adding a putIndex call in this block that lists every one of
        // its handler methods. For a class absent from the map, getSubscriberInfo returns null,
        // and the library then finds that class's handlers by reflection instead.
        putIndex(new SimpleSubscriberInfo(FollowTeamFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", Envelope.class),
        }));

    }

    /**
     * Public and static, so code outside the static block can add or replace entries at any time.
     * The key is taken from the info object itself, so it always matches the class the info
     * describes.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus with one class at a time. Both branches return exactly what the map
     * lookup gave: the stored entry, or null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses exact class identity, so a subclass without its own entry gets null for
        // its own class here even when its superclass is indexed.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
