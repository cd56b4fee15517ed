/*
 * Edits the user's personal introduction and returns it to the screen that opened it. start passes
 * an author flag and the current text. initView fills the field from that text or, if it is empty,
 * from the logged-in user's stored intro, and picks a hint based on the flag. The fly_right click
 * checks the text against limits that depend on the flag and returns it under INTRO_KEY with
 * result code 504.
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
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.view.ClearableEditText;

import app.util.AndroidUtils;
import app.util.TextUtil;

/**
 * 个人介绍
 */
public class SetSynopsisActivity extends BaseFragmentActivity {

    public boolean authorMode;

    public String intro;

    public static final String INTRO_KEY = "intro";

    public ClearableEditText synopsisEdit;

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // The author flag is false when the extra is absent, and it selects both the hint and the
        // length rule.
        this.authorMode = intent.getBooleanExtra("key_is_jhh_identity", false);
        this.intro = intent.getStringExtra("intro");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.mine_set_synopsis_layout, AndroidUtils.getString(R.string.title_set_synopsis), AndroidUtils.getString(R.string.complete));

        this.synopsisEdit = (ClearableEditText) findViewById(R.id.edt_set_synopsis);
        // The passed text wins. The session user's intro is used only when the passed text is
        // empty and a user exists. Whichever text is set, the cursor moves to its end.
        if (!TextUtils.isEmpty(intro)) {
            synopsisEdit.setText(intro);
            synopsisEdit.moveCursorToEnd();
        } else {
            UserSession session = UserSession.getInstance();
            User user = session.getUser();
            if (user != null) {
                String intro2 = user.getIntro();
                if (!TextUtils.isEmpty(intro2)) {
                    synopsisEdit.setText(intro2);
                    synopsisEdit.moveCursorToEnd();
                }
            }
        }
        int hint = authorMode ? R.string.mine_info_author_introduce_hint :
                R.string.mine_info_introduce_hint;
        synopsisEdit.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_left:
                finish();
                break;
            case R.id.fly_right:
                String synopsis = synopsisEdit.getText().toString().trim();
                if (TextUtils.isEmpty(synopsis)) {
                    AndroidUtils.showToastResource(R.string.mine_info_introduce_empty_hint);
                    return;
                }
                int textCount = synopsis.length();
                int textCountEx = TextUtil.getChineseAwareLength(synopsis);
                // Author mode counts plain chars and allows 10 to 100 inclusive, so a 9-character
                // text fails. Otherwise the Chinese-aware length must be 4 to 56 inclusive, with
                // separate toasts for too short and too long.
                if (authorMode) {
                    if (textCount < 10 || textCount > 100) {
                        AndroidUtils.showToastResource(R.string.mine_info_author_introduce_hint);
                        return;
                    }
                } else {
                    if (textCountEx < 4) {
                        AndroidUtils.showToastResource(R.string.mine_info_introduce_min_hint);
                        return;
                    }
                    if (textCountEx > 56) {
                        AndroidUtils.showToastResource(R.string.mine_info_introduce_hint);
                        return;
                    }
                }
                Intent result = new Intent();
                result.putExtra(INTRO_KEY, synopsis);
                // The trimmed text goes back under INTRO_KEY with result code 504.
                setResult(504, result);
                finish();
                break;
        }
    }

    /**
     * Does nothing if the fragment is null or has no Context. Otherwise it starts the screen for a
     * result with the flag and the text.
     */
    public static void start(Fragment fragment, boolean jhhIdentity, String intro, int requestCode) {
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SetSynopsisActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_is_jhh_identity", jhhIdentity);
        intent.putExtra("intro", intro);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loadData() {
    }
}
