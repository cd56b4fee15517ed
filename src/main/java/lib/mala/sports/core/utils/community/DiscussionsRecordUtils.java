/*
 * Walks a parsed list once and assigns each DiscussionsRecordItem's itemViewType from its ad_type
 * and picture fields. The items are changed in place, so an adapter can later choose layouts by
 * that field.
 */
package lib.mala.sports.core.utils.community;

import android.text.TextUtils;

import com.privolix.mala.sports.community.model.entity.DiscussionsRecordItem;

import java.util.List;

/**
 * Prepares the rows of a discussions list after parsing.
 */
public class DiscussionsRecordUtils {

    /**
     * Sets each row's view type in place, as NewsUtils does for news rows: ad types 1 to 3 get
     * their ad templates, other rows are classified by their pictures (three give the cover
     * layout, one or two the single-image layout, none the text layout).
     */
    public static void processRecords(List<DiscussionsRecordItem> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            DiscussionsRecordItem item = records.get(i);
            // Null entries are skipped and get no view type.
            if (item == null) {
                continue;
            }
            // ad_type values 1, 2 and 3 take priority over pictures; any other value, including 0,
            // falls through to picture counting.
            switch (item.ad_type) {
                case 1:
                    item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_AD_STYLE_1;
                    break;
                case 2:
                    item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_AD_STYLE_2;
                    break;
                case 3:
                    item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_AD_STYLE_3;
                    break;
                default: {
                    // Pictures are counted, not positioned: a row with only picture_3 set counts 1
                    // and gets the one-image layout. Empty strings count as absent, just like
                    // null.
                    int pictures = 0;
                    if (!TextUtils.isEmpty(item.picture_1)) pictures++;
                    if (!TextUtils.isEmpty(item.picture_2)) pictures++;
                    if (!TextUtils.isEmpty(item.picture_3)) pictures++;
                    if (pictures == 3) {
                        item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_DEFAULT;
                    } else if (pictures > 0) {
                        item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_NEWS_ONE_IMAGE;
                    } else {
                        item.itemViewType = DiscussionsRecordItem.ITEM_VIEW_TYPE_NEWS;
                    }
                    break;
                }
            }
        }
    }
}
