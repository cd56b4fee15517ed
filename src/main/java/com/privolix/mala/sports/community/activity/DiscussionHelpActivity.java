/*
 * Runs a two-step help overlay on top of the shared match-list help screen. The layout's frame
 * animation starts once the image has been laid out. Tapping the praise area plays a hint
 * animation, and when it ends the second helper panel slides in and replaces the first. The OK
 * button closes the screen.
 */
package com.privolix.mala.sports.community.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.activity.BaseMatchListHelpActivity;

import app.util.AndroidUtils;

public class DiscussionHelpActivity extends BaseMatchListHelpActivity {

    /**
     * Opens this screen from a fragment through the starter in the base class.
     */
    public static void start(Fragment fragment) {
        startWithItem(fragment, DiscussionHelpActivity.class, 0, 0);
    }

    private Button btnOk;
    private View praiseLayout;
    private ImageView praiseImage;
    private ImageView praiseHintImage;

    private View helperView1;
    private View helperView2;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discussion_help_praise);
        helperView1 = findViewById(R.id.view_helper_1);
        helperView2 = findViewById(R.id.view_helper_2);
        praiseLayout = findViewById(R.id.ll_praise);
        praiseImage = findViewById(R.id.iv_praise);
        praiseHintImage = findViewById(R.id.iv_praise_hint);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);

        // Starting the AnimationDrawable is deferred with post so that it runs after the image is
        // attached to the window. The instanceof check skips the start when the layout supplies a
        // static image.
        praiseImage.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = praiseImage.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_praise:
                // INVISIBLE rather than GONE keeps the praise area's space in the layout, so
                // nearby views do not shift while the hint animation plays.
                praiseLayout.setVisibility(View.INVISIBLE);
                praiseHintImage.setVisibility(View.VISIBLE);

                Animation praiseAnim = AndroidUtils.loadAnimation(R.anim.anim_discussion_praise);
                praiseAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        helperView1.setVisibility(View.GONE);
                        helperView2.setVisibility(View.VISIBLE);
                        Animation anim = AndroidUtils.loadAnimation(R.anim.slide_bottom_in);
                        helperView2.startAnimation(anim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                praiseHintImage.startAnimation(praiseAnim);
                break;

            case R.id.btn_ok:
                finish();
                break;
        }
    }
}
