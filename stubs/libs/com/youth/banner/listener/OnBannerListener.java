// Stand-in replacement for Banner 1.4 (not served by any registry): told which banner item was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
