// Stand-in replacement for NewbieGuide (not served by any registry): collects the guide's label,
// anchor and pages, and shows the pages one after another over the screen, once per label.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    private static final String PREFS_NAME = "NewbieGuide";

    private final Fragment fragment;
    private final List<GuidePage> guidePages = new ArrayList<>();
    private String label;
    private View anchor;

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Key under which the guide is remembered as shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The guide covers the window this view is in. */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /** Shows the pages, unless the guide with this label was shown before. */
    public void show() {
        Activity activity = fragment.getActivity();
        if (activity == null || guidePages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (label != null && sp.getBoolean(label, false)) {
            return;
        }
        View root = anchor != null ? anchor.getRootView() : activity.getWindow().getDecorView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof FrameLayout ? (FrameLayout) content : (ViewGroup) root;
        if (label != null) {
            sp.edit().putBoolean(label, true).apply();
        }
        showPage(parent, 0);
    }

    private void showPage(final ViewGroup parent, final int index) {
        if (index >= guidePages.size()) {
            return;
        }
        GuideLayout layout = new GuideLayout(parent.getContext(), guidePages.get(index),
                () -> showPage(parent, index + 1));
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
