/*
 * Lists the match's information items in a plain ListView and keeps them in step with the login
 * state. initData registers the fragment on the event bus, onEventMainThread reloads on login or
 * logout envelopes, and onDestroy unregisters it. A tap opens the login screen when the item needs
 * sign-in and no user is logged in. Otherwise the tap jumps by the item's jump type, code, params
 * and URL.
 */
package app.basketball.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;
import com.privolix.mala.sports.score.basketball.model.network.BasketballDetailApi;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.extras.JumpRouter;
import app.football.live.adapter.InformDetailAdapter;

import org.greenrobot.eventbus.Subscribe;

/**
 * The information tab ("情报") of the basketball detail: the match's news items, grouped under
 * their headers ("/match/information", sport 2). Items that need an account open the login
 * first; the list loads again when the user logs in or out.
 */
public class HistoryFragment extends BasketballTabBase {

    public ListView listView;
    public InformDetailAdapter adapter;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        // Starts with an empty arguments bundle, so getArguments returns a bundle for any instance
        // made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initData() {
        // Registration happens before the view exists, so an envelope can arrive while adapter is
        // still null; requestData then returns without a request.
        EventBusHelper.registerOnce(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateListPage(R.layout.fragment_basketball_detail_plain_list, inflater, container);
        listView = root.findViewById(R.id.listview);
        adapter = new InformDetailAdapter(null);
        adapter.setItemClickCallback((view, item, position) -> {
            MatchDetailAnalyzeInfoEntity.InformationDataInfo info = item.getInformDataInfo();
            // A row with no info block is ignored when tapped.
            if (info == null) {
                return;
            }
            // A sign_in value of 1 marks an item that needs an account; any other value, or a
            // logged-in user, opens the item directly.
            if (info.getSign_in() == 1 && !UserSession.isLoginIn()) {
                LoginMainActivity.startLoginMain(getActivity());
            } else {
                JumpRouter.jumpByCodeWithDefaults(getActivity(), info.getJump_type(), info.getJump_code(),
                        info.getParams(), "", info.getUrl());
            }
        });
        listView.setAdapter(adapter);
        bindEmptyView(root);
        return root;
    }

    @Override
    public void requestData() {
        if (adapter == null) {
            return;
        }
        BasketballDetailApi.getInstance().requestBasketballInformation(tag, getEventId(), new PageLoad<MatchDetailAnalyzeInfoEntity>() {
            @Override
            public void onLoaded(@NonNull MatchDetailAnalyzeInfoEntity entity) {
                if (adapter != null) {
                    // The items come from getInformationItems on the whole entity, not from a
                    // separate data block, and are passed to setData as returned.
                    adapter.setData(entity.getInformationItems());
                }
            }
        });
    }

    /**
     * Login and logout: items that need an account change.
     */
    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        int code = envelope.getCode();
        // Envelopes with any other code are ignored.
        if (code == ResultCodes.CODE_User_Login || code == ResultCodes.CODE_User_UnLogin) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps envelopes from reaching the page once it is
        // destroyed.
        EventBusHelper.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    public boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean isListAtTop() {
        return isListAtTop(listView);
    }
}
