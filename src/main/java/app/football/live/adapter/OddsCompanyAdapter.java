/*
 * Lists odds companies under group headers. groupCompanies turns a flat company list into
 * BaseTypeItem rows, adding a NormalGroup header each time the company type changes and wrapping
 * each company in an OddsCompanyItem. getView then draws either a company row or a header, chosen
 * by the item's type. A company row shows the tab name, an opened or unopened status in red or
 * hint colour, and an icon for whether the company is custom.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class OddsCompanyAdapter extends BaseListAdapter<BaseTypeItem> {

    public final static int TYPE_COMPANY = 0;
    public final static int TYPE_GROUP = 1;
    public final static int TYPE_OTHER = 2;

    /**
     * Status labels used for isHaveData 1 and for any other value, respectively.
     */
    public final String openedText = "已开";
    public final String unopenedText = "未开";
    public final int redColor = AndroidUtils.getColor(R.color.ml_main_red_color);
    public final int hintColor = AndroidUtils.getColor(R.color.text_hint_color);


    public OddsCompanyAdapter(List<BaseTypeItem> data) {
        super(data);
    }

    @Override
    public int getViewTypeCount() {
        // The two view types match TYPE_COMPANY and TYPE_GROUP, which are the only types
        // groupCompanies creates.
        return 2;
    }

    public void groupCompanies(List<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> companies) {
        // A null or empty list leaves the current data untouched.
        if (companies != null && companies.size() > 0) {
            int n = companies.size();
            List<BaseTypeItem> items = new ArrayList<>();
            // Starting at "0" means a leading company of type "0" gets no header, while a leading
            // type "1" does.
            String lastType = "0";
            for (int i = 0; i < n; i++) {
                MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company = companies.get(i);
                if (company != null) {
                    String type = company.getType();

                    // A null-safe inequality, so a header is considered only when the type differs
                    // from the previous company's. For example, types 1, 1, 2 give header,
                    // company, company, header, company.
                    if (lastType == null ? type != null : !lastType.equals(type)) {
                        NormalGroup group = null;
                        if ("1".equals(type)) {
                            group = new NormalGroup(TYPE_GROUP, "主流");
                        } else if ("2".equals(type)) {
                            group = new NormalGroup(TYPE_GROUP, "交易");
                        } else if ("3".equals(type)) {
                            group = new NormalGroup(TYPE_GROUP, "其他");
                        }

                        // Types other than 1, 2 and 3 add no header but still update lastType, so
                        // a later return to a known type gets its header again.
                        if (group != null) {
                            items.add(group);
                        }
                        
                        lastType = type;
                    }


                    OddsCompanyItem item = new OddsCompanyItem(TYPE_COMPANY, company);
                    items.add(item);
                }
            }
            // Null companies are skipped, and the whole list is replaced in one setData call.
            setData(items);
        }


    }

    @Override
    public int getItemViewType(int position) {
        BaseTypeItem item = getItem(position);
        if (item != null) {
            return item.type;
        }
        // -1 for a null item matches neither case in getView, which then returns convertView as it
        // was passed.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_COMPANY: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.match_detail_odds_company_item, null);
                }

                BaseTypeItem item = getItem(position);

                if (item != null && item instanceof OddsCompanyItem) {
                    MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company = ((OddsCompanyItem)item).company;
                    if (company != null) {
                        ViewBinder.setTextString(convertView, R.id.company, company.getTab());

                        if (company.isHaveData == 1) {
                            ViewBinder.setTextAndColor(convertView, R.id.data_status, openedText, redColor);
                        } else {
                            ViewBinder.setTextAndColor(convertView, R.id.data_status, unopenedText, hintColor);
                        }

                        if (company.isCustom == 1) {
                            ViewBinder.setIconRes(convertView, R.id.add, R.string.ic_selected2);
                        } else {
                            ViewBinder.setIconRes(convertView, R.id.add, R.string.ic_add2);
                        }
                    }
                }

                break;
            } case TYPE_GROUP: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.match_detail_odds_group_title, null);
                }

                // The cast relies on groupCompanies giving TYPE_GROUP only to NormalGroup items.
                NormalGroup item = (NormalGroup)getItem(position);
                if (item != null) {
                    ViewBinder.setTextString(convertView, R.id.title, item.title);
                }
                break;
            }
        }

        return convertView;
    }

    /**
     * Wraps one company so it can sit in the same list as the headers; groupCompanies always
     * builds it with TYPE_COMPANY.
     */
    public static class OddsCompanyItem extends BaseTypeItem {
        public MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company;
        public OddsCompanyItem(int type, MatchDetailOddsCompanyEntity.MatchDetailOddsCompany company) {
            super(type);
            this.company = company;
        }
    }
}
