/*
 * Builds and starts Intents for activities. For screens that host a Fragment, it puts the
 * fragment's class name, a title and the caller's arguments into a wrapper Bundle with
 * buildFragmentArgs. That Bundle goes to FragmentContainerActivity or to an activity the caller
 * names. The many overloads fill in defaults (null bundle, request code 0, flags 0) and lead down
 * to createActivityIntent or to the two base startActivityForResult methods. A null context,
 * activity or fragment makes the call do nothing. A non-Activity context gets
 * FLAG_ACTIVITY_NEW_TASK. The "Safely" and package-action methods catch and print any exception
 * instead of throwing.
 */
package app.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.privolix.mala.sports.app.activity.FragmentContainerActivity;

/**
 * 跳转中转类
 */
public class IntentNavigator {

    /**
     * The result comes back to this activity's onActivityResult with requestCode. The caller's
     * args are nested under key_params, not merged into the top level.
     */
    public static void startFragmentForResult(Activity activity, @NonNull Class<? extends Fragment> clazz, String title,
                                              Bundle args, int requestCode) {
        startActivityForResult(activity, FragmentContainerActivity.class, requestCode,
                buildFragmentArgs(clazz, title, args));
    }

    /**
     * With no args, key_params holds null.
     */
    public static void startFragment(Context context, @NonNull Class<? extends Fragment> clazz, String title) {
        startFragmentWithArgs(context, clazz, title, null);
    }

    public static void startFragmentWithArgs(Context context, @NonNull Class<? extends Fragment> clazz,
                                             String title, Bundle args) {
        startFragmentInActivity(context, clazz, FragmentContainerActivity.class, title, args);
    }

    /**
     * Starts the activity from the Fragment, so the result goes to this fragment's
     * onActivityResult and not only to its host activity's.
     */
    public static void startFragmentForResult(Fragment fragment, @NonNull Class<? extends Fragment> clazz,
                                              String title, Bundle args, int requestCode) {
        startActivityForResult(fragment, FragmentContainerActivity.class, requestCode,
                buildFragmentArgs(clazz, title, args));
    }

    public static void startFragmentInActivity(Context context, @NonNull Class<? extends Fragment> fragment,
                                               @NonNull Class<? extends Activity> activity, String title, Bundle args) {
        startFragmentInActivity(context, fragment, activity, title, args, 0);
    }

    /**
     * A flags value of 0 keeps the Intent's default flags. Only a positive value is applied.
     */
    public static void startFragmentInActivity(Context context, @NonNull Class<? extends Fragment> fragment,
                                               @NonNull Class<? extends Activity> activity, String title, Bundle args,
                                               int flags) {
        startActivity(context, activity, buildFragmentArgs(fragment, title, args), flags);
    }

    /**
     * Builds the Intent without starting it. The context is used only for the component and to
     * decide whether NEW_TASK is added.
     */
    public static Intent createFragmentIntent(Context context, @NonNull Class<? extends Fragment> clazz, String title) {
        return createFragmentIntent(context, clazz, title, null);
    }

    public static Intent createFragmentIntent(Context context, @NonNull Class<? extends Fragment> clazz, String title,
                                              Bundle args) {
        return createFragmentIntent(context, clazz, FragmentContainerActivity.class, title, args);
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        startActivity(context, clazz, (Bundle) null);
    }

    public static Intent createFragmentIntent(Context context, @NonNull Class<? extends Fragment> fragment,
                                              @NonNull Class<? extends Activity> activity, String title, Bundle bundle) {
        return createFragmentIntent(context, fragment, activity, title, bundle, 0);
    }

    /**
     * A null context is ignored. Unlike startActivitySafely, this does not catch a failure to
     * start, such as ActivityNotFoundException.
     */
    public static void startActivity(Context context, Class<? extends Activity> clazz,
                                     Bundle bundle, int flags) {
        if (context == null) {
            return;
        }
        context.startActivity(createActivityIntent(context, clazz, bundle, flags));
    }

    public static Intent createFragmentIntent(Context context, @NonNull Class<? extends Fragment> fragment,
                                              @NonNull Class<? extends Activity> activity, String title, Bundle bundle,
                                              int flags) {
        return createActivityIntent(context, activity, buildFragmentArgs(fragment, title, bundle), flags);
    }

    /**
     * Wrapper layout: key_name holds the fragment's fully qualified class name from getName,
     * key_title holds the title, and key_params holds args as a nested Bundle, which may be null.
     * A reader must look inside key_params for the caller's own keys.
     */
    public static Bundle buildFragmentArgs(@NonNull Class<? extends Fragment> clazz, String title, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putString("key_name", clazz.getName());
        bundle.putString("key_title", title);
        bundle.putBundle("key_params", args);
        return bundle;
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz, Bundle bundle) {
        startActivity(context, clazz, bundle, 0);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz) {
        startActivityForResult(activity, clazz, (Bundle) null);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz,
                                              Bundle bundle) {
        // Request code 0 still returns a result, because Android delivers results for any code of
        // 0 or more.
        startActivityForResult(activity, clazz, 0, bundle);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz,
                                              int requestCode) {
        startActivityForResult(activity, clazz, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz,
                                              int requestCode, Bundle bundle) {
        startActivityForResult(activity, clazz, requestCode, bundle, 0);
    }

    /**
     * Passing the Activity itself as the context means createActivityIntent never adds NEW_TASK
     * here.
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz,
                                              int requestCode, Bundle bundle, int flags) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(createActivityIntent(activity, clazz, bundle, flags), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> clazz) {
        startActivityForResult(fragment, clazz, null);
    }

    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> clazz,
                                              Bundle bundle) {
        startActivityForResult(fragment, clazz, 0, bundle);
    }

    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> clazz,
                                              int requestCode) {
        startActivityForResult(fragment, clazz, requestCode, null);
    }

    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> clazz,
                                              int requestCode, Bundle bundle) {
        startActivityForResult(fragment, clazz, requestCode, bundle, 0);
    }

    /**
     * Builds the Intent inline from the host activity instead of calling createActivityIntent, so
     * NEW_TASK is never added. getActivity() is null while the fragment is detached, and then the
     * call does nothing.
     */
    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> clazz,
                                              int requestCode, Bundle bundle, int flags) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        if (flags > 0) {
            intent.setFlags(flags);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent createActivityIntent(Context context, Class<? extends Activity> clazz) {
        return createActivityIntent(context, clazz, null, 0);
    }

    /**
     * setFlags replaces all flags, so NEW_TASK is added after it. Doing it the other way round
     * would clear NEW_TASK, and Android rejects a start from a non-Activity context without it.
     */
    public static Intent createActivityIntent(Context context, Class<? extends Activity> clazz, Bundle bundle,
                                              int flags) {
        Intent intent = new Intent(context, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        if (flags > 0) {
            intent.setFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Builds an Intent with the given action and the data "package:" plus this app's own package
     * name. A null context or a null or empty action does nothing. Any exception, such as no app
     * handling the action, is caught and printed.
     */
    public static void startPackageAction(Context context, String action) {
        if (null == context || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        try {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modifies the caller's Intent by adding NEW_TASK when the context is not an Activity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (null == context || null == intent) {
            return;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a non-Activity context, every Intent in the array gets NEW_TASK before the launch. A
     * null element then throws inside the try, is caught, and nothing starts.
     */
    public static void startActivitiesSafely(Context context, Intent[] intents) {
        if (null == context || null == intents) {
            return;
        }

        try {
            if (!(context instanceof Activity)) {
                for (Intent intent : intents) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivities(intents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike startPackageAction, there is no check for null or empty input first. Anything thrown
     * while setting the data or starting is caught and printed, and the result goes to the
     * activity's onActivityResult.
     */
    public static void startPackageActionForResult(Activity activity, String action, int requestCode) {
        Intent intent = new Intent(action);
        try {
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
