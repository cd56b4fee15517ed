/*
 * Builds the message-center header view and keeps its two unread badges in line with
 * UserMessageManager. Every change in read state (construction, markAllRead, a click) is followed
 * by refreshUnreadPoints, which re-reads both counts. A click marks that kind read and then opens
 * MessageListFragment with the kind in its arguments.
 */
package app.mine.message.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.extras.BundleFactory;
import app.extras.IntentNavigator;
import app.mine.ui.MessageListFragment;
import app.score.list.UserMessageManager;

/**
 * The top of the message center: the system and service message lists, each with its unread
 * count. Opening a list takes its messages as read; markAllRead does it for both.
 */
public class MessageCenterHeader implements View.OnClickListener {

    public final Activity activity;
    public final View rootView;
    public final TextView systemCount;
    public final TextView serviceCount;

    public MessageCenterHeader(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // The layout is inflated without attaching and added explicitly. When parent is null, the
        // view stays detached and the caller must place rootView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.message_center_header, parent, false);
        if (parent != null) {
            parent.addView(rootView);
        }
        systemCount = rootView.findViewById(R.id.tv_system_count);
        serviceCount = rootView.findViewById(R.id.tv_service_count);
        rootView.findViewById(R.id.layout_system).setOnClickListener(this);
        rootView.findViewById(R.id.layout_service).setOnClickListener(this);
        // Badges show the manager's counts as soon as the header exists.
        refreshUnreadPoints();
    }

    public void markAllRead() {
        UserMessageManager.getInstance().markAllRead();
        refreshUnreadPoints();
    }

    public void refreshUnreadPoints() {
        UserMessageManager manager = UserMessageManager.getInstance();
        showCount(systemCount, manager.getUnreadCount(UserMessageManager.KIND_SYSTEM));
        showCount(serviceCount, manager.getUnreadCount(UserMessageManager.KIND_SERVICE));
    }

    private static void showCount(TextView view, int count) {
        if (count > 0) {
            // Example: 150 unread shows "99+", 7 shows "7", and 0 or a negative count hides the
            // badge.
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        String kind;
        String title;
        // Only the system and service layouts get this listener, so any click that is not the
        // system layout is the service one.
        if (v.getId() == R.id.layout_system) {
            kind = UserMessageManager.KIND_SYSTEM;
            title = activity.getString(R.string.mine_message_system);
        } else {
            kind = UserMessageManager.KIND_SERVICE;
            title = activity.getString(R.string.mine_message_service);
        }
        // The kind is marked read and the badges refreshed before navigating, so the badge is
        // already cleared when the user returns.
        UserMessageManager.getInstance().markRead(kind);
        refreshUnreadPoints();
        IntentNavigator.startFragmentWithArgs(activity, MessageListFragment.class, title, BundleFactory.newTypeBundle(kind));
    }
}
