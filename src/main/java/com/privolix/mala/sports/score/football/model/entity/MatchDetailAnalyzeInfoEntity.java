/*
 * Turns a match-analysis information response into data and into a flat display list. parse
 * deserializes the JSON with the shared Gson instance. It then sorts the information list in place
 * so all type-1 items come first and type-2 items last. getInformationItems walks that sorted list
 * and puts one synthetic header entry before the first item of each type 0, 1 and 2. The nested
 * classes carry the payload fields. InformationItem also formats purchase status, validity and
 * remaining-day strings from its attached buy and data info.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import app.util.JsonParser;
import app.util.DateUtil;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The payload type is the nested AnalyzeInfoData, so getData() returns the object that Gson fills
 * in during parse.
 */
public class MatchDetailAnalyzeInfoEntity extends BaseDataEntity<MatchDetailAnalyzeInfoEntity.AnalyzeInfoData> {
    /**
     * Builds the list shown by the adapter: each item type gets one header entry
     * (view type 1) before its first item, followed by the items (view type 0).
     */
    public List<InformationItem> getInformationItems() {
        AnalyzeInfoData data = getData();
        // A missing payload yields null, while a payload with no information yields an empty list,
        // so callers must tell the two apart.
        if (data == null) return null;

        List<InformationItem> items = new ArrayList<>();

        if (data.getInformation_new_total() > 0) {
            data.getBuy_info();
        }

        List<InformationItem> information = data.getInformation();

        if (information != null && !information.isEmpty()) {
            int size = information.size();

            // Each header is created once, on the first item of its type, so repeated items of one
            // type share a single header. After parse's sort the types are contiguous, giving for
            // example header1, free items, header0, items, header2, items.
            InformationItem hotItem = null;
            InformationItem freeItem = null;
            InformationItem trueItem = null;

            for (int i = 0; i < size; i++) {
                InformationItem item = information.get(i);

                int type = item.getType();
                // Types other than 0, 1 and 2 match no case, so those items are still added but
                // get no header.
                switch (type) {
                    case 0:
                        if (hotItem == null) {
                            // The header is a fresh item with only type and view type set, so its
                            // text and info fields stay null.
                            hotItem = new InformationItem();
                            hotItem.setItemViewType(1);
                            hotItem.setType(type);

                            items.add(hotItem);
                        }
                        break;
                    case 1:
                        if (freeItem == null) {
                            freeItem = new InformationItem();
                            freeItem.setItemViewType(1);
                            freeItem.setType(type);

                            items.add(freeItem);
                        }
                        break;

                    case 2:
                        if (trueItem == null) {
                            trueItem = new InformationItem();
                            trueItem.setItemViewType(1);
                            trueItem.setType(type);

                            items.add(trueItem);
                        }
                        break;
                }

                // This overwrites whatever view type came from the JSON, so content rows are
                // always 0 and headers always 1.
                item.setItemViewType(0);

                // The original item object goes into the result, not a copy, so the call changes
                // the parsed data it reads.
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public MatchDetailAnalyzeInfoEntity parse(String jsonStr) {
        // A null result from Gson is returned unchanged, so callers must handle a null entity.
        MatchDetailAnalyzeInfoEntity mdi = JsonParser.getGson().fromJson(jsonStr, MatchDetailAnalyzeInfoEntity.class);
        if (mdi != null) {
            AnalyzeInfoData data = mdi.getData();

            List<InformationItem> items = null;

            if (data != null) {
                items = data.getInformation();
            }

            if (items != null && !items.isEmpty()) {
                // A new InformationItem serves only as the Comparator. Collections.sort is stable,
                // so items of the same type keep their order from the response. The list is sorted
                // in place, so getInformation() returns the sorted order afterwards.
                Collections.sort(items, new InformationItem());
            }
        }

        return mdi;
    }

    /**
     * Payload object that Gson fills in through parse. information is the list that is sorted and
     * then expanded by getInformationItems.
     */
    public static class AnalyzeInfoData {
        public List<InformationTypeItem> information_type;

        public List<InformationItem> information;

        public List<InformationItem> information_new;

        /**
         * Only read in getInformationItems as a greater-than-zero check. That branch calls
         * getBuy_info() and discards the result, so the value does not affect the list built.
         */
        public int information_new_total;

        public String intro_picture;

        public InformationBuyInfo buy_info;
        public InformationDataInfo data_info;

        public int getInformation_new_total() {
            return information_new_total;
        }

        public void setInformation_new_total(int information_new_total) {
            this.information_new_total = information_new_total;
        }

        public List<InformationItem> getInformation_new() {
            return information_new;
        }

        public void setInformation_new(List<InformationItem> information_new) {
            this.information_new = information_new;
        }

        public List<InformationTypeItem> getInformation_type() {
            return information_type;
        }

        public void setInformation_type(List<InformationTypeItem> information_type) {
            this.information_type = information_type;
        }

        public String getIntro_picture() {
            return intro_picture;
        }

        public void setIntro_picture(String intro_picture) {
            this.intro_picture = intro_picture;
        }

        public InformationBuyInfo getBuy_info() {
            return buy_info;
        }

        public void setBuy_info(InformationBuyInfo buy_info) {
            this.buy_info = buy_info;
        }

        public InformationDataInfo getData_info() {
            return data_info;
        }

        public void setData_info(InformationDataInfo data_info) {
            this.data_info = data_info;
        }

        public List<InformationItem> getInformation() {
            return information;
        }

        public void setInformation(List<InformationItem> information) {
            this.information = information;
        }
    }

    /**
     * status is compared to 2 and 3 by InformationItem's formatters, and end_time is read there as
     * a "yyyy-MM-dd" date.
     */
    public static class InformationBuyInfo {
        public String end_time;
        public int status;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * Supplies the title, description and price strings returned by InformationItem's
     * getInformTitle, getInformIntro and getInformBuyPrice.
     */
    public static class InformationDataInfo {
        public int jump_code;
        public String name;
        public String description;
        public int jump_type;
        public String url;
        public String price;
        public int sign_in;
        public String params;

        public int getJump_code() {
            return jump_code;
        }

        public void setJump_code(int jump_code) {
            this.jump_code = jump_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getSign_in() {
            return sign_in;
        }

        public void setSign_in(int sign_in) {
            this.sign_in = sign_in;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }

    public static class InformationTypeItem {
        public String colour;
        public String id;
        public String name;

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Serves both as a list row and, through compare, as the sort order used by parse. The
     * ordering puts type 1 before every other type and type 2 after every other type. All
     * remaining types rank equal to each other.
     */
    public static class InformationItem implements Comparator<InformationItem> {
        public String tag;

        public int type;

        public String content;

        public String title;

        public String create_time;

        public String inform_type;

        public String picture;

        /**
         * Set to 1 for the synthetic header rows and 0 for content rows by getInformationItems.
         */
        public int itemViewType;

        /**
         * The formatting getters below read this and informDataInfo. Each getter returns an empty
         * string when the object it needs is null.
         */
        public InformationBuyInfo informBuyInfo;

        public InformationDataInfo informDataInfo;

        public String informIntroImageUrl;
        public String informTypeName;
        public String informTypeColor;

        public InformationBuyInfo getInformBuyInfo() {
            return informBuyInfo;
        }

        public void setInformBuyInfo(InformationBuyInfo informBuyInfo) {
            this.informBuyInfo = informBuyInfo;
        }

        public String getInformTypeColor() {
            return informTypeColor;
        }

        public void setInformTypeColor(String informTypeColor) {
            this.informTypeColor = informTypeColor;
        }

        public String getInformTypeName() {
            return informTypeName;
        }

        public void setInformTypeName(String informTypeName) {
            this.informTypeName = informTypeName;
        }

        public String getInformIntroImageUrl() {
            return informIntroImageUrl;
        }

        public void setInformIntroImageUrl(String informIntroImageUrl) {
            this.informIntroImageUrl = informIntroImageUrl;
        }

        public InformationDataInfo getInformDataInfo() {
            return informDataInfo;
        }

        public void setInformDataInfo(InformationDataInfo informDataInfo) {
            this.informDataInfo = informDataInfo;
        }

        public String getInformBuyStatus() {
            // Only status 3 produces the expiry text. Every other status, or no buy info at all,
            // yields an empty string.
            if (informBuyInfo != null && informBuyInfo.getStatus() == 3) {
                return AndroidUtils.getString(R.string.match_detail_inform_expire);
            }

            return "";
        }

        public String getInformBuyValidTime() {
            // Unlike the other buy getters, this does not check the status, so any non-null buy
            // info gets a validity string even if end_time is null.
            if (informBuyInfo != null) {
                return AndroidUtils.formatString(R.string.match_detail_inform_valid_time_str,
                        new Object[]{informBuyInfo.getEnd_time()});
            }

            return "";
        }

        public String getInformBuyPrice() {
            if (informDataInfo != null) {
                return informDataInfo.getPrice();
            }

            return "";
        }

        public String getInformIntro() {
            if (informDataInfo != null) {
                return informDataInfo.getDescription();
            }

            return "";
        }

        public String getInformTitle() {

            if (informDataInfo != null) {
                return informDataInfo.getName();
            }

            return "";
        }

        public String getInformBuyRemainTime() {
            // The remaining-days text appears only for status 2. The day count itself comes from
            // getRemainDays.
            if (informBuyInfo != null && informBuyInfo.getStatus() == 2) {
                return AndroidUtils.formatString(R.string.match_detail_inform_remain_time_str,
                        new Object[]{getRemainDays(informBuyInfo.getEnd_time())});
            }

            return "";
        }

        /**
         * Whole days left until the given "yyyy-MM-dd" date, a started day counting as a full one.
         */
        private int getRemainDays(String endTime) {
            // An empty or null date short-circuits to 0 before any parsing.
            if (TextUtils.isEmpty(endTime)) {
                return 0;
            }

            // The end date is parsed as local midnight of that day. The current time comes from
            // the server-adjusted clock, not the device clock.
            long time = DateUtil.parseMillisLocal(endTime, "yyyy-MM-dd");

            long now = DateUtil.currentServerMillis();
            long distance = time - now;

            // A date already reached or passed clamps to 0 rather than a negative count.
            if (distance <= 0) {
                return 0;
            }

            // 1000*60*60*24 is 86,400,000 ms, which still fits in an int. With 129,600,000 ms
            // left, days = 1 and the remainder is 43,200,000.
            long days = distance / (1000 * 60 * 60 * 24);
            long hours = distance % (1000 * 60 * 60 * 24);

            // Any leftover part of a day rounds up, so the example above returns 2. Exactly
            // 172,800,000 ms leaves no remainder and returns 2 as well.
            if (hours > 0) {
                days += 1;
            }

            return (int) days;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getInform_type() {
            return inform_type;
        }

        public void setInform_type(String inform_type) {
            this.inform_type = inform_type;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getItemViewType() {
            return itemViewType;
        }

        public void setItemViewType(int itemViewType) {
            this.itemViewType = itemViewType;
        }

        @Override
        public int compare(InformationItem lhs, InformationItem rhs) {
            int lType = lhs.getType();
            int rhType = rhs.getType();

            // Equal types compare as 0, which together with the stable sort keeps same-type items
            // in their incoming order.
            if (lType == rhType) {
                return 0;
            } else {
                // A left type of 1 always goes first and a left type of 2 always goes last,
                // whatever the right type is.
                if (lType == 1) {
                    return -1;
                } else if (lType == 2) {
                    return 1;
                }
            }

            // Reached only when the left type is neither 1 nor 2. For example, left 0 and right 1
            // gives 1, so the type-1 item moves ahead. Left 0 and right 2 gives -1.
            if (rhType == 1) {
                return 1;
            } else if (rhType == 2) {
                return -1;
            }

            // Two different types that are both outside 1 and 2, such as 0 and 3, rank as equal
            // here.
            return 0;
        }
    }

}
