/*
 * Wraps FragmentManager transactions for adding, replacing, showing, hiding and removing
 * fragments, clearing the back stack and showing DialogFragments. Every method catches and prints
 * its exceptions, so callers never see a failure. Commits use the state-loss-tolerant variants, so
 * they do not throw after the host has saved its state. The showDialogFragment overloads fill in
 * defaults (no arguments, class name as tag) and pass to showDialog, which builds the fragment by
 * class name.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import android.support.annotation.NonNull;

/**
 * Fragment辅助类
 */
public class FragmentHelper {
    /**
     * 添加fragment
     *
     * @param fragmentManager
     * @param id
     * @param fragment
     * @param tag
     * @param addToBackStack
     */
    public static void addFragment(FragmentManager fragmentManager, int id, Fragment fragment,
                                   String tag, boolean addToBackStack) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // An existing fragment with the same tag is removed in the same transaction, so at
            // most one fragment with that tag exists afterwards.
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if (null != f) {
                transaction.remove(f);
            }

            transaction.add(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            // commitAllowingStateLoss is asynchronous, so the fragment is not yet attached when
            // this method returns.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除所有fragment
     *
     * @param fragmentManager
     */
    public static void removeAllFragments(FragmentManager fragmentManager) {
        try {
            List<Fragment> stacks = fragmentManager.getFragments();
            // The fragment list can contain null entries, which the loop skips along with
            // fragments that are not added.
            if (stacks.isEmpty()) {
                return;
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : stacks) {
                if (null != fragment && fragment.isAdded()) {
                    ft = ft.remove(fragment);
                }
            }
            // This commit runs synchronously, so the fragments are gone on return. A now-commit
            // cannot join the back stack, and this transaction is never added to it.
            ft.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换fragment
     *
     * @param fragmentManager
     * @param id
     * @param fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, int id, Fragment fragment) {
        try {
            fragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示fragment
     *
     * @param fragmentManager
     * @param fragment
     */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            // Show and hide only run for fragments already added, and otherwise nothing happens.
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除fragment
     *
     * @param fragmentManager
     * @param fragment
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏fragment
     *
     * @param fragmentManager
     * @param fragment
     */
    public static void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回退所有
     *
     * @param fragmentManager
     */
    public static void popAllBackStack(FragmentManager fragmentManager) {
        try {
            // The count is read once, and each popBackStackImmediate pops one entry synchronously.
            // For example, three entries mean three pops, leaving the stack empty.
            int count = fragmentManager.getBackStackEntryCount();
            if (count <= 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示dialog
     *
     * @param activity activity
     * @param cls      fragment类型
     */
    public static void showDialogFragment(@NonNull Activity activity,
                                          @NonNull Class<? extends DialogFragment> cls) {
        showDialogFragment(activity, cls, null);
    }

    /**
     * 显示dialog
     *
     * @param activity activity
     * @param cls      fragment类型
     * @param args     参数
     */
    public static void showDialogFragment(@NonNull Activity activity,
                                          @NonNull Class<? extends DialogFragment> cls, Bundle args) {
        // The class name is used as the default tag, so dialogs of the same class shown this way
        // share one tag.
        showDialogFragment(activity, cls, args, cls.getName());

    }

    /**
     * 显示dialog
     *
     * @param activity activity
     * @param cls      fragment类型
     * @param args     参数
     * @param tag
     */
    public static void showDialogFragment(@NonNull Activity activity,
                                          @NonNull Class<? extends DialogFragment> cls, Bundle args, String tag) {
        // A destroyed activity is skipped, and so is any activity that is not a FragmentActivity,
        // so no dialog appears in either case.
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager sfm = fragmentActivity.getSupportFragmentManager();
            FragmentHelper.showDialog(fragmentActivity, sfm, cls, args, tag);
        }

    }

    /**
     * 显示对话框
     *
     * @param context
     * @param fm
     * @param cls
     * @param args
     */
    public static void showDialog(Context context, FragmentManager fm, @NonNull Class<? extends
            DialogFragment> cls, Bundle args, String tag) {
        if (null == context) {
            return;
        }
        try {
            // Fragment.instantiate creates the fragment by reflection and sets args as its
            // arguments, so the class needs a public no-argument constructor.
            Fragment fragment = Fragment.instantiate(context, cls.getName(), args);
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(fm, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在fragments中寻找clz类型的fragment
     *
     * @param fragments fragment集合
     * @param clz       所寻找的类型
     * @param defaultIndex 默认（即未找到时的）索引；
     * @return 所寻找的clz类型的fragment 在集合中的索引；未找到时，为默认索引；
     */
    public static int indexOfFragment(List<Fragment> fragments, Class<?> clz,int defaultIndex) {
        if (clz == null) {
            return defaultIndex;
        }
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0, size = fragments.size(); i < size; i++) {
                Fragment fragment = fragments.get(i);
                // The class must match exactly, so subclasses of clz are not found. The first
                // match wins when several fragments share the class.
                if (fragment.getClass() == clz) {
                    return i;
                }
            }
        }
        return defaultIndex;
    }
}
