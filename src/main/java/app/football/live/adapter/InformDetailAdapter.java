/*
 * Lists match news in five row kinds, each drawn from its own layout: plain news, a
 * home/away/neutral section title, a paid-content title, a purchase entry and a paid news item.
 * Each item reports its own kind through getItemViewType, and getView switches on that same value.
 * Team types 0, 1 and 2 drive both the colour from getTypeColor and the string from
 * getTeamLabelRes or getTeamInfoRes. Clicks on the paid-title and entry rows go to the inherited
 * itemClickCallback with the row position and item.
 */
package app.football.live.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.List;

/**
 * 赛事资讯
 */

public class InformDetailAdapter extends BaseListAdapter<MatchDetailAnalyzeInfoEntity.InformationItem> {

    /**
     * Row kinds returned by the items. They must stay within 0 to VIEW_TYPE_COUNT - 1, because the
     * list uses them as indexes to pick recycled views.
     */
    public final static int TYPE_NORMAL      = 0;
    public final static int TYPE_TITLE       = 1;
    public final static int TYPE_BUY_TITLE   = 2;
    public final static int TYPE_ENTRY       = 3;
    public final static int TYPE_BUY         = 4;
    public final static int VIEW_TYPE_COUNT = 5;

    /**
     * Resolved once when the adapter is built, then shared by every row.
     */
    public final int redColor = AndroidUtils.getColor(R.color.odds_red_color);
    public final int blueColor = AndroidUtils.getColor(R.color.odds_blue_color);
    public final int greenColor = AndroidUtils.getColor(R.color.odds_green_color);

    public InformDetailAdapter(List<MatchDetailAnalyzeInfoEntity.InformationItem> data) {
        super(data);
    }

    /**
     * Maps the team type to a colour: 0 (away) is blue, 1 (home) red, 2 (neutral) green, and
     * anything else gray. The same numbers select the strings in getTeamLabelRes and
     * getTeamInfoRes.
     */
    private int getTypeColor(int type) {
        switch (type) {
            case 0:
                return blueColor;
            case 1:
                return redColor;
            case 2:
                return greenColor;
            default:
                return Color.GRAY;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        MatchDetailAnalyzeInfoEntity.InformationItem item = getItem(position);
        if (item != null) {
            return item.getItemViewType();
        }
        // A null item falls back to the base class's view type, and getView then returns the empty
        // placeholder layout for it.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchDetailAnalyzeInfoEntity.InformationItem item = getItem(position);
        if (item == null) {
            // The placeholder is inflated fresh, and convertView is ignored for null items.
            return AndroidUtils.inflateView(R.layout.app_list_item_null_layout);
        }

        int type = item.getItemViewType();
        switch (type) {
            case TYPE_NORMAL:
                convertView = obtainView(convertView, R.layout.match_detail_inform_item);
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_title, item.getTitle());
                ViewBinder.loadImageOrHide(convertView, R.id.iv_info_image, item.getPicture(), R.drawable.default_image_big, false);
                ViewBinder.setTextString(convertView, R.id.tv_info_content, item.getContent());
                // For type 1 this shows the home label in red, while an unknown type shows
                // default_text2 in gray.
                ViewBinder.setTextResAndColor(convertView, R.id.tv_info_type, getTeamLabelRes(item.getType()), getTypeColor(item.getType()));
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_tag, item.getTag());
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_time, item.getCreate_time());
                break;
            case TYPE_TITLE:
                convertView = obtainView(convertView, R.layout.match_detail_inform_item_title);
                int teamType = item.getType();
                ViewBinder.setBackgroundColor(convertView, R.id.view_type, getTypeColor(teamType));
                ViewBinder.setTextResAndColor(convertView, R.id.tv_type_title, getTeamInfoRes(teamType), getTypeColor(teamType));
                break;
            case TYPE_BUY_TITLE:
                convertView = obtainView(convertView, R.layout.match_detail_inform_item_buy_title);
                ViewBinder.setTextString(convertView, R.id.tv_title, item.getInformTitle());
                ViewBinder.setTextString(convertView, R.id.tv_valid_time, item.getInformBuyValidTime());
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_remain_time, item.getInformBuyRemainTime());
                // Only the look button is clickable here, and its listener holds this row's
                // position and item.
                ViewBinder.setOnClickListener(convertView, R.id.tv_look, new ItemClickListener<>(position, item, itemClickCallback));
                break;
            case TYPE_ENTRY:
                convertView = obtainView(convertView, R.layout.match_detail_inform_item_entry);
                ViewBinder.setTextString(convertView, R.id.tv_title, item.getInformTitle());
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_status, item.getInformBuyStatus());
                ViewBinder.setTextString(convertView, R.id.tv_buy_entry, item.getInformBuyPrice());
                ViewBinder.setTextString(convertView, R.id.tv_intro, item.getInformIntro());
                ViewBinder.loadImage(convertView, R.id.iv_intro_image, item.getInformIntroImageUrl(), R.drawable.default_image_big, false);
                // On entry rows the buy button, not the whole row, carries the click.
                ViewBinder.setOnClickListener(convertView, R.id.tv_buy_entry, new ItemClickListener<>(position, item, itemClickCallback));
                break;
            case TYPE_BUY:
                convertView = obtainView(convertView, R.layout.match_detail_inform_item_buy);
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_title, item.getTitle());
                ViewBinder.loadImageOrHide(convertView, R.id.iv_info_image, item.getPicture(), R.drawable.default_image_big, false);
                ViewBinder.setTextString(convertView, R.id.tv_info_content, item.getContent());
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_type, item.getInformTypeName());
                // The type badge colour comes from the item's own colour string, with gray used
                // when TextUtil cannot parse it.
                ViewBinder.setBackgroundColor(convertView, R.id.tv_info_type, TextUtil.parseColorOrDefault(item.getInformTypeColor(), Color.GRAY));
                ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_info_time, item.getCreate_time());
                break;
        }

        return convertView;
    }

    private int getTeamLabelRes(int type) {
        switch (type) {
            case 0:
                return R.string.match_away;
            case 1:
                return R.string.match_home;
            case 2:
                return R.string.match_neutral;
            default:
                return R.string.default_text2;
        }
    }

    private int getTeamInfoRes(int type) {
        switch (type) {
            case 0:
                return R.string.match_away_info;
            case 1:
                return R.string.match_home_info;
            case 2:
                return R.string.match_neutral_info;
            default:
                return R.string.default_text2;
        }
    }

}
