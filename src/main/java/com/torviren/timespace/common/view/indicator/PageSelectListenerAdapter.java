/*
 * Adapts a FragmentContainerHelper to OnIndicatorSelectListener so that IndicatorBuilder.bind can
 * route title taps to it. Each selected position is handed to handlePageSelected, which updates
 * the attached indicator.
 */
package com.torviren.timespace.common.view.indicator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

final class PageSelectListenerAdapter implements OnIndicatorSelectListener {

    private final FragmentContainerHelper delegate;

    private PageSelectListenerAdapter(FragmentContainerHelper delegate) {
        this.delegate = delegate;
    }

    static OnIndicatorSelectListener wrap(FragmentContainerHelper delegate) {
        return new PageSelectListenerAdapter(delegate);
    }

    @Override
    public void onPageSelected(int position) {
        delegate.handlePageSelected(position);
    }
}
