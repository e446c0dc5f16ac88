/*
 * Each changing operation takes its FragmentManager from the caller or from the fragment itself
 * and commits one asynchronous transaction; null input makes each method do nothing or return
 * null. show treats fragments sharing a container id as alternatives and hides the others, and
 * getTopFragment reads back which one is left visible.
 */
package com.torviren.timespace.common.util.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment 的添加、显示、隐藏、移除; 以类名作 tag, 提交时允许状态丢失
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * 添加到 containerId, tag 为 Fragment 的类名
     */
    public static void add(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        // Already added fragments are skipped, since adding one twice throws an
        // IllegalStateException; two instances of the same class get the same tag.
        if (fm == null || fragment == null || fragment.isAdded()) {
            return;
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState, at the cost of the
        // change being lost if the activity is recreated.
        fm.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        add(fm, fragment, containerId);
    }

    /**
     * 显示 fragment, 同一容器中其它已添加的 Fragment 隐藏
     */
    public static void show(Fragment fragment) {
        FragmentManager fm = managerOf(fragment);
        if (fm == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            // getId() of an added fragment is its container id, so only siblings in the same
            // container are hidden; fragments in other containers are left as they are.
            if (other != null && other != fragment && other.isAdded() && other.getId() == fragment.getId()) {
                ft.hide(other);
            }
        }
        ft.show(fragment).commitAllowingStateLoss();
    }

    public static void showFragment(Fragment fragment) {
        show(fragment);
    }

    public static void hideFragment(Fragment fragment) {
        FragmentManager fm = managerOf(fragment);
        if (fm == null) {
            return;
        }
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 隐藏 fm 中已添加的全部 Fragment
     */
    public static void hideAll(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void remove(Fragment fragment) {
        FragmentManager fm = managerOf(fragment);
        if (fm == null) {
            return;
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(Fragment fragment) {
        remove(fragment);
    }

    /**
     * 最后添加且可见 (未隐藏) 的 Fragment, 没有时为 null
     */
    public static Fragment getTopFragment(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return null;
        }
        // Scans from the end of the list so later entries win; a fragment must be added, not
        // hidden and have its user-visible hint set to count.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    private static FragmentManager managerOf(Fragment fragment) {
        return fragment == null ? null : fragment.getFragmentManager();
    }
}
