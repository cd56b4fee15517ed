/*
 * Profile-editing screen for avatar, nickname, gender and intro, built on AvatarFragment's upload
 * flow. Each onResume reloads the user. The first result fills the views and stores the original
 * values in fields; later results only refresh the paid-rename hint. Edits arrive through
 * onActivityResult, the gender picker and onAvatarUploaded, and overwrite those fields. The title
 * bar's commit runs commitChanges, which checks editability and picks a confirm or buy dialog from
 * the rename flags. Once confirmed, it sends all four values, refreshes the session user and
 * finishes the activity.
 */
package app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.activity.SetNicknameActivity;
import com.privolix.mala.sports.mine.account.activity.SetSynopsisActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.view.pickerview.OptionsPickerView;

import app.config.ApiConfig;
import app.config.MatchListState;
import app.match.helper.ImageLoadHelper;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.TextUtil;
import app.ui.widget.TitleBar;
import app.ui.dialog.CommonDialog;

import java.util.ArrayList;

/**
 * 个人信息编辑页面
 */
public class PersonalInfoFragment extends AvatarFragment {
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView genderView;
    public TextView synopsisView;
    public TextView headAuditView;
    public TextView nameAuditView;
    public TextView genderAuditView;
    public TextView messageAuditView;
    public TextView hintView;
    public TextView buyButton;
    /**
     * Gender labels in picker order. The picked index is also the code that gets sent, so 0, 1 and
     * 2 become "0", "1" and "2".
     */
    public ArrayList<String> sexOptions;
    public OptionsPickerView<String> genderPicker;
    /**
     * Initial picker selection, derived in initData from the session user.
     */
    public int sexIndex = 0;
    /**
     * This field and the three below hold the values to submit. bindUserInfo fills them and edits
     * then replace them.
     */
    public String avatarUrl;
    public String nickname;
    public String sexCode;
    public String intro;
    /**
     * Null until the first user load succeeds. isEditable and the edit paths depend on it being
     * set.
     */
    public User user;

    private boolean isEditable() {
        // 限制数据加载完成后才可以修改个人信息
        if (user == null) {
            return false;
        }

        // 限制审核中不能修改个人信息
        if (user.getStatus() == 1) {
            // Status 1 refuses the edit and shows a toast. bindUserInfo shows the four audit
            // labels for the same value.
            AndroidUtils.showToastResource(R.string.mine_info_modify_audit_hint);
            return false;
        }

        return true;
    }

    public static PersonalInfoFragment newInstance() {
        Bundle args = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openCustomerService() {
        // The string from MatchListState.getSelectedLeague is used as the page URL. When it is
        // empty, nothing opens.
        String url = MatchListState.getSelectedLeague();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The separator depends on whether a query is already present. For example, "a?x=1"
        // becomes "a?x=1&autoservice=1" and "a" becomes "a?autoservice=1".
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }

        url += "autoservice=1";
        BrowserActivity.startBrowser(this.getActivity(), url);
    }

    private void openRenamePay() {
        // Joins the H5 base URL with the rename-card pay page path.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.H5_BASE_URL, "/page/new_pay?ordertype=renamecard"});
        BrowserActivity.startBrowser(this.getActivity(), url);
    }

    private void commitChanges() {
        // 限制数据加载完成后才可以修改个人信息
        if (!isEditable()) {
            return;
        }

        // All four fields must be non-empty. If any is empty, such as a user with no intro, the
        // commit tap does nothing.
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(nickname)
                || TextUtils.isEmpty(sexCode) || TextUtils.isEmpty(intro)) {
            return;
        }

        if (user == null) {
            return;
        }

        // 付费修改信息必须提示用户
        if (user.getHas_mod() == 1) {
            // When the paid flag is 1, a positive rename_num leads to the confirm dialog with the
            // pay hint, and zero or less offers the buy dialog instead.
            if (user.getRename_num() > 0) {
                // 可以直接修改
                String message = AndroidUtils.getString(R.string.mine_info_modify_pay_hint_dialog_message);
                showConfirmDialog(message);
            } else {
                // 显示付费提示框
                showBuyDialog();
            }
        } else {
            // Without the paid flag, the plain modify hint is shown for confirmation.
            String message = AndroidUtils.getString(R.string.mine_info_modify_hint_dialog_message);
            showConfirmDialog(message);
        }
    }

    private void loadUserInfo() {
        UserApi.getInstance().requestNotJiHaiUserInfo(getRequestTag(), new ListCallback<GetUserInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull GetUserInfoEntity obj, int requestId) {
                // The first success binds everything. Once user is set, only the rename hint is
                // refreshed, so edits not yet committed are not replaced when onResume reloads.
                User user = obj.getData();
                if (PersonalInfoFragment.this.user != null) {
                    refreshRenameState(user);
                } else {
                    bindUserInfo(user);
                }
            }
        });
    }

    private void showBuyDialog() {
        // Returns when the activity is already destroyed, so no dialog window is opened for it.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        CommonDialog dialog = CommonDialog.create(getActivity());
        dialog.setTitle(R.string.dialog_hint);
        dialog.setMessage(R.string.mine_info_modify_buy_hint_dialog_message);
        dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        dialog.setPositiveButton(R.string.ok, (dialog12, which) -> {
            dialog12.dismiss();
            openRenamePay();
        });
        dialog.show();
    }

    private void showConfirmDialog(String message) {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        CommonDialog dialog = CommonDialog.create(getActivity());
        dialog.setTitle(R.string.dialog_hint);
        dialog.setMessage(message);
        dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        dialog.setPositiveButton(R.string.ok, (dialog12, which) -> {
            dialog12.dismiss();
            // Submits the field values as they are at the moment of confirmation.
            requestModifyInfo(nickname, avatarUrl, intro, sexCode);
        });
        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();

        sexOptions = new ArrayList<>();
        // The order matches the codes that sexText reads: index 0 for the fallback label, 1 and 2
        // for the two genders.
        sexOptions.add("保密");
        sexOptions.add("男");
        sexOptions.add("女");

        // 从用户数据中获取信息
        User userInfo = UserSession.getInstance().getUser();
        if (userInfo != null) {
            String sex = userInfo.getSex();
            // Any sex value other than "1" or "2", including null, selects index 0.
            if ("1".equals(sex)) {
                sexIndex = 1;
            } else if ("2".equals(sex)) {
                sexIndex = 2;
            } else {
                sexIndex = 0;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111: {
                // A nickname result for request 111 counts only with result code 503 and non-empty
                // text. The view and the field are then updated together.
                if (resultCode == 503 && data != null) {
                    String nickname = data.getStringExtra("nickname");
                    if (TextUtils.isEmpty(nickname)) {
                        return;
                    }
                    if (nicknameView != null) {
                        nicknameView.setText(nickname);
                    }
                    this.nickname = nickname;
                }
            }
            break;
            case 112: {
                // An intro result for request 112 needs result code 504 and non-empty text.
                if (resultCode == 504 && data != null) {
                    String intro = data.getStringExtra("intro");
                    if (TextUtils.isEmpty(intro)) {
                        return;
                    }
                    if (synopsisView != null) {
                        synopsisView.setText(intro);
                    }
                    this.intro = intro;
                }
            }
            break;
            case 113: {
                // An avatar result for request 113 with code 505 goes through loadAvatar, which
                // ignores an empty URL.
                if (resultCode == 505 && data != null) {
                    String url = data.getStringExtra("key_avatar_url");
                    this.loadAvatar(url);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open gender picker and consumes the event, so the screen stays.
        if (genderPicker != null && genderPicker.isShowing()) {
            genderPicker.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_avatar: {
                if (isEditable()) {
                    showAvatarPopup(view);
                }
            }
            break;
            case R.id.layout_nickname: {
                if (isEditable()) {
                    // Request code 111 is the one onActivityResult matches for the nickname.
                    SetNicknameActivity.start(this, false, 111, nickname);
                }
            }
            break;
            case R.id.layout_gender: {
                if (isEditable()) {
                    // The picker is created in onViewCreated, so it is null before then.
                    if (genderPicker == null) {
                        return;
                    }
                    genderPicker.show();
                }
            }
            break;
            case R.id.layout_synopsis: {
                if (isEditable()) {
                    // The on-screen intro, trimmed, is passed as the starting text. Request code
                    // 112 is the one onActivityResult matches.
                    String synopsis = synopsisView != null ? synopsisView.getText().toString().trim() : "";
                    SetSynopsisActivity.start(this, false, synopsis, 112);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新个人数据
        loadUserInfo();
    }

    private void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Uses the same crop parameters as bindUserInfo. The URL is stored only when it is
        // non-empty, so commitChanges submits the latest uploaded or returned avatar.
        ImageLoadHelper.loadCroppedWithParams(
                avatarView,
                url,
                R.drawable.default_avatar,
                -1,
                2.0F,
                false
        );

        // 保存头像的地址，用于后续提交
        this.avatarUrl = url;
    }

    @Override
    public void onAvatarUploaded(String url) {
        super.onAvatarUploaded(url);
        this.loadAvatar(url);
    }

    /**
     * Codes other than "1" and "2", including null, get the fallback label that index 0 also
     * shows.
     */
    private String sexText(String sexCode) {
        if ("1".equals(sexCode)) {
            return "男";
        } else if ("2".equals(sexCode)) {
            return "女";
        } else {
            return "保密";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_personal_information_layout;
    }

    @Override
    public void onViewCreated(View contentView, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // The commit action lives in the hosting activity's title bar. Without one, commitChanges
        // cannot be triggered.
        TitleBar titleBar = getActivityTitleBar();
        if (titleBar != null) {
            titleBar.setCenterText(R.string.personal_information);
            titleBar.setRightText(R.string.commit);
            titleBar.setRightLayoutClickListener(v -> commitChanges());
        }

        avatarView = contentView.findViewById(R.id.iv_avatar);
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        genderView = contentView.findViewById(R.id.tv_gender);
        synopsisView = contentView.findViewById(R.id.tv_synopsis);
        headAuditView = contentView.findViewById(R.id.tv_head_audit);
        nameAuditView = contentView.findViewById(R.id.tv_name_audit);
        genderAuditView = contentView.findViewById(R.id.tv_gender_audit);
        messageAuditView = contentView.findViewById(R.id.tv_message_audit);
        hintView = contentView.findViewById(R.id.tv_hint);
        buyButton = contentView.findViewById(R.id.tv_buy);

        genderPicker = new OptionsPickerView<>(getActivity());
        genderPicker.setTitle("");
        genderPicker.setPicker(sexOptions);
        genderPicker.setCyclic(false);
        // The picker starts at sexIndex.
        genderPicker.setSelectOptions(sexIndex, 0, 0);
        genderPicker.setOnOptionsSelectListener((options1, options2, options3) -> {
            String sex = sexOptions.get(options1);
            genderView.setText(sex);
            // The picked index becomes sexCode as text. For example, choosing index 2 sets "2",
            // which sexText maps back to the same label.
            sexCode = String.valueOf(options1);
        });

        contentView.findViewById(R.id.layout_avatar).setOnClickListener(this);
        contentView.findViewById(R.id.layout_nickname).setOnClickListener(this);
        contentView.findViewById(R.id.layout_gender).setOnClickListener(this);
        contentView.findViewById(R.id.layout_synopsis).setOnClickListener(this);
        contentView.findViewById(R.id.iv_customer_service).setOnClickListener(v -> openCustomerService());
        // The buy button opens the pay page directly, without the buy dialog.
        buyButton.setOnClickListener(v -> openRenamePay());
    }

    private void bindUserInfo(User user) {
        if (user == null) {
            return;
        }

        String avatar = user.getAvatar();
        String nickname = user.getNickname();
        String sexCode = user.getSex();
        String intro = user.getIntro();

        ImageLoadHelper.loadCroppedWithParams(
                avatarView,
                avatar,
                R.drawable.default_avatar,
                -1,
                2.0F,
                false
        );
        // These updates use views found in onViewCreated, so they rely on it having run.
        nicknameView.setText(nickname);
        genderView.setText(sexText(sexCode));
        synopsisView.setText(intro);

        // Status 1 shows all four audit labels; any other value hides them.
        if (user.getStatus() == 1) {
            // 审核中
            // 审核中状态需要提示用户哪里在审核中
            headAuditView.setVisibility(View.VISIBLE);
            nameAuditView.setVisibility(View.VISIBLE);
            genderAuditView.setVisibility(View.VISIBLE);
            messageAuditView.setVisibility(View.VISIBLE);
        } else {
            // 审核完成
            headAuditView.setVisibility(View.GONE);
            nameAuditView.setVisibility(View.GONE);
            genderAuditView.setVisibility(View.GONE);
            messageAuditView.setVisibility(View.GONE);
        }

        // 刷新页面的计费状态
        refreshRenameState(user);

        // 保存原始数据，用于提交修改
        this.user = user;
        // The originals become the values that commitChanges submits if nothing is edited.
        this.avatarUrl = avatar;
        this.nickname = nickname;
        this.sexCode = sexCode;
        this.intro = intro;
    }

    /**
     * 刷新修改的状态
     * 更新提示信息，是否可以免费修改，还是需要付费修改，以及剩余的修改次数
     */
    private void refreshRenameState(User user) {
        if (user == null) {
            return;
        }

        // In paid mode the hint is formatted with "1" and the remaining count, and both strings
        // are highlighted in the text_blue_color3 colour. For example, rename_num 3 highlights "1"
        // and "3".
        if (user.getHas_mod() == 1) {
            // 需要付费修改时，显示剩余次数和购买入口
            String renameHint = AndroidUtils.formatString(
                    R.string.mine_info_modify_pay_hint,
                    new Object[]{
                            "1",
                            "" + user.getRename_num()
                    });
            CharSequence hintText = TextUtil.highlightPatterns(
                    renameHint,
                    AndroidUtils.getColor(R.color.text_blue_color3),
                    new String[]{
                            "1",
                            "" + user.getRename_num()
                    },
                    true
            );
            hintView.setText(hintText);
            buyButton.setVisibility(View.VISIBLE);
        } else {
            // In free mode the fixed free hint is shown and the buy button is hidden.
            hintView.setText(R.string.mine_info_modify_free_hint);
            buyButton.setVisibility(View.GONE);
        }

        // 保存用户数据
        this.user = user;
    }

    private void requestModifyInfo(String nickname, String avatar, String intro, String sexCode) {
        // On success it shows a toast, refreshes the session user and finishes the hosting
        // activity.
        UserApi.getInstance().requestModifyPersonalInfo(getRequestTag(), nickname, avatar,
                intro, sexCode, new ListCallback<BaseEntity>(this, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull BaseEntity obj, int requestId) {
                        AndroidUtils.showToastResource(R.string.mine_info_modify_commit_success);

                        // 刷新用户数据
                        UserSession.getInstance().refreshUserInfo();

                        AndroidUtils.finishActivity(PersonalInfoFragment.this.getActivity());
                    }
                });
    }
}
