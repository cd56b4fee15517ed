/*
 * Lets the user edit a nickname and hand it back to the screen that opened it. start opens this
 * screen from a Fragment with the current name. initView puts that name in the field. The complete
 * button checks the text and returns it under NICKNAME_KEY with result code 503.
 */
package com.privolix.mala.sports.mine.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.view.ClearableEditText;

import app.util.AndroidUtils;
import app.util.TextUtil;

public class SetNicknameActivity extends BaseFragmentActivity {

    public ClearableEditText nicknameEdit;

    public String nickname;

    public static final String NICKNAME_KEY = "nickname";

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // The starting name comes from the "key_name" extra that start writes. If it is absent the
        // field starts empty.
        this.nickname = intent.getStringExtra("key_name");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_set_nickname, AndroidUtils.getString(R.string.title_set_nickname), null);
        this.nicknameEdit = (ClearableEditText) findViewById(R.id.edt_set_nickname);
        this.nicknameEdit.setText(nickname);
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.btn_complete:
                String oldNickName = nicknameEdit.getText().toString();
                if (TextUtils.isEmpty(oldNickName)) {
                    AndroidUtils.showToastResource(R.string.mine_info_name_null);
                    return;
                }
                // The limit uses TextUtil.getChineseAwareLength rather than String.length. A
                // reported length of 3 or 21 is rejected, while 4 through 20 inclusive pass.
                int len = TextUtil.getChineseAwareLength(oldNickName);
                if (len > 20
                        || len < 4) {
                    AndroidUtils.showToastResource(R.string.mine_info_name_length_short);
                    return;
                }
                Intent result = new Intent();
                result.putExtra(NICKNAME_KEY, oldNickName);
                // The caller must look for result code 503, not RESULT_OK, and read the text under
                // NICKNAME_KEY.
                setResult(503, result);
                finish();
                break;
        }
    }

    /**
     * Does nothing when the fragment is null or has no Context. Otherwise it starts the screen for
     * a result, so the fragment receives the 503 reply.
     */
    public static void start(Fragment fragment, boolean jhhIdentity, int requestCode, String nickName) {
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SetNicknameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_is_jhh_identity", jhhIdentity);
        intent.putExtra("key_name", nickName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loadData() {
    }
}
