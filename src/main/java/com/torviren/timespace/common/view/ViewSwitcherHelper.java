/*
 * Rotates a list of items through a ViewSwitcher's two child views. setItems installs the
 * createView factory on first use, copies the items and shows the first one. Each showNext binds
 * the next item, wrapping around, into the hidden view and switches to it. Subclasses supply the
 * view creation and binding.
 */
package com.torviren.timespace.common.view;

import android.view.View;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现两个View之间的切换展示。
 *
 */

public abstract class ViewSwitcherHelper<T> {

    private ViewSwitcher switcher;
    private ViewSwitcher.ViewFactory viewFactory;
    private List<T> items = new ArrayList<>();
    /**
     * -1 means nothing has been shown since construction or clear().
     */
    private int currentIndex = -1;
    private boolean factorySet = false;

    public ViewSwitcherHelper(ViewSwitcher switcher) {
        this.switcher = switcher;
        // The factory is installed lazily on the first setItems, and only once. showFirst and
        // showNext rely on the switcher's child views, so they need setItems to have run first.
        viewFactory = this::createView;
    }

    public void setItems(List<T> items) {
        if (!factorySet) {
            factorySet = true;
            switcher.setFactory(viewFactory);
        }
        this.items.clear();
        // Copies the elements, so later changes to the caller's list are not seen.
        this.items.addAll(items);
        showFirst();
    }

    public void addItems(List<T> items) {
        // Only appends; nothing is displayed until the next showFirst or showNext.
        this.items.addAll(items);
    }

    public void showFirst() {
        currentIndex = 0;
        if (!items.isEmpty()) {
            showItem(items.get(0));
        }
    }

    public void showNext() {
        if (!items.isEmpty()) {
            currentIndex++;
            // Wraps around the list. Example: 3 items and currentIndex 4 give index 1.
            int index = currentIndex % items.size();
            showItem(items.get(index));
        }
    }

    private void showItem(T item) {
        if (item != null) {
            View currentView = switcher.getChildAt(0);
            // The first item goes into the untagged first child without switching. Later, an item
            // equal to the one on screen is skipped, so a single-item list never switches.
            if (currentView.getTag() == null) {
                currentView.setTag(item);
                bindView(currentView, item);
            } else if (!item.equals(switcher.getCurrentView().getTag())) {
                View nextView = switcher.getNextView();
                nextView.setTag(item);
                bindView(nextView, item);
                switcher.showNext();
            }
        }
    }

    /**
     * Child views keep their tags, so showItem's first-bind branch does not run again after
     * clear().
     */
    public void clear() {
        currentIndex = -1;
        items.clear();
    }

    protected abstract View createView();

    protected abstract void bindView(View view, T t);
}
