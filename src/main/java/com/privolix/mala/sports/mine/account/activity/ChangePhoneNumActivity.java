/*
 * Drives a change-phone-number screen. After the layout is bound, loadData asks UserAccountService
 * for the SMS captcha mode and stores it in captchaMode, showing and loading a photo code when
 * that mode calls for one. Tapping the send button checks the new number, then, depending on
 * captchaMode, refetches the mode, asks for a photo code or requests an SMS code; a successful
 * send starts a 120-second countdown on the button. The complete button checks both numbers and
 * the SMS code before requesting the change, then opens AccountSecurityActivity and closes. The
 * countdown timer is shared state that onDestroy cancels.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.account.model.network.UserAccountService;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.callback.BitmapCallback;
import app.callback.ListCallback;
import app.config.StatusCodes;
import app.util.AndroidUtils;
import app.util.CountDownTimer;

import okhttp3.Call;

/**
 * 更换手机号
 */
public class ChangePhoneNumActivity extends BaseFragmentActivity {

    public Button sendCodeButton;
    public ImageView photoCodeImage;
    public ClearableEditText newPhoneNumInput;
    public ClearableEditText oldPhoneNumInput;
    public ClearableEditText verifyCodeInput;
    public ClearableEditText photoCodeInput;
    public LinearLayout photoCodeLayout;

    /**
     * Shared by startCountDown, cancelCountDown and onDestroy. It stays null until the first
     * successful send, and onFinish sets it back to null, so each countdown after one has ended
     * gets a new timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * 验证码模式，-1 表示尚未获取
     */
    public int captchaMode = -1;

    /**
     * Starts this screen from the given activity and does nothing when that activity is null.
     * CLEAR_TOP with SINGLE_TOP means that if an instance is already in the task, the activities
     * above it are cleared and that instance is reused instead of a second one being created.
     */
    public static void launch(Activity from) {
        if (from == null) {
            return;
        }
        Intent to = new Intent(from, ChangePhoneNumActivity.class);
        to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        to.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(to);
    }

    /**
     * 取消定时器
     */
    private void cancelCountDown() {
        // The timer only exists once an SMS send has succeeded, so the null check covers a screen
        // closed before any send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_change_phonenum_layout, AndroidUtils.getString(R.string.title_change_phonenum), null);
        sendCodeButton = findViewById(R.id.btn_send_code);
        photoCodeImage = findViewById(R.id.iv_photo_code);
        verifyCodeInput = findViewById(R.id.edt_verity_code);
        photoCodeInput = findViewById(R.id.edit_photo_code);
        oldPhoneNumInput = findViewById(R.id.edt_old_phone_num);
        newPhoneNumInput = findViewById(R.id.edt_new_phone_num);
        photoCodeLayout = findViewById(R.id.linear_photo_code);

        // All three clicks go to onClick, which tells them apart by view id.
        sendCodeButton.setOnClickListener(this);
        photoCodeImage.setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // The mode is fetched on each loadData call. Until it arrives, captchaMode stays -1, and a
        // send tap only triggers another fetch.
        loadVerifyMode();
    }

    /**
     * 获取验证码模式
     */
    private void loadVerifyMode() {
        UserAccountService.getInstance()
                .requestVerifyMode(getRequestTag(), "sms", new ListCallback<UserAccountVerifyModeEntity>(null, true) {

                    @Override
                    public void onDataLoadSuccess(@NonNull UserAccountVerifyModeEntity entity, int total) {
                        applyVerifyMode(entity.getData());
                    }
                });
    }

    /**
     * Records the server's mode. A null data block leaves it at -1, so the next send tap retries
     * the fetch. For a photo mode the photo-code row is shown and an image is requested right
     * away, so it is on screen before the first send.
     */
    private void applyVerifyMode(UserAccountVerifyModeEntity.UserAccountVerifyModeData verifyModeData) {
        int captchaMode = -1;

        if (verifyModeData != null) {
            captchaMode = verifyModeData.getCaptcha_mode();
        }
        this.captchaMode = captchaMode;
        if (UserAccountVerifyModeEntity.isPhotoVerifyMode(captchaMode)) {
            if (photoCodeLayout != null) {
                photoCodeLayout.setVisibility(View.VISIBLE);
            }
            loadPhotoCode();
        }
    }

    /**
     * 获取验证码图片
     */
    private void loadPhotoCode() {
        // Fetches a new captcha image for scene "default" into photoCodeImage. A failure only
        // shows the generic request-error toast and leaves the previous image in place.
        UserAccountService.getInstance().requestPhotoCode(getRequestTag(), "default", new BitmapCallback() {
            @Override
            public void onResponse(Bitmap bitmap, int total) {
                if (photoCodeImage != null) {
                    photoCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(Call request, Exception e, int total) {
                AndroidUtils.showToastResource(R.string.request_error);
            }
        });
    }

    /**
     * Disables the send button and rewrites its text with the remaining seconds every 1000 ms
     * tick. When the 120000 ms countdown ends, it re-enables the button with the retry text.
     */
    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendCodeButton != null) {
                        // Integer division truncates, so 119500 ms left shows as 119.
                        String seconds = "" + millisUntilFinished / 1000L;
                        String text = getString(R.string.current_seconds, seconds);
                        sendCodeButton.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    if (sendCodeButton != null) {
                        sendCodeButton.setText(getString(R.string.msg_again));
                        sendCodeButton.setEnabled(true);
                    }
                    // Dropping the finished timer makes the next startCountDown build a fresh one.
                    countDownTimer = null;
                }
            };
        }

        // Cancelling first means a timer object that is still running starts again from the full
        // 120 seconds instead of carrying on.
        countDownTimer.cancel();
        countDownTimer.startNow();
    }

    /**
     * 发送验证码
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     */
    private void sendSmsCode(String mobile, String verifyCode) {
        // Requests an SMS code for the new number. verifyCode is the typed photo code in mode 1
        // and null in mode 0.
        UserAccountService.getInstance()
                .requestSmsCode(getRequestTag(), mobile, "m",
                        "default", verifyCode, null, new ListCallback<BaseEntity>(this, true) {

                    @Override
                    public void onDataLoadSuccess(@NonNull BaseEntity entity, int total) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled for another try.
                        startCountDown();
                        AndroidUtils.showToastResource(R.string.send_short_code_success);
                    }

                    @Override
                    public void onFailed(int errno, String errmsg, int id) {
                        // CODE_100104 switches the screen to mode 1: it shows the server's
                        // message, reveals the photo-code row and loads an image, so the next send
                        // tap takes the photo-code branch. Any other error falls through to the
                        // default ListCallback handling.
                        if (errno == StatusCodes.CODE_100104) {
                            AndroidUtils.showToast(errmsg);
                            ChangePhoneNumActivity.this.captchaMode = 1;
                            if (photoCodeLayout != null) {
                                photoCodeLayout.setVisibility(View.VISIBLE);
                            }
                            loadPhotoCode();
                        } else {
                            super.onFailed(errno, errmsg, id);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lly_left) {
            finish();
        } else if (id == R.id.btn_send_code) {//发送验证码
            String mobile = newPhoneNumInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                AndroidUtils.showToastResource(R.string.hint_new_phone_num);
                return;
            }
            // Only the length is checked: exactly 11 characters after trimming, with no check that
            // they are digits.
            if (mobile.length() != 11) {
                AndroidUtils.showToastResource(R.string.hint_input_right_new_phone_num);
                return;
            }

            String oldPhoneNum = oldPhoneNumInput.getText().toString().trim();

            // The old-number field may still be empty at this point. Sending is blocked only when
            // the two trimmed values are equal.
            if (TextUtils.equals(mobile, oldPhoneNum)) {
                AndroidUtils.showToastResource(R.string.phone_num_new_and_old_same_hint);
                return;
            }

            // Mode -1 means the mode is not loaded yet, so this tap only refetches it and sends
            // nothing. In mode 1 the first tap reveals the photo-code row and loads an image, and
            // a later tap sends with the typed code. Mode 0 sends without a code. Any other value
            // does nothing.
            switch (captchaMode) {
                case -1:
                    loadVerifyMode();
                    break;
                case 1:
                    if (photoCodeLayout.isShown()) {
                        String photoCode = photoCodeInput.getText().toString().trim();
                        if (TextUtils.isEmpty(photoCode)) {
                            AndroidUtils.showToastResource(R.string.hint_photo_code);
                        } else {
                            sendSmsCode(mobile, photoCode);
                        }
                    } else {
                        photoCodeLayout.setVisibility(View.VISIBLE);
                        loadPhotoCode();
                    }
                    break;
                case 0:
                    sendSmsCode(mobile, null);
                    break;
            }
        } else if (id == R.id.btn_complete) {//验证新手机号码
            // Checks run in the order old number, new number, the two differing, then the SMS
            // code. The first failure shows its toast and stops the tap.
            String oldPhone = oldPhoneNumInput.getText().toString().trim();
            if (TextUtils.isEmpty(oldPhone)) {
                AndroidUtils.showToastResource(R.string.hint_old_phone_num);
                return;
            }

            if (oldPhone.length() != 11) {
                AndroidUtils.showToastResource(R.string.hint_input_right_old_phone_num);
                return;
            }

            String newPhone = newPhoneNumInput.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)) {
                AndroidUtils.showToastResource(R.string.hint_new_phone_num);
                return;
            }

            if (newPhone.length() != 11) {
                AndroidUtils.showToastResource(R.string.hint_input_right_new_phone_num);
                return;
            }

            if (newPhone.equals(oldPhone)) {
                AndroidUtils.showToastResource(R.string.phone_num_new_and_old_same_hint);
                return;
            }

            String verifyCode = verifyCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                AndroidUtils.showToastResource(R.string.phone_code_null_hint);
                return;
            }

            changeMobile(oldPhone, newPhone, verifyCode);
        } else if (id == R.id.iv_photo_code) {
            loadPhotoCode();
        }
    }

    /**
     * 验证手机号码
     *
     * @param oldPhone   原手机号码
     * @param newPhone   新手机号码
     * @param verifyCode 验证码
     */
    private void changeMobile(String oldPhone, String newPhone, String verifyCode) {
        // On success the user is sent to AccountSecurityActivity and this screen finishes.
        // Failures go to the default ListCallback handling.
        UserAccountService.getInstance().requestChangeMobile(getRequestTag(), oldPhone, newPhone, verifyCode, new ListCallback<BaseEntity>(this, true) {
            @Override
            public void onDataLoadSuccess(@NonNull BaseEntity entity, int total) {
                AndroidUtils.showToastResource(R.string.hint_change_phone_success);
                AccountSecurityActivity.start(ChangePhoneNumActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks stop updating this screen's button once the
        // screen is destroyed.
        cancelCountDown();
    }
}
