/*
 * Shows a paged list of odds for one match under a header, beside a list of odds companies, with a
 * full/half-time toggle for football, an expand/collapse control and a label switching between
 * start time and changed time. initData must run first so that params is read from the arguments;
 * initContentView then builds every control from params and fills the company list through
 * loadCompanies. Picking a company or switching full/half writes the choice into params, clears
 * the shown rows and calls reloadFromFirstPage, so the next load reads the new selection from
 * params. Subclasses supply the header layout and react to expand and time changes.
 */
package app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.popu.MatchOddsTimeShowPopup;
import com.privolix.mala.sports.score.football.model.entity.OddsParams;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;
import com.privolix.mala.sports.view.IconTextView;

import app.ui.adapter.BaseListAdapter;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.football.live.adapter.MatchOddsCompanyItem;

import java.util.ArrayList;

public abstract class OddsDetailFragment<Adapter extends BaseListAdapter<T>, T> extends BaseListFragment<Adapter, T> {

    public MatchOddsTimeShowPopup timePopup;
    public MatchOddsCompanyItem companyAdapter;
    public ListView companyListView;
    /**
     * Whether the odds rows are in expanded mode; it starts collapsed and only the expand control
     * in onClick flips it.
     */
    public boolean expanded = false;
    /**
     * Company currently highlighted in the company list; loadCompanies takes it from params, and
     * each company click replaces it.
     */
    public MatchOddsCompany selectedCompany;
    public TextView expandText;
    public TextView timeText;
    public IconTextView expandIcon;
    public View expandLayout;
    /**
     * Mirrors whether the expand control is on screen; hideOrShowExpand keeps it in step and
     * isExpandVisible reads it.
     */
    public boolean expandVisible = false;
    /**
     * Query state read from the arguments in initData, then changed by the company list and the
     * full/half toggle before each reload.
     */
    public OddsParams params;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_odds_detail;
    }

    @Override
    public void initContentView(View view, LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        super.initContentView(view, inflater, container, savedInstanceState);
        bindTitle((TextView) view.findViewById(R.id.tv_title));
        view.findViewById(R.id.itv_back).setOnClickListener(this);
        setupHalfFullToggle(view);
        addTopView(view);
        // initExpandView must come before loadCompanies below, because loadCompanies can call
        // hideOrShowExpand, which uses expandLayout without a null check.
        initExpandView(view);

        setEmptyVisible(false);
        companyListView = view.findViewById(R.id.list_company);
        // params is dereferenced here without a null check, so it must already be set, for example
        // by initData reading the arguments.
        companyAdapter = new MatchOddsCompanyItem(params.getMatchState(),params.isFootball());
        companyListView.setAdapter(companyAdapter);
        companyListView.setOnItemClickListener((parent, view1, position, id) -> {
            MatchOddsCompany c = companyAdapter.getItem(position);
            // Clicking the company that is already selected only points selectedCompany at it and
            // returns, so no reload happens.
            if(c.isSelected()) {
                selectedCompany = c;
                return;
            }
            // The previous company is unmarked before the new one is marked, so the old highlight
            // is gone once notifyDataSetChanged redraws the list.
            if(selectedCompany != null) {
                selectedCompany.setSelected(false);
            }
            // The chosen company's odds id and name go into params, where the reload triggered
            // below reads them.
            params.setSelectedCompanyId(c.getOddsId());
            params.setSelectedCompanyName(c.getName());
            selectedCompany = c;
            selectedCompany.setSelected(true);
            //处理展开和收缩
            updateExpandByCompany(selectedCompany);
            companyAdapter.notifyDataSetChanged();
            // Old rows are cleared before reloadFromFirstPage() reloads, so the previous company's odds are
            // not shown under the new selection.
            if(adapter != null) {
                adapter.clear();
            }
            reloadFromFirstPage();
        });
        loadCompanies();
    }

    /**
     * 根据选中的公司判断是否显示“展开/收缩”
     */
    private void updateExpandByCompany(MatchOddsCompany selectedCompany) {
        // A null company leaves the expand control as it is; otherwise the control is shown only
        // when getZd() returns 1 and hidden for any other value.
        if(selectedCompany != null) {
            hideOrShowExpand(selectedCompany.getZd() == 1);
        }
    }

    private void bindTitle(TextView tv_title) {
        // Football and other sports use different type codes, so the same number can give
        // different titles: type 3 gives 亚指 for football but 大小分 otherwise. An unknown type gives
        // an empty title.
        if(tv_title != null && params != null) {
            if(params.isFootball()) {
                tv_title.setText(getFootballTypeName());
            }else {
                tv_title.setText(getOddsTypeName());
            }
        }
    }

    private void setupHalfFullToggle(View parent) {
        RadioGroup radioGroup = parent.findViewById(R.id.rg_all_half);
        if(radioGroup != null && params != null) {
            if(params.isFootball()) {
                // For football type 4 with no half-time companies the toggle is hidden, and isHalf
                // keeps whatever value params already holds.
                if (params.getType() == 4 && params.isHalfCompanyEmpty()) {
                    radioGroup.setVisibility(View.GONE);
                } else {
                    radioGroup.setVisibility(View.VISIBLE);
                    // The initial check is made before the listener is attached, so restoring the
                    // saved state does not trigger a reload.
                    if (params.isHalf()) {
                        radioGroup.check(R.id.rb_half);
                    } else {
                        radioGroup.check(R.id.rb_all);
                    }
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rb_half) {
                            params.setIsHalf(true);
                        } else {
                            params.setIsHalf(false);
                        }
                        // After isHalf changes, the company list and selection are reloaded from
                        // params, then the old rows are cleared and loading restarts from the
                        // first page.
                        loadCompanies();
                        if (adapter != null) {
                            adapter.clear();
                        }
                        reloadFromFirstPage();
                    });
                }
            }else {
                radioGroup.setVisibility(View.GONE);
            }
        }
    }

    private void initExpandView(View parent) {
        //展开/收起
        expandText = parent.findViewById(R.id.tv_expand);
        expandIcon = parent.findViewById(R.id.expand);
        expandLayout = parent.findViewById(R.id.layout_expand);
        expandLayout.setOnClickListener(this);
        //刷新“展开/收缩”的图标与文字
        updateExpandView();
    }
    /**
     * When expanded, the label offers closing and the icon shows the expanded glyph; when
     * collapsed, the label offers expanding. Only expandIcon is null-checked, so expandText must
     * be found along with it.
     */
    private void updateExpandView() {
        if(expandIcon != null) {
            if(expanded) {
                expandIcon.setIconText(R.string.ic_group_expand);
                expandText.setText(R.string.match_odds_close);
            }else {
                expandIcon.setIconText(R.string.ic_group_up);
                expandText.setText(R.string.match_odds_expand);
            }
        }
    }

    /**
     * Non-football codes 1, 2 and 3 have names; any other code yields an empty string.
     */
    private String getOddsTypeName() {
        int type = params.getType();
        if(1 == type) {
            return "欧指";
        }else if(2 == type) {
            return "亚指";
        }else if(3 == type) {
            return "大小分";
        }
        return "";
    }

    /**
     * Football codes map 2 to 大小盘 and 3 to 亚指, the reverse order of getOddsTypeName, and add 4 for
     * 角球大小.
     */
    private String getFootballTypeName() {
        int type = params.getType();
        if(1 == type) {
            return "欧指";
        }else if(3 == type) {
            return "亚指";
        }else if(2 == type) {
            return "大小盘";
        }else if(4 == type) {
            return "角球大小";
        }
        return "";
    }

    @Override
    public void initData() {
        // Reads the params stored by newArguments. If there are no arguments or nothing under that
        // key, the host activity is finished.
        Bundle bundle = getArguments();
        if(bundle != null) {
            params = (OddsParams)bundle.getSerializable("key_params");
        }
        if(params == null) {
            AndroidUtils.finishActivity(getActivity());
        }
    }

    private void loadCompanies() {
        // The selection and the expand control are refreshed from params before the company rows.
        // A call after a full/half switch therefore picks up whatever selection params now holds.
        selectedCompany = params.getSelectCompany();
        //处理展开和收缩
        updateExpandByCompany(selectedCompany);
        ArrayList<MatchOddsCompany> companies = params.getCompanyList();
        if(companyListView != null) {
            // An empty or missing list hides the company column, but the adapter is still handed
            // the list.
            if(AndroidUtils.isListEmpty(companies)) {
                companyListView.setVisibility(View.GONE);
            }else {
                companyListView.setVisibility(View.VISIBLE);
            }
            if(companyAdapter != null) {
                companyAdapter.setData(companies);
            }
        }
    }

    /**
     * 初始化头部
     */
    public void addTopView(View top) {
        // Inflates the subclass's header into layout_top. The time label and its click target are
        // wired only when params is present, and the label starts from the start-time setting in
        // AppPreferences.
        FrameLayout top_frame = top.findViewById(R.id.layout_top);
        View topView = AndroidUtils.inflateView(getTopViewLayout());
        top_frame.addView(topView);
        if(topView != null) {
            if(params != null) {
                timeText = (TextView) topView.findViewById(R.id.tv_time);
                updateTimeText(AppPreferences.isMatchOddsShowStartTime());
                topView.findViewById(R.id.linear_time).setOnClickListener(this);
            }
        }
    }

    public abstract int getTopViewLayout();

    public void hideOrShowEmpty(boolean empty) {
        // Passes a different string resource to notifyItemAt depending on empty; only the
        // non-empty branch also hides the expand control.
        if(empty) {
            notifyItemAt(R.string.empty_before_odds);
        }else {
            notifyItemAt(R.string.empty);
            hideOrShowExpand(false);
        }
    }

    private void updateTimeText(boolean isShowStartTime) {
        if(timeText != null && params != null) {
            if(params.isFootball()){
                // Football type 1 gets the short start-time label and every other case gets the
                // full one. When start time is not shown, all cases use the changed-time label.
                if (params.getType() == 1) {
                    timeText.setText(isShowStartTime ? R.string.match_item_dis_start_time_short : R.string.match_item_odds_changed_time);
                } else {
                    timeText.setText(isShowStartTime ? R.string.match_item_dis_start_time : R.string.match_item_odds_changed_time);
                }
            }else{
                timeText.setText(isShowStartTime ? R.string.match_item_dis_start_time : R.string.match_item_odds_changed_time);
            }
        }
    }

    public boolean isExpandVisible() {
        return expandVisible;
    }
    /**
     * Sets the view's visibility and expandVisible together, so isExpandVisible matches the
     * screen; expandLayout must already be bound by initExpandView.
     */
    private void hideOrShowExpand(boolean visible) {
        if(visible) {
            expandLayout.setVisibility(View.VISIBLE);
            expandVisible = true;
        }else {
            expandLayout.setVisibility(View.GONE);
            expandVisible = false;
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public abstract void onExpandChanged(boolean expanded);

    public abstract void onTimeChanged(boolean isShowStartTime);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.itv_back == id) {
            AndroidUtils.finishActivity(getActivity());
        }else if(R.id.layout_expand == id) {
            // The flag is flipped and passed to the subclass before the icon and label are redrawn
            // to match it.
            expanded = !expanded;
            onExpandChanged(expanded);
            updateExpandView();
        }else if(R.id.linear_time == id) {
            // The popup is created once and reused, but its listener is reassigned on every open.
            // A selection updates the label here before the subclass is told; the second callback
            // value is not used.
            if(timePopup == null) {
                timePopup = new MatchOddsTimeShowPopup(getContext());
            }
            timePopup.setOnTimeSelectListener((isShowStartTime, isSettingTime) -> {
                updateTimeText(isShowStartTime);
                onTimeChanged(isShowStartTime);
            });
            timePopup.showAsDropDown(v);
        }
    }

    /**
     * The key must stay in step with the one read in initData.
     */
    public static Bundle newArguments(OddsParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_params",params);
        return bundle;
    }
}
