/*
 * Collects a comment on a news topic, or a reply to an earlier comment, and submits it. Callers
 * use start, startFromFragment or createIntent, which pack board, topic, topic uid, reply id and
 * reply name into extras; loadIntentExtras reads them back into fields. initView enables the send
 * button only while the input has text and, if replyName is set, shows it in the hint. Sending
 * trims the text and rejects it if empty; otherwise NewsApi posts it. On success the activity
 * returns RESULT_OK, with the returned JSON under EXTRA_COMMENT_RESULT when there is any, and
 * finishes.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.news.model.entity.CommentsEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;
import com.privolix.mala.sports.view.ClearableEditText;

import app.ui.listener.SimpleTextWatcher;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.user.badge.BadgeUtils;

/**
 * 发表新闻评论页面。<br>
 */
public class NewsCommentActivity extends BaseFragmentActivity {
    public static final String EXTRA_BOARD = "board";
    public static final String EXTRA_TOPIC = "topic";
    /**
     * When replying, this carries the id of the comment being answered and is passed as-is to the
     * add-comment request; it may be null for a top-level comment.
     */
    public static final String EXTRA_REPLY_ID = "reply_id";
    public static final String EXTRA_REPLY_NAME = "reply_name";
    public static final String EXTRA_TOPIC_UID = "topic_uid";
    /** 从Intent中取得返回的文章评论结果 */
    public static final String EXTRA_COMMENT_RESULT = "comment_result";
    
    public String board;
    public String topic;
    public String replyId;
    public String replyName;
    public String topicUid;
    public EditText commentInput;
    public Button sendButton;

    public static void start(Activity activity, String board, String topic, String replyId, String replyName,
            String topicUid, int requestCode) {
        // A null activity or fragment, or a fragment with no host activity, starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = createIntent(activity, board, topic, replyId, replyName, topicUid);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, String board, String topic, String replyId, String replyName,
            String topicUid, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Intent intent = createIntent(fragment.getActivity(), board, topic, replyId, replyName, topicUid);

        // Starting through the fragment routes the result to the fragment's own onActivityResult
        // with the same request code.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(Context context, String board, String topic, String replyId, String replyName,
            String topicUid) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra(EXTRA_BOARD, board);
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra(EXTRA_TOPIC_UID, topicUid);
        intent.putExtra(EXTRA_REPLY_ID, replyId);
        intent.putExtra(EXTRA_REPLY_NAME, replyName);

        // setFlags replaces any earlier flags. Adding SINGLE_TOP alongside CLEAR_TOP lets Android
        // deliver the intent to a running instance already on top instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    /**
     * 提交评论的操作。<br>
     */
    private void submitComment() {
        // Trimming makes whitespace-only input count as empty. "   " enables the send button,
        // since the watcher checks untrimmed text, but it shows the empty-hint toast here and
        // sends nothing.
        String contentComment = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(contentComment)) {
            AndroidUtils.showToastResource(R.string.news_comment_empty_hint);
            return;
        }

        requestAddComment(board, topic, contentComment, replyId, topicUid);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // Any extra that is missing reads as null; only replyName is checked before use, in
        // initView.
        board = intent.getStringExtra(EXTRA_BOARD);
        topic = intent.getStringExtra(EXTRA_TOPIC);
        replyId = intent.getStringExtra(EXTRA_REPLY_ID);
        replyName = intent.getStringExtra(EXTRA_REPLY_NAME);
        topicUid = intent.getStringExtra(EXTRA_TOPIC_UID);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.news_comment_add_layout);
        
        commentInput = (ClearableEditText) findViewById(R.id.comment);
        commentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the untrimmed text: it is enabled after the first character
                // and disabled once the field is empty again.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        if (!TextUtils.isEmpty(replyName)) {
            commentInput.setHint(AndroidUtils.formatString(R.string.news_comment_reply_hint_str, replyName));
        }

        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestAddComment(String board, String topic, String content, String replyId, String topicUid) {
        // All five values from the intent go to the request; the reply id and topic uid decide
        // whether the server treats it as a reply.
        NewsApi.getInstance().requestNewsAddComment(this.getStatsHelper(), board, topic, content, replyId, topicUid,
                new ListCallback<CommentsEntity>(this, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull CommentsEntity entity, int whichRequest) {
                        AndroidUtils.showToastResource(R.string.news_comment_success);

                        final String jsonStr = entity.getJsonStr();
                        // An empty JSON string returns RESULT_OK with no data; otherwise the
                        // caller reads the comment from EXTRA_COMMENT_RESULT.
                        if (TextUtils.isEmpty(jsonStr)) {
                            NewsCommentActivity.this.setResult(Activity.RESULT_OK);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_COMMENT_RESULT, jsonStr);
                            NewsCommentActivity.this.setResult(Activity.RESULT_OK, intent);
                        }

                        NewsCommentActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int code, String message, int requestId) {
                        // Codes that BadgeUtils flags as special show a dialog with the server
                        // message; other failures use the callback's default handling.
                        if (BadgeUtils.isSpecialCode(code)) {
                            BadgeUtils.showHintDialog(NewsCommentActivity.this, message);
                        } else {
                            super.onFailed(code, message, requestId);
                        }
                    }
                });
    }
}
