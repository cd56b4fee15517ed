/*
 * Verifies the user's phone with an SMS code and then submits an account write-off application.
 * The send button goes through sendCode, whose behaviour depends on captchaMode: -1 only fetches
 * the mode, 0 sends the SMS directly, 1 involves an image code, and 2 first gets a token from
 * LoginFlowManager. The mode is loaded from onDataReady, and it is forced to 1 when the SMS
 * request fails with CODE_100104. A successful send starts a 60-second countdown on the button.
 * The done button validates the input and sends the write-off application, which ends in a dialog
 * that cannot be cancelled and that logs the user out.
 */
package mine.verify;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.base.fragment.BaseSwipeRefreshFragment;
import app.callback.BitmapCallback;
import app.callback.ListCallback;
import app.config.StatusCodes;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.StringValidator;
import app.util.TextUtil;
import app.auth.LoginFlowManager;
import app.ui.dialog.CommonDialog;

import okhttp3.Call;

/**
 * 注销验证手机号
 */
public class MobileVerifyFragment extends BaseSwipeRefreshFragment {

    public EditText mobileInput;
    public EditText smsCodeInput;
    public Button sendCodeButton;
    public View photoCodeLayout;
    public EditText photoCodeInput;
    public ImageView photoCodeImage;

    /**
     * Non-null only while a countdown exists; onFinish resets it to null, so the next send builds
     * a new timer.
     */
    public CountDownTimer countDownTimer;

    /**
     * Set only in onViewCreated, when a user is present and has a bound mobile. sendCode uses its
     * emptiness to decide whether a typed number is required.
     */
    public String boundMobile;
    /**
     * Holds -1 until a mode is loaded. applyVerifyMode replaces it, or keeps it when the response
     * has no data.
     */
    public int captchaMode = -1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_account_mobile_verify_layout;
    }

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        TextView hintView = (TextView) view.findViewById(R.id.tv_hint);

        mobileInput = (EditText) view.findViewById(R.id.edit_mobile);
        smsCodeInput = (EditText) view.findViewById(R.id.edit_sms_code);
        sendCodeButton = (Button) view.findViewById(R.id.btn_send_code);
        View mobileDivider = view.findViewById(R.id.view_mobile_divider);

        photoCodeLayout = view.findViewById(R.id.layout_photo_code);
        photoCodeInput = (EditText) view.findViewById(R.id.edit_photo_code);
        photoCodeImage = (ImageView) view.findViewById(R.id.iv_photo_code);

        // With no user in the session neither branch runs, so the hint and the mobile field keep
        // their layout defaults and boundMobile stays null.
        User user = UserSession.getInstance().getUser();
        if (user != null) {

            if (UserSession.getInstance().isBindMobile()) {
                String mobile = user.getMobile();
                // The bound number is masked by TextUtil before it is put into the hint text.
                String message = AndroidUtils.formatString(R.string.mine_account_mobile_bind_verify_hint,
                        new Object[]{TextUtil.maskPhoneNumber(mobile)});
                hintView.setText(message);

                // 已经绑定手机号, 不需要再输入手机号
                mobileInput.setVisibility(View.GONE);
                mobileDivider.setVisibility(View.GONE);

                boundMobile = mobile;
            } else {
                hintView.setText(R.string.mine_account_mobile_unbind_verify_hint);
                mobileInput.setVisibility(View.VISIBLE);
                mobileDivider.setVisibility(View.VISIBLE);
            }
        }

        sendCodeButton.setOnClickListener((sendButton) -> sendCode());

        view.findViewById(R.id.btn_done).setOnClickListener((sendButton) -> submitWriteOff());
    }

    private void submitWriteOff() {

        // For a bound mobile the request goes out with an empty mobile string; only unbound users
        // type one.
        String mobile = "";
        if (!UserSession.getInstance().isBindMobile()) {
            // 未绑定手机号, 需要输入手机号
            mobile = mobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                AndroidUtils.showToastResource(R.string.mine_input_mobile_hint);
                return;
            }

            // A number that fails the length check returns here silently; this method shows no
            // toast for it.
            boolean result = StringValidator.isPhoneLengthValid(mobile);
            if (!result) {
                return;
            }
        }

        String smsCode = smsCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            // 必须填写短信验证码
            AndroidUtils.showToastResource(R.string.mine_input_sms_code_hint);
            return;
        }

        applyWriteOff(mobile, smsCode);
    }

    private void sendCode() {
        String mobile = "";
        // Whether a typed number is needed is decided by boundMobile from onViewCreated, not by
        // the session's bind flag that submitWriteOff checks.
        if (TextUtils.isEmpty(boundMobile)) {
            // 未绑定手机号, 需要输入手机号
            mobile = mobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                AndroidUtils.showToastResource(R.string.mine_input_mobile_hint);
                return;
            }

            boolean result = StringValidator.isPhoneLengthValid(mobile);
            if (!result) {
                return;
            }
        }

        // Worked case: before any mode has loaded, captchaMode is -1, so the first tap only calls
        // loadVerifyMode and sends nothing; the next tap uses the loaded mode. Any value other
        // than -1, 0, 1 or 2 does nothing.
        switch (captchaMode) {
            case 0:
                sendSmsCode(mobile, null, null);
                break;

            case -1:
                loadVerifyMode();
                break;

            case 1: {
                String photoCode = null;
                // If the image-code row is already shown, its input must not be empty. If the row
                // is hidden, the SMS is requested with a null image code and the row is revealed
                // for the next attempt.
                if (photoCodeLayout != null) {
                    if (photoCodeLayout.isShown()) {
                        // 获取验证码
                        photoCode = photoCodeInput.getText().toString()
                                .trim();
                        if (TextUtils.isEmpty(photoCode)) {
                            // 图片验证码为空
                            AndroidUtils.showToastResource(R.string.mine_input_photo_code_hint);
                            return;
                        }
                    }
                    photoCodeLayout.setVisibility(View.VISIBLE);
                }

                sendSmsCode(mobile, photoCode, null);
                break;
            }
            case 2: {
                // A separate local is needed because the lambda cannot capture mobile, which is
                // reassigned above.
                final String mobileCopy = mobile;
                // The token returned by the login flow is passed to sendSmsCode as its sessionId
                // argument.
                LoginFlowManager.getInstance().requestLogin(getActivity(),
                        "sms",
                        (token) -> sendSmsCode(mobileCopy, null, token));
                break;
            }
        }
    }

    private void loadPhotoCode() {
        // Fetches the image-code bitmap for the "logout" scene. A failure is ignored, leaving
        // whatever image was already shown.
        UserAccountService.getInstance()
                .requestPhotoCode(getRequestTag(), "logout",
                        new BitmapCallback() {
                            @Override
                            public void onResponse(Bitmap bitmap, int requestCode) {
                                // 展示验证码
                                if (photoCodeImage != null) {
                                    photoCodeImage.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onFailed(Call call, Exception error, int requestCode) {
                                // ignore
                            }
                        });
    }

    @Override
    public void onDataReady() {
        // Loading the mode here lets it be known before the first send tap; if it has not arrived
        // by then, sendCode loads it instead.
        loadVerifyMode();
    }

    /**
     * 加载验证模式
     */
    private void loadVerifyMode() {
        UserAccountService.getInstance()
                .requestVerifyMode(getRequestTag(), "logout",
                        new ListCallback<UserAccountVerifyModeEntity>(null, true) {
                            @Override
                            public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity,
                                                          int requestCode) {
                                // 处理验证方式
                                applyVerifyMode(entity.getData());
                            }
                        });
    }

    private void applyVerifyMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData data) {

        // Null data keeps the current mode; for example, -1 stays -1 and the next send tap loads
        // the mode again.
        int mode = data != null ? data.getCaptcha_mode() : captchaMode;
        captchaMode = mode;

        // When the mode counts as photo verification, the image row is shown and an image is
        // fetched straight away.
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(mode)) {
            // 显示图形验证码
            showPhotoCode();
        }
    }

    private void showPhotoCode() {
        // If the layout has no image-code row, no image is fetched either.
        if (photoCodeLayout == null) {
            return;
        }
        photoCodeLayout.setVisibility(View.VISIBLE);

        loadPhotoCode();
    }

    private void sendSmsCode(String mobile, String photoCode, String sessionId) {
        UserAccountService.getInstance()
                .requestSmsCode(getRequestTag(), mobile, "logout",
                        "logout", photoCode, sessionId,
                        new ListCallback<BaseEntity>(this, true) {
                            @Override
                            public void onDataLoadSuccess(@NonNull BaseEntity data, int requestCode) {
                                AndroidUtils.showToastResource(R.string.mine_sms_code_send_success);

                                restartCountDown();
                            }

                            // On a transport failure only a generic toast appears; the countdown
                            // does not start and the button is left as it was.
                            @Override
                            public void onFailed(Call call, Exception error, int requestCode) {
                                AndroidUtils.showToastResource(R.string.request_error);
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg, int requestCode) {
                                // Base handling runs first. Then CODE_100104 switches to
                                // image-code mode and shows the row, so the next tap goes through
                                // case 1 with the row visible and requires the code.
                                super.onFailed(errorCode, errorMsg, requestCode);
                                if (errorCode == StatusCodes.CODE_100104) {
                                    captchaMode = 1;
                                    showPhotoCode();
                                }
                            }
                        });

    }

    /**
     * 短信验证码计时
     */
    private void restartCountDown() {
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(false);
        }

        if (countDownTimer == null) {
            // Runs 60,000 ms in total with ticks every 1,000 ms. For example, 59,400 ms left shows
            // 59 on the button, because the integer division truncates.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendCodeButton != null) {
                        String format = AndroidUtils.formatString(R.string.current_seconds,
                                new Object[]{"" + millisUntilFinished / 1000});
                        sendCodeButton.setText(format);
                    }
                }

                @Override
                public void onFinish() {
                    if (sendCodeButton != null) {
                        sendCodeButton.setText(R.string.msg_again);
                        sendCodeButton.setEnabled(true);
                    }
                    // Dropping the reference makes the next restartCountDown create a fresh timer.
                    countDownTimer = null;
                }
            };
        }

        // Cancelling before startNow makes a countdown that is already running start again from
        // the full 60 seconds.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    private void applyWriteOff(String mobile, String smsCode) {
        UserApi.getInstance()
                .requestAccountWriteOffApply(getRequestTag(), mobile, smsCode,
                        new ListCallback<BaseEntity>(this, true) {
                            @Override
                            public void onDataLoadSuccess(@NonNull BaseEntity entity, int requestCode) {
                                // 申请注销成功, 提交成功
                                promptWriteOff();
                            }
                        });
    }

    /**
     * 弹出注销警告提示框
     */
    private void promptWriteOff() {
        // The write-off callback can arrive after the activity is gone; in that case no dialog is
        // built.
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        final CommonDialog commonDialog = CommonDialog.create(getActivity());
        commonDialog.setTitle(R.string.mine_account_write_off_dialog_title);
        commonDialog.setMessage(R.string.mine_account_write_off_dialog_message);
        commonDialog.setSingleButtonStyle();
        // This button is the only way out of the dialog: it dismisses, clears the session with
        // loginOut, and then opens the main tabs on the match tab.
        commonDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            UserSession.loginOut();
            // 跳转到主页
            MainTabActivity.start(getActivity(), R.id.tab_match);
        });
        // Back presses and outside taps cannot close the dialog, so the user has to take the OK
        // path, which logs out.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer on destroy so that its ticks stop updating the button.
        cancelCountDown();
    }

    /**
     * 取消计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
