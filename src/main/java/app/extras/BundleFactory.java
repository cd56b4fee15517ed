/*
 * Builds Android Bundles of screen arguments under fixed string keys such as "key_id",
 * "key_boolean" and "key_umeng_source_page", with one static method for each combination of
 * values. Every method starts from a fresh Bundle, and some build on others: newCommentBundle
 * extends newSourceBundle, which fills its keys through putUmengSource, and
 * newBooleanCommentBundle adds a boolean on top of newCommentBundle. Whatever reads these Bundles
 * must use the same key strings.
 */
package app.extras;

import android.os.Bundle;

import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;

import java.util.ArrayList;
import java.util.List;

public class BundleFactory {

    /**
     * Each factory starts here, so each call returns its own new empty Bundle and callers never
     * share one.
     */
    public static Bundle newBundle() {
        return new Bundle();
    }

    /**
     * newBundle never returns null, so the null check inside putUmengSource always passes on this
     * path.
     */
    public static Bundle newSourceBundle(String umengSourcePage, String umengSourcePosition) {
        return putUmengSource(newBundle(), umengSourcePage, umengSourcePosition);
    }

    public static Bundle newTypeBundle(String typeName) {
        Bundle bundle = newBundle();
        bundle.putString("key_type", typeName);
        return bundle;
    }

    public static Bundle newUserIdBundle(String id) {
        Bundle bundle = newBundle();
        bundle.putString("key_user_id", id);
        return bundle;
    }

    public static Bundle newIdBundle(String id) {
        Bundle bundle = newBundle();
        bundle.putString("key_id", id);
        return bundle;
    }

    /**
     * The list is copied into a new ArrayList because putParcelableArrayList takes an ArrayList of
     * Parcelables. A null list throws NullPointerException from the ArrayList constructor.
     */
    public static Bundle newHomeBundle(String homeId, List<BasketballAnalyzeEntity.VsHistoryRecordItem> list) {
        Bundle bundle = BundleFactory.newBundle();
        bundle.putString("key_home_id", homeId);
        bundle.putParcelableArrayList("key_data", new ArrayList<>(list));
        return bundle;
    }

    /**
     * A null id is stored as a null value under its key, and the reader gets null back.
     */
    public static Bundle newDiscussionBundle(String discussionsId, String commentId, String replyId) {
        Bundle bundle = newBundle();
        bundle.putString("key_discussions_id", discussionsId);
        bundle.putString("key_comment_id", commentId);
        bundle.putString("key_reply_id", replyId);
        return bundle;
    }

    /**
     * newSourceBundle never returns null, so this check always passes. For example, ("42", "home",
     * "banner") gives key_id "42", key_umeng_source_page "home" and key_umeng_source_position
     * "banner".
     */
    public static Bundle newCommentBundle(String id, String umengSourcePage, String umengSourcePosition) {
        Bundle bundle = newSourceBundle(umengSourcePage, umengSourcePosition);
        if (null != bundle) {
            bundle.putString("key_id", id);
        }
        return bundle;
    }

    public static Bundle newIdBooleanBundle(String id, boolean bool) {
        Bundle bundle = newBundle();
        bundle.putString("key_id", id);
        bundle.putBoolean("key_boolean", bool);
        return bundle;
    }

    /**
     * Writes four keys: key_id, the two source keys, and key_boolean holding reply.
     */
    public static Bundle newBooleanCommentBundle(String id, boolean reply, String umengSourcePage, String umengSourcePosition) {
        Bundle bundle = newCommentBundle(id, umengSourcePage, umengSourcePosition);
        if (null != bundle) {
            bundle.putBoolean("key_boolean", reply);
        }
        return bundle;
    }

    /**
     * Writes into the caller's Bundle and returns that same instance, replacing any earlier values
     * under the two keys. A null bundle is returned as null.
     */
    public static Bundle putUmengSource(Bundle bundle, String umengSourcePage, String umengSourcePosition) {
        if (null != bundle) {
            bundle.putString("key_umeng_source_page", umengSourcePage);
            bundle.putString("key_umeng_source_position", umengSourcePosition);
        }
        return bundle;
    }

    /**
     * Writes the same two keys as newIdBooleanBundle.
     */
    public static Bundle newBooleanBundle(String id, boolean animated) {
        Bundle bundle = newBundle();
        bundle.putString("key_id", id);
        bundle.putBoolean("key_boolean", animated);
        return bundle;
    }

    /**
     * Same as newDiscussionBundle but without key_reply_id.
     */
    public static Bundle newDiscussionCommentBundle(String discussionsId, String commentId) {
        Bundle bundle = newBundle();
        bundle.putString("key_discussions_id", discussionsId);
        bundle.putString("key_comment_id", commentId);
        return bundle;
    }

    public static Bundle newCircleBundle(String circleId) {
        Bundle bundle = newBundle();
        bundle.putString("key_circle_id", circleId);
        return bundle;
    }
}
