/*
 * Shows the bound phone number in masked form, with a button that opens ChangePhoneNumActivity.
 * The caller passes the raw number in the "key_name" extra through startPhoneNumberActivity.
 * initData masks it with TextUtil into phoneNumber, and initView prints it after a fixed prefix.
 * initView reads the field, so the masked number appears only if initData has run before it.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

import app.util.AndroidUtils;
import app.util.TextUtil;

public class PhoneNumberActivity extends BaseFragmentActivity {

    public String phoneNumber;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_phonenum_layout, AndroidUtils.getString(R.string.title_phonenum), null);
        TextView phoneNumberTextView = (TextView) findViewById(R.id.tv_mobile);
        findViewById(R.id.btn_change_mobile).setOnClickListener(this);
        phoneNumberTextView.setText("已绑定手机" + phoneNumber);
    }

    @Override
    public void initData() {
        // The masked value replaces the raw one; the raw number is not kept in this class.
        phoneNumber = TextUtil.maskPhoneNumber(getIntent().getStringExtra("key_name"));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lly_left:
                finish();
                break;

            // Opens the change screen on top; this one stays in the back stack.
            case R.id.btn_change_mobile:
                ChangePhoneNumActivity.launch(this);
                break;
        }
    }

    /**
     * A null activity is ignored. CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
     * stacking a new one.
     */
    public static void startPhoneNumberActivity(Activity activity, String mobileNum) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PhoneNumberActivity.class);
        intent.putExtra("key_name", mobileNum);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
