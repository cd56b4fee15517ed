/*
 * Collects a real name and an ID card number, checks them locally, and submits them for real-name
 * verification. All three clickable views go through onClick: the check icon toggles
 * protocolChecked, the protocol text opens the privacy page, and the verify button runs the checks
 * in order before calling submitRealName. The order is: protocol accepted, name present and at
 * least two characters, ID present, ID of 15 or 18 characters, and ID passing StringValidator. An
 * input filter on the name field rejects any insertion that contains a character outside its
 * pattern. The status returned by the server decides whether to open the success page, report a
 * pending review, or show the reason.
 */
package mine.verify;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserRealNameEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.view.IconTextView;

import app.config.ApiConfig;
import app.base.fragment.BaseFragment;
import app.extras.IntentNavigator;
import app.callback.ResultCallback;
import app.util.AndroidUtils;
import app.util.StringValidator;

import okhttp3.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证
 *
 */
public class RealNameVerifyFragment extends BaseFragment {
    public EditText nameInput;
    public EditText idCardInput;

    public IconTextView checkIcon;

    /**
     * Starts as true, so the agreement counts as accepted until the user taps the check icon; the
     * icon text changes only on those taps.
     */
    public boolean protocolChecked = true;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        View view = createView(R.layout.view_real_name_verify, inflater, container);

        nameInput = (EditText) view.findViewById(R.id.edt_name);
        idCardInput = (EditText) view.findViewById(R.id.edt_id_card);

        checkIcon = (IconTextView) view.findViewById(R.id.itv_check);
        checkIcon.setOnClickListener(this);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile("[a-zA-Z|\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }

                return null;
            }
        };

        // Replaces any filters already set on the field with this single one.
        nameInput.setFilters(new InputFilter[]{filter});


        view.findViewById(R.id.tv_protocol).setOnClickListener(this);
        view.findViewById(R.id.btn_verify).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_check:
                // The flag and the icon change together, so after each tap the icon matches
                // protocolChecked.
                protocolChecked = !protocolChecked;

                if (protocolChecked) {
                    checkIcon.setIconText(R.string.ic_item_check_on);
                } else {
                    checkIcon.setIconText(R.string.ic_item_check_off);
                }
                break;

            // Opens the privacy text page in the browser activity, at the address made by joining
            // H5_BASE_URL with the page path.
            case R.id.tv_protocol:
                // 协议内容
                BrowserActivity.startBrowser(getActivity(), ApiConfig.joinStrings(new String[]{
                        ApiConfig.H5_BASE_URL, "/page/text?type=privacy"}));
                break;

            case R.id.btn_verify: {
                // 实名认证
                if (!protocolChecked) {
                    // Acceptance is checked before any field, so an unchecked box blocks even
                    // valid input.
                    AndroidUtils.showToastResource(R.string.protocol_hint2);
                    return;
                }

                String userName = nameInput.getText().toString().trim();
                String idCardNo = idCardInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    AndroidUtils.showToastResource(R.string.input_right_name);
                    return;
                }

                // The length is counted after trim, so a single character is rejected even though
                // the filter allowed it.
                if (userName.length() < 2) {
                    AndroidUtils.showToastResource(R.string.name_length_error);
                    return;
                }

                if (TextUtils.isEmpty(idCardNo)) {
                    AndroidUtils.showToastResource(R.string.input_right_id_card_no);
                    return;
                }

                // Only IDs of 15 or 18 characters reach StringValidator; a 17-character entry, for
                // example, stops here with the length toast.
                if (idCardNo.length() != 15 && idCardNo.length() != 18) {
                    AndroidUtils.showToastResource(R.string.id_card_no_length_error);
                    return;
                }

                boolean valid = StringValidator.isValidIdCard(idCardNo);
                if (!valid) {
                    AndroidUtils.showToastResource(R.string.id_card_no_error);
                    return;
                }

                // 实名认证提交认证
                submitRealName(userName, idCardNo);
                break;
            }
        }
    }

    /**
     * 实名认证提交认证
     */
    private void submitRealName(String userName, String idCardNo) {
        // Loading is shown from onStart and dismissed first thing in both onSuccess and onFailed,
        // so each outcome hides it before showing a toast or navigating.
        UserApi.getInstance()
                .requestUserRealPersonCrt(getRequestTag(), userName, idCardNo,
                        new ResultCallback<UserRealNameEntity>() {
                            @Override
                            public void onSuccess(@NonNull UserRealNameEntity entity, int requestCode) {
                                dismissLoading();
                                // errno 0 means the request itself succeeded, and the verification
                                // result is then read from data.status; any other errno shows
                                // errmsg.
                                if (entity.getErrno() == 0) {

                                    UserRealNameEntity.UserRealNameData data = entity.getData();
                                    if (data != null) {
                                        int status = data.getStatus();
                                        // Status 1 opens the success page, records the status in
                                        // the session and finishes the host activity. Status 0
                                        // means pending review and only finishes. Any other status
                                        // keeps the page open and shows the reason sent by the
                                        // server.
                                        if (status == 1) {
                                            IntentNavigator.startFragment(getActivity(),
                                                    RealNameVerifySuccessFragment.class,
                                                    AndroidUtils.getString(R.string.real_name_verify_success));

                                            // 实名验证成功
                                            UserSession.getInstance().setRealNameStatus(status);
                                            // 关闭
                                            AndroidUtils.finishActivity(getActivity());
                                        } else if (status == 0) {
                                            // 待审核
                                            AndroidUtils.showToastResource(R.string.real_name_verify_wait_hint);
                                            // 关闭
                                            AndroidUtils.finishActivity(getActivity());

                                        } else {

                                            AndroidUtils.showToast(data.getReason());
                                        }
                                    } else {
                                        // A response with errno 0 but no data falls back to
                                        // showing errmsg.
                                        AndroidUtils.showToast(entity.getErrmsg());
                                    }

                                } else {
                                    // 失败
                                    AndroidUtils.showToast(entity.getErrmsg());
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMessage, int requestCode) {
                                dismissLoading();
                                // An empty failure message falls back to the generic
                                // verify_failure string.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    AndroidUtils.showToastResource(R.string.verify_failure);
                                } else {
                                    AndroidUtils.showToast(errorMessage);
                                }
                            }

                            @Override
                            public void onStart(Request call, int requestCode) {
                                showLoading();
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
