/*
 * Base for screens launched from a list item: it passes the item's top position and height as
 * intent extras and reads them back into fields, with 0 when they are absent.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privolix.mala.sports.app.activity.BaseFragmentActivity;

public abstract class BaseMatchListHelpActivity extends BaseFragmentActivity {
    public static final String KEY_ITEM_TOP = "item_top";
    public static final String KEY_ITEM_HEIGHT = "item_height";
    public int itemTop;
    public int itemHeight;

    /**
     * Does nothing when the fragment is not attached to a context. CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance of the target activity, clearing the activities above it,
     * instead of stacking a new one.
     */
    public static void startWithItem(Fragment fragment, Class<? extends Activity> cls, int itemTop, int itemHeight) {
        if (fragment == null || fragment.getContext() == null) return;
        Intent intent = new Intent(fragment.getContext(), cls);
        intent.putExtra(KEY_ITEM_TOP, itemTop);
        intent.putExtra(KEY_ITEM_HEIGHT, itemHeight);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            itemTop = intent.getIntExtra(KEY_ITEM_TOP, 0);
            itemHeight = intent.getIntExtra(KEY_ITEM_HEIGHT, 0);
        }
    }

    @Override
    public void loadData() {

    }
}
