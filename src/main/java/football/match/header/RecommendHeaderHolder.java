/*
 * Football header for the match recommendation list, built on MatchRecommendHolder with the code
 * "zq". initViews finds the views, hides the distribution area and wires the sort text and icon to
 * the sort popup. Each bindData hands the entity to the parent, then rebuilds one row per
 * supported bet kind. bindItemViews turns each row's items into left, middle and right ratio-bar
 * segments. The overrides onFilterChanged and onRecommendUpdated refresh the count label, the sort
 * label and the tracking events.
 */
package football.match.header;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.entity.MatchRecommendNewsDataEntity;
import com.privolix.mala.sports.view.HorizontalRatioBar;

import app.analytics.StatisticsUtil;
import app.live.view.MatchRecommendHolder;
import app.util.AndroidUtils;

import java.util.List;

public class RecommendHeaderHolder extends MatchRecommendHolder implements View.OnClickListener {

    public LinearLayout distributedLayout;
    public LinearLayout typeLayout;
    public TextView newsCountView;

    public TextView sortTypeView;

    public RecommendHeaderHolder(Activity activity, ViewGroup parent) {
        super(activity, parent, "zq");
    }

    @Override
    public int getLayoutId() {
        return R.layout.football_recommend_header_layout;
    }

    @Override
    public void initViews(View view) {
        distributedLayout = (LinearLayout) view.findViewById(R.id.linear_recommend_distributed);
        typeLayout = (LinearLayout) view.findViewById(R.id.linear_recommend_type);
        newsCountView = (TextView) view.findViewById(R.id.tv_recommend_news_count);
        RadioGroup newsRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_news);
        sortTypeView = (TextView) view.findViewById(R.id.tv_sort_type);

        // Both layouts stay hidden until updateRecommendList finds at least one supported bet
        // kind.
        distributedLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        bindTypeGroup(newsRadioGroup);

        // Hit rate is the label shown until onRecommendUpdated supplies a non-empty name.
        sortTypeView.setText(R.string.news_sort_option_hit_rate);
        sortTypeView.setOnClickListener(this);
        view.findViewById(R.id.icon_sort_type).setOnClickListener(this);
    }

    /**
     * Returns what showSortPopup reports, or false if initViews has not yet set sortTypeView.
     */
    public boolean loadColors() {
        if (sortTypeView != null) {
            return showSortPopup(sortTypeView);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_sort_type:
            case R.id.tv_sort_type:
                showSortPopup(v);
                break;
        }
    }

    @Override
    public void bindData(MatchRecommendNewsDataEntity entity) {
        super.bindData(entity);
        // Runs after the parent's binding; entity must be non-null here because getData is called
        // on it.
        updateRecommendList(entity.getData());
    }

    private void updateRecommendList(List<MatchRecommendNewsDataEntity.MatchRecommendNewsData> recommendListData) {
        if (typeLayout == null) {
            return;
        }
        // Old rows are removed first, so repeated binds do not stack rows.
        typeLayout.removeAllViews();
        boolean isGone = true;
        if (!AndroidUtils.isListEmpty(recommendListData)) {
            for (int dataIndex = 0; dataIndex < recommendListData.size(); dataIndex++) {
                MatchRecommendNewsDataEntity.MatchRecommendNewsData recommendListItem = recommendListData.get(dataIndex);
                String betKind = recommendListItem.getBetKind();
                // Unsupported kinds are skipped, and one supported item is enough to show both
                // layouts.
                if (isSupportedBetKind(betKind)) {
                    addRecommendItem(typeLayout, betKind, recommendListItem.getTitle(), recommendListItem.getItems());
                    isGone = false;
                }
            }
        }
        if (isGone) {
            // 所有的项目都不支持，隐藏
            distributedLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
        } else {
            distributedLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts exactly seven kinds; null or any other string gives false. A new kind must be added
     * both here and to a branch in bindItemViews.
     */
    private boolean isSupportedBetKind(String betKind) {
        if ("JCSPF".equals(betKind)
                || "JCRQSF".equals(betKind)
                || "RQSF".equals(betKind)
                || "RQSF_BC".equals(betKind)
                || "DXQ".equals(betKind)
                || "DXQ_BC".equals(betKind)
                || "DXQ_CORNER".equals(betKind)) {
            return true;
        }
        return false;
    }

    @Override
    public void bindItemViews(TextView titleTextView, HorizontalRatioBar ratioBar, String betKind, String title, List<MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem> items) {
        float betKindLhsNum = 0;
        float betKindmiddleNum = 0;
        float betKindRhsNum = 0;
        String leftName = "";
        String rightName = "";
        String middleName = "";
        // A kind outside both branches keeps all three values at 0 and all names empty.
        if ("JCSPF".equals(betKind)
                || "JCRQSF".equals(betKind)) {

            for (MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem item : items) {
                int type = item.getK();
                // V is scaled by 0.01, so 45 becomes 0.45.
                float value = item.getV() * 0.01f;
                String name = item.getName();

                // K 3 fills the left segment, 1 the middle and 0 the right. Other keys are
                // ignored, and for a repeated key the last item wins.
                switch (type) {

                    case 0:
                        betKindRhsNum = value;
                        rightName = name;
                        break;

                    case 1:
                        betKindmiddleNum = value;
                        middleName = name;
                        break;

                    case 3:
                        betKindLhsNum = value;
                        leftName = name;
                        break;

                    default:
                        break;
                }
            }

        } else if ("RQSF".equals(betKind)
                || "RQSF_BC".equals(betKind)
                || "DXQ".equals(betKind)
                || "DXQ_BC".equals(betKind)
                || "DXQ_CORNER".equals(betKind)) {

            for (MatchRecommendNewsDataEntity.MatchRecommendNewsDataItem item : items) {

                int type = item.getK();
                float value = item.getV() * 0.01f;
                String name = item.getName();

                // These kinds have no middle segment: K 2 fills the left and 1 the right, so the
                // middle stays 0 with an empty name.
                switch (type) {

                    case 1:
                        betKindRhsNum = value;
                        rightName = name;
                        break;

                    case 2:
                        betKindLhsNum = value;
                        leftName = name;
                        break;

                    default:
                        break;
                }
            }
        }

        titleTextView.setText(title);
        // Segments are passed in left, middle, right order.
        bindRatioBar(ratioBar, buildSegments(betKindLhsNum, betKindmiddleNum, betKindRhsNum, leftName, middleName, rightName));
    }

    @Override
    public void onFilterChanged(int count) {
        if (newsCountView != null) {
            // Uses full-width parentheses, so 12 becomes （12）.
            String format = "（" + count + "）";
            newsCountView.setText(format);
        }
    }

    @Override
    public void onRecommendUpdated(String sortType, String sortTypeName) {
        super.onRecommendUpdated(sortType, sortTypeName);
        // An empty name returns right after the parent call, leaving the label unchanged and
        // sending no event.
        if (TextUtils.isEmpty(sortTypeName)) {
            return;
        }
        if (sortTypeView != null) {
            sortTypeView.setText(sortTypeName);
        }
        // Only return_rate and time are tracked; any other sort type only updates the label.
        if (TextUtils.equals(sortType, "return_rate")) {
            StatisticsUtil.trackEventValue(getContext(), "match_recommend_sort_return_rate", "足球");
        } else if (TextUtils.equals(sortType, "time")) {
            StatisticsUtil.trackEventValue(getContext(), "match_recommend_sort_time", "足球");
        }
    }
}
