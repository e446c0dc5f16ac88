/*
 * Adds nothing of its own: it passes spacing to SpaceItemDecoration, which computes every offset.
 */
package com.torviren.timespace.common.view.decoration;

/**
 * 网格内部间距：列与列、行与行之间都留 spacing，四周不留（同 SpaceItemDecoration）。
 */
public class SimpleGridSpacingDecoration extends SpaceItemDecoration {

    public SimpleGridSpacingDecoration(int spacing) {
        super(spacing);
    }
}
