/*
 * Binds one row per data model: its picture, name, description, a price split into amount and
 * unit, and a purchase-state section chosen from the model's buy code. The two text colours are
 * resolved once per adapter and reused for every row.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.find.model.entity.BigDataEntity;

import app.ui.recycler.ItemHolder;
import app.ui.recycler.SingleTypeAdapter;
import app.util.AndroidUtils;
import image.glide.ImageLoader;

import java.util.List;

public class BigDataAdapter extends SingleTypeAdapter<BigDataEntity.DataModel> {
    public final int boughtColor = AndroidUtils.getColor(R.color.text_red_color);
    public final int hintColor = AndroidUtils.getColor(R.color.text_hint_color);

    public BigDataAdapter(List<BigDataEntity.DataModel> elements) {
        super(elements);
    }

    @Override
    public void bindItem(ItemHolder holder, BigDataEntity.DataModel model, int position) {
        if (model == null) return;
        ImageLoader.loadWithScaleType((ImageView) holder.findView(R.id.iv_model_src),
                model.getPicture(), R.drawable.big_data_model_empty, ImageView.ScaleType.FIT_CENTER,
                null, false);
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_desc, model.getDescription());

        // the last three characters of the price are its unit
        String priceAll = model.getPrice();
        // A price shorter than three characters, or a null price, is shown whole with no unit.
        // For example, "12abc" splits into "12" and "abc".
        String price = priceAll == null ? "" : priceAll;
        String unit = "";
        if (price.length() >= 3) {
            unit = price.substring(price.length() - 3);
            price = price.substring(0, price.length() - 3);
        }
        holder.setTextOrHide(R.id.tv_price, price, 0);
        holder.setTextOrHide(R.id.tv_price_unit, unit, 0);

        // Buy code 0 hides the status badge and labels the action with the buy string. Code 3
        // shows the expired badge. Codes 1 and 2 show the bought badge, replace the info text with
        // the end time and label the action for renewal. Any other code only tints the info text
        // and hides the badge.
        switch (model.getBuy()) {
            case 0:
                holder.setText(R.id.tv_buy_info, model.getBuy_info());
                holder.setVisible(R.id.buy_status, View.GONE);
                holder.setText(R.id.tv_to_buy, AndroidUtils.getString(R.string.big_data_to_buy));
                break;

            case 3:
                holder.setTextAndColor(R.id.buy_status, AndroidUtils.getString(R.string.big_data_expired), hintColor);
                holder.setText(R.id.tv_buy_info, model.getBuy_info());
                holder.setVisible(R.id.buy_status, View.VISIBLE);
                holder.setTextColor(R.id.buy_status, hintColor);
                holder.setBackgroundResource(R.id.buy_status, R.drawable.big_data_state_expired);
                holder.setText(R.id.tv_to_buy, AndroidUtils.getString(R.string.big_data_to_buy));
                break;

            case 1:
            case 2:
                holder.setTextAndColor(R.id.buy_status, AndroidUtils.getString(R.string.big_data_bought), hintColor);
                // getEnd_time() is inserted into the data_left_day_hint format string as it is, in
                // place of the model's own buy info.
                holder.setText(R.id.tv_buy_info, AndroidUtils.formatString(R.string.data_left_day_hint, model.getEnd_time()));
                holder.setVisible(R.id.buy_status, View.VISIBLE);
                // Overrides the hint colour that setTextAndColor applied just above, so the bought
                // badge text ends up in boughtColor.
                holder.setTextColor(R.id.buy_status, boughtColor);
                holder.setBackgroundResource(R.id.buy_status, R.drawable.big_data_state_bought);
                holder.setText(R.id.tv_to_buy, AndroidUtils.getString(R.string.big_data_renew));
                break;

            default:
                // In the fallback, the info text keeps the model's own buy info but is drawn in
                // the hint colour.
                holder.setTextAndColor(R.id.tv_buy_info, model.getBuy_info(), hintColor);
                holder.setVisible(R.id.buy_status, View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_big_data;
    }
}
