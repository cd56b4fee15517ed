/*
 * Static helpers for author certification. One shows a confirmation dialog that leads to the user
 * info screen, and another hides identity badge views. Others map the level codes 1 to 3 to
 * drawables and Chinese labels. isValidLevel gates both mappings, so any code outside LevelCode's
 * three levels yields -1 or "".
 */
package app.user.badge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.activity.UserInfoActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;

import app.ui.dialog.CommonDialog;
import app.util.AndroidUtils;

/**
 * 类描述：证书徽章工具类
 */
public class BadgeUtils {

    public interface IdentifyCode {
        int TYPE_ONE = 1;

        int TYPE_THREE = 3;

        int TYPE_INVALID = -99;
    }


    /**
     * Nothing is shown when the activity is destroyed or id is empty. The id string becomes the
     * dialog message. Cancel only dismisses, while OK dismisses and then opens UserInfoActivity.
     */
    public static void showHintDialog(Activity activity, String id) {
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (TextUtils.isEmpty(id)){
            return;
        }
        CommonDialog dialog = CommonDialog.create(activity);
        dialog.setTitle(R.string.dialog_hint);
        dialog.setMessage(id);
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            UserInfoActivity.start(activity);
        });
        dialog.show();
    }

    public static void hideIdentifyBadge(ImageView ivBadge, UserIdentifyParams params) {
        hideIdentifyBadges(ivBadge, null, params);
    }

    /**
     * Returns early if ivBadge or params is null. params is checked only for null and not read.
     * The level text view is optional.
     */
    public static void hideIdentifyBadges(ImageView ivBadge, TextView tvAuthenticityLevel, UserIdentifyParams params) {
        if (ivBadge == null || params == null) {
            return;
        }
        ivBadge.setVisibility(View.GONE);
        if (tvAuthenticityLevel != null){
            tvAuthenticityLevel.setVisibility(View.GONE);
        }
    }

    /**
     * 获取认证证书图标
     */
    public static int getAuthorLevelIcon(int authorLevel){
        // Returns 3 for high, 2 for middle and 1 for primary. Any other value, such as 0 or -1,
        // fails isValidLevel and returns -1.
        boolean isLevelValid = isValidLevel(authorLevel);
        if (!isLevelValid){
            return -1;
        }
        switch (authorLevel){
            case 3:
                return R.drawable.news_author_level_high;
            case 2:
                return R.drawable.news_author_level_middle;
            case 1:
                return R.drawable.news_author_level_primary;
        }
        return -1;
    }

    /**
     * 获取认证证书文本
     */
    public static String getLevelText(int authorLevel){
        // Uses the same mapping as getAuthorLevelIcon through LevelCode, with "" instead of -1 for
        // a code outside 1 to 3.
        boolean isLevelValid = isValidLevel(authorLevel);
        if (!isLevelValid){
            return "";
        }
        switch (authorLevel){
            case LevelCode.HIGH:
                return "高级";
            case LevelCode.MIDDLE:
                return "中级";
            case LevelCode.PRIMARY:
                return "初级";
        }
        return "";
    }

    /**
     * True only for PRIMARY, MIDDLE and HIGH, so UNKNOWN and NONE are invalid.
     */
    public static boolean isValidLevel(int authorLevel) {
        return LevelCode.HIGH == authorLevel || LevelCode.MIDDLE == authorLevel || LevelCode.PRIMARY == authorLevel;
    }

    public static boolean isSpecialCode(int authorLevel) {
        // True only for these two literal values; any other value, including the levels 1 to 3,
        // gives false.
        return 6000 == authorLevel || 288 == authorLevel;
    }

    /**
     * 证书等级
     */
    public interface LevelCode {
        /**
         * UNKNOWN and NONE are not accepted by isValidLevel, so they map to no icon and no text.
         */
        int UNKNOWN = -1;
        int NONE = 0;
        int PRIMARY = 1;
        int MIDDLE = 2;
        int HIGH = 3;
    }



}
