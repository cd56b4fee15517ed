/*
 * Renders news list items for a match detail page on top of NewsListAdapter. The one-image,
 * no-image and multi-image variants all go through bindNewsItem with a single layout, while
 * bindMatch uses a separate match layout. Both call the inherited bindUserInfo and bindHitRecord
 * and the local bindBottomInfo. resolveTagColor returns the default colour for every type.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity.NewsItem;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import app.news.adapter.NewsListAdapter;
import app.ui.binding.ViewBinder;
import app.util.TextUtil;

import java.util.List;

/**
 * 好料精析列表适配器
 */
public class NewsMatchAdapter extends NewsListAdapter {

    public NewsMatchAdapter(List<NewsItem> items, String lotType) {
        super(items, lotType);
    }

    /**
     * The type is ignored, so every tag gets the caller's default colour.
     */
    @Override
    public int resolveTagColor(int type, int defaultColor) {
        return defaultColor;
    }

    /**
     * Inflates only when convertView is null; a non-null view is reused without checking its
     * layout, and a null item leaves the view unbound.
     */
    private View bindNewsItem(int position, View convertView, ViewGroup parent, NewsItem itemData){
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_news_match_detail_refined_read, parent, false);
        }

        if (itemData != null) {
            bindUserInfo(convertView, position, itemData);
            bindHitRecord(convertView, itemData);

            ViewBinder.setCharSequenceOrHide(convertView,R.id.title, itemData.getTitle());


            bindBottomInfo(convertView,itemData);


        }

        return convertView;

    }

    /**
     * First hides the follow tag, read count and price, so a recycled view keeps none of them.
     * Only the price can be shown again, and only for paid items.
     */
    private void bindBottomInfo(View convertView, NewsItem itemData) {

        ViewBinder.setVisibility(convertView, R.id.tv_tag_follow_author, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_read_count, View.GONE);
        ViewBinder.setVisibility(convertView, R.id.tv_read_money, View.GONE);

        // 付费内容显示查看价格
        if (itemData.getFree() == 2) {


            // parseIntOrZero turns an empty or unparseable fee into 0, which keeps the price
            // hidden; a fee of "5" is shown through NewsUtils.getMoneyString(5, "元查看").
            int fee = TextUtil.parseIntOrZero(itemData.getFee());
            if(fee>0){
                ViewBinder.setVisibility(convertView, R.id.tv_read_money, View.VISIBLE);
                ViewBinder.setTextString(convertView,R.id.tv_read_money, NewsUtils.getMoneyString(fee, "元查看"));
            }

        }

        // The tag info is shown for every item, whatever its fee.
        ViewBinder.setVisibility(convertView, R.id.tv_news_tag_info, View.VISIBLE);


    }


    /**
     * Binds the same user, record and bottom info as bindNewsItem, then the play method, and then
     * the match state from getMatch_info, with haveGroup passed through to bindMatchState.
     */
    @Override
    public View bindMatch(int position, View convertView, ViewGroup parent, NewsItem itemData, boolean haveGroup) {

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_news_match_detail_match, parent, false);
        }

        if (itemData != null) {
            bindUserInfo(convertView, position, itemData);
            bindHitRecord(convertView, itemData);
            bindBottomInfo(convertView,itemData);

            bindPlayMethod(convertView, itemData);

            /*
             * 比赛信息
             */
            bindMatchState(convertView, itemData, itemData.getMatch_info(), haveGroup);

        }

        return convertView;
    }


    @Override
    public View bindOneImage(int position, View convertView, ViewGroup parent, NewsListEntity.NewsItem itemData) {
        return bindNewsItem(position, convertView, parent, itemData);

    }



    @Override
    public View bindNoImage(int position, View convertView, ViewGroup parent, NewsItem itemData) {
        return bindNewsItem(position, convertView, parent, itemData);
    }

    @Override
    public View bindMoreImage(final int position, View convertView, ViewGroup parent, NewsItem itemData) {
        return bindNewsItem(position, convertView, parent, itemData);
    }

}
